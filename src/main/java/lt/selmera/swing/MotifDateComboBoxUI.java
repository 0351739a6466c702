/*
 * Motif combo box UI bound to a date field; it supplies a ListenedPopup and exposes the field
 * through a static accessor.
 */
package lt.selmera.swing;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

class MotifDateComboBoxUI extends MotifComboBoxUI {

    private final JDateField dateField;

    MotifDateComboBoxUI(JDateField dateField) {
        this.dateField = dateField;
    }

    protected ComboPopup createPopup() {
        return new ListenedPopup(this, this.comboBox);
    }

    static JDateField getDateField(MotifDateComboBoxUI ui) {
        return ui.dateField;
    }

}
