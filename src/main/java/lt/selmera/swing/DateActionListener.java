/*
 * On an editor action, copies the editor's date into the field, clears or handles the invalid-date
 * state, then fires the field's action event.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DateActionListener implements ActionListener {

    private final JDateField dateField;

    DateActionListener(JDateField dateField) {
        this.dateField = dateField;
    }

    public void actionPerformed(ActionEvent e) {
        dateField.setDate(JDateField.getEditorField(dateField).getDate());
        // A null date from the editor counts as invalid and goes to handleInvalidDate.
        if (JDateField.getEditorField(dateField).getDate() != null) {
            JDateField.setInvalidDate(dateField, false);
            JDateField.getComboBox(dateField).repaint();
        } else
            dateField.handleInvalidDate();
        dateField.fireActionPerformed();
    }
}
