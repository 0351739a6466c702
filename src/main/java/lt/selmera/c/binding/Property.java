/*
 * A readable, observable value that can also be written back.
 */
package lt.selmera.c.binding;

public interface Property extends ObservableValue, ValueSetter {
}
