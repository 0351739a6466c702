/*
 * JUnit tests for the string converters, the text property, the value properties, the subjects
 * that pass updates on, and the screen listener plumbing. The two refused helpers turn an expected
 * ValidationException into a pass and a successful call into a failure. Counter stands in for an
 * observer and counts each addObserver call it receives. The subject tests use those counts to
 * show which holder changes reach which observers. Panel is a minimal AbstractPanel whose only
 * state is its component's visibility, which the screen test reads.
 */
package lt.selmera.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JPanel;

import lt.selmera.c.binding.AbstractPanel;
import lt.selmera.c.binding.ArrayElement;
import lt.selmera.c.binding.ArrayIndexProperty;
import lt.selmera.c.binding.ArrayValueProperty;
import lt.selmera.c.binding.BinarySubject;
import lt.selmera.c.binding.CompositeSubject;
import lt.selmera.c.binding.ConfirmCancelKeyListener;
import lt.selmera.c.binding.FieldAccessor;
import lt.selmera.c.binding.NamedFieldAccessor;
import lt.selmera.c.binding.NotifyingValueHolder;
import lt.selmera.c.binding.Observable;
import lt.selmera.c.binding.Observer;
import lt.selmera.c.binding.Property;
import lt.selmera.c.binding.RedoAction;
import lt.selmera.c.binding.ReflectiveProperty;
import lt.selmera.c.binding.Screen;
import lt.selmera.c.binding.ScreenListener;
import lt.selmera.c.binding.UndoAction;
import lt.selmera.c.binding.ValidationException;
import lt.selmera.c.binding.ValueHolder;
import lt.selmera.c.convert.DateConverter;
import lt.selmera.c.convert.IdentityStringConverter;
import lt.selmera.c.convert.IntegerConverter;
import lt.selmera.c.convert.NumberConverter;
import lt.selmera.c.convert.StringConverter;
import lt.selmera.c.convert.TextProperty;

import org.junit.Test;

/** J20 to J24: converters, text properties, properties, observers and screens. */
public class ConvertBindingTest {

    /**
     * Passes only when parse throws ValidationException; any other exception escapes the method
     * and fails the test.
     */
    private static void refused(StringConverter converter, String text) {
        try {
            converter.parse(text);
            fail("parsed " + text);
        } catch (ValidationException expected) {
        }
    }

    /**
     * Same as above for a property: setValue must throw ValidationException.
     */
    private static void refused(Property property, Object value) {
        try {
            property.setValue(value);
            fail("took " + value);
        } catch (ValidationException expected) {
        }
    }

    @Test
    public void convertersFormatParseAndRefuse() throws Exception {
        DateConverter dates = new DateConverter(new SimpleDateFormat("yyyy-MM-dd"));
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so the built date equals what a date-only pattern parses.
        // Month 11 is the twelfth month because Calendar months count from 0.
        c.clear();
        c.set(2026, 11, 16);
        assertEquals("2026-12-16", dates.format(c.getTime()));
        assertEquals(c.getTime(), dates.parse("2026-12-16"));
        assertNull(dates.format(null));
        refused(dates, "someday");

        DecimalFormat decimal = new DecimalFormat("0.##");
        // The assertion expects 12.7 to become 12: the fraction is dropped, not rounded, when the
        // result is an Integer.
        assertEquals(new Integer(12), NumberConverter.forType(decimal, Integer.class).parse("12.7"));
        assertEquals(new Float(1.5f), NumberConverter.forType(decimal, Float.class).parse("1.5"));
        assertEquals(new Long(9), NumberConverter.forType(decimal, Long.class).parse("9"));
        assertEquals(new Double(2), NumberConverter.forType(decimal, Double.class).parse("2"));
        // A null type yields a Long for a whole number.
        assertEquals(new Long(3), NumberConverter.forType(decimal, null).parse("3"));
        assertEquals("2.5", NumberConverter.forType(decimal, Double.class).format(new Double(2.5)));
        refused(NumberConverter.forType(decimal, Long.class), "many");
        try {
            // An unsupported type is refused when forType is called, with
            // IllegalArgumentException, not later at parse time.
            NumberConverter.forType(decimal, BigDecimal.class);
            fail("BigDecimal taken");
        } catch (IllegalArgumentException expected) {
        }

        assertEquals(new Integer(42), IntegerConverter.INSTANCE.parse("42"));
        assertEquals("42", IntegerConverter.INSTANCE.format(new Integer(42)));
        assertNull(IntegerConverter.INSTANCE.format(null));
        refused(IntegerConverter.INSTANCE, "4x");
        assertEquals("same", IdentityStringConverter.INSTANCE.parse("same"));
        assertEquals("same", IdentityStringConverter.INSTANCE.format("same"));
    }

    /** A subject of the caller's that counts the notifications it gets. */
    static class Counter implements Observable {
        int count;

        /**
         * Each call counts as one notification: the subjects in these tests reach their observers
         * through this method, as the counts below show.
         */
        public void addObserver(Observer observer) {
            count++;
        }
    }

    @Test
    public void textPropertyConvertsBothWaysAndPassesNotificationsOn() throws Exception {
        NotifyingValueHolder holder = new NotifyingValueHolder(new Integer(5));
        TextProperty text = new TextProperty(holder, IntegerConverter.INSTANCE);
        assertEquals("5", text.getText());
        assertEquals("5", text.getValue());
        text.setText("7");
        assertEquals(new Integer(7), holder.getValue());
        text.setValue("8");
        assertEquals(new Integer(8), holder.getValue());
        refused(text, "eight");
        // A refused text leaves the holder at its last good value.
        assertEquals(new Integer(8), holder.getValue());

        Counter counter = new Counter();
        text.addSubject(counter);
        holder.setValue(new Integer(9));
        // One change in the holder reaches the counter once through the text property.
        assertEquals(1, counter.count);
        text.removeSubject(counter);
        holder.setValue(new Integer(10));
        // After removal the counter no longer hears changes, so its count stays at 1.
        assertEquals(1, counter.count);
    }

    public static class Bean {
        public String name = "first";
        /**
         * Private on purpose: FieldAccessor is used on the public field, and NamedFieldAccessor is
         * shown reaching this private one.
         */
        private int hidden = 3;
    }

    @Test
    public void propertiesReadAndWriteTheirValues() throws Exception {
        Bean bean = new Bean();
        FieldAccessor name = new FieldAccessor(bean, "name");
        assertEquals("first", name.getValue());
        name.setValue("second");
        assertEquals("second", bean.name);
        // A String field refuses an Integer with ValidationException rather than a
        // ClassCastException.
        refused(name, new Integer(1));
        try {
            new FieldAccessor(bean, "missing");
            fail("missing field found");
        } catch (Error expected) {
            assertTrue(expected.getMessage().contains("missing"));
        }
        NamedFieldAccessor hidden = new NamedFieldAccessor(bean, "hidden");
        assertEquals(new Integer(3), hidden.getValue());
        hidden.setValue(new Integer(4));
        assertEquals(4, bean.hidden);
        try {
            new NamedFieldAccessor(bean, "absent");
            fail("absent field found");
        } catch (Error expected) {
            assertTrue(expected.getMessage().contains("absent"));
        }

        Object[] array = {"a", "b"};
        ArrayElement element = new ArrayElement(array, 1);
        element.setValue("c");
        assertEquals("c", array[1]);
        assertEquals("c", element.getValue());
        ValueHolder plain = new ValueHolder("x");
        plain.setValue2("y");
        assertEquals("y", plain.getValue());

        Object[] options = {"red", "green", "blue"};
        NotifyingValueHolder colour = new NotifyingValueHolder("green");
        // The property's value is the index of the holder's value in the options: "green" gives 1.
        // Writing 2 stores "blue", 3 is past the end and refused, and null clears the holder,
        // after which the index also reads null.
        ArrayIndexProperty index = new ArrayIndexProperty(options, colour);
        assertEquals(new Integer(1), index.getValue());
        index.setValue(new Integer(2));
        assertEquals("blue", colour.getValue());
        refused(index, new Integer(3));
        index.setValue(null);
        assertNull(colour.getValue());
        assertNull(index.getValue());

        NotifyingValueHolder position = new NotifyingValueHolder(new Integer(0));
        // The reverse of the index property: position 0 reads "red", writing "blue" stores 2, a
        // value not in the options is refused, and an out-of-range position such as 7 reads as
        // null.
        ArrayValueProperty value = new ArrayValueProperty(options, position);
        assertEquals("red", value.getValue());
        value.setValue("blue");
        assertEquals(new Integer(2), position.getValue());
        refused(value, "pink");
        position.setValue(new Integer(7));
        assertNull(value.getValue());

        NotifyingValueHolder kind = new NotifyingValueHolder(new StringBuffer("s"));
        // The value is the class of the holder's object; writing a class puts a new instance of it
        // in the holder.
        ReflectiveProperty type = new ReflectiveProperty(kind);
        assertEquals(StringBuffer.class, type.getValue());
        type.setValue(ArrayList.class);
        assertTrue(kind.getValue() instanceof ArrayList);
        // With constructor arguments, the new instance is built from them: a StringBuffer made
        // from "seed".
        new ReflectiveProperty(kind, new Object[] {"seed"}).setValue(StringBuffer.class);
        assertEquals("seed", kind.getValue().toString());
        type.setValue(null);
        assertNull(kind.getValue());
    }

    @Test
    public void subjectsPassUpdatesToTheirObservers() throws Exception {
        NotifyingValueHolder left = new NotifyingValueHolder("l");
        NotifyingValueHolder right = new NotifyingValueHolder("r");
        // Changes in either holder reach the observer, one count for each change.
        BinarySubject both = new BinarySubject(left, right);
        Counter counter = new Counter();
        both.addSubject(counter);
        left.setValue("l2");
        right.setValue("r2");
        assertEquals(2, counter.count);
        both.removeSubject(counter);
        left.setValue("l3");
        assertEquals(2, counter.count);

        CompositeSubject group = new CompositeSubject();
        NotifyingValueHolder early = new NotifyingValueHolder("e");
        NotifyingValueHolder late = new NotifyingValueHolder("l");
        group.attachChild(early);
        Counter watcher = new Counter();
        // The watcher is added after the first child is attached but before the second, and it
        // still hears both: observers reach children whatever the order of attaching.
        group.addSubject(watcher);
        group.attachChild(late);
        early.setValue("e2");
        late.setValue("l2");
        assertEquals(2, watcher.count);
        group.detachChild(late);
        // A detached child no longer notifies, so the count stays at 2.
        late.setValue("l3");
        assertEquals(2, watcher.count);
        Counter second = new Counter();
        group.addSubject(second);
        early.setValue("e3");
        // An observer added later hears only the changes that come after it, so it counts 1 while
        // the watcher counts 3.
        assertEquals(3, watcher.count);
        assertEquals(1, second.count);
    }

    /** The concrete screen is the caller's. */
    static class Panel extends AbstractPanel {
        final JPanel component = new JPanel();

        public void addObserver(Observer observer) {
        }

        public void close() {
        }

        public void pack() {
        }

        public void hide() {
            // Hiding only makes the component invisible; the test later checks that display makes
            // it visible again.
            component.setVisible(false);
        }

        public Component getComponent() {
            return component;
        }
    }

    @Test
    public void screensTellTheirListeners() throws Exception {
        Panel panel = new Panel();
        List<String> events = new ArrayList<String>();
        ScreenListener listener = new ScreenListener() {
            public void screenShown(Screen screen) {
                events.add("shown");
                assertSame(panel, screen);
            }

            public void screenHidden(Screen screen) {
                events.add("hidden");
            }
        };
        panel.addListener(listener);
        ConfirmCancelKeyListener keys = new ConfirmCancelKeyListener(panel);
        // Three key presses and then an undo and a redo, five actions in all, make four screen
        // events. The expected list fixes their order.
        keys.keyPressed(new KeyEvent(panel.component, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER, '\n'));
        keys.keyPressed(new KeyEvent(panel.component, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ESCAPE, (char) 27));
        keys.keyPressed(new KeyEvent(panel.component, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_A, 'a'));
        new UndoAction(panel).actionPerformed(null);
        new RedoAction(panel).actionPerformed(null);
        assertEquals(java.util.Arrays.asList("shown", "hidden", "hidden", "shown"), events);
        panel.removeListener(listener);
        // After the listener is removed, a shown notice no longer reaches it, so the list keeps
        // its four entries.
        panel.notifyShown();
        assertEquals(4, events.size());

        Dimension size = new Dimension(3, 4);
        // layoutSize hands back the very Dimension it was given.
        assertSame(size, panel.layoutSize(size));
        panel.component.setVisible(false);
        panel.display();
        assertTrue(panel.component.isVisible());
    }
}
