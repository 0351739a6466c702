/*
 * Registers itself with a changeable list of child observers, but only while it has at least one
 * subject. A child attached or detached later is registered or unregistered at once if subjects
 * already exist.
 */
package lt.selmera.c.binding;

import java.util.Vector;

public class CompositeSubject extends ObserverBase {
    private Vector children = new Vector();

    public void attachChild(Observer child) {
        children.addElement(child);
        if (countObservers() == 0) return;
        child.addSubject(this);
    }

    public void detachChild(Observer child) {
        children.removeElement(child);
        if (countObservers() == 0) return;
        child.removeSubject(this);
    }

    public void removeSubject(Observable subject) {
        super.removeSubject(subject);
        int count = countObservers();
        if (count != 0) return;

        // Children are visited from the last attached to the first.
        for (int i = children.size() - 1; i >= 0; i--) {
            ((Observer) children.elementAt(i)).removeSubject(this);
        }
    }

    public void addSubject(Observable subject) {
        if (countObservers() == 0) {
            for (int i = children.size() - 1; i >= 0; i--) {
                ((Observer) children.elementAt(i)).addSubject(this);
            }
        }
        super.addSubject(subject);
    }
}
