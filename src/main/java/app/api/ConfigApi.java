package app.api;

import k.c.a.b.e_2;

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
    e_2<String> getConfig(@Query("key") String key);
}
