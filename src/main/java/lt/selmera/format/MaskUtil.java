/*
 * Compiles a pattern string into a fixed-length mask, then checks and normalizes input against it.
 * compile records, for each position, either a literal char or PLACEHOLDER in mask, and the
 * pattern char in literals; validate reads both arrays side by side. parse and getMatcher wrap
 * their results in MaskedString. Input must have exactly the mask's length.
 */
package lt.selmera.format;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public class MaskUtil extends MaskTemplate {

	/**
	 * One entry per position: PLACEHOLDER for a fillable slot, otherwise the literal char the
	 * input must hold there.
	 */
	protected char[] mask;
	/**
	 * Same length as mask; holds the pattern char at each position, which tells validate what kind
	 * of char a slot accepts.
	 */
	protected char[] literals;

	/** Returns the text after its leading zeros, or null if nothing else is left. */
	public static String stripLeadingZeros(String text) {
		// For example "0070" gives "70", while "000" gives null.
		if (text == null)
			return null;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) != '0')
				return text.substring(i);
		return null;
	}

	public MaskUtil(String likeString) {
		compile(likeString);
	}

	public final char[] getMask() {
		return mask;
	}

	public int length() {
		return mask.length;
	}

	private static final boolean sameChars(char[] chars, char[] likeChars) {
		if (chars.length != likeChars.length)
			return false;
		for (int i = chars.length - 1; i >= 0; i--)
			if (chars[i] != likeChars[i])
				return false;
		return true;
	}

	/**
	 * Two masks are equal when they are the same class and their literals arrays hold the same
	 * chars in the same order.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (obj == this)
			return true;
		if (getClass() != obj.getClass())
			return false;
		MaskUtil other = (MaskUtil) obj;
		return sameChars(other.literals, literals);
	}

	/**
	 * Example: "##-A" gives mask {PLACEHOLDER, PLACEHOLDER, '-', PLACEHOLDER} and literals {'#',
	 * '#', '-', 'A'}. The backslash branch stores the next char in mask as a literal, so an
	 * escaped '#' must appear as '#' in input instead of accepting a digit.
	 */
	protected void compile(String likeString) {
		StringBuffer literals = new StringBuffer();
		StringBuffer mask = new StringBuffer();
		for (StringCharacterIterator i = new StringCharacterIterator(likeString); i.current() != CharacterIterator.DONE; i.next())
			switch (i.current()) {
				case '#':
				case '$':
				case 'A':
				case '_':
				case 'a':
						mask.append(PLACEHOLDER);
						literals.append(i.current());
						break;

				case '\\':
						// the character after a backslash is taken literally
						i.next();
						mask.append(i.current());
						literals.append(i.current());
						break;

				default:
						mask.append(i.current());
						literals.append(i.current());
						break;
			}

		this.mask = mask.toString().toCharArray();
		this.literals = literals.toString().toCharArray();
	}

	/**
	 * Rejects input of the wrong length, then checks each position. Literal positions must match
	 * exactly, and their error reports the position. Letters under 'A' or 'a' are case-converted
	 * in place, so the caller's array is changed.
	 */
	public void validate(char[] chars) throws FormatException {
		if (chars.length != mask.length)
			throw new FormatException(transformChars(""));
		for (int n = 0; n < literals.length; n++) {
			char ch = chars[n];
			if (mask[n] != PLACEHOLDER) {
				if (ch != mask[n])
					throw new FormatException(new StringBuffer().append(transformChars("")).append(mask[n]).append("")
							.toString(), n);
				continue;
			}
			// a position still holding PLACEHOLDER is unfilled and passes every check
			switch (literals[n]) {
				case '#':
						if (ch != PLACEHOLDER && !Character.isDigit(ch))
							throw new FormatException(transformChars(""), n);
						break;

				case '$':
						if (ch != PLACEHOLDER && !Character.isLetter(ch))
							throw new FormatException(transformChars(""), n);
						break;

				case 'A':
						if (ch != PLACEHOLDER && !Character.isLetter(ch))
							throw new FormatException(transformChars(""), n);
						chars[n] = Character.toUpperCase(ch);
						break;

				case 'a':
						if (ch != PLACEHOLDER && !Character.isLetter(ch))
							throw new FormatException(transformChars(""), n);
						chars[n] = Character.toLowerCase(ch);
						break;

				// '_' slots, and any other pattern char, accept whatever char is present.
				default:
						break;
			}
		}
	}

	/**
	 * The returned text is the mask itself, so every slot starts out holding PLACEHOLDER.
	 */
	public MaskField getMatcher() {
		return new MaskedString(this, new String(mask));
	}

	/**
	 * The source must be a String; it is validated and case-normalized before wrapping. A null
	 * source gives the unfilled template from getMatcher.
	 */
	public MaskField parse(Object source) throws FormatException {
		if (source != null) {
			char[] chars = ((String) source).toCharArray();
			validate(chars);
			return new MaskedString(this, new String(chars));
		}
		else {
			return getMatcher();
		}
	}

	static boolean matches(char[] chars, char[] likeChars) {
		return sameChars(chars, likeChars);
	}

	/** Decodes an obfuscated string by XOR with a fixed five-value key. */
	private static String transformChars(String text) {
		// Same XOR scheme as in FormatException, but with its own five masks, chosen by index mod
		// 5.
		char[] chars = text.toCharArray();
		int len = chars.length;
		int mask;
		int i = 0;
		while (i < len) {
			switch (i % 5) {
					case 0:
							mask = 0x44;
							break;
					case 1:
							mask = 0x25;
							break;
					case 2:
							mask = 0x46;
							break;
					case 3:
							mask = 0x7a;
							break;
					default:
							mask = 0x44;
							break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		}
		return new String(chars);
	}
}
