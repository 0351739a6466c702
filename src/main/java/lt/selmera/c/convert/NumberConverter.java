/*
 * Converts between Number values and text with a supplied NumberFormat, and serves as the factory
 * for its type-specific subclasses, which reuse parse and then coerce the result. The static flag
 * is shared, mutable state. The subclasses, IntegerConverter and TextProperty read it, and
 * IntegerNumberConverter changes it. forType fills the static Class fields lazily and compares the
 * requested class by identity.
 */
package lt.selmera.c.convert;

import java.text.NumberFormat;

import lt.selmera.c.binding.ValidationException;

/**
 * This class uses instances of NumberFormat.
 */
public class NumberConverter implements StringConverter {
    private NumberFormat numberFormat;
    /**
     * Cached Class objects compared by forType. They are filled on first use, but only while flag
     * is false.
     */
    static Class integerType;
    static Class floatType;
    static Class longType;
    static Class doubleType;
    public static boolean flag;

    public NumberConverter(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String format(Object value) {
        Number number = (Number)value;
        return number == null ? null : numberFormat.format(number);
    }

    public Object parse(String text) throws ValidationException {
        try {
            // NumberFormat.parse(String) reads from the start of the text and may stop early, so
            // "12abc" yields 12 and does not fail. Text that cannot be parsed from the start
            // becomes a ValidationException carrying the cause's message.
            return numberFormat.parse(text);
        } catch (Exception e) {
            throw new ValidationException(encryptString("") + e.getMessage());
        }
    }

    // Picks the converter whose parse result matches the requested number class
    public static NumberConverter forType(NumberFormat numberFormat, Class numberType) {
        // Integer.class selects IntegerNumberConverter, Float.class FloatNumberConverter,
        // Long.class LongNumberConverter and Double.class DoubleNumberConverter. A null type with
        // flag false gives the plain converter, and any other class throws
        // IllegalArgumentException.
        boolean currentFlag = flag;
        if (!currentFlag && numberType == null) {
            return new NumberConverter(numberFormat);
        } else if (numberType == (!currentFlag && integerType == null ? (integerType = Integer.class) : integerType)) {
            return new IntegerNumberConverter(numberFormat);
        } else if (numberType == (!currentFlag && floatType == null ? (floatType = Float.class) : floatType)) {
            return new FloatNumberConverter(numberFormat);
        } else if (numberType == (!currentFlag && longType == null ? (longType = Long.class) : longType)) {
            return new LongNumberConverter(numberFormat);
        } else if (numberType == (!currentFlag && doubleType == null ? (doubleType = Double.class) : doubleType)) {
            return new DoubleNumberConverter(numberFormat);
        } else {
            throw new IllegalArgumentException(encryptString(""));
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
                key = 22;
                break;
            case 1:
                key = 85;
                break;
            case 2:
                key = 56;
                break;
            case 3:
                key = 76;
                break;
            default:
                key = 116;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
