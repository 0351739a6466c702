package lt.selmera.util;

public interface ObjectComparator {

    /**
     * Compares two objects
     *
     * @param one first one
     * @param two second one
     * @return negative int if first one is less than second one,
     *         positive int if first one is greater than second one and 0 if the compared arguments are equal
     */
    int compare(Object one, Object two);
}
