/*
 * When the inner field reports isValid, it yields no value and shows the fallback's text instead.
 * Otherwise it passes the inner value and text through. It always reports isValid as false itself.
 */
package lt.selmera.format;

public class DefaultedValue extends WrappedValue {
    private final PrefixedFormat fallback;

    DefaultedValue(PrefixedFormat fallback, MaskField inner) {
        super(fallback, inner);
        this.fallback = fallback;
    }

    public Object getValue() throws FormatException {
        return inner.isValid() ? null : inner.getValue();
    }

    public String toStringWith(char padChar) {
        return inner.isValid() ? fallback.text : inner.toStringWith(padChar);
    }

    public boolean isValid() {
        return false;
    }
}
