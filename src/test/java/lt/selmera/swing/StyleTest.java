/*
 * Checks that a Style reads values from its parent Stylesheet by dot-joined context tags, falling
 * back to the plain tag and to the empty tag. It also checks that local sets, reverts and later
 * parent changes reach the style's own cache, its sub-styles and its listeners. Recorder logs each
 * key change as name/type so the asserts can tell which notifications came. Other tests cover
 * numeric tags choosing from colour arrays, flags that default to zero, and weak listeners that
 * fall silent once collected or removed.
 */
package lt.selmera.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** J13: styles by context tag over a parent stylesheet, with their listeners. */
public class StyleTest {

    /**
     * Per the asserts, a change made on the style arrives with an empty name, as in "/border", and
     * a change made on the parent keeps its tag, as in "form/shadow".
     */
    static class Recorder extends AbstractStylesheetListener {
        final List<String> keys = new ArrayList<String>();

        public void onKeyChanged(Stylesheet stylesheet, StyleKey key) {
            keys.add(key.getName() + "/" + key.getType());
        }
    }

    @Test
    public void stylesInheritByContextAndTellTheirListeners() {
        Stylesheet sheet = new Stylesheet();
        sheet.setObject("form", "border", "line");
        sheet.setObject("form.button", "border", "raised");
        sheet.setObject("", "margin", "4");
        Style form = new Style(sheet, "form");
        Style button = form.getSubStyle("button");
        assertEquals("line", form.getObject("border"));
        assertEquals("4", form.getObject("margin"));
        assertEquals("raised", button.getObject("border"));
        // A sub-style's context is the parent's context plus a dot and the tag, with a leading
        // dot: "form" then "button" gives ".form.button".
        assertEquals(".form.button", button.getContext());

        Recorder strong = new Recorder();
        Recorder weak = new Recorder();
        form.addListener(strong);
        form.addWeakListener(weak);
        form.setObject("border", "dashed");
        assertEquals("dashed", form.getObject("border"));
        assertTrue(strong.keys.contains("/border"));
        assertTrue(weak.keys.contains("/border"));

        // a later change of the parent reaches the style and its listeners
        sheet.setObject("form", "shadow", "soft");
        assertEquals("soft", form.getObject("shadow"));
        // The value is set twice so the test shows the style sees a replaced parent value, not
        // only the value it read first.
        sheet.setObject("form", "shadow", "hard");
        assertEquals("hard", form.getObject("shadow"));
        assertTrue(strong.keys.contains("form/shadow"));

        // A stored null hides the parent's "line", while inheritedValue drops the local value so
        // the parent's value shows again.
        form.setObject("border", null);
        assertNull(form.getObject("border"));
        form.setObject("border", Stylesheet.inheritedValue);
        assertEquals("line", form.getObject("border"));
        form.removeListener(strong);
        form.setObject("margin", "8");
        // Only the weak listener is left to hear the margin change.
        assertTrue(!strong.keys.contains("/margin") && weak.keys.contains("/margin"));

        Style moved = new Style(sheet, "form");
        // After the switch to an empty stylesheet the old sheet's entries are no longer seen, yet
        // the old sheet keeps them, and its toString lists tag/key with the value.
        moved.setParentStylesheet(new Stylesheet());
        assertNull(moved.getObject("border"));
        assertTrue(sheet.toString().contains("form/border") && sheet.toString().contains("line"));
    }

    @Test
    public void aParentChangeOutsideTheStylesTagReachesItsCache() {
        Stylesheet sheet = new Stylesheet();
        sheet.setObject("", "rim", "thin");
        Style style = new Style(sheet, "panel");
        Style body = style.getSubStyle("body");
        style.setObject("gap", "6");
        assertEquals("6", body.getObject("gap"));
        // The change is under the empty tag, not the style's own "panel" tag, and the cached
        // values of both the style and its sub-style must still update.
        sheet.setObject("", "rim", "thick");
        assertEquals("thick", style.getObject("rim"));
        assertEquals("thick", body.getObject("rim"));
        style.setObject("gap", "9");
        assertEquals("9", body.getObject("gap"));
    }

    @Test
    public void droppingALocalValueTellsListenersAndSubStyles() {
        Stylesheet sheet = new Stylesheet();
        sheet.setObject("", "gap", "2");
        Style style = new Style(sheet, "panel");
        style.setObject("gap", "6");
        Style body = style.getSubStyle("body");
        assertEquals("6", body.getObject("gap"));
        Recorder recorder = new Recorder();
        style.addListener(recorder);
        style.setObject("gap", Stylesheet.inheritedValue);
        // Reverting a local value produces exactly one notification for the style.
        assertEquals(Arrays.asList("/gap"), recorder.keys);
        assertEquals("2", style.getObject("gap"));
        assertEquals("2", body.getObject("gap"));
    }

    @Test
    public void colourArraysArePickedByANumericTag() {
        Stylesheet sheet = new Stylesheet();
        sheet.setColor("row", "stripe", Color.red);
        sheet.setObject("row", "band", new Color[] {Color.white, Color.gray, Color.black});
        // The asserts fit the numeric tag taken modulo the array length: 4 % 3 = 1 gives gray, 3 %
        // 3 = 0 gives white, and a non-numeric tag gives null.
        assertEquals(Color.gray, sheet.getColor("row.4", "band"));
        assertEquals(Color.white, sheet.getColor("row.3", "band"));
        assertNull(sheet.getColor("row.x", "band"));
        // A single colour ignores the numeric tag.
        assertEquals(Color.red, sheet.getColor("row.7", "stripe"));
        sheet.setFlag("row", "count", 3);
        assertEquals(3, sheet.getFlag("row.1", "count"));
        // A flag that was never set reads as 0.
        assertEquals(0, sheet.getFlag("row", "none"));

        // a style's own numeric tag picks the colour, as the empty tag does
        Style cell = new Style(sheet, "cell");
        cell.setObject("band", new Color[] {Color.white, Color.gray, Color.black});
        Style fifth = cell.getSubStyle("5");
        // The style's own trailing tag "5" picks black (5 % 3 = 2), whether an empty tag is passed
        // or the one-argument form is used.
        assertEquals(Color.black, fifth.getColor("", "band"));
        assertEquals(Color.black, fifth.getColor("band"));
    }

    @Test
    public void collectedWeakListenersAreNoLongerTold() throws Exception {
        Stylesheet sheet = new Stylesheet();
        int[] told = new int[1];
        sheet.addWeakListener(new AbstractStylesheetListener() {
            public void onStylesheetChanged(Stylesheet stylesheet) {
                told[0]++;
            }
        });
        // Only the weak reference holds the anonymous listener, so a collection should silence it.
        // A collection is not guaranteed, so the loop retries up to 50 times, resets the count
        // before each change, and stops at the first change no one heard.
        for (int i = 0; i < 50; i++) {
            System.gc();
            told[0] = 0;
            sheet.setObject("", "key", "value " + i);
            if (told[0] == 0) break;
        }
        assertEquals(0, told[0]);

        Recorder kept = new Recorder();
        sheet.addWeakListener(kept);
        System.gc();
        sheet.setObject("", "key", "other");
        // The local variable keeps this listener reachable through the collection, so it hears
        // exactly one change, and after removal it hears no more.
        assertEquals(1, kept.keys.size());
        sheet.removeWeakListener(kept);
        sheet.setObject("", "key", "third");
        assertEquals(1, kept.keys.size());
    }
}
