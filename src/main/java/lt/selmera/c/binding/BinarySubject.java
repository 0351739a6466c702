/*
 * Registers itself with two observers at once: with both when its first subject arrives, and it
 * unregisters from both after its last subject is removed. The count is checked before adding and
 * after removing.
 */
package lt.selmera.c.binding;

public class BinarySubject extends ObserverBase {
    private Observer first;
    private Observer second;

    public BinarySubject(Observer first, Observer second) {
        this.first = first;
        this.second = second;
    }

    public void removeSubject(Observable subject) {
        super.removeSubject(subject);
        if (countObservers() != 0) return;
        first.removeSubject(this);
        second.removeSubject(this);
    }

    public void addSubject(Observable subject) {
        if (countObservers() == 0) {
            first.addSubject(this);
            second.addSubject(this);
        }
        super.addSubject(subject);
    }
}
