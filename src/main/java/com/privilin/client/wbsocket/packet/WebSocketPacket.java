package com.privilin.client.wbsocket.packet;

/**
 * The car centre's framing around one encoded ComCenterMessage: a mark, a flags byte, then
 * (if flagged) the payload's length as 4 big-endian bytes, the payload, and (if flagged) an
 * XOR check byte of the payload.
 */
public class WebSocketPacket {

	static final byte MARK = 0x5A;
	static final int WITH_LENGTH = 1;
	static final int WITH_CHECK = 2;

	/** The payload before encode and after validate; the whole frame after encode. */
	public byte[] data;

	public WebSocketPacket(byte[] data) {
		this.data = data;
	}

	/** Frames data; 0 on success, 1 when there is nothing to frame. */
	public int encode(boolean withLength, boolean withCheck) {
		if (data == null) {
			return 1;
		}
		int flags = (withLength ? WITH_LENGTH : 0) | (withCheck ? WITH_CHECK : 0);
		int head = withLength ? 6 : 2;
		byte[] frame = new byte[head + data.length + (withCheck ? 1 : 0)];
		frame[0] = MARK;
		frame[1] = (byte) flags;
		if (withLength) {
			ByteUtils.putInt(frame, 2, data.length);
		}
		System.arraycopy(data, 0, frame, head, data.length);
		if (withCheck) {
			frame[frame.length - 1] = ByteUtils.xor(data, 0, data.length);
		}
		data = frame;
		return 0;
	}

	/**
	 * Checks a received frame and leaves its payload in data; 0 when it is whole, 1 for a wrong
	 * mark, 2 for a wrong length, 3 for a wrong check byte.
	 */
	public int validate() {
		if (data == null || data.length < 2 || data[0] != MARK) {
			return 1;
		}
		int flags = data[1];
		int head = (flags & WITH_LENGTH) != 0 ? 6 : 2;
		int length = data.length - head - ((flags & WITH_CHECK) != 0 ? 1 : 0);
		if (length < 0 || (head == 6 && ByteUtils.getInt(data, 2) != length)) {
			return 2;
		}
		if ((flags & WITH_CHECK) != 0 && ByteUtils.xor(data, head, length) != data[data.length - 1]) {
			return 3;
		}
		byte[] payload = new byte[length];
		System.arraycopy(data, head, payload, 0, length);
		data = payload;
		return 0;
	}
}
