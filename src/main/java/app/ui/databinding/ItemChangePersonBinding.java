/*
 * Binds one list row to a ChangePersonActivity.DeviceItemViewModel. The plate number and IMEI
 * strings fill two TextViews, the avatar string is loaded into an ImageView, and two commands
 * become click handlers on the track text and on the whole row. Dirty bits 0x1, 0x2 and 0x4 follow
 * the three observable fields, 0x8 a new person and 0x10 a full refresh. executeBindings takes and
 * clears the bits under the lock, then re-reads only the affected values, re-registers their
 * listeners and updates the matching views.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teredy.whereis.R;
import common.binding.command.Callback;
import common.binding.adapter.view.ViewAdapter;
import app.mvvm.binding.adapter.image.ImageBindings;

public class ItemChangePersonBinding extends ChangePersonBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view needs lookup by id, so all 5 slots from mapBindings are bound views: 0 is the row
     * layout, 1 the avatar, 3 imeiText, and 2 and 4 the other two TextViews.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final RelativeLayout mainLayout;
    public final TextView imeiText;
    public long mDirtyFlags = -1L;

    public ItemChangePersonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemChangePersonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots: plateNo, imei and avatar.
        super(bindingComponent, root, 3
                , (TextView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.trackText.setTag(null);
        this.avatarView.setTag(null);
        mainLayout = (RelativeLayout) bindings[0];
        this.mainLayout.setTag(null);
        imeiText = (TextView) bindings[3];
        this.imeiText.setTag(null);
        this.plateText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind under bit 0x10.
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration ids: 0 is plateNo, 1 imei and 2 avatar.
        switch (localFieldId) {
            case 0 :
                return onChangeField0((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeField2((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeField0(ObservableField<String> Field, int fieldId) {
        // A plateNo change sets 0x1, which matches the mask 0x19 but not 0x18, 0x1a or 0x1c, so
        // only plateText is rewritten.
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the bits under the lock, so a change made during binding
            // triggers another pass.
            mDirtyFlags = 0;
        }
        Callback<kotlin.Unit> personNoopCommand = null;
        java.lang.String plateNoPersonPlateNo = null;
        Callback<kotlin.Unit> personTrackCommand = null;
        java.lang.String personAvatar = null;
        com.brimevex.gps.ui.activity.ChangePersonActivity.DeviceItemViewModel person = this.person;
        androidx.databinding.ObservableField<java.lang.String> plateNo = null;
        androidx.databinding.ObservableField<java.lang.String> imei = null;
        java.lang.String imeiPersonImei = null;
        androidx.databinding.ObservableField<java.lang.String> avatar = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 covers only a new person or a full refresh. The two commands come from plain
            // getters, not observables, so they are re-read only when the person object itself is
            // replaced.
            if (((dirtyFlags & 0x18L) != 0)) {

                    if (person != null) {
                        // read person.noopCommand
                        personNoopCommand = person.getNoopCommand();
                        // read person.trackCommand
                        personTrackCommand = person.getTrackCommand();
                    }


            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (person != null) {
                        // read person.plateNo
                        plateNo = person.getPlateNo();
                    }
                    // Registering null when person is null drops the earlier plateNo listener.
                    updateRegistration(0, plateNo);


                if (plateNo != null) {
                    // read person.plateNo.get()
                    plateNoPersonPlateNo = plateNo.get();
                }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (person != null) {
                        // read person.imei
                        imei = person.getImei();
                    }
                    updateRegistration(1, imei);


                if (imei != null) {
                    // read person.imei.get()
                    imeiPersonImei = imei.get();
                }
            }
            if (((dirtyFlags & 0x1cL) != 0)) {

                    if (person != null) {
                        // read person.avatar
                        avatar = person.getAvatar();
                    }
                    updateRegistration(2, avatar);


                if (avatar != null) {
                    // read person.avatar.get()
                    personAvatar = avatar.get();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            ViewAdapter.onClickCommand(this.trackText, personTrackCommand);
            ViewAdapter.onClickCommand(this.mainLayout, personNoopCommand);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The account_circle drawable is resolved from the avatar view's context on each
            // avatar update. It is passed to loadImage together with the avatar string, which is
            // null when there is no person or no field.
            ImageBindings.loadImage(this.avatarView, personAvatar, AppCompatResources.getDrawable(avatarView.getContext(), R.drawable.account_circle));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.imeiText, imeiPersonImei);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.plateText, plateNoPersonPlateNo);
        }
    }
    /* flag mapping
        flag 0 (0x1L): person.plateNo
        flag 1 (0x2L): person.imei
        flag 2 (0x4L): person.avatar
        flag 3 (0x8L): person
        flag 4 (0x10L): null
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted here; other ids return false.
        boolean variableSet = true;
            if (1 == variableId) {
                setPerson((com.brimevex.gps.ui.activity.ChangePersonActivity.DeviceItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setPerson(com.brimevex.gps.ui.activity.ChangePersonActivity.DeviceItemViewModel Person) {

        this.person = Person;
        synchronized(this) {
            // Bit 0x8 reaches every block, since each mask (0x18, 0x19, 0x1a and 0x1c) contains
            // it, so one call re-reads all values and commands.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
