/*
 * Wraps an inner mask field and forwards cursor moves, edits and display to it. Only getValue adds
 * behaviour, by optionally parsing the inner text through the source pattern's converter.
 */
package lt.selmera.format;

import lt.selmera.c.binding.ValidationException;

public class WrappedValue extends MaskField {
    MaskField inner;
    private final ConvertingPattern source;

    WrappedValue(ConvertingPattern source, MaskField inner) {
        this.source = source;
        this.inner = inner;
    }

    public int nextIndex(int index) {
        return inner.nextIndex(index);
    }

    public int previousIndex(int index) {
        return inner.previousIndex(index);
    }

    public int replaceChar(char c, int index) {
        return inner.replaceChar(c, index);
    }

    public MaskField getInner() {
        return inner;
    }

    public Object getValue() throws FormatException {
        // Without a converter, the inner value passes through untouched. With one, the value must
        // be a String; it is parsed and then passed to the pattern's convert. A
        // ValidationException is rethrown as FormatException with the same message.
        if (source.converter == null) return inner.getValue();
        String s = (String)inner.getValue();
        try {
            return s == null ? null : source.convert(source.converter.parse(s));
        }
        catch (ValidationException e) {
            throw new FormatException(e.getMessage());
        }
    }

    public String toStringWith(char padChar) {
        return inner.toStringWith(padChar);
    }

    public String toEditString(char padChar) {
        return inner.toEditString(padChar);
    }

    public boolean isValid() {
        return inner.isValid();
    }
}
