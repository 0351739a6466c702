package lt.selmera.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import lt.selmera.selection.Profile;
import lt.selmera.selection.Selection;

import org.junit.Test;

/** J25 to J32: lists, sorting, the task queue, the resource pool, bundles, the sliding array and the rest. */
public class UtilTest {

    @Test
    public void listsGrowShrinkAndEnumerate() {
        ObjectList objects = new ObjectList(new String[0]);
        objects.put("a");
        objects.put("b");
        objects.put("c");
        String[] snapshot = (String[]) objects.take();
        assertArrayEquals(new String[] {"a", "b", "c"}, snapshot);
        assertSame(snapshot, objects.take());
        objects.release("b");
        assertArrayEquals(new String[] {"a", "c"}, (String[]) objects.take());
        for (int i = 0; i < 40; i++) objects.put("x" + i);
        assertEquals(42, ((String[]) objects.take()).length);

        ObjectList2 list = new ObjectList2(new Object[] {"a", "b", "c", "d"}, 3);
        list.add("e");
        list.insert("first", 0);
        list.remove("b");
        list.removeAt(2);
        assertEquals(3, list.size());
        assertEquals(2, list.indexOf("e"));
        assertFalse(list.contains("c"));
        assertArrayEquals(new Object[] {"first", "a", "e"}, list.toArray());
        assertArrayEquals(new String[] {"first", "a", "e"}, list.toArray(new String[0]));
        List<Object> seen = new ArrayList<Object>();
        for (Enumeration e = list.elements(); e.hasMoreElements();) seen.add(e.nextElement());
        assertEquals(Arrays.asList("first", "a", "e"), seen);
        list.clear();
        assertFalse(list.elements().hasMoreElements());
        ObjectList2 grown = new ObjectList2();
        for (int i = 0; i < 250; i++) grown.add(new Integer(i));
        assertEquals(new Integer(249), grown.get(249));

        IntList ints = new IntList(new int[] {5, 6});
        ints.add(7);
        ints.insert(4, 0);
        ints.remove(6);
        ints.set(1, 50);
        ints.set(9, 8);
        assertArrayEquals(new int[] {4, 50, 7, 8}, ints.toArray());
        ints.removeAt(0);
        assertEquals(50, ints.get(0));
        LongList longs = new LongList(2);
        longs.add(1L);
        longs.insert(0L, 0);
        longs.add(2L);
        longs.remove(1L);
        assertArrayEquals(new long[] {0L, 2L}, longs.toArray());
        DoubleList doubles = new DoubleList();
        doubles.add(1.5);
        doubles.insert(0.5, 0);
        doubles.set(1, 2.5);
        doubles.remove(0.5);
        assertArrayEquals(new double[] {2.5}, doubles.toArray(), 0.0);

        String kept = new String("kept");
        WeakList weak = new WeakList(new String[] {kept});
        weak.put(new String("dropped"));
        for (int i = 0; i < 20 && ((String[]) weak.take()).length > 1; i++) System.gc();
        assertArrayEquals(new String[] {"kept"}, (String[]) weak.take());
        weak.release(kept);
        assertEquals(0, ((String[]) weak.take()).length);
        ArrayView view = new ArrayView(new String[] {"fixed"});
        view.put("more");
        assertArrayEquals(new String[] {"fixed"}, (String[]) view.take());
    }

    @Test
    public void arraysSortWithAnObjectComparator() {
        Integer[] numbers = new Integer[300];
        Random random = new Random(7);
        for (int i = 0; i < numbers.length; i++) numbers[i] = new Integer(random.nextInt(1000));
        Integer[] expected = numbers.clone();
        Arrays.sort(expected, Collections.reverseOrder());
        ArraySorts.sort(numbers, (one, two) -> ((Integer) two).intValue() - ((Integer) one).intValue());
        assertArrayEquals(expected, numbers);
        String[] few = {"c", "a", "b"};
        ArraySorts.sort(few, (one, two) -> ((String) one).compareTo((String) two));
        assertArrayEquals(new String[] {"a", "b", "c"}, few);
    }
}
