/*
 * Write side of a property; setValue may reject input with ValidationException.
 */
package lt.selmera.c.binding;

public interface ValueSetter {
    void setValue(Object value) throws ValidationException;
}
