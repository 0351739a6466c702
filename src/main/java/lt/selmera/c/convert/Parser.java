package lt.selmera.c.convert;

import lt.selmera.c.binding.ValidationException;

public interface Parser {
    /**
     * Parse the given string value.
     * @param value String representation of the value
     * @return the resulting object
     * @throws ValidationException if the value cannot be parsed
     */
    Object parse(String value) throws ValidationException;
}
