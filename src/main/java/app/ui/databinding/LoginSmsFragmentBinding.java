/*
 * Binds the SMS login screen to a LoginSmsFragment.LoginModel. The phone input shows the model's
 * mobile string and writes edits back through textListener, phoneValid enables the submit button,
 * and four views get click callbacks from the model. Bit 0x1 (mobile) and bit 0x2 (phoneValid)
 * come from listener slots 0 and 1, bit 0x4 from a new model and bit 0x8 from invalidateAll. The
 * included agreement layout binding is kept in step: it is invalidated, given the lifecycle owner
 * and executed along with this binding, and it receives the model's helper links.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import common.binding.adapter.view.ViewAdapter;
import common.binding.command.Callback;
import app.mine.viewmodel.AgreementLinks;
import com.brimevex.gps.ui.login.LoginSmsFragment;
import com.brimevex.gps.ui.wight.MsgEditText;
import com.teredy.whereis.R;

public class LoginSmsFragmentBinding extends LoginSmsBase {

    public static final IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Index 6 of the bindings array is the included layout_agreement binding, placed inside
        // the view at index 0. The 12 entries also cover the view ids at indexes 7 to 11.
        INCLUDES = new IncludedLayouts(12);
        INCLUDES.setIncludes(0, new String[] {"layout_agreement"}, new int[] {6}, new int[] {R.layout.layout_agreement});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.welcomeLayout, 7);
        VIEWS_WITH_IDS.put(R.id.textView1, 8);
        VIEWS_WITH_IDS.put(R.id.wxIcon, 9);
        VIEWS_WITH_IDS.put(R.id.edit_pwd, 10);
        VIEWS_WITH_IDS.put(R.id.tv_forget_pwd, 11);
    }
    // Writes the text typed into the phone input back to the view model's mobile field.
    public InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Stores the current text in mobile only when both the model and its field exist;
            // otherwise the edit is not written back. The set fires slot 0, so the next pass
            // writes this same string to the input through setText.
            String textViewGetText = TextViewBindingAdapter.getTextString(LoginSmsFragmentBinding.this.mPhoneInput);
            LoginSmsFragment.LoginModel viewModel = LoginSmsFragmentBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelMobile = viewModel.getMobile();
                if (viewModelMobile != null) {
                    viewModelMobile.set(textViewGetText);
                }
            }
        }
    };
    // Bit flags of the bindings that still have to be evaluated.
    public long dirtyFlags = -1L;
    public final LayoutAgreementBinding layoutAgreement;
    public final ImageView finishView;
    public final TextView pwdLoginView;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included agreement binding counts too: pending work there reports true even when
        // this binding's own bits are clear.
        if (layoutAgreement.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is bit 0x8, the only bit that installs the text watcher. It is also in masks 0xc,
            // 0xd and 0xe, so one pass rebinds everything.
            dirtyFlags = 8;
        }
        // The included binding is invalidated separately; its pass runs from executeBindingsOn at
        // the end of executeBindings.
        layoutAgreement.invalidateAll();
        requestRebind();
    }

    /**
     * Bit 0x2 tracks phoneValid, which is registered in slot 1.
     */
    public final boolean onChangeViewModelPhoneValid(ObservableBoolean viewModelPhoneValid, int fieldId) {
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
     * Bit 0x1, slot 0, which holds mobile; it is also set by the write-back in textListener.
     */
    public final boolean onChangeViewModelMobile(ObservableField<String> viewModelMobile, int fieldId) {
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
     * Slot 0 is mobile; slot 1 is phoneValid.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobile((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneValid((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutAgreement.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 sets the model; other ids return false.
        if (7 == variableId) {
            setViewModel((LoginSmsFragment.LoginModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x4 is in masks 0xc, 0xd and 0xe, so a new model rereads both observables, all callbacks and
     * the helper. It is not in 0x8, so the text watcher is left as it is; this still works because
     * textListener reads the current model each time.
     */
    @Override
    public void setViewModel(LoginSmsFragment.LoginModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public LoginSmsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * Local field count 2 matches slots 0 and 1. Indexes 0 to 5 are views whose tags are cleared
     * here, index 6 is the included binding, and indexes 7 to 11 come from VIEWS_WITH_IDS. The
     * base class takes nine of these in its own order.
     */
    public LoginSmsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (AppCompatButton) bindings[3]
            , (MsgEditText) bindings[2]
            , (MsgEditText) bindings[10]
            , (RelativeLayout) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[9]
            );
        this.mSubmitButton.setTag(null);
        this.mPhoneInput.setTag(null);
        this.wxLoginLayout.setTag(null);
        this.mainLayout.setTag(null);
        this.layoutAgreement = (LayoutAgreementBinding) bindings[6];
        // setContainedBinding links the included binding to this one, so its rebind requests go
        // through this binding.
        setContainedBinding(this.layoutAgreement);
        this.finishView = (ImageView) bindings[1];
        this.finishView.setTag(null);
        this.pwdLoginView = (TextView) bindings[5];
        this.pwdLoginView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so changes made during the pass are kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean viewModelPhoneValid = null;
        LoginSmsFragment.LoginModel viewModel = this.viewModel;
        ObservableField<String> viewModelMobile = null;
        Callback<kotlin.Unit> viewModelSmsLoginAction = null;
        Callback<kotlin.Unit> viewModelPwdLoginAction = null;
        boolean viewModelPhoneValidGet = false;
        String viewModelMobileGet = null;
        AgreementLinks viewModelHelper = null;
        Callback<kotlin.Unit> viewModelFinishAction = null;
        Callback<kotlin.Unit> viewModelCancelOAuthAction = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // Callbacks and helper are read only on a new model or a refresh. With a null
                // model they stay null, and the click commands and setAgreementLinks receive null.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.smsLoginAction
                    viewModelSmsLoginAction = viewModel.getSmsLoginAction();
                    // read viewModel.pwdLoginAction
                    viewModelPwdLoginAction = viewModel.getPwdLoginAction();
                    // read viewModel.helper
                    viewModelHelper = viewModel.getHelper();
                    // read viewModel.finishAction
                    viewModelFinishAction = viewModel.getFinishAction();
                    // read viewModel.cancelOAuthAction
                    viewModelCancelOAuthAction = viewModel.getCancelOAuthAction();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mobile
                        viewModelMobile = viewModel.getMobile();
                    }
                    updateRegistration(0, viewModelMobile);

                    if (viewModelMobile != null) {
                        // read viewModel.mobile.get()
                        viewModelMobileGet = viewModelMobile.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phoneValid
                        viewModelPhoneValid = viewModel.getPhoneValid();
                    }
                    // Registered even when null, which drops a listener on a replaced model's
                    // phoneValid.
                    updateRegistration(1, viewModelPhoneValid);

                    if (viewModelPhoneValid != null) {
                        // read viewModel.phoneValid.get()
                        viewModelPhoneValidGet = viewModelPhoneValid.get();
                    }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.mSubmitButton, viewModelSmsLoginAction);
            ViewAdapter.onClickCommand(this.wxLoginLayout, viewModelCancelOAuthAction);
            this.layoutAgreement.setAgreementLinks(viewModelHelper);
            ViewAdapter.onClickCommand(this.finishView, viewModelFinishAction);
            ViewAdapter.onClickCommand(this.pwdLoginView, viewModelPwdLoginAction);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // phoneValidGet defaults to false, so with no model or no phoneValid field the button
            // is disabled.
            this.mSubmitButton.setEnabled(viewModelPhoneValidGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mPhoneInput, viewModelMobileGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is attached only on a full refresh; its last argument sends each text
            // change to textListener.
            TextViewBindingAdapter.setTextWatcher(this.mPhoneInput, null, null, null, textListener);
        }
        // Runs the included agreement binding's pending work after this binding has set its helper
        // links.
        executeBindingsOn(this.layoutAgreement);
    }
}
