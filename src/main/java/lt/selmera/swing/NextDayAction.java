/*
 * When the calendar field is showing, selects the day after the last selected date, or after the
 * view date if there is no selection array or its last entry is null, then moves the view to the
 * new date and fires the field's day-month-year action.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

class NextDayAction
implements ActionListener
{
	private final JCalendarField calendarField;


	NextDayAction( JCalendarField calendarField_ )
	{
		calendarField = calendarField_;
	}

	public void actionPerformed( ActionEvent event_ )
	{
		if( !calendarField.isShowing() ) return;

		Date date = calendarField.viewDate;
		if( JCalendarField.getSelectedDatesOf( calendarField ) != null &&
				JCalendarField.getSelectedDatesOf( calendarField )[
					JCalendarField.getSelectedDatesOf( calendarField ).length - 1
					] != null) {
			date = JCalendarField.getSelectedDatesOf(
					calendarField)[JCalendarField.getSelectedDatesOf(
					calendarField).length - 1];
		}

		calendarField.calendar.setTime( date );
		calendarField.calendar.add( Calendar.DATE, 1 );
		calendarField.setDate( calendarField.calendar.getTime() );
		calendarField.setViewDate( calendarField.getDate() );
		calendarField.fireDayMonthYearActionPerformed();
	}
}
