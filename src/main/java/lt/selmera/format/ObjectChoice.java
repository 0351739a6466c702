/*
 * A choice wrapping an arbitrary object, matched by identity or by the stored value's equals.
 */
package lt.selmera.format;

import java.io.Serializable;

public class ObjectChoice implements Choice, Serializable {
	Object value;
	String name;

	public ObjectChoice(Object value, String name) {
		this.value = value;
		this.name = name;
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
	 * The identity check first lets a null value match a null argument; otherwise a null argument
	 * never matches.
	 */
	public boolean matches(Object o) {
		if (value == o)
			return true;
		if (o == null)
			return false;
		return value != null && value.equals(o);
	}
}
