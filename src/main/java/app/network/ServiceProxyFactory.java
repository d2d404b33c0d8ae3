package app.network;

import java.lang.reflect.Proxy;

import retrofit2.Retrofit;

/**
 * used to create service instance from retrofit with methods overridden
 */
public class ServiceProxyFactory {

    public ApiInvocationHandler handler;
    public Retrofit retrofit;

    public ServiceProxyFactory(Retrofit retrofit, ApiInvocationHandler handler) {
        this.retrofit = retrofit;
        this.handler = handler;
    }

    /**
     * A handler holds a single target, so each proxy gets its own handler, sharing the token state
     * of the given one; creating another service leaves the proxies built before it alone.
     */
    public <T> T create(Class<T> service) {
        Object target = retrofit.create(service);
        ApiInvocationHandler serviceHandler = new ApiInvocationHandler(retrofit, null, handler.tokenState);
        serviceHandler.setTarget(target);
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service},
                serviceHandler);
    }
}
