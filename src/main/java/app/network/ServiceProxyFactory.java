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
     * The handler is shared and holds a single target, so each call replaces the target used by
     * every proxy built with it.
     */
    public <T> T create(Class<T> service) {
        Object target = retrofit.create(service);
        handler.setTarget(target);
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service},
                handler);
    }
}
