/*
 * Moves only the displayed year back by one from the view date, keeping the selection, and fires
 * the day-month-year action whether or not the field is showing.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

class PreviousYearAction
implements ActionListener
{
	private final JCalendarField calendarField;


	PreviousYearAction( JCalendarField calendarField_ )
	{
		calendarField = calendarField_;
	}

	public void actionPerformed( ActionEvent event_ )
	{
		calendarField.calendar.setTime( calendarField.viewDate );
		calendarField.calendar.add( Calendar.YEAR, -1 );
		calendarField.setViewDate( calendarField.calendar.getTime() );
		calendarField.fireDayMonthYearActionPerformed();
	}
}
