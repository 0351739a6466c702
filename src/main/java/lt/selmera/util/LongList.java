package lt.selmera.util;

/**
 * Simple resizeable array of longs, used where you typically
 * would use a java.util.Vector. <code>Vector</code> is a good choice
 * if you want storage of Objects, <code>LongList</code>
 * is a good choice if you want memory efficient storage of longs.
 */
final public class LongList {
    private static final int STEP = 100;
    private long values[];
    private int size;

    /**
     * Creates a new LongList and initializes it with a given array of longs.
     *
     * @param values Initial values. This array is copied.
     */
    public LongList(long values[]) {
        this (values, values.length);
    }

    /**
     * Creates a new LongList and initializes it with a given array of longs.
     *
     * @param values Initial values. This array is copied.
     * @param size How many values are defined by parameter <code>values</code>
     */
    public LongList(long values[], int size) {
        this.size = size;
        this.values = new long[size];
        System.arraycopy(values, 0, this.values, 0, Math.min(size, values.length));
    }

    /**
     * Creates a new LongList with a given, initial capacity.
     *
     * @param capacity Initial capacity.
     */
    public LongList(int capacity) {
        this.size = 0;
        this.values = new long[capacity];
    }

    /**
     * Creates a new LongList.
     */
    public LongList() {}

    /**
     * @return Number of elements contained in the list.
     */
    public int size () {
        return size;
    }

    /**
     * Adds a long at the end of the list. The list is
     * resized if necessary.
     */
    public void add(long v) {
        if (values == null || size >= values.length) {
            ensureCapacity(size + STEP);
        }
        values[size++] = v;
    }

    /**
     * Inserts a long at a given position. The list is
     * resized if necessary.
     */
    public void insert(long v, int pos) {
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
    public void remove(long i) {
        for (int n = 0; n < size; n++) {
            if (values[n] == i) {
                removeAt(n);
                return;
            }
        }
    }

    /**
     * Remove the element at position <code>at</code>
     */
    public void removeAt(int at) {
        System.arraycopy(values, at+1, values, at, --size - at);
    }

    /**
     * Returns value at positon <code>at</code>
     */
    public long get(int at) {
        return values[at];
    }

    /**
     * Makes sure that the list has enough capacity to store
     * <code>size</code> values.
     */
    private void ensureCapacity(int size) {
        long[] n = new long[size];
        if (values != null) {
            System.arraycopy(values, 0, n, 0, this.size);
        }
        values = n;
    }

    /**
     * @return Returns this list as a long array.
     */
    public long[] toArray() {
        long[] n = new long[size];
        if (values != null) {
            System.arraycopy(values, 0, n, 0, size);
        }
        return n;
    }
}
