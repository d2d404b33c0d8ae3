/*
 * Binds the four observable strings of a CooperationInfoViewModel (telephone, email, wechat and
 * qq) into four TextViews. Setting the view model, a field change reported through onFieldChange,
 * or invalidateAll each sets a bit in dirtyFlags and asks for a rebind. executeBindings then takes
 * and clears the bits under the lock, rereads only the fields whose masks match, moves each
 * listener slot to the current field and writes the texts. Construction ends with invalidateAll,
 * so the first pass fills every view.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brimevex.gps.ui.activity.CooperationActivity;
import com.teredy.whereis.R;

public class CooperationBinding extends CooperationActivityBinding {

    /**
     * There are no included layouts, so mapBindings gets null for that argument.
     */
    public static final IncludedLayouts INCLUDES = null;

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Indexes 5 to 9 of the bindings array come from these view ids. The constructor reads
        // indexes 0 to 4 as the root layout and the four text views, giving 10 entries in all.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.appbar_layout, 5);
        VIEWS_WITH_IDS.put(R.id.icon_telephone, 6);
        VIEWS_WITH_IDS.put(R.id.icon_qq, 7);
        VIEWS_WITH_IDS.put(R.id.icon_wechat, 8);
        VIEWS_WITH_IDS.put(R.id.icon_email, 9);
    }
    // Bit flags of the bindings that still have to be evaluated.
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView telephoneView;
    public final TextView qqView;
    public final TextView wechatView;
    public final TextView emailView;

    /**
     * Any set bit means a pass is due. The initial -1 already counts, before the constructor's
     * invalidateAll narrows it to 0x20.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so any pending bits are replaced by 0x20 alone. Every mask in
     * executeBindings contains 0x20, so one pass still refreshes all four views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Bit 0x1, slot 0, which holds telephone.
     */
    public final boolean onChangeCooperationInfoTelephone(ObservableField<String> CooperationInfoTelephone, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2, slot 1, which holds email.
     */
    public final boolean onChangeCooperationInfoEmail(ObservableField<String> CooperationInfoEmail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4, slot 2, which holds wechat.
     */
    public final boolean onChangeCooperationInfoWechat(ObservableField<String> CooperationInfoWechat, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8, slot 3, which holds qq.
     */
    public final boolean onChangeCooperationInfoQq(ObservableField<String> CooperationInfoQq, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot that executeBindings passed to updateRegistration: 0 telephone, 1
     * email, 2 wechat, 3 qq. The return value tells whether a bit was set; an unknown slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCooperationInfoTelephone((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCooperationInfoEmail((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeCooperationInfoWechat((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCooperationInfoQq((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only id 7 is accepted, the same id that setCooperationInfo announces with
     * notifyPropertyChanged. Any other id returns false and leaves the binding untouched, and a
     * value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setCooperationInfo((CooperationActivity.CooperationInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 sits in all four field masks, so a new view model, or null, makes the next pass
     * reread every field and move every listener. With null, all four views get null text.
     */
    @Override
    public void setCooperationInfo(CooperationActivity.CooperationInfoViewModel CooperationInfo) {
        this.cooperationInfo = CooperationInfo;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public CooperationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * Array positions are fixed by mapBindings and VIEWS_WITH_IDS. The super call passes local
     * field count 4 for the four listener slots.
     */
    public CooperationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (View) bindings[5]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (ImageView) bindings[8]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been picked out of the bindings array.
        this.rootLayout.setTag(null);
        this.telephoneView = (TextView) bindings[1];
        this.telephoneView.setTag(null);
        this.qqView = (TextView) bindings[2];
        this.qqView.setTag(null);
        this.wechatView = (TextView) bindings[3];
        this.wechatView.setTag(null);
        this.emailView = (TextView) bindings[4];
        this.emailView.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from there.
        setRootTag(root);
        // Runs after every view field is set, because the pass it schedules writes to those views.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means a change that lands during this pass
        // sets fresh bits, which are kept for a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> CooperationInfoTelephone = null;
        CooperationActivity.CooperationInfoViewModel cooperationInfo = this.cooperationInfo;
        String CooperationInfoTelephoneGet = null;
        ObservableField<String> CooperationInfoEmail = null;
        String CooperationInfoEmailGet = null;
        ObservableField<String> CooperationInfoWechat = null;
        String CooperationInfoWechatGet = null;
        ObservableField<String> CooperationInfoQq = null;
        String CooperationInfoQqGet = null;

        // 0x3f covers all six bits; with none set, no field is read and no view is written.
        if ((dirtyFlags & 0x3fL) != 0) {
                // Worked masks: 0x31 is telephone 0x1 plus new variable 0x10 plus full refresh
                // 0x20. 0x32, 0x34 and 0x38 swap in 0x2, 0x4 and 0x8.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (cooperationInfo != null) {
                        CooperationInfoTelephone = cooperationInfo.getTelephone();
                    }
                    // Called even when the field is null, so slot 0 drops its old listener instead
                    // of watching a field from a replaced view model.
                    updateRegistration(0, CooperationInfoTelephone);

                    if (CooperationInfoTelephone != null) {
                        CooperationInfoTelephoneGet = CooperationInfoTelephone.get();
                    }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if (cooperationInfo != null) {
                        CooperationInfoEmail = cooperationInfo.getEmail();
                    }
                    updateRegistration(1, CooperationInfoEmail);

                    if (CooperationInfoEmail != null) {
                        CooperationInfoEmailGet = CooperationInfoEmail.get();
                    }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (cooperationInfo != null) {
                        CooperationInfoWechat = cooperationInfo.getWechat();
                    }
                    updateRegistration(2, CooperationInfoWechat);

                    if (CooperationInfoWechat != null) {
                        CooperationInfoWechatGet = CooperationInfoWechat.get();
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (cooperationInfo != null) {
                        CooperationInfoQq = cooperationInfo.getQq();
                    }
                    updateRegistration(3, CooperationInfoQq);

                    if (CooperationInfoQq != null) {
                        CooperationInfoQqGet = CooperationInfoQq.get();
                    }
                }
        }
        // Each view gets its own field: telephoneView telephone, qqView qq, wechatView wechat
        // and emailView email. A missing field sets null text.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.telephoneView, CooperationInfoTelephoneGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.qqView, CooperationInfoQqGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.wechatView, CooperationInfoWechatGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.emailView, CooperationInfoEmailGet);
        }
    }
}
