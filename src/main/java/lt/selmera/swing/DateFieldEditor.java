/*
 * Edits a date as masked text inside a date field, reading and writing the date through the mask
 * template held by its caret-text base class. setDate and setFormatter turn a Date into text with
 * the template's parse, and getDate reads the value back from the current text, giving null when
 * that fails. When painting, it asks the owning JDateField for its style colors, its invalid-date
 * state and its empty-slot character. When a date cannot be turned into text, it calls the owner's
 * handleInvalidDate. The ComboBoxEditor item methods do nothing, so the date passes only through
 * setDate and getDate.
 */
package lt.selmera.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Date;

import javax.swing.ComboBoxEditor;
import javax.swing.UIManager;

import lt.selmera.format.FormatException;
import lt.selmera.format.MaskTemplate;

/**
 * The DateFieldEditor is a caret text component that also implements
 * ComboBoxEditor. This class is used to edit the selected date value.
 */
final class DateFieldEditor extends CaretTextComponent implements ComboBoxEditor {
  /**
   * Reference to parent DateField control.
   */
  private final JDateField owner;

  /**
   * Constructor for DateFieldEditor accepts DateField as parent container
   * and used date format.
   *
   * @param owner
   *            parent DateField.
   * @param format
   *            used date format.
   */
  public DateFieldEditor(JDateField owner, MaskTemplate format) {
    super(format);
    this.owner = owner;
  }

  @Override
  public void updateUI() {
    super.updateUI();
    // Colors are read from UIManager after the base refresh, so a look-and-feel change resets them
    // instead of keeping the previous ones.
    setForeground(UIManager.getColor(decodeString("")));
    setBackground(UIManager.getColor(decodeString("")));
  }

  /**
   * Update current formatter.
   */
  public void setFormatter(MaskTemplate formatter) {
    // The new template is stored first, then the current date is rendered again with it; when that
    // rendering fails the old text stays on screen.
    this.format = formatter;
    try {
      setText(formatter.parse(getDate()));
    } catch (FormatException ex) {
      // the current text is kept when the date cannot be formatted
    }
  }

  /**
   * @see javax.swing.ComboBoxEditor#setItem(java.lang.Object)
   */
  public void setItem(Object anObject) {
    // do nothing (ignore)
  }

  /**
   * Set specified date value, update current text.
   *
   * @param date
   *            Date value to set.
   */
  public void setDate(Date date) {
    Date current = getDate();
    // The same reference, including both being null, or two equal dates leave the text untouched,
    // so repeated calls with an unchanged value do not rewrite the field.
    if (current == date) {
      return;
    }
    if (current != null && date != null && current.equals(date)) {
      return;
    }
    try {
      // When the template rejects the date the text is left as it was and the owner is notified
      // instead.
      setText(format.parse(date));
    } catch (FormatException ex) {
      owner.handleInvalidDate();
    }
  }

  /**
   * @see javax.swing.ComboBoxEditor#getItem()
   */
  public Object getItem() {
    // Always null, so callers must use getDate to read the value.
    return null;
  }

  /**
   * @see javax.swing.ComboBoxEditor#getEditorComponent()
   */
  public Component getEditorComponent() {
    return this;
  }

  /**
   * Focus follows the enabled state, so a disabled editor is skipped by traversal and cannot take
   * focus.
   */
  public boolean isFocusTraversable() {
    return isEnabled();
  }

  @Override
  public boolean isFocusable() {
    return isEnabled();
  }

  @Override
  public void selectAll() {
  }

  public Date getDate() {
    try {
      // Any FormatException while reading the value yields null rather than propagating.
      return (Date) getText().getValue();
    } catch (FormatException ex) {
      return null;
    }
  }

  @Override
  public void paintComponent(Graphics g) {
    // The invalid-date fill from the owner's style wins over opacity and fills the whole area even
    // when the editor is not opaque, but only when the style defines that color; a disabled editor
    // uses the style background when present, else its own.
    if (JDateField.isInvalidDate(owner) && owner.style.getBackground(decodeString("")) != null) {
      g.setColor(owner.style.getBackground(decodeString("")));
      g.fillRect(0, 0, getWidth(), getHeight());
    } else if (isOpaque()) {
      if (isEnabled()) {
        g.setColor(this.getBackground());
      } else if (owner.style.getBackground(decodeString("")) != null) {
        g.setColor(owner.style.getBackground(decodeString("")));
      } else {
        g.setColor(this.getBackground());
      }
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    Insets insets = getInsets();
    g.translate(insets.left, insets.top);
    String s = text.toStringWith(owner.getEmptyChar());
    FontMetrics fm = g.getFontMetrics();
    int baseline;
    int x = 1;
    int y = this.getBounds().height - insets.top - insets.bottom;
    int h = (fm.getAscent() + fm.getDescent());

    // Centers the text vertically: with an inner height of 20, ascent 12 and descent 4, h is 16
    // and baseline is (20 - 16) / 2 + 12 = 14.
    baseline = (y - h) / 2 + fm.getAscent();
    // For an invalid date the style foreground is used when set; otherwise enabled editors use
    // their own foreground and disabled ones a style or UIManager color.
    if (JDateField.isInvalidDate(owner)) {
      Color fg = owner.style.getForeground(decodeString(""));
      if (fg != null) {
        g.setColor(owner.style.getForeground(decodeString("")));
      } else if (isEnabled()) {
        g.setColor(this.getForeground());
      } else {
        fg = owner.style.getForeground(decodeString(""));
        if (fg != null) {
          fg = owner.style.getForeground(decodeString(""));
        } else {
          fg = UIManager.getColor(decodeString(""));
        }
        g.setColor(fg);
      }
    } else if (isEnabled()) {
      g.setColor(this.getForeground());
    } else {
      Color fg = owner.style.getForeground(decodeString(""));
      if (fg != null) {
        fg = owner.style.getForeground(decodeString(""));
      } else {
        fg = UIManager.getColor(decodeString(""));
      }
      g.setColor(fg);
    }
    g.drawString(s, x, baseline);
    // The caret sits after the measured width of the text up to caretIndex, which must not exceed
    // the string length; caretY centers a caret of ascent height, e.g. (20 - 12) / 2 = 4.
    caretX = x + fm.stringWidth(s.substring(0, caretIndex));
    caretHeight = fm.getAscent();
    caretY = (y - caretHeight) / 2;
    if (blinkTimer.isRunning()) {
      drawCaret(g);
      dirty = true;
    }
    // Undoes the inset translation so the caller gets the Graphics back unshifted.
    g.translate(-insets.left, -insets.top);
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString(String s) {
    char[] arr = s.toCharArray();
    int len = arr.length;
    int i = 0;
    while (i < len) {
      // The key cycles every five characters, so applying the same transform twice gives back the
      // input.
      arr[i] = (char) (arr[i] ^ ((i % 5 == 0) ? 93 : (i % 5 == 1) ? 26 : (i % 5 == 2) ? 76 : (i % 5 == 3) ? 67 : 10));
      i++;
    }
    return new String(arr);
  }
}
