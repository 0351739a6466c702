package lt.selmera.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CalendarFocusHandler extends FocusAdapter {
    private final JCalendarField calendar;

    /**
     * Constructor
     */
    CalendarFocusHandler(JCalendarField calendar) {
        super();
        this.calendar = calendar;
    }

    /**
     * Shows the last selected date, or selects the view date when nothing is
     * selected, and repaints the days once the calendar has gained focus.
     */
    public void focusGained(FocusEvent e) {
        if (JCalendarField.getSelectedDatesOf(calendar) != null) {
            calendar.setViewDate(JCalendarField.getSelectedDatesOf(calendar)[JCalendarField.getSelectedDatesOf(calendar).length - 1]);
        } else {
            calendar.setDate(calendar.viewDate);
        }
        calendar.fireDayMonthYearActionPerformed();
        calendar.days.repaint();
    }

    /**
     * Just repaints the calendar and does nothing else.
     */
    public void focusLost(FocusEvent e) {
        calendar.days.repaint();
    }
}
