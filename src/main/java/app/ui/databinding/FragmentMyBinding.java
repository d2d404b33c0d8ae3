/*
 * Fills the account page from a MenuViewModel. Five observable header fields (login text, user
 * name, user type, VIP icon resource and avatar) are registered in local slots 0-4, and ten menu
 * item models are handed to ten included row bindings. A new model or invalidateAll sets
 * infoChanged, and only that flag reassigns the row models and click listeners; a change in an
 * observed field only sets dirty and rereads the header values. The rows are contained here, so
 * each pass ends by running their bindings too.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mvvm.binding.adapter.image.ImageBindings;
import com.brimevex.gps.ui.home.MyFragment;
import com.teredy.whereis.R;

/**
 * Binds the "mine" page (fragment_my): the user header (login text, name, type, VIP icon, avatar),
 * the income card and the ten item_my_menu rows, with fragmentInfo as every view's click listener.
 */
public class FragmentMyBinding extends ViewDataBinding {
    /**
     * Eighteen slots: the root, six id-mapped views at 1-6, the container at 7 and its ten
     * included rows at 8-17.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        String[] rows = new String[10];
        int[] slots = new int[10];
        int[] layouts = new int[10];
        for (int i = 0; i < 10; i++) {
            rows[i] = "item_my_menu";
            slots[i] = 8 + i;
            layouts[i] = R.layout.item_my_menu;
        }
        // Declares the ten includes inside the view at index 7 and places their bindings in slots
        // 8 to 17.
        sIncludes.setIncludes(7, rows, slots, layouts);
        sViewsWithIds.put(R.id.img_photo, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_user_type, 4);
        sViewsWithIds.put(R.id.img_vip, 5);
        sViewsWithIds.put(R.id.card_income, 6);
    }
    public final ImageView imgPhoto;
    public final TextView tvName;
    public final TextView tvUserName;
    public final TextView tvUserType;
    public final ImageView imgVip;
    public final View cardIncome;
    /**
     * The menu names skip 8-10; rows() and the row loops use this order, so rows()[7] is menu11.
     */
    public final ItemMyFragmentBinding menu1, menu2, menu3, menu4, menu5, menu6, menu7, menu11, menu12, menu13;
    protected MyFragment.MenuViewModel mFragmentInfo;
    /**
     * dirty means some rebind is due; infoChanged means the view model itself was replaced or
     * everything was invalidated.
     */
    private boolean dirty = true, infoChanged = true;

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, matching the five updateRegistration slots used in executeBindings.
        super(bindingComponent, root, 5);
        imgPhoto = (ImageView) bindings[1];
        tvName = (TextView) bindings[2];
        tvUserName = (TextView) bindings[3];
        tvUserType = (TextView) bindings[4];
        imgVip = (ImageView) bindings[5];
        cardIncome = (View) bindings[6];
        ItemMyFragmentBinding[] rows = new ItemMyFragmentBinding[10];
        for (int i = 0; i < 10; i++) {
            rows[i] = (ItemMyFragmentBinding) bindings[8 + i];
            // Links each row to this binding, so the row's rebind requests and pending state flow
            // through here.
            setContainedBinding(rows[i]);
        }
        menu1 = rows[0]; menu2 = rows[1]; menu3 = rows[2]; menu4 = rows[3]; menu5 = rows[4];
        menu6 = rows[5]; menu7 = rows[6]; menu11 = rows[7]; menu12 = rows[8]; menu13 = rows[9];
        setRootTag(root);
        invalidateAll();
    }

    private ItemMyFragmentBinding[] rows() {
        return new ItemMyFragmentBinding[] {menu1, menu2, menu3, menu4, menu5, menu6, menu7, menu11, menu12, menu13};
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = dirty;
        for (ItemMyFragmentBinding row : rows()) {
            // Counts each row's pending bindings too, because the rows are executed from this
            // binding's pass.
            pending |= row.hasPendingBindings();
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        dirty = infoChanged = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 != variableId) {
            return false;
        }
        setFragmentInfo((MyFragment.MenuViewModel) variable);
        return true;
    }

    public void setFragmentInfo(MyFragment.MenuViewModel fragmentInfo) {
        mFragmentInfo = fragmentInfo;
        dirty = infoChanged = true;
        notifyPropertyChanged(7);
        requestRebind();
    }

    public MyFragment.MenuViewModel getFragmentInfo() {
        return mFragmentInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    public void executeBindings() {
        MyFragment.MenuViewModel info = mFragmentInfo;
        boolean newInfo = infoChanged;
        // Both flags are cleared before the model is read, so changes that arrive mid-pass
        // schedule another pass.
        dirty = infoChanged = false;
        if (info != null) {
            updateRegistration(0, info.getLoginText());
            updateRegistration(1, info.getUserName());
            updateRegistration(2, info.getUserType());
            updateRegistration(3, info.getVipIcon());
            updateRegistration(4, info.getAvatar());
            // Each getter must return a field object whenever info is non-null, since its value is
            // read directly.
            tvName.setText(info.getLoginText().get());
            tvUserName.setText(info.getUserName().get());
            tvUserType.setText(info.getUserType().get());
            imgVip.setImageResource(info.getVipIcon().get());
            ImageBindings.loadImage(imgPhoto, info.getAvatar().get(), AppCompatResources.getDrawable(imgPhoto.getContext(), R.drawable.account_circle));
            MyFragment.MenuItem2[] items = {info.getReturnMoneyItem(), info.getWechatItem(), info.getCompensateItem(), info.getCooperationItem(),
                    info.getFaqItem(), info.getPasswordItem(), info.getServiceItem(), info.getAboutUsItem(), info.getComplaintItem(), info.getQuitItem()};
            // Rows get their models only when newInfo is set; for example, items[7], the about-us
            // item, goes to rows()[7], which is menu11.
            for (int i = 0; newInfo && i < items.length; i++) {
                rows()[i].setViewModel(items[i]);
            }
        }
        for (View v : new View[] {tvName, imgPhoto, cardIncome, imgVip}) {
            if (newInfo) {
                // Makes info the listener of the name, avatar, income card and VIP views; with a
                // null model this clears their listeners.
                v.setOnClickListener(info);
            }
        }
        for (ItemMyFragmentBinding row : rows()) {
            // Runs each row's pending bindings now that the row may hold a new model.
            executeBindingsOn(row);
        }
    }
}
