/*
 * Makes an observer observable; addObserver ignores its argument and runs update.
 */
package lt.selmera.c.binding;

public abstract class ObserverBase extends AbstractSubject implements Observable {
    public void addObserver(Observer observer) {
        update();
    }
}
