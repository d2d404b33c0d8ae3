/*
 * Retrofit GET that loads the app's cooperation contact settings as an RxJava Observable.
 */
package app.api;

import app.api.model.CooperationInfo;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface AppConfigApi {

    @GET("app/appConfig")
    Observable<CooperationInfo> getAppConfig();
}
