/*
 * Exposes the position of the source property's value within an options array as an Integer, and
 * writes back the option at a given position. It subscribes to the source through UnarySubject.
 */
package lt.selmera.c.binding;

public class ArrayIndexProperty extends UnarySubject implements Property {
    private Property source;
    private Object[] options;

    public ArrayIndexProperty(Object[] options, Property source) {
        super(source);
        this.source = source;
        this.options = options;
    }

    public void setOptions(Object[] options) {
        this.options = options;
    }

    public Object getValue() {
        Object value = source.getValue();
        if (value == null || options == null) return null;

        // Linear search using each option's equals, where the first match wins: options
        // {"a","b","a"} with source "a" give 0, and an unmatched value gives null.
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(value)) return new Integer(i);
        }
        return null;
    }

    public void setValue(Object value) throws ValidationException {
        Number number = (Number)value;
        if (value == null || options == null) {
            source.setValue(null);
            return;
        }

        int index = number.intValue();
        // The index must lie in 0..length-1: with three options, 3 or -1 throws
        // ValidationException and leaves the source unchanged.
        if (index < 0 || index >= options.length) {
            throw new ValidationException(decode(""));
        }
        source.setValue(options[index]);
    }

    // XOR-decodes an obfuscated string with a five-character repeating key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 86 : (i % 5) == 1 ? 68 : (i % 5) == 2 ? 80 : (i % 5) == 3 ? 24 : 73));
            i++;
        }
        return new String(chars);
    }
}
