/*
 * Encodes a packet, decodes the bytes into a new packet and compares the fields. One case has a
 * text body and extra bytes; the other has a byte body and flags set.
 */
package sdk.codec.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagePacketTest {

	static MessagePacket decoded(MessagePacket packet) {
		// Decoding into a fresh packet means every compared field came through the encoded bytes.
		MessagePacket back = new MessagePacket();
		back.decode(packet.encode());
		return back;
	}

	@Test
	public void textBodyComesBack() {
		MessagePacket packet = new MessagePacket();
		packet.packetId = 513;
		packet.sequence = 1234567890123L;
		packet.topic = "chat";
		packet.body = "你好".repeat(100);
		packet.extra = new byte[] { 1, 2, 3 };
		MessagePacket back = decoded(packet);
		assertEquals(513, back.packetId);
		assertEquals(1234567890123L, back.sequence);
		// A text body comes back with the charset set to UTF-8.
		assertEquals("UTF-8", back.charset);
		assertEquals("chat", back.topic);
		assertEquals(packet.body, back.body);
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) back.extra);
	}

	@Test
	public void rawBodyComesBack() {
		MessagePacket packet = new MessagePacket();
		packet.flags = 0xC0;
		packet.topic = "t";
		packet.body = new byte[] { 0, -1, 7 };
		MessagePacket back = decoded(packet);
		assertEquals(0xC0, back.flags);
		assertArrayEquals(new byte[] { 0, -1, 7 }, (byte[]) back.body);
	}
}
