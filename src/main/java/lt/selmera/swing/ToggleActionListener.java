/*
 * Blink timer tick: repaints the caret unless the owner was marked dirty since the last tick, then
 * clears the mark.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {

    private final CaretTextComponent owner;

    ToggleActionListener(CaretTextComponent owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        if (!owner.dirty)
            owner.repaintCaret();
        owner.dirty = false;
    }
}
