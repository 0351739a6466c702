/*
 * Looks up choices and lists their names and values, all through getChoices, which subclasses
 * supply; the static helpers work on any array directly. Names and values come back in the same
 * index order as the choices, so index i of each refers to the same choice.
 */
package lt.selmera.format;

public abstract class ChoiceSet {
	public abstract Choice[] getChoices();

	public Choice find(Object value) {
		return findIn(getChoices(), value);
	}

	public String[] getNames() {
		return namesOf(getChoices());
	}

	public Object[] getValues() {
		return valuesOf(getChoices());
	}

	/**
	 * Returns the first choice in array order whose matches accepts value; a null array gives
	 * null, but a null element would throw NullPointerException.
	 */
	public static Choice findIn(Choice[] choices, Object value) {
		if (choices == null)
			return null;
		for (int i = 0; i < choices.length; i++) {
			Choice c = choices[i];
			if (c.matches(value))
				return choices[i];
		}
		return null;
	}

	/**
	 * Unlike findIn, a null array here throws NullPointerException.
	 */
	public static String[] namesOf(Choice choices[]) {
		String names[] = new String[choices.length];
		for (int i = 0; i < names.length; i++)
			names[i] = choices[i].getName();

		return names;
	}

	public static Object[] valuesOf(Choice choices[]) {
		Object values[] = new Object[choices.length];
		for (int i = 0; i < values.length; i++)
			values[i] = choices[i].getValue();

		return values;
	}

}
