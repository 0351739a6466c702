/*
 * Abstract wrapped field whose value comes from a set of choices; its description defaults to
 * null.
 */
package lt.selmera.format;

public abstract class ChoiceValue extends WrappedValue {
    private final WrappingPattern owner;

    public ChoiceValue(WrappingPattern owner, MaskField inner) {
        super(owner, inner);
        this.owner = owner;
    }

    public abstract Choice[] getOptions();
    public abstract boolean isMultiple();
    public String getDescription() {
        return null;
    }
}
