/*
 * Declares the dependency-injection entry points: a caller passes an existing service, activity,
 * fragment or image loader to the matching inject overload, and its dependencies are set on that
 * object in place. Three getters hand shared objects straight to code that is not injected. inject
 * returns nothing and takes the target as already built, so the target must exist first, which
 * suits activities and fragments that Android constructs itself.
 */
package app.di;

import com.brimevex.gps.service.GpsService;
import com.brimevex.gps.service.PositionReportService;
import com.brimevex.gps.ui.activity.AboutActivity;
import com.brimevex.gps.ui.activity.AddFriendActivity;
import com.brimevex.gps.ui.activity.AddGpsActivity;
import com.brimevex.gps.ui.activity.AddLocationActivity;
import com.brimevex.gps.ui.activity.AddPersonActivity;
import com.brimevex.gps.ui.activity.ChangePersonActivity;
import com.brimevex.gps.ui.activity.CooperationActivity;
import com.brimevex.gps.ui.activity.GuidActivity;
import com.brimevex.gps.ui.activity.ManagePersonActivity;
import com.brimevex.gps.ui.activity.MessageCenterActivity;
import com.brimevex.gps.ui.activity.ModifyMyNicknameActivity;
import com.brimevex.gps.ui.activity.ModifyNicknameActivity;
import com.brimevex.gps.ui.activity.MyInfoActivity;
import com.brimevex.gps.ui.activity.OrderListActivity;
import com.brimevex.gps.ui.activity.PayActivity;
import com.brimevex.gps.ui.activity.ResetPwdActivity;
import com.brimevex.gps.ui.activity.SplashActivity;
import com.brimevex.gps.ui.activity.UpgradeMemberActivity;
import com.brimevex.gps.ui.actmap.CarFenceEditActivity;
import com.brimevex.gps.ui.actmap.CarFencesActivity;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;
import com.brimevex.gps.ui.actmap.CarsTravelActivity;
import com.brimevex.gps.ui.actmap.CommandActivity;
import com.brimevex.gps.ui.actmap.CommandSendActivity;
import com.brimevex.gps.ui.actmap.GpsAlarmNotifySettingsActivity;
import com.brimevex.gps.ui.actmap.GpsDeviceDetailActivity;
import com.brimevex.gps.ui.actmap.GpsEventsActivity;
import com.brimevex.gps.ui.actmap.SelectCars2MapActivity;
import com.brimevex.gps.ui.home.MyFragment;
import com.brimevex.gps.ui.login.FindPwdFragment;
import com.brimevex.gps.ui.login.LoginActivity;
import com.brimevex.gps.ui.login.LoginBindWxFragment;
import com.brimevex.gps.ui.login.LoginPwdFragment;
import com.brimevex.gps.ui.login.LoginSmsFragment;
import com.brimevex.gps.ui.login.SetPwdFragment;
import com.brimevex.gps.ui.login.SmscodeFragment;
import com.brimevex.gps.ui.mall.WebActivity;
import com.brimevex.gps.ui.test.TestActivity;
import app.api.AppUpdateApi;
import app.core.lib.image.ImageLoader2;
import storage.Prefser;

/**
 * Overloads are picked by the argument's declared type at compile time, so a subclass passed as
 * its parent gets only the parent's dependencies, and a new screen needs its own overload here
 * before it can be passed in.
 */
public interface AppComponent {

    void inject(GpsService target);

    void inject(PositionReportService target);

    /**
     * Provision getters return an object rather than filling one, for callers that pull a
     * dependency by hand.
     */
    AppUpdateApi getAppUpdateApi();

    Prefser getPrefser();

    /**
     * StrategyApi is written fully qualified because its package is not imported.
     */
    com.app.gps.api.StrategyApi getStrategyApi();

    /**
     * ImageLoader2 is neither an activity nor a service, so whatever creates it must pass it here
     * before it uses its injected members.
     */
    void inject(ImageLoader2 imageLoader);

    void inject(AddGpsActivity target);

    void inject(MessageCenterActivity target);

    void inject(MyInfoActivity target);

    void inject(GpsDeviceDetailActivity target);

    void inject(SelectCars2MapActivity target);

    void inject(CommandActivity target);

    void inject(CommandSendActivity target);

    void inject(Cars2MapActivity target);

    void inject(GpsEventsActivity target);

    void inject(ManagePersonActivity target);

    void inject(AddFriendActivity target);

    void inject(CarFencesActivity target);

    void inject(CarFenceEditActivity target);

    void inject(CooperationActivity target);

    void inject(LoginActivity target);

    /**
     * Injecting the hosting LoginActivity does not reach its fragments, so each login fragment
     * must be passed in on its own.
     */
    void inject(LoginPwdFragment target);

    void inject(LoginSmsFragment target);

    void inject(LoginBindWxFragment target);

    void inject(SmscodeFragment target);

    void inject(ResetPwdActivity target);

    void inject(SplashActivity target);

    void inject(FindPwdFragment target);

    void inject(SetPwdFragment target);

    void inject(MyFragment target);

    void inject(TestActivity target);

    void inject(ModifyNicknameActivity target);

    void inject(ModifyMyNicknameActivity target);

    void inject(PayActivity target);

    void inject(UpgradeMemberActivity target);

    void inject(WebActivity target);

    void inject(CarsTravelActivity target);

    void inject(AboutActivity target);

    void inject(ChangePersonActivity target);

    void inject(AddLocationActivity target);

    void inject(AddPersonActivity target);

    void inject(OrderListActivity target);

    void inject(GuidActivity target);

    void inject(GpsAlarmNotifySettingsActivity target);

}
