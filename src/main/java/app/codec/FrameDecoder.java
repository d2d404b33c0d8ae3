/*
 * Splits an inbound byte stream into frames delimited by 0x7e and returns each frame as a new
 * buffer that includes both delimiters. Netty's ByteToMessageDecoder calls the four-argument
 * decode, which delegates to the two-argument one and adds any frame it returns to the output
 * list. A null result adds nothing, and the unread bytes stay in the cumulation buffer for the
 * next call.
 */
package app.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class FrameDecoder extends ByteToMessageDecoder {


    /**
     * 取出一帧: |0x7e|...|0x7e|
     *
     * @param buffer 输入缓冲
     * @return 包含首尾0x7e的一帧, 未找到结束的0x7e时为null
     */
    public final Object decode(ChannelHandlerContext context, ByteBuf buffer) {
        if (buffer.readableBytes() < 2) {
            return null;
        }

        /**
         * 寻找下一个完整的消息包(以0x7e开头，以0x7e结尾)
         */
        while (buffer.isReadable() && buffer.getUnsignedByte(buffer.readerIndex()) != 0x7e) {
            buffer.readByte();
        }

        // Checked again because the skip loop may have consumed everything but a lone start
        // marker.
        if (buffer.readableBytes() < 2) {
            return null;
        }

        // A 0x7e directly after another is taken as the end of the previous frame, so 0x7e 0x7e
        // 0x01 0x7e yields the frame 0x7e 0x01 0x7e.
        if (buffer.getUnsignedByte(buffer.readerIndex() + 1) == 0x7e) {
            /**
             * 连续两个0x7e时跳过第一个
             */
            buffer.readByte();
        }

        /**
         * 要找到结束的那个0x7e
         */
        int i = buffer.indexOf(buffer.readerIndex() + 1, buffer.writerIndex(), (byte) 0x7e);

        /**
         * 取出这一段
         */
        ByteBuf next = null;
        if (i != -1) {
            next = Unpooled.buffer(i + 1 - buffer.readerIndex());
            while (buffer.readerIndex() <= i) {
                next.writeByte(buffer.readUnsignedByte());
            }
        }

        return next;
    }

    @Override
    public void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) {
        Object decoded = decode(channelHandlerContext, byteBuf);
        if (decoded != null) {
            list.add(decoded);
        }
    }
}
