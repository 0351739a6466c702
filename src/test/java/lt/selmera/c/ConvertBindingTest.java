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

    private static void refused(StringConverter converter, String text) {
        try {
            converter.parse(text);
            fail("parsed " + text);
        } catch (ValidationException expected) {
        }
    }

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
        c.clear();
        c.set(2026, 11, 16);
        assertEquals("2026-12-16", dates.format(c.getTime()));
        assertEquals(c.getTime(), dates.parse("2026-12-16"));
        assertNull(dates.format(null));
        refused(dates, "someday");

        DecimalFormat decimal = new DecimalFormat("0.##");
        assertEquals(new Integer(12), NumberConverter.forType(decimal, Integer.class).parse("12.7"));
        assertEquals(new Float(1.5f), NumberConverter.forType(decimal, Float.class).parse("1.5"));
        assertEquals(new Long(9), NumberConverter.forType(decimal, Long.class).parse("9"));
        assertEquals(new Double(2), NumberConverter.forType(decimal, Double.class).parse("2"));
        assertEquals(new Long(3), NumberConverter.forType(decimal, null).parse("3"));
        assertEquals("2.5", NumberConverter.forType(decimal, Double.class).format(new Double(2.5)));
        refused(NumberConverter.forType(decimal, Long.class), "many");
        try {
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

        public void addObserver(Observer observer) {
            count++;
        }
    }
}
