package lt.selmera.util;

import java.lang.reflect.Array;
import java.util.Enumeration;

/**
 * ObjectList2 provides the same functionality as <code>Vector</code>.
 * It is slightly faster because it does not synchronize any of
 * its methods.
 * <p>
 * The <code>ObjectList2</code> class can be used instead of the <code>Vector</code> 
 * when faster access without synchronization is needed.
 */
final public class ObjectList2 {
    private static final int STEP = 100;
    private Object values[];
    private int size;

    /**
     * Creates a new <code>ObjectList2</code> and initializes it 
     * with a given, initial array.
     */
    public ObjectList2(Object[] values) {
        this (values, values.length);
    }

    /**
     * Creates a new <code>ObjectList2</code> and initializes it 
     * with a given, initial array. It is possible to select how many elements 
     * in the initial array
     * the list contains. This is useful if you have an array that is slightly 
     * larger that the
     * list actually needs.
     *
     * @param values The initial content. This array is copied.
     * @param size Number of elements from the array that is used for initial content.
     */
    public ObjectList2(Object[] values, int size) {
        this.size = size;
        this.values = new Object[size];
        System.arraycopy(values, 0, this.values, 0, Math.min(size, values.length));
    }

    /**
     * Creates a new <code>ObjectList2</code> with a given, initial capacity.
     *
     * @param capacity Initial capacity.
     */
    public ObjectList2(int capacity) {
        this.size = 0;
        this.values = new Object[capacity];
    }

    /**
     * Creates a new <code>ObjectList2</code>.
     */
    public ObjectList2() {
        this.size = 0;
    }

    /**
     * Returns the number of elements contained in the list.
     */
    public int size () {
        return size;
    }

    /**
     * Adds an object at the end of the list. The list is
     * resized if necessary.
     */
    public void add(Object v) {
        if (values == null || size >= values.length) {
            ensureCapacity(Math.max(size*2, size + STEP));
        }
        values[size++] = v;
    }

    /**
     * Inserts an object at a given position. The list is
     * resized if necessary.
     */
    public void insert(Object v, int pos) {
        if (values == null || size >= values.length) {
            ensureCapacity(size + STEP);
        }
        System.arraycopy(values, pos, values, pos+1, size-pos);
        values[pos] = v;
        size++;
    }

    /**
     * Clears the list.
     */
    public void clear() {
        values = null;
        size = 0;
    }

    /**
     * Remove an element from the list.
     */
    public void remove(Object o) {
        for (int n = 0; n < size; n++) {
            if (values[n] != null && values[n].equals(o)) {
                removeAt(n);
                return;
            }
        }
    }

    /**
     * Remove an element from the list using an index.
     */
    public void removeAt(int at) {
        System.arraycopy(values, at+1, values, at, --size - at);
    }

    /**
     * Returns the object at a given index.
     */
    public Object get(int at) {
        return values[at];
    }

    /**
     * Makes sure that the list has enough capacity to store
     * <code>size</code> values.
     */
    private void ensureCapacity(int size) {
        Object[] n = new Object[size];
        if (values != null) {
            System.arraycopy(values, 0, n, 0, this.size);
        }
        values = n;
    }

    /**
     * Returns this list as an object array.
     */
    public Object[] toArray() {
        Object[] n = new Object[size];
        if (values != null) {
            System.arraycopy(values, 0, n, 0, size);
        }
        return n;
    }

    /**
     * Returns this vector as an array. If the provided vector is not
     * large enough a new array will be created and returned.
     */
    public Object[] toArray(Object[] other) {
        Object[] n = other;
        if (n.length < size) {
            n = (Object[])Array.newInstance(other.getClass().getComponentType(), size);
        }
        if (values != null) {
            System.arraycopy(values, 0, n, 0, size);
        }
        return n;
    }

    /**
     * Searches for an element.
     *
     * @param o Object to search for.
     *
     * @return Index position of the object if found. -1 is returned
     * if the object could not be found.
     */
    public int indexOf(Object o) {
        if (o != null) {
            for (int n = 0, m = size; n < m; n++) {
                if (values[n] != null && values[n].equals(o)) {
                    return n;
                }
            }
        }

        return -1;
    }

    /**
     * Returns <code>true</code> if the object was found in the
     * list, <code>false</code> otherwise.
     */
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    /**
     * Returns an enumeration view of the list.
     */
    public Enumeration elements () {
        return new ObjectListEnumerator(this);
    }

    /**
     * Returns the number of elements of the given list.
     */
    static int sizeOf(ObjectList2 list) {
        return list.size;
    }

    /**
     * Returns the backing array of the given list.
     */
    static Object[] valuesOf(ObjectList2 list) {
        return list.values;
    }
}
