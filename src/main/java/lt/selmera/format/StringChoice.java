/*
 * A choice holding a String value; the one-argument constructor uses the value as its name too.
 */
package lt.selmera.format;

import java.io.Serializable;

public class StringChoice implements Choice, Serializable {
	String value;
	String name;

	public StringChoice(String value) {
		this.value = value;
		name = value;
	}

	public StringChoice(String value, String name) {
		this.name = name;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return getName();
	}

	/**
	 * Equality is decided by the argument's equals, not the stored string's, and the identity
	 * check covers the case where both are null.
	 */
	public boolean matches(Object o) {
		if (value == o)
			return true;
		if (o == null)
			return false;
		return o.equals(value);
	}
}
