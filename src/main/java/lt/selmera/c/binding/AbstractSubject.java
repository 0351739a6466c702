package lt.selmera.c.binding;

import java.util.Vector;

public abstract class AbstractSubject implements Observer {
    protected int countObservers() {
        if (observers != null) {
            return observers.size();
        }

        return singleObserver == null ? 0 : 1;
    }

    public void removeSubject(Observable subject) {
        if (observers != null) {
            observers.removeElement(subject);
        }

        if (singleObserver == subject) {
            singleObserver = null;
        }
    }

    // a single subject is kept in a field; the vector is created once a second one is added
    public void addSubject(Observable subject) {
        if (observers == null) {
            if (singleObserver == null) {
                singleObserver = subject;
                return;
            }

            observers = new Vector();
            observers.addElement(singleObserver);
            singleObserver = null;
        }
        observers.addElement(subject);
    }

    public void update() {
        if (observers == null) {
            if (singleObserver == null) {
                return;
            }
            singleObserver.addObserver(this);
        }
        else {
            int c = observers.size();
            for (int i = 0; i < c; i++) {
                ((Observable) observers.elementAt(i)).addObserver(this);
            }
        }
    }

    private Observable singleObserver = null;
    private Vector observers = null;
}
