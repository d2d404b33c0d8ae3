/*
 * Builds ARouter route groups from the ROUTES table and puts them, along with the login
 * interceptor, straight into ARouter's registries. register must run once before ARouter.init. A
 * new screen can be routed to only after its path and class are added to ROUTES.
 */
package com.brimevex.gps;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.brimevex.gps.ui.activity.*;
import com.brimevex.gps.ui.actmap.*;
import com.brimevex.gps.ui.login.LoginActivity;
import com.brimevex.gps.ui.mall.WebActivity;

import app.router.LoginInterceptor;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * ARouter's route table: each @Route path and its screen, as ARouter's annotation processor would have listed
 * them (its dex scan finds no generated table here). Gps180App registers it just before ARouter.init, which then
 * finds its own interceptor service among them (ARouter.addRouteGroup would come after init, too late for that).
 */
public final class AppRoutes {
    /**
     * Each row is a path and its activity class. Every path needs at least two segments, because
     * its first segment becomes the group name.
     */
    private static final Object[][] ROUTES = {
        {"/add/friend", AddFriendActivity.class}, {"/add/gps", AddGpsActivity.class},
        {"/add/location", AddLocationActivity.class}, {"/add/person", AddPersonActivity.class},
        {"/carfence/list", CarFencesActivity.class}, {"/cartravel/list", CarsTravelActivity.class},
        {"/change/person", ChangePersonActivity.class}, {"/command/list", CommandActivity.class},
        {"/command/send", CommandSendActivity.class}, {"/credit/credit_list", MyCreditListActivity.class},
        {"/gps/alarmnotifysettings", GpsAlarmNotifySettingsActivity.class},
        {"/gps/deviceDetail", GpsDeviceDetailActivity.class}, {"/gps/events", GpsEventsActivity.class},
        {"/gps/main", Cars2MapActivity.class}, {"/gps/selectcar2map", SelectCars2MapActivity.class},
        {"/location/permission", LocationPermissionSetActivity.class}, {"/login/login", LoginActivity.class},
        {"/main/guid", GuidActivity.class}, {"/manage/person", ManagePersonActivity.class},
        {"/message/center", MessageCenterActivity.class}, {"/modify/myNickname", ModifyMyNicknameActivity.class},
        {"/modify/nickname", ModifyNicknameActivity.class}, {"/my/about", AboutActivity.class},
        {"/my/cooperation", CooperationActivity.class}, {"/my/info", MyInfoActivity.class},
        {"/my/reset_pwd", ResetPwdActivity.class}, {"/order/detail", OrderDetailActivity.class},
        {"/order/list", OrderListActivity.class}, {"/strategy/list", StrategyListActivity.class},
        {"/strategy/strategy", StrategyActivity.class}, {"/supply/web", WebActivity.class},
        {"/upgrade/member", UpgradeMemberActivity.class}, {"/vip/pay", PayActivity.class},
    };

    @SuppressWarnings("unchecked")
    public static void register() throws ReflectiveOperationException {
        // ARouter's own services: @Autowired injection and the interceptor chain.
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        // Routes are first collected per group, so each group is added in one call.
        Map<String, Map<String, RouteMeta>> groups = new HashMap<>();
        for (Object[] route : ROUTES) {
            String path = (String) route[0];
            // The group is the text between the first and second slash, so "/gps/main" gives group
            // "gps". A path without a second slash makes indexOf return -1, and substring then
            // throws.
            String group = path.substring(1, path.indexOf('/', 1));
            groups.computeIfAbsent(group, g -> new HashMap<>())
                    .put(path, RouteMeta.build(RouteType.ACTIVITY, (Class<?>) route[1], path, group, null, -1, Integer.MIN_VALUE));
        }
        for (Map.Entry<String, Map<String, RouteMeta>> group : groups.entrySet()) {
            // The lambda is the group's loader. It copies that group's path-to-RouteMeta entries
            // into the map ARouter hands it.
            LogisticsCenter.addRouteGroupDynamic(group.getKey(), atlas -> atlas.putAll(group.getValue()));
        }
        // The interceptors by priority, as ARouter's generated ARouter$$Interceptors$$app would list them.
        Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptorsIndex");
        // get(null) reads the static map. putIfAbsent adds LoginInterceptor at priority 1 only
        // when no interceptor already holds that priority.
        interceptors.setAccessible(true);
        ((Map<Integer, Class<?>>) interceptors.get(null)).putIfAbsent(1, LoginInterceptor.class);
    }
}
