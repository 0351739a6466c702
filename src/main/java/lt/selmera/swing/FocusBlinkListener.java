/*
 * Runs the owner's caret blink timer only while the owner has focus, repainting on each change so
 * the caret shows or hides at once.
 */
package lt.selmera.swing;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusBlinkListener implements FocusListener {

    private final CaretTextComponent owner;

    FocusBlinkListener(CaretTextComponent owner) {
        this.owner = owner;
    }

    public void focusGained(FocusEvent focusEvent) {
        owner.blinkTimer.start();
        owner.repaint();
    }

    public void focusLost(FocusEvent focusEvent) {
        owner.blinkTimer.stop();
        owner.repaint();
    }

}
