/*
 * Binds a three-card price panel to a LoginViewModel. The model's getTitle field sets
 * actionButton's text, its getSubtitle field is shown in all three value texts, and its click
 * callbacks are attached to label1Text, the three cards and actionButton. Bits 0x1 and 0x2 mark
 * changes in those two observables, 0x4 a new model and 0x8 a full invalidate. executeBindings
 * snapshots and clears the bits, re-reads only the marked values and updates the matching views.
 * The price and unit text views found by id are only captured and passed to the base class.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import login.model.LoginViewModel;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;
import common.binding.command.Callback;

public class PriceBindingImpl extends PriceBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six views without binding tags are found by id and placed at slots 9 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_price1, 9);
        sViewsWithIds.put(R.id.tv_unit1, 10);
        sViewsWithIds.put(R.id.tv_price2, 11);
        sViewsWithIds.put(R.id.tv_unit2, 12);
        sViewsWithIds.put(R.id.tv_price3, 13);
        sViewsWithIds.put(R.id.tv_unit3, 14);
    }
    // views
    public final LinearLayout rootLayout;
    public final TextView label1Text;
    public final CardView card1;
    public final TextView value1Text;
    public final CardView card2;
    public final TextView value2Text;
    public final CardView card3;
    public final TextView value3Text;
    public final AppCompatButton actionButton;

    public PriceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: 0 to 8 come from binding tags and 9 to 14 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public PriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable slots, for the title field (0) and the subtitle field (1).
        super(bindingComponent, root, 2
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label1Text = (TextView) bindings[1];
        this.label1Text.setTag(null);
        this.card1 = (CardView) bindings[2];
        this.card1.setTag(null);
        this.value1Text = (TextView) bindings[3];
        this.value1Text.setTag(null);
        this.card2 = (CardView) bindings[4];
        this.card2.setTag(null);
        this.value2Text = (TextView) bindings[5];
        this.value2Text.setTag(null);
        this.card3 = (CardView) bindings[6];
        this.card3.setTag(null);
        this.value3Text = (TextView) bindings[7];
        this.value3Text.setTag(null);
        this.actionButton = (AppCompatButton) bindings[8];
        this.actionButton.setTag(null);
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
                // Bit 0x8 is part of every mask executeBindings tests, so it alone refreshes every
                // view and click command.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Slot 0 is the model's getTitle field. A fieldId of 0 marks bit 0x1 so that only
     * actionButton's text is re-read; other fieldIds return false.
     */
    public final boolean onChangePriceField1(ObservableField<CharSequence> PriceField1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is getSubtitle. Bit 0x2 re-reads it and resets the three value texts.
     */
    public final boolean onChangePriceField2(ObservableField<CharSequence> PriceField2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceField1((ObservableField<CharSequence>) object, fieldId);
            case 1 :
                return onChangePriceField2((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 7 is accepted. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LoginViewModel viewModel) {
        // Bit 0x4 is in every mask, so a new model re-reads all three callbacks and both fields
        // and re-registers the fields. A null model clears the texts and passes null callbacks to
        // onClickCommand.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means a change made during this pass schedules another.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.viewModel;
        Callback<kotlin.Unit> viewModelSmsLoginOnClickJavaLangObjectClassNull = null;
        Callback<kotlin.Unit> viewModelWechatLoginOnClickJavaLangObjectClassNull = null;
        java.lang.CharSequence loginForgetLabel = null;
        java.lang.CharSequence priceLabel = null;
        Callback<kotlin.Unit> viewModelForgetPasswordOnClickJavaLangObjectClassNull = null;

        // Example: when only the subtitle changes, dirtyFlags is 0x2. Mask 0xf hits, 0xc and 0xd
        // miss, and 0xe hits, so only getSubtitle is read and only the three value texts are
        // reset.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                // The callbacks come from plain getters, not observables, so they are re-read only
                // on a new model or a full invalidate.
                if (viewModel != null) {
                    viewModelSmsLoginOnClickJavaLangObjectClassNull = viewModel.getOnSmsLoginClick();
                    viewModelWechatLoginOnClickJavaLangObjectClassNull = viewModel.getOnWechatLoginClick();
                    viewModelForgetPasswordOnClickJavaLangObjectClassNull = viewModel.getOnPwdLoginClick();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<CharSequence> viewModelButtonText = null;
                if (viewModel != null) {
                    viewModelButtonText = viewModel.getTitle();
                }
                // Re-registering slot 0 moves the change listener to the current title field, or
                // drops it when there is none.
                updateRegistration(0, viewModelButtonText);
                if (viewModelButtonText != null) {
                    loginForgetLabel = viewModelButtonText.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<CharSequence> viewModelCardText = null;
                if (viewModel != null) {
                    viewModelCardText = viewModel.getSubtitle();
                }
                updateRegistration(1, viewModelCardText);
                if (viewModelCardText != null) {
                    priceLabel = viewModelCardText.get();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // label1Text runs getOnPwdLoginClick, all three cards share the getOnSmsLoginClick
            // callback, and actionButton runs getOnWechatLoginClick.
            ViewAdapter.onClickCommand(this.label1Text, viewModelForgetPasswordOnClickJavaLangObjectClassNull);
            ViewAdapter.onClickCommand(this.card1, viewModelSmsLoginOnClickJavaLangObjectClassNull);
            ViewAdapter.onClickCommand(this.card2, viewModelSmsLoginOnClickJavaLangObjectClassNull);
            ViewAdapter.onClickCommand(this.card3, viewModelSmsLoginOnClickJavaLangObjectClassNull);
            ViewAdapter.onClickCommand(this.actionButton, viewModelWechatLoginOnClickJavaLangObjectClassNull);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // All three value texts show the same subtitle value.
            TextViewBindingAdapter.setText(this.value1Text, priceLabel);
            TextViewBindingAdapter.setText(this.value2Text, priceLabel);
            TextViewBindingAdapter.setText(this.value3Text, priceLabel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // actionButton carries both the title text and the getOnWechatLoginClick callback
            // attached above.
            TextViewBindingAdapter.setText(this.actionButton, loginForgetLabel);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
