/*
 * Combines formatting and parsing in one serializable converter type.
 */
package lt.selmera.c.convert;

import java.io.Serializable;

public interface StringConverter extends Formatter, Parser, Serializable {
}
