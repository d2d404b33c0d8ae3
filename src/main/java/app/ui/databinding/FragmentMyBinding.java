package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.home.MyFragment;
import com.teredy.whereis.R;

/**
 * Binds the profile page: header views, order counts and the eleven included menu rows.
 */
public class FragmentMyBinding extends MyFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(21, new String[] {"item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu", "item_my_menu"}, new int[] {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, new int[] {R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu, R.layout.item_my_menu});
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.avatarView, 2);
        sViewsWithIds.put(R.id.sexView, 3);
        sViewsWithIds.put(R.id.levelView, 4);
        sViewsWithIds.put(R.id.vipView, 5);
        sViewsWithIds.put(R.id.countOrders, 17);
        sViewsWithIds.put(R.id.countPending, 18);
        sViewsWithIds.put(R.id.countDone, 19);
        sViewsWithIds.put(R.id.countCancelled, 20);
    }
    public long mDirtyFlags = -1L;

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (MyFragmentBase) bindings[6], (MyFragmentBase) bindings[7], (MyFragmentBase) bindings[8], (MyFragmentBase) bindings[9], (MyFragmentBase) bindings[10], (MyFragmentBase) bindings[11], (MyFragmentBase) bindings[12], (MyFragmentBase) bindings[13], (MyFragmentBase) bindings[14], (MyFragmentBase) bindings[15], (MyFragmentBase) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20]);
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
        return itemAvatar.hasPendingBindings() || itemNickname.hasPendingBindings() || itemPhone.hasPendingBindings() || itemEmail.hasPendingBindings() || itemQq.hasPendingBindings() || itemWechat.hasPendingBindings() || itemAddress.hasPendingBindings() || itemCompany.hasPendingBindings() || itemPosition.hasPendingBindings() || itemDepartment.hasPendingBindings() || itemLogout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        itemAvatar.invalidateAll();
        itemNickname.invalidateAll();
        itemPhone.invalidateAll();
        itemEmail.invalidateAll();
        itemQq.invalidateAll();
        itemWechat.invalidateAll();
        itemAddress.invalidateAll();
        itemCompany.invalidateAll();
        itemPosition.invalidateAll();
        itemDepartment.invalidateAll();
        itemLogout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setFragmentInfo((MyFragment.MenuViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragmentInfo(MyFragment.MenuViewModel fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(itemAvatar);
        ViewDataBinding.executeBindingsOn(itemNickname);
        ViewDataBinding.executeBindingsOn(itemPhone);
        ViewDataBinding.executeBindingsOn(itemEmail);
        ViewDataBinding.executeBindingsOn(itemQq);
        ViewDataBinding.executeBindingsOn(itemWechat);
        ViewDataBinding.executeBindingsOn(itemAddress);
        ViewDataBinding.executeBindingsOn(itemCompany);
        ViewDataBinding.executeBindingsOn(itemPosition);
        ViewDataBinding.executeBindingsOn(itemDepartment);
        ViewDataBinding.executeBindingsOn(itemLogout);
    }
}
