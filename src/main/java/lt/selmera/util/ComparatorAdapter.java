/*
 * Lets Arrays.sort use an ObjectComparator: compare passes both arguments on in the same order and
 * returns the result unchanged, so the sign rules match.
 */
package lt.selmera.util;

import java.util.Comparator;

/**
 * Wraps ObjectComparator as a java.util.Comparator
 */
class ComparatorAdapter implements Comparator {

    private final ObjectComparator comparison;
    private final ArraysSorter owner;

    ComparatorAdapter(ArraysSorter owner, ObjectComparator comparator) {
        this.owner = owner;
        this.comparison = comparator;
    }

    public int compare(Object o1, Object o2) {
        return comparison.compare(o1, o2);
    }
}
