/*
 * Abstract binding shape for a profile screen. It keeps nine views passed in by a subclass
 * constructor and a MyInfoActivity.BindingItems variable, which getInfo returns and setInfo sets.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.MyInfoActivity;

public abstract class MyInfoBase extends ViewDataBinding {

    public final View mRoot;
    public final FrameLayout mOfficialAccountLayout;
    public final FrameLayout mWxBindLayout;
    public final ConstraintLayout mHeaderLayout;
    public final View mDivider;
    public final ImageView mAvatar;
    public final FrameLayout mNicknameLayout;
    public final LinearLayout mQuitLayout;
    public final View mTestView;
    public MyInfoActivity.BindingItems info;
    public MyInfoBase(Object bindingComponent, View root, int localFieldCount
        , View mRoot, FrameLayout mOfficialAccountLayout, FrameLayout mWxBindLayout, ConstraintLayout mHeaderLayout
        , View mDivider, ImageView mAvatar, FrameLayout mNicknameLayout
        , LinearLayout mQuitLayout, View mTestView) {
        // localFieldCount is passed to ViewDataBinding as the number of observable slots a
        // subclass may register. Each view argument is stored in the field of the same name, in
        // parameter order.
        super(bindingComponent, root, localFieldCount);
        this.mRoot = mRoot;
        this.mOfficialAccountLayout = mOfficialAccountLayout;
        this.mWxBindLayout = mWxBindLayout;
        this.mHeaderLayout = mHeaderLayout;
        this.mDivider = mDivider;
        this.mAvatar = mAvatar;
        this.mNicknameLayout = mNicknameLayout;
        this.mQuitLayout = mQuitLayout;
        this.mTestView = mTestView;
    }
    /**
     * Abstract: a subclass stores the items here and decides which updates follow.
     */
    public abstract void setInfo(MyInfoActivity.BindingItems Info);
    public MyInfoActivity.BindingItems getInfo() {
        return info;
    }
}
