/*
 * Exercises the util classes through results they can be seen to produce. It covers snapshot and
 * growable lists, an array sort driven by a comparator, a named TaskQueue with halt, stop and
 * shutdown, and a bounded ResourcePool with validation and idle eviction. It also covers a
 * SerializedBundle round trip, SlidingArray shifting positions on inclusive ranges, ARGB helpers,
 * frame pacing, and TextBlock handing its bounds to a Selection. The Pool subclass numbers its
 * resources and records disposals. Timing tests poll with sleeps and loose bounds instead of
 * waiting exact times.
 */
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
        // take returns an array of the seed's type, String[] here, and returns the same instance
        // until the list changes.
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
        // 2 left after the release plus 40 added gives 42, past the seed's size.
        assertEquals(42, ((String[]) objects.take()).length);
        String[] initial = {"a"};
        ObjectList seeded = new ObjectList(initial);
        seeded.put("b");
        assertArrayEquals(new String[] {"a", "b"}, (String[]) seeded.take());
        // The seed array itself is left unchanged by put.
        assertArrayEquals(new String[] {"a"}, initial);

        // The second argument counts the leading elements in use, so "d" is ignored. a,b,c becomes
        // a,b,c,e, then first,a,b,c,e, then first,a,c,e, and removeAt(2) leaves first,a,e.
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
        // remove takes a value here: {4,5,6,7} loses 6. Then set gives {4,50,7}, and set at index
        // 9 leaves 8 as the fourth entry.
        ints.remove(6);
        ints.set(1, 50);
        ints.set(9, 8);
        assertArrayEquals(new int[] {4, 50, 7, 8}, ints.toArray());
        ints.removeAt(0);
        assertEquals(50, ints.get(0));
        // Trace: {1}, then {0,1}, then {0,1,2} past the initial 2, and removing the value 1 leaves
        // {0,2}.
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

        // new String keeps both values out of the shared literal pool, so only the local variable
        // holds "kept" and "dropped" can be collected.
        String kept = new String("kept");
        WeakList weak = new WeakList(new String[] {kept});
        weak.put(new String("dropped"));
        for (int i = 0; i < 20 && ((String[]) weak.take()).length > 1; i++) System.gc();
        assertArrayEquals(new String[] {"kept"}, (String[]) weak.take());
        weak.release(kept);
        assertEquals(0, ((String[]) weak.take()).length);
        ArrayView view = new ArrayView(new String[] {"fixed"});
        view.put("more");
        // An ArrayView keeps its fixed array, so put has no visible effect.
        assertArrayEquals(new String[] {"fixed"}, (String[]) view.take());
    }

    @Test
    public void arraysSortWithAnObjectComparator() {
        Integer[] numbers = new Integer[300];
        // The fixed seed makes the data repeatable, and values below 1000 keep the subtraction
        // comparator from overflowing.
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

    @Test
    public void taskQueueRunsTasksInOrderAndStops() throws Exception {
        TaskQueue queue = new TaskQueue("tasks");
        List<String> done = Collections.synchronizedList(new ArrayList<String>());
        CountDownLatch gate = new CountDownLatch(1);
        // The first task blocks on the gate so the second queues behind it. The recorded thread
        // name shows tasks run on the queue's own named thread, and execute returns only once its
        // task has run.
        queue.enqueue(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
            }
            done.add(Thread.currentThread().getName());
        });
        queue.enqueue(() -> done.add("second"));
        gate.countDown();
        queue.execute(() -> done.add("third"));
        assertEquals(Arrays.asList("tasks", "second", "third"), done);
        queue.executeTimed(() -> done.add("fourth"), 5000);
        assertEquals(4, done.size());
        queue.enqueue(() -> done.add("fifth"));
        queue.waitIdle();
        assertEquals(5, done.size());
        // After halt, enqueue and execute return without running anything.
        queue.halt();
        queue.enqueue(() -> done.add("late"));
        queue.execute(() -> done.add("late"));
        queue.waitIdle();
        assertEquals(5, done.size());

        TaskQueue stopping = new TaskQueue();
        CountDownLatch running = new CountDownLatch(1);
        stopping.enqueue(() -> {
            running.countDown();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            done.add("running");
        });
        stopping.enqueue(() -> done.add("pending"));
        running.await();
        // The task that is already running finishes, and the pending one is dropped.
        stopping.stopAndJoin();
        assertTrue(done.contains("running") && !done.contains("pending"));

        TaskQueue shut = new TaskQueue();
        shut.execute(() -> done.add("before shutdown"));
        shut.shutdown();
        shut.enqueue(() -> done.add("after shutdown"));
        assertFalse(done.contains("after shutdown"));
        assertSame(TaskQueue.getInstance(), TaskQueue.getInstance());
    }

    /**
     * Resources are numbered strings; "resource 2" always fails validation so the pool has to
     * discard it.
     */
    static class Pool extends ResourcePool {
        final List<Object> disposed = Collections.synchronizedList(new ArrayList<Object>());
        int made;

        Pool(int size, long idle) {
            super(size, idle);
        }

        protected Object create() {
            return "resource " + (++made);
        }

        protected boolean isValid(Object resource) {
            return !resource.equals("resource 2");
        }

        protected void dispose(Object resource) {
            disposed.add(resource);
        }
    }

    @Test
    public void resourcePoolReusesAndEvictsIdleResources() throws Exception {
        Pool pool = new Pool(2, 60000);
        Object first = pool.acquire();
        Object second = pool.acquire();
        assertNotSame(first, second);
        pool.release(first);
        assertSame(first, pool.acquire());
        pool.release(first);
        pool.release(second);
        // Both released resources sit idle. Reacquiring meets the invalid "resource 2", which is
        // disposed and replaced by a third resource, so made becomes 3 and the pool is full again.
        pool.acquire();
        pool.acquire();
        assertEquals(Arrays.asList("resource 2"), pool.disposed);
        assertEquals(3, pool.made);

        // a third acquire waits for a release
        Object[] third = new Object[1];
        Thread waiting = new Thread(() -> {
            try {
                third[0] = pool.acquire();
            } catch (Exception e) {
            }
        });
        waiting.start();
        // After 100 ms the thread is still blocked because both slots are taken; releasing first
        // hands that same object to it.
        Thread.sleep(100);
        assertNull(third[0]);
        pool.release(first);
        waiting.join(2000);
        assertSame(first, third[0]);

        Pool quick = new Pool(3, 50);
        Object idle = quick.acquire();
        quick.release(idle);
        // With a 50 ms idle limit, polls for up to two seconds until the idle resource is evicted.
        for (int i = 0; i < 40 && quick.disposed.isEmpty(); i++) Thread.sleep(50);
        assertEquals(Arrays.asList(idle), quick.disposed);
        Object last = quick.acquire();
        // The limit is raised so eviction cannot take last before close disposes it.
        quick.setMaxIdleTime(60000);
        quick.release(last);
        quick.close();
        assertTrue(quick.disposed.contains(last));
    }

    @Test
    public void bundleSavesCompressedAndReadsBack() throws Exception {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        table.put("greeting", "labas");
        table.put("count", new Integer(3));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // save writes the table, and the stream constructor reads it back with both keys.
        new SerializedBundle(table).save(bytes);
        SerializedBundle read = new SerializedBundle(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals("labas", read.getString("greeting"));
        assertEquals(new Integer(3), read.getObject("count"));
        assertEquals(2, Collections.list(read.getKeys()).size());
    }

    @Test
    public void slidingArrayKeepsPositionsAcrossInsertsAndRemoves() {
        SlidingArray array = new SlidingArray();
        array.put(1000, "a");
        array.put(1002, "b");
        array.put(900, "c");
        array.put(1200, "d");
        assertEquals("c", array.get(900));
        assertEquals("d", array.get(1200));
        assertNull(array.get(1001));
        assertNull(array.get(5000));
        assertEquals(900, array.getStart());
        assertEquals(1200, array.getEnd());

        // Ranges are inclusive, so 1001..1004 shifts every position from 1001 up by 4: b
        // 1002→1006, d 1200→1204, and a stays at 1000.
        array.insertRange(1001, 1004);
        assertEquals("a", array.get(1000));
        assertEquals("b", array.get(1006));
        assertEquals("d", array.get(1204));
        // Ten positions shift everything up by 10: c 900→910, a→1010, b→1016, d→1214; removing
        // 1011..1015 brings b back to 1011 and d to 1209.
        array.insertRange(800, 809);
        assertEquals("c", array.get(910));
        array.removeRange(1011, 1015);
        assertEquals("b", array.get(1011));
        assertEquals("d", array.get(1209));

        // a range wholly before the first position shifts everything down
        array.removeRange(100, 109);
        assertEquals(900, array.getStart());
        assertEquals("c", array.get(900));
        assertEquals("b", array.get(1001));
        assertNull(array.get(100));
        // c at 900 falls inside the range and is removed. The start becomes the range start, 850,
        // and the other positions drop by 56: a→944, b→945, d→1143.
        array.removeRange(850, 905);
        assertEquals(850, array.getStart());
        assertNull(array.get(850));
        // d at 1143 is removed and the end becomes the position just before the range.
        array.removeRange(1100, 5000);
        assertEquals(1099, array.getEnd());
        array.clear();
        assertNull(array.get(945));
    }

    @Test
    public void slidingArraySplitInsertGrowsPastTheRoomBeforeStart() {
        SlidingArray array = new SlidingArray();
        array.put(100, "x");
        array.put(110, "y");
        // Sixteen positions from 105 move y from 110 to 126.
        array.insertRange(105, 120);
        assertEquals("x", array.get(100));
        assertNull(array.get(110));
        assertEquals("y", array.get(126));
        assertEquals(126, array.getEnd());
    }

    @Test
    public void coloursAndFrameTimer() throws Exception {
        int argb = ColorUtil.argb(10, 20, 30, 40);
        assertEquals(10, ColorUtil.alpha(argb));
        assertEquals(20, ColorUtil.red(argb));
        assertEquals(30, ColorUtil.green(argb));
        assertEquals(40, ColorUtil.blue(argb));
        // The average covers the colour channels only: (20+30+40)/3 = 30.
        assertEquals(30, ColorUtil.average(argb));
        assertEquals(0xFF102030, ColorUtil.rgb(0x10, 0x20, 0x30));
        // Out-of-range channels clamp: 300→255, -5→0, and rgb forms set full alpha.
        assertEquals(0xFFFF00FF, ColorUtil.rgbClamped(300, -5, 255));
        assertEquals(0x00FF0080, ColorUtil.argbClamped(-1, 256, 0, 128));
        // Each channel is scaled: 200→100 and 50→25, with a tolerance of one for rounding.
        Color half = ColorUtil.scaleBrightness(new Color(200, 100, 50), 0.5);
        assertEquals(100, half.getRed(), 1);
        assertEquals(25, half.getBlue(), 1);
        assertEquals(Color.white, ColorUtil.scaleBrightness(Color.white, 3.0));
        // 128×4 = 512 clamps to 255.
        assertEquals(255, ColorUtil.red(ColorUtil.scaleBrightness(ColorUtil.rgb(128, 0, 0), 4.0)));
        assertEquals(0xFF, ColorUtil.alpha(ColorUtil.scaleBrightness(0x10808080, 1.0)));

        FrameTimer timer = new FrameTimer(20);
        long start = System.currentTimeMillis();
        for (int i = 0; i < 10; i++) timer.waitForNextFrame();
        // Ten frames at 20 per second take about 500 ms, so this divides by 500 and allows 0.9 to
        // 3 times that to cover scheduling delays.
        double periods = (System.currentTimeMillis() - start) / 500.0;
        assertTrue("ten frames took " + periods + " of ten periods", periods > 0.9 && periods < 3);
        timer.reset();
    }

    @Test
    public void objectListReadersSeeOnlyWholeSnapshots() throws Exception {
        // The large seed makes each change copy a long array, which widens the window in which a
        // reader could catch a half-built snapshot; the last entry must never be null.
        String[] many = new String[100000];
        Arrays.fill(many, "x");
        ObjectList objects = new ObjectList(many);
        Thread writer = new Thread(() -> {
            for (int i = 0; i < 2000; i++) {
                objects.put("y");
                objects.take();
                objects.release("y");
            }
        });
        writer.start();
        while (writer.isAlive()) {
            Object[] seen = (Object[]) objects.take();
            assertTrue(seen[seen.length - 1] != null);
        }
    }

    @Test(timeout = 10000)
    public void textBlockLaysItsBoundsIntoTheCallersSelection() {
        class Shape implements Profile {
            public String getLabel() {
                return "label";
            }

            public String getDescription() {
                return "description";
            }

            // a new profile on every call
            public Profile copy() {
                return new Shape();
            }

            public void applyProperties(Properties prop) {
            }
        }
        List<Object> selected = new ArrayList<Object>();
        Selection selection = new Selection() {
            public void select(Profile profile) {
                selected.add(isAncestor(profile, profile) && !isAncestor(profile, profile.copy()));
            }

            public void selectInRectangle(Profile target, Rectangle rect) {
                selected.add(target);
                selected.add(rect);
            }

            public void selectInPolygon(Profile target, Polygon poly) {
            }
        };
        Profile profile = new Shape();
        TextBlock block = new TextBlock("text");
        Rectangle bounds = new Rectangle(3, 4, 50, 20);
        // layoutIn should return the given selection and call selectInRectangle with the profile
        // and the very same bounds object.
        block.setBounds(null, bounds);
        assertSame(selection, block.layoutIn(profile, selection));
        assertEquals(Arrays.asList(profile, bounds), selected);
        assertSame(bounds, block.getBounds());
        selection.select(profile);
        assertEquals(true, selected.get(2));
    }
}
