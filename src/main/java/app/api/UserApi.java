package app.api;

import com.brimevex.gps.api.entity.UserInfo;

import app.api.model.TokenInfo;
import app.api.model.WxTokenInfo;
import app.api.request.ChangePasswordRequest;
import app.api.request.ForgetPasswordRequest;
import app.api.request.LoginRequest;
import app.api.request.SetPasswordRequest;

import k.c.a.b.e_2;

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

/**
 * Retrofit service for login, password, binding and profile calls.
 */
public interface UserApi {
    @POST("sys/login")
    e_2<TokenInfo>login(@Body LoginRequest request);

    @POST("sys/logout")
    e_2<Response<String>>logout();

    /**
     * All three values are passed through unchanged. A null value is left out of the URL.
     */
    @POST("sys/mobLogin")
    e_2<TokenInfo>mobLogin(@Query("opToken") String opToken,
                           @Query("operator") String operator,
                           @Query("token") String token
    );

    @POST("wxapp/user/bindWx")
    e_2<Response<String>>bindWx(@Query("code") String code);

    @PUT("app/user/forgetPassword")
    e_2<Boolean> forgetPassword(@Body ForgetPasswordRequest r);


    @PUT("app/user/password")
    e_2<Boolean> changePassword(@Body ChangePasswordRequest r);

    @GET("sms/send")
    e_2<Boolean> sendSms(@Query("mobile") String mobile, @Query("type") String type);

    @POST("wxapp/user/wxLogin")
    e_2<WxTokenInfo> wxLogin(@Query("code") String code);

    @POST("wxapp/user/wxLoginWithPhone")
    e_2<TokenInfo> wxLoginWithPhone(@Query("openId") String openId,
                                    @Query("wxAk") String wxAk,
                                    @Query("phone") String phone,
                                    @Query("password") String password,
                                    @Query("smsCode") String smsCode
    );

    @POST("wxapp/user/unBindWx")
    e_2<Response<String>> unbindWx();

    @GET("sys/user/info")
    e_2<UserInfo> getUserInfo();

    @PUT("app/user/setPassword")
    e_2<Boolean>setPassword(@Body SetPasswordRequest request);

    /**
     * The part name closes Retrofit's quoting so that the part is sent with the file name
     * avatar.png.
     */
    @Multipart
    @POST("sys/user/uploadAvatar")
    e_2<String> uploadAvatar(@Part("avatar\"; filename=\"avatar.png") RequestBody requestBody);

    /**
     * The part is unnamed because the MultipartBody.Part supplies its own name and filename.
     */
    @Multipart
    @POST("app/oss/upload")
    e_2<String> uploadOssFile(@Part MultipartBody.Part file);

    /**
     * The result is typed as Object, so the body has no fixed shape, and callers must inspect it
     * at runtime.
     */
    @GET("wxinfo/myinfo")
    e_2<Object> getWxInfo();

    @PUT("app/user/avatar")
    e_2<Boolean>updateAvatar(@Query("avatar") String avatar);

    @PUT("sys/user/editNickname")
    e_2<Boolean> editNickname(@Query("nickName") String nickName);

    /**
     * The Response wrapper exposes the HTTP status, so a caller can tell a failed lookup apart
     * from a decoded UserInfo.
     */
    @GET("sys/user/findUser")
    e_2<Response<UserInfo>>findUser(@Query("phone") String phone);
}
