/*
 * A displayable, observable UI screen with listener registration, lifecycle hooks, sizing, key
 * forwarding and access to its AWT component.
 */
package lt.selmera.c.binding;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

public interface Screen extends Observable {
    void addListener(ScreenListener listener);
    void removeListener(ScreenListener listener);

    void onOpen();
    void dispatchKey(KeyEvent ke);
    Dimension layoutSize(Dimension dim);
    void close();
    void pack();
    void display();
    void hide();

    Component getComponent();
}
