/*
 * Presents a fixed array as a TaskHandler: put and release do nothing, and take returns the
 * wrapped array itself.
 */
package lt.selmera.util;

public class ArrayView implements TaskHandler {

    private Object[] items;

    public ArrayView(Object[] objects) {
        items = objects;
    }

    public final void put(Object object) {

    }

    public final void release(Object object) {

    }

    public Object take() {
        return items;
    }
}
