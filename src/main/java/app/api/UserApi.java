/*
 * Retrofit service for account calls: several login variants, logout, wx binding, password and SMS
 * calls, user lookups, and avatar and nickname updates. Login calls emit a TokenInfo or
 * WxTokenInfo. Calls typed with Response expose the HTTP status and body as data. The rest emit
 * only the converted body and signal an error on a non-2xx status.
 */
package app.api;

import com.brimevex.gps.api.entity.UserInfo;

import app.api.model.TokenInfo;
import app.api.model.WxTokenInfo;
import app.account.vo.FindPwdInfo;
import app.account.vo.LoginRequest;
import app.account.vo.ModifyPwdInfo;
import app.account.vo.SetPwdInfo;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * LoginRequest goes as the request body, unlike the other login calls, which send only query
     * parameters.
     */
    @POST("sys/login")
    Observable<TokenInfo>login(@Body LoginRequest request);

    @POST("sys/logout")
    Observable<Response<String>>logout();

    /**
     * Three query parameters; any null one is dropped from the URL.
     */
    @POST("sys/mobLogin")
    Observable<TokenInfo>mobLogin(@Query("opToken") String opToken,
                           @Query("operator") String operator,
                           @Query("token") String token
    );

    @POST("wxapp/user/bindWx")
    Observable<Response<String>>bindWx(@Query("code") String code);

    /**
     * These PUTs send their value object as the JSON body and emit the server's Boolean reply.
     */
    @PUT("app/user/forgetPassword")
    Observable<Boolean> forgetPassword(@Body FindPwdInfo r);


    @PUT("app/user/password")
    Observable<Boolean> changePassword(@Body ModifyPwdInfo r);

    @GET("sms/send")
    Observable<Boolean> sendSms(@Query("mobile") String mobile, @Query("type") String type);

    @POST("wxapp/user/wxLogin")
    Observable<WxTokenInfo> wxLogin(@Query("code") String code);

    @POST("wxapp/user/wxLoginWithPhone")
    Observable<TokenInfo> wxLoginWithPhone(@Query("openId") String openId,
                                    @Query("wxAk") String wxAk,
                                    @Query("phone") String phone,
                                    @Query("password") String password,
                                    @Query("smsCode") String smsCode
    );

    @POST("wxapp/user/unBindWx")
    Observable<Response<String>> unbindWx();

    @GET("sys/user/info")
    Observable<UserInfo> getUserInfo();

    @PUT("app/user/setPassword")
    Observable<Boolean>setPassword(@Body SetPwdInfo request);

    /**
     * As with the device avatar, the part name embeds a filename. The header reads name="avatar";
     * filename="avatar.png", so the body is sent as a file part.
     */
    @Multipart
    @POST("sys/user/uploadAvatar")
    Observable<String> uploadAvatar(@Part("avatar\"; filename=\"avatar.png") RequestBody requestBody);

    /**
     * The MultipartBody.Part carries its own name and headers, so the annotation gives no name.
     */
    @Multipart
    @POST("app/oss/upload")
    Observable<String> uploadOssFile(@Part MultipartBody.Part file);

    /**
     * Declared as Object, so the reply has no fixed model type and its runtime shape depends on
     * the converter.
     */
    @GET("wxinfo/myinfo")
    Observable<Object> getWxInfo();

    @PUT("app/user/avatar")
    Observable<Boolean>updateAvatar(@Query("avatar") String avatar);

    @PUT("sys/user/editNickname")
    Observable<Boolean> editNickname(@Query("nickName") String nickName);

    /**
     * Response lets the caller treat an error status as data instead of an error signal.
     */
    @GET("sys/user/findUser")
    Observable<Response<UserInfo>>findUser(@Query("phone") String phone);
}
