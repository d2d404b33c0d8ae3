/*
 * Base of the agreement line binding. It keeps the user protocol and privacy policy text views,
 * which LayoutAgreementBindingImpl finds and passes in, and the AgreementLinks model that its
 * setAgreementLinks stores before scheduling a rebind.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.mine.viewmodel.AgreementLinks;

/**
 * Holds the agreement line's two links and the AgreementLinks they open. Included by the login forms.
 */
public abstract class LayoutAgreementBinding extends ViewDataBinding {
    public final TextView userProtocolText;
    public final TextView privacyPolicyText;
    /**
     * Assigning this directly does not mark the binding dirty, so the links are only reapplied on
     * the next rebind.
     */
    public AgreementLinks agreementLinks;

    public LayoutAgreementBinding(Object bindingComponent, View root, int localFieldCount,
            TextView userProtocolText, TextView privacyPolicyText) {
        super(bindingComponent, root, localFieldCount);
        this.userProtocolText = userProtocolText;
        this.privacyPolicyText = privacyPolicyText;
    }

    public abstract void setAgreementLinks(AgreementLinks agreementLinks);
}
