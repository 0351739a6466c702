/*
 * Windows-style key handling for a KeyedPopup, applied on key release. F4, or Alt with up or down,
 * toggles the popup, and a plain up or down opens it on an editable combo. On a non-editable
 * combo, other keys reach the inherited handler only while the popup is showing.
 */
package lt.selmera.swing;

import java.awt.event.KeyEvent;

import javax.swing.plaf.basic.BasicComboPopup;

public class PopupKeyHandler extends BasicComboPopup.InvocationKeyHandler {
    private final KeyedPopup popup;

    protected PopupKeyHandler(KeyedPopup popup) {
        // InvocationKeyHandler is an inner class of BasicComboPopup, so it must be bound to the
        // popup instance.
        popup.super();
        this.popup = popup;
    }

    public void keyReleased(KeyEvent e) {

        // F4 toggles the popup
        if (e.getKeyCode() == KeyEvent.VK_F4) {
            if (popup.isVisible()) {
                popup.hide();
            } else {
                popup.show();
            }
            return;
        }

        // Alt together with up or down toggles the popup
        if (e.isAltDown() && e.getKeyCode() != KeyEvent.VK_ALT) {
            if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
                if (popup.isVisible()) {
                    popup.hide();
                } else {
                    popup.show();
                }
            }
            return;
        }

        if (KeyedPopup.getComboBox(popup).isEditable() && !popup.isVisible()
                && (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)) {
            popup.show();
            return;
        }

        // On an editable combo the remaining keys are left to the editor.
        if (KeyedPopup.getComboBox(popup).isEditable()) {
            return;
        }
        if (popup.isVisible()) {
            super.keyReleased(e);
        }
    }
}
