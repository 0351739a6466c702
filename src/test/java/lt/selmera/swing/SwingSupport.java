/*
 * Drives Swing components from a test thread. edt and run block on invokeAndWait, so each step has
 * finished on the event thread before the test goes on, and edt rethrows any exception the step
 * threw. show places one component in a frame stored in a field so that dispose can close it
 * later. press, key, type and typeText dispatch synthetic press/release pairs straight to a
 * component and then settle. cellOf maps a day to pixel coordinates in a calendar's day grid;
 * pressDay clicks there and cellPixels samples the painted pixels there.
 */
package lt.selmera.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Runs test steps on the event thread and sends real input events to shown components. */
abstract class SwingSupport {
    /**
     * Set by show; a second show overwrites it, so dispose closes only the latest frame.
     */
    JFrame frame;

    static <T> T edt(Callable<T> step) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        // The step's exception, runtime ones included, is caught inside the runnable and rethrown
        // as is on the calling thread, not wrapped by invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(step.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    static void run(Runnable step) throws Exception {
        SwingUtilities.invokeAndWait(step);
    }

    /** Shows the component alone in a frame at the given screen position and waits until it shows. */
    <C extends Component> C show(C component, int x, int y) throws Exception {
        run(() -> {
            frame = new JFrame();
            frame.add(component);
            frame.pack();
            frame.setLocation(x, y);
            frame.setVisible(true);
        });
        // Polls isShowing up to 100 times at 50 ms, about five seconds in all, and then goes on
        // even if the component never showed.
        for (int i = 0; i < 100 && !edt(component::isShowing); i++) Thread.sleep(50);
        // the window's first focus owner gains the focus, and may act on it, before the test goes on
        for (int i = 0; i < 40 && edt(() -> frame.getFocusOwner() == null); i++) Thread.sleep(50);
        settle();
        return component;
    }

    void dispose() throws Exception {
        if (frame != null) run(frame::dispose);
    }

    /** Lets the event queue run what the last steps posted. */
    static void settle() throws Exception {
        // The sleep lets events posted by the last steps arrive. The empty invokeAndWait then
        // returns only after the events queued ahead of it have run.
        Thread.sleep(100);
        run(() -> { });
    }

    static void press(Component target, int x, int y, int clicks) throws Exception {
        // Events go straight to the target through dispatchEvent, not through the platform. The
        // press carries the button-down mask and the release carries none. clicks is the click
        // count, so 2 makes a double click. No MOUSE_CLICKED event is sent.
        run(() -> target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1)));
        run(() -> target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                0, x, y, clicks, false, MouseEvent.BUTTON1)));
        settle();
    }

    static void key(Component target, int code, int modifiers) throws Exception {
        // CHAR_UNDEFINED suits keys with no character, such as arrows.
        type(target, code, KeyEvent.CHAR_UNDEFINED, modifiers);
    }

    static void type(Component target, int code, char c, int modifiers) throws Exception {
        // Only pressed and released events are sent, each carrying the character; no KEY_TYPED
        // event is dispatched.
        run(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                modifiers, code, c)));
        run(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
                modifiers, code, c)));
        settle();
    }

    static void typeText(Component target, String text) throws Exception {
        // No modifiers are sent, so an uppercase letter arrives without a shift mask.
        for (char c : text.toCharArray()) type(target, KeyEvent.getExtendedKeyCodeForChar(c), c, 0);
    }

    static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields so the result is local midnight; the month is 1-based, so
        // month 3 becomes Calendar index 2.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /** The centre of the grid cell of the given day of the calendar's view month. */
    static Point cellOf(JCalendarField calendar, int day) {
        // Reads the calendar's package-level fields, so callers run this through edt.
        DayGrid grid = calendar.days;
        int width = grid.getPreferredSize().width / 7;
        int height = grid.getPreferredSize().height / 7;
        // Works on a clone so the calendar's own state is not moved.
        Calendar c = (Calendar) calendar.calendar.clone();
        c.setTime(calendar.viewDate);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Adds the weekday offset of the 1st of the month to the day. For a month starting on day
        // 4 with first day 1, (4-1+7)%7 = 3, so day 10 gives index 12: column 5, and row 1, then
        // shifted down one row.
        int index = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7 + day - 1;
        // Any space beyond the 7×7 preferred cells is split evenly on both sides, clamped at zero.
        return new Point(Math.max(0, (grid.getWidth() - width * 7) / 2) + (index % 7) * width + width / 2,
                Math.max(0, (grid.getHeight() - height * 7) / 2) + (index / 7 + 1) * height + height / 2);
    }

    static void pressDay(JCalendarField calendar, int day, int clicks) throws Exception {
        Point p = edt(() -> cellOf(calendar, day));
        press(calendar.days, p.x, p.y, clicks);
    }

    static BufferedImage paint(JComponent component) throws Exception {
        return edt(() -> {
            // The size is clamped to at least 1 because a BufferedImage needs positive dimensions;
            // an unsized component paints into a 1×1 image.
            BufferedImage image = new BufferedImage(Math.max(1, component.getWidth()), Math.max(1, component.getHeight()),
                    BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            component.paint(g);
            g.dispose();
            return image;
        });
    }

    /** The pixels of a grid cell as painted now. */
    static int[] cellPixels(JCalendarField calendar, int day) throws Exception {
        BufferedImage image = paint(calendar.days);
        Point p = edt(() -> cellOf(calendar, day));
        // Half a cell less one pixel, so the sampled 2w×2h block centred on p stays inside the
        // cell; a 30-pixel cell gives w = 14 and a 28-pixel-wide sample.
        int w = edt(() -> calendar.days.getPreferredSize().width / 7) / 2 - 1;
        int h = edt(() -> calendar.days.getPreferredSize().height / 7) / 2 - 1;
        return image.getRGB(p.x - w, p.y - h, 2 * w, 2 * h, null, 0, 2 * w);
    }

    /**
     * Searches depth-first in component order and returns the first match below root, never root
     * itself, or null when nothing matches.
     */
    static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
