/*
 * A validation error for masked input, optionally carrying the position where the input failed.
 */
package lt.selmera.format;

import lt.selmera.c.binding.ValidationException;

public class FormatException extends ValidationException {

	public FormatException(String message) {
		super(message);
	}

	/**
	 * Builds the message from the given text, a decoded suffix and offset + 1, so offset 0 is
	 * reported as position 1.
	 */
	public FormatException(String message, int offset) {
		super(new StringBuffer().append(message).append(mixChars("")).append(offset + 1).toString());
	}

	/** Decodes an obfuscated string by XOR with a fixed five-value key. */
	private static String mixChars(String text) {
		// XOR with the same mask is its own inverse; index 7 takes the case-2 mask since 7 % 5 is
		// 2.
		char[] chars = text.toCharArray();
		int len = chars.length;
		int mask;
		int i = 0;
		while (i < len) {
			switch (i % 5) {
					case 0:
							mask = 0x47;
							break;
					case 1:
							mask = 0x65;
							break;
					case 2:
							mask = 0x79;
							break;
					case 3:
							mask = 0x9;
							break;
					default:
							mask = 0x35;
							break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}

}
