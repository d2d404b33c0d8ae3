/*
 * Binds a password-reset form to FindPwdFragment.FormViewModel in both directions. From model to
 * view, five observed fields each own a dirty bit, and executeBindings fills the phone, password
 * and code inputs, the send-code label's text and enabled state, and wires two click commands.
 * From view to model, three InverseBindingListeners, attached on the first pass, copy each edit
 * back into the matching field. Every change path only ORs bits into mDirtyFlags under the lock
 * and requests a rebind, so several quick changes collapse into one pass.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brimevex.gps.ui.login.FindPwdFragment;
import com.brimevex.gps.ui.wight.MsgEditText;
import com.teredy.whereis.R;
import common.binding.command.Callback;
import common.binding.adapter.view.ViewAdapter;

public class FindPwdBindingImpl extends ForgotPasswordBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the app bar is found by a plain view id, at slot 6; slots 0 to 5 come from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.appbar_layout, 6);
    }
    // Writes the edited text back into viewModel.phone
    public InverseBindingListener accountListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This reads phoneInput, the same view that executeBindings fills from the phone field.
            String accountInputNewValue = TextViewBindingAdapter.getTextString(phoneInput);
            // Reads the binding's current model on each edit, so a model swapped in later receives
            // the text without the listener being attached again.
            FindPwdFragment.FormViewModel viewModel = FindPwdBindingImpl.this.viewModel;
            // If no view model is set, or it has no phone field, the edit is dropped and stays
            // only in the view.
            if (viewModel != null) {
                ObservableField<String> viewModelPhone = viewModel.getPhone();
                if (viewModelPhone != null) {
                    viewModelPhone.set(accountInputNewValue);
                }
            }
        }
    };
    // Writes the edited text back into viewModel.newPassword
    public InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String pwdInputNewValue = TextViewBindingAdapter.getTextString(passwordInput);
            FindPwdFragment.FormViewModel viewModel = FindPwdBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNewPassword = viewModel.getNewPassword();
                if (viewModelNewPassword != null) {
                    viewModelNewPassword.set(pwdInputNewValue);
                }
            }
        }
    };
    // Writes the edited text back into viewModel.smsCode
    public InverseBindingListener codeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This reads codeInput, the same view that executeBindings fills from the sms code
            // field.
            String codeInputNewValue = TextViewBindingAdapter.getTextString(codeInput);
            FindPwdFragment.FormViewModel viewModel = FindPwdBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelSmsCode = viewModel.getSmsCode();
                if (viewModelSmsCode != null) {
                    viewModelSmsCode.set(codeInputNewValue);
                }
            }
        }
    };
    // Bits 0-4: observed fields changed, bit 5: view model set, bit 6: initial binding
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    /**
     * Filled from slot 3; it receives the enabled state, the button text and the send-code click
     * command.
     */
    public final TextView sendCodeText;

    public FindPwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 to 5 from binding tags and 6 for the app bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }


    public FindPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observed fields, matching local ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (View) bindings[6]
            , (AppCompatButton) bindings[5]
            , (MsgEditText) bindings[1]
            , (MsgEditText) bindings[4]
            , (MsgEditText) bindings[2]
            );
        // Clears the layout's binding tags from the mapped views once they are stored.
        this.submitButton.setTag(null);
        this.phoneInput.setTag(null);
        this.passwordInput.setTag(null);
        this.codeInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendCodeText = (TextView) bindings[3];
        this.sendCodeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the rebind bit. Every mask tested in executeBindings contains it, so this
            // one bit runs all branches, including the watcher setup that tests 0x40 alone.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls in executeBindings: 0 sendEnabled, 1
        // newPassword, 2 phone, 3 smsCode, 4 buttonText.
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePassword((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAccount((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeCode((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeMessage((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeEnabled(ObservableBoolean FormViewModelSendEnabled, int fieldId) {
        // Only the whole-object notification, id 0, marks a bit; each of the five handlers does
        // the same with its own bit, 0x1 through 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangePassword(ObservableField<String> FormViewModelNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAccount(ObservableField<String> FormViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCode(ObservableField<String> FormViewModelSmsCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessage(ObservableField<CharSequence> FormViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 7; for any other id nothing is stored and false is returned.
        if (7 == variableId) {
            setViewModel((FindPwdFragment.FormViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FindPwdFragment.FormViewModel viewModel) {
        // Writes the viewModel field that the inverse listeners read, then sets 0x20 so every
        // branch that depends on the model runs again.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the snapshot and zeroing the flags under the lock keeps changes that arrive
            // mid-pass for the next pass.
            mDirtyFlags = 0;
        }
            // Each local starts at its null or false default, and a view receives that default
            // when the model or field is missing. Each setter below runs only under the same mask
            // that loads its value.
            boolean viewModelSendEnabledM = false;
            Callback<kotlin.Unit> viewModelSendCodeCommand = null;
            String viewModelNewPasswordM = null;
            String viewModelPhoneM = null;
            ObservableField<String> viewModelPhone = null;
            ObservableBoolean viewModelSendEnabled = null;
            ObservableField<String> viewModelNewPassword = null;
            Callback<kotlin.Unit> viewModelSubmitCommand = null;
            ObservableField<String> viewModelSmsCode = null;
            CharSequence viewModelButtonTextM = null;
            ObservableField<CharSequence> viewModelButtonText = null;
            FindPwdFragment.FormViewModel viewModel = this.viewModel;
            String viewModelSmsCodeM = null;

        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x60 covers the model bit and the rebind bit; the commands are plain values rather
            // than observables, so only those two bits fetch them again.
            if ((dirtyFlags & 0x60L) != 0) {
                        if (viewModel != null) {
                            viewModelSubmitCommand = viewModel.getSubmitCommand();
                            viewModelSendCodeCommand = viewModel.getSendCodeCommand();
                        }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        viewModelSendEnabled = viewModel.getSendEnabled();
                    }
                    // Registration runs even when the model is null, which removes the listener
                    // left on a previous model's field.
                    updateRegistration(0, viewModelSendEnabled);
                    if (viewModelSendEnabled != null) {
                        viewModelSendEnabledM = viewModelSendEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            viewModelNewPassword = viewModel.getNewPassword();
                        }
                        updateRegistration(1, viewModelNewPassword);
                        if (viewModelNewPassword != null) {
                            viewModelNewPasswordM = viewModelNewPassword.get();
                        }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                        if (viewModel != null) {
                            viewModelPhone = viewModel.getPhone();
                        }
                        updateRegistration(2, viewModelPhone);
                        if (viewModelPhone != null) {
                            viewModelPhoneM = viewModelPhone.get();
                        }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            viewModelSmsCode = viewModel.getSmsCode();
                        }
                        updateRegistration(3, viewModelSmsCode);
                        if (viewModelSmsCode != null) {
                            viewModelSmsCodeM = viewModelSmsCode.get();
                        }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            viewModelButtonText = viewModel.getButtonText();
                        }
                        updateRegistration(4, viewModelButtonText);
                        if (viewModelButtonText != null) {
                            viewModelButtonTextM = viewModelButtonText.get();
                        }
            }
        }
        // Example: editing the phone sets only 0x4. Since 0x4 & 0x60 is zero, the commands are not
        // reassigned, and since 0x4 & 0x40 is zero, the watchers are not added again.
        if ((dirtyFlags & 0x60L) != 0) {
                ViewAdapter.onClickCommand(this.submitButton, viewModelSubmitCommand);
                ViewAdapter.onClickCommand(this.sendCodeText, viewModelSendCodeCommand);
        }
        // A phone edit written to the field by accountListener comes back here as bit 0x4 and is
        // set on the same view it came from.
        if ((dirtyFlags & 0x64L) != 0) {
                TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneM);
        }
            // Only the rebind bit attaches the watchers, so they are attached on the first pass
            // and on any later invalidateAll, but not when setViewModel sets 0x20.
            if ((dirtyFlags & 0x40L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, accountListener);
                TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
                TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, codeListener);
            }
        if ((dirtyFlags & 0x62L) != 0) {
                TextViewBindingAdapter.setText(this.passwordInput, viewModelNewPasswordM);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                TextViewBindingAdapter.setText(this.codeInput, viewModelSmsCodeM);
        }
        // With no view model the value stays false, so sendCodeText is disabled.
        if ((dirtyFlags & 0x61L) != 0) {
                this.sendCodeText.setEnabled(viewModelSendEnabledM);
        }
        // Button text has its own bit, 0x10; with no model or field, the text passed is null.
        if ((dirtyFlags & 0x70L) != 0) {
                // sendCodeText is driven by three bits: 0x1 for enabled, 0x10 for text, and the view
                // model or rebind bits for its command.
                TextViewBindingAdapter.setText(this.sendCodeText, viewModelButtonTextM);
        }
    }

}
