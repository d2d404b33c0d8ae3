/*
 * Data binding for the about layout. mapBindings fills a five-slot view array, the constructor
 * keeps four text views and invalidates, and setVersionInfo stores the one variable and asks for a
 * rebind. executeBindings observes the info's version field in local slot 0. When that field
 * changes, onFieldChange marks the binding dirty and the next pass sets the version text again.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.AboutActivity;
import com.teredy.whereis.R;

/**
 * Binds the about screen: its three link rows and the version info.
 */
public class ActivityAboutBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.privacy_policy, 1);
        sViewsWithIds.put(R.id.service_phone, 2);
        sViewsWithIds.put(R.id.user_agreement, 3);
    }
    /**
     * Bits: 0x1 is the observed version field, 0x2 the versionInfo variable, 0x4 a full
     * invalidation. Starting at -1 sets every bit, so hasPendingBindings is true before the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final TextView privacyPolicy;
    public final TextView servicePhone;
    public final TextView userAgreement;
    public final TextView versionText;
    public AboutActivity.VersionInfo versionInfo;

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.privacyPolicy = (TextView) bindings[1];
        this.servicePhone = (TextView) bindings[2];
        this.userAgreement = (TextView) bindings[3];
        this.versionText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 7 is the layout's id for versionInfo; any other id returns false, meaning it is not a
        // variable of this layout.
        if (7 == variableId) {
            setVersionInfo((AboutActivity.VersionInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setVersionInfo(AboutActivity.VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public AboutActivity.VersionInfo getVersionInfo() {
        return versionInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any change reported by the observed field marks 0x1, whatever its ids; returning
            // true makes the base class schedule a rebind.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<String> version = versionInfo != null ? versionInfo.getVersion() : null;
        // Observes the current version field and drops any earlier one; with no versionInfo
        // nothing is observed and the text is set to null.
        updateRegistration(0, version);
        versionText.setText(version != null ? version.get() : null);
    }
}
