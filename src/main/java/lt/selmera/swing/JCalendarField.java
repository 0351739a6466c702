/*
 * A Swing month calendar: a header row of month and year labels, each between back and forward
 * arrow buttons, a DayGrid of days in the centre, and a weekday header along the bottom. The
 * selection is an array of dates whose last element is the current date. setDate and setDates
 * replace it, notify ChangeListeners through fireDateChanged and repaint. Per-day objects,
 * disabled days and day marks are matched by date with the time of day cleared by clearTime.
 * Static "...Of" helpers give same-package code access to private state, and three listener kinds
 * share Swing's listenerList, each tagged by a lazily cached static Class.
 */
package lt.selmera.swing;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JCalendarField extends JPanel
{
	public final Style style = new Style();

	public Style getStyle() {
		return style;
	}

	/**
	 * Applies the font to both header labels and records it in the style, then revalidates because
	 * a different font size changes the header's preferred size.
	 */
	public void setHeaderFont(Font font)
	{
		year.setFont(font);
		month.setFont(font);
		style.setFont(decode(""), font);
		revalidate();
	}

	/**
	 * JPanel.setEnabled does not cascade to children, so the day grid and all four navigation
	 * buttons are switched explicitly.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		days.setEnabled(enabled);

		monthBackButton.setEnabled(enabled);
		monthForwardButton.setEnabled(enabled);

		yearBackButton.setEnabled(enabled);
		yearForwardButton.setEnabled(enabled);
	}

	/**
	 * Focus is refused while disabled, so keyboard traversal skips a disabled calendar.
	 */
	public boolean isFocusTraversable()
	{
		return isEnabled();
	}

	public boolean isFocusable()
	{
		return isEnabled();
	}

	public void setSelectionEnabled(boolean enabled)
	{
		selectionEnabled = enabled;
	}

	/**
	 * Stored only here, with a default of 2; other code reads it through getActionClickCountOf.
	 */
	public void setActionMouseClickCount(int count)
	{
		actionClickCount = count;
	}

	public void setRelativeCalendarCellSize(int width, int height)
	{
		days.setScale(width, height);
	}

	// Switches the alternate code paths; zero in normal operation.
	public static int mode = 0;
	// Switches the alternate flow in the date field's parts; zero in normal operation.
	public static int flowFlag = 0;
	/**
	 * With mode 0, a non-null date replaces the selection with a one-element array, and a null
	 * date clears it. If the selection is already exactly that date, or already empty on null, it
	 * returns without firing or repainting. Example: selection [d1, d2] and date equal to d2 has
	 * length 2, so it becomes [d2] and listeners are notified.
	 */
	public void setDate(Date date)
	{
		if (date != null)
		{
			Date[] selDates = selectedDates;
			if (mode == 0) {
				if (selDates != null)
				{
					// Only the last element is compared, the same one getDate reports.
					Date lastSelected = selectedDates[selectedDates.length - 1];
					
					if (mode == 0) {
						if (lastSelected.equals(date))
						{
							if (mode == 0) {
								if (selectedDates.length == 1)
								{
									return;
								}
							}
							
							selectedDates = new Date[1];
						}
						else
						{
							selectedDates = new Date[1];
						}
						selectedDates[0] = date;
					}
				}
				else
				{
					selectedDates = new Date[1];
					selectedDates[0] = date;
				}
			} else {
				selDates[0] = date;
			}

			if (mode == 0) {
				fireDateChanged();
				repaint();
				return;
			}
		}
		
		// Reached only for a null date: clearing an already empty selection returns quietly.
		if (mode == 0) {
			if (selectedDates == null) {
				return;
			}
		}
		
		selectedDates = null;
		
		fireDateChanged();
		repaint();
	}

	/**
	 * The array is copied, so later edits to the caller's array do not change the selection.
	 * Listeners are notified even when the new dates equal the old ones.
	 */
	public void setDates(Date[] dates)
	{
		if (dates == null || dates.length == 0)
		{
			setDate(null);
			return;
		}
		selectedDates = new Date[dates.length];
		System.arraycopy(dates, 0, selectedDates, 0, dates.length);
		fireDateChanged();
		repaint();
	}

	/**
	 * The key is the date with its time cleared, so any time on the same day maps to one entry and
	 * replaces the previous object. Hashtable rejects null values, so a null object throws
	 * NullPointerException. This call overwrites the time held by the shared calendar field.
	 */
	public void setObject(Date date, Object object)
	{
		calendar.setTime(date);
		clearTime(calendar);
		objectsByDate.put(calendar.getTime(), object);
	}

	public void removeObject(Date date)
	{
		calendar.setTime(date);
		clearTime(calendar);
		objectsByDate.remove(calendar.getTime());
	}

	/**
	 * Stored as given, without clearing the time; read through getMinDateOf.
	 */
	public void disableBefore(Date date)
	{
		minDate = date;
	}

	/**
	 * Stored as given, without clearing the time; read through getMaxDateOf.
	 */
	public void disableAfter(Date date)
	{
		maxDate = date;
	}

	/**
	 * With mode 0 it returns false for a null date or a null or empty mark array. Otherwise it
	 * compares the day against each mark with times cleared. Example: a date at 14:30 and a mark
	 * at 09:00 on the same day both clear to midnight and match.
	 */
	protected boolean markDay(Date date)
	{
		boolean result = true;

		if (date == null)
			return false;

		Date[] marks = markDates;
		if (mode == 0) {
			if (marks == null) {
				result = false;
				
				if (mode == 0) {
					return result;
				}
			}
			
			marks = markDates;
		}

		if (mode != 0) {
			return (marks.length & 1) != 0;
		}
		
		if (mode == 0) {
			if (marks.length == 0) {
				result = false;
				return result;
			}
		}

		result = false;

		// Fresh calendars are used rather than the shared field, so marking does not disturb the
		// view calendar. Both come from getInstance, so Calendar.equals compares like settings.
		Calendar date1 = Calendar.getInstance();
		date1.setTime(date);
		clearTime(date1);

		for (int i = 0; i < markDates.length; i++)
		{
			Calendar date2 = Calendar.getInstance();
			date2.setTime(markDates[i]);
			clearTime(date2);

			// The result is overwritten on every pass, so the break is what keeps a match from
			// being lost to later marks.
			result = date1.equals(date2);
			
			if (mode == 0) {
				if (result) {
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Builds a new array of time-cleared copies in input order. A null array throws at
	 * dates.length, and an empty one leaves an empty array.
	 */
	public void setDisabledDays(Date[] dates)
	{
		int count = 0;
		disabledDays = new Date[dates.length];

		if (mode == 0) {
			while (count < dates.length)
			{
				calendar.setTime(dates[count]);
				clearTime(calendar);
				disabledDays[count] = calendar.getTime();
				count++;
			}
		} else {
			while (true) {
				calendar.setTime(dates[count]);
				clearTime(calendar);
				disabledDays[count] = calendar.getTime();
				count++;
				
				if (count >= dates.length)
					return;
			}
		}
	}

	/**
	 * Looks up by the day with its time cleared, the same normalisation setObject used. Null means
	 * nothing is stored for that day.
	 */
	public Object getObject(Date date)
	{
		calendar.setTime(date);
		clearTime(calendar);
		
		if (mode == 0) {
			if (objectsByDate.get(calendar.getTime()) == null) {
				return null;
			}
		}
		
		return objectsByDate.get(calendar.getTime());
	}

	/**
	 * The caller's array is kept by reference, so later changes to it change which days are
	 * marked.
	 */
	public void setMarkDays(Date[] dates)
	{
		markDates = dates;
	}

	/**
	 * Clearing HOUR_OF_DAY together with HOUR and AM_PM leaves Calendar no source for an hour, so
	 * the instant resolves to the start of the day. A null calendar is ignored under mode 0.
	 */
	private void clearTime(Calendar calendar)
	{
		if (mode == 0) {
			if (calendar == null)
				return;
			
			calendar.clear(Calendar.HOUR_OF_DAY);
			calendar.clear(Calendar.HOUR);
			calendar.clear(Calendar.AM_PM);
			calendar.clear(Calendar.MINUTE);
			calendar.clear(Calendar.SECOND);
		}
		
		calendar.clear(Calendar.MILLISECOND);
	}

	/**
	 * Returns a new Date copied from the last selected date, so callers cannot mutate the
	 * selection, or null when nothing is selected.
	 */
	public Date getDate()
	{
		Date[] selected = selectedDates;
		
		if (mode == 0) {
			if (selected == null)
				return null;
			
			selected = selectedDates;
		}
		
		return selected[selectedDates.length - 1] == null ? null : new Date(selectedDates[selectedDates.length - 1].getTime());
	}

	/**
	 * Unlike getDate, this returns the internal array itself.
	 */
	public Date[] getDates()
	{
		if (mode == 0) {
			if (selectedDates == null)
				return null;
		}
		
		return selectedDates;
	}

	/**
	 * The date whose month is shown; JCalendarPanel reads it directly to realign sibling fields.
	 */
	protected Date viewDate;
	protected Calendar calendar;
	protected DateFormat dateFormat;

	/**
	 * Null means today. Equality is by exact instant, so another time on the same day still counts
	 * as a change. The year and month labels come from the calendar, with the month name taken
	 * from the format's symbols. A DateFormat that is not a SimpleDateFormat throws
	 * ClassCastException here.
	 */
	public void setViewDate(Date date)
	{
		if (mode == 0) {
			if (date == null)
				date = new Date();
		}

		Date x = date;
		if (mode == 0) {
			if (x.equals(viewDate)) {
				return;
			}
			
			viewDate = date;
			calendar.setTime(viewDate);
		}

		String[] months = ((SimpleDateFormat)dateFormat).getDateFormatSymbols().getMonths();
		year.setText(calendar.get(Calendar.YEAR) + "");
		month.setText(months[calendar.get(Calendar.MONTH)]);
		repaint();
	}

	/**
	 * Called once from the constructor. Overriding it supplies a different day grid, but it runs
	 * before subclass fields are initialised.
	 */
	public DayGrid createDayList()
	{
		return new DayGrid(this);
	}

	private String backgroundImage = null;

	public void setBackgroundImage(String filename)
	{
		backgroundImage = filename;
	}

	/**
	 * listenerList stores (class, listener) pairs; the Class is cached in a static field on first
	 * use.
	 */
	public void addChangeListener(ChangeListener listener)
	{
		listenerList.add((changeListenerClass == null) ?
			(changeListenerClass = ChangeListener.class)
				:
			changeListenerClass,
		listener);
	}

	public void removeChangeListener(ChangeListener listener)
	{
		listenerList.remove((changeListenerClass == null) ?
			(changeListenerClass = ChangeListener.class)
							      :
			changeListenerClass,
		listener);
	}

	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		year.setToolTipText(text);
		month.setToolTipText(text);
		days.setToolTipText(text);
	}

	/**
	 * Walks the pairs from the end, so the most recently added listener is notified first, and one
	 * event object is shared by all. Example: an array of length 4 visits indices 2 and 0.
	 */
	protected void fireDateChanged()
	{
		Object[] listeners = listenerList.getListenerList();
		ChangeEvent event = new ChangeEvent(this);
		int i = listeners.length - 2;
		
		if (mode == 0) {
			while (i >= 0)
			{
				if (listeners[i] == ((changeListenerClass == null) ?
									(changeListenerClass = ChangeListener.class)
					      :
					changeListenerClass)) {
					((ChangeListener)listeners[i + 1]).stateChanged(event);
				}
				
				i -= 2;
			}
		} else {
			while (true) {
				if (listeners[i] == ((changeListenerClass == null) ?
						(changeListenerClass = ChangeListener.class)
						:
						changeListenerClass)) {
					((ChangeListener)listeners[i + 1]).stateChanged(event);
				}
				
				i -= 2;
				
				if (i < 0)
					return;
			}
		}
	}

	public void addActionListener(ActionListener listener)
	{
		listenerList.add((actionListenerClass == null) ?
			(actionListenerClass = ActionListener.class)
				 :
			actionListenerClass,
		listener);
	}

	public void removeActionListener(ActionListener listener)
	{
		listenerList.remove((actionListenerClass == null) ?
			(actionListenerClass = ActionListener.class)
							      :
			actionListenerClass,
		listener);
	}

	/**
	 * The same reverse pair walk as fireDateChanged, for ActionListener entries. The block inside
	 * only ensures the cached Class is set before comparing.
	 */
	protected void fireActionPerformed()
	{
		Object[] listeners = listenerList.getListenerList();
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, decode(""), 0);
		int i = listeners.length - 2;
		
		if (mode == 0) {
			while (i >= 0)
			{
				Object listener = actionListenerClass;
				Object obj = listeners[i];
				
				if (mode == 0) {
					if (listener == null)
					{
						actionListenerClass = ActionListener.class;
					}
					else
					{
						actionListenerClass = (Class)listener;
					}
					
					listener = actionListenerClass;
				}
				
				if (obj == listener) {
					((ActionListener)listeners[i + 1]).actionPerformed(event);
				}
				
				i -= 2;
			}
		} else {
			while (true) {
				Object listener = actionListenerClass;
				
				if (listener == null)
				{
					actionListenerClass = ActionListener.class;
				}
				else
				{
					actionListenerClass = (Class)listener;
				}
				
				if (listeners[i] == actionListenerClass) {
					((ActionListener)listeners[i + 1]).actionPerformed(event);
				}
				
				i -= 2;
				
				if (i < 0)
					return;
			}
		}
	}

	/**
	 * JCalendarPanel registers a PanelActionForwarder here to keep its month fields in step.
	 */
	public void addDayMonthYearActionListener(lt.selmera.swing.PanelActionListener listener)
	{
		listenerList.add((panelActionListenerClass == null) ?
			(panelActionListenerClass = PanelActionListener.class)
			 :
			panelActionListenerClass, listener);
	}

	public void removeDayMonthYearActionListener(lt.selmera.swing.PanelActionListener listener)
	{
		listenerList.remove((panelActionListenerClass == null) ?
			(panelActionListenerClass = PanelActionListener.class)
							       :
			panelActionListenerClass,
		listener);
	}

	/**
	 * Notifies PanelActionListener entries last-added first, sharing one event.
	 */
	protected void fireDayMonthYearActionPerformed()
	{
		Object[] listeners = listenerList.getListenerList();
		ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, decode(""), 0);
		int i = listeners.length - 2;
		
		if (mode == 0) {
			while (i >= 0)
			{
				if (listeners[i] == ((panelActionListenerClass == null) ?
									(panelActionListenerClass = PanelActionListener.class)
					      :
					panelActionListenerClass)) {
					((PanelActionListener)listeners[i + 1]).actionPerformed(event);
				}
				
				i -= 2;
			}
		} else {
			while (true) {
				if (listeners[i] == ((panelActionListenerClass == null) ?
						(panelActionListenerClass = PanelActionListener.class)
						:
						panelActionListenerClass)) {
					((PanelActionListener)listeners[i + 1]).actionPerformed(event);
				}
				i -= 2;
				
				if (i < 0)
					return;
			}
		}
	}
	
	protected JLabel year;
	protected JLabel month;
	protected lt.selmera.swing.DayGrid days;

	protected static final String[] weekdaysTags = {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	protected Date[] markDates = null;
	/**
	 * Null means no selection; when present, the last element is the current date.
	 */
	private Date[] selectedDates;
	/**
	 * Holds time-cleared copies built by setDisabledDays.
	 */
	private Date[] disabledDays;
	private int actionClickCount = 2;
	private boolean selectionEnabled = true;
	private Date maxDate = null;
	private Date minDate = null;
	/**
	 * Changed only through setLockedOf.
	 */
	private boolean locked = false;

	private JButton monthBackButton;
	private JButton monthForwardButton;

	private JButton yearBackButton;
	private JButton yearForwardButton;

	/**
	 * Keys are dates cleared to the start of the day; see setObject and getObject.
	 */
	private Hashtable objectsByDate = new Hashtable();

	public JCalendarField()
	{
		// Uses the default calendar and date format for the default locale and time zone.
		this(Calendar.getInstance(), DateFormat.getDateInstance());
	}

	/**
	 * The calendar and format must be assigned before initStyle and setViewDate, which read them.
	 * The header labels must exist before setViewDate fills their text. The header goes north with
	 * the month panel west, the year centre and a styled panel east, and the days sit in the
	 * centre.
	 */
	public JCalendarField(Calendar calendar, DateFormat dateFormat)
	{
		super(new BorderLayout());
		
		setOpaque(true);
		this.calendar = calendar;
		this.dateFormat = dateFormat;

		initStyle();

		JPanel headerPanel =
			new LayoutStyledPanel(this, new BorderLayout());
		headerPanel.setOpaque(false);
		this.add(BorderLayout.NORTH, headerPanel);

		this.addFocusListener(new CalendarFocusHandler(this));

		monthBackButton = new CalendarFieldButton(this, new ArrowIcon(this, SwingConstants.WEST));
		monthForwardButton = new CalendarFieldButton(this, new ArrowIcon(this, SwingConstants.EAST));
		yearBackButton = new CalendarFieldButton(this, new ArrowIcon(this, SwingConstants.WEST));
		yearForwardButton = new CalendarFieldButton(this, new ArrowIcon(this, SwingConstants.EAST));

		monthBackButton.addActionListener(new PreviousMonthNavAction(this));
		monthForwardButton.addActionListener(new NextMonthNavAction(this));
		yearBackButton.addActionListener(new PreviousYearAction(this));
		yearForwardButton.addActionListener(new NextYearAction(this));

		year = new StyledLabel(this);
		year.setOpaque(true);
		year.setHorizontalAlignment(JLabel.CENTER);
		
		month = new MonthLabel(this);
		month.setOpaque(true);
		month.setHorizontalAlignment(JLabel.CENTER);

		JPanel yearPanel = new JPanel(new BorderLayout());
		yearPanel.add(yearBackButton, BorderLayout.WEST);
		yearPanel.add(year, BorderLayout.CENTER);
		yearPanel.add(yearForwardButton, BorderLayout.EAST);
		headerPanel.add(BorderLayout.CENTER, yearPanel);

		JPanel monthPanel = new JPanel(new BorderLayout());
		monthPanel.add(monthBackButton, BorderLayout.WEST);
		monthPanel.add(month, BorderLayout.CENTER);
		monthPanel.add(monthForwardButton, BorderLayout.EAST);
		headerPanel.add(BorderLayout.WEST, monthPanel);
		
		headerPanel.add(BorderLayout.EAST, new StyledCalendarPanel(this));

		headerPanel.setBorder(BorderFactory.createEmptyBorder(1, 0, 2, 0));

		// Created after the header, so an overriding createDayList can rely on the header labels
		// and buttons existing.
		days = createDayList();
		
		this.add(BorderLayout.CENTER, days);

		HeaderLabel weekdayHeader =
			new HeaderLabel(this, decode(""));
		this.add(BorderLayout.SOUTH, weekdayHeader);

		// viewDate is still null here, so the equality check in setViewDate cannot stop this first
		// call from filling in the labels.
		this.setViewDate(new Date());
		registerArrowKeys(this, 0);

		// Flip the shared state flag when running in the alternate mode.
		if (mode != 0) {
			lt.selmera.common.state.SharedState.flag = !lt.selmera.common.state.SharedState.flag;
		}
	}

	/**
	 * An empty hook that runs before any child component is built.
	 */
	protected void initStyle() {
	}

	/**
	 * Binds up and down to week steps, left and right to day steps, and page up and down to month
	 * steps. WHEN_ANCESTOR_OF_FOCUSED_COMPONENT keeps the keys active while any descendant has
	 * focus. The constructor passes 0, meaning unmodified keys.
	 */
	void registerArrowKeys
		(JComponent c, int modifiers)
	{
		c.registerKeyboardAction
			(new PreviousWeekAction(this),
			decode(""), KeyStroke.getKeyStroke(KeyEvent.VK_UP,
			modifiers), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		c.registerKeyboardAction
			(new NextWeekAction(this),
			decode(""), KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
			modifiers), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		c.registerKeyboardAction
			(new PreviousDayAction(this),
			decode(""), KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,
			modifiers), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		c.registerKeyboardAction
			(new NextDayAction(this),
			decode(""), KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,
			modifiers), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		c.registerKeyboardAction
			(new NextMonthAction(this),
			decode(""), KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,
			modifiers), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		c.registerKeyboardAction
			(new PreviousMonthAction(this),
			decode(""), KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,
			modifiers), WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Returns null when no file name is set. A throwaway Frame supplies only the toolkit and the
	 * MediaTracker's component. The call blocks until loading ends, and a result that is not
	 * COMPLETE, such as ERRORED, gives null.
	 */
	private Image loadBackgroundImage()
		throws IOException
	{
		if (backgroundImage == null)
			return null;

		Frame frame = new Frame();
		Image image =
			frame.getToolkit().getImage(backgroundImage);
		final MediaTracker tracker =
			new MediaTracker(frame);
		tracker.addImage(image, 0);

		try
		{
			// An interruption is swallowed; the status check below still decides the result.
			tracker.waitForID(0);
		}
		catch (InterruptedException ex)
		{
		}

		if (tracker.statusID(0, true) !=
			MediaTracker.COMPLETE)
			return null;
		else
			return image;
	}

	/**
	 * Static, so the cache is shared by every instance.
	 */
	static Class changeListenerClass;

	/**
	 * Returns the internal array itself, not a copy.
	 */
	static Date[] getSelectedDatesOf
		(JCalendarField field)
	{
		return field.selectedDates;
	}

	static Date getMinDateOf
		(JCalendarField field)
	{
		return field.minDate;
	}

	static Date getMaxDateOf
		(JCalendarField field)
	{
		return field.maxDate;
	}

	static Date[] getDisabledDaysOf
		(JCalendarField field)
	{
		return field.disabledDays;
	}

	static void clearTimeOf
		(JCalendarField field,
			Calendar calendar)
	{
		field.clearTime(calendar);
	}

	static boolean isSelectionEnabledOf
		(JCalendarField field)
	{
		return field.selectionEnabled;
	}

	private boolean updating = false;

	/**
	 * Returns the value just assigned.
	 */
	static boolean setUpdatingOf
		(JCalendarField field,
			boolean value)
	{
		return field.updating =
			value;
	}

	static boolean isUpdatingOf
		(JCalendarField field)
	{
		return field.updating;
	}

	static boolean setLockedOf
		(JCalendarField field,
			boolean value)
	{
		return field.locked =
			value;
	}

	static boolean isLockedOf
		(JCalendarField field)
	{
		return field.locked;
	}

	static int getActionClickCountOf
		(JCalendarField field)
	{
		return field.actionClickCount;
	}

	static Image getLoadedBackgroundImageOf
		(JCalendarField field)
		throws IOException
	{
		return field.loadBackgroundImage();
	}

	// Reverses the XOR scrambling applied to the string literals.
	private static String decode(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        for (int i=0; i<length; i++) {
                char c = chars[i];
                // The key cycles every five characters. Example: index 7 gives 7 % 5 = 2, so the
                // character is XORed with 46. XOR is its own inverse, so applying decode twice
                // returns the input.
                switch (i%5) {
                        case 0 : c ^= 53; break;
                        case 1 : c ^= 14; break;
                        case 2 : c ^= 46; break;
                        case 3 : c ^= 24; break;
                        default: c ^= 11; break;
                }
                chars[i] = c;
        }
        return new String(chars);
	}	


	static Class panelActionListenerClass;
	static Class actionListenerClass;
}
