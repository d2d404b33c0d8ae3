// Replacement of the tracking server (not the real one): a small TCP server on loopback that speaks the app's
// tracking frames (app.codec / app.message: 0x7E-delimited, escaped). It registers terminals and gives each an auth
// code, authenticates them, answers heartbeats, takes position reports and hands them to the back-end replacement
// (so the map and tracks show them), and sends the terminal control (lock / unlock) and keeps the terminal's answer.
package tracker;

import app.codec.FrameDecoder;
import app.codec.InboundFrameHandler;
import app.codec.OutboundFrameHandler;
import app.message.AckMessage;
import app.message.DecodedPacket;
import app.message.Packet;
import app.util.ByteUtil;
import app.util.Hex;
import backend.BackendServer;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackerServer {
    /** Control commands the app handles (payload of 0x8105: command u8 | ASCII parameter). */
    public static final int LOCK = 100, UNLOCK = 101;
    static final short REGISTER = 0x0100, AUTH = 0x0102, HEARTBEAT = 0x0002, POSITION = 0x0200, TERMINAL_REPLY = 0x0001;
    static final short REGISTER_REPLY = (short) 0x8100, GENERAL_REPLY = (short) 0x8001, CONTROL = (short) 0x8105;
    static final double KNOTS_PER_MPS = 3600 / 1852.0;

    private final BackendServer backend;
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private Channel server;
    /** Auth code given to each terminal number at registration. */
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    /** Authenticated connections, by device IMEI. */
    private final Map<String, Channel> online = new ConcurrentHashMap<>();
    /** The terminals' answers to controls: sequence of the control -> result (0 = done). */
    private final Map<Short, Byte> controlResults = new ConcurrentHashMap<>();

    public TrackerServer(BackendServer backend) {
        this.backend = backend;
    }

    public TrackerServer start(int port) throws InterruptedException {
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new FrameDecoder(), new InboundFrameHandler(packet -> onPacket(ch, packet)),
                                new OutboundFrameHandler());
                        ch.closeFuture().addListener(f -> online.values().remove(ch));
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return this;
    }

    public TrackerServer start() throws InterruptedException {
        return start(0);
    }

    public int port() {
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void shutdown() {
        group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS).syncUninterruptibly();
    }

    public boolean isOnline(String imei) {
        return online.containsKey(imei);
    }

    /** Sends control command (LOCK / UNLOCK) to the device; returns the control's sequence, or -1 if the device is not online. */
    public int control(String imei, int command) {
        Channel ch = online.get(imei);
        if (ch == null) return -1;
        Packet control = new Packet(CONTROL, (byte) 0, terminal(imei), new byte[]{(byte) command});
        send(ch, control);
        return control.getSequence();
    }

    /** The device's answer to the control of that sequence, null until it answered. */
    public Byte controlResult(int sequence) {
        return controlResults.get((short) sequence);
    }

    void onPacket(Channel ch, Packet p) {
        String imei = Hex.toHex(p.getMacAddress()).replaceFirst("^0+", ""); // terminal number = IMEI left-padded with 0
        ByteBuffer in = ByteBuffer.wrap(p.getPayload());
        switch (p.getMessageId()) {
            case REGISTER: {
                String code = authCodes.computeIfAbsent(Hex.toHex(p.getMacAddress()), k -> UUID.randomUUID().toString().substring(0, 8));
                reply(ch, p, REGISTER_REPLY, Hex.concat(ByteUtil.shortToBytes(p.getSequence()), new byte[]{0}, code.getBytes(StandardCharsets.US_ASCII)));
                return;
            }
            case AUTH: {
                boolean ok = new String(p.getPayload(), StandardCharsets.US_ASCII).equals(authCodes.get(Hex.toHex(p.getMacAddress())));
                if (ok) online.put(imei, ch);
                answer(ch, p, ok);
                return;
            }
            case POSITION: {
                boolean ok = ch == online.get(imei);
                if (ok) {
                    in.getInt(); // alarm flags
                    int status = in.getInt();
                    double lon = in.getInt() / 1e6, lat = in.getInt() / 1e6;
                    short speed = in.getShort(), course = in.getShort();
                    in.getShort(); // altitude
                    backend.addPosition(imei, lat, lon, speed * KNOTS_PER_MPS, course, time(in.getLong()),
                            Collections.singletonMap("blocked", (status & 0x400) != 0));
                }
                answer(ch, p, ok);
                return;
            }
            case HEARTBEAT:
                answer(ch, p, ch == online.get(imei));
                return;
            case TERMINAL_REPLY:
                controlResults.put(in.getShort(), p.getPayload()[4]);
                return;
            default:
                reply(ch, p, GENERAL_REPLY, Hex.concat(ByteUtil.shortToBytes(p.getSequence()), ByteUtil.shortToBytes(p.getMessageId()), new byte[]{3}));
        }
    }

    /** General answer 0x8001: sequence and id of the message answered, result 0 (done) or 1 (refused). */
    void answer(Channel ch, Packet p, boolean ok) {
        reply(ch, p, GENERAL_REPLY, Hex.concat(ByteUtil.shortToBytes(p.getSequence()), ByteUtil.shortToBytes(p.getMessageId()), new byte[]{(byte) (ok ? 0 : 1)}));
    }

    void reply(Channel ch, Packet to, short id, byte[] payload) {
        send(ch, new Packet(id, to.getDeviceType(), to.getMacAddress(), payload));
    }

    static void send(Channel ch, Packet p) {
        for (DecodedPacket frame : p.getPackets()) ch.writeAndFlush(frame.getBytes());
    }

    /** The 6-byte terminal number of an IMEI: its last 12 digits, left-padded with 0, two per byte. */
    static byte[] terminal(String imei) {
        return new AckMessage.Builder().setMacAddress(imei).macAddress;
    }

    /** The report's time: the digits yyMMddHHmmss of a long, in this machine's time zone. */
    static long time(long digits) {
        try {
            return new SimpleDateFormat("yyMMddHHmmss").parse(String.format("%012d", digits)).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer().start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        TrackerServer tracker = new TrackerServer(backend).start(args.length > 0 ? Integer.parseInt(args[0]) : 6868);
        System.out.println("Tracking-server replacement (not the real one) at 127.0.0.1:" + tracker.port()
                + ", handing positions to the back-end replacement at " + backend.url());
        Thread.currentThread().join();
    }
}
