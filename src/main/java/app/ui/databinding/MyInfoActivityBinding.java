/*
 * Binds the my-info screen to a MyInfoActivity.BindingItems. Its observable avatarUrl is loaded
 * into the avatar image with a fallback drawable, and three TextState rows are handed to three
 * included item bindings. Bit 0x1 marks an avatarUrl change from listener slot 0, bit 0x2 a new
 * info object and bit 0x4 a full refresh. executeBindings reloads the avatar on any bit but sets
 * the rows only on 0x2 or 0x4, and the included bindings are invalidated, given the lifecycle
 * owner and executed together with this one.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;

import app.mvvm.binding.adapter.image.ImageBindings;
import app.mine.viewmodel.TextState;
import com.brimevex.gps.ui.activity.MyInfoActivity;
import com.teredy.whereis.R;

public class MyInfoActivityBinding extends MyInfoBase {

    public static final IncludedLayouts INCLUDES;

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(13);
        // Each included item_my_layout sits inside one container: index 6 inside 2, 7 inside 3 and
        // 8 inside 4. Together with the view ids below, they fill the 13 array entries.
        INCLUDES.setIncludes(2, new String[] {"item_my_layout"}, new int[] {6}, new int[] {R.layout.item_my_layout});
        INCLUDES.setIncludes(3, new String[] {"item_my_layout"}, new int[] {7}, new int[] {R.layout.item_my_layout});
        INCLUDES.setIncludes(4, new String[] {"item_my_layout"}, new int[] {8}, new int[] {R.layout.item_my_layout});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.appbar_layout, 5);
        VIEWS_WITH_IDS.put(R.id.divider, 9);
        VIEWS_WITH_IDS.put(R.id.cl_my, 10);
        VIEWS_WITH_IDS.put(R.id.testView, 11);
        VIEWS_WITH_IDS.put(R.id.quitLayout, 12);
    }
    // Bit flags of the bindings that still have to be evaluated.
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ItemStatusBinding itemPersonal;
    public final ItemStatusBinding itemCompany;
    public final ItemStatusBinding itemSettings;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included row also counts as pending here.
        if (itemPersonal.hasPendingBindings()) {
            return true;
        }
        if (itemCompany.hasPendingBindings()) {
            return true;
        }
        if (itemSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 0x4, inside both masks 0x7 and 0x6, so the next pass loads the avatar and
            // sets all three rows.
            dirtyFlags = 4;
        }
        // Each included binding is invalidated on its own and runs through executeBindingsOn at
        // the end of executeBindings.
        itemPersonal.invalidateAll();
        itemCompany.invalidateAll();
        itemSettings.invalidateAll();
        requestRebind();
    }

    /**
     * Bit 0x1 marks an avatarUrl change. ObservableField reports value changes with field id 0; any
     * other id is ignored and returns false.
     */
    public final boolean onChangeInfoAvatarUrl(ObservableField<String> InfoAvatarUrl, int fieldId) {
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
     * localFieldId is the slot given to updateRegistration. This layout uses only slot 0, the
     * avatarUrl field.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfoAvatarUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemPersonal.setLifecycleOwner(lifecycleOwner);
        itemCompany.setLifecycleOwner(lifecycleOwner);
        itemSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 sets info; other ids return false.
        if (7 == variableId) {
            setInfo((MyInfoActivity.BindingItems) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(MyInfoActivity.BindingItems Info) {
        this.info = Info;
        synchronized (this) {
            // 0x2 is in both masks, so a new info, or null, reloads the avatar and resets the
            // rows. With null, the rows get null models and the avatar gets a null URL.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public MyInfoActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, INCLUDES, VIEWS_WITH_IDS));
    }
    public MyInfoActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single listener slot, used for avatarUrl.
        super(bindingComponent, root, 1
            , (View) bindings[5]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[3]
            , (ConstraintLayout) bindings[10]
            , (View) bindings[9]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[12]
            , (View) bindings[11]
            );
        this.mOfficialAccountLayout.setTag(null);
        this.mWxBindLayout.setTag(null);
        this.mAvatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Item bindings from indexes 6 to 8 are registered as contained, so their rebind requests
        // pass through this binding.
        this.itemPersonal = (ItemStatusBinding) bindings[6];
        setContainedBinding(this.itemPersonal);
        this.itemCompany = (ItemStatusBinding) bindings[7];
        setContainedBinding(this.itemCompany);
        this.itemSettings = (ItemStatusBinding) bindings[8];
        setContainedBinding(this.itemSettings);
        this.mNicknameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags under the lock keeps changes made during the pass for the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyInfoActivity.BindingItems info = this.info;
        String infoAvatarUrlGet = null;
        ObservableField<String> infoAvatarUrl = null;
        TextState infoNicknameItem = null;
        TextState infoOfficialAccountItem = null;
        TextState infoWxBindItem = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (info != null) {
                    // read info.avatarUrl
                    infoAvatarUrl = info.getAvatarUrl();
                }
            // Registering on every pass moves the listener to the current avatarUrl field, or drops
            // it when info is null.
            updateRegistration(0, infoAvatarUrl);


                // infoAvatarUrlGet stays null when info or its avatarUrl field is missing.
                if (infoAvatarUrl != null) {
                    // read info.avatarUrl.get()
                    infoAvatarUrlGet = infoAvatarUrl.get();
                }
                // The rows follow only a new info or a full refresh (0x6). An avatarUrl change alone
                // (0x1) skips them.
                if ((dirtyFlags & 0x6L) != 0 && info != null) {
                    infoOfficialAccountItem = info.getOfficialAccountItem();
                    infoWxBindItem = info.getWxBindItem();
                    infoNicknameItem = info.getNicknameItem();
                }
        }
        // Any of the three bits reloads the avatar, so an avatarUrl change alone reaches it.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null URL still goes to loadImage, together with the account_circle drawable taken
            // from the avatar's context.
            ImageBindings.loadImage(this.mAvatar, infoAvatarUrlGet, AppCompatResources.getDrawable(this.mAvatar.getContext(), R.drawable.account_circle));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Rows are paired as the code reads them: itemPersonal gets nicknameItem, itemCompany
            // gets wxBindItem and itemSettings gets officialAccountItem.
            this.itemPersonal.setItemModel(infoNicknameItem);
            this.itemCompany.setItemModel(infoWxBindItem);
            this.itemSettings.setItemModel(infoOfficialAccountItem);
        }
        // The included rows run their own pending work after they have received their models.
        executeBindingsOn(this.itemPersonal);
        executeBindingsOn(this.itemCompany);
        executeBindingsOn(this.itemSettings);
    }
}
