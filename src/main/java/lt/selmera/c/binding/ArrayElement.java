/*
 * Exposes one slot of an existing array as a Property. Reads and writes go straight to that slot,
 * and each write then notifies observers through update().
 */
package lt.selmera.c.binding;

public class ArrayElement extends AbstractSubject implements Property {
    private Object[] array;
    private int index;

    public ArrayElement(Object[] array, int index) {
        this.array = array;
        this.index = index;
    }

    public Object getValue() {
        return array[index];
    }

    public void setValue(Object value) throws ValidationException {
        array[index] = value;
        update();
    }
}
