package lt.selmera.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DateFocusLostHandler extends FocusAdapter {
    private final JDateField dateField;

    DateFocusLostHandler(JDateField dateField) {
        super();
        this.dateField = dateField;
    }

    /**
     * Upon focus loss, sets the date field's date to what has been
     * entered in the text box.  If the value is not a valid date,
     * the date is still set and handleInvalidDate is called.
     */
    public void focusLost(FocusEvent e) {
        dateField.setDate(JDateField.getEditorField(dateField).getDate());
        if (JDateField.getEditorField(dateField).getDate() == null) {
            dateField.handleInvalidDate();
        } else { // reset the invalid flag and repaint
            dateField.setDate(JDateField.getEditorField(dateField).getDate());
            JDateField.setInvalidDate(dateField, false);
            JDateField.getComboBox(dateField).repaint();
        }
    }
}
