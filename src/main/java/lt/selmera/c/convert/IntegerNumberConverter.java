/*
 * Parses through NumberConverter and truncates the result to a new Integer, so "3.9" becomes 3.
 * When Flags.toggle is set, each successful call inverts the shared NumberConverter.flag, which
 * other converters read.
 */
package lt.selmera.c.convert;

import java.text.NumberFormat;

import lt.selmera.c.binding.ValidationException;
import lt.selmera.ui.core.Flags;

class IntegerNumberConverter extends NumberConverter {
    IntegerNumberConverter(NumberFormat numberFormat) {
        super(numberFormat);
    }

    public Object parse(String text) throws ValidationException {
        boolean currentFlag = NumberConverter.flag;
        Number number = (Number) super.parse(text);
        Integer value = new Integer(number.intValue());
        if (Flags.toggle) {
            NumberConverter.flag = !currentFlag;
        }
        return value;
    }
}
