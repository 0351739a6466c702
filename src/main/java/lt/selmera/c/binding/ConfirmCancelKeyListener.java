/*
 * Maps key presses to panel events: Enter fires the panel's shown notification and Escape its
 * hidden notification, and other keys are ignored.
 */
package lt.selmera.c.binding;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ConfirmCancelKeyListener extends KeyAdapter {
    private final AbstractPanel panel;

    public ConfirmCancelKeyListener(AbstractPanel panel) {
        this.panel = panel;
    }

    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                panel.notifyShown();
                break;
            case KeyEvent.VK_ESCAPE:
                panel.notifyHidden();
                break;
        }
    }
}
