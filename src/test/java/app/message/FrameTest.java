/*
 * Checks the message codec in both directions. A control reply built with a fixed device id and
 * sequence must produce one exact byte frame, and a frame decoder must cut that frame out of an
 * inbound stream. A packet is then built from raw fields, and its frame is parsed back and read as
 * a register response.
 */
package app.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.codec.FrameDecoder;
import app.util.Hex;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

public class FrameTest {

    @Test
    public void aBuiltMessageIsEscapedOnTheWireAndTheDecoderCutsItOut() {
        // These static fields feed every built message, so fixing them makes the expected bytes
        // below repeatable.
        MessageBuilder.deviceId = "013912345678";
        SequenceCounter.sequence = 5;
        Packet reply = new ControlReply.Builder().setSource((short) 0x7e7d).setCommand((short) 0x8105).setResult((byte) 0).build();
        byte[] wire = reply.getPackets().iterator().next().getBytes();
        assertEquals("7e0001000501391234567800057d027d01810500b67e", Hex.toHex(wire));

        EmbeddedChannel channel = new EmbeddedChannel(new FrameDecoder());
        // Two junk bytes come before two copies of the frame placed back to back. The decoder must
        // skip the leading bytes and split the two frames, and each must be read back unchanged.
        channel.writeInbound(Unpooled.wrappedBuffer(new byte[]{1, 2}, wire, wire));
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(wire, ByteBufUtil.getBytes(channel.<ByteBuf>readInbound()));
        }
    }

    @Test
    public void aReceivedFrameDecodesToTheMessage() {
        // The text carries the characters ~ and }, so the round trip checks that they come back
        // exactly as sent.
        byte[] payload = {0, 9, 0, 'A', '~', 'B', '}'};
        Packet sent = new Packet((short) 0x8100, (byte) 0, new byte[]{0, 0, 0, 0, 0, 1}, payload);
        DecodedPacket frame = sent.getPackets().iterator().next();

        // Only the raw frame bytes are handed on, so the message id, sequence and payload must all
        // be recovered from them.
        Packet received = new Packet.Builder(new DecodedPacket(frame.frame)).build();
        assertEquals((short) 0x8100, received.getMessageId());
        assertEquals(sent.getSequence(), received.getSequence());
        RegisterResponse answer = new RegisterResponse.Builder(received).build();
        assertEquals(0, answer.getResult());
        assertEquals("A~B}", answer.getAuthCode());
    }
}
