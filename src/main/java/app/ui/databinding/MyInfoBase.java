package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.MyInfoActivity;

/**
 * Base for the my-info screen binding. It keeps the mapped views as final fields and the info
 * variable replaced by setInfo.
 */
public abstract class MyInfoBase extends ViewDataBinding {

    public final View mRoot;
    public final FrameLayout mLeftLayout;
    public final FrameLayout mRightLayout;
    public final ConstraintLayout mHeaderLayout;
    public final View mDivider;
    public final ImageView mAvatar;
    public final FrameLayout mLogoutLayout;
    public final LinearLayout mListLayout;
    public final View mBottomDivider;
    public MyInfoActivity.BindingItems info;
    /**
     * localFieldCount is the number of observable slots the subclass registers. Each view argument
     * comes from its mapped binding array.
     */
    public MyInfoBase(Object bindingComponent, View root, int localFieldCount
        , View mRoot, FrameLayout mLeftLayout, FrameLayout mRightLayout, ConstraintLayout mHeaderLayout
        , View mDivider, ImageView mAvatar, FrameLayout mLogoutLayout
        , LinearLayout mListLayout, View mBottomDivider) {
        super(bindingComponent, root, localFieldCount);
        this.mRoot = mRoot;
        this.mLeftLayout = mLeftLayout;
        this.mRightLayout = mRightLayout;
        this.mHeaderLayout = mHeaderLayout;
        this.mDivider = mDivider;
        this.mAvatar = mAvatar;
        this.mLogoutLayout = mLogoutLayout;
        this.mListLayout = mListLayout;
        this.mBottomDivider = mBottomDivider;
    }
    public abstract void setInfo(MyInfoActivity.BindingItems Info);
    public MyInfoActivity.BindingItems getInfo() {
        return info;
    }
}
