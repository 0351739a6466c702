/*
 * Holds one value like ValueHolder. Unlike setValue2 alone, its setValue notifies observers after
 * storing the value.
 */
package lt.selmera.c.binding;

public class NotifyingValueHolder extends ValueHolder implements Property {
    public NotifyingValueHolder(Object value) {
        super(value);
    }

    public void setValue(Object value) throws ValidationException {
        setValue2(value);
        update();
    }
}
