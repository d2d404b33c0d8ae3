/*
 * Binds a password-login form to LoginPwdFragment.LoginViewModel in both directions. Mobile,
 * password, the show-password flag and the login-enabled flag flow from observables into the
 * views, and three InverseBindingListeners copy user edits back into the model. The login, back
 * and forgot-password commands are attached with ViewAdapter.onClickCommand, and an included
 * agreement layout receives the model's AgreementLinks. setViewModel and the change callbacks set
 * bits in mDirtyFlags. executeBindings reads only the values whose bits are set, updates the
 * matching views, then runs the included binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also pass through to mAgreement so the two bindings stay in step.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.login.LoginPwdFragment;
import com.brimevex.gps.ui.wight.MsgEditText;
import com.teredy.whereis.R;

import app.mine.viewmodel.AgreementLinks;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import common.binding.adapter.edittext.PasswordBindingAdapter;
import common.binding.adapter.view.ViewAdapter;
import common.binding.command.Callback;
import kotlin.Unit;

public class LoginPwdBinding extends LoginPwdBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;

    static {
        // The include table has one entry per binding slot (10). The agreement layout is included
        // under the root at index 0, and its binding is placed at slot 8.
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0, new String[]{"layout_agreement"}, new int[]{8}, new int[]{R.layout.layout_agreement});
        VIEW_IDS = new SparseIntArray();
        // The label view is looked up by id and placed at index 9.
        VIEW_IDS.put(R.id.label, 9);
    }
    public final ConstraintLayout mRoot;
    public final LayoutAgreementBinding mAgreement;
    public final ImageView logoImage;
    public final TextView labelText;
    // Bits 0-3: observable fields, bit 4: view model, bit 5: initial binding
    public long mDirtyFlags = -1;
    /**
     * Runs when mobileInput's text changes and copies the text into the model's mobile field. With
     * no model, or a null field, the edit stays only in the view. Setting the field fires
     * onPhoneChanged, which marks bit 2.
     */
    public InverseBindingListener mobileWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String temp2 = TextViewBindingAdapter.getTextString(mobileInput);
            LoginPwdFragment.LoginViewModel viewModel = LoginPwdBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<String> temp1 = viewModel.getMobile();
                if ((temp1 != null)) {
                    temp1.set(temp2);
                }
            }
        }
    };
    /**
     * The same path as mobileWatcher, for passwordInput and the password field. Setting that field
     * marks bit 0.
     */
    public InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String temp2 = TextViewBindingAdapter.getTextString(passwordInput);
            LoginPwdFragment.LoginViewModel viewModel = LoginPwdBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableField<String> temp1 = viewModel.getPassword();
                if ((temp1 != null)) {
                    temp1.set(temp2);
                }
            }
        }
    };
    /**
     * Copies the checkbox's checked state into showPassword, which marks bit 1. The rebind then
     * applies the state to passwordInput.
     */
    public InverseBindingListener showPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean temp2 = showPasswordCheckBox.isChecked();
            LoginPwdFragment.LoginViewModel viewModel = LoginPwdBinding.this.viewModel;
            if ((viewModel != null)) {
                ObservableBoolean temp1 = viewModel.getShowPassword();
                if ((temp1 != null)) {
                    temp1.set(temp2);
                }
            }
        }
    };

    public LoginPwdBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 10 slots, including slot 8 for the included agreement binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    public LoginPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 for password, 1 for show-password, 2 for mobile, 3 for
        // login-enabled. Slots 6, 2, 3, 9, 4 and 5 go to the superclass's views.
        super(bindingComponent, root, 4
                , (AppCompatButton) bindings[6]
                , (MsgEditText) bindings[2]
                , (MsgEditText) bindings[3]
                , (TextView) bindings[9]
                , (CheckBox) bindings[4]
                , (TextView) bindings[5]
        );
        this.loginButton.setTag(null);
        this.mobileInput.setTag(null);
        this.passwordInput.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mAgreement = (LayoutAgreementBinding) bindings[8];
        // Registers mAgreement as a child of this binding. The overrides below then keep its
        // state, lifecycle owner and execution in step with this one.
        setContainedBinding(this.mAgreement);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.labelText = (TextView) bindings[7];
        this.labelText.setTag(null);
        this.showPasswordCheckBox.setTag(null);
        this.findPwdButton.setTag(null);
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
        // Pending work in either this binding or the included one counts as pending.
        if (mAgreement.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 5 is included in every mask used by executeBindings, so a full refresh rewrites
            // every view and re-attaches the listeners.
            mDirtyFlags = 32;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        mAgreement.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onPwdChanged((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onShowPasswordChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onPhoneChanged((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onLoginEnabledChanged((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this one.
        mAgreement.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id returns false.
        if (7 == variableId) {
            setViewModel((LoginPwdFragment.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LoginPwdFragment.LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is included in every mask except 0x20, so a new model refreshes every value,
            // but the listeners are not attached again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onLoginEnabledChanged(ObservableBoolean observableLoginEnabled, int fieldId) {
        // Bit 3 re-reads loginEnabled and re-applies it to loginButton.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onShowPasswordChanged(ObservableBoolean observableShowPassword, int fieldId) {
        // Bit 1 re-reads showPassword and re-applies it to both passwordInput and the checkbox.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPhoneChanged(ObservableField<String> observableMobile, int fieldId) {
        // Bit 2 re-reads mobile and rewrites mobileInput.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onPwdChanged(ObservableField<String> observablePassword, int fieldId) {
        // Bit 0 re-reads password and rewrites passwordInput.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String password = null;
        Callback<Unit> loginCommand = null;
        boolean showPassword = false;
        String mobile = null;
        boolean loginEnabled = false;
        AgreementLinks agreement = null;
        Callback<Unit> finishActivity = null;
        Callback<Unit> findPwdActivity = null;
        LoginPwdFragment.LoginViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 covers bits 0, 4 and 5: the password changed, a new model, or a full refresh.
            if ((dirtyFlags & 0x31L) != 0) {

                    ObservableField<String> observablePassword = null;
                    if (viewModel != null) {
                        observablePassword = viewModel.getPassword();
                    }
                    updateRegistration(0, observablePassword);

                if (observablePassword != null) {
                    password = observablePassword.get();
                }
            }
            // The commands and links are plain getter results, not observables. They are never
            // registered and are re-read only for a new model or a full refresh (0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        loginCommand = viewModel.getLoginCommand();
                        findPwdActivity = viewModel.getFindPwdCommand();
                        agreement = viewModel.getNavigator();
                        finishActivity = viewModel.getBackCommand();
                    }
            }
            // 0x32 covers bits 1, 4 and 5. A null model or field leaves showPassword false.
            if ((dirtyFlags & 0x32L) != 0) {

                    ObservableBoolean observableShowPassword = null;
                    if (viewModel != null) {
                        observableShowPassword = viewModel.getShowPassword();
                    }
                    updateRegistration(1, observableShowPassword);

                if (observableShowPassword != null) {
                    showPassword = observableShowPassword.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    ObservableField<String> observableMobile = null;
                    if (viewModel != null) {
                        observableMobile = viewModel.getMobile();
                    }
                    updateRegistration(2, observableMobile);

                if (observableMobile != null) {
                    mobile = observableMobile.get();
                }
            }
            // 0x38 covers bits 3, 4 and 5. A null model or field leaves loginEnabled false, which
            // disables loginButton below.
            if ((dirtyFlags & 0x38L) != 0) {

                    ObservableBoolean observableLoginEnabled = null;
                    if (viewModel != null) {
                        observableLoginEnabled = viewModel.getLoginEnabled();
                    }
                    updateRegistration(3, observableLoginEnabled);

                if (observableLoginEnabled != null) {
                    loginEnabled = observableLoginEnabled.get();
                }
            }
        }

        // With a null model, every callback and the agreement links passed here are null.
        if ((dirtyFlags & 0x30L) != 0) {
            ViewAdapter.onClickCommand(this.loginButton, (Callback<Unit>) loginCommand);
            this.mAgreement.setAgreementLinks(agreement);
            ViewAdapter.onClickCommand(this.logoImage, (Callback<Unit>) finishActivity);
            // logoImage and labelText both get the back command.
            ViewAdapter.onClickCommand(this.labelText, (Callback<Unit>) finishActivity);
            ViewAdapter.onClickCommand(this.findPwdButton, (Callback<Unit>) findPwdActivity);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.loginButton.setEnabled(loginEnabled);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mobileInput, mobile);
        }
        // Attached only on bit 5. The listeners read viewModel when each event fires, so a later
        // setViewModel does not need to re-attach them.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mobileInput, null, null, null, mobileWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordWatcher);
            CompoundButtonBindingAdapter.setListeners(this.showPasswordCheckBox, null, showPasswordListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, password);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Applies the flag to both the password field and the checkbox, so a change made in
            // the model also updates the checkbox.
            PasswordBindingAdapter.setShowPassword(this.passwordInput, showPassword);
            CompoundButtonBindingAdapter.setChecked(this.showPasswordCheckBox, showPassword);
        }
        // Runs the included binding last, after setAgreementLinks has given it this pass's links.
        executeBindingsOn(mAgreement);
    }

}
