/*
 * A pass-through converter for String properties. format casts the value to String, and parse
 * returns the text unchanged. INSTANCE is a shared instance, since the class holds no state.
 */
package lt.selmera.c.convert;

import lt.selmera.c.binding.ValidationException;

public class IdentityStringConverter implements StringConverter {
    public static final StringConverter INSTANCE = new IdentityStringConverter();

    public String format(Object value) {
        return (String)value;
    }

    public Object parse(String value) throws ValidationException {
        return value;
    }
}
