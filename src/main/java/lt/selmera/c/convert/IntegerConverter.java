/*
 * Converts between Integer values and decimal text using Integer's own parsing rather than a
 * locale-aware NumberFormat. INSTANCE is shared, since the class holds no state.
 */
package lt.selmera.c.convert;

import lt.selmera.c.binding.ValidationException;

public class IntegerConverter implements StringConverter {
    public static final StringConverter INSTANCE = new IntegerConverter();

    public String format(Object value) {
        Integer integer = (Integer)value;
        // When NumberConverter.flag is false, null formats to null. A non-null value prints
        // through toString, so 42 gives "42".
        return !NumberConverter.flag && integer == null ? null : integer.toString();
    }

    public Object parse(String text) throws ValidationException {
        try {
            // new Integer(String) accepts only an optional sign followed by decimal digits. Input
            // such as "12a", "" or a value beyond the int range throws NumberFormatException,
            // which is reported as a ValidationException.
            return new Integer(text);
        } catch (NumberFormatException e) {
            throw new ValidationException(encryptString(""));
        }
    }

    // XORs every character with a repeating five-value key
    private static String encryptString(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            char key;
            switch (index % 5) {
            case 0:
                key = 127;
                break;
            case 1:
                key = 91;
                break;
            case 2:
                key = 8;
                break;
            case 3:
                key = 95;
                break;
            default:
                key = 50;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
