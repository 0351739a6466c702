package lt.selmera.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Renders the single item of a JDateField's combo box. In the field it shows the date, or the
 * field's empty string, and is drawn as invalid while the field's date is. In the popup's row it
 * hands on the popup calendar: the calendar becomes a child of the popup list, over an empty cell
 * of its size, so that it shows and takes the mouse while the popup is open.
 */
class DateRenderer extends BasicComboBoxRenderer {
    private final JDateField dateField;
    private final DateFormat dateFormat;

    DateRenderer(JDateField dateField, DateFormat dateFormat) {
        this.dateField = dateField;
        this.dateFormat = dateFormat;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        if (index >= 0) {
            JCalendarField calendar = JDateField.getCalendarField(dateField);
            calendar.setSize(calendar.getPreferredSize());
            if (calendar.getParent() != list) {
                list.add(calendar);
            }
            return Box.createRigidArea(calendar.getSize());
        }
        Date date = JDateField.getDateValue(dateField);
        return super.getListCellRendererComponent(list,
                date == null ? dateField.emptyString : dateFormat.format(date), index, isSelected, cellHasFocus);
    }

    /**
     * The field is at least as wide as the popup calendar, which the look-and-feel's own popup (a field
     * with no calendar alignment) shows at the field's width.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width = Math.max(size.width, JDateField.getCalendarField(dateField).getPreferredSize().width);
        return size;
    }

    public void paint(Graphics g) {
        if (JDateField.isInvalidDate(dateField)) {
            setForeground(dateField.style.getForeground());
            setBackground(dateField.style.getBackground());
        }
        super.paint(g);
    }
}
