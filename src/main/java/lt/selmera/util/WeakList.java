/*
 * Keeps weak references to objects so they can still be garbage collected, and hands back the ones
 * still alive as a new array whose element type is that of the array given to the constructor.
 * put, release and take each drop references whose objects were collected while they scan, and all
 * three synchronize on the list so scans and removals don't interleave. take returns live objects
 * in reverse order of insertion.
 */
package lt.selmera.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Vector;

/**
 * generic class, may be instantiated with any array of ClassT, internally
 * implemented using weak references list
 */
public class WeakList
implements TaskHandler
  {
    /**
     * Element type of the constructor's array, used by take to build a result array of that type.
     */
    private Class componentType;
    private Vector refs;

    public WeakList(Object array)
      {
        refs = new Vector();
        if (array == null)
          throw new IllegalArgumentException(unscramble(""));
        componentType = array.getClass().getComponentType();
        // An array of primitives or a non-array argument fails this cast with ClassCastException.
        Object[] objects = (Object[])array;
        for (int i = 0; i < objects.length; i++)
            put (objects[i]);
      }

    public synchronized final void put(Object object)
      {
        // First drop references whose objects were already collected
        for (int i = refs.size() - 1; i >= 0; i--)
            if (((WeakReference)refs.elementAt(i)).get() == null)
              refs.removeElementAt(i);

        // Duplicates are allowed; putting the same object twice stores two references.
        refs.addElement(new WeakReference(object));
      }

    public synchronized final void release(Object object)
      {
        // Scans from the newest entry and removes only the first identity match, so one of two
        // duplicate entries survives; cleared entries older than the match are left for later
        // scans.
        for (int i = refs.size() - 1; i >= 0; i--)
          {
            Object next = ((WeakReference)refs.elementAt(i)).get();
            if (next == null)
                refs.removeElementAt(i);
            else if (next == object)
              {
                refs.removeElementAt(i);
                return;
              }
          }
      }

    /**
     *  Take array of ClassT references
     */
    public synchronized final Object take()
      {
        Object[] nondrops = new Object[refs.size()];
        int count = 0;
        // Example: entries A, B (collected), C give nondrops C then A, B's entry is removed, and
        // the result has length 2.
        for (int i = refs.size() - 1; i >= 0; i--)
          {
            Object next = ((WeakReference)refs.elementAt(i)).get();
            if (next == null)
                refs.removeElementAt (i);
            else
                nondrops[count++] = next;
          }
        // A fresh array each call, holding strong references only to the objects alive during this
        // scan.
        Object array = Array.newInstance(componentType, count);
        System.arraycopy(nondrops, 0, array, 0, count);
        return array;
      }

    /**
     * Decodes a string scrambled with a repeating five-character XOR key.
     */
    private static String unscramble(String scrambled) {
        char digit, mod;
        char raster[] = scrambled.toCharArray();
        int length = raster.length;
        for (int i = 0; i < length; i++)
          {
            digit = raster[i];
            switch (i % 5)
              {
                case 0:
                    mod = 'G';
                    break;
                case 1:
                    mod = 'M';
                    break;
                case 2:
                    mod = 8;
                    break;
                case 3:
                    mod = 'L';
                    break;
                default:
                    mod = 'y';
                    break;
              }
            digit ^= mod;
            raster[i] = digit;
          }
        return new String(raster);
      }
  }
