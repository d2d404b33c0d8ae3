package app.network;

import java.lang.reflect.Proxy;

import s.s_2;

/**
 * used to create service instance from retrofit with methods overridden
 */
public class ServiceProxyFactory {

    public ApiInvocationHandler handler;
    public s_2 retrofit;

    public ServiceProxyFactory(s_2 retrofit, ApiInvocationHandler handler) {
        this.retrofit = retrofit;
        this.handler = handler;
    }

    /**
     * The handler is shared and holds a single target, so each call replaces the target used by
     * every proxy built with it.
     */
    public <T> T create(Class<T> service) {
        Object target = retrofit.b(service);
        handler.setTarget(target);
        return (T) Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service},
                handler);
    }
}
