/*
 * Shows a CommandViewModel's name and description in two TextViews and routes the submit button to
 * sendCommand. setCommandSend and the change callbacks of the two ObservableFields OR bits into
 * mDirtyFlags: bit 0 for the title, 1 for the description, 2 for a new model, 3 for a full
 * refresh. executeBindings takes those bits, re-registers only the fields whose inputs changed and
 * writes only the affected views. Clicks go through a ClickListener built with this object and id
 * 1, and arrive in onItemClick.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.actmap.CommandSendActivity;
import com.teredy.whereis.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.listener.ClickListener;

public class CommandSendBinding extends CommandSendBase implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    public static final SparseIntArray VIEW_IDS;
    
    static {
        VIEW_IDS = new SparseIntArray();
        // The app bar and content views are looked up by id and placed at indices 4 and 5.
        VIEW_IDS.put(R.id.appbar_layout, 4);
        VIEW_IDS.put(R.id.content, 5);
    }

    public final RelativeLayout mRoot2;
    public final View.OnClickListener mClickListener;
    /**
     * The constructor's invalidateAll replaces the starting -1 with 8, which is bit 3.
     */
    public long mDirtyFlags = -1;

    public CommandSendBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, EMPTY_INCLUDES, VIEW_IDS));
    }

    public CommandSendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the title field and 1 for the description field.
        super(bindingComponent, root, 2
                , (View) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (Button) bindings[3]
        );
        this.mTitleText.setTag(null);
        this.mBodyText.setTag(null);
        this.mRoot2 = (RelativeLayout) bindings[0];
        this.mRoot2.setTag(null);
        this.mSubmitButton.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll, so it already exists when the first
        // executeBindings attaches it to the button through bit 3.
        mClickListener = new ClickListener(this, 1);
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
            // Bit 3 is included in both the 0xd and 0xe masks and is the only bit that attaches
            // the click listener, so all three views are refreshed.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onTitleChanged((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onContentChanged((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int arg_0, View arg_1) {
        // The model is read at click time, not at bind time. A click before any model is set, or
        // after it is set to null, does nothing.
        CommandSendActivity.CommandViewModel commandSend = this.commandSend;
        if ((commandSend != null)) {
            commandSend.sendCommand();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setCommandSend((CommandSendActivity.CommandViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCommandSend(CommandSendActivity.CommandViewModel CommandSend) {
        this.commandSend = CommandSend;
        synchronized (this) {
            // Bit 2 is included in both 0xd and 0xe, so the title and body are both re-read from
            // the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onContentChanged(ObservableField<String> ObservableContent, int fieldId) {
        // Only fieldId 0 marks bit 1 and requests a rebind. Other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onTitleChanged(ObservableField<String> ObservableTitle, int fieldId) {
        // Bit 0 stays separate from the description's bit 1, so a title change alone redraws only
        // mTitleText.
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
        String body = null;
        String title = null;
        CommandSendActivity.CommandViewModel commandSend = this.commandSend;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers bits 0, 2 and 3. Example: when only the description changed, dirtyFlags
            // is 0x2. Then 0x2 & 0xd is 0, so the title is skipped, while 0x2 & 0xe is 2, so the
            // body is re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    ObservableField<String> ObservableTitle = null;
                    if (commandSend != null) {
                        ObservableTitle = commandSend.commandName;
                    }
                    // Moves the slot 0 listener to the current model's field. A null model leaves
                    // title null, and that null is what mTitleText is given.
                    updateRegistration(0, ObservableTitle);

                if (ObservableTitle != null) {
                    title = ObservableTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    ObservableField<String> ObservableContent = null;
                    if (commandSend != null) {
                        ObservableContent = commandSend.commandDesc;
                    }
                    // Slot 1 follows the description field the same way that slot 0 follows the
                    // title.
                    updateRegistration(1, ObservableContent);

                if (ObservableContent != null) {
                    body = ObservableContent.get();
                }
            }
        }

        // The view writes use the same masks as the reads, so a TextView is written only when its
        // value was just recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mTitleText, title);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mBodyText, body);
        }
        // Only invalidateAll sets bit 3, so the listener is attached once per full refresh and not
        // on every model change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mSubmitButton.setOnClickListener(mClickListener);
        }
    }

}
