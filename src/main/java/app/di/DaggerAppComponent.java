/*
 * Builds the app's object graph in the style of a Dagger component. The constructor stores the two
 * modules, and initialize builds a chain of Provider fields, wrapping context, Prefser,
 * MemCacheInfo, token state, session holder and user repository in DoubleCheck so each is shared.
 * The public getters for the HTTP client, Retrofit, invocation handler and API services do not
 * read those provider fields; each call walks the static module methods again and returns new
 * objects. Each injectXMembers method fills one screen, service or loader through its Injector,
 * Binder or Accessor helper, and most inject overrides just forward to it. Builder.build requires
 * an AppModule and creates a DataModule when none was set.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.api.AppConfigApi;
import app.api.AppUpdateApi;
import app.api.ConfigApi;
import app.api.DeviceApi;
import app.api.MessageApi;
import app.api.PayApi;
import app.api.ProductApi;
import app.api.UserApi;
import app.network.ApiInvocationHandler;
import app.network.NetworkInterceptor;
import app.network.NetworkInterceptorFactory;
import app.network.NetworkInterceptorInjector;
import app.api.token.TokenState;
import app.gps.bridge.GpsServiceAccessor;
import app.gps.bridge.PositionReportServiceAccessor;
import app.user.session.MemCacheInfo;
import app.user.session.UserSessionFactory;
import user.session.SessionHolder;
import user.session.SessionHolderFactory;
import user.session.UserRepository;
import user.session.UserRepositoryFactory;
import app.core.gps.ui.activity.AboutActivityInjector;
import app.core.gps.ui.activity.AddFriendActivityInjector;
import app.core.gps.ui.activity.AddGpsActivityInjector;
import app.core.gps.ui.activity.AddLocationActivityInjector;
import app.core.gps.ui.activity.AddPersonActivityInjector;
import app.core.gps.ui.activity.ChangePersonActivityInjector;
import app.core.gps.ui.activity.CooperationActivityInjector;
import app.core.gps.ui.activity.GuidActivityInjector;
import app.core.gps.ui.activity.ManagePersonActivityInjector;
import app.core.gps.ui.activity.MessageCenterActivityInjector;
import app.core.gps.ui.activity.ModifyMyNicknameActivityInjector;
import app.core.gps.ui.activity.ModifyNicknameActivityInjector;
import app.core.gps.ui.activity.MyInfoActivityInjector;
import app.core.gps.ui.activity.OrderListActivityInjector;
import app.core.gps.ui.activity.PayActivityInjector;
import app.core.gps.ui.activity.ResetPwdActivityInjector;
import app.core.gps.ui.activity.SplashActivityInjector;
import app.core.gps.ui.activity.UpgradeMemberActivityInjector;
import login.model.MyFragmentInjector;
import login.ui.FindPwdFragmentInjector;
import login.ui.LoginBindWxFragmentInjector;
import login.ui.LoginPwdFragmentInjector;
import login.ui.LoginSmsFragmentInjector;
import login.ui.SetPwdFragmentInjector;
import login.ui.SmscodeFragmentInjector;
import app.core.gps.ui.map.CarFenceEditActivityInjector;
import app.core.gps.ui.map.CarFencesActivityInjector;
import app.core.gps.ui.map.Cars2MapActivityInjector;
import app.core.gps.ui.map.CarsTravelActivityInjector;
import app.core.gps.ui.map.CommandActivityInjector;
import app.core.gps.ui.map.CommandSendActivityInjector;
import app.core.gps.ui.map.GpsAlarmNotifySettingsActivityInjector;
import app.core.gps.ui.map.GpsDeviceDetailActivityInjector;
import app.core.gps.ui.map.GpsEventsActivityInjector;
import app.core.gps.ui.map.SelectCars2MapActivityInjector;
import app.test.binding.TestActivityBinder;
import app.web.task.WebActivityBinder;
import app.core.lib.image.ImageLoader2;
import app.core.lib.image.ImageLoader2Injector;
import storage.Prefser;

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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The modules are fixed at construction, and initialize fills the provider fields once, so none of
 * them may be read before the constructor returns.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept so getRetrofit can read the Application from it on every call, through
   * ApplicationFactory.provideApplication, without going through applicationProvider.
   */
  public final AppModule appModule;
  /**
   * Passed to every network and API provide method below and to the chain factories in initialize;
   * Builder.build supplies a new DataModule when the caller never set one.
   */
  public final DataModule dataModule;
  /**
   * Scoped, so one Context lives for the whole component and is shared by Prefser, both session
   * stores, the interceptor and the map screens.
   */
  public Provider<Context> contextProvider;
  /**
   * Scoped Prefser built from the AppModule and the scoped context; the same instance reaches
   * every injector and getPrefser.
   */
  public Provider<Prefser> prefserProvider;
  /**
   * Not wrapped in DoubleCheck; within initialize only the Retrofit provider reads it.
   */
  public Provider<Application> applicationProvider;
  /**
   * Holds the scoped MemCacheInfo from UserSessionFactory; injectors pass it as MemCacheInfo, and
   * the interceptor receives it as its token store.
   */
  public Provider<MemCacheInfo> preferencesProvider;
  /**
   * Unscoped, and read only by httpClientProvider; getHttpClient gets its interceptor from
   * getNetworkInterceptor instead.
   */
  public Provider<NetworkInterceptor> networkInterceptorProvider;
  /**
   * Scoped token state created from the DataModule through TokenStateModule; the client and the
   * invocation handler share it.
   */
  public Provider<TokenState> tokenStateProvider;
  /**
   * Scoped SessionHolder; both the HTTP client paths and the web and test screens receive this one
   * object.
   */
  public Provider<SessionHolder> sessionHolderProvider;
  /**
   * Unscoped first link of the provider chain that runs from client to Retrofit to invocation
   * handler to userApiProvider.
   */
  public Provider<OkHttpClient> httpClientProvider;
  /**
   * Unscoped; it feeds both apiInvocationHandlerProvider and userApiProvider.
   */
  public Provider<Retrofit> retrofitProvider;
  /**
   * Unscoped; its only reader in initialize is userApiProvider.
   */
  public Provider<ApiInvocationHandler> apiInvocationHandlerProvider;
  /**
   * Scoped repository, handed to login fragments, payment screens and profile screens as the same
   * instance.
   */
  public Provider<UserRepository> userRepositoryProvider;
  /**
   * Read only by the userRepositoryProvider binding, so the repository's UserApi comes through
   * this provider chain and never through getUserApi.
   */
  public Provider<UserApi> userApiProvider;

  /**
   * Has no null checks of its own; the non-null AppModule and the default DataModule are enforced
   * only when the component is made through Builder.build.
   */
  public DaggerAppComponent(AppModule appModuleParam, DataModule dataModuleParam) {
    this.appModule = appModuleParam;
    // Must be assigned before initialize runs, because the client, Retrofit, handler and UserApi
    // factories there take the field dataModule, not dataModuleParam, and would otherwise receive
    // null.
    this.dataModule = dataModuleParam;
    initialize(appModuleParam, dataModuleParam);
  }

  /**
   * Entry point for callers; a fresh Builder holds no modules until its setters run.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Scoped bindings are wrapped in DoubleCheck so that each is created only once.
  public final void initialize(final AppModule appModuleParam, final DataModule dataModuleParam) {
    // Each provider field is passed by value into the factories below it, so a field must be
    // assigned before any line that uses it. Moving sessionHolderProvider below
    // httpClientProvider, for example, would give HttpClientFactory.create a null provider.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(appModuleParam));
    // Prefser depends on contextProvider, so the context line must stay above it; both are scoped,
    // so there is one Prefser per component.
    this.prefserProvider = DoubleCheck.provider(PrefserFactory.create(appModuleParam, contextProvider));
    // Unscoped, unlike its neighbours.
    this.applicationProvider = ApplicationFactory.create(appModuleParam);

    // MemCacheInfo is built from the same Prefser and Context that later build the SessionHolder,
    // but the two are separate scoped objects.
    this.preferencesProvider =
        DoubleCheck.provider(
            UserSessionFactory.create(prefserProvider, contextProvider));

    // Gets the same two inputs, Context and MemCacheInfo, that injectNetworkInterceptorMembers
    // sets on a hand-built interceptor.
    this.networkInterceptorProvider =
        NetworkInterceptorFactory.create(contextProvider, preferencesProvider);

    // Receives the parameter rather than the field; both refer to the same DataModule because the
    // constructor assigned the field before this call.
    this.tokenStateProvider =
        DoubleCheck.provider(
            TokenStateModule.provideTokenState(
                dataModuleParam));

    // Scoped separately from preferencesProvider even though both use the same Prefser and Context
    // providers.
    this.sessionHolderProvider =
        DoubleCheck.provider(
            SessionHolderFactory.create(prefserProvider, contextProvider));

    // Combines the interceptor, token state and session holder providers assigned above, which is
    // why those three lines must come first.
    this.httpClientProvider =
        HttpClientFactory.create(
            dataModule, networkInterceptorProvider, tokenStateProvider, sessionHolderProvider);

    // Needs applicationProvider and prefserProvider as well as the client provider, so all three
    // must already be set.
    this.retrofitProvider =
        RetrofitFactory.create(
            dataModule, applicationProvider, httpClientProvider, prefserProvider);
    // Shares retrofitProvider and tokenStateProvider with the lines above; the token state is the
    // one scoped instance.
    this.apiInvocationHandlerProvider =
        ApiInvocationHandlerFactory.create(
            dataModule, retrofitProvider, prefserProvider, tokenStateProvider);

    // Takes both retrofitProvider and apiInvocationHandlerProvider, the last two links of the
    // chain.
    this.userApiProvider =
        UserApiFactory.create(
            dataModule, retrofitProvider, apiInvocationHandlerProvider);
    // This binding is scoped. The first get() pulls one UserApi from userApiProvider, and
    // this UserRepository keeps that same UserApi for the life of the component.
    this.userRepositoryProvider =
            DoubleCheck.provider(
                    UserRepositoryFactory.create(userApiProvider, prefserProvider,
                            preferencesProvider));
  }

  /**
   * Each call builds a new client with a freshly injected interceptor from getNetworkInterceptor,
   * not from networkInterceptorProvider. The token state and session holder are the shared scoped
   * instances.
   */
  public final OkHttpClient getHttpClient() {
    // Java evaluates the arguments left to right, so getNetworkInterceptor runs first and builds
    // and injects a new interceptor before the scoped token state and session holder are fetched.
    return HttpClientFactory.provideHttpClient(dataModule, getNetworkInterceptor(), tokenStateProvider.get(),
        sessionHolderProvider.get());
  }

  /**
   * Each call produces a new Retrofit over a new client from getHttpClient.
   */
  public final Retrofit getRetrofit() {
    // The Application is read directly from appModule here, not through applicationProvider.
    return RetrofitFactory.provideRetrofit(dataModule, ApplicationFactory.provideApplication
        (appModule), getHttpClient(), prefserProvider.get());
  }

  /**
   * Calls getRetrofit itself, so the handler carries its own Retrofit and client, separate from
   * any Retrofit the caller already built.
   */
  public final ApiInvocationHandler getApiInvocationHandler() {
    // The Prefser and token state are the shared scoped objects, so handlers from separate calls
    // still see the same stored state.
    return ApiInvocationHandlerFactory.provideApiInvocationHandler(dataModule, getRetrofit(),
        prefserProvider.get(), tokenStateProvider.get());
  }

  public final ConfigApi getConfigApi() {
    // Arguments run left to right: getRetrofit builds one Retrofit and client, then
    // getApiInvocationHandler calls getRetrofit again. One getConfigApi call therefore builds 2
    // Retrofit instances, 2 OkHttpClients and 2 NetworkInterceptors.
    return ConfigApiModule.provideConfigApi(dataModule, getRetrofit(), getApiInvocationHandler());
  }

  public final DeviceApi getDeviceApi() {
    // Built the same way as getConfigApi, so each DeviceApi costs two Retrofit and client pairs.
    return DeviceApiModule.provideDeviceApi(dataModule, getRetrofit(), getApiInvocationHandler());
  }

  public final AppConfigApi getAppConfigApi() {
    // Same two-Retrofit construction; about, cooperation, location, profile and upgrade screens
    // each get their own AppConfigApi.
    return AppConfigApiModule.provideAppConfigApi(dataModule, getRetrofit(), getApiInvocationHandler());
  }

  public final MessageApi getMessageApi() {
    // Same construction as the other API getters; the map screen and the message centre each
    // receive a separate MessageApi.
    return MessageApiModule.provideMessageApi(dataModule, getRetrofit(), getApiInvocationHandler());
  }

  /**
   * newInstance constructs the interceptor with no dependencies. Context and token store are only
   * set by injectNetworkInterceptorMembers, so the instance must not be used or returned before
   * that call.
   */
  public final NetworkInterceptor getNetworkInterceptor() {
    // Built without the provider fields, so every getHttpClient call gets its own interceptor
    // object.
    NetworkInterceptor instance = NetworkInterceptorFactory
        .newInstance();
    // Sets the scoped Context and MemCacheInfo on the new interceptor; nothing returns the
    // instance before this call.
    injectNetworkInterceptorMembers(instance);
    return instance;
  }

  public final UserApi getUserApi() {
    // Separate from the UserApi held inside UserRepository, which was built once through
    // userApiProvider; a screen given both holds two different UserApi objects.
    return UserApiFactory.provideUserApi(dataModule, getRetrofit(), getApiInvocationHandler());
  }

  public final PayApi getPayApi() {
    // Each call builds two Retrofit and client pairs, like the other API getters.
    return PayApiModule.providePayApi(dataModule, getRetrofit(), getApiInvocationHandler());
  }

  @Override
  public final com.app.gps.api.StrategyApi getStrategyApi() {
    // Uses a new ServiceProxyFactory over a fresh Retrofit and handler instead of a module provide
    // method; the same left-to-right order builds two Retrofit instances per call.
    return new app.network.ServiceProxyFactory(getRetrofit(), getApiInvocationHandler()).create(com.app.gps.api.StrategyApi.class);
  }

  /**
   * Each injector call below sets one member and the same instance is returned. Scoped values
   * (MemCacheInfo, UserRepository, Prefser, SessionHolder, Context) are the same object on
   * every screen. Each API getter call hands out a new object.
   */
  public final AboutActivity injectAboutActivityMembers(AboutActivity instance) {
    // Needs only one API, so this injection builds two Retrofit and client pairs and touches no
    // scoped value.
    AboutActivityInjector.injectAppConfigApi(instance, getAppConfigApi());
    return instance;
  }

  public final ModifyNicknameActivity injectModifyNicknameActivityMembers(
      ModifyNicknameActivity instance) {
    // The DeviceApi is new for this screen, while the MemCacheInfo on the next line is the shared
    // scoped one.
    ModifyNicknameActivityInjector.injectDeviceApi(instance, getDeviceApi());
    ModifyNicknameActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final GuidActivity injectGuidActivityMembers(GuidActivity instance) {
    // Only the scoped repository is set; the first screen to call userRepositoryProvider.get()
    // creates it, and later screens reuse it.
    GuidActivityInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public final TestActivity injectTestActivityMembers(TestActivity instance) {
    // The binder stores the scoped SessionHolder as the screen's config store, the same object the
    // web screen and the HTTP clients receive.
    TestActivityBinder.setConfigStore(instance, sessionHolderProvider.get());
    return instance;
  }

  public final WebActivity injectWebActivityMembers(WebActivity instance) {
    // Gets both session stores; they are distinct objects even though both come from the same
    // Prefser and Context.
    WebActivityBinder.injectSessionHolder(instance, sessionHolderProvider.get());
    WebActivityBinder.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final AddFriendActivity injectAddFriendActivityMembers(AddFriendActivity instance) {
    // With getUserApi on the next line, this injection runs two API getters and so builds 4
    // Retrofit instances and 4 OkHttpClients in total.
    AddFriendActivityInjector.injectDeviceApi(instance, getDeviceApi());
    AddFriendActivityInjector.injectUserApi(instance, getUserApi());
    AddFriendActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final AddGpsActivity injectAddGpsActivityMembers(AddGpsActivity instance) {
    AddGpsActivityInjector.injectDeviceApi(instance, getDeviceApi());
    AddGpsActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    // getProductApi is declared further down; the order of these three calls does not change which
    // objects are set.
    AddGpsActivityInjector.injectProductApi(instance, getProductApi());
    return instance;
  }

  public final CommandActivity injectCommandActivityMembers(CommandActivity instance) {
    CommandActivityInjector.injectDeviceApi(instance, getDeviceApi());
    CommandActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final Cars2MapActivity injectCars2MapActivityMembers(Cars2MapActivity instance) {
    // The Context set here is the application-level scoped Context from AppModule, not the
    // activity itself.
    Cars2MapActivityInjector.injectContext(instance, contextProvider.get());
    // Three API getters run in this method, DeviceApi, MessageApi and ConfigApi, so one injection
    // builds 6 Retrofit instances and 6 clients.
    Cars2MapActivityInjector.injectDeviceApi(instance, getDeviceApi());
    Cars2MapActivityInjector.injectMessageApi(instance, getMessageApi());
    Cars2MapActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    // Unlike the three APIs, the repository, MemCacheInfo and Prefser here are the same objects
    // every other screen holds.
    Cars2MapActivityInjector.injectUserRepository(instance, userRepositoryProvider.get());
    Cars2MapActivityInjector.injectPrefser(instance, prefserProvider.get());
    Cars2MapActivityInjector.injectConfigApi(instance, getConfigApi());
    return instance;
  }

  public final CooperationActivity injectCooperationActivityMembers(CooperationActivity instance) {
    // Same single-API injection as the about screen.
    CooperationActivityInjector.injectAppConfigApi(instance, getAppConfigApi());
    return instance;
  }

  /**
   * getNetworkInterceptor calls this on each new interceptor; it can also be used to fill an
   * interceptor created elsewhere.
   */
  public final NetworkInterceptor injectNetworkInterceptorMembers(NetworkInterceptor instance) {
    NetworkInterceptorInjector.injectContext(instance, contextProvider.get());
    // The MemCacheInfo is set as the token store, so the interceptor and every screen given
    // MemCacheInfo share one object.
    NetworkInterceptorInjector.injectTokenStore(instance, preferencesProvider.get());
    return instance;
  }

  public final MyInfoActivity injectMyInfoActivityMembers(MyInfoActivity instance) {
    // Sets two APIs from getters plus two scoped values, so the screen's UserApi differs from the
    // one inside its UserRepository.
    MyInfoActivityInjector.injectAppConfigApi(instance, getAppConfigApi());
    MyInfoActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    MyInfoActivityInjector.injectUserRepository(instance, userRepositoryProvider.get());
    MyInfoActivityInjector.injectUserApi(instance, getUserApi());
    return instance;
  }

  public final AddLocationActivity injectAddLocationActivityMembers(AddLocationActivity instance) {
    AddLocationActivityInjector.injectAppConfigApi(instance, getAppConfigApi());
    return instance;
  }

  public final PayActivity injectPayActivityMembers(PayActivity instance) {
    // Payment and order screens share the one scoped repository, so a change one of them makes
    // through it is visible to the other.
    PayActivityInjector.injectUserRepository(instance, userRepositoryProvider.get());
    PayActivityInjector.injectPayApi(instance, getPayApi());
    return instance;
  }

  public final CarFencesActivity injectCarFencesActivityMembers(CarFencesActivity instance) {
    CarFencesActivityInjector.injectDeviceApi(instance, getDeviceApi());
    CarFencesActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final GpsAlarmNotifySettingsActivity injectGpsAlarmNotifySettingsActivityMembers(
      GpsAlarmNotifySettingsActivity instance) {
    // Single-API injection; no scoped value is set.
    GpsAlarmNotifySettingsActivityInjector.injectDeviceApi(instance, getDeviceApi());
    return instance;
  }

  public final OrderListActivity injectOrderListActivityMembers(OrderListActivity instance) {
    OrderListActivityInjector.injectPayApi(instance, getPayApi());
    OrderListActivityInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public final GpsEventsActivity injectGpsEventsActivityMembers(GpsEventsActivity instance) {
    // Single-API injection like the alarm settings screen.
    GpsEventsActivityInjector.injectDeviceApi(instance, getDeviceApi());
    return instance;
  }

  public final CommandSendActivity injectCommandSendActivityMembers(CommandSendActivity instance) {
    CommandSendActivityInjector.injectDeviceApi(instance, getDeviceApi());
    CommandSendActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final GpsDeviceDetailActivity injectGpsDeviceDetailActivityMembers(
      GpsDeviceDetailActivity instance) {
    // The scoped value is set before the new DeviceApi; this order has no effect on the objects
    // set.
    GpsDeviceDetailActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    GpsDeviceDetailActivityInjector.injectDeviceApi(instance, getDeviceApi());
    return instance;
  }

  public final ModifyMyNicknameActivity injectModifyMyNicknameActivityMembers(
      ModifyMyNicknameActivity instance) {
    // Receives both a new UserApi and the repository, which holds a separate UserApi.
    ModifyMyNicknameActivityInjector.injectUserApi(instance, getUserApi());
    ModifyMyNicknameActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    ModifyMyNicknameActivityInjector.injectUserRepository(instance, userRepositoryProvider.get
            ());
    return instance;
  }

  public final SplashActivity injectSplashActivityMembers(SplashActivity instance) {
    // The launch screen gets a new ConfigApi together with the shared MemCacheInfo and Prefser.
    SplashActivityInjector.injectConfigApi(instance, getConfigApi());
    SplashActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    SplashActivityInjector.injectPrefser(instance, prefserProvider.get());
    return instance;
  }

  public final PositionReportService injectPositionReportServiceMembers(
      PositionReportService instance) {
    // Both services receive the same MemCacheInfo and Prefser instances that the activities
    // get.
    PositionReportServiceAccessor.setSession(instance, preferencesProvider.get());
    // Sets the same Prefser that getPrefser returns.
    PositionReportServiceAccessor.setPrefser(instance, prefserProvider.get());
    return instance;
  }

  /**
   * Mirrors the position report service, using GpsServiceAccessor in place of
   * PositionReportServiceAccessor.
   */
  public final GpsService injectGpsServiceMembers(GpsService instance) {
    GpsServiceAccessor.setSession(instance, preferencesProvider.get());
    GpsServiceAccessor.setPrefser(instance, prefserProvider.get());
    return instance;
  }

  public final MessageCenterActivity injectMessageCenterActivityMembers(
      MessageCenterActivity instance) {
    // Two API getters here, so four Retrofit and client pairs are built per injection.
    MessageCenterActivityInjector.injectDeviceApi(instance, getDeviceApi());
    MessageCenterActivityInjector.injectMessageApi(instance, getMessageApi());
    return instance;
  }

  public final UpgradeMemberActivity injectUpgradeMemberActivityMembers(
      UpgradeMemberActivity instance) {
    // Four members: two new APIs and two shared scoped values.
    UpgradeMemberActivityInjector.injectAppConfigApi(instance, getAppConfigApi());
    UpgradeMemberActivityInjector.injectPayApi(instance, getPayApi());
    UpgradeMemberActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    UpgradeMemberActivityInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public final ManagePersonActivity injectManagePersonActivityMembers(ManagePersonActivity instance) {
    // Shares the ProductApi construction with the add-device screen, but each screen receives its
    // own ProductApi.
    ManagePersonActivityInjector.injectDeviceApi(instance, getDeviceApi());
    ManagePersonActivityInjector.injectProductApi(instance, getProductApi());
    ManagePersonActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final SelectCars2MapActivity injectSelectCars2MapActivityMembers(
      SelectCars2MapActivity instance) {
    // Like the main map screen, it gets the scoped application Context rather than itself.
    SelectCars2MapActivityInjector.injectContext(instance, contextProvider.get());
    SelectCars2MapActivityInjector.injectDeviceApi(instance, getDeviceApi());
    SelectCars2MapActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final AddPersonActivity injectAddPersonActivityMembers(AddPersonActivity instance) {
    // Same two members as the change-person screen.
    AddPersonActivityInjector.injectDeviceApi(instance, getDeviceApi());
    AddPersonActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final MyFragment injectMyFragmentMembers(MyFragment instance) {
    // A fragment injected through the same component as the activities, so its repository is the
    // one the activities hold.
    MyFragmentInjector.injectUserRepository(instance, userRepositoryProvider.get());
    MyFragmentInjector.injectUserApi(instance, getUserApi());
    MyFragmentInjector.injectAppConfigApi(instance, getAppConfigApi());
    return instance;
  }

  public final CarFenceEditActivity injectCarFenceEditActivityMembers(CarFenceEditActivity instance) {
    // Same members as the fence list screen.
    CarFenceEditActivityInjector.injectDeviceApi(instance, getDeviceApi());
    CarFenceEditActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final CarsTravelActivity injectCarsTravelActivityMembers(CarsTravelActivity instance) {
    CarsTravelActivityInjector.injectDeviceApi(instance, getDeviceApi());
    // The repository is the shared one, while the DeviceApi is new.
    CarsTravelActivityInjector.injectUserRepository(instance, userRepositoryProvider.get());
    CarsTravelActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final ChangePersonActivity injectChangePersonActivityMembers(
      ChangePersonActivity instance) {
    // Device API plus the shared MemCacheInfo.
    ChangePersonActivityInjector.injectDeviceApi(instance, getDeviceApi());
    ChangePersonActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    return instance;
  }

  public final ResetPwdActivity injectResetPwdActivityMembers(ResetPwdActivity instance) {
    // The scoped value is fetched first, then a new UserApi is built.
    ResetPwdActivityInjector.injectMemCacheInfo(instance, preferencesProvider.get());
    ResetPwdActivityInjector.injectUserApi(instance, getUserApi());
    return instance;
  }

  public final LoginSmsFragment injectLoginSmsFragmentMembers(LoginSmsFragment instance) {
    // Takes Prefser directly in addition to the repository and a new UserApi.
    LoginSmsFragmentInjector.injectUserApi(instance, getUserApi());
    LoginSmsFragmentInjector.injectPrefser(instance, prefserProvider.get());
    LoginSmsFragmentInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public final LoginBindWxFragment injectLoginBindWxFragmentMembers(LoginBindWxFragment instance) {
    // Gets the repository plus a new UserApi.
    LoginBindWxFragmentInjector.injectUserApi(instance, getUserApi());
    LoginBindWxFragmentInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public final LoginPwdFragment injectLoginPwdFragmentMembers(LoginPwdFragment instance) {
    // Calls no API getter, so this injection builds no Retrofit or client of its own.
    LoginPwdFragmentInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public final FindPwdFragment injectFindPwdFragmentMembers(FindPwdFragment instance) {
    // Only a new UserApi; no scoped value is set.
    FindPwdFragmentInjector.injectUserApi(instance, getUserApi());
    return instance;
  }

  public final SmscodeFragment injectSmscodeFragmentMembers(SmscodeFragment instance) {
    // Repository first, then a new UserApi; both are set on the same fragment.
    SmscodeFragmentInjector.injectUserRepository(instance, userRepositoryProvider.get());
    SmscodeFragmentInjector.injectUserApi(instance, getUserApi());
    return instance;
  }

  public final SetPwdFragment injectSetPwdFragmentMembers(SetPwdFragment instance) {
    // Same two members as the SMS-code fragment, set in the opposite order.
    SetPwdFragmentInjector.injectUserApi(instance, getUserApi());
    SetPwdFragmentInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  public final ImageLoader2 injectImageLoader2Members(ImageLoader2 instance) {
    // A non-screen object given the same scoped MemCacheInfo and Prefser as the services.
    ImageLoader2Injector.injectMemCacheInfo(instance, preferencesProvider.get());
    ImageLoader2Injector.injectPrefser(instance, prefserProvider.get());
    return instance;
  }

  public final ProductApi getProductApi() {
    // Called by the add-device and manage-person injectors; each call builds two Retrofit and
    // client pairs.
    return ProductApiModule.provideProductApi(dataModule, getRetrofit(), getApiInvocationHandler());
  }

  @Override
  public void inject(AboutActivity activity) {
    // Forwards to the member injector; the returned instance is the same object and is ignored
    // here.
    injectAboutActivityMembers(activity);
  }

  @Override
  public void inject(ModifyNicknameActivity activity) {
    // Same forwarding pattern as the about screen.
    injectModifyNicknameActivityMembers(activity);
  }

  @Override
  public void inject(GuidActivity activity) {
    injectGuidActivityMembers(activity);
  }

  @Override
  public void inject(TestActivity activity) {
    injectTestActivityMembers(activity);
  }

  @Override
  public void inject(WebActivity activity) {
    injectWebActivityMembers(activity);
  }

  @Override
  public void inject(AddFriendActivity activity) {
    injectAddFriendActivityMembers(activity);
  }

  @Override
  public void inject(AddGpsActivity activity) {
    injectAddGpsActivityMembers(activity);
  }

  @Override
  public void inject(CommandActivity activity) {
    injectCommandActivityMembers(activity);
  }

  @Override
  public void inject(Cars2MapActivity activity) {
    injectCars2MapActivityMembers(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
  }

  @Override
  public void inject(CooperationActivity activity) {
    injectCooperationActivityMembers(activity);
  }

  @Override
  public void inject(MyInfoActivity activity) {
    injectMyInfoActivityMembers(activity);
  }

  @Override
  public void inject(AddLocationActivity activity) {
    injectAddLocationActivityMembers(activity);
  }

  @Override
  public void inject(PayActivity activity) {
    injectPayActivityMembers(activity);
  }

  @Override
  public void inject(CarFencesActivity activity) {
    injectCarFencesActivityMembers(activity);
  }

  @Override
  public void inject(GpsAlarmNotifySettingsActivity activity) {
    injectGpsAlarmNotifySettingsActivityMembers(activity);
  }

  @Override
  public void inject(OrderListActivity activity) {
    injectOrderListActivityMembers(activity);
  }

  @Override
  public void inject(GpsEventsActivity activity) {
    injectGpsEventsActivityMembers(activity);
  }

  @Override
  public void inject(CommandSendActivity activity) {
    injectCommandSendActivityMembers(activity);
  }

  @Override
  public void inject(GpsDeviceDetailActivity activity) {
    injectGpsDeviceDetailActivityMembers(activity);
  }

  @Override
  public void inject(ModifyMyNicknameActivity activity) {
    injectModifyMyNicknameActivityMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivityMembers(activity);
  }

  @Override
  public void inject(PositionReportService instance) {
    // Services go through the same forwarding pattern as the activities.
    injectPositionReportServiceMembers(instance);
  }

  @Override
  public void inject(GpsService instance) {
    injectGpsServiceMembers(instance);
  }

  @Override
  public void inject(MessageCenterActivity activity) {
    injectMessageCenterActivityMembers(activity);
  }

  @Override
  public void inject(UpgradeMemberActivity activity) {
    injectUpgradeMemberActivityMembers(activity);
  }

  @Override
  public void inject(ManagePersonActivity activity) {
    injectManagePersonActivityMembers(activity);
  }

  @Override
  public void inject(SelectCars2MapActivity activity) {
    injectSelectCars2MapActivityMembers(activity);
  }

  @Override
  public void inject(AddPersonActivity activity) {
    injectAddPersonActivityMembers(activity);
  }

  @Override
  public void inject(MyFragment instance) {
    // The fragment overload forwards the same way.
    injectMyFragmentMembers(instance);
  }

  @Override
  public void inject(CarFenceEditActivity activity) {
    injectCarFenceEditActivityMembers(activity);
  }

  @Override
  public void inject(CarsTravelActivity activity) {
    injectCarsTravelActivityMembers(activity);
  }

  @Override
  public void inject(ChangePersonActivity activity) {
    injectChangePersonActivityMembers(activity);
  }

  @Override
  public void inject(ResetPwdActivity activity) {
    injectResetPwdActivityMembers(activity);
  }

  @Override
  public void inject(LoginSmsFragment instance) {
    injectLoginSmsFragmentMembers(instance);
  }

  @Override
  public void inject(LoginBindWxFragment instance) {
    injectLoginBindWxFragmentMembers(instance);
  }

  @Override
  public void inject(LoginPwdFragment instance) {
    injectLoginPwdFragmentMembers(instance);
  }

  @Override
  public void inject(FindPwdFragment instance) {
    injectFindPwdFragmentMembers(instance);
  }

  @Override
  public void inject(SmscodeFragment instance) {
    injectSmscodeFragmentMembers(instance);
  }

  @Override
  public void inject(SetPwdFragment instance) {
    injectSetPwdFragmentMembers(instance);
  }

  @Override
  public void inject(ImageLoader2 instance) {
    // Lets ImageLoader2 receive its members through the component interface.
    injectImageLoader2Members(instance);
  }

  @Override
  public Prefser getPrefser() {
    // Returns the scoped Prefser, the same instance every injector hands out.
    return prefserProvider.get();
  }

  @Override
  public AppUpdateApi getAppUpdateApi() {
    // Calls an instance method on dataModule, unlike the static module methods the other API
    // getters use, but it still builds two Retrofit and client pairs through the argument getters.
    return dataModule.provideAppUpdateApi(getRetrofit(), getApiInvocationHandler());
  }

  /**
   * Holds the modules until build; both setters return this so calls can be chained.
   */
  public static final class Builder {
    public AppModule appModule;

    public DataModule dataModule;

    public Builder() {
    }

    public Builder setAppModule(AppModule module) {
      // checkNotNull throws NullPointerException on null; calling the setter again replaces the
      // earlier module.
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when setAppModule was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // A DataModule is optional and defaults to a new instance.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // The Builder keeps its modules, so a second build returns another component that shares the
      // module objects but has its own scoped singletons.
      return new DaggerAppComponent(appModule, dataModule);
    }

    public Builder setDataModule(DataModule dataModule) {
      // Rejects null the same way setAppModule does; leaving this unset is allowed because build
      // supplies a default.
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}
