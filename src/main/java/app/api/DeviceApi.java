/*
 * Retrofit service for the tracking backend. It covers device lists and last positions, track
 * history, geofences, device commands, alarms and event messages, sharing, and device profile
 * edits. Every call returns an RxJava Observable. Calls typed Observable<Response<...>> hand the
 * caller the raw HTTP response, including its status. The others emit only the converted body and
 * signal an error on a non-2xx status. Retrofit fills in path and query values at call time, and a
 * null query value drops that parameter from the URL.
 */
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

import io.reactivex.rxjava3.core.Observable;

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

public interface DeviceApi {

    @GET("api/ccwgps/notificationSettings")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<NotificationSetting> getNotificationSettings();

    /**
     * Takes a prebuilt RequestBody, so the caller serializes the settings itself; the reply is
     * converted back into a NotificationSetting.
     */
    @PUT("api/ccwgps/notificationSettings")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<NotificationSetting> updateNotificationSettings(@Body RequestBody settings);

    @GET("device/list")
    Observable<List<Device>> listDevices(@Query("deptId") String deptId);

    /**
     * startTime and endTime are passed as plain strings, so the caller decides their format;
     * withStop is sent as true or false.
     */
    @GET("gps/trackPos")
    Observable<TrackPositions> getTrackPositions(
            @Query("imei") String imei
            , @Query("startTime") String startTime
            , @Query("endTime") String endTime
            , @Query("withStop") boolean withStop
    );

    /**
     * lastQueryPositionTime goes as its decimal text; a null deptId is left out of the query.
     */
    @GET("gps/lastPosition")
    Observable<List<DeviceStatus>>listLastPositions(
            @Query("lastQueryPositionTime") long lastQueryPositionTime
            ,@Query("deptId") String deptId);

    @GET("geofence")
    Observable<List<Geofence>> listGeofences(@Query("deviceImei") String deviceImei);
    /**
     * Adding and updating both send the whole Geofence as the body, while deletion needs only its
     * id in the path.
     */
    @POST("geofence")
    Observable<String> addGeofence(@Body Geofence geofence);

    @GET("command/cmdForDevice")
    Observable<List<CommandType>> listCommandTypes(@Query("imei") String imei);

    /**
     * Returning Response lets the caller read the status and body of a rejected command instead of
     * receiving an error signal.
     */
    @POST("command/sendCmd")
    Observable<Response<String>> sendCommand(@Body DeviceCommand command);

    /**
     * geoId is URL-encoded into the path segment before the request is sent.
     */
    @DELETE("geofence/{geoId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<String>> deleteGeofence(@Path("geoId") String geoId);

    /**
     * Header names are case-insensitive, so this Content-type line sets the same header as the
     * Content-Type lines elsewhere.
     */
    @PUT("geofence")
    @Headers("Content-type: application/json; charset=UTF-8")
    Observable<String> updateGeofence(@Body Geofence geofence);

    @GET("api/ccwgps/alarm/byImei/{imei}")
    Observable<DeviceAlarm> getAlarmByDevId(@Path("imei") String imei);

    @GET("api/ccwgps/alarm/ignore/{alarmId}")
    Observable<String> ignoreAlarm(@Path("alarmId") String alarmId);

    @POST("sharemsg/inviteFriend")
    Observable<String> inviteFriend(@Query("imei") String imei);

    @GET("sharemsg/info/{id}")
    Observable<Response<ShareMsgInfo>> getShareMsgInfo(@Path("id") String id);

    /**
     * accept is a boxed Boolean; passing null omits the accept parameter altogether rather than
     * sending false.
     */
    @GET("sharemsg/accept/{id}")
    Observable<Response<String>> acceptShare(@Path("id") String id, @Query("accept") Boolean accept);

    @GET("sharemsg/startShare")
    Observable<String> startShare();

    @POST("device/userAddDevice")
    Observable<Response<String>> addDevice(@Body Device device);

    @GET("device/userDelDevice")
    Observable<Response<String>> removeDevice(@Query("imei") String imei);

    @POST("device/upDeviceName")
    Observable<Response<String>> updateDeviceName(@Query("imei") String imei, @Query("plateNo") String plateNo);

    @GET("gps/postion/{imei}")
    Observable<Response<DeviceStatus>> getDeviceInfo(@Path("imei") String imei);

    /**
     * The third part name embeds a quote and a filename, so its Content-Disposition reads
     * name="avatarPic"; filename="avatarPic.png" and the part is sent as a file, while imei and
     * avatar stay plain named parts.
     */
    @Multipart
    @POST("device/upDeviceAvatar")
    Observable<Response<String>> uploadAvatar(@Part("imei") RequestBody imei, @Part("avatar") RequestBody avatar, @Part("avatarPic\"; filename=\"avatarPic.png") RequestBody avatarPic);

    /**
     * Each entry of alarmType becomes its own parameter, so ["a","b"] yields
     * alarmType=a&alarmType=b. An empty list adds none, and null drops the key. pageNum precedes
     * pageSize here.
     */
    @GET("alarm/alarms")
    Observable<Page<DeviceAlarm>> listAlarms(@Query("imei") String imei,
                                      @Query("startTime") String startTime,
                                      @Query("endTime") String endTime,
                                      @Query("pageNum") long pageNum,
                                      @Query("pageSize") long pageSize,
                                      @Query("alarmType") List<String> alarmType);

    /**
     * Same paging and repeated-parameter scheme as the alarm list, but filtered by deviceId and a
     * list of event types.
     */
    @GET("alarm/msgs")
    Observable<Page<DeviceEvent>> listAlarmMsgs(@Query("deviceId") String deviceId,
                                         @Query("startTime") String startTime,
                                         @Query("endTime") String endTime,
                                         @Query("pageNum") long pageNum,
                                         @Query("pageSize") long pageSize,
                                         @Query("eventTypes") List<String> eventTypes);

    /**
     * The reply is a list, so one imei can map to several ids or to none.
     */
    @GET("device/getWsId")
    Observable<List<String>> getWsIds(@Query("imei") String imei);
}
