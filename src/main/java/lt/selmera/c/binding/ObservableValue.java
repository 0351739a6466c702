/*
 * An observer that also exposes a current value to read.
 */
package lt.selmera.c.binding;

public interface ObservableValue extends Observer {
    Object getValue();
}
