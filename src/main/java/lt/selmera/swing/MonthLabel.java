/*
 * Label for the calendar's month that restyles itself from the calendar's style on every paint,
 * with UIManager colours and its own font as fallbacks. Its preferred size is wide enough for the
 * longest month name in the calendar's date format, so the layout does not shift as the month
 * changes.
 */
package lt.selmera.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.UIManager;

class MonthLabel extends JLabel {
    private final JCalendarField calendar;

    /**
     * Constructor
     */
    MonthLabel(JCalendarField calendar) {
        super();
        this.calendar = calendar;
    }

    /**
     * Renders this label.
     */
    public void paint(Graphics g) {
        // Each property is read from the style first, and the fallback is used only when the style
        // gives null.
        setForeground(calendar.style.getForeground(decode("")) == null ?
                UIManager.getColor(decode("")) : calendar.style.getForeground(decode("")));

        setBackground(calendar.style.getBackground(decode("")) == null ?
                UIManager.getColor(decode("")) : calendar.style.getBackground(decode("")));

        setFont(calendar.style.getFont(decode("")) == null ? getFont() : calendar.style.getFont(decode("")));

        super.paint(g);
    }

    /**
     * Returns size of this label.
     */
    public Dimension getPreferredSize() {
        // The cast requires dateFormat to be a SimpleDateFormat; any other DateFormat throws
        // ClassCastException here.
        String[] months = ((SimpleDateFormat) calendar.dateFormat).getDateFormatSymbols().getMonths();
        int maxWidth = 0;
		// The metrics come from a 1x1 off-screen image, so the size can be measured before the
		// label is shown.
		FontMetrics fontMetrics = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_GRAY).createGraphics().getFontMetrics(getFont());
		for (int i = 0; i < months.length; i++) {
            // Keeps the widest name, e.g. widths 40, 62 and 55 give 62; the height is the font's
            // line height.
            maxWidth = Math.max(maxWidth, fontMetrics.stringWidth(months[i]));
        }
        return new Dimension(maxWidth, fontMetrics.getHeight());
    }

	/**
	 * Returns a copy of s with each character XORed against one of five key characters, chosen by
	 * its index modulo 5.
	 */
	private static String decode(final String s){
		final char[] c = s.toCharArray();
		for(int i = 0, l = c.length, k; i < l; k = i % 5, c[i] ^= k == 0 ? 'i' : k == 1 ? '}' : k == 2 ? 'H' : k == 3 ? 't' : '$', i++);
		return new String(c);
	}
}
