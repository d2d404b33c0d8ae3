/*
 * Turns each decoded frame into a Packet and hands it to a listener. channelRead drops empty
 * frames and reverses the 0x7d escaping through unescape and unescapeRange. It then copies the
 * result into a byte array, releases the buffers, builds a DecodedPacket and then a Packet, and
 * passes that to the callback.
 */
package app.codec;

import app.gps.bridge.TrackerClient;
import app.message.DecodedPacket;
import app.message.Packet;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class InboundFrameHandler extends ChannelInboundHandlerAdapter {

    public TrackerClient.PacketListener callback;

    public InboundFrameHandler(TrackerClient.PacketListener callback) {
        super();
        this.callback = callback;
    }


    /**
     * Drains the input's whole readable range into an array and returns a new buffer holding the
     * unescaped bytes. If unescaping throws, the exception is printed and the input buffer itself
     * is returned.
     */
    public static ByteBuf unescape(final ByteBuf buffer) {
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        ByteBuf buf = buffer;
        byte[] unescapedBytes = null;
        try {
            unescapedBytes = unescapeRange(bytes, 0, bytes.length);
            buf = Unpooled.buffer(8);
            buf.writeBytes(unescapedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buf;
    }

    /**
     * Reverts escaping in [start, end - 1): 0x7d 0x01 becomes 0x7d, 0x7d 0x02 becomes 0x7e.
     * Bytes before start and from end - 1 on are copied unchanged.
     */
    public static byte[] unescapeRange(final byte[] bytes, int start, int end) throws IOException {
        // The range is checked up front, so a bad range fails with a message that carries start,
        // end and the array length.
        if (start < 0 || end > bytes.length) {
            throw new ArrayIndexOutOfBoundsException(
                    "doEscape4Receive error : index out of bounds(start=" + start + ",end=" + end + ",bytes HeaderLength=" + bytes.length + ")");
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            for (int i = 0; i < start; i++) {
                out.write(bytes[i]);
            }
            // Each matched pair advances start one extra step, so 0x7e 0x30 0x7d 0x02 0x7e with
            // start 0 and end 5 becomes 0x7e 0x30 0x7e 0x7e.
            for (; start < end - 1; start++) {
                if (bytes[start] == 0x7d && bytes[start + 1] == 0x01) {
                    out.write(0x7d);
                    start++;
                } else if (bytes[start] == 0x7d && bytes[start + 1] == 0x02) {
                    out.write(0x7e);
                    start++;
                } else {
                    out.write(bytes[start]);
                }
            }
            for (int i = end - 1; i < bytes.length; i++) {
                out.write(bytes[i]);
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        ByteBuf in = (ByteBuf) msg;
        ByteBufUtil.hexDump(in);
        // An empty frame is released and produces no callback.
        if (in.readableBytes() <= 0) {
            in.release();
            return;
        }

        in = unescape(in);
        byte[] bytes = new byte[in.readableBytes()];
        in.readBytes(bytes);
        // The frame and its unescaped copy are released; they are one buffer if unescaping failed.
        in.release();
        if (in != msg) {
            ((ByteBuf) msg).release();
        }
        // The packet is built from the copied array, which stays valid after the buffers above are
        // released.
        DecodedPacket dec = new DecodedPacket(bytes);
        Packet packet = new Packet.Builder(dec).build();
        callback.onPacket(packet);
    }


}
