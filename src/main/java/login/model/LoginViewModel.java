package login.model;

import androidx.databinding.ObservableField;

import h.q.a.b.d_2;

import m.h_2;

/**
 * All fields are public and assigned nowhere in this class, so each getter returns null until
 * another class sets the field.
 */
public final class LoginViewModel {
    public ObservableField<CharSequence> title;
    public ObservableField<CharSequence> subtitle;
    public d_2<h_2> onPwdLoginClick;
    public d_2<h_2> onSmsLoginClick;
    public d_2<h_2> onWechatLoginClick;

    public final ObservableField<CharSequence> getTitle() {
        return this.title;
    }

    public final ObservableField<CharSequence> getSubtitle() {
        return this.subtitle;
    }

    public final d_2<h_2> getOnPwdLoginClick() {
        return this.onPwdLoginClick;
    }

    public final d_2<h_2> getOnSmsLoginClick() {
        return this.onSmsLoginClick;
    }

    public final d_2<h_2> getOnWechatLoginClick() {
        return this.onWechatLoginClick;
    }
}
