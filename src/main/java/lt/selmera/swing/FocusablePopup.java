/*
 * DatePopup built by DateComboBoxUI that takes its date field from that UI delegate. delegateFocus
 * moves focus to the combo's editor when the combo is editable and does nothing otherwise.
 */
package lt.selmera.swing;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;

public class FocusablePopup extends DatePopup {
    private final DateComboBoxUI uiDelegate;

    public FocusablePopup(DateComboBoxUI delegate, JComboBox comboBox) {
        super(DateComboBoxUI.getDateField(delegate), comboBox);
        this.uiDelegate = delegate;
    }

    public void delegateFocus(MouseEvent e) {
        Component c = uiDelegate.getComboBox();
        if (((JComboBox) c).isEditable()) {
            c = uiDelegate.getEditor();
        } else {
            return;
        }
        c.requestFocus();
    }
}
