/*
 * Converts between Date objects and text using the DateFormat supplied at construction. Formatting
 * maps null to null. Parsing turns any failure into a ValidationException, and the original cause
 * is not attached.
 */
package lt.selmera.c.convert;

import java.text.DateFormat;
import java.util.Date;

import lt.selmera.c.binding.ValidationException;

/**
 * This class uses instances of DateFormat.
 */
public class DateConverter implements StringConverter {
    private DateFormat dateFormat;

    public DateConverter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String format(Object value) {
        // The cast throws ClassCastException for a value that is not a Date, before the null check
        // runs.
        Date date = (Date)value;
        return date == null ? null : dateFormat.format(date);
    }

    public Object parse(String text) throws ValidationException {
        // DateFormat.parse(String) throws ParseException when no date can be read from the start
        // of the text. Catching Throwable here also catches errors, not just exceptions.
        try {
            return dateFormat.parse(text);
        } catch (Throwable e) {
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
                key = 72;
                break;
            case 1:
                key = 39;
                break;
            case 2:
                key = 47;
                break;
            case 3:
                key = 55;
                break;
            default:
                key = 5;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
