/*
 * When the field is showing, selects the date seven days before the last selected date, or before
 * the view date without one, then views it and fires the day-month-year action.
 */
package lt.selmera.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

class PreviousWeekAction
implements ActionListener
{
	private final JCalendarField calendarField;


	PreviousWeekAction( JCalendarField calendarField_ )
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
				] != null ) {
			date = JCalendarField.getSelectedDatesOf(
					calendarField)[JCalendarField.getSelectedDatesOf(
				calendarField).length - 1];
		}

		calendarField.calendar.setTime( date );
		// Subtracting one WEEK_OF_YEAR moves back exactly seven days, crossing month and year
		// starts as needed.
		calendarField.calendar.add( Calendar.WEEK_OF_YEAR, -1 );
		calendarField.setDate( calendarField.calendar.getTime() );
		calendarField.setViewDate( calendarField.getDate() );
		calendarField.fireDayMonthYearActionPerformed();
	}
}
