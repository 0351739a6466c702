/*
 * Sorter that hands the [start, end) range to Arrays.sort, wrapping the ObjectComparator in a
 * ComparatorAdapter.
 */
package lt.selmera.util;

import java.util.Arrays;

/**
 * ArraysSorter implementation using java.util.Arrays class
 */
final class ArraysSorter implements Sorter {

    public void sort(Object a[], int start, int end, ObjectComparator comparator) {
        Arrays.sort(a, start, end, new ComparatorAdapter(this, comparator));
    }
}
