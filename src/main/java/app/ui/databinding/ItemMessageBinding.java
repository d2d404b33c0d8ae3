/*
 * Fills a message row from a MessageItemViewModel. setViewModel stores the model, sets bit 0x2 and
 * requests a rebind. executeBindings then copies the name, remark and content into the three text
 * views, sets the title weight and hooks the click command onto the root. The model's fields are
 * read once per pass and are not observed, so changes to them appear only after setViewModel or
 * invalidateAll runs again.
 */
package app.ui.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.brimevex.gps.ui.activity.MessageCenterActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of a message row: its title (bold while unread), remark and time; a tap runs the row's command.
 */
public class ItemMessageBinding extends MessageCenterBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The three ids take slots 1 to 3 of the four-slot array that mapBindings returns. The
        // constructor reads the same slots back.
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.contentText, 2);
        sViewsWithIds.put(R.id.timeText, 3);
    }
    /**
     * -1 until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ItemMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices 1, 2 and 3 must match the slot numbers put into sViewsWithIds. Changing one
        // without the other hands the wrong view to MessageCenterBinding.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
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
        // Only variable id 7 is accepted. A value of another type passed under that id throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setViewModel((MessageCenterActivity.MessageItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(MessageCenterActivity.MessageItemViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners of property 7 hear of the new model at once, while the views change only when
        // the requested rebind runs.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so field changes are refused.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageCenterActivity.MessageItemViewModel vm = this.mViewModel;
        // Any dirty bit triggers a full copy. A null model leaves the views with whatever they
        // showed before. An unread value of null or false gives the normal typeface.
        if (dirtyFlags != 0 && vm != null) {
            TextViewBindingAdapter.setText(titleText, vm.name.get());
            TextViewBindingAdapter.setText(contentText, vm.remark.get());
            // The content field goes to timeText, and the remark field goes to contentText.
            TextViewBindingAdapter.setText(timeText, vm.content.get());
            // An unread message stands out in bold; a tap on the row runs its command.
            titleText.setTypeface(null, Boolean.TRUE.equals(vm.unread.get()) ? Typeface.BOLD : Typeface.NORMAL);
            ViewAdapter.onClickCommand(getRoot(), vm.clickCommand);
        }
    }
}
