/*
 * Converts outbound byte arrays into Netty buffers before they continue down the pipeline. The
 * caller's promise travels with the wrapped buffer, so it completes when that converted write
 * completes or fails.
 */
package app.codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;

public class OutboundFrameHandler extends ChannelOutboundHandlerAdapter {

    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        // Any other message type, and null, is passed on unchanged.
        byte[] bytes = msg instanceof byte[] ? (byte[]) msg : null;
        if (bytes != null) {
            ByteBuf buff2 = Unpooled.buffer();
            buff2.writeBytes(bytes);
            ctx.write(buff2, promise);
        } else {
            super.write(ctx, msg, promise);
        }
    }

}
