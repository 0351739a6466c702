/*
 * Default-layout panel that, on every paint, takes foreground, background and font from the
 * calendar's style. It falls back to UIManager colours and its current font wherever the style
 * returns null.
 */
package lt.selmera.swing;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.UIManager;

class StyledCalendarPanel extends JPanel {
    private final JCalendarField calendar;

    /**
     * Constructor
     */
    StyledCalendarPanel(JCalendarField calendar) {
        super();
        this.calendar = calendar;
    }

    /**
     * Renders this panel.
     */
    public void paint(Graphics g) {
        setForeground(calendar.style.getForeground(decode("")) == null ?
                UIManager.getColor(decode("")) : calendar.style.getForeground(decode("")));

        setBackground(calendar.style.getBackground(decode("")) == null ?
                UIManager.getColor(decode("")) : calendar.style.getBackground(decode("")));

        setFont(calendar.style.getFont(decode("")) == null ? getFont() : calendar.style.getFont(decode("")));

        // The styling is set before super.paint, so this paint already uses the new values.
        super.paint(g);
    }

	/**
	 * Returns a copy of s with each character XORed against one of five key characters, chosen by
	 * its index modulo 5.
	 */
	private static String decode(final String s){
		final char[] c = s.toCharArray();
		for(int i = 0, l = c.length, k; i < l; k = i % 5, c[i] ^= k == 0 ? 'R' : k == 1 ? '\u0013' : k == 2 ? 'B' : k == 3 ? 'j' : '\b', i++);
		return new String(c);
	}
}
