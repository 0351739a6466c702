/*
 * An object that an observer registers with via addObserver.
 */
package lt.selmera.c.binding;

public interface Observable {
    void addObserver(Observer observer);
}
