/*
 * A small button for the calendar field that never takes focus. On every paint it first copies its
 * foreground and background colors from the owner's style, then paints as a normal JButton. When
 * JCalendarField.flowFlag is zero, a null style color falls back to a UIManager default; otherwise
 * the style color is used as returned. The keys for both lookups come from the private decode
 * helper.
 */
package lt.selmera.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

final class CalendarFieldButton extends JButton {
    /**
     * The owning calendar field; its style is read on every paint, so it must be usable before the
     * button is first shown.
     */
    private final JCalendarField owner;
    
    public CalendarFieldButton(JCalendarField owner, Icon icon) {
        super(icon);
        this.owner = owner;
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Clicks do not pull focus onto the button, so focus stays with the field's text part.
        setRequestFocusEnabled(false);
        setVerticalAlignment(SwingConstants.CENTER);
    }
    
    public void paint(Graphics g) {
        int flag = JCalendarField.flowFlag;
        if (flag == 0) {
            Color foreground;
            // Colors are resolved at paint time rather than in the constructor, so later changes
            // to the owner's style show on the next repaint.
            if (owner.style.getForeground(decode("")) == null) {
                foreground = UIManager.getColor(decode(""));
            } else {
                foreground = owner.style.getForeground(decode(""));
            }
            this.setForeground(foreground);
        } else {
            this.setForeground(owner.style.getForeground(decode("")));
        }
        
        if (flag == 0) {
            Color background;
            if (owner.style.getBackground(decode("")) == null) {
                background = UIManager.getColor(decode(""));
            } else {
                background = owner.style.getBackground(decode(""));
            }
            this.setBackground(background);
        } else {
            this.setBackground(owner.style.getBackground(decode("")));
        }
        
        super.paint(g);
    }
    
    /**
     * These overrides, together with setRequestFocusEnabled(false), keep the button out of
     * keyboard traversal as well as mouse focus.
     */
    public boolean isFocusTraversable() {
        return false;
    }
    
    public boolean isFocusable() {
        return false;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String string) {
        // Each character is XORed with one of five constants chosen by its position modulo 5; for
        // example index 7 gives 7 % 5 = 2 and uses the case-2 constant.
        char[] data = string.toCharArray();
        int index = 0;
        while (index < data.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 80;
                    break;
            }
            data[index] = (char) (data[index] ^ key);
            index++;
        }
        return new String(data);
    }
}
