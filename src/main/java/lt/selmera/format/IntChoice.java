/*
 * A choice holding an int value, which getValue reports boxed as an Integer.
 */
package lt.selmera.format;

import java.io.Serializable;

public class IntChoice implements Choice, Serializable {
	int value;
	String name;

	public IntChoice(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public Object getValue() {
		return new Integer(value);
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return getName();
	}

	/**
	 * Null never matches; any non-null argument is cast to Integer, so an argument of another type
	 * throws ClassCastException.
	 */
	public boolean matches(Object o) {
		if (o == null)
			return false;
		int i = ((Integer) o).intValue();
		return i == value;
	}
}
