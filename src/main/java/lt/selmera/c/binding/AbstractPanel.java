/*
 * Base screen that keeps ScreenListeners in a Vector and notifies them of shown and hidden events
 * in the order they were added. Display and key handling are forwarded to the component returned
 * by getComponent. close, pack, hide, getComponent and addObserver are left to subclasses.
 */
package lt.selmera.c.binding;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

public abstract class AbstractPanel implements Screen {
    protected Vector listeners = new Vector();

    public void notifyShown() {
        for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
            ((ScreenListener) en.nextElement()).screenShown(this);
        }
    }

    public void notifyHidden() {
        for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
            ((ScreenListener) en.nextElement()).screenHidden(this);
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addListener(ScreenListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(ScreenListener listener) {
        listeners.removeElement(listener);
    }

    public void onOpen() {
    }

    public Dimension layoutSize(Dimension dim) {
        return dim;
    }

    public void display() {
        this.getComponent().setVisible(true);
        this.getComponent().validate();
        this.getComponent().requestFocus();
    }

    /**
     * Delivers the event straight to the component rather than through the focus system.
     */
    public void dispatchKey(KeyEvent ke) {
        this.getComponent().dispatchEvent(ke);
    }
}
