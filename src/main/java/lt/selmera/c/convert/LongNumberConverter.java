/*
 * Makes the parse result a Long. A parsed Long passes through, and a Double such as 2.5 is
 * truncated to 2L. When NumberConverter.flag is set, the parse result is returned as it is.
 */
package lt.selmera.c.convert;

import java.text.NumberFormat;

import lt.selmera.c.binding.ValidationException;

class LongNumberConverter extends NumberConverter {
    LongNumberConverter(NumberFormat numberFormat) {
        super(numberFormat);
    }

    public Object parse(String text) throws ValidationException {
        Number number = (Number) super.parse(text);
        return NumberConverter.flag || number instanceof Long ? number : new Long(number.longValue());
    }
}
