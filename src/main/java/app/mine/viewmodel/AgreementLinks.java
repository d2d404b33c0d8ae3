/*
 * Bundles two bindable Callback commands, one opening the user protocol page and one the privacy
 * policy page.
 */
package app.mine.viewmodel;

import android.content.Context;

import common.binding.command.Callback;

import kotlin.Unit;

import java.lang.ref.WeakReference;

public final class AgreementLinks {
    public final Callback<Unit> privacyPolicy;
    public final Callback<Unit> userProtocol;

    /**
     * Both actions share the one WeakReference passed in, so neither holds the Context strongly.
     */
    public AgreementLinks(WeakReference<Context> context) {
        this.userProtocol = new Callback<>(new UserProtocolLinkAction(context));
        this.privacyPolicy = new Callback<>(new PrivacyLinkAction(context));
    }

    public final Callback<Unit> getPrivacyPolicy() {
        return this.privacyPolicy;
    }

    public final Callback<Unit> getUserProtocol() {
        return this.userProtocol;
    }
}
