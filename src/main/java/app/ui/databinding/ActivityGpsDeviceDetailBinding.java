/*
 * Binds a device-detail screen's eight text views to the eight ObservableField<String> values of a
 * DeviceFields holder. Setting the holder through setFields or setVariable marks bit 0x100. A
 * change in one observed field marks that field's own bit through onFieldChange, and invalidateAll
 * marks 0x200; each of these requests a rebind. executeBindings then takes and clears the dirty
 * bits under the object lock. It re-reads and re-registers only the fields whose own bit, the
 * holder bit or the refresh bit is set, and writes only the matching TextViews.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityGpsDeviceDetailBinding extends DeviceDetailBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expression are looked up by id into slots 9 to 15 of the array that
     * mapBindings fills; slots 0 to 8 hold the root and the eight bound TextViews, which gives 16
     * slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.teredy.whereis.R.id.appbar_layout, 9);
        sViewsWithIds.put(com.teredy.whereis.R.id.traceLayout, 10);
        sViewsWithIds.put(com.teredy.whereis.R.id.sendCommand, 11);
        sViewsWithIds.put(com.teredy.whereis.R.id.setFence, 12);
        sViewsWithIds.put(com.teredy.whereis.R.id.videoCall, 13);
        sViewsWithIds.put(com.teredy.whereis.R.id.audioCall, 14);
        sViewsWithIds.put(com.teredy.whereis.R.id.divider, 15);
    }
    // views
    public final RelativeLayout rootLayout;
    public final TextView signalTimeText;
    public final TextView positionTimeText;
    public final TextView speedText;
    public final TextView imeiText;
    public final TextView gpsSourceText;
    public final TextView latitudeText;
    public final TextView longitudeText;
    public final TextView mileageText;
    /**
     * Bits 0x1 to 0x80 are the eight observed fields, 0x100 is the deviceDetail variable and 0x200
     * is a full refresh. The value starts at -1 so every bit counts as dirty, until the
     * constructor's invalidateAll narrows it to 0x200.
     */
    public long mDirtyFlags = -1L;

    public ActivityGpsDeviceDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the slot count: the highest index used, 15, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public ActivityGpsDeviceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 passed here is the number of observable slots that updateRegistration uses, ids 0
        // to 7; the views taken from slots 9 to 15 are the unbound ones kept by the base class.
        super(bindingComponent, root, 8
                , (View) bindings[9]
                , (RelativeLayout) bindings[14]
                , (View) bindings[15]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[12]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[13]
        );
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the tag is free again once
        // binding is set up.
        this.rootLayout.setTag(null);
        imeiText = (TextView) bindings[1];
        imeiText.setTag(null);
        gpsSourceText = (TextView) bindings[2];
        gpsSourceText.setTag(null);
        longitudeText = (TextView) bindings[3];
        longitudeText.setTag(null);
        latitudeText = (TextView) bindings[4];
        latitudeText.setTag(null);
        signalTimeText = (TextView) bindings[5];
        signalTimeText.setTag(null);
        positionTimeText = (TextView) bindings[6];
        positionTimeText.setTag(null);
        speedText = (TextView) bindings[7];
        speedText.setTag(null);
        mileageText = (TextView) bindings[8];
        mileageText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the text views stay empty until some value
        // changes.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial all-ones value.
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
            // This assigns rather than ORs. Bit 0x200 alone makes every field block in
            // executeBindings run, because each block's mask includes it.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so slot 0 is signalTime and slot
        // 7 is imei; an unknown slot returns false and causes no rebind.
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
                return onChangeField4((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeField5((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeField6((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeField7((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeField0(ObservableField<String> Field, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set. Returning true tells
        // the base class to schedule a rebind, and bit 0x1 makes executeBindings refresh only
        // signalTimeText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField1(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField2(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField3(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField4(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField5(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeField6(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 belongs to slot 7, imei; each onChangeField method sets the bit 1 shifted left by
     * its slot number.
     */
    public final boolean onChangeField7(ObservableField<String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits in one locked step. A field that changes while the views
            // are being written then sets a fresh bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local names do not follow the flag numbers. field6 holds signalTime with its text in
        // field6M, but speed lands in field and field7M, and imei in field1 and field0M; follow
        // the reads, not the suffixes.
        java.lang.String field6M = null;
        com.brimevex.gps.ui.actmap.GpsDeviceDetailActivity.DeviceFields deviceDetail = this.deviceDetail;
        java.lang.String field0M = null;
        java.lang.String field7M = null;
        java.lang.String field1M = null;
        java.lang.String field4M = null;
        java.lang.String field3M = null;
        java.lang.String field5M = null;
        java.lang.String field2M = null;
        androidx.databinding.ObservableField<java.lang.String> field1 = null;
        androidx.databinding.ObservableField<java.lang.String> field6 = null;
        androidx.databinding.ObservableField<java.lang.String> field = null;
        androidx.databinding.ObservableField<java.lang.String> field5 = null;
        androidx.databinding.ObservableField<java.lang.String> field2 = null;
        androidx.databinding.ObservableField<java.lang.String> field4 = null;
        androidx.databinding.ObservableField<java.lang.String> field7 = null;
        androidx.databinding.ObservableField<java.lang.String> field3 = null;

        // 0x3ff covers all ten bits, and each block below tests its own field bit together with
        // 0x300 (holder replaced or full refresh). Example: a speed change leaves only 0x2 set, so
        // 0x2 & 0x302 is nonzero while the other masks give zero, and only speedText is rewritten.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if (((dirtyFlags & 0x301L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.signalTime
                        field6 = deviceDetail.signalTime;
                    }
                    // Registration runs even when deviceDetail is null. Passing null drops the
                    // listener held for slot 0, so a cleared holder stops reporting changes, while
                    // a new field is listened to from here on.
                    updateRegistration(0, field6);


                // With no holder or no field the string stays null, and setText below then clears
                // the view.
                if (field6 != null) {
                    // read deviceDetail.signalTime.get()
                    field6M = field6.get();
                }
            }
            if (((dirtyFlags & 0x302L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.speed
                        field = deviceDetail.speed;
                    }
                    updateRegistration(1, field);


                if (field != null) {
                    // read deviceDetail.speed.get()
                    field7M = field.get();
                }
            }
            if (((dirtyFlags & 0x304L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.positionTime
                        field5 = deviceDetail.positionTime;
                    }
                    updateRegistration(2, field5);


                if (field5 != null) {
                    // read deviceDetail.positionTime.get()
                    field4M = field5.get();
                }
            }
            if (((dirtyFlags & 0x308L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.gpsSource
                        field2 = deviceDetail.gpsSource;
                    }
                    updateRegistration(3, field2);


                if (field2 != null) {
                    // read deviceDetail.gpsSource.get()
                    field1M = field2.get();
                }
            }
            if (((dirtyFlags & 0x310L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.mileage
                        field4 = deviceDetail.mileage;
                    }
                    updateRegistration(4, field4);


                if (field4 != null) {
                    // read deviceDetail.mileage.get()
                    field3M = field4.get();
                }
            }
            if (((dirtyFlags & 0x320L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.latitude
                        field7 = deviceDetail.latitude;
                    }
                    updateRegistration(5, field7);


                if (field7 != null) {
                    // read deviceDetail.latitude.get()
                    field5M = field7.get();
                }
            }
            if (((dirtyFlags & 0x340L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.longitude
                        field3 = deviceDetail.longitude;
                    }
                    updateRegistration(6, field3);


                if (field3 != null) {
                    // read deviceDetail.longitude.get()
                    field2M = field3.get();
                }
            }
            if (((dirtyFlags & 0x380L) != 0)) {

                    if (deviceDetail != null) {
                        // read deviceDetail.imei
                        field1 = deviceDetail.imei;
                    }
                    updateRegistration(7, field1);


                if (field1 != null) {
                    // read deviceDetail.imei.get()
                    field0M = field1.get();
                }
            }
        }
        // The writes use the same masks as the read blocks, so a view is touched only when the
        // value that feeds it was re-read in this pass.
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.imeiText, field0M);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.gpsSourceText, field1M);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextViewBindingAdapter.setText(this.longitudeText, field2M);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            TextViewBindingAdapter.setText(this.latitudeText, field5M);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.signalTimeText, field6M);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.positionTimeText, field4M);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            TextViewBindingAdapter.setText(this.speedText, field7M);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.mileageText, field3M);
        }
    }
    /* flag mapping
        flag 0 (0x1L): deviceDetail.signalTime
        flag 1 (0x2L): deviceDetail.speed
        flag 2 (0x4L): deviceDetail.positionTime
        flag 3 (0x8L): deviceDetail.gpsSource
        flag 4 (0x10L): deviceDetail.mileage
        flag 5 (0x20L): deviceDetail.latitude
        flag 6 (0x40L): deviceDetail.longitude
        flag 7 (0x80L): deviceDetail.imei
        flag 8 (0x100L): deviceDetail
        flag 9 (0x200L): null
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 7 is accepted; any other id returns false, telling the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
            if (7 == variableId) {
                setFields((com.brimevex.gps.ui.actmap.GpsDeviceDetailActivity.DeviceFields) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFields(com.brimevex.gps.ui.actmap.GpsDeviceDetailActivity.DeviceFields deviceDetail) {

        // Bit 0x100 alone re-reads all eight fields on the next pass, because every field block's
        // mask contains it.
        this.deviceDetail = deviceDetail;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Reports that variable 7 changed to observers of this binding, then asks for the rebind
        // that applies the new holder.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
