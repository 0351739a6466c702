/*
 * Draws a masked text value supplied by a MaskTemplate and keeps a blinking caret over it. The
 * constructor takes the template's matcher as the text, installs key, mouse and focus listeners
 * from the factory methods, and creates blinkTimer with a ToggleActionListener but does not start
 * it. paintComponent draws the caret only while that timer runs, and it recomputes caretX, caretY
 * and caretHeight, which repaintCaret and drawCaret reuse; the caret's pixel position therefore
 * comes from the last full paint. Action listeners live in listenerList under a class token cached
 * in the static actionListenerClass and are notified by fireAction.
 */
package lt.selmera.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

import lt.selmera.format.MaskField;
import lt.selmera.format.MaskTemplate;

/**
 * A text component that can be configured by masker
 * and displays text according to mask.
 */
public class CaretTextComponent extends JComponent {

	/**
	 * Character position of the caret in the edit string. setText sets it, and paintComponent uses
	 * it as the end of a substring, so it must lie between 0 and the string length.
	 */
	protected int caretIndex = -1;
	protected int blinkRate;
	protected int caretX;
	protected int caretY;
	protected int caretHeight;
	protected boolean dirty;
	protected Timer blinkTimer;
	protected MaskField text;
	protected MaskTemplate format;

	/**
	 * Creates a new Text Field Component configured by masker format
	 */
	public CaretTextComponent(MaskTemplate format) {
		this.format = format;
		setText(this.format.getMatcher());
		setOpaque(true);

		addKeyListener(createKeyListener());
		addMouseListener(createMouseListener());
		addFocusListener(createFocusListener());

		// The blink interval in milliseconds, read from UIManager.
		blinkRate = UIManager.getInt(decode(""));
		blinkTimer = new Timer(blinkRate, new ToggleActionListener(this));

		updateUI();
	}

	/**
	 * Only properties that still hold UIResource values are replaced, so a border or colors set by
	 * client code survive a look-and-feel change. When flowFlag is zero, the border, foreground
	 * and background are each checked on their own. Otherwise only the background is replaced, and
	 * only when the border is a UIResource.
	 */
	public void updateUI() {
		int flag = JCalendarField.flowFlag;
		super.updateUI();

		boolean updateBorder = (getBorder() instanceof UIResource);
		boolean updateBackground = updateBorder;
		if (flag == 0) {
			if (updateBorder) {
				setBorder(UIManager.getBorder(decode("")));
			}

			boolean updateForeground = (getForeground() instanceof UIResource);
			if (updateForeground) {
				setForeground(UIManager.getColor(decode("")));
			}

			updateBackground = (getBackground() instanceof UIResource);
		}
		if (updateBackground) {
			setBackground(UIManager.getColor(decode("")));
		}
	}

	/**
	 * Sets the text property of this text component.
	 */
	public void setText(MaskField value) {
		text = value;
		// Puts the caret on the first position the mask allows, found by asking for the next index
		// after -1.
		caretIndex = text.nextIndex(-1);
		setCaretIndex(caretIndex);
	}

	/**
	 * Returns a mask field of this text component.
	 */
	public MaskField getText() {
		return text;
	}

	/**
	 * Adds an <code>ActionListener</code> to this component.
	 * @param l  the <code>ActionListener</code> to be added
	 */
	public void addActionListener(ActionListener l) {
		// The ActionListener token is cached in the static field on first use, and add and remove
		// must both use the same token for a removal to find its entry.
		Class listenerClass = actionListenerClass;
		if (JCalendarField.flowFlag == 0 && listenerClass == null) {
			listenerClass = ActionListener.class;
			actionListenerClass = listenerClass;
		}
		listenerList.add(listenerClass, l);
	}

	/**
	 * Removes an <code>ActionListener</code> from this component.
	 *
	 * @param l  the listener to be removed
	 */
	public void removeActionListener(ActionListener l) {
		Class listenerClass = actionListenerClass;
		if (JCalendarField.flowFlag == 0 && listenerClass == null) {
			listenerClass = ActionListener.class;
			actionListenerClass = listenerClass;
		}
		listenerList.remove(listenerClass, l);
	}

	static Class actionListenerClass;

	/**
	 * Walks listenerList's flat array of (class, listener) pairs from the last pair to the first,
	 * calling actionPerformed on each entry whose class is the ActionListener token. For example,
	 * with two listeners the array has four slots: i takes the values 2 and then 0, and the method
	 * returns once i reaches -2.
	 */
	protected void fireAction() {
		int flag = JCalendarField.flowFlag;
		Object listeners[] = listenerList.getListenerList();
		ActionEvent actionEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, decode(""), 0);
		int i = listeners.length - 2;
		// with a non-zero flow flag the first pair is notified before the bounds check
		boolean checkBounds = flag == 0;
		while (true) {
			if (checkBounds) {
				if (i >= 0) {
					checkBounds = false;
					continue;
				}
				if (flag == 0) {
					return;
				}
			} else {
				Class listenerClass = actionListenerClass;
				if (flag == 0 && listenerClass == null) {
					listenerClass = ActionListener.class;
					actionListenerClass = listenerClass;
				}
				if (listeners[i] == listenerClass) {
					((ActionListener) listeners[i + 1]).actionPerformed(actionEvent);
				}
			}
			i -= 2;
			checkBounds = true;
		}
	}

	/**
	 * Drawing in XOR mode against the background means a second draw at the same coordinates
	 * restores the pixels, so the caret can be hidden again without repainting the text.
	 */
	protected void drawCaret(Graphics g) {
		g.setColor(UIManager.getColor(decode("")));
		g.setXORMode(getBackground());
		g.drawLine(caretX, caretY, caretX, caretY + caretHeight);
		g.setPaintMode();
	}

	/**
	 * Draws the caret straight onto the component's Graphics, outside the normal paint cycle, at
	 * the position stored by the last paintComponent. When flowFlag is zero it does nothing while
	 * the component is disabled or getGraphics returns null.
	 */
	protected void repaintCaret() {
		int flag = JCalendarField.flowFlag;
		if (flag == 0) {
			if (!isEnabled()) {
				return;
			}
		}

		Graphics g1 = this.getGraphics();
		Graphics g = g1;
		if (flag == 0) {
			if (g == null) {
				return;
			}
			g = getComponentGraphics(g1);
		}
		Insets insets = getInsets();
		g.translate(insets.left, insets.top);
		if (flag == 0) {
			// Within a range of runtime versions the origin moves one pixel up and left; the range
			// test compares Runtime.version().toString() as a plain string.
			if (Runtime.version().toString().compareTo(decode("")) >= 0
					&& Runtime.version().toString().compareTo(decode("")) < 0) {
				g.translate(-1, -1);
			}
			drawCaret(g);
			// A Graphics obtained from getGraphics must be disposed here, unlike the one passed in
			// to paintComponent.
			g.dispose();
		}
	}

	/**
	 * Only records the index and schedules a repaint; the caret's pixel position is worked out in
	 * paintComponent.
	 */
	public void setCaretIndex(int index) {
		dirty = true;
		caretIndex = index;
		repaint();
	}

	/**
	 * Returns the preferred size Dimensions needed for this component.
	 * @return the preferred size Dimensions for this component.
	 */
	public Dimension getPreferredSize() {
		// The width is one '0' character width for each mask position plus the left and right
		// insets. For example, a 10-position format, an 8-pixel '0' and insets of 2 give 8*10 + 2
		// + 2 = 84. The height is ascent plus descent plus the top and bottom insets. Returns 0 by
		// 0 while no Graphics is available.
		Graphics g1 = this.getGraphics();
		if (JCalendarField.flowFlag == 0) {
			if (g1 == null) {
				return new Dimension(0, 0);
			}
		}

		FontMetrics fm = g1.getFontMetrics();
		int maxHeight = fm.getAscent() + fm.getDescent();
		Insets insets = getInsets();
		Dimension size = 
		new Dimension(fm.charWidth('0') * format.length() + insets.left + insets.right, 
				maxHeight + insets.top + insets.bottom);
		g1.dispose();
		return size;
	}

	/**
	 * Paints the text.
	 */
	public void paintComponent(Graphics g) {
		// Text is drawn at x = 1 and centered vertically: baseline = (height - (ascent + descent))
		// / 2 + ascent. With 20 pixels available, ascent 12 and descent 4, that gives 2 + 12 = 14.
		int flag = JCalendarField.flowFlag;
		if (flag == 0) {
			if (isOpaque()) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
			}
		}

		Insets insets = getInsets();
		g.translate(insets.left, insets.top);

		String str = text.toEditStringDefault();

		FontMetrics fm = g.getFontMetrics();
		int maxHeight = getBounds().height - insets.top - insets.bottom;
		int baseline = (maxHeight - (fm.getAscent() + fm.getDescent())) / 2 + fm.getAscent();

		int width = 1;
		if (flag == 0) {
			if (!this.isEnabled()) {
				g.setColor(UIManager.getColor(decode("")));
			} else {
				g.setColor(getForeground());
			}
		} else {
			g.setColor(UIManager.getColor(decode("")));
		}
		g.drawString(str, width, baseline);

		// The caret sits just after the measured prefix of the edit string.
		String subStr = str.substring(0, caretIndex);
		caretX = width + fm.stringWidth(subStr);

		caretHeight = fm.getAscent();
		// The caret spans the ascent and is centered in the same space as the text.
		caretY = (maxHeight - caretHeight) / 2;
		if (flag == 0) {
			if (blinkTimer.isRunning()) {
				drawCaret(g);
				dirty = true;
			}
			// Undoes the inset translation so the Graphics is handed back as it was received.
			g.translate(-insets.left, -insets.top);
		}
	}

	/**
	 * These factory methods are called from the constructor, so an override runs before the
	 * subclass's own fields are initialized.
	 */
	protected KeyListener createKeyListener() {
		return new ListKeyAdapter(this);
	}

	protected MouseListener createMouseListener() {
		return new ListMouseAdapter(this);
	}

	protected FocusListener createFocusListener() {
		return new FocusBlinkListener(this);
	}

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String string) {
        // Same position-keyed XOR scheme as elsewhere, with this class's own five constants.
        char[] data = string.toCharArray();
        int index = 0;
        while (index < data.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 124;
                    break;
            }
            data[index] = (char) (data[index] ^ key);
            index++;
        }
        return new String(data);
    }
}
