/*
 * Lays out monthsCount JCalendarField instances in a rows-by-columns grid, showing consecutive
 * months counted from today and shifted by monthOffset. Every field shares this panel's Calendar
 * and DateFormat. Each field gets a PanelActionForwarder whose events reach updateSiblings. That
 * method realigns all months around the field that fired and copies its selection to every field.
 */
package lt.selmera.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

public class JCalendarPanel
	extends JPanel
{
	private int monthsCount = 1;
	private int columns = 1;
	private int rows = 1;
	private int monthOffset = 0;
	private JCalendarField[] fields;
	protected Calendar calendar;
	protected DateFormat dateFormat;

	public JCalendarPanel() {
		this(Calendar.getInstance(), DateFormat.getDateInstance());
	}

	public JCalendarPanel(Calendar calendar, DateFormat dateFormat) {
		super(new BorderLayout());

		this.calendar = calendar;
		this.dateFormat = dateFormat;

		rebuildFields();
	}

	/**
	 * Rebuilding discards the old fields, so their selections and listeners are lost.
	 */
	public void setMonthsCount(int count) {
		monthsCount = count;
		rebuildFields();
		revalidate();
		repaint();
	}

	/**
	 * Only the shown months are moved; the fields are not rebuilt. Example: monthOffset 1 with
	 * three fields shows last month, this month and next month.
	 */
	public void setCurrentMonth(int number) {
		monthOffset = number;
		
		int count = 0;
		for (; count < monthsCount; count++) {
			calendar.setTime(new Date());
			calendar.add(Calendar.MONTH, count - monthOffset);
			fields[count].setViewDate(calendar.getTime());
		}
	}

	/**
	 * Under mode 0, negative values are not stored, yet the layout is still built from the raw
	 * arguments. The stored rows and columns take effect at the next rebuildFields.
	 */
	public void setGrid(int rowCount, int columnCount) {
		int mode = JCalendarField.mode;
		int value = rowCount;
		
		if (mode == 0) {
			if (value >= 0) {
				rows = rowCount;
			}
			
			value = columnCount;
		}
		
		if (value >= 0) {
			columns = columnCount;
		}
		
		setLayout(new GridLayout(rowCount, columnCount));
	}

	/**
	 * Returns null for an index outside 0 to monthsCount - 1.
	 */
	public JCalendarField getCalendarField(int index) {
		int x = index;
		
		if (JCalendarField.mode == 0) {
			if (x < 0) {
				return null;
			}
			
			x = index;
		}
		
		if (x < monthsCount)
			return fields[index];
		else
			return null;
	}

	private void rebuildFields() {
		int mode = JCalendarField.mode;
		removeAll();

		setLayout(new GridLayout(rows, columns));
		fields = new JCalendarField[monthsCount];
		
		int count = 0;
		
		if (mode == 0) {
			while (count < monthsCount) {
				fields[count] = new JCalendarField(calendar, dateFormat);
				calendar.setTime(new Date());
				// Field i shows today moved by i - monthOffset months.
				calendar.add(Calendar.MONTH, count - monthOffset);
				fields[count].setViewDate(calendar.getTime());
				fields[count].addDayMonthYearActionListener(new PanelActionForwarder(this));
				add(fields[count]);
				
				count++;
			}
		} else {
			while (true) {
				fields[count] = new JCalendarField(calendar, dateFormat);
				calendar.setTime(new Date());
				calendar.add(Calendar.MONTH, count - monthOffset);
				fields[count].setViewDate(calendar.getTime());
				fields[count].addDayMonthYearActionListener(new PanelActionForwarder(this));
				add(fields[count]);
				count++;
				
				if (count >= monthsCount)
					return;
			}
		}
	}

	private void updateSiblings(ActionEvent e) {
		int sourceIndex = 0;
		
		// Find the field that fired the event, then realign every field's month to it.
		for (int count = 0; ; count++) {
			if (count < monthsCount) {
				// The source is found by matching hash codes; sourceIndex counts the fields
				// skipped before it.
				if (fields[count].hashCode() != e.getSource().hashCode()) {
					sourceIndex++;
					continue;
				}
			}
			
			for (int target = 0; target < monthsCount; target++) {
				calendar.setTime(fields[sourceIndex].viewDate);
				// Example: a source at index 2 sets field 0 two months earlier and field 3 one
				// month later. setDates copies the source's selection into each field.
				calendar.add(Calendar.MONTH, target - sourceIndex);
				fields[target].setViewDate(calendar.getTime());
				fields[target].setDates(fields[sourceIndex].getDates());
			}
			return;
		}
	}
	
	static void forwardEvent
		(JCalendarPanel panel, ActionEvent e)
	{
		panel.updateSiblings(e);
	}
}
