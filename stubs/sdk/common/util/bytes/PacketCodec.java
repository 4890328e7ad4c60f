/*
 * Stand-in for the Getui push SDK's byte codec: big-endian numbers and varint lengths (7 bits a
 * byte, most significant group first, high bit set on every byte but the last).
 */
package sdk.common.util.bytes;

public final class PacketCodec {

	public static int readShort(byte[] data, int offset) {
		return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
	}

	public static long readLong(byte[] data, int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (data[offset + i] & 0xFF);
		}
		return value;
	}

	public static byte[] encodeVarint(int value) {
		int count = 1;
		while ((value >>> (7 * count)) != 0 && count < 5) {
			count++;
		}
		byte[] out = new byte[count];
		for (int i = 0; i < count; i++) {
			int group = (value >>> (7 * (count - 1 - i))) & 0x7F;
			out[i] = (byte) (i < count - 1 ? group | 0x80 : group);
		}
		return out;
	}

	public static int writeShort(int value, byte[] data, int offset) {
		data[offset] = (byte) (value >> 8);
		data[offset + 1] = (byte) value;
		return 2;
	}

	public static int writeByte(int value, byte[] data, int offset) {
		data[offset] = (byte) value;
		return 1;
	}

	public static int writeLong(long value, byte[] data, int offset) {
		for (int i = 7; i >= 0; i--) {
			data[offset + i] = (byte) value;
			value >>= 8;
		}
		return 8;
	}

	/** copies length bytes and returns the count copied */
	public static int copyBytes(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
		System.arraycopy(src, srcOffset, dst, dstOffset, length);
		return length;
	}
}
