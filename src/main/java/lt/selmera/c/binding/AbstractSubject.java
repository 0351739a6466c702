/*
 * Tracks the Observable subjects this observer depends on. The first subject is kept in a field,
 * and from the second on all subjects are kept in a Vector. update registers this object with each
 * stored subject through addObserver. When a subject is itself an ObserverBase, that call runs the
 * subject's own update in turn.
 */
package lt.selmera.c.binding;

import java.util.Vector;

public abstract class AbstractSubject implements Observer {
    protected int countObservers() {
        if (subjects != null) {
            return subjects.size();
        }

        return singleSubject == null ? 0 : 1;
    }

    /**
     * Once the Vector exists it is kept even when it drops to one or zero entries, so from then on
     * the single field stays null.
     */
    public void removeSubject(Observable subject) {
        if (subjects != null) {
            subjects.removeElement(subject);
        }

        if (singleSubject == subject) {
            singleSubject = null;
        }
    }

    // a single subject is kept in a field; the vector is created once a second one is added
    public void addSubject(Observable subject) {
        if (subjects == null) {
            if (singleSubject == null) {
                singleSubject = subject;
                return;
            }

            subjects = new Vector();
            subjects.addElement(singleSubject);
            singleSubject = null;
        }
        // No duplicate check: adding A, B, A gives the Vector [A, B, A], and removeSubject(A) then
        // drops only the first A.
        subjects.addElement(subject);
    }

    public void update() {
        if (subjects == null) {
            if (singleSubject == null) {
                return;
            }
            singleSubject.addObserver(this);
        }
        else {
            int c = subjects.size();
            for (int i = 0; i < c; i++) {
                ((Observable) subjects.elementAt(i)).addObserver(this);
            }
        }
    }

    private Observable singleSubject = null;
    private Vector subjects = null;
}
