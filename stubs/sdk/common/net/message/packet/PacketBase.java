/*
 * Stand-in for the Getui push SDK's packet base: a command id, header flags, and the charset code
 * kept in the low 6 bits of a packet's flags byte.
 */
package sdk.common.net.message.packet;

public abstract class PacketBase {
	private static final String[] CHARSETS = { "UTF-8", "UTF-16", "UTF-16BE", "UTF-16LE", "GBK",
			"GB2312", "ISO-8859-1", "US-ASCII" };

	public int commandId;

	public int headerFlags;

	public abstract void decode(byte[] data);

	public abstract byte[] encode();

	/** charset named by the low 6 bits of b; UTF-8 when unknown */
	public final String decodeCharset(byte b) {
		int code = b & 0x3F;
		return code < CHARSETS.length ? CHARSETS[code] : CHARSETS[0];
	}

	/** code of the charset for the low 6 bits of the flags byte; 0 (UTF-8) when unknown */
	public final int encodeCharset(String charset) {
		for (int i = 0; i < CHARSETS.length; i++) {
			if (CHARSETS[i].equalsIgnoreCase(charset)) {
				return i;
			}
		}
		return 0;
	}
}
