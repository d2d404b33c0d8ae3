/*
 * Binds a map screen to a SelectCars2MapActivity.ActivityHandler. The handler's statusText string
 * fills a status TextView, its followEnabled flag shows or hides alarmLayout, and four buttons
 * forward clicks to handler methods. Dirty bits 0x1 and 0x2 track those two observables, 0x4 a new
 * handler and 0x8 a full refresh; executeBindings snapshots them and updates only what they cover.
 * Clicks pass through ClickListener objects that call onItemClick with an id from 1 to 4, and the
 * current handler is read at click time. The map ViewStub's binding, once inflated, is refreshed
 * after this one.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ui.listener.ClickListener;

public class ActivitySelectCars2MapBinding extends ActivityBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by id into slots 8 to 34. Slots 0 to 7 hold the
     * root, mapContainer, alarmLayout and the five views whose listeners, text or tags this class
     * sets, giving 35 slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.teredy.whereis.R.id.appbar_layout, 8);
        sViewsWithIds.put(com.teredy.whereis.R.id.viewstub_map, 9);
        sViewsWithIds.put(com.teredy.whereis.R.id.bottomCard, 10);
        sViewsWithIds.put(com.teredy.whereis.R.id.bottomView, 11);
        sViewsWithIds.put(com.teredy.whereis.R.id.handle_ctr, 12);
        sViewsWithIds.put(com.teredy.whereis.R.id.alarmLayout, 13);
        sViewsWithIds.put(com.teredy.whereis.R.id.ignore, 14);
        sViewsWithIds.put(com.teredy.whereis.R.id.stateLayout, 15);
        sViewsWithIds.put(com.teredy.whereis.R.id.deviceImei, 16);
        sViewsWithIds.put(com.teredy.whereis.R.id.gpsState, 17);
        sViewsWithIds.put(com.teredy.whereis.R.id.fenceState, 18);
        sViewsWithIds.put(com.teredy.whereis.R.id.address, 19);
        sViewsWithIds.put(com.teredy.whereis.R.id.speedLayout, 20);
        sViewsWithIds.put(com.teredy.whereis.R.id.speed, 21);
        sViewsWithIds.put(com.teredy.whereis.R.id.lastUpdate, 22);
        sViewsWithIds.put(com.teredy.whereis.R.id.sig_layout, 23);
        sViewsWithIds.put(com.teredy.whereis.R.id.lastSignalUpdate, 24);
        sViewsWithIds.put(com.teredy.whereis.R.id.powerLeftLayout, 25);
        sViewsWithIds.put(com.teredy.whereis.R.id.powerLeftView, 26);
        sViewsWithIds.put(com.teredy.whereis.R.id.viewCar, 27);
        sViewsWithIds.put(com.teredy.whereis.R.id.divider1, 28);
        sViewsWithIds.put(com.teredy.whereis.R.id.remoteControl, 29);
        sViewsWithIds.put(com.teredy.whereis.R.id.divider2, 30);
        sViewsWithIds.put(com.teredy.whereis.R.id.divider3_, 31);
        sViewsWithIds.put(com.teredy.whereis.R.id.viewDetail, 32);
        sViewsWithIds.put(com.teredy.whereis.R.id.divider4, 33);
        sViewsWithIds.put(com.teredy.whereis.R.id.setReportTime, 34);
    }
    // views
    public final RelativeLayout mainLayout;
    public final FrameLayout mapContainer;
    public final RelativeLayout alarmLayout;
    // listeners
    public final View.OnClickListener mOnClickListener3;
    public final View.OnClickListener mOnClickListener1;
    public final View.OnClickListener mOnClickListener4;
    public final View.OnClickListener mOnClickListener2;
    /**
     * Bits are 0x1 for statusText, 0x2 for followEnabled, 0x4 for handler and 0x8 for a full
     * refresh. The value starts at -1 until invalidateAll sets it to 0x8.
     */
    public long mDirtyFlags = -1L;

    public ActivitySelectCars2MapBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    public ActivitySelectCars2MapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable slots: statusText in slot 0 and followEnabled in slot 1.
        super(bindingComponent, root, 2
                , (TextView) bindings[19]
                , (TextView) bindings[7]
                , (RelativeLayout) bindings[13]
                , (TextView) bindings[5]
                , (View) bindings[8]
                , (FrameLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[16]
                , (View) bindings[28]
                , (View) bindings[30]
                , (View) bindings[31]
                , (View) bindings[33]
                , (TextView) bindings[18]
                , (TextView) bindings[17]
                , (ImageView) bindings[12]
                , (TextView) bindings[14]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (TextView) bindings[24]
                , (TextView) bindings[22]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[29]
                , (TextView) bindings[34]
                , (LinearLayout) bindings[23]
                , (TextView) bindings[21]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[27]
                , (TextView) bindings[32]
                , new ViewStubProxy((ViewStub) bindings[9])
        );
        this.alarmEventsButton.setTag(null);
        this.statusText.setTag(null);
        this.emptyButton.setTag(null);
        this.followButton.setTag(null);
        mainLayout = (RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        mapContainer = (FrameLayout) bindings[1];
        this.mapContainer.setTag(null);
        alarmLayout = (RelativeLayout) bindings[2];
        this.alarmLayout.setTag(null);
        this.eventsButton.setTag(null);
        // Makes the stub's inflated layout a child of this binding, so its binding can be driven
        // from executeBindings below.
        this.viewstubMap.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mOnClickListener3 = new ClickListener(this, 3);
        mOnClickListener1 = new ClickListener(this, 1);
        mOnClickListener4 = new ClickListener(this, 4);
        mOnClickListener2 = new ClickListener(this, 2);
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
            // Only bit 0x8 attaches the click listeners, so a full refresh is what sets them. It
            // also satisfies both field masks, 0xd and 0xe.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is handler.statusText and slot 1 is handler.followEnabled, matching the
                // ids passed to updateRegistration.
                return onChangeTextField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVisibilityFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTextField(ObservableField<String> TextField, int fieldId) {
        // fieldId 0 is what an ObservableField reports for a new value; any other id is ignored
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisibilityFlag(ObservableBoolean VisibilityFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the bits under the lock, so a change made during binding sets a
            // new bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textFieldM = null;
        int visibilityFlagMIfFollowEnabled0 = 0;
        com.brimevex.gps.ui.actmap.SelectCars2MapActivity.ActivityHandler handler = this.handler;
        androidx.databinding.ObservableField<java.lang.String> textField = null;
        boolean visibilityFlagM = false;
        androidx.databinding.ObservableBoolean visibilityFlag = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1. The status text is re-read on a full refresh, a new handler
            // or a statusText change, but not when only followEnabled changed.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (handler != null) {
                        // read handler.statusText
                        textField = handler.statusText;
                    }
                    // Registering null when handler is null drops the old statusText listener.
                    updateRegistration(0, textField);


                if (textField != null) {
                    // read handler.statusText.get()
                    textFieldM = textField.get();
                }
            }
            // 0xe is 0x8 | 0x4 | 0x2, the same rule applied to followEnabled.
            if (((dirtyFlags & 0xeL) != 0)) {

                    if (handler != null) {
                        // read handler.followEnabled
                        visibilityFlag = handler.followEnabled;
                    }
                    updateRegistration(1, visibilityFlag);


                // A missing handler or field leaves visibilityFlagM false, so alarmLayout ends up
                // GONE. For example, followEnabled true gives VISIBLE and false gives GONE.
                if (visibilityFlag != null) {
                    // read handler.followEnabled.get()
                    visibilityFlagM = visibilityFlag.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(visibilityFlagM) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

                // read handler.followEnabled ? View.VISIBLE : View.GONE
                visibilityFlagMIfFollowEnabled0 = ((visibilityFlagM) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Listeners are attached only on a full refresh. Replacing the handler sets 0x4, not 0x8,
        // and needs no reattach, because each click reads this.handler when it happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.alarmEventsButton.setOnClickListener(mOnClickListener4);
            this.emptyButton.setOnClickListener(mOnClickListener2);
            this.followButton.setOnClickListener(mOnClickListener1);
            this.eventsButton.setOnClickListener(mOnClickListener3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.statusText, textFieldM);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.alarmLayout.setVisibility(visibilityFlagMIfFollowEnabled0);
        }
        // The stub's binding exists only after the stub has been inflated; until then there is
        // nothing to refresh.
        if (this.viewstubMap.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.viewstubMap.getBinding());
        }
    }
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // The ids match those given to the ClickListener objects: 1 for followButton, 2 for
        // emptyButton, 3 for eventsButton and 4 for alarmEventsButton. With a null handler a click
        // does nothing.
        switch(callbackId) {
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                com.brimevex.gps.ui.actmap.SelectCars2MapActivity.ActivityHandler handler = this.handler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.followDeviceClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                com.brimevex.gps.ui.actmap.SelectCars2MapActivity.ActivityHandler handler = this.handler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onEmptyClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                com.brimevex.gps.ui.actmap.SelectCars2MapActivity.ActivityHandler handler = this.handler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.openEvents(callbackArg_0);
                }
                break;
            }
            case 4: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                com.brimevex.gps.ui.actmap.SelectCars2MapActivity.ActivityHandler handler = this.handler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.openAlarmEvents(callbackArg_0);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): handler.statusText
        flag 1 (0x2L): handler.followEnabled
        flag 2 (0x4L): handler
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 7 is handled; other ids return false.
        boolean variableSet = true;
            if (7 == variableId) {
                setHandler((com.brimevex.gps.ui.actmap.SelectCars2MapActivity.ActivityHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHandler(com.brimevex.gps.ui.actmap.SelectCars2MapActivity.ActivityHandler Handler) {

        // Bit 0x4 re-reads both observables on the next pass and moves their listeners to the new
        // handler's fields.
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

}
