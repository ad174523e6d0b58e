/*
 * Decodes standard-alphabet base64 into bytes and returns null instead of throwing on bad input;
 * decodeUrl maps the URL-safe alphabet onto the standard one and then reuses decode.
 */
package license.verify;

import util.StringFormatter;

import java.io.ByteArrayOutputStream;

public abstract class Base64Decoder {

	public final static int FLAGS = 0;

	public static byte[] decode(String input, boolean strict) {
		// Strict mode returns null for '='-padded input whose length is not a multiple of four;
		// input ending in '==' or '=' is handed to StringFormatter.dropTail with a count of 2 or
		// 1.
		if (strict) {
			if (input.length() % 4 != 0) {
				if (input.endsWith("=")) {
					return null;
				}
			}
			if (input.endsWith("==")) {
				input = StringFormatter.dropTail(input, 2, 0);
			} else if (input.endsWith("=")) {
				input = StringFormatter.dropTail(input, 1, 0);
			}
		}

		// One leftover character carries only 6 bits, too few for a byte, so such lengths fail;
		// empty input passes and yields an empty array.
		if (input.length() % 4 == 1) {
			return null;
		}

		// Bits collect in buffer six per character, and a byte is written whenever eight are held;
		// bits left over at the end are dropped. Example: 'T','W','E' (19, 22, 4) give bytes 77
		// and 97, so three characters make two bytes.
		java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(input.length() * 3 / 4);
		int buffer = 0;
		int bitsInBuffer = 0;
		for (int i = 0; i < input.length(); i++) {
			int c = input.charAt(i);
			int value;
			if (c >= 'A' && c <= 'Z') {
				value = c - 'A';
			} else if (c >= 'a' && c <= 'z') {
				value = c - 'a' + 26;
			} else if (c >= '0' && c <= '9') {
				value = c - '0' + 52;
			} else if (c == '+') {
				value = 62;
			} else if (c == '/') {
				value = 63;
			} else {
				return null;
			}
			buffer = (buffer << 6) | value;
			bitsInBuffer += 6;
			if (bitsInBuffer >= 8) {
				bitsInBuffer -= 8;
				output.write((buffer >> bitsInBuffer) & 0xFF);
			}
		}
		return output.toByteArray();
	}

	public static byte[] decodeUrl(String input) {
		// Padding and the '+' and '/' characters are refused, so only unpadded URL-safe text gets
		// through; null input also gives null.
		if (input == null || input.indexOf('=') >= 0 || input.indexOf('+') >= 0 || input.indexOf('/') >= 0) {
			return null;
		}
		return decode(input.replace('-', '+').replace('_', '/'), false);
	}

}
