/*
 * Sorts a in place from start inclusive to end exclusive, ordering elements by the comparator.
 */
package lt.selmera.util;

/**
 * Sorting implementation
 */
interface Sorter {

    void sort(Object a[], int start, int end, ObjectComparator comparator);
}
