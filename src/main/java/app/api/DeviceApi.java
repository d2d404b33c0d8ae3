package app.api;

import com.brimevex.gps.api.entity.CommandType;
import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.actmap.model.DeviceAlarm;
import com.brimevex.gps.ui.actmap.model.DeviceStatus;
import com.brimevex.gps.ui.actmap.model.Geofence;
import com.brimevex.gps.ui.actmap.model.NotificationSetting;

import app.api.model.Page;
import app.track.model.DeviceCommand;
import app.track.model.DeviceEvent;
import app.track.model.ShareMsgInfo;
import app.track.model.TrackPositions;

import k.c.a.b.e_2;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service for device, position, geofence, alarm and share endpoints. The relative paths
 * resolve against the base URL of the Retrofit instance that creates it.
 */
public interface DeviceApi {

    @GET("api/ccwgps/notificationSettings")
    @Headers("Content-Type: application/json;charset=UTF-8")
    e_2<NotificationSetting> getNotificationSettings();

    @PUT("api/ccwgps/notificationSettings")
    @Headers("Content-Type: application/json;charset=UTF-8")
    e_2<NotificationSetting> updateNotificationSettings(@Body RequestBody settings);

    @GET("device/list")
    e_2<List<Device>> listDevices(@Query("deptId") String deptId);

    /**
     * startTime and endTime are sent exactly as the caller formats them. withStop goes out as the
     * text true or false.
     */
    @GET("gps/trackPos")
    e_2<TrackPositions> getTrackPositions(
            @Query("imei") String imei
            , @Query("startTime") String startTime
            , @Query("endTime") String endTime
            , @Query("withStop") boolean withStop
    );

    @GET("gps/lastPosition")
    e_2<List<DeviceStatus>>listLastPositions(
            @Query("lastQueryPositionTime") long lastQueryPositionTime
            ,@Query("deptId") String deptId);

    @GET("geofence")
    e_2<List<Geofence>> listGeofences(@Query("deviceImei") String deviceImei);
    @POST("geofence")
    e_2<String> addGeofence(@Body Geofence geofence);

    @GET("command/cmdForDevice")
    e_2<List<CommandType>> listCommandTypes(@Query("imei") String imei);

    /**
     * Wrapping the body in Response lets the caller read the HTTP status and headers, not only the
     * decoded body.
     */
    @POST("command/sendCmd")
    e_2<Response<String>> sendCommand(@Body DeviceCommand command);

    /**
     * geoId is URL-encoded into the path segment, so characters such as a slash cannot add extra
     * path levels.
     */
    @DELETE("geofence/{geoId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    e_2<Response<Void>> deleteGeofence(@Path("geoId") String geoId);

    @PUT("geofence")
    @Headers("Content-type: application/json; charset=UTF-8")
    e_2<String> updateGeofence(@Body Geofence geofence);

    @GET("api/ccwgps/alarm/byImei/{imei}")
    e_2<DeviceAlarm> getAlarmByDevId(@Path("imei") String imei);

    @POST("sharemsg/inviteFriend")
    e_2<String> inviteFriend(@Query("imei") String imei);

    @GET("sharemsg/info/{id}")
    e_2<Response<ShareMsgInfo>> getShareMsgInfo(@Path("id") String id);

    @GET("sharemsg/accept/{id}")
    e_2<Response<String>> acceptShare(@Path("id") String id, @Query("accept") Boolean accept);

    @GET("sharemsg/startShare")
    e_2<String> startShare();

    @POST("device/userAddDevice")
    e_2<Response<String>> addDevice(@Body Device device);

    @GET("device/userDelDevice")
    e_2<Response<String>> removeDevice(@Query("imei") String imei);

    @POST("device/upDeviceName")
    e_2<Response<String>> updateDeviceName(@Query("imei") String imei, @Query("plateNo") String plateNo);

    @GET("gps/postion/{imei}")
    e_2<Response<DeviceStatus>> getDeviceInfo(@Path("imei") String imei);

    /**
     * The third part name closes Retrofit's quoting and adds a filename, so that part's
     * Content-Disposition carries avatarPic.png as its file name.
     */
    @Multipart
    @POST("device/upDeviceAvatar")
    e_2<Response<String>> uploadAvatar(@Part("imei") RequestBody imei, @Part("avatar") RequestBody avatar, @Part("avatarPic\"; filename=\"avatarPic.png") RequestBody avatarPic);

    /**
     * Each element of alarmType becomes its own query pair, for example alarmType=a&alarmType=b. A
     * null list or null elements add nothing. The same applies to eventTypes below.
     */
    @GET("alarm/alarms")
    e_2<Page<DeviceAlarm>> listAlarms(@Query("imei") String imei,
                                      @Query("startTime") String startTime,
                                      @Query("endTime") String endTime,
                                      @Query("pageNum") long pageNum,
                                      @Query("pageSize") long pageSize,
                                      @Query("alarmType") List<String> alarmType);

    @GET("alarm/msgs")
    e_2<Page<DeviceEvent>> listAlarmMsgs(@Query("deviceId") String deviceId,
                                         @Query("startTime") String startTime,
                                         @Query("endTime") String endTime,
                                         @Query("pageNum") long pageNum,
                                         @Query("pageSize") long pageSize,
                                         @Query("eventTypes") List<String> eventTypes);

    @GET("device/getWsId")
    e_2<List<String>> getWsIds(@Query("imei") String imei);
}
