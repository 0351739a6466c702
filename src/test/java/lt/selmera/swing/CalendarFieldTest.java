/*
 * Exercises the month calendar and the panel of several months by building each one, showing it,
 * and driving it with simulated day presses, keys and button clicks. Each test then checks the
 * selected dates, the header texts, the painted cells and the change and action counts. The tests
 * pass the same one-based month to day and to monthName. Component changes go through run and edt,
 * and tearDown runs after each test so the next one starts fresh.
 */
package lt.selmera.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/** J1 to J3: the month calendar, its day rules and several months in a panel. */
public class CalendarFieldTest extends SwingSupport {

    /**
     * Runs after every test, whether it passed or failed, so that no shown component carries over
     * into the next test.
     */
    @After
    public void tearDown() throws Exception {
        dispose();
    }

    /**
     * The order matters here. The view month is set before showing, and the selection is cleared
     * only after show. Each test therefore starts on the given month with getDate() null.
     */
    private JCalendarField showCalendar(Date view) throws Exception {
        JCalendarField calendar = edt(JCalendarField::new);
        run(() -> calendar.setViewDate(view));
        show(calendar, 40, 40);
        // the focus gained on showing selects the view date
        run(() -> calendar.setDate(null));
        return calendar;
    }

    /**
     * The cast requires dateFormat to be a SimpleDateFormat. The month is one-based, so 4 reads
     * index 3 of the month names array.
     */
    private static String monthName(JCalendarField calendar, int month) {
        return ((SimpleDateFormat) calendar.dateFormat).getDateFormatSymbols().getMonths()[month - 1];
    }

    @Test
    public void monthCalendarSelectsMovesAndActs() throws Exception {
        // The listeners are added only after showCalendar, so the clearing done there adds nothing
        // to either count.
        JCalendarField calendar = showCalendar(day(2026, 4, 10));
        AtomicInteger changes = new AtomicInteger();
        AtomicInteger actions = new AtomicInteger();
        run(() -> {
            calendar.addChangeListener(e -> changes.incrementAndGet());
            calendar.addActionListener(e -> actions.incrementAndGet());
        });
        assertEquals(monthName(calendar, 4), calendar.month.getText());
        assertEquals("2026", calendar.year.getText());

        // The last argument is the click count. A single press on 15 selects it with one change
        // and no action, and the second press, with count 2, fires the action.
        pressDay(calendar, 15, 1);
        assertEquals(day(2026, 4, 15), calendar.getDate());
        assertEquals(1, changes.get());
        assertEquals(0, actions.get());
        pressDay(calendar, 15, 2);
        assertEquals(1, actions.get());

        // Starting from 15 April: RIGHT gives 16 April, DOWN gives 23 April, and PAGE_DOWN gives
        // 23 May, with the month header following to May.
        key(calendar, KeyEvent.VK_RIGHT, 0);
        assertEquals(day(2026, 4, 16), calendar.getDate());
        key(calendar, KeyEvent.VK_DOWN, 0);
        assertEquals(day(2026, 4, 23), calendar.getDate());
        key(calendar, KeyEvent.VK_PAGE_DOWN, 0);
        assertEquals(day(2026, 5, 23), calendar.getDate());
        assertEquals(monthName(calendar, 5), calendar.month.getText());
        // Going back: UP gives 16 May, LEFT gives 15 May, and PAGE_UP gives 15 April.
        key(calendar, KeyEvent.VK_UP, 0);
        key(calendar, KeyEvent.VK_LEFT, 0);
        key(calendar, KeyEvent.VK_PAGE_UP, 0);
        assertEquals(day(2026, 4, 15), calendar.getDate());

        // the buttons move the view by a month or a year and keep the selection
        JPanel monthPanel = (JPanel) calendar.month.getParent();
        JPanel yearPanel = (JPanel) calendar.year.getParent();
        // Component 2 of the month's panel moves the view from April to May. Component 0 of the
        // year's panel moves it from 2026 to 2025. Throughout, the selection stays on 15 April.
        run(() -> ((JButton) monthPanel.getComponent(2)).doClick());
        assertEquals(monthName(calendar, 5), calendar.month.getText());
        run(() -> ((JButton) yearPanel.getComponent(0)).doClick());
        assertEquals("2025", calendar.year.getText());
        assertEquals(day(2026, 4, 15), calendar.getDate());

        // With several dates set, getDate returns the last one, 3 January. Setting null clears
        // both getDate and getDates, and an empty array also leaves getDate null.
        run(() -> calendar.setDates(new Date[] {day(2026, 1, 1), day(2026, 1, 3)}));
        assertArrayEquals(new Date[] {day(2026, 1, 1), day(2026, 1, 3)}, calendar.getDates());
        assertEquals(day(2026, 1, 3), calendar.getDate());
        run(() -> calendar.setDate(null));
        assertNull(calendar.getDate());
        assertNull(calendar.getDates());
        run(() -> calendar.setDates(new Date[0]));
        assertNull(calendar.getDate());
    }

    @Test
    public void dayRulesDrawAndRefuseDays() throws Exception {
        // Each day rule is checked twice: by the markDay query and by comparing the cell's painted
        // pixels before and after the change.
        JCalendarField calendar = showCalendar(day(2026, 4, 1));
        AtomicInteger changes = new AtomicInteger();
        run(() -> calendar.addChangeListener(e -> changes.incrementAndGet()));

        // marked days are compared by day, whatever their time
        int[] plain = cellPixels(calendar, 8);
        // The mark is set at 15:00 on 8 April, yet a query at 09:00 still matches and 9 April does
        // not.
        run(() -> calendar.setMarkDays(new Date[] {new Date(day(2026, 4, 8).getTime() + 15 * 3600000L)}));
        assertTrue(calendar.markDay(new Date(day(2026, 4, 8).getTime() + 9 * 3600000L)));
        assertFalse(calendar.markDay(day(2026, 4, 9)));
        assertFalse(Arrays.equals(plain, cellPixels(calendar, 8)));

        plain = cellPixels(calendar, 20);
        // The disabled day is set at 14:00. It still paints differently, and pressing it selects
        // nothing.
        run(() -> calendar.setDisabledDays(new Date[] {new Date(day(2026, 4, 20).getTime() + 14 * 3600000L)}));
        assertFalse(Arrays.equals(plain, cellPixels(calendar, 20)));
        pressDay(calendar, 20, 1);
        assertNull(calendar.getDate());

        run(() -> {
            // The bounds are inclusive by day. 5 April stays allowed even though the bound is at
            // 18:00, and 25 April stays allowed too. Presses on 4 and 26 add no change, while 5
            // and 25 add one each, leaving 25 selected with two changes.
            calendar.disableBefore(new Date(day(2026, 4, 5).getTime() + 18 * 3600000L));
            calendar.disableAfter(day(2026, 4, 25));
        });
        pressDay(calendar, 4, 1);
        pressDay(calendar, 26, 1);
        assertEquals(0, changes.get());
        pressDay(calendar, 5, 1);
        pressDay(calendar, 25, 1);
        assertEquals(day(2026, 4, 25), calendar.getDate());
        assertEquals(2, changes.get());

        // With selection off, and again with the whole calendar disabled, a press on 10 leaves 25
        // April selected. Disabling also disables the day grid.
        run(() -> calendar.setSelectionEnabled(false));
        pressDay(calendar, 10, 1);
        run(() -> {
            calendar.setSelectionEnabled(true);
            calendar.setEnabled(false);
        });
        pressDay(calendar, 10, 1);
        assertEquals(day(2026, 4, 25), calendar.getDate());
        assertFalse(calendar.days.isEnabled());
        run(() -> calendar.setEnabled(true));

        // Objects are keyed by day: stored at 13:00, read at 01:00 and removed at 20:00, all on 9
        // April.
        run(() -> calendar.setObject(new Date(day(2026, 4, 9).getTime() + 13 * 3600000L), "party"));
        assertEquals("party", calendar.getObject(new Date(day(2026, 4, 9).getTime() + 3600000L)));
        run(() -> calendar.removeObject(new Date(day(2026, 4, 9).getTime() + 20 * 3600000L)));
        assertNull(calendar.getObject(day(2026, 4, 9)));

        Dimension full = edt(calendar.days::getPreferredSize);
        // The relative size 50, 200 must narrow the grid below three quarters of its width and
        // grow it past one and a half times its height. For example, a 210 by 140 grid must end
        // under 157 wide and over 210 high.
        run(() -> calendar.setRelativeCalendarCellSize(50, 200));
        Dimension scaled = edt(calendar.days::getPreferredSize);
        assertTrue(scaled.width < full.width * 3 / 4 && scaled.height > full.height * 3 / 2);

        // A tooltip set on the calendar reaches its day grid.
        run(() -> calendar.setToolTipText("pick a day"));
        assertEquals("pick a day", calendar.days.getToolTipText());
        // the header font shares its hidden style tag with the colours, so the painted
        // calendar would cast it to a colour: it is set on one that is not shown
        JCalendarField hidden = edt(JCalendarField::new);
        Font font = new Font(Font.SERIF, Font.ITALIC, 17);
        run(() -> hidden.setHeaderFont(font));
        assertSame(font, hidden.month.getFont());
        assertSame(font, hidden.year.getFont());
    }

    @Test
    public void backgroundImageIsDrawnUnderTheDays() throws Exception {
        // An all-red 8 by 8 PNG is written to a temporary file to serve as the background. Before
        // it is set, the pixel 4 above day 15's point is not red.
        File file = File.createTempFile("background", ".png");
        file.deleteOnExit();
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) red.setRGB(x, y, Color.red.getRGB());
        ImageIO.write(red, "png", file);
        JCalendarField calendar = showCalendar(day(2026, 4, 1));
        Point cell = edt(() -> cellOf(calendar, 15));
        assertTrue(paint(calendar.days).getRGB(cell.x, cell.y - 4) != Color.red.getRGB());
        run(() -> calendar.setBackgroundImage(file.getPath()));
        // The row height is taken as one seventh of the grid's preferred height, and the probe
        // goes half of that less 2 above the point. For example, a grid 140 high gives rows of 20
        // and a probe 8 above. At that spot the image shows through the cell.
        int corner = edt(() -> calendar.days.getPreferredSize().height / 7) / 2 - 2;
        assertEquals(Color.red.getRGB(), paint(calendar.days).getRGB(cell.x, cell.y - corner));
    }

    /**
     * The result counts from the real current month, so the panel checks hold on whatever day they
     * run. Calendar.add rolls over the year, so -1 from January gives December.
     */
    private static String monthFromNow(JCalendarField calendar, int months) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.add(java.util.Calendar.MONTH, months);
        return monthName(calendar, now.get(java.util.Calendar.MONTH) + 1);
    }

    @Test
    public void monthsMoveTogetherAndShareTheSelection() throws Exception {
        // Three months are laid out in one row with the current month at index 1. The first field
        // shows last month, the second this month, and indexes outside 0 to 2 give null.
        JCalendarPanel panel = edt(JCalendarPanel::new);
        run(() -> {
            panel.setGrid(1, 3);
            panel.setMonthsCount(3);
            panel.setCurrentMonth(1);
        });
        show(panel, 40, 40);
        JCalendarField first = panel.getCalendarField(0);
        JCalendarField second = panel.getCalendarField(1);
        JCalendarField third = panel.getCalendarField(2);
        assertNull(panel.getCalendarField(3));
        assertNull(panel.getCalendarField(-1));
        assertEquals(monthFromNow(first, -1), first.month.getText());
        assertEquals(monthFromNow(second, 0), second.month.getText());

        // with no day selected yet, moving the middle month on realigns the others
        run(() -> {
            // Clearing every field's selection first is what makes the click on the middle month
            // realign all three. The first field becomes this month, the second next month and the
            // third the month after.
            for (int i = 0; i < 3; i++) panel.getCalendarField(i).setDate(null);
            ((JButton) ((JPanel) second.month.getParent()).getComponent(2)).doClick();
        });
        assertEquals(monthFromNow(first, 0), first.month.getText());
        assertEquals(monthFromNow(second, 1), second.month.getText());
        assertEquals(monthFromNow(third, 2), third.month.getText());
        assertNull(first.getDate());

        // A day pressed in any one field is shared by all three fields.
        pressDay(third, 10, 1);
        assertEquals(third.getDate(), first.getDate());
        assertEquals(third.getDate(), second.getDate());
        pressDay(first, 12, 1);
        // With a day now selected in this month, clicking the third field's year button leaves the
        // months around it: the first shows last month and the third next month. The selection
        // stays shared.
        run(() -> ((JButton) ((JPanel) third.month.getParent()).getComponent(0)).doClick());
        assertEquals(first.getDate(), third.getDate());
        assertEquals(monthFromNow(first, -1), first.month.getText());
        assertEquals(monthFromNow(third, 1), third.month.getText());
    }
}
