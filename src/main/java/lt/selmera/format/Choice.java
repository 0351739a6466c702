/*
 * A selectable value paired with a display name and a test for whether a given object selects it.
 */
package lt.selmera.format;

public interface Choice {
	public Object getValue();

	public boolean matches(Object o1);

	public String getName();
}
