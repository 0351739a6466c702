/*
 * DatePopup for MotifDateComboBoxUI that replaces the list's mouse-motion listener with a
 * ComponentMotionAdapter and the key listener with a ComboArrowKeyHandler.
 */
package lt.selmera.swing;

import java.awt.event.KeyListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;

public class ListenedPopup extends DatePopup {
    /**
     * Package-visible so that ComboArrowKeyHandler can check whether the combo is editable.
     */
    JComboBox combo;
    private final MotifDateComboBoxUI delegate;

    public ListenedPopup(MotifDateComboBoxUI delegate, JComboBox comboBox) {
        super(MotifDateComboBoxUI.getDateField(delegate), comboBox);
        this.delegate = delegate;
        this.combo = comboBox;
    }

    public MouseMotionListener createListMouseMotionListener() {
        return new ComponentMotionAdapter(this);
    }
    
    public KeyListener createKeyListener() {
        return new ComboArrowKeyHandler(this);
    }    
}
