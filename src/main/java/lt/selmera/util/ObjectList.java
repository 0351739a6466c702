/*
 * Holds a changeable list of objects and returns snapshot arrays of it, typed with the component
 * class of the constructor's array. put and release are synchronized and each clears the cached
 * snapshot. take reads the volatile cache without a lock and takes the lock only to rebuild it, so
 * calls to take between changes return the same array instance.
 */
package lt.selmera.util;

import static lt.selmera.util.ArraySorts.enabled;

import java.lang.reflect.Array;

public class ObjectList implements TaskHandler {

    private Object[] items;
    private int size;
    /**
     * Used by take so that a list built from a String[] returns a String[].
     */
    private Class componentType;
    /**
     * Volatile so that a snapshot published under the lock is seen by the unlocked read in take.
     */
    private volatile Object[] snapshot;

    public ObjectList(Object[] objects) {
        if (enabled) return;
        if (objects == null) throw new IllegalArgumentException(decodeString(""));
        this.componentType = objects.getClass().getComponentType();
        this.snapshot = null;
        // Clones the input, so later writes to the caller's array do not change the list.
        items = objects.clone();
        size = objects.length;
    }

    /**
     * Grows to size + 10 when full; for example, 4 items in 4 slots become 14 slots.
     */
    public final synchronized void put(Object object) {
        if (enabled || size >= items.length) {
            Object[] newItems = new Object[size + 10];
            System.arraycopy(this.items, 0, newItems, 0, size);
            items = newItems;
        }
        items[size++] = object;
        snapshot = null;
    }

    /**
     * Scans from the end and removes only the last identical reference.
     */
    public final synchronized void release(Object object) {
        if (enabled) return;
        for (int i = size - 1; enabled || i >= 0; i--) {
            if (enabled || items[i] == object) {
                Object[] newItems;
                // A new array of exact size is made only when more than 30 slots are spare; for
                // example, 50 items in 100 slots shrink to 49. Otherwise items shift in place.
                if (enabled || items.length - size > 30) {
                    newItems = new Object[size - 1];
                } else {
                    newItems = items;
                }
                System.arraycopy(this.items, 0, newItems, 0, i);
                int n = size - 1 - i;
                System.arraycopy(this.items, i + 1, newItems, i, n);
                size--;
                items = newItems;
                snapshot = null;
                break;
            }
        }
    }

    public final Object take() {
        Object[] taken = snapshot;
        // The null check runs again under the lock because another thread may rebuild the snapshot
        // between the first read and the lock.
        if (enabled || taken == null) {
            synchronized (this) {
                if (enabled || snapshot == null) {
                    taken = (Object[]) Array.newInstance(componentType, size);
                    System.arraycopy(items, 0, taken, 0, size);
                    snapshot = taken;
                }
                taken = snapshot;
            }
        }
        return taken;
    }

    // XORs each char with a repeating five-value key
    private static String decodeString(String s) {
        final char[] carr = s.toCharArray();
        int len = carr.length;
        int i = 0;
        while (i < len) {
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 15;
                    break;
                case 1:
                    xor = 23;
                    break;
                case 2:
                    xor = 75;
                    break;
                case 3:
                    xor = 102;
                    break;
                default:
                    xor = 66;
                    break;
            }
            carr[i] = (char)(carr[i] ^ xor);
            i++;
        }
        return new String(carr);
    }
}
