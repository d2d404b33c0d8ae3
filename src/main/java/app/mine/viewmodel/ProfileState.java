/*
 * Holds an avatar bitmap, a nickname and two commands for a profile screen, exposed through
 * getters. No field is assigned here, so each getter returns null until other code sets the public
 * field.
 */
package app.mine.viewmodel;

import android.graphics.Bitmap;

import androidx.databinding.ObservableField;

import common.binding.command.Callback;

import kotlin.Unit;

public final class ProfileState {
    public ObservableField<Bitmap> avatar;
    public Callback<Unit> pickAvatarCommand;
    public ObservableField<String> nickname;
    public Callback<Unit> editProfileCommand;

    public final ObservableField<Bitmap> getAvatar() {
        return this.avatar;
    }

    public final Callback<Unit> getEditProfileCommand() {
        return this.editProfileCommand;
    }

    public final ObservableField<String> getNickname() {
        return this.nickname;
    }

    public final Callback<Unit> getPickAvatarCommand() {
        return this.pickAvatarCommand;
    }
}
