/*
 * Builds the config API the way the app's dependency graph does, but with its base URL pointing at
 * a MockWebServer, and checks how the code, msg and data envelope is unwrapped. Setup stores the
 * server URL and a token in preferences before the interceptor, client, Retrofit and invocation
 * handler are made from them. Each test enqueues one answer before calling, then asserts the
 * emitted value or error and, where needed, the request the server recorded.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.api.retrofit.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.api.AppConfigApi;
import app.api.ConfigApi;
import app.api.token.TokenState;
import app.auth.UnauthorizedEvent;
import app.di.ApiInvocationHandlerFactory;
import app.di.ConfigApiModule;
import app.di.DataModule;
import app.di.HttpClientFactory;
import app.di.RetrofitFactory;
import app.di.TokenStateModule;
import app.user.session.UserSessionFactory;
import io.reactivex.rxjava3.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import retrofit2.Retrofit;
import storage.Prefser;
import user.session.SessionHolderFactory;

/** An API call built as the app's object graph builds it, against a server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseEnvelopeTest {
    /**
     * A new server for each test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private ConfigApi api;
    private Retrofit retrofit;
    private ApiInvocationHandler handler;

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Prefser prefser = new Prefser(app);
        // The base URL and token are written before any of the objects below are built from this
        // same Prefser.
        prefser.put(ServerSettings.BASE_URL, server.url("/").toString());
        prefser.put("token", "t-1");
        NetworkInterceptor interceptor = NetworkInterceptorFactory.newInstance();
        // The interceptor gets its token store from a session built on the same preferences, which
        // is how t-1 reaches the request header checked later.
        NetworkInterceptorInjector.injectTokenStore(interceptor, UserSessionFactory.newInstance(prefser, app));
        DataModule module = new DataModule();
        TokenState tokenState = TokenStateModule.provideTokenState(module).get();
        retrofit = RetrofitFactory.provideRetrofit(module, app,
                HttpClientFactory.provideHttpClient(module, interceptor, tokenState, SessionHolderFactory.newInstance()), prefser);
        handler = ApiInvocationHandlerFactory.provideApiInvocationHandler(module, retrofit, prefser, tokenState);
        api = ConfigApiModule.provideConfigApi(module, retrofit, handler);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void codeZeroGivesTheDataOfAGzippedAnswerAndTheTokenIsSent() throws Exception {
        // The body is gzipped by hand and marked with Content-Encoding, so the client has to
        // inflate it before the envelope can be read.
        Buffer gzipped = new Buffer();
        try (BufferedSink sink = Okio.buffer(new GzipSink(gzipped))) {
            sink.writeUtf8("{\"code\":0,\"msg\":\"success\",\"data\":\"on\"}");
        }
        server.enqueue(new MockResponse().addHeader("Content-Encoding", "gzip").setBody(gzipped));

        // With code 0 the call emits only the data field, here "on", and not the whole envelope.
        api.getConfig("PERSONAL_GPS_OPEN_AD").test().awaitDone(5, TimeUnit.SECONDS).assertValue("on");
        RecordedRequest request = server.takeRequest();
        assertEquals("/sys/config/getConfig?key=PERSONAL_GPS_OPEN_AD", request.getPath());
        assertEquals("t-1", request.getHeader("token"));
    }

    @Test
    public void anotherCodeGivesApiExceptionWithTheMessageAnd401PostsUnauthorized() {
        // Subscribed before the request is made, so the event posted while the error is handled is
        // counted.
        TestObserver<UnauthorizedEvent> unauthorized = EventBus.getDefault().toObservable(UnauthorizedEvent.class).test();
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"token失效\"}"));

        // The error keeps the server's code and uses its msg as the exception message.
        api.getConfig("k").test().awaitDone(5, TimeUnit.SECONDS).assertError(e ->
                e instanceof ApiException && ((ApiException) e).code == 401 && "token失效".equals(e.getMessage()));
        unauthorized.assertValueCount(1);
    }

    @Test
    public void aServiceStillAnswersAfterItsFactoryCreatedAnother() {
        // A separate factory over the same Retrofit and handler. Creating a second service from it
        // must leave the first one working.
        ServiceProxyFactory factory = new ServiceProxyFactory(retrofit, handler);
        ConfigApi config = factory.create(ConfigApi.class);
        factory.create(AppConfigApi.class);
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"success\",\"data\":\"on\"}"));

        config.getConfig("k").test().awaitDone(5, TimeUnit.SECONDS).assertValue("on");
    }
}
