/*
 * Holds observable title and subtitle text plus three click callbacks, for password, SMS and
 * WeChat login, exposed through getters for data binding. Nothing here assigns the fields, so each
 * getter returns null until another class sets the public field.
 */
package login.model;

import androidx.databinding.ObservableField;

import common.binding.command.Callback;

import kotlin.Unit;

public final class LoginViewModel {
    public ObservableField<CharSequence> title;
    public ObservableField<CharSequence> subtitle;
    public Callback<Unit> onPwdLoginClick;
    public Callback<Unit> onSmsLoginClick;
    public Callback<Unit> onWechatLoginClick;

    public final ObservableField<CharSequence> getTitle() {
        return this.title;
    }

    public final ObservableField<CharSequence> getSubtitle() {
        return this.subtitle;
    }

    public final Callback<Unit> getOnPwdLoginClick() {
        return this.onPwdLoginClick;
    }

    public final Callback<Unit> getOnSmsLoginClick() {
        return this.onSmsLoginClick;
    }

    public final Callback<Unit> getOnWechatLoginClick() {
        return this.onWechatLoginClick;
    }
}
