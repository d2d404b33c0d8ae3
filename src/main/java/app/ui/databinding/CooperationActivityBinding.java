/*
 * Abstract binding for the cooperation screen. A subclass constructor supplies the app bar and
 * four contact icon views, and they stay fixed. The bound CooperationInfoViewModel lives in a
 * public field that the subclass's setCooperationInfo fills and getCooperationInfo reads back.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.CooperationActivity;

public abstract class CooperationActivityBinding extends ViewDataBinding {

    public CooperationActivity.CooperationInfoViewModel cooperationInfo;

    public final ImageView iconTelephone;
    public final ImageView iconQq;
    public final ImageView iconWechat;
    public final ImageView iconEmail;
    public final View appbarLayout;

    /**
     * Parameters arrive in the order app bar, email, qq, telephone, wechat, which
     * CooperationBinding matches with bindings indexes 5, 9, 7, 6 and 8.
     */
    public CooperationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View appbarLayout
        , ImageView iconEmail
        , ImageView iconQq
        , ImageView iconTelephone
        , ImageView iconWechat
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.appbarLayout = appbarLayout;
        this.iconEmail = iconEmail;
        this.iconQq = iconQq;
        this.iconTelephone = iconTelephone;
        this.iconWechat = iconWechat;
    }

    public abstract void setCooperationInfo(CooperationActivity.CooperationInfoViewModel cooperationInfo);

    public CooperationActivity.CooperationInfoViewModel getCooperationInfo() {
        return cooperationInfo;
    }

}
