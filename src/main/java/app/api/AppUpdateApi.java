/*
 * Retrofit service for app updates. A query-only GET checks for a newer build of a package and
 * version code, and a multipart POST uploads a new build with a note and flags.
 */
package app.api;

import app.api.model.AppUpdateInfo;
import app.api.token.TokenRequired;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface AppUpdateApi {

    /**
     * No body is sent; every argument becomes a query parameter, and the int and booleans go as
     * their text form.
     */
    @GET("sys/appupdate/checkNewVersion")
    Observable<AppUpdateInfo> checkNewVersion(@Query("pkg") String pkg,
                                       @Query("verCode") int verCode,
                                       @Query("isAuto") boolean isAuto,
                                       @Query("needRelease") boolean needRelease);

    /**
     * The note, both flags and the file each travel as a separate part; the file part carries its
     * own name and headers.
     */
    @Multipart
    @TokenRequired
    @POST("sys/appupdate/upload")
    Observable<String> uploadAppUpdate(@Part("note") RequestBody note,
                                @Part("forceUp") boolean forceUp,
                                @Part("release") boolean release,
                                @Part MultipartBody.Part file
    );
}
