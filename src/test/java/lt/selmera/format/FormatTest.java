/*
 * JUnit tests for the mask formats: literal-pattern and fixed masks, date and number formatters,
 * bounded numbers, option sets and a format that shows a text while empty. The tests drive a
 * MaskField the way typing does. nextIndex(-1) gives the first editable position, and each
 * replaceChar returns the index where typing goes next, or -1 when the character is refused. Parse
 * errors and invalid fields surface as FormatException, which the failure helpers turn into its
 * message so that tests can check the reported position or bound. day builds midnight dates from
 * one-based months.
 */
package lt.selmera.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** J14 to J19: pattern and fixed masks, date, number, option and prefixed formats. */
public class FormatTest {

    /**
     * The month is one-based here and moved to Calendar's zero-based month; clear leaves the time
     * at midnight.
     */
    private static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /**
     * fail throws, so the final return is never reached; Java only needs it so the method ends
     * with a value.
     */
    private static String failure(MaskTemplate template, Object value) {
        try {
            template.parse(value);
        } catch (FormatException e) {
            return e.getMessage();
        }
        fail("accepted " + value);
        return null;
    }

    private static String failureOf(MaskField field) {
        try {
            field.getValue();
        } catch (FormatException e) {
            return e.getMessage();
        }
        fail("valid " + field.toDisplayString());
        return null;
    }

    /**
     * Typing starts at the first editable position, and each accepted character moves on to the
     * index replaceChar returns, skipping literal positions.
     */
    private static MaskField type(MaskField field, String text) {
        int index = field.nextIndex(-1);
        for (char c : text.toCharArray()) index = field.replaceChar(c, index);
        return field;
    }

    @Test
    public void patternMaskValidatesAndEdits() throws Exception {
        MaskPattern pattern = new MaskPattern("##-$$ _\\#");
        // The mask text has nine characters, but the backslash escapes the last #, so it counts as
        // one literal position: 8.
        assertEquals(8, pattern.length());
        assertEquals("\u2017\u2017-\u2017\u2017 \u2017#", pattern.getDisplay());
        assertEquals("12-ab x#", pattern.parse((Object) "12-ab x#").getValue());
        // The message ends with the position of the refused character: the 'a' in the second
        // place.
        assertTrue(failure(pattern, "1a-ab x#").endsWith("2"));
        // A ninth character is refused, as the value is longer than the mask.
        failure(pattern, "12-ab x#9");

        MaskField field = pattern.getMatcher();
        assertEquals("__-__ _#", field.toDisplayString());
        assertTrue(failureOf(field) != null);
        // A letter in a digit position is refused with -1, and the index does not advance.
        assertEquals(-1, field.replaceChar('x', 0));
        assertEquals(1, field.replaceChar('1', 0));
        assertEquals(2, field.replaceChar('2', 1));
        // From index 2, the next editable position skips the literal '-' to 3.
        assertEquals(3, field.nextIndex(2));
        assertEquals(4, field.replaceChar('a', 3));
        assertEquals("12-a #", field.toEditString('_'));
        assertEquals(3, field.previousIndex(4));
        // Writing the placeholder clears the character at 3 and leaves the index there.
        assertEquals(3, field.replaceChar(MaskTemplate.PLACEHOLDER, 3));
        assertEquals("12- #", field.getValue());
        // Two patterns built from the same mask text compare equal.
        assertEquals(new MaskPattern("##-$$ _\\#"), pattern);
    }

    @Test
    public void fixedMaskValidatesConvertsCaseAndReportsEmptiness() throws Exception {
        MaskUtil mask = new MaskUtil("##-Aa$_\\#");
        assertEquals(8, mask.length());
        MaskField field = mask.getMatcher();
        // A fixed mask with nothing typed reads as null rather than failing.
        assertNull(field.getValue());
        assertEquals(5, field.nextIndex(4));
        // When no editable position is left, nextIndex returns the mask length, 8.
        assertEquals(8, field.nextIndex(6));
        assertEquals(8, field.previousIndex(-1));
        // No editable position lies before 0, so -1 comes back.
        assertEquals(-1, field.previousIndex(0));

        type(field, "12");
        // A part-filled fixed mask fails on getValue.
        assertTrue(failureOf(field) != null);
        assertEquals(-1, field.replaceChar('x', 0));
        // Index 3 is the 'A' position, which takes letters, so a digit is refused.
        assertEquals(-1, field.replaceChar('9', 3));
        type(field, "12xYz!");
        // Typed from the start, x goes to the 'A' position and becomes upper case, Y goes to 'a'
        // and becomes lower, z fills '$' and ! fills '_', while '-' and the escaped '#' stay
        // literal.
        assertEquals("12-Xyz!#", field.getValue());
        assertEquals(4, field.replaceChar(MaskTemplate.PLACEHOLDER, 4));
        // Clearing index 4 shows the given character in its place.
        assertEquals("12-X_z!#", field.toStringWith('_'));

        assertTrue(failure(mask, "1x-ABc!#").endsWith("2"));
        // Positions in messages are one-based: the digit in the sixth place, the '$' position, is
        // refused.
        assertTrue(failure(mask, "12-AB1!#").endsWith("6"));
        assertTrue(failure(mask, "12+ABc!#").endsWith("3"));
        assertTrue(failure(mask, "12-AB") != null);
        assertEquals("7", MaskUtil.stripLeadingZeros("0007"));
        // A string of zeros alone strips to null, not to an empty string.
        assertNull(MaskUtil.stripLeadingZeros("000"));
        assertEquals("12", MaskUtil.stripLeadingZeros("0012"));
    }

    @Test
    public void fixedMaskParseConvertsCaseAsTypingDoes() throws Exception {
        MaskUtil mask = new MaskUtil("AA-##a");
        assertEquals("QW-12z", mask.parse((Object) "qw-12Z").getValue());
        // Parsing applies the same case rules as typing and gives the same value as typing the
        // characters without the literal '-'.
        assertEquals(type(mask.getMatcher(), "qw12Z").getValue(), mask.parse((Object) "qw-12Z").getValue());
    }

    static class NextDayFormatter extends DateFormatter {
        NextDayFormatter(SimpleDateFormat format) {
            super(format);
        }

        protected Date convertDate(Date date) {
            // Adds one day in milliseconds; the formatter's parse result is this converted date,
            // as the last assertion shows.
            return new Date(date.getTime() + 24 * 3600 * 1000L);
        }
    }

    @Test
    public void dateFormatRoundTrips() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("d.M.yy");
        DateFormatter formatter = new DateFormatter(format);
        // Building the formatter widens the given format's pattern in place to two-digit day and
        // month and a four-digit year, ten positions in all.
        assertEquals("dd.MM.yyyy", format.toPattern());
        assertEquals(10, formatter.length());
        MaskField field = formatter.parse(day(2026, 3, 5));
        assertEquals("05.03.2026", field.toDisplayString());
        assertEquals(day(2026, 3, 5), field.getValue());
        // Eight typed digits fill the day, month and year positions around the literal dots.
        assertEquals(day(2026, 12, 24), type(formatter.getMatcher(), "24122026").getValue());
        assertNull(formatter.getMatcher().getValue());
        // An impossible day in the second month makes the field invalid rather than rolling over
        // into the next month.
        assertTrue(failureOf(type(formatter.getMatcher(), "31022026")) != null);
        SimpleDateFormat quoted = new SimpleDateFormat("''yyyy-MM-dd 'at' H");
        Date seven = new Date(day(2026, 3, 5).getTime() + 7 * 3600 * 1000L);
        MaskField at = new DateFormatter(quoted).parse(seven);
        // Quoted text stays literal and H is widened to HH, so 7 o'clock shows as 07.
        assertEquals("''yyyy-MM-dd 'at' HH", quoted.toPattern());
        assertEquals("'2026-03-05 at 07", at.toDisplayString());
        assertEquals(seven, at.getValue());
        assertEquals(day(2026, 3, 6), new NextDayFormatter(new SimpleDateFormat("dd/MM/yyyy"))
                .parse(day(2026, 3, 5)).getValue());
    }

    @Test
    public void numberFormatsTypeAndBoundTheirValues() throws Exception {
        NumberFormatter decimal = new NumberFormatter("##0.00", Double.class);
        MaskField field = decimal.parse(new Double(12.5));
        assertEquals(new Double(12.5), field.getValue());
        // The display is compared with the formatter's own output, since the decimal separator
        // depends on the locale.
        assertEquals(decimal.getNumberFormat().format(12.5), field.toDisplayString());
        assertEquals(new Long(42), new NumberFormatter(4).parse(new Long(42)).getValue());
        // The single-count constructor gives Long values, and the two-count one gives Double
        // values.
        assertEquals(Double.class, new NumberFormatter(5, 2).parse(new Double(1.25)).getValue().getClass());
        assertEquals(Integer.class, new NumberFormatter("###", Integer.class).parse(new Integer(7)).getValue().getClass());
        assertEquals(Float.class, new NumberFormatter("##0.0", Float.class).parse(new Float(2.5f)).getValue().getClass());

        BoundedNumberFormat percent = new BoundedNumberFormat(3, 0, 100);
        assertEquals(new Integer(50), percent.parse(new Integer(50)).getValue());
        // A value above the bound fails, and the message names the bound, 100.
        assertTrue(failureOf(percent.parse(new Integer(150))).contains("100"));
        BoundedNumberFormat rate = new BoundedNumberFormat(3, 1, 0.5, 9.5);
        assertEquals(new Double(2.5), rate.parse(new Double(2.5)).getValue());
        assertTrue(failureOf(rate.parse(new Double(0.1))) != null);
        assertEquals(new Long(3), new BoundedNumberFormat("#0", new Long(2), new Long(5)).parse(new Long(3)).getValue());
        assertTrue(failureOf(new BoundedNumberFormat(4, 1L, 10L).parse(new Long(11))) != null);
        assertTrue(failureOf(new BoundedNumberFormat(3, 1, 1f, 2f).parse(new Float(2.5f))) != null);
    }

    @Test
    public void numberFormatterDigitCountsAreIntegralAndFractionDigits() throws Exception {
        // The second count is fraction digits: four whole digits and two fraction digits hold
        // 123.45, and one and two hold 0.25.
        assertEquals(new Double(123.45), new NumberFormatter(4, 2).parse(new Double(123.45)).getValue());
        assertEquals(new Double(0.25), new NumberFormatter(1, 2).parse(new Double(0.25)).getValue());
        assertEquals(new Long(1234), new NumberFormatter(4).parse(new Long(1234)).getValue());
    }

    @Test
    public void optionFormatTakesOnlyItsChoices() throws Exception {
        Choice[] choices = {new IntChoice(1, "one"), new IntChoice(2, "two")};
        OptionPattern option = new OptionPattern(new NumberFormatter("#0", Integer.class), choices);
        ChoiceValue value = (ChoiceValue) option.parse(new Integer(2));
        assertEquals(new Integer(2), value.getValue());
        assertEquals("two", value.getDescription());
        assertTrue(value.isMultiple());
        assertArrayEquals(choices, value.getOptions());
        // A value that is no choice fails getValue, yet parse still returns a ChoiceValue, whose
        // description is null.
        assertTrue(failureOf(option.parse(new Integer(5))) != null);
        assertNull(((ChoiceValue) option.parse(new Integer(5))).getDescription());
        assertArrayEquals(new String[] {"one", "two"}, option.getNames());
        assertArrayEquals(new Object[] {new Integer(1), new Integer(2)}, option.getValues());
        assertEquals("one", option.choose(new Integer(1)).toString());

        ChoiceSet words = new ArrayChoiceSet(new Choice[] {new StringChoice("a"), new StringChoice("b", "bee"),
            new ObjectChoice(day(2026, 1, 1), "new year")});
        // The one-position mask takes single characters; choice names come from the description
        // when one is given, so "b" is described as "bee".
        OptionPattern word = new OptionPattern(new MaskPattern("_"), words);
        assertEquals("b", word.parse("b").getValue());
        assertEquals("bee", ((ChoiceValue) word.parse("b")).getDescription());
        assertTrue(failureOf(word.parse("c")) != null);
        assertEquals("new year", words.find(day(2026, 1, 1)).getName());
        // Looking up null finds nothing here; the set below holds a null-valued choice and still
        // finds "a".
        assertNull(words.find(null));
        ChoiceSet optional = new ArrayChoiceSet(new Choice[] {new ObjectChoice(null, "none"), new StringChoice("a")});
        assertEquals("a", optional.find("a").getName());
    }

    @Test
    public void prefixedFormatShowsItsTextWhileEmpty() throws Exception {
        PrefixedFormat format = new PrefixedFormat(new MaskPattern("###"), "none yet");
        // The length is 8, the length of the empty text, which is longer than the three-digit
        // mask.
        assertEquals(8, format.length());
        MaskField field = format.getMatcher();
        assertEquals("none yet", field.toStringWith('_'));
        assertNull(field.getValue());
        // While empty, the field shows its text, reads null and reports itself invalid.
        assertTrue(!field.isValid());
        type(field, "12");
        assertEquals("12", field.toStringWith('_'));
        // Once digits are typed the text gives way to them, and two of the three digits already
        // make a value.
        assertEquals("12", field.getValue());
    }
}
