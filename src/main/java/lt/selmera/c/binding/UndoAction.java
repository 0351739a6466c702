/*
 * A Swing action that, when fired, calls notifyHidden on the panel given at construction. It keeps
 * no other state.
 */
package lt.selmera.c.binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class UndoAction extends AbstractAction {
    private final AbstractPanel manager;

    public UndoAction(AbstractPanel manager) {
        this.manager = manager;
    }

    public void actionPerformed(ActionEvent e) {
        manager.notifyHidden();
    }
}
