/*
 * The source property holds an Integer position and getValue returns the option stored there.
 * setValue writes back the position of the given option, and the source is subscribed to through
 * UnarySubject.
 */
package lt.selmera.c.binding;

public class ArrayValueProperty extends UnarySubject implements Property {
    private Property source;
    private Object[] options;

    public ArrayValueProperty(Object[] options, Property source) {
        super(source);
        this.source = source;
        this.options = options;
    }

    public void setOptions(Object[] options) {
        this.options = options;
    }

    public Object getValue() {
        Number number = (Number) source.getValue();
        if (number == null || options == null) return null;

        // Out-of-range positions read as null rather than failing: with options {"x","y"}, source
        // 1 gives "y", while 2 or -1 give null.
        int index = number.intValue();
        if (index < 0) return null;
        if (index < options.length) return options[index];
        return null;
    }

    public void setValue(Object value) throws ValidationException {
        if (value == null || options == null) {
            source.setValue(null);
            return;
        }

        // Scans the options until the first equal one and stores its index. Reaching the end
        // throws ValidationException, so setValue("z") with {"x","y"} leaves the source untouched.
        for (int i = 0;; i++) {
            if (i < options.length) {
                if (!options[i].equals(value)) continue;
                source.setValue(new Integer(i));
                return;
            }
            throw new ValidationException(decode(""));
        }
    }

    // XOR-decodes an obfuscated string with a five-character repeating key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 110 : (i % 5) == 1 ? 49 : (i % 5) == 2 ? 96 : (i % 5) == 3 ? 40 : 11));
            i++;
        }
        return new String(chars);
    }
}
