package lt.selmera.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DateFieldFocusHandler extends FocusAdapter {
    private final JDateField dateField;

    DateFieldFocusHandler(JDateField dateField) {
        super();
        this.dateField = dateField;
    }

    public void focusGained(FocusEvent e) {
        // pass the focus on to the editor field, or to the combo box if there is none
        if (JDateField.getEditorField(dateField) != null) {
            JDateField.getEditorField(dateField).requestFocus();
        } else {
            JDateField.getComboBox(dateField).requestFocus();
        }
    }

    /*
     * no implementation!
     */
    public void focusLost(FocusEvent e) {
    }
}
