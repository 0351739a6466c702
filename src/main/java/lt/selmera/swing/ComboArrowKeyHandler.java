/*
 * Key handler for the popup built by ListenedPopup that acts on key release. A non-editable combo
 * opens its popup on the down arrow and passes other keys to the inherited handler, while an
 * editable combo opens it on the up or down arrow and ignores other keys.
 */
package lt.selmera.swing;

import java.awt.event.KeyEvent;

import javax.swing.plaf.basic.BasicComboPopup;

public class ComboArrowKeyHandler extends BasicComboPopup.InvocationKeyHandler {
    private final ListenedPopup popup;

    public ComboArrowKeyHandler(ListenedPopup popup) {
        // InvocationKeyHandler is an inner class of BasicComboPopup, so it must be bound to the
        // popup instance through popup.super().
        popup.super();
        this.popup = popup;
    }

    @Override
	public void keyReleased(KeyEvent e) {

        if (popup.combo.isEditable() == false) {

            if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                if (!popup.isVisible()) {
                    popup.show();
                }
                return;
            } else {
                super.keyReleased(e);
                return;
            }

        }

        // Only editable combos reach here, and other keys fall through untouched so they stay with
        // the editor.
        if ((e.getKeyCode() == KeyEvent.VK_UP) || (e.getKeyCode() == KeyEvent.VK_DOWN)) {
            if (!popup.isVisible()) {
                popup.show();
            }
            return;
        }
    }
}
