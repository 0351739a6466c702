package lt.selmera.c.convert;

public interface Formatter {
    /**
     * Format the given value.
     * @param value value to format
     */
    String format(Object value);
}
