package lt.selmera.util;

import java.util.Vector;

/**
 * Task queue class which processes submitted tasks one by one in a separate thread in context of other caller(s).
 */
public class TaskQueue implements Runnable {

    protected Vector queue;
    protected Thread worker;
    // Various flags
    protected volatile boolean idle = true;
    protected volatile boolean stopRequested = false;

    private static TaskQueue instance = null;

    /**
     * Returns singleton task queue.
     */
    public static TaskQueue getInstance() {
        if (instance == null)
        {
            instance = new TaskQueue(unscramble(""));
        }
        return instance;
    }

    /**
     * Create a new task queue with default name and start it.
     */
    public TaskQueue() {
        this(unscramble(""));
    }

    /**
     * Create a new task queue and start it.
     */
    public TaskQueue(String name) {
        queue = new Vector();
        worker = new Thread(this);
        worker.setName(name);
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    }

    /**
     * Pass <code>task</code> to the worker.
     */
    public void enqueue(Runnable task) {
        if (worker == null)
            return;
        synchronized (queue) {
            queue.addElement(task);
            queue.notify();
            idle = false;
        }
    }

    /**
     * Pass <code>task</code> to the worker. This method will return when
     * the task has completed.
     */
    public void execute(Runnable task) throws InterruptedException {
        if (worker == null)
            return;
        synchronized (task) {
            enqueue(task);
            task.wait();
        }
    }

    /**
     * Pass <code>task</code> to the worker. This method will return when
     * the task has completed or the timeout has expired.
     */
    public void executeTimed(Runnable task, long millis)
            throws InterruptedException {
        if (worker == null)
            return;
        synchronized (task) {
            enqueue(task);
            task.wait(millis);
        }
    }

    /**
     * Shutdown the worker thread, discarding pending tasks. If called from
     * the worker thread itself, it sets a flag and returns immediately.
     * The worker thread will first complete the running task. Then it
     * will shutdown.
     */
    public void shutdown() {
        if (Thread.currentThread() == worker) {
            stopRequested = true;
            worker = null;
        }
        try {
            if (worker == null)
                return;
            synchronized (queue) {
                queue.removeAllElements();
            }
            stopRequested = true;
            worker.interrupt();
            worker.join();
            worker = null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Shutdown the worker thread. If called from the worker thread itself,
     * it sets a flag and returns immediately. The worker thread will
     * first complete the running task. Then it will shutdown.
     * Pending tasks are discarded; this method returns after the running
     * task has completed and the worker thread has ended.
     */
    public void stopAndJoin() throws InterruptedException {
        if (Thread.currentThread() == worker) {
            stopRequested = true;
            worker = null;
        }
        synchronized (queue) {
            queue.removeAllElements();
        }
        if (worker == null)
            return;

        synchronized (worker) {
            waitIdle();
            stopRequested = true;
            worker.interrupt();
        }
        worker.join();
        worker = null;
    }

    /**
     * Waits until the worker has processed all queued tasks, then stops it
     * and waits for the worker thread to end. Returns immediately if called
     * from the worker thread itself.
     */
    public void halt() throws InterruptedException {
        if (Thread.currentThread() == worker) {
            return;
        }
        if (worker == null) {
            return;
        }

        synchronized (worker) {
            waitIdle();
            stopRequested = true;
            worker.interrupt();
        }
        worker.join();
        worker = null;
    }

    /**
     * Blocks the calling thread until the worker is idle. Returns immediately
     * if this thread is the worker thread itself.
     */
    public void waitIdle() throws InterruptedException {
        if (Thread.currentThread() == worker) {
            return;
        }
        if (worker == null) {
            return;
        }
        synchronized (worker) {
            if (idle) {
                return;
            }
            worker.wait();
        }
    }

    /**
     * Take tasks from the queue and process them.
     */
    public void run() {
        idle = false;
        stopRequested = false;
        Runnable task;
        for (; ; ) {
            // Check for pending interrupts
            if (Thread.interrupted()) {
                break;
            }

            // Stop requested
            if (stopRequested) {
                break;
            }

            // Take and process next task
            task = nextTask();
            if (task == null) {
                break;
            }

            // Process task
            runTask(task);
        }
    }

    /**
     * Get the next task for processing.
     */
    private Runnable nextTask() {
        Runnable task;
        synchronized (queue) {
            // No tasks, wait a while
            while (queue.size() == 0) {
                // Notify "going to idle"
                synchronized (worker) {
                    worker.notifyAll();
                    idle = true;
                }
                // Nap until some work arrives
                try {
                    // Check for pending interrupts
                    if (Thread.interrupted())
                        return null;
                    // Stop requested
                    if (stopRequested)
                        return null;

                    queue.wait();

                } catch (InterruptedException e) {
                    return null;
                }
            }
            // Get the first task from the queue
            task = (Runnable) queue.elementAt(0);
            queue.removeElementAt(0);
        }
        return task;
    }

    /**
     * Run the task.
     */
    protected void runTask(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            synchronized (task) {
                task.notify();
            }
        }
        // Give other threads chance to run
        Thread.yield();
    }

    private static String unscramble(String str1) {
        final char[] cArray = str1.toCharArray();
        int cArrayLen = cArray.length;
        int ch = 0;
        // The first character is always decoded
        while (ch < cArrayLen) {
            char key;
            switch (ch % 5) {
                case 0 :
                    key = (char)102;
                    break;
                case 1 :
                    key = (char)109;
                    break;
                case 2 :
                    key = (char)21;
                    break;
                case 3 :
                    key = (char)120;
                    break;
                default :
                    key = (char)119;
                    break;
            }
            cArray[ch] = (char)(cArray[ch] ^ key);
            ch++;
        }
        return new String(cArray);
    }
}
