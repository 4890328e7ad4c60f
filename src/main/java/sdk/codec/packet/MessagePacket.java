/*
 * Converts a message packet to and from bytes. The layout is a 12-byte fixed header, then the
 * topic, a varint-prefixed body and a varint-prefixed extra block. The top two bits of the flags
 * byte decide how body is typed: when both are set it is a byte[], otherwise a String in the
 * charset carried by the same byte. encode and decode read and write the same public fields.
 */
package sdk.codec.packet;

import sdk.common.net.message.packet.PacketBase;
import sdk.common.util.bytes.PacketCodec;

public final class MessagePacket extends PacketBase {
  public int packetId;
  
  public int flags;
  
  public String charset = "UTF-8";
  
  public long sequence;
  
  public String topic;
  
  public Object body;
  
  public Object extra;
  
  public MessagePacket() {
    // Both values are PacketBase fields set for every new packet; encode may later add bit 0x80 to
    // headerFlags.
    commandId = 25;
    headerFlags = 52;
  }
  
  @Override
  public final void decode(byte[] data) {
    this.packetId = PacketCodec.readShort(data, 0);
    // Only the top two bits are kept as flags; the whole byte is also passed to decodeCharset.
    this.flags = data[2] & 0xC0;
    this.charset = decodeCharset(data[2]);
    this.sequence = PacketCodec.readLong(data, 3);
    int offset = 12;
    // The topic length is a single unsigned byte, so it ranges from 0 to 255.
    int length = data[11] & 0xFF;
    try {
      this.topic = new String(data, offset, length, this.charset);
    } catch (Exception e) {}
    offset += length;
    // body length: varint, 7 bits per byte, high bit set on all but the last byte
    length = 0;
    while (true) {
      // Example: bytes 0x81 0x05 give 1, which shifts to 128, then OR 5 for a length of 133, so
      // the most significant group comes first.
      length |= data[offset] & Byte.MAX_VALUE;
      if ((data[offset] & 0x80) == 0)
        break; 
      offset++;
      length <<= 7;
    } 
    offset++;
    // With a zero length, body is not assigned here.
    if (length > 0)
      // both flag bits set: body is raw bytes, otherwise text in the packet charset
      if (this.flags == 0xC0) {
        this.body = new byte[length];
        System.arraycopy(data, offset, this.body, 0, length);
      } else {
        try {
          this.body = new String(data, offset, length, this.charset);
        } catch (Exception e) {}
      }  
    offset += length;
    // extra length: varint like the body length
    length = 0;
    while (true) {
      length |= data[offset] & Byte.MAX_VALUE;
      if ((data[offset] & 0x80) == 0)
        break; 
      offset++;
      length <<= 7;
    } 
    offset++;
    // extra is always kept as raw bytes, whatever the flags.
    if (length > 0) {
      this.extra = new byte[length];
      System.arraycopy(data, offset, this.extra, 0, length);
    } 
  }
  
  @Override
  public final byte[] encode() {
    byte[] packet = null;
    try {
      byte[] topic = this.topic.getBytes(this.charset);
      byte[] body = null;
      // A body equal to the empty string is encoded with length 0, the same as null.
      if (this.body != null && !"".equals(this.body))
        if (this.flags == 0xC0) {
          body = (byte[])this.body;
        } else {
          body = ((String)this.body).getBytes(this.charset);
        }  
      byte[] extra = null;
      if (this.extra != null)
        extra = (byte[])this.extra; 
      int bodyLen = (body == null) ? 0 : body.length;
      int extraLen = (extra == null) ? 0 : extra.length;
      byte[] bodyLenB = PacketCodec.encodeVarint(bodyLen);
      byte[] extraLenB = PacketCodec.encodeVarint(extraLen);
      // Example: a 1-byte topic, a 3-byte body and no extra, with one-byte varints, give 12 + 1 +
      // 1 + 3 + 1 + 0 = 18 bytes.
      packet = new byte[12 + topic.length + bodyLenB.length + bodyLen + extraLenB.length + extraLen];
      // fixed header: id (0-1), flags and charset (2), sequence (3-10), topic length (11)
      PacketCodec.writeShort(this.packetId, packet, 0);
      PacketCodec.writeByte(this.flags | encodeCharset(this.charset), packet, 2);
      PacketCodec.writeLong(this.sequence, packet, 3);
      PacketCodec.writeByte(topic.length, packet, 11);
      int offset = PacketCodec.copyBytes(topic, 0, packet, 12, topic.length) + 12;
      offset += PacketCodec.copyBytes(bodyLenB, 0, packet, offset, bodyLenB.length);
      if (body != null && bodyLen > 0)
        offset += PacketCodec.copyBytes(body, 0, packet, offset, bodyLen); 
      offset += PacketCodec.copyBytes(extraLenB, 0, packet, offset, extraLenB.length);
      if (extra != null && extraLen > 0)
        PacketCodec.copyBytes(extra, 0, packet, offset, extraLen); 
    } catch (Exception e) {}
    // Encoded packets of 256 bytes or more set bit 0x80 in headerFlags; a later, shorter encode
    // does not clear it.
    if (packet != null && packet.length >= 256)
      this.headerFlags |= 0x80; 
    return packet;
  }
}
