/*
 * Keeps a TCP session with the tracking server and reports the device's location fixes over it. A
 * state machine drives the session: connect, send a registration request, authenticate with the
 * stored auth code, then drain the positions queued in the local store. Netty delivers server
 * packets to `packetListener` on the `handler` thread, and the listener moves `state` on and calls
 * `advanceState`. Each fix updates the single "own position" row and is queued, then sent while
 * authenticated. A closed channel reconnects after 10 s while started, and `stop()` bumps `stops`
 * so callbacks from an old channel are ignored.
 */
package app.gps.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brimevex.gps.Gps180App;
import com.brimevex.gpssim.activity.StatusActivity;

import app.monitor.LocationTracker;
import app.monitor.NetworkReceiver;
import app.codec.FrameDecoder;
import app.codec.InboundFrameHandler;
import app.codec.OutboundFrameHandler;
import app.message.AckMessage;
import app.message.AuthRequest;
import app.message.AuthResponse;
import app.message.CommandReply;
import app.message.PositionReport;
import app.message.ControlReply;
import app.message.DecodedPacket;
import app.message.MessageBuilder;
import app.message.Packet;
import app.message.RegisterRequest;
import app.message.RegisterResponse;
import app.location.data.PositionRecord;
import app.location.data.PositionStore;
import app.location.data.StoredPosition;
import app.model.NamedValue;
import com.brimevex.common.bus.EventBus;
import app.util.Hex;
import app.geo.CoordinateConverter;
import app.network.ServerSettings;
import storage.Prefser;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.text.SimpleDateFormat;

/**
 * Reports positions to the tracking server over a TCP connection,
 * queueing them in the local store while they cannot be sent.
 */
public class TrackerClient implements NetworkReceiver.ConnectionListener {

    private static final String TAG = "TrackerClient";

    /**
     * Copied into the static `MessageBuilder.deviceId` on each connect and posted with each sent
     * report. It is also passed to `saveRecord` as the imei, and an empty id there means no own
     * position is saved.
     */
    private String deviceId;

    private Context context;
    private PowerManager.WakeLock wakeLock;
    private Handler handler;
    private Channel channel;
    /**
     * One group for the whole instance; every `Bootstrap` that `connect()` builds reuses it.
     */
    private EventLoopGroup eventLoopGroup = new NioEventLoopGroup();
    private Bootstrap bootstrap;

    private String serverAddress;
    /**
     * Never changed in the shown code, so each fix goes through the store via `writeRecord` rather
     * than straight to `sendPosition`.
     */
    private boolean useQueue = true;
    /**
     * Makes `start()` and `stop()` run once per cycle, and lets `scheduleReconnect` act only
     * between them.
     */
    private boolean started = false;

    public interface PacketListener {
        void onPacket(Packet packet);
    }

    /**
     * Runs on the `handler` thread because the inbound handler posts every packet there. Cases
     * that `return` leave `state` as it is; cases that `break` fall through to the closing
     * `advanceState()`.
     */
    private PacketListener packetListener = new PacketListener() {
        @Override
        public void onPacket(Packet packet) {
            short cmd = packet.getMessageId();
            switch (cmd) {
                // Command 100 sets the `block` preference and 101 clears it; `sendPosition` copies
                // that flag into each report. Every command, known or not, is answered with a
                // control reply that echoes its sequence and message id, with result 0.
                case (short) 0x8105: {
                    // command
                    Log.w(TAG, "收到命令：0x" + Integer.toHexString(packet.getMessageId() & 0xffff));
                    CommandReply commandReply = new CommandReply.Builder(packet).build();
                    if (commandReply.getCommand() == 100) {
                        preferences.edit().putBoolean("block", true).apply();
                        Toast.makeText(context, "收到锁车命令", Toast.LENGTH_LONG).show();
                    } else if (commandReply.getCommand() == 101) {
                        preferences.edit().putBoolean("block", false).apply();
                        Toast.makeText(context, "收到解锁命令", Toast.LENGTH_LONG).show();
                    }
                    ControlReply.Builder builder = new ControlReply.Builder();
                    builder.setSource(commandReply.getSequence());
                    builder.setCommand(packet.getMessageId());
                    builder.setResult((byte) 0);
                    Packet result = builder.build();
                    writePackets(result);
                    return;
                }
                case (short) 0x8100: {
                    // registration responses.
                    RegisterResponse registerResponse = new RegisterResponse.Builder(packet).build();
                    byte result = registerResponse.getResult();
                    // Result 0 stores the auth code in preferences so that a later result 3 can
                    // reuse it. Moving to `StateStartAuth` and advancing sends the auth request at
                    // once.
                    if (result == 0) {
                        authCode = registerResponse.getAuthCode();
                        Log.w(TAG, "authCode received");
                        preferences.edit().putString("AUTHCODE", authCode).apply();
                        state = StateStartAuth;
                        advanceState();
                        Log.i(TAG, "Client registered SUCCESS !!!");
                        return;
                    } else if (result == 1) {
                        Log.w(TAG, "Registration failed - vehicle registered");
                        return;
                    } else if (result == 2) {
                        Log.w(TAG, "Registration failed - vehicle not found");
                        return;
                    } else if (result == 3) {
                        Log.w(TAG, "Registration failed - client registered");
                        authCode = preferences.getString("AUTHCODE", null);
                        state = StateStartAuth;
                    } else if (result == 4) {
                        Log.w(TAG, "Registration failed - client not found");
                        state = StateFailedAuth;
                    } else {
                        Log.e(TAG, "Unknown registration result");
                        return;
                    }
                    break;
                }
                case (short) 0x8001: {
                    // general server response, handled for authentication only
                    AuthResponse authResponse = new AuthResponse.Builder(packet).build();
                    // Only replies with result 0 that answer command 0x0102, the one treated as
                    // authentication here, get past these two checks.
                    if (authResponse.getResult() != 0) {
                        return;
                    }
                    Log.w(TAG, "收到服务器回复：0x" + Integer.toHexString(authResponse.getCommand()));
                    if (0x0102 != authResponse.getCommand()) {
                        return;
                    }
                    byte result = authResponse.getResult();
                    // `authenticated` must be true before `advanceState`, or `sendStoredPositions`
                    // would find the flag false and only set `readPending`. The heartbeat starts
                    // here.
                    if (result == 0) {
                        authenticated = true;
                        Log.w(TAG, "Auth SUCCESS!!!");
                        state = StateStartQueue;
                        advanceState();
                        scheduleHeartbeat();
                        return;
                    } else if (result == 1) {
                        preferences.edit().remove("AUTHCODE").apply();
                    } else {
                        Log.w(TAG, "Auth FAIL!!!");
                    }
                    state = StateFailedAuth;
                    break;
                }
                // Any other message id is only logged and shown as status, with no reply sent.
                default: {
                    String errInfo = "收到不支持的命令：0x" + Integer.toHexString(packet.getMessageId() & 0xffff);
                    Log.d(TAG, errInfo);
                    StatusActivity.showStatus(errInfo);
                    return;
                }
            }
            // Reached only from the `break` paths: registration results 3 and 4, and the
            // authentication failure path.
            advanceState();
        }
    };

    private SharedPreferences preferences;
    private String authCode;

    public TrackerClient(Context context, String uniqueId) {
        this.deviceId = uniqueId;
        this.context = context;

        handler = new Handler();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Every fix from the tracker goes to `onPositionReceived`, tagged with this client's
        // `deviceId`.
        locationTracker = new LocationTracker(context, (result, provider) -> {
            onPositionReceived(result, deviceId);
        });
        positionStore = Gps180App.Companion.getInstance().getDatabase(context.getApplicationContext()).positionDao();
        networkMonitor = new NetworkReceiver(context, this);
        // Read once here; later changes arrive through `onConnectivityChanged`.
        networkAvailable = networkMonitor.isConnected();

        // The address is expected as "host:port". For example, "tracker:7000" splits into two
        // parts, giving host "tracker" and port 7000. A string without exactly one colon, a port
        // that does not parse, or a port out of range leaves `host` null and `port` 0, and
        // `connect()` still uses them. A port of -1 is accepted.
        this.serverAddress = ServerSettings.getTrackerAddress(new Prefser(context));
        String[] addr = this.serverAddress.split(":");
        if (addr.length == 2) {
            try {
                int port = Integer.parseInt(addr[1]);
                if (port == -1 || (port > 0 && port <= 65535)) {
                    this.host = addr[0];
                    this.port = port;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running during store and send work. Each acquire has a
        // 2-minute timeout.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TrackerClient.class.getName());
    }

    private void onPositionReceived(PositionRecord result, String imei) {
        // The own-position row is updated before queueing, so it changes even if the queue insert
        // fails.
        saveRecord(result, imei);
        if (useQueue) {
            writeRecord(result);
        } else {
            sendPosition(result);
        }
    }

    /**
     * In `StateWaitNetwork`, `advanceState` calls `connect()`. Network monitoring and location
     * requests start after that.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;

        advanceState();

        networkMonitor.register();

        startSender();
    }

    private void startSender() {
        try {
            // If location permission is missing, the exception is only logged. The connection
            // still runs but no fixes arrive.
            locationTracker.requestLocation();
        } catch (SecurityException e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Held in a field so that `cancelHeartbeat` removes the same Runnable instance that was
     * posted.
     */
    private Runnable heartbeatTask = this::sendHeartbeat;

    /**
     * `sendHeartbeat` goes through `writePackets`, which reschedules this while authenticated. A
     * heartbeat therefore follows every 60 s without other writes.
     */
    private void scheduleHeartbeat() {
        cancelHeartbeat();
        // schedule task.
        handler.postDelayed(heartbeatTask, 60 * 1000);
    }

    private void cancelHeartbeat() {
        handler.removeCallbacks(heartbeatTask);
    }

    /**
     * Volatile because Netty event-loop threads write these in `channelInactive` and the connect
     * listener, while the `handler` thread reads them.
     */
    private volatile boolean authenticated = false;
    /**
     * Incremented by `stop()`. Each `connect()` captures the value, so a channel opened before a
     * stop ignores its own close.
     */
    private volatile int stops;
    private static final int StateWaitNetwork = 0;
    private static final int StateRegister = 1;
    private static final int StateStartAuth = 2;
    private static final int StateStartQueue = 3;
    private static final int StateFailedAuth = 10;
    private int state = StateWaitNetwork;

    private String host;
    private int port;

    /**
     * Acts on the current `state`. `StateFailedAuth` has no case, so calling this in that state
     * does nothing.
     */
    private void advanceState() {
        switch (state) {
            case StateWaitNetwork: {
                // Static, so every message built after this carries this client's id.
                MessageBuilder.deviceId = deviceId;
                connect();
                break;
            }
            case StateRegister: {
                // register the terminal.
                RegisterRequest.Builder builder = new RegisterRequest.Builder();
                builder.setProvinceId((short) 2);
                builder.setCityId((short) 2);
                builder.setManufacturer("zGPS");
                builder.setTerminalId("ICCID:1234567890123");
                builder.setPlate("川A12345");
                Packet registerRequest = builder.build();
                writePackets(registerRequest);
                break;
            }
            case StateStartAuth: {
                // The auth code is null when registration result 3 found none stored in
                // preferences.
                if (authCode == null) {
                    StatusActivity.showStatus("鉴权码为空");
                    break;
                }
                // authenticate with the auth code.
                Packet authRequest = new AuthRequest.Builder(authCode).build();
                writePackets(authRequest);
                break;
            }
            case StateStartQueue: {
                sendStoredPositions();
                StatusActivity.showStatus("开始发送存量位置");
                break;
            }
        }
    }

    private static final int CONNECTION_TIMEOUT = 5 * 1000;

    /**
     * A field for the same reason as `heartbeatTask`: `removeCallbacks` needs the instance that
     * was posted.
     */
    private Runnable connectTask = this::connect;

    private void connect() {
        // Compared in `channelInactive` with the live `stops` to tell a close caused by `stop()`
        // from one that should reconnect.
        final int stopsAtConnect = stops;
        bootstrap = new Bootstrap().group(eventLoopGroup);
        // Small frames go out at once rather than being held for coalescing.
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECTION_TIMEOUT);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {

                // First in the pipeline, so every close of the channel, for any reason but stop(),
                // triggers a reconnect while started.
                ch.pipeline().addLast(new ChannelInboundHandlerAdapter() {
                    @Override
                    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                        super.channelInactive(ctx);
                        if (stopsAtConnect != stops) {
                            return;
                        }
                        // Cleared before the reconnect so that `sendPosition` and the drain stop
                        // sending until authentication succeeds again.
                        authenticated = false;
                        handler.post(() -> {
                            StatusActivity.showStatus("已关闭连接");
                        });
                        scheduleReconnect();
                    }
                });

                // `FrameDecoder` splits the byte stream into frames. `InboundFrameHandler` turns
                // them into packets and hands each to `packetListener` through the handler thread.
                // `OutboundFrameHandler` is on the write path for the byte arrays that
                // `writePackets` sends.
                ch.pipeline().addLast(new FrameDecoder());

                ch.pipeline().addLast(new InboundFrameHandler(packet -> handler.post(() -> packetListener.onPacket(packet))));

                ch.pipeline().addLast(new OutboundFrameHandler());
            }
        });

        // The listener runs on an event-loop thread. On success it stores the channel and writes
        // the registration request straight from that thread, through `advanceState`.
        bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    channel = future.channel();

                    handler.post(() -> {
                        StatusActivity.showStatus("连接成功");
                    });
                    state = StateRegister;
                    advanceState();

                } else {
                    handler.post(() -> {
                        StatusActivity.showStatus("连接失败:" + future.cause().getMessage());
                    });
                    // The failed attempt's channel is closed before another attempt is scheduled
                    // 10 s later.
                    future.channel().close();

                    scheduleReconnect();
                }
            }
        });
    }

    /**
     * Stops monitoring, location updates, all pending tasks and the connection. A later start()
     * connects, registers and authenticates again.
     */
    public void stop() {
        if (!started) {
            return;
        }
        // Must be cleared before closeChannel(), and stops counted: the resulting channelInactive
        // then neither reconnects nor touches a connection a later start() opens.
        started = false;
        stops++;
        authenticated = false;
        state = StateWaitNetwork;
        try {
            networkMonitor.unregister();

            locationTracker.stop();

            // A null token clears every posted Runnable and message, including the 20 ms drain
            // loop, pending retries and queued status updates.
            handler.removeCallbacksAndMessages(null);

            handler.removeCallbacks(connectTask);

            cancelHeartbeat();

            // Blocks until the close completes. Because `started` is already false and `stops` has
            // changed, the resulting `channelInactive` does nothing.
            closeChannel();
        } catch (SecurityException e) {
            Log.w(TAG, e);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted only while started, so a close after `stop()` schedules nothing.
     */
    private void scheduleReconnect() {
        if (started) {
            handler.post(() -> {
                StatusActivity.showStatus("10S后重连");
            });
            handler.postDelayed(connectTask, 10 * 1000);
        }
    }

    /**
     * `channel` stays null until the first successful connect, so a close before then is skipped.
     */
    private void closeChannel() {
        if (channel != null) {
            channel.close().awaitUninterruptibly();
        }
    }

    private boolean networkAvailable;
    private NetworkReceiver networkMonitor;
    private LocationTracker locationTracker;
    private PositionStore positionStore;
    /**
     * True when a drain found the store empty or the client unauthenticated. `writeRecord` then
     * restarts the drain after its next successful insert.
     */
    private boolean readPending;

    /**
     * Keeps one own-position row. When a row exists, its id is copied onto the new values so that
     * the update overwrites it; otherwise the first row is inserted.
     */
    private void saveRecord(PositionRecord record, String imei) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        StoredPosition send = new StoredPosition();
        send.setSpeed(record.getSpeed());
        send.setCourse(record.getCourse());
        send.setAltitude(record.getAltitude());
        send.setLatitude(record.getLatitude());
        send.setLongitude(record.getLongitude());
        send.setAccuracy(record.getAccuracy());
        send.setCourse(record.getCourse());
        send.setTime(record.getTime());

        StoredPosition last = positionStore.getLatestMyPosition();
        if (last != null) {
            send.setId(last.getId());
            positionStore.updateMyPositions(send);
        } else {
            positionStore.insertMyPosition(send);
        }
    }

    /**
     * A positive insert id means the record was stored. The drain is restarted only when the
     * network is up and no drain is running. Exceptions are swallowed, and the wake lock is
     * released either way.
     */
    private void writeRecord(PositionRecord record) {
        logOperation("write", record);
        acquireWakeLock();
        try {
            long id = positionStore.insertSendPosition(record);
            if (id > 0 && networkAvailable && readPending) {
                sendStoredPositions();
                readPending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseWakeLock();
    }

    /**
     * Drains one record per call and reschedules itself every 20 ms. An empty store (or no
     * authentication) sets readPending so the next writeRecord resumes draining; a running drain
     * clears it, so writeRecord starts no second one. A store exception retries in 30 s.
     */
    private void sendStoredPositions() {
        logOperation("read", null);
        acquireWakeLock();
        try {
            // Whichever record the store returns here is sent and then deleted inside
            // `sendPosition`. The next call, 20 ms later, picks the next one.
            PositionRecord record = positionStore.getLatestSendPosition();
            if (record != null && authenticated) {
                readPending = false;
                sendPosition(record);
                handler.postDelayed(this::sendStoredPositions, 20);
            } else {
                readPending = true;
            }
        } catch (Exception e) {
            // A store failure does not set `readPending`, so the retry after 30 s is what resumes
            // draining.
            scheduleRetry();
        }
        releaseWakeLock();
    }

    /**
     * Only writes while authenticated; otherwise, or while the channel is inactive, nothing is sent
     * and the record is not deleted here.
     */
    private void sendPosition(PositionRecord record) {
        logOperation("send", record);
        acquireWakeLock();

        if (authenticated) {
            // send
            boolean acc = preferences.getBoolean("acc", false);
            boolean alarm = preferences.getBoolean("alarm", false);
            boolean block = preferences.getBoolean("block", false);

            // The time is printed as 12 digits, year to second, in the default time zone, and read
            // back as a decimal long. As a result, a leading zero in the year is lost in the
            // number.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
            String formattedDate = dateFormat.format(record.getTime());

            // The converted pair is used with `result[0]` as latitude and `result[1]` as
            // longitude.
            double[] result = CoordinateConverter.gcj02ToWgs84(record.getLatitude(), record.getLongitude());
            // build packet and send.
            PositionReport.Builder builder = new PositionReport.Builder();
            builder.setLongitude(result[1]);
            builder.setLatitude(result[0]);
            // Altitude, course and speed are narrowed to short, so any fraction is dropped.
            builder.setAltitude((short) record.getAltitude());
            builder.setHeading((short) record.getCourse());
            builder.setTimestamp(Long.parseLong(formattedDate));
            builder.setSpeed((short) record.getSpeed());
            builder.setPrimaryFlag(acc);
            builder.setSecondaryFlag(true);
            builder.setOptionFlag(block);
            builder.setLowPower(alarm);
            Packet report = builder.build();
            // SEND
            // Deleted once handed to an active channel, without waiting for the write to finish or
            // for a server reply.
            if (writePackets(report)) {
                deletePosition(record);
            }
            // notify position value.
            StoredPosition position = positionStore.getLatestMyPosition();
            if (position != null) {
                EventBus.getDefault().post(new NamedValue(deviceId, record.getTime()));
            }
        }

        releaseWakeLock();
    }

    /**
     * Any write while authenticated pushes the next heartbeat back 60 s. A packet may yield
     * several frames, written in order. Returns false if a frame was dropped.
     */
    private boolean writePackets(Packet result) {
        if (authenticated) {
            scheduleHeartbeat();
        }
        boolean written = true;
        for (DecodedPacket packet : result.getPackets()) {
            // write to channel.
            byte[] data = packet.getBytes();
            Log.d(TAG, "writePackets 2: " + Hex.toHex(data));
            // Frames are dropped while the channel is inactive.
            if (channel.isActive()) {
                channel.writeAndFlush(data);
            } else {
                written = false;
            }
        }
        return written;
    }

    /**
     * Sent from the `handler` thread 60 s after the last authenticated write.
     */
    private void sendHeartbeat() {
        StatusActivity.showStatus("发送心跳数据");
        Packet heartbeat = new AckMessage.Builder().build();
        writePackets(heartbeat);
    }

    /**
     * The retry drains again only if the network is up when it fires. Otherwise nothing is
     * rescheduled from here.
     */
    private void scheduleRetry() {
        logOperation("retry", null);
        handler.postDelayed(() -> {
            if (networkAvailable) {
                sendStoredPositions();
            }
        }, 30 * 1000);
    }

    /**
     * If the delete fails, the record stays in the store and is sent again on a later drain.
     */
    private void deletePosition(PositionRecord position) {
        logOperation("delete", position);
        acquireWakeLock();
        try {
            // The drain moves on to the next stored record 20 ms later.
            positionStore.deleteSendPositions(position);
        } catch (Exception e) {
            scheduleRetry();
        }
        releaseWakeLock();
    }

    private void logOperation(String operation, PositionRecord position) {
        String message = operation;
        if (position != null) {
            message += " (id:" + position.getId() + " time:" + position.getTime() + " lat:" + position.getLatitude() + " lon:" + position.getLongitude() + ")";
        }
        Log.d(TAG, message);
    }

    @Override
    public void onConnectivityChanged(boolean available) {
        // `regained` is true only for a change from unavailable to available, so repeated
        // "available" reports do not close the channel.
        boolean regained = available && !networkAvailable;
        networkAvailable = available;

        // Losing the network stops sendPosition until authentication succeeds again. Regaining it
        // drops the connection that outlived the outage, and the close reconnects.
        if (!available) {
            authenticated = false;
        } else if (regained) {
            closeChannel();
        }

    }

    private void acquireWakeLock() {
        // The timeout releases the lock by itself if a matching `releaseWakeLock` is never
        // reached.
        wakeLock.acquire(2 * 60 * 1000L /*2 minutes*/);
    }

    private void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

}
