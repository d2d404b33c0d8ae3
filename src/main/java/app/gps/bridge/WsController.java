/*
 * Keeps an OkHttp WebSocket open for the logged-in user, at the server URL from settings with the
 * user id appended. Incoming text is matched against fixed keywords and prefixes, and anything
 * else is parsed as a JSON `DeviceMessage`. Each message becomes a `SessionManager` call, an
 * `EventBus` event or a toast. While open, the socket is pinged every 20 s. A failure or a close
 * with any code other than 3200 reconnects after 500 ms, unless `disconnect()` has cleared the
 * socket.
 */
package app.gps.bridge;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.brimevex.gps.service.GpsService;
import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.actmap.model.MessageType;

import com.brimevex.common.bus.EventBus;
import app.di.DateAdapter;
import app.session.SessionManager;
import api.model.ErrorEvent;
import api.model.NewFriendEvent;
import api.model.PositionWrapper;
import api.model.ResultEvent;
import api.model.UserId;
import com.app.core.event.NewMessageEvent;
import app.track.model.CommandResult;
import app.track.model.DeviceEvent;
import app.track.model.DeviceMessage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.network.ServerSettings;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WsController {

    private OkHttpClient client;
    private WebSocket webSocket;
    private GpsService service;

    /**
     * Registered with `DateAdapter` so that `Date` fields in incoming JSON go through it.
     */
    private Gson gson;
    private Handler handler = new Handler();
    private Toast toast;

    /**
     * Maps an imei to a `Device`. It starts empty, and the shown code only reads it, to replace an
     * imei with its plate number in event toasts.
     */
    private Map<String, Device> devices;

    /**
     * Connects at once, and connect() reads service.settings, so the session must be set on
     * the service beforehand.
     */
    public WsController(GpsService service) {

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        gson = builder.create();
        devices = new HashMap<>();
        this.service = service;
        connect();
        toast = Toast.makeText(service, "", Toast.LENGTH_SHORT);
    }

    /**
     * Each call builds a new client and replaces `webSocket` with the new socket. `SessionManager`
     * receives the socket only once it opens.
     */
    public void connect() {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ServerSettings.getWebSocketUrl(service.prefser) + service.settings.getUserId());
        Request request = requestBuilder.build();
        client = new OkHttpClient.Builder().build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            // socket opened
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                schedulePing();
                SessionManager.getInstance().setWebSocket(webSocket);
            }

            // text message received
            @Override
            public void onMessage(WebSocket webSocket, String data) {
                Log.d("WsController", "data:" + data);
                try {
                    handleMessage(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // socket closed by the server or by disconnect()
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // 3200 is the code `disconnect()` closes with, so only other closes reconnect.
                // Either way, `SessionManager` loses the socket and pings stop.
                if (code != 3200) {
                    reconnectLater();
                }
                SessionManager.getInstance().setWebSocket(null);
                cancelPing();

            }

            // socket failed
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failure always asks for a reconnect. `reconnectLater` then acts only while
                // `webSocket` is still set.
                reconnectLater();
                SessionManager.getInstance().setWebSocket(null);
                cancelPing();
            }
        });
    }

    /**
     * Clearing the field stops a pending reconnectLater, which reconnects only while it is
     * non-null; the ping, which sends on the field, is cancelled here too.
     */
    public void disconnect() {
        if (webSocket != null) {
            webSocket.cancel();
            webSocket.close(3200, "close");
            webSocket = null;
            cancelPing();
        }
    }

    private void reconnectLater() {
        handler.postDelayed(() -> {
            if (webSocket != null) {
                connect();
            }
        }, 500);
    }

    private void send(String data) {
        webSocket.send(data);
    }

    /**
     * Reposts itself, so pings repeat every 20 s until `cancelPing` removes it.
     */
    private Runnable pingTask = () -> {
        send("ping");
        schedulePing();
    };

    private void schedulePing() {
        handler.postDelayed(pingTask, 20000);
    }

    private void cancelPing() {
        handler.removeCallbacks(pingTask);
    }

    /**
     * Literal keywords and prefixes are checked before any JSON parsing. A prefix is cut by its
     * own length: "loginId:" is 8 characters, "inviteFriend:" 13, and "newMsg:" and "webrtc:" 7
     * each. For example, "newMsg:42" posts a `NewMessageEvent` for "42".
     */
    private void handleMessage(String msg) {
        if ("pong".equals(msg)) {
            return;
        }
        if ("needAuth".equals(msg)) {
            // The stored token is answered with the prefix "token: "; with no stored token, the
            // empty default is sent after the prefix.
            String token = service.prefser.get("token", String.class, "");
            send("token: " + token);
            return;
        }
        if ("authError".equals(msg)) {
            return;
        }
        if (msg.startsWith("loginId:")) {
            String loginId = msg.substring(8);
            SessionManager.getInstance().onLogin(loginId);
            return;
        }
        if ("otherLogin".equals(msg)) {
            showToast("有人在其它地方登录");
            return;
        }
        if ("userModifyed".equals(msg)) {
            showToast("有人修改了用户信息");
            return;
        }
        if ("newFriend".equals(msg)) {
            EventBus.getDefault().post(new NewFriendEvent());
            return;
        }
        if (msg.startsWith("inviteFriend:")) {
            String userId = msg.substring(13);
            EventBus.getDefault().post(new UserId(userId));
            return;
        }
        if (msg.startsWith("newMsg:")) {
            String userId = msg.substring(7);
            EventBus.getDefault().post(new NewMessageEvent(userId));
            return;
        }
        if (msg.startsWith("webrtc:")) {
            String data = msg.substring(7);
            SessionManager.getInstance().onWebrtc(data);
            return;
        }

        // Text that matches no keyword must be JSON. A parse error or missing event throws, and
        // the `try` in `onMessage` catches it. Message types other than the three handled here are
        // ignored.
        DeviceMessage message = gson.fromJson(msg, DeviceMessage.class);
        if (message.getMessageType() == MessageType.TYPE_POSITIONS) {
            EventBus.getDefault().post(new PositionWrapper(message.getPosition()));
        } else if (message.getMessageType() == MessageType.TYPE_EVENTS) {
            // An event is shown as a toast first, then posted as an `ErrorEvent`.
            showEvent(Objects.requireNonNull(message.getEvent()));
            EventBus.getDefault().post(new ErrorEvent(message.getEvent()));
        } else if (message.getMessageType() == MessageType.TYPE_RESULTS) {
            CommandResult commandResult = message.getCommandResult();
            String msgStr;
            if (commandResult.isResult()) {
                msgStr = "命令发送成功！";
            } else {
                msgStr = "命令发送失败！";
            }
            showToast(msgStr);
            EventBus.getDefault().post(new ResultEvent(commandResult));
        }

    }

    /**
     * Replaces the imei with the plate number when `devices` knows it. An unknown event type still
     * shows a toast, with empty text.
     */
    private void showEvent(DeviceEvent event) {
        Map<String, Device> devices = getDevices();
        String imei = event.getImei();
        String alarmString;
        String type = event.getType();
        if (devices.containsKey(imei)) {
            imei = devices.get(imei).plateNo;
        }
        if ("alarm".equals(type)) {
            alarmString = imei + "设备报警" + event.getString("alarm");
        } else if ("deviceOnline".equals(type)) {
            alarmString = imei + "设备在线";
        } else if ("deviceOffline".equals(type)) {
            alarmString = imei + "设备离线";
        } else if ("geofenceEnter".equals(type)) {
            alarmString = imei + "进围栏";
        } else if ("geofenceExit".equals(type)) {
            alarmString = imei + "出围栏";
        } else if ("ignitionOn".equals(type)) {
            alarmString = imei + "点火";
        } else if ("ignitionOff".equals(type)) {
            alarmString = imei + "熄火";
        } else {
            alarmString = "";
        }
        showToast(alarmString);
    }

    /**
     * Messages arrive on the socket's reader thread, so toasts are shown on the handler's. One
     * shared Toast is reused; cancelling before show makes the new text appear at once.
     */
    private void showToast(String text) {
        handler.post(() -> {
            toast.setText(text);
            toast.cancel();
            toast.show();
        });
    }

    /**
     * Returns the live map, not a copy, so callers' additions are seen by `showEvent`.
     */
    public Map<String, Device> getDevices() {
        return devices;
    }
}
