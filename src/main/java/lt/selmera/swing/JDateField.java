/*
 * Shows a date in a combo box whose popup is a calendar field, and setEditable can switch the
 * combo box to a typed, mask-driven editor. The current date lives in one field. setDate and
 * setEditableValue push it to the popup calendar and the editor, then refresh the single-item
 * model handed to the combo box. Change and action listeners are kept as class/listener pairs in
 * the inherited JComponent listenerList. Package-level static accessors let the helper classes
 * built in the constructor read and write private state, and methods that touch the editor expect
 * setEditable to have run first.
 */
package lt.selmera.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lt.selmera.format.DateFormatter;
import lt.selmera.format.MaskField;
import lt.selmera.format.MaskTemplate;

public class JDateField extends JPanel {

    protected Calendar calendar;
    /**
     * Handed to the combo box at construction and refreshed at the end of each date update.
     */
    private final SingleItemListModel changeNotifier = new SingleItemListModel();
    protected String emptyString;
    /**
     * setDate stores the caller's reference, while getDate hands out a copy.
     */
    private Date date;
    private JComboBox comboBox;
    private DateFieldEditor editor;
    private DateRenderer renderer;
    /**
     * Alignment codes for the popup calendar; NONE, the default in both directions, means no
     * alignment is set.
     */
    public static final int NONE = 0;
    public static final int CENTER = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;
    public static final int TOP = 5;
    private int calendarHorizontalAlignment = NONE;
    private int calendarVerticalAlignment = NONE;
    private JCalendarField popupCalendar;
    public final Style style = new Style();
    /**
     * Raised by handleInvalidDate and lowered only through the static setInvalidDate.
     */
    private boolean invalidDate = false;
    /**
     * Remembers the last setEnabled value so that an editor created later by setEditable starts in
     * the same state; it is false before any setEnabled call.
     */
    private boolean enabledFlag;
    private char emptyChar = MaskTemplate.PLACEHOLDER;

    /**
     * Uses a calendar for the default time zone and locale, and the locale's FULL date style.
     */
    public JDateField() {
        this(Calendar.getInstance(), DateFormat.getDateInstance(DateFormat.FULL));
    }

    public JDateField(Calendar calendar, DateFormat dateFormat) {
        super(new BorderLayout());

        this.calendar = calendar;

        popupCalendar = new NonFocusableCalendarField(this, calendar, dateFormat);
        popupCalendar.setRequestFocusEnabled(false);
        popupCalendar.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        popupCalendar.setRelativeCalendarCellSize(90, 100);
        // Click count 0 for the standalone field; JDateCellEditor sets 1 on its own field.
        popupCalendar.setActionMouseClickCount(0);

        comboBox = new DateComboBox(this, changeNotifier, popupCalendar);
        renderer = new DateRenderer(this, dateFormat);
        comboBox.setRenderer(renderer);
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        // a look-and-feel specific combo box UI is only installed when an alignment is set
        if (calendarHorizontalAlignment != NONE || calendarVerticalAlignment != NONE) {
            if (lookAndFeel.getID().equals(decryptString(""))) {
                comboBox.setUI(new WindowsDateComboBoxUI(this));
            } else if (lookAndFeel.getID().equals(decryptString(""))) {
                comboBox.setUI(new DateComboBoxUI(this));
            } else if (lookAndFeel.getID().equals(decryptString(""))
                    || lookAndFeel.getID().equals(decryptString(""))) {
                comboBox.setUI(new MotifDateComboBoxUI(this));
            }
        }
        // The field's own style gets a red foreground and a white background, each under a key
        // produced by decryptString.
        style.setForeground(decryptString(""), Color.red);
        style.setBackground(decryptString(""), Color.white);
        // WHEN_IN_FOCUSED_WINDOW keeps the arrow-key bindings on this panel active whenever its
        // window has focus, not only when the field has it.
        popupCalendar.registerArrowKeys(this, JComponent.WHEN_IN_FOCUSED_WINDOW);
        popupCalendar.addActionListener(new DateFieldActionListener(this));
        popupCalendar.addChangeListener(new CalendarChangeListener(this));
        addFocusListener(new DateFieldFocusHandler(this));
        add(BorderLayout.CENTER, comboBox);
    }

    /**
     * Stores the code and asks the combo box to update its UI; the static getters below expose the
     * value to package code.
     */
    public void setCalendarHorizontalAlignment(int alignment) {
        calendarHorizontalAlignment = alignment;
        comboBox.updateUI();
    }

    public void setCalendarVerticalAlignment(int alignment) {
        calendarVerticalAlignment = alignment;
        comboBox.updateUI();
    }

    /**
     * Also kept in enabledFlag so setEditable can apply it to a later editor; in mode 0 a missing
     * editor is skipped.
     */
    public void setEnabled(boolean flag) {
        super.setEnabled(flag);
        comboBox.setEnabled(flag);

        if (JCalendarField.mode == 0) {
            if (editor != null) {
                editor.setEnabled(flag);
            }
        }
        enabledFlag = flag;
    }

    public void setToolTipText(String s) {
        super.setToolTipText(s);
        comboBox.setToolTipText(s);

        if (JCalendarField.mode == 0) {
            if (editor == null) {
                return;
            }
        }
        editor.setToolTipText(s);
    }

    public void setEmptyString(String s) {
        emptyString = s;
    }

    public JCalendarField getPopupCalendar() {
        return popupCalendar;
    }

    /**
     * comboBox is still null while the JPanel constructor installs its UI, which can reach
     * setFont, so in mode 0 the null case returns early.
     */
    public void setFont(Font font) {
        super.setFont(font);
        if (JCalendarField.mode == 0) {
            if (comboBox == null) {
                return;
            }
        }
        comboBox.setFont(font);
    }

    /**
     * Called by JDateCellEditor before each cell edit.
     */
    public void updateDataComboBoxUI() {
        comboBox.updateUI();
    }

    public void setMarkDays(Date[] dates) {
        popupCalendar.setMarkDays(dates);
    }

    /**
     * Returns the popup calendar's style, not this field's own public style object.
     */
    public Style getStyle() {
        return popupCalendar.getStyle();
    }

    /**
     * The cast holds only where the default locale's SHORT format is a SimpleDateFormat.
     */
    public void setEditable() {
        setEditable((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT));
    }

    public void setEditable(SimpleDateFormat dateFormat) {
        setEditable(new DateFormatter(dateFormat));
    }

    /**
     * Replaces the combo box editor. The new editor takes the border of the default editor
     * component, the stored enabled state and the current date. Each call builds a new editor and
     * adds its listeners again.
     */
    public void setEditable(MaskTemplate mask) {
        comboBox.setEditable(true);
        editor = new DateFieldEditor(this, mask);
        editor.setEnabled(enabledFlag);
        copyBorder(comboBox.getEditor().getEditorComponent(), editor);
        comboBox.setEditor(editor);

        editor.setDate(date);
        if (JCalendarField.mode == 0) {
            if (getToolTipText() != null) {
                editor.setToolTipText(getToolTipText());
            }

            editor.addActionListener(new DateActionListener(this));
        }
        editor.addFocusListener(new DateFocusLostHandler(this));
    }

    public void setEditorPattern(final SimpleDateFormat dateFormat) {
        setEditorPattern(new DateFormatter(dateFormat));
    }

    /**
     * In mode 0 this does nothing until setEditable has created an editor; otherwise it sets the
     * mask and repaints the combo box.
     */
    public void setEditorPattern(final MaskTemplate mask) {
        if (JCalendarField.mode == 0) {
            if (editor == null) {
                return;
            }
        }
        editor.setFormatter(mask);
        comboBox.repaint();
    }

    /**
     * In mode 0, the same reference or two equal dates return early with no notification; for
     * example, setDate(new Date(1000)) twice fires listeners once. The popup gets both its date
     * and its view date from the new value.
     */
    public void setDate(Date date) {
        if (JCalendarField.mode == 0) {
            if (this.date == date) {
                return;
            }
            if (this.date != null && date != null) {
                if (this.date.equals(date)) {
                    return;
                }
            }
        }
        // disableSync is raised before the popup calendar receives the new date and view date.
        disableSync = true;
        this.date = date;
        popupCalendar.setDate(date);
        popupCalendar.setViewDate(date);
        if (JCalendarField.mode == 0) {
            if (editor != null) {
                editor.setDate(date);
            }

            disableSync = false;
            fireDateChanged();
        }
        changeNotifier.refresh();
    }

    public JComponent getEditor() {
        return editor;
    }

    public JComponent getBox() {
        return comboBox;
    }

    /**
     * Returns a copy so callers cannot change the held date; null stays null.
     */
    public Date getDate() {
        return date == null ? null : new Date(date.getTime());
    }

    /**
     * Needs setEditable first. The date is read back from the editor after the text is set rather
     * than taken from the argument, and unlike setDate no change listeners are notified.
     */
    public void setEditableValue(MaskField value) {
        editor.setText(value);
        disableSync = true;
        date = editor.getDate();
        popupCalendar.setDate(date);
        popupCalendar.setViewDate(date);
        disableSync = false;
        changeNotifier.refresh();
    }

    public MaskField getEditableValue() {
        return editor.getText();
    }

    /**
     * Lazily cached ChangeListener.class, used as the key in listenerList. Firing compares keys by
     * identity, so adding and firing must use this same object.
     */
    static Class changeListenerClass;

    /**
     * In mode 0 the key is resolved here and cached on first use; in other modes the cached value
     * is used as it stands.
     */
    public void addChangeListener(ChangeListener listener) {
        listenerList.add(
                (JCalendarField.mode != 0) ? changeListenerClass : ((changeListenerClass != null) ? changeListenerClass : (changeListenerClass = ChangeListener.class)),
                listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(
                (JCalendarField.mode != 0) ? changeListenerClass : ((changeListenerClass != null) ? changeListenerClass : (changeListenerClass = ChangeListener.class)),
                listener);
    }

    static Class actionListenerClass;

    public void addActionListener(ActionListener listener) {
        listenerList.add(
                (JCalendarField.mode != 0) ? actionListenerClass : ((actionListenerClass != null) ? actionListenerClass : (actionListenerClass = ActionListener.class)),
                listener);
    }

    public void removeActionListener(ActionListener listener) {
        listenerList.remove(
                (JCalendarField.mode != 0) ? actionListenerClass : ((actionListenerClass != null) ? actionListenerClass : (actionListenerClass = ActionListener.class)),
                listener);
    }

    protected void fireActionPerformed() {
        // getListenerList returns alternating class and listener entries. Stepping down by two
        // visits the pairs from last to first, so listeners added later are called first.
        Object listeners[] = listenerList.getListenerList();
        // The event's source is this field, with no modifiers.
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, decryptString(""), 0);
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (actionListenerClass != null ? actionListenerClass
                    : (actionListenerClass = ActionListener.class))) {
                ((ActionListener) listeners[i + 1]).actionPerformed(event);
            }
        }
    }


    protected void fireDateChanged() {
        Object listeners[] = listenerList.getListenerList();
        ChangeEvent event = new ChangeEvent(this);
        // With A added and then B, the array is [ChangeListener.class, A, ChangeListener.class,
        // B]; i starts at 2 to call B, then 0 to call A. A fresh event is built for each fire.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (changeListenerClass != null ? changeListenerClass : (changeListenerClass = ChangeListener.class))) {
                ((ChangeListener) listeners[i + 1]).stateChanged(event);
            }
        }
    }

    public void setEmptyChar(char c) {
        emptyChar = c;
    }

    public char getEmptyChar() {
        return emptyChar;
    }

    public void handleInvalidDate() {
        invalidDate = true;
        comboBox.repaint();
    }

    /**
     * A component that is not a JComponent leaves the target's border unchanged.
     */
    private static void copyBorder(Component component, JComponent jcomponent) {
        if (component instanceof JComponent) {
            jcomponent.setBorder(((JComponent) component).getBorder());
        }
    }

    /**
     * XORs each character with one of five key values chosen by its position modulo 5, keeping the
     * length; applying it twice returns the input.
     */
    private static String decryptString(String encrypt) {
        char[] chars = encrypt.toCharArray();
        int le = chars.length;
        for (int i = 0; i < le; i++) {
            chars[i] = (char) (chars[i] ^ ((i % 5) == 0 ? 45 : ((i % 5) == 1 ? 68 : ((i % 5) == 2 ? 91 : (i % 5 == 3 ? 22 : 96)))));
        }
        return new String(chars);
    }

    /**
     * Package-level accessors give helper classes in this package direct access to private state,
     * without the copying or notification done by the public methods.
     */
    static JComboBox getComboBox(final JDateField item) {
        return item.comboBox;
    }

    static DateFieldEditor getEditorField(final JDateField item) {
        return item.editor;
    }

    /**
     * Writes the field raw, bypassing the popup calendar, the editor, the listeners and
     * changeNotifier, and returns the value written.
     */
    static Date setDateValue(final JDateField item, Date newDate) {
        item.date = newDate;
        return item.date;
    }

    static JCalendarField getCalendarField(final JDateField item) {
        return item.popupCalendar;
    }

    static Date getDateValue(final JDateField item) {
        return item.date;
    }

    /**
     * Returns the value just stored.
     */
    static boolean setInvalidDate(final JDateField item, boolean newInvalidDate) {
        item.invalidDate = newInvalidDate;
        return item.invalidDate;
    }

    static SingleItemListModel getChangeNotifier(final JDateField item) {
        return item.changeNotifier;
    }

    static boolean isInvalidDate(final JDateField item) {
        return item.invalidDate;
    }

    static void copyBorderFrom(final Component editor, final JComponent target) {
        copyBorder(editor, target);
    }

    static int getVerticalAlignment(final JDateField item) {
        return item.calendarVerticalAlignment;
    }

    static int getHorizontalAlignment(final JDateField item) {
        return item.calendarHorizontalAlignment;
    }

    // a horizontal calendar alignment is set
    static boolean usesCustomUI(final JDateField item) {
        return item.calendarHorizontalAlignment != NONE;
    }

    // a vertical calendar alignment is set
    static boolean usesCustomStyle(final JDateField item) {
        return item.calendarVerticalAlignment != NONE;
    }

    /**
     * Raised while setDate and setEditableValue push a date into the popup calendar; it is
     * protected, so subclasses and package code can check it.
     */
    protected boolean disableSync = false;
}
