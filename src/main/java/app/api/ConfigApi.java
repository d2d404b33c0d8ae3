package app.api;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 配置参数API
 */
public interface ConfigApi {

    /**
     * 获取配置参数
     */
    @GET("sys/config/getConfig")
    Observable<String> getConfig(@Query("key") String key);
}
