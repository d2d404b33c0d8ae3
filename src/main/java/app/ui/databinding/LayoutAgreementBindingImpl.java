/*
 * Binds the agreement line's two text views to the click commands of an AgreementLinks.
 * setAgreementLinks stores the model, sets bit 1 and requests a rebind. executeBindings then
 * applies both commands whenever any bit is set. No observable is registered, so a change inside
 * AgreementLinks shows only after another setAgreementLinks or invalidateAll.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teredy.whereis.R;

import app.mine.viewmodel.AgreementLinks;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binds the agreement line: a click on either link runs the matching AgreementLinks command. Dirty bits
 * are 1 for the links and 2 for a full rebind.
 */
public class LayoutAgreementBindingImpl extends LayoutAgreementBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The two ids take slots 1 and 2 of the three-slot array from mapBindings. The constructor
        // casts them in that order.
        sViewsWithIds.put(R.id.user_protocol, 1);
        sViewsWithIds.put(R.id.privacy_policy, 2);
    }
    public long mDirtyFlags = -1L;

    public LayoutAgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public LayoutAgreementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match LayoutAgreementBinding's constructor: user protocol first,
        // then privacy policy. Both are TextViews, so a swap compiles but crosses the links.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the lock because a long field that is written elsewhere under
            // the lock could otherwise be read half-updated.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ors, so any earlier bits are replaced by the full-rebind bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 7 is accepted. A value of another type throws ClassCastException at the
        // cast.
        if (7 == variableId) {
            setAgreementLinks((AgreementLinks) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAgreementLinks(AgreementLinks agreementLinks) {
        this.agreementLinks = agreementLinks;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AgreementLinks links = this.agreementLinks;
        // Both commands are reapplied together on any bit. setAgreementLinks(null) sets bit 1 and
        // passes null to both text views.
        if (dirtyFlags != 0) {
            ViewAdapter.onClickCommand(this.userProtocolText, links == null ? null : links.getUserProtocol());
            ViewAdapter.onClickCommand(this.privacyPolicyText, links == null ? null : links.getPrivacyPolicy());
        }
    }
}
