/*
 * Backs a profile menu: an observable avatar URL and membership flag, plus six commands that each
 * wrap a singleton navigation action for the upgrade, info, person management, about, location
 * permission and order list routes. The constructor fills every field once. Later avatar changes
 * go through setAvatarUrl, which updates the existing ObservableField so bound views see the new
 * value.
 */
package app.mine.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import common.binding.command.Callback;

import kotlin.Unit;

public final class ProfileMenu {
    public ObservableField<String> avatarUrl;
    public final ObservableBoolean isMember;
    public final Callback<Unit> upgradeCommand;
    public final Callback<Unit> infoCommand;
    public final Callback<Unit> personCommand;
    public final Callback<Unit> aboutCommand;
    public final Callback<Unit> locationCommand;
    public final Callback<Unit> orderCommand;

    /**
     * avatar and member are only starting values; the membership flag has no setter here, so later
     * changes go through the ObservableBoolean returned by isMember.
     */
    public ProfileMenu(String avatar, boolean member) {
        this.avatarUrl = new ObservableField<>(avatar);
        this.isMember = new ObservableBoolean(member);
        this.upgradeCommand = new Callback<>(UpgradeMemberAction.INSTANCE);
        this.infoCommand = new Callback<>(InfoNavAction.INSTANCE);
        this.personCommand = new Callback<>(PersonManageAction.INSTANCE);
        this.aboutCommand = new Callback<>(AboutNavAction.INSTANCE);
        this.locationCommand = new Callback<>(LocationPermissionAction.INSTANCE);
        this.orderCommand = new Callback<>(OrderListAction.INSTANCE);
    }

    public final Callback<Unit> getAboutCommand() {
        return this.aboutCommand;
    }

    public final ObservableField<String> getAvatarUrl() {
        return this.avatarUrl;
    }

    public final Callback<Unit> getLocationCommand() {
        return this.locationCommand;
    }

    public final Callback<Unit> getPersonCommand() {
        return this.personCommand;
    }

    public final Callback<Unit> getInfoCommand() {
        return this.infoCommand;
    }

    public final Callback<Unit> getOrderCommand() {
        return this.orderCommand;
    }

    public final Callback<Unit> getUpgradeCommand() {
        return this.upgradeCommand;
    }

    public final ObservableBoolean isMember() {
        return this.isMember;
    }

    public final void setAvatarUrl(String url) {
        this.avatarUrl.set(url);
    }
}
