/*
 * Paints the day grid of a JCalendarField and turns mouse presses into selected days. Cell size
 * comes from the font, so the grid scales with it and with the percent factors set by setScale,
 * and the grid is centred in whatever space it is given. Every day position comes from a clone of
 * the calendar's Calendar, set to the first day of the view month. That clone's first weekday
 * fixes the column offset, which both paintComponent and dayAt use. The min and max dates, the
 * disabled and selected days, the click count and the background image all come from the calendar
 * through JCalendarField's static accessors. A press on an enabled day sets the calendar's date
 * and fires its actions.
 */
package lt.selmera.swing;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;

/**
 * The day grid of a JCalendarField: a row of weekday names over the days of the calendar's
 * view month, seven columns by six weeks. A press on a day selects it.
 */
class DayGrid extends JComponent
{
	private final JCalendarField calendar;
	/**
	 * Percent of the natural cell size; 100 keeps the font-based size.
	 */
	private int widthScale = 100;
	private int heightScale = 100;

	DayGrid(JCalendarField calendar)
	{
		this.calendar = calendar;
		setOpaque(true);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Sets the cell's width and height in percent of the natural cell for the font.
	 */
	public void setScale(int width, int height)
	{
		widthScale = width;
		heightScale = height;
		revalidate();
		repaint();
	}

	public Dimension getPreferredSize()
	{
		Insets insets = getInsets();
		// Seven rows in all: one row of weekday names plus six weeks, which is enough for any
		// month whatever weekday it starts on.
		return new Dimension(cellWidth() * 7 + insets.left + insets.right,
			cellHeight() * 7 + insets.top + insets.bottom);
	}

	private String[] weekdayNames()
	{
		// The calendar's dateFormat must be a SimpleDateFormat, or this cast throws; the short
		// weekday array is indexed by Calendar.SUNDAY to Calendar.SATURDAY, 1 to 7.
		return ((SimpleDateFormat)calendar.dateFormat).getDateFormatSymbols().getShortWeekdays();
	}

	private int cellWidth()
	{
		FontMetrics fm = getFontMetrics(getFont());
		FontMetrics bold = getFontMetrics(getFont().deriveFont(Font.BOLD));
		int width = bold.charWidth('0') * 2;
		String[] names = weekdayNames();
		for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++)
			width = Math.max(width, bold.stringWidth(names[i]));
		// The cell fits the widest bold weekday name, and at least two bold zeros, plus two thirds
		// of the line height as padding. With a widest name of 30 pixels and a height of 15, the
		// cell is (30 + 10) * 100 / 100 = 40, or 60 at a width scale of 150.
		return (width + fm.getHeight() * 2 / 3) * widthScale / 100;
	}

	private int cellHeight()
	{
		FontMetrics fm = getFontMetrics(getFont());
		// With a font height of 15, the cell is (15 + 5) * 100 / 100 = 20 pixels.
		return (fm.getHeight() + fm.getHeight() / 3) * heightScale / 100;
	}

	// the grid is centred in the component
	private int left()
	{
		// With a width of 300 and cells of 40, the grid starts at (300 - 280) / 2 = 10; when the
		// component is narrower than the grid, the left inset is used instead.
		return Math.max(getInsets().left, (getWidth() - cellWidth() * 7) / 2);
	}

	private int top()
	{
		return Math.max(getInsets().top, (getHeight() - cellHeight() * 7) / 2);
	}

	// the day of the date, in a copy of the calendar's Calendar
	private Calendar dayOf(Date date)
	{
		// Cloning leaves the calendar's own Calendar untouched while keeping its time zone and
		// first day of week.
		Calendar day = (Calendar)calendar.calendar.clone();
		day.setTime(date);
		JCalendarField.clearTimeOf(calendar, day);
		return day;
	}

	private Calendar firstDay()
	{
		Calendar day = dayOf(calendar.viewDate);
		day.set(Calendar.DAY_OF_MONTH, 1);
		return day;
	}

	// column of the first day of the view month
	private static int offsetOf(Calendar first)
	{
		// Adding 7 keeps the result non-negative. A Wednesday (4) in a week starting Monday (2)
		// gives column 2; a Sunday (1) in the same week gives (1 - 2 + 7) % 7 = 6.
		return (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
	}

	private Date clear(Date date)
	{
		return dayOf(date).getTime();
	}

	private boolean isDisabled(Date day)
	{
		Date min = JCalendarField.getMinDateOf(calendar);
		Date max = JCalendarField.getMaxDateOf(calendar);
		// The bounds are cleared to midnight, so the min and max days themselves stay enabled
		// whatever time of day the bounds carry.
		if ((min != null && day.before(clear(min))) || (max != null && day.after(clear(max))))
			return true;
		Date[] disabled = JCalendarField.getDisabledDaysOf(calendar);
		// A day matches a disabled entry only when the entry is a Date equal to the cleared day.
		for (int i = 0; disabled != null && i < disabled.length; i++)
			if (day.equals(disabled[i]))
				return true;
		return false;
	}

	private boolean isSelected(Date day)
	{
		Date[] selected = JCalendarField.getSelectedDatesOf(calendar);
		// Null entries in the selection are skipped, and each entry is cleared to midnight before
		// it is compared.
		for (int i = 0; selected != null && i < selected.length; i++)
			if (selected[i] != null && day.equals(clear(selected[i])))
				return true;
		return false;
	}

	/**
	 * Returns the day under the point, or null where no day of the view month is.
	 */
	private Date dayAt(int x, int y)
	{
		// floorDiv makes points left of or above the grid negative rather than rounding them to 0,
		// so they are rejected below.
		int column = Math.floorDiv(x - left(), cellWidth());
		// Subtracting 1 skips the weekday-name row.
		int row = Math.floorDiv(y - top(), cellHeight()) - 1;
		Calendar day = firstDay();
		// With an offset of 2, a press in week row 0, column 4 gives index 2, the third day of the
		// month; indexes outside 0 to the last day are rejected.
		int index = row * 7 + column - offsetOf(day);
		if (column < 0 || column > 6 || row < 0 || index < 0
				|| index >= day.getActualMaximum(Calendar.DAY_OF_MONTH))
			return null;
		day.add(Calendar.DAY_OF_MONTH, index);
		return day.getTime();
	}

	protected void processMouseEvent(MouseEvent e)
	{
		super.processMouseEvent(e);
		// Only presses act, so a release or a click selects nothing more; nothing is selected
		// while the grid is disabled or the calendar has selection turned off.
		if (e.getID() != MouseEvent.MOUSE_PRESSED || !isEnabled()
				|| !JCalendarField.isSelectionEnabledOf(calendar))
			return;
		Date day = dayAt(e.getX(), e.getY());
		if (day == null || isDisabled(day))
			return;
		// The day is selected and the day action fires on every press, even the first press of a
		// multi-click.
		calendar.setDate(day);
		calendar.requestFocus();
		calendar.fireDayMonthYearActionPerformed();
		repaint();
		// With a threshold of 2, the second press of a double click also fires the calendar's
		// action.
		if (e.getClickCount() >= JCalendarField.getActionClickCountOf(calendar))
			calendar.fireActionPerformed();
	}

	protected void paintComponent(Graphics g)
	{
		if (isOpaque())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		int width = cellWidth();
		int height = cellHeight();
		int left = left();
		int top = top();
		Image image = null;
		try
		{
			// If loading the image throws IOException, the grid is drawn without it.
			image = JCalendarField.getLoadedBackgroundImageOf(calendar);
		}
		catch (IOException ex)
		{
		}
		if (image != null)
			g.drawImage(image, left, top + height, width * 7, height * 6, this);

		String[] names = weekdayNames();
		Calendar day = firstDay();
		int offset = offsetOf(day);
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int column = 0; column < 7; column++)
		{
			// The column's weekday counts from the first day of the week. With a Monday start (2),
			// column 0 is (1 + 0) % 7 + 1 = 2, Monday, and column 6 is (1 + 6) % 7 + 1 = 1,
			// Sunday.
			int weekday = (day.getFirstDayOfWeek() - 1 + column) % 7 + 1;
			// each weekday column takes its style under the weekday's tag
			String tag = JCalendarField.weekdaysTags[weekday - 1];
			Color background = calendar.style.getBackground(tag);
			Color foreground = calendar.style.getForeground(tag);
			if (foreground == null)
				foreground = getForeground();
			Font font = calendar.style.getFont(tag);
			if (font == null)
				font = getFont();
			int x = left + column * width;
			if (background != null)
			{
				g.setColor(background);
				// The weekday's background fills the whole column, name row included.
				g.fillRect(x, top, width, height * 7);
			}
			g.setFont(font.deriveFont(Font.BOLD));
			g.setColor(isEnabled() ? foreground : SystemColor.textInactiveText);
			drawCentered(g, names[weekday], x, top, width, height);

			// Start at the first index that falls in this column and step a week at a time;
			// negative indexes are the blank cells before day 1.
			for (int index = column - offset; index < days; index += 7)
			{
				if (index < 0)
					continue;
				Calendar cell = (Calendar)day.clone();
				cell.add(Calendar.DAY_OF_MONTH, index);
				Date date = cell.getTime();
				// The day's row is counted from the offset, plus 1 for the name row. With an
				// offset of 2, index 0 lands in row 1 and index 5 in row 2.
				int y = top + (1 + (offset + index) / 7) * height;
				Color color = foreground;
				if (isSelected(date))
				{
					g.setColor(SystemColor.textHighlight);
					g.fillRect(x, y, width, height);
					color = SystemColor.textHighlightText;
				}
				// A disabled or out-of-range day is drawn greyed even when it is selected,
				// although its highlight stays.
				if (!isEnabled() || isDisabled(date))
					color = SystemColor.textInactiveText;
				g.setColor(color);
				// Marked days are drawn bold inside a rectangle inset one pixel from the cell
				// edges.
				if (calendar.markDay(date))
				{
					g.setFont(font.deriveFont(Font.BOLD));
					g.drawRect(x + 1, y + 1, width - 3, height - 3);
				}
				else
					g.setFont(font);
				drawCentered(g, String.valueOf(index + 1), x, y, width, height);
			}
		}
	}

	private static void drawCentered(Graphics g, String text, int x, int y, int width, int height)
	{
		FontMetrics fm = g.getFontMetrics();
		// The baseline centres the font's full line height in the cell, then drops by the ascent.
		g.drawString(text, x + (width - fm.stringWidth(text)) / 2,
			y + (height - fm.getHeight()) / 2 + fm.getAscent());
	}
}
