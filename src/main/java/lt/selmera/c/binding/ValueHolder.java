/*
 * An observable holder of one value. setValue2 replaces the value without calling update(), so
 * observers are not notified.
 */
package lt.selmera.c.binding;

public class ValueHolder extends AbstractSubject implements ObservableValue {
    private Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public void setValue2(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
