/*
 * Checks the framing codec both ways. A Packet turned into wire bytes must keep the delimiter out
 * of its inner bytes. FrameDecoder plus InboundFrameHandler on an EmbeddedChannel must rebuild the
 * same id, sequence, MAC field and payload. The outbound handler must pass buffers through
 * untouched.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.message.Packet;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

public class InboundFrameTest {

    @Test
    public void delimiterAndEscapeBytesAreEscapedOnTheWireAndComeBackAsSent() {
        // The payload is built from the delimiter and escape bytes themselves, so escaping must
        // change it on the wire and unescaping must restore it byte for byte.
        byte[] payload = {0x7e, 0x7d, 0x01, 0x7d, 0x02, 0x7e};
        Packet sent = new Packet((short) 0x8105, (byte) 0, new byte[]{1, 0x7e, 0x7d, 0, 0, 9}, payload);
        byte[] wire = sent.getPackets().iterator().next().getBytes();
        // Only the first and last bytes may be the delimiter, so only the inner range is scanned.
        for (int i = 1; i < wire.length - 1; i++) {
            assertNotEquals(0x7e, wire[i]);
        }

        List<Packet> received = new ArrayList<>();
        EmbeddedChannel channel = new EmbeddedChannel(new FrameDecoder(), new InboundFrameHandler(received::add));
        // EmbeddedChannel runs the pipeline synchronously, so received is complete when
        // writeInbound returns.
        channel.writeInbound(Unpooled.wrappedBuffer(wire));

        assertEquals(1, received.size());
        Packet packet = received.get(0);
        assertEquals(sent.getMessageId(), packet.getMessageId());
        assertEquals(sent.getSequence(), packet.getSequence());
        assertArrayEquals(sent.getMacAddress(), packet.getMacAddress());
        assertArrayEquals(payload, packet.getPayload());
    }

    @Test
    public void aBufferWrittenOutPassesOnUnchanged() {
        EmbeddedChannel channel = new EmbeddedChannel(new OutboundFrameHandler());
        ByteBuf buffer = Unpooled.wrappedBuffer(new byte[]{0x7e, 1, 0x7e});
        channel.writeOutbound(buffer);
        // assertSame requires the very same buffer object to come out, not a copy.
        assertSame(buffer, channel.readOutbound());
    }
}
