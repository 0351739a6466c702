/*
 * Drives the drop-down date field through its combo box, popup calendar, typed-date editor, table
 * cell editor and other look-and-feel UIs. showField places a field in a null-layout holder and
 * hooks up the shared change and action counters. Tests read these counters after each step and
 * reset them where earlier steps already counted. A popup opens by a press on the combo's arrow,
 * and popupCalendarBounds closes any open popup first, so each measure comes from a fresh opening.
 */
package lt.selmera.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import lt.selmera.format.DateFormatter;
import lt.selmera.format.MaskField;

import org.junit.After;
import org.junit.Test;

/** J4 to J8: the drop-down date field, its popup, its editor and the table cell editor. */
public class DateFieldTest extends SwingSupport {
    /**
     * JUnit makes a new test instance for each test method, so these counters start at zero in
     * every test.
     */
    private final AtomicInteger changes = new AtomicInteger();
    private final AtomicInteger actions = new AtomicInteger();

    @After
    public void tearDown() throws Exception {
        dispose();
    }

    /**
     * The holder has no layout, so the field is placed by hand at 20,8. It is as wide as asked but
     * never narrower than its preferred width, so a width of 0 gives the preferred width.
     */
    private JDateField showField(JDateField field, int width, int x, int y) throws Exception {
        JPanel holder = new JPanel(null);
        run(() -> {
            field.addChangeListener(e -> changes.incrementAndGet());
            field.addActionListener(e -> actions.incrementAndGet());
            holder.setPreferredSize(new Dimension(width + 40, 40));
            holder.add(field);
            field.setBounds(20, 8, Math.max(width, field.getPreferredSize().width), field.getPreferredSize().height);
        });
        show(holder, x, y);
        return field;
    }

    private static void openPopup(JDateField field) throws Exception {
        // The combo's JButton is its arrow, and this presses it once at 4,4.
        JButton arrow = edt(() -> find(JDateField.getComboBox(field), JButton.class));
        press(arrow, 4, 4, 1);
    }

    private static String shownText(JDateField field) throws Exception {
        // The renderer is asked for the selected item at index -1, the closed combo's face, using
        // a throwaway list, and the text of the returned label is read.
        JComboBox combo = JDateField.getComboBox(field);
        return edt(() -> ((JLabel) combo.getRenderer().getListCellRendererComponent(new JList(),
                combo.getSelectedItem(), -1, false, false)).getText());
    }

    @Test
    public void dropDownFieldPicksADateInItsPopup() throws Exception {
        JDateField field = edt(JDateField::new);
        run(() -> field.setEmptyString("no date"));
        showField(field, 0, 40, 40);
        JComboBox combo = JDateField.getComboBox(field);
        JCalendarField calendar = field.getPopupCalendar();
        // Before any date the empty string shows. Setting a date shows it in FULL style with one
        // change.
        assertEquals("no date", shownText(field));
        run(() -> field.setDate(day(2026, 6, 10)));
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(day(2026, 6, 10)), shownText(field));
        assertEquals(1, changes.get());

        // The popup opens with the calendar on the field's date and on June, which is month index
        // 5.
        openPopup(field);
        assertTrue(combo.isPopupVisible());
        assertTrue(calendar.isShowing());
        assertEquals(day(2026, 6, 10), calendar.getDate());
        assertEquals(((SimpleDateFormat) calendar.dateFormat).getDateFormatSymbols().getMonths()[5],
                calendar.month.getText());

        // Ctrl keys on the combo move the date while the popup shows. From 10 June, RIGHT gives 11
        // June, PAGE_DOWN 11 July and UP 4 July. LEFT, DOWN and PAGE_UP then go back to 10 June,
        // and no action fires.
        key(combo, KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK);
        assertEquals(day(2026, 6, 11), field.getDate());
        key(combo, KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK);
        key(combo, KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK);
        assertEquals(day(2026, 7, 4), field.getDate());
        key(combo, KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
        key(combo, KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK);
        key(combo, KeyEvent.VK_PAGE_UP, InputEvent.CTRL_DOWN_MASK);
        assertEquals(day(2026, 6, 10), field.getDate());
        assertEquals(0, actions.get());

        changes.set(0);
        // Pressing day 20 closes the popup, commits 20 June and shows it, with one change and one
        // action.
        pressDay(calendar, 20, 1);
        assertFalse(combo.isPopupVisible());
        assertEquals(day(2026, 6, 20), field.getDate());
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(day(2026, 6, 20)), shownText(field));
        assertEquals(1, changes.get());
        assertEquals(1, actions.get());
        // the keys act only while the popup shows
        key(combo, KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK);
        assertEquals(day(2026, 6, 20), field.getDate());

        Font font = new Font(Font.MONOSPACED, Font.PLAIN, 15);
        run(() -> {
            // The field passes its mark days to the calendar and its font, tooltip and enabled
            // state to the combo. The field and calendar share one style object. A press on a
            // disabled field's arrow opens nothing.
            field.setMarkDays(new Date[] {day(2026, 6, 1)});
            field.setFont(font);
            field.setToolTipText("when");
            field.setEnabled(false);
        });
        assertTrue(calendar.markDay(day(2026, 6, 1)));
        assertSame(font, combo.getFont());
        assertEquals("when", combo.getToolTipText());
        assertFalse(combo.isEnabled());
        assertSame(calendar.getStyle(), field.getStyle());
        openPopup(field);
        assertFalse(combo.isPopupVisible());
    }

    private Rectangle popupCalendarBounds(JDateField field) throws Exception {
        // Closing the popup first means each call measures a freshly opened popup at the current
        // alignment.
        run(() -> JDateField.getComboBox(field).setPopupVisible(false));
        openPopup(field);
        JCalendarField calendar = field.getPopupCalendar();
        return edt(() -> new Rectangle(calendar.getLocationOnScreen(), calendar.getSize()));
    }

    /** The bounds on screen of the open popup, less its border. */
    private static Rectangle popupMenuBounds(JComboBox combo) throws Exception {
        // The combo UI's first accessible child is its popup, and the rectangle returned leaves
        // out the popup's insets.
        JPopupMenu menu = (JPopupMenu) combo.getUI().getAccessibleChild(combo, 0);
        return edt(() -> {
            Insets rim = menu.getInsets();
            Point at = menu.getLocationOnScreen();
            return new Rectangle(at.x + rim.left, at.y + rim.top, menu.getWidth() - rim.left - rim.right,
                    menu.getHeight() - rim.top - rim.bottom);
        });
    }

    @Test
    public void aNarrowAlignedFieldsPopupShowsTheWholeCalendar() throws Exception {
        // Even on a field narrowed to 120 and aligned left, the calendar opens more than 200 wide.
        // The popup less its border matches it exactly.
        JDateField field = showField(edt(JDateField::new), 0, 40, 40);
        run(() -> {
            field.setCalendarHorizontalAlignment(JDateField.LEFT);
            field.setSize(120, field.getHeight());
            field.validate();
        });
        Rectangle calendar = popupCalendarBounds(field);
        assertTrue(calendar.width > 200);
        assertEquals(calendar, popupMenuBounds(JDateField.getComboBox(field)));
    }

    @Test
    public void popupAlignsWithTheFieldsEdges() throws Exception {
        // The field is 420 wide and shown at 100,400, so there is room around it for the calendar,
        // which is over 100 narrower than the field. Each alignment can therefore be told apart.
        JDateField field = showField(edt(JDateField::new), 420, 100, 400);
        JComboBox combo = JDateField.getComboBox(field);
        Rectangle box = edt(() -> new Rectangle(field.getLocationOnScreen(), field.getSize()));

        run(() -> field.setCalendarHorizontalAlignment(JDateField.RIGHT));
        // The combo uses DateComboBoxUI, whose popup is a FocusablePopup.
        assertTrue(combo.getUI() instanceof DateComboBoxUI);
        assertTrue(combo.getUI().getAccessibleChild(combo, 0) instanceof FocusablePopup);
        Rectangle popup = popupCalendarBounds(field);
        // With RIGHT, the right edges meet within 2, and the calendar sits at or below the field's
        // bottom less 2.
        assertTrue(popup.width < box.width - 100);
        assertEquals(box.x + box.width, popup.x + popup.width, 2);
        assertTrue(popup.y >= box.y + box.height - 2);
        // the popup itself is the calendar's size, its right edge (but for its border) the field's
        Rectangle menu = popupMenuBounds(combo);
        assertEquals(box.x + box.width, menu.x + menu.width, 1);
        assertEquals(popup.width, menu.width);

        // CENTER matches the centres within 3, and LEFT the left edges within 2. TOP keeps the
        // LEFT alignment but puts the calendar above the field, ending at most 3 below the field's
        // top.
        run(() -> field.setCalendarHorizontalAlignment(JDateField.CENTER));
        popup = popupCalendarBounds(field);
        assertEquals(box.getCenterX(), popup.getCenterX(), 3);

        run(() -> field.setCalendarHorizontalAlignment(JDateField.LEFT));
        popup = popupCalendarBounds(field);
        assertEquals(box.x, popup.x, 2);

        run(() -> field.setCalendarVerticalAlignment(JDateField.TOP));
        popup = popupCalendarBounds(field);
        assertEquals(box.x, popup.x, 2);
        assertTrue(popup.y + popup.height <= box.y + 3);
    }

    @Test
    public void editableFieldCommitsTypedDates() throws Exception {
        JDateField field = edt(JDateField::new);
        // setEditable with dd/MM/yyyy turns the combo editor into a DateFieldEditor, the same
        // object that getEditorField returns.
        run(() -> field.setEditable(new SimpleDateFormat("dd/MM/yyyy")));
        showField(field, 0, 40, 40);
        DateFieldEditor editor = JDateField.getEditorField(field);
        assertSame(editor, JDateField.getComboBox(field).getEditor());
        changes.set(0);

        // Typing 24122026 fills the mask as 24/12/2026. ENTER commits it with one change and one
        // action.
        typeText(editor, "24122026");
        key(editor, KeyEvent.VK_ENTER, 0);
        assertEquals(day(2026, 12, 24), field.getDate());
        assertEquals(1, changes.get());
        assertEquals(1, actions.get());

        key(editor, KeyEvent.VK_HOME, 0);
        // From HOME, 3102 overwrites the day and month, giving 31 February, which is no date. The
        // date goes null and the field is marked invalid, and the editor paints differently once
        // the mark is cleared.
        typeText(editor, "3102");
        key(editor, KeyEvent.VK_ENTER, 0);
        assertNull(field.getDate());
        assertTrue(JDateField.isInvalidDate(field));
        int[] invalid = paint(editor).getRGB(0, 0, editor.getWidth(), editor.getHeight(), null, 0, editor.getWidth());
        run(() -> JDateField.setInvalidDate(field, false));
        int[] valid = paint(editor).getRGB(0, 0, editor.getWidth(), editor.getHeight(), null, 0, editor.getWidth());
        assertFalse(Arrays.equals(invalid, valid));

        // leaving the field commits the date too
        key(editor, KeyEvent.VK_HOME, 0);
        typeText(editor, "01012027");
        changes.set(0);
        // A FOCUS_LOST event commits 01/01/2027, clears the invalid mark, and adds one change and
        // a second action.
        run(() -> editor.dispatchEvent(new FocusEvent(editor, FocusEvent.FOCUS_LOST)));
        assertEquals(day(2027, 1, 1), field.getDate());
        assertFalse(JDateField.isInvalidDate(field));
        assertEquals(1, changes.get());
        assertEquals(2, actions.get());

        // A new pattern rewrites the held date as 2027-01-01. setEditableValue takes a MaskField
        // parsed from 5 March, sets that date and keeps the same object.
        run(() -> field.setEditorPattern(new SimpleDateFormat("yyyy-MM-dd")));
        assertEquals("2027-01-01", editor.getText().toStringWith('_'));
        MaskField value = new DateFormatter(new SimpleDateFormat("yyyy-MM-dd")).parse(day(2027, 3, 5));
        run(() -> field.setEditableValue(value));
        assertEquals(day(2027, 3, 5), field.getDate());
        assertSame(value, field.getEditableValue());

        run(() -> {
            // With no date, every editable position shows the empty char, so the * fills
            // everything except the dashes.
            field.setDate(null);
            field.setEmptyChar('*');
        });
        assertEquals("****-**-**", edt(() -> editor.getText().toStringWith(field.getEmptyChar())));
    }

    @Test
    public void tableCellTakesThePickedDate() throws Exception {
        // The single cell holds 5 May 2026. The listener counts stopped and canceled edits
        // separately.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{day(2026, 5, 5)}}, new Object[] {"Date"});
        JDateCellEditor cellEditor = edt(JDateCellEditor::new);
        AtomicInteger stopped = new AtomicInteger();
        AtomicInteger canceled = new AtomicInteger();
        JTable table = edt(() -> new JTable(model));
        run(() -> {
            table.setRowHeight(26);
            table.getColumnModel().getColumn(0).setCellEditor(cellEditor);
            cellEditor.addCellEditorListener(new CellEditorListener() {
                public void editingStopped(ChangeEvent e) {
                    stopped.incrementAndGet();
                }

                public void editingCanceled(ChangeEvent e) {
                    canceled.incrementAndGet();
                }
            });
        });
        JScrollPane pane = new JScrollPane(table);
        pane.setPreferredSize(new Dimension(420, 120));
        show(pane, 40, 40);
        Rectangle cell = edt(() -> table.getCellRect(0, 0, false));

        // A single click does not start editing, while a double click does and puts a JDateField
        // in the cell.
        press(table, cell.x + 10, cell.y + 5, 1);
        assertFalse(table.isEditing());
        press(table, cell.x + 10, cell.y + 5, 2);
        assertTrue(table.isEditing());
        JDateField field = (JDateField) table.getEditorComponent();
        // Closing the popup before opening it gives a known state. Pressing day 20 then ends
        // editing, writes 20 May into the model and counts one stop.
        run(() -> JDateField.getComboBox(field).setPopupVisible(false));
        openPopup(field);
        pressDay(field.getPopupCalendar(), 20, 1);
        assertFalse(table.isEditing());
        assertEquals(day(2026, 5, 20), model.getValueAt(0, 0));
        assertEquals(1, stopped.get());

        press(table, cell.x + 10, cell.y + 5, 2);
        assertTrue(table.isEditing());
        // Cancelling ends editing, leaves 20 May in the model and counts one cancel.
        run(cellEditor::cancelCellEditing);
        assertFalse(table.isEditing());
        assertEquals(day(2026, 5, 20), model.getValueAt(0, 0));
        assertEquals(1, canceled.get());
    }

    @Test
    public void otherLookAndFeelPopupsStayJoined() throws Exception {
        JDateField field = showField(edt(JDateField::new), 0, 40, 40);
        JComboBox combo = JDateField.getComboBox(field);

        // With the Windows UI the popup is a KeyedPopup, and F4 opens it and then closes it.
        WindowsDateComboBoxUI windows = edt(() -> new WindowsDateComboBoxUI(field));
        run(() -> combo.setUI(windows));
        assertTrue(windows.getAccessibleChild(combo, 0) instanceof KeyedPopup);
        key(combo, KeyEvent.VK_F4, 0);
        assertTrue(combo.isPopupVisible());
        key(combo, KeyEvent.VK_F4, 0);
        assertFalse(combo.isPopupVisible());
        // the look-and-feel's own binding toggles on the press, the handler on the release
        run(() -> combo.dispatchEvent(new KeyEvent(combo, KeyEvent.KEY_RELEASED, 0L, InputEvent.ALT_DOWN_MASK,
                KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED)));
        // A released Alt+Up alone is enough to open the popup.
        assertTrue(combo.isPopupVisible());
        run(() -> combo.setPopupVisible(false));

        // With the Motif UI the popup is a ListenedPopup, and DOWN opens it.
        MotifDateComboBoxUI motif = edt(() -> new MotifDateComboBoxUI(field));
        run(() -> combo.setUI(motif));
        assertTrue(motif.getAccessibleChild(combo, 0) instanceof ListenedPopup);
        key(combo, KeyEvent.VK_DOWN, 0);
        assertTrue(combo.isPopupVisible());
        run(() -> combo.setPopupVisible(false));
    }
}
