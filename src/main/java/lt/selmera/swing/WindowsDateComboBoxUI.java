/*
 * Windows combo box UI bound to a date field; it supplies a KeyedPopup and exposes the field
 * through a static accessor.
 */
package lt.selmera.swing;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import javax.swing.plaf.basic.ComboPopup;

class WindowsDateComboBoxUI extends WindowsComboBoxUI {

    private final JDateField dateField;

    WindowsDateComboBoxUI(JDateField dateField) {
        this.dateField = dateField;
    }

    protected ComboPopup createPopup() {
        return new KeyedPopup(this, this.comboBox);
    }

    static JDateField getDateField(WindowsDateComboBoxUI ui) {
        return ui.dateField;
    }

}
