package lt.selmera.selection;

import java.util.Properties;

/**
 * A selectable item with a label and a description.
 */

public interface Profile {
	public String getLabel();

	public String getDescription();

	public Profile copy();

	public void applyProperties(Properties prop);
}
