/*
 * Backs a ChoiceSet with the array given to the constructor; the array is kept, not copied, so the
 * caller's later edits to it show up in every lookup.
 */
package lt.selmera.format;

import java.io.Serializable;

public class ArrayChoiceSet extends ChoiceSet implements Serializable {
	protected Choice[] choices;

	public ArrayChoiceSet(Choice choices[]) {
		this.choices = choices;
	}

	public Choice[] getChoices() {
		return choices;
	}
}
