/*
 * Binds one GPS event row to a GpsEventsActivity.EventItemViewModel. Five text views follow
 * observable string fields, the type text's color follows itemType, the extra text's color and
 * background follow level, and a click on the row runs the item's clickCommand. Seven observables
 * are registered at slots 0 to 6, each tied to one dirty bit from 0x1 to 0x40, with 0x80 for a new
 * item and 0x400 for a full invalidate. executeBindings snapshots and clears those bits, re-reads
 * only what they mark, and sets the matching views. Bits from 0x800 upward are added only to the
 * local copy, to choose which color and drawable resources the level needs.
 */
package app.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.mine.viewmodel.ListViewModel;
import com.brimevex.gps.ui.actmap.GpsEventsActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;
import common.binding.command.Callback;

public class EventItemBindingImpl extends EventItemBinding {

    /**
     * There are no includes and no id-only views: all six slots come from binding tags in the
     * layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final RelativeLayout rootLayout;

    public EventItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root RelativeLayout, and slots 1 to 5 are the text views passed to the
        // base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public EventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, matching onFieldChange's cases 0 to 6.
        super(bindingComponent, root, 7
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.extraText.setTag(null);
        this.timeText.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceNameText.setTag(null);
        this.typeText.setTag(null);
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
                // Bit 0x400 (1024) is part of every mask executeBindings tests, so setting it
                // alone refreshes every view and the click command.
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * Each onChange method handles one slot. A fieldId of 0 means the observable's value changed:
     * the method adds the slot's bit (slot n gives 1 << n, so slot 0 gives 0x1) and returns true
     * to schedule a rebind. Other fieldIds return false.
     */
    public final boolean onChangeField0(ObservableField<String> objectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField1(ObservableField<String> objectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField2(ObservableField<String> objectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField3(ObservableField<String> objectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * This is the same pattern for an ObservableInt. Slot 4 is itemType, so bit 0x10 refreshes
     * only the type text's color.
     */
    public final boolean onChangeIntField4(ObservableInt objectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField5(ObservableField<String> objectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is level, so bit 0x40 re-runs the choice of the extra text's color and background.
     */
    public final boolean onChangeIntField6(ObservableInt objectField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeField2((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeField3((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeIntField4((ObservableInt) object, fieldId);
            case 5 :
                return onChangeField5((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeIntField6((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 7, 2 and 5 return true and any other id returns false. For id 5 the value is cast to
        // Boolean and unboxed, so passing null there throws NullPointerException.
        boolean variableSet = true;
        if (7 == variableId) {
            setEventItem((GpsEventsActivity.EventItemViewModel) variable);
        }
        else if (2 == variableId) {
            setListener((ListViewModel.ItemClickListener) variable);
        }
        else if (5 == variableId) {
            setShowQuickBtn((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(ListViewModel.ItemClickListener listener) {
    }
    public void setShowQuickBtn(boolean showQuickBtn) {
    }
    public void setEventItem(GpsEventsActivity.EventItemViewModel EventItem) {
        // Bit 0x80 is in every field mask, so a new item re-reads all seven fields, moves each
        // registration to the item's observables and rebinds the click command. A null item blanks
        // the texts, hides the extra text, and treats level and itemType as 0.
        this.eventItem = EventItem;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a change that arrives during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GpsEventsActivity.EventItemViewModel eventItem = this.eventItem;
        String eventItemDeviceNameTextGet = null;
        String eventItemValueText = null;
        String eventItemExtraTextExtraText = null;
        String eventItemTimeTextGet = null;
        int eventItemItemTypeColor = 0;
        Callback eventItemClickCommandJavaLangObjectClassNull = null;
        String eventItemTypeTextGet = null;
        int eventItemLevelGet = 0;
        boolean eventItemLevel1 = false;
        int eventItemExtraTextExtraTextViewGONEViewVISIBLE = 0;

        // Mask 0x4ff covers every bit that requires reading the item: 0x1 to 0x80 plus the
        // invalidate bit 0x400.
        if ((dirtyFlags & 0x4ffL) != 0) {
            if ((dirtyFlags & 0x481L) != 0) {
                ObservableField<String> eventItemDeviceNameText = null;
                if (eventItem != null) {
                    eventItemDeviceNameText = eventItem.deviceNameText;
                }
                updateRegistration(0, eventItemDeviceNameText);
                if (eventItemDeviceNameText != null) {
                    eventItemDeviceNameTextGet = eventItemDeviceNameText.get();
                }
            }
            if ((dirtyFlags & 0x482L) != 0) {
                ObservableField<String> eventItemValueText1 = null;
                if (eventItem != null) {
                    eventItemValueText1 = eventItem.valueText;
                }
                updateRegistration(1, eventItemValueText1);
                if (eventItemValueText1 != null) {
                    eventItemValueText = eventItemValueText1.get();
                }
            }
            if ((dirtyFlags & 0x484L) != 0) {
                ObservableField<String> eventItemExtraText = null;
                if (eventItem != null) {
                    eventItemExtraText = eventItem.extraText;
                }
                updateRegistration(2, eventItemExtraText);
                if (eventItemExtraText != null) {
                    eventItemExtraTextExtraText = eventItemExtraText.get();
                }
                // A null extra text hides its view with GONE, and any non-null value keeps it
                // VISIBLE.
                boolean eventItemExtraTextNull = eventItemExtraTextExtraText == null;
                if ((dirtyFlags & 0x484L) != 0) {
                    if (eventItemExtraTextNull) {
                        dirtyFlags |= 0x40000L;
                    }
                    else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                eventItemExtraTextExtraTextViewGONEViewVISIBLE = eventItemExtraTextNull ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x488L) != 0) {
                ObservableField<String> eventItemTimeText = null;
                if (eventItem != null) {
                    eventItemTimeText = eventItem.timeText;
                }
                updateRegistration(3, eventItemTimeText);
                if (eventItemTimeText != null) {
                    eventItemTimeTextGet = eventItemTimeText.get();
                }
            }
            if ((dirtyFlags & 0x490L) != 0) {
                ObservableInt eventItemItemType = null;
                if (eventItem != null) {
                    eventItemItemType = eventItem.itemType;
                }
                updateRegistration(4, eventItemItemType);
                // A missing itemType counts as 0. Type 0 colors the type text
                // ccw_text_color_black_40, and any other value gives label_red.
                boolean eventItemItemTypeZero = (eventItemItemType != null ? eventItemItemType.get() : 0) == 0;
                if ((dirtyFlags & 0x490L) != 0) {
                    if (eventItemItemTypeZero) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                eventItemItemTypeColor = eventItemItemTypeZero
                        ? ViewDataBinding.getColorFromResource(typeText, R.color.ccw_text_color_black_40)
                        : ViewDataBinding.getColorFromResource(typeText, R.color.label_red);
            }
            // clickCommand is read without a registration, so it is rebound only when the item is
            // set or everything is invalidated.
            if ((dirtyFlags & 0x480L) != 0 && eventItem != null) {
                eventItemClickCommandJavaLangObjectClassNull = eventItem.clickCommand;
            }
            if ((dirtyFlags & 0x4a0L) != 0) {
                ObservableField<String> eventItemTypeText = null;
                if (eventItem != null) {
                    eventItemTypeText = eventItem.typeText;
                }
                updateRegistration(5, eventItemTypeText);
                if (eventItemTypeText != null) {
                    eventItemTypeTextGet = eventItemTypeText.get();
                }
            }
            if ((dirtyFlags & 0x4c0L) != 0) {
                ObservableInt eventItemLevel = null;
                if (eventItem != null) {
                    eventItemLevel = eventItem.level;
                }
                updateRegistration(6, eventItemLevel);
                if (eventItemLevel != null) {
                    eventItemLevelGet = eventItemLevel.get();
                }
                // Level 1 adds 0x1000 and 0x100000 to the local flags. Any other level, including
                // 0 when the field is missing, adds 0x800 and 0x80000, which the next block tests.
                eventItemLevel1 = eventItemLevelGet == 1;
                if ((dirtyFlags & 0x4c0L) != 0) {
                    if (eventItemLevel1) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
        }
        // levels other than 1: level 2 gets the red background and white text, the rest the plain background and red text
        Drawable eventItemLevelBackground = null;
        int eventItemLevelColor = 0;
        // Example: level 2 arrives here with 0x800 and 0x80000 set, so both the drawable under
        // 0x80000 and the color under 0x800 are loaded. Level 1 never sets these bits and skips
        // this block.
        if ((dirtyFlags & 0x80800L) != 0) {
            boolean eventItemLevel2 = eventItemLevelGet == 2;
            if ((dirtyFlags & 0x80000L) != 0) {
                if (eventItemLevel2) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                if (eventItemLevel2) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                eventItemLevelBackground = AppCompatResources.getDrawable(extraText.getContext(),
                        eventItemLevel2 ? R.drawable.car_alarm_type_bg_red : R.drawable.car_alarm_type_bg);
            }
            if ((dirtyFlags & 0x800L) != 0) {
                eventItemLevelColor = ViewDataBinding.getColorFromResource(extraText,
                        eventItemLevel2 ? R.color.label_white : R.color.label_red);
            }
        }
        // Level 1 gets label_black text on the plain car_alarm_type_bg background.
        if ((dirtyFlags & 0x4c0L) != 0) {
            if (eventItemLevel1) {
                eventItemLevelColor = ViewDataBinding.getColorFromResource(extraText, R.color.label_black);
            }
            if (eventItemLevel1) {
                eventItemLevelBackground = AppCompatResources.getDrawable(extraText.getContext(), R.drawable.car_alarm_type_bg);
            }
        }
        else {
            eventItemLevelBackground = null;
            eventItemLevelColor = 0;
        }
        // Text and visibility are set together, so a null extra text is both cleared and hidden.
        if ((dirtyFlags & 0x484L) != 0) {
            TextViewBindingAdapter.setText(this.extraText, eventItemExtraTextExtraText);
            this.extraText.setVisibility(eventItemExtraTextExtraTextViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {
            // The color and background chosen above are applied only when level or the item
            // changed.
            this.extraText.setTextColor(eventItemLevelColor);
            ViewBindingAdapter.setBackground(this.extraText, eventItemLevelBackground);
        }
        if ((dirtyFlags & 0x488L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, eventItemTimeTextGet);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, eventItemValueText);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            // Row clicks go through ViewAdapter.onClickCommand with the item's clickCommand, which
            // is null when no item is set.
            ViewAdapter.onClickCommand(this.rootLayout, eventItemClickCommandJavaLangObjectClassNull);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            TextViewBindingAdapter.setText(this.deviceNameText, eventItemDeviceNameTextGet);
        }
        if ((dirtyFlags & 0x4a0L) != 0) {
            TextViewBindingAdapter.setText(this.typeText, eventItemTypeTextGet);
        }
        if ((dirtyFlags & 0x490L) != 0) {
            this.typeText.setTextColor(eventItemItemTypeColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
