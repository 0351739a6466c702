/*
 * Sorts object arrays through one Sorter that is chosen once, when the class loads. The static
 * block compares the runtime version string with decoded strings to pick MergeSorter or
 * ArraysSorter, and sort then sends every call to that choice.
 */
package lt.selmera.util;

/**
 * Array sorting that picks its implementation depending on system properties.
 */
public class ArraySorts {

    /**
     * Set only by the static block and shared by every call to sort.
     */
    public static final Sorter sorter;

    // Guard flag read throughout this package; left false
    public static boolean enabled;

    // Choose array sorting implementation
    static {
        Sorter currentSorter;
        // String compareTo orders the version text character by character, not as numbers; a
        // result below zero, or enabled being true, selects MergeSorter.
        if (enabled || Runtime.version().toString().compareTo(decodeString("")) < 0) {
            currentSorter = new MergeSorter();
        } else if (Runtime.version().toString().compareTo(decodeString("")) < 0) {
            currentSorter = new ArraysSorter();
        } else {
            currentSorter = new MergeSorter();
        }
        // Assigning a local first and storing it once lets the final field be set on exactly one
        // path.
        sorter = currentSorter;
    }

    /**
     * Sorts the whole array, from 0 to a.length, in place; a null array throws
     * NullPointerException when length is read.
     */
    public static void sort(Object a[], ObjectComparator comparator) {
        sorter.sort(a, 0, a.length, comparator);
    }

    // XORs each char with a repeating five-value key
    private static String decodeString(String s) {
        // XOR is its own inverse, so passing the result through this method again restores the
        // input.
        final char[] carr = s.toCharArray();
        int len = carr.length;
        int i = 0;
        while (i < len) {
            int xor;
            switch (i % 5) {
                case 0:
                    xor = 13;
                    break;
                case 1:
                    xor = 64;
                    break;
                case 2:
                    xor = 121;
                    break;
                case 3:
                    xor = 54;
                    break;
                default:
                    xor = 12;
                    break;
            }
            carr[i] = (char)(carr[i] ^ xor);
            i++;
        }
        return new String(carr);
    }
}
