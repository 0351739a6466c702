package lt.selmera.swing;

import java.awt.event.KeyListener;

import javax.swing.JComboBox;

/**
 * DatePopup for WindowsDateComboBoxUI that installs a PopupKeyHandler as its key listener. It
 * exposes its protected combo box to that handler through a static accessor.
 */
public class KeyedPopup extends DatePopup {

    private final WindowsDateComboBoxUI owner;

   public KeyedPopup(WindowsDateComboBoxUI owner, JComboBox comboBox) {

        super(WindowsDateComboBoxUI.getDateField(owner), comboBox);
        this.owner = owner;
    }

    protected KeyListener createKeyListener() {
        return new PopupKeyHandler(this);
    }

    static JComboBox getComboBox(KeyedPopup popup) {
        return popup.comboBox;
    }
}
