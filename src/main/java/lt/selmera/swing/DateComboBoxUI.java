/*
 * Metal combo box UI that puts a FocusablePopup in place of the default popup. It also gives the
 * popup classes in this package the protected combo box and editor fields and the owning
 * JDateField.
 */
package lt.selmera.swing;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

class DateComboBoxUI extends MetalComboBoxUI {
    private final JDateField dateField;

    DateComboBoxUI(JDateField dateField) {
        super();
        this.dateField = dateField;
    }

    protected ComboPopup createPopup() {
        FocusablePopup p = new FocusablePopup(this, comboBox);
        // Setting the accessible parent links the popup into the combo box's accessibility tree.
        p.getAccessibleContext().setAccessibleParent(comboBox);
        return p;
    }

    JComboBox getComboBox() {
        return comboBox;
    }

    Component getEditor() {
        return editor;
    }

    static JDateField getDateField(DateComboBoxUI ui) {
        return ui.dateField;
    }
}
