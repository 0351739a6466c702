/*
 * Base for input masks that check text and wrap it as a MaskField; PLACEHOLDER is the char a mask
 * uses to mark a slot the user fills.
 */
package lt.selmera.format;

import java.io.Serializable;

public abstract class MaskTemplate implements Serializable {

	public static final char PLACEHOLDER = 8215;
	public static final int NONE = -1;
	public static boolean inverted = false;

	public abstract MaskField parse(Object o) throws FormatException;

	public abstract MaskField getMatcher();

	public abstract int length();

}
