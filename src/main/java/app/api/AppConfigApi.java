package app.api;

import app.api.model.CooperationInfo;

import k.c.a.b.e_2;

import retrofit2.http.GET;

/**
 * Loads the app configuration into a CooperationInfo.
 */
public interface AppConfigApi {

    @GET("app/appConfig")
    e_2<CooperationInfo> getAppConfig();
}
