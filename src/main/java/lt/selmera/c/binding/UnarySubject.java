/*
 * Registers itself with the inner observer when its first subject arrives, and unregisters after
 * its last subject is removed.
 */
package lt.selmera.c.binding;

public abstract class UnarySubject extends ObserverBase {
    private Observer inner;

    public UnarySubject(Observer inner) {
        this.inner = inner;
    }

    public void removeSubject(Observable subject) {
        super.removeSubject(subject);
        if (countObservers() != 0) return;
        inner.removeSubject(this);
    }

    public void addSubject(Observable subject) {
        if (countObservers() == 0) inner.addSubject(this);
        super.addSubject(subject);
    }
}
