/*
 * Parses through NumberConverter and always returns a new Float. A parsed Long 3 becomes 3.0f, and
 * large doubles lose precision.
 */
package lt.selmera.c.convert;

import java.text.NumberFormat;

import lt.selmera.c.binding.ValidationException;

class FloatNumberConverter extends NumberConverter {
    FloatNumberConverter(NumberFormat numberFormat) {
        super(numberFormat);
    }

    public Object parse(String text) throws ValidationException {
        Number number = (Number) super.parse(text);
        return new Float(number.floatValue());
    }
}
