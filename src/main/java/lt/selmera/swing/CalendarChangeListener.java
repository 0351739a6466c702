/*
 * Copies the date picked in the calendar into the date field and, if present, its editor, clearing
 * the invalid-date mark, then notifies date listeners and the change notifier.
 */
package lt.selmera.swing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CalendarChangeListener implements ChangeListener {

    private final JDateField dateField;

    CalendarChangeListener(JDateField dateField) {
        this.dateField = dateField;
    }

    public void stateChanged(ChangeEvent e) {
        // disableSync stops re-entry while the field and editor are being updated; it is reset
        // before listeners run, so they may set a new date.
        if (dateField.disableSync) return;
        dateField.disableSync = true;
        JDateField.setDateValue(dateField, JDateField.getCalendarField(dateField).getDate());
        if (JDateField.getEditorField(dateField) != null) {
            JDateField.getEditorField(dateField).setDate(JDateField.getDateValue(dateField));
            JDateField.setInvalidDate(dateField, false);
            JDateField.getComboBox(dateField).repaint();
        }
        dateField.disableSync = false;
        dateField.fireDateChanged();
        JDateField.getChangeNotifier(dateField).refresh();
    }
}
