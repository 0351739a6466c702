/*
 * Moves only the displayed month forward by one, from the view date, leaving the selected date
 * alone, and fires the day-month-year action even when the field isn't showing.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

class NextMonthNavAction
implements ActionListener
{
	private final JCalendarField calendarField;


	NextMonthNavAction( JCalendarField calendarField_ )
	{
		calendarField = calendarField_;
	}

	public void actionPerformed( ActionEvent event_ )
	{
		calendarField.calendar.setTime( calendarField.viewDate );
		calendarField.calendar.add( Calendar.MONTH, 1 );
		calendarField.setViewDate( calendarField.calendar.getTime() );
		calendarField.fireDayMonthYearActionPerformed();
	}
}
