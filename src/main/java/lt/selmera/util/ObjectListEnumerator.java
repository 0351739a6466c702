/*
 * Walks an ObjectList2 from index 0 upward. It reads the list's size and values array through
 * ObjectList2's static accessors on each call.
 */
package lt.selmera.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumeration over the elements of an ObjectList2, in list order.
 */
class ObjectListEnumerator implements Enumeration {
    private final ObjectList2 list;
    private int index = 0;

    ObjectListEnumerator(ObjectList2 list) {
        this.list = list;
    }

    public boolean hasMoreElements() {
        return index < ObjectList2.sizeOf(list);
    }

    public Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        // The index advances only after a successful read.
        return ObjectList2.valuesOf(list)[index++];
    }
}
