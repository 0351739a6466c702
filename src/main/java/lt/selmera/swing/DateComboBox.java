/*
 * The combo box part of the date field. It holds a JCalendarField and picks a date-specific
 * ComboBoxUI that suits the current look and feel. updateUI sets aside a DateFieldEditor while the
 * standard UI is reinstalled, then puts it back with the new editor component's border copied onto
 * it. It also refreshes the calendar's component tree so the calendar follows the same look and
 * feel. Which UI is chosen depends on JDateField.usesCustomUI and usesCustomStyle, and on
 * comparing the look-and-feel ID with strings from decode.
 */
package lt.selmera.swing;

import java.awt.Component;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * A class which implements combo box part of the 'date field'
 */
class DateComboBox extends JComboBox {

    /**
     * May be null; when flowFlag is zero the tree refresh in updateUI then skips it.
     */
    private JCalendarField calendar;
    private final JDateField dateField;

    public DateComboBox(JDateField dateField, ComboBoxModel model, JCalendarField calendar) {
        super(model);
        this.dateField = dateField;
        this.calendar = calendar;
    }

    /**
     * Removes the listener from the combo box and, when it is editable,
     * from its editor component as well.
     */
    public void removeFocusListener(FocusListener l) {
        // When flowFlag is non-zero, the editability check is skipped and the listener is removed
        // from the combo box a second time instead of from the editor.
        super.removeFocusListener(l);

        Component c = this;
        if (JCalendarField.flowFlag == 0) {
            if (!isEditable()) {
                return;
            }
            c = this.getEditor().getEditorComponent();
        }
        c.removeFocusListener(l);
    }

    /**
     * updates the UI of the combo box and its editor
     */
    public void updateUI() {
        int flag = JCalendarField.flowFlag;
        DateFieldEditor editor = null;
        if (flag == 0) {
            if (this.isEditable()) {
                // The custom editor is detached and editing switched off so super.updateUI
                // installs a fresh UI without it. The editor is then reattached, taking its border
                // from the editor component the new UI created.
                editor = (DateFieldEditor) this.getEditor();
                this.setEditable(false);
                this.setEditor(null);
            }
        } else {
            editor = (DateFieldEditor) this.getEditor();
            this.setEditable(false);
            this.setEditor(null);
        }

        if (flag == 0) {
            super.updateUI();

            if (editor != null) {
                this.setEditable(true);
                editor.updateUI();
                JDateField.copyBorderFrom(getEditor().getEditorComponent(), editor);
                setEditor(editor);
            }
        }

        if (flag == 0) {
            if (calendar != null) {
                SwingUtilities.updateComponentTreeUI(calendar);
            }
        } else {
            SwingUtilities.updateComponentTreeUI(calendar);
        }

        // UI choice: WindowsDateComboBoxUI when the first ID comparison matches, DateComboBoxUI
        // for any MetalLookAndFeel, and MotifDateComboBoxUI when either of two further IDs
        // matches. Otherwise the UI from super.updateUI stays, as it does when any exception
        // occurs in the try block.
        LookAndFeel look = UIManager.getLookAndFeel();
        try {
            boolean matches = JDateField.usesCustomUI(dateField);
            if (flag == 0) {
                if (!matches) {
                    // neither setting asks for a custom UI: keep the current one
                    if (!JDateField.usesCustomStyle(dateField)) {
                        return;
                    }
                    // A custom style alone still allows a custom UI; both branches then run the
                    // same ID test.
                    matches = look.getID().equals(decode(""));
                } else {
                    matches = look.getID().equals(decode(""));
                }
            }

            if (flag == 0) {
                if (matches) {
                    this.setUI(new WindowsDateComboBoxUI(dateField));
                    return;
                }
                matches = look instanceof MetalLookAndFeel;
                if (matches) {
                    this.setUI(new DateComboBoxUI(dateField));
                    return;
                }
                matches = look.getID().equals(decode(""));
                if (!matches) {
                    matches = look.getID().equals(decode(""));
                }
            }
            if (matches) {
                this.setUI(new MotifDateComboBoxUI(dateField));
            }
        }
        catch (Exception e) {
            // ignore.
        }
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String string) {
        // Position-keyed XOR over five constants, the same scheme as the other decode helpers.
        char[] data = string.toCharArray();
        int index = 0;
        while (index < data.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 77;
                    break;
            }
            data[index] = (char) (data[index] ^ key);
            index++;
        }
        return new String(data);
    }
}
