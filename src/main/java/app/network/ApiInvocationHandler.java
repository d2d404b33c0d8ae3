/*
 * Acts as the java.lang.reflect.Proxy handler that every call on a Retrofit service passes
 * through. For each call it writes into TokenState whether the method carries TokenRequired. It
 * then invokes the same method on the Retrofit-created target and attaches a retryWhen. That
 * retryWhen posts UnauthorizedEvent for an ApiException with code 401 and then re-emits the error.
 * setTarget must be called before the first call, and every proxied method must return an
 * Observable.
 */
package app.network;

import com.brimevex.gps.api.retrofit.ApiException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.api.token.TokenRequired;
import app.api.token.TokenState;
import app.auth.UnauthorizedEvent;
import com.brimevex.common.bus.EventBus;
import storage.Prefser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import retrofit2.Retrofit;
import retrofit2.http.Query;

/**
 * The type Api invocation handler.
 */
public class ApiInvocationHandler implements InvocationHandler {

    /**
     * ServiceProxyFactory passes one TokenState to each handler it builds, so this flag is shared
     * and holds the value from whichever call ran most recently.
     */
    public TokenState tokenState;
    public Object target;

    public ApiInvocationHandler(Retrofit retrofit, Prefser prefser,
                                TokenState tokenState) {
        this.tokenState = tokenState;
    }

    // 更新token认证状态
    public final void updateTokenState(Method method, Object[] args) {
        Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();
        if (parameterAnnotationsArray != null && parameterAnnotationsArray.length > 0) {
            for (int i = 0; i < parameterAnnotationsArray.length; i++) {
                Annotation[] parameterAnnotations = parameterAnnotationsArray[i];
                for (int j = 0; j < parameterAnnotations.length; j++) {
                    Annotation annotation = parameterAnnotations[j];
                    if (annotation instanceof Query) {
                        "token".equals(((Query) annotation).value());
                    }
                }
            }
        }
        // Only method-level annotations count. A method without TokenRequired resets the flag to
        // false and clears the value an earlier call left behind.
        boolean hasTokenRequired = false;
        Annotation[] annotations = method.getAnnotations();
        for (Annotation annotation : annotations) {
            hasTokenRequired |= annotation instanceof TokenRequired;
        }
        tokenState.setTokenRequired(hasTokenRequired);
    }

    /**
     * The cast assumes an Observable return type. A different return type throws
     * ClassCastException here, and that exception is not caught. Reflection failures, including an
     * exception thrown by the target method itself, are turned into an error stream carrying
     * ApiException code -100.
     */
    public final Observable<?> invokeService(Method method, Object[] args) {
        try {
            // call before service invoke, to check whether request token
            updateTokenState(method, args);
            return (Observable<?>) method.invoke(target, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return Observable.error(new ApiException(-100, "method call error"));
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        final AtomicInteger refreshCount = new AtomicInteger(3);
        final AtomicInteger refreshTokenCount = new AtomicInteger(10);
        Observable<?> service = invokeService(method, args);
        // The handler maps every error back to Observable.error of the same throwable. The retry
        // signal therefore always terminates, no resubscription happens, and the subscriber
        // receives the original error.
        return service.retryWhen(observable -> observable.flatMap(throwable -> {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                int code = httpException.code();
                if (code == 401) {
                    // Reading the error body with string() consumes it. If the body is not a JSON
                    // object, parseString or getAsJsonObject throws an unchecked exception. RxJava
                    // then delivers that exception as the stream error in place of the
                    // HttpException.
                    ResponseBody body = httpException.response().errorBody();
                    if (body != null) {
                        try {
                            String string = body.string();
                            JsonObject jsonObject = JsonParser.parseString(string).getAsJsonObject();
                            if (jsonObject.has("status")) {
                                jsonObject.get("status").toString();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (throwable instanceof ApiException) {
                ApiException exception = (ApiException) throwable;
                int code = exception.code;
                if (code == 401) {
                    // This posts an event only. The stream still fails below with the same
                    // ApiException, so the subscriber gets the error as well.
                    EventBus.getDefault().post(new UnauthorizedEvent());
                }
            }
            return Observable.error(throwable);
        }));
    }
}
