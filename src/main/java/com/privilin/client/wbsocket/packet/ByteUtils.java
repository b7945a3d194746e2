/*
 * Reads and writes big-endian ints at an offset, XORs a byte range and turns bytes into lowercase
 * hex.
 */
package com.privilin.client.wbsocket.packet;

public class ByteUtils {

	public static String toHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	static void putInt(byte[] out, int at, int value) {
		for (int i = 0; i < 4; i++) {
			// Most significant byte first: 0x01020304 is written as 01 02 03 04.
			out[at + i] = (byte) (value >>> (24 - 8 * i));
		}
	}

	static int getInt(byte[] in, int at) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (in[at + i] & 0xff);
		}
		return value;
	}

	static byte xor(byte[] in, int from, int length) {
		byte check = 0;
		for (int i = from; i < from + length; i++) {
			check ^= in[i];
		}
		return check;
	}
}
