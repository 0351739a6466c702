package lt.selmera.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Abstract resource pool class. Subclasses must implement all of the
 * abstract methods in order to create, validate and dispose a
 * pooled resource.
 */
public abstract class ResourcePool {

    // Hashtable of resources that are in use. Contains couples of 'resource, lastUsed'
    private Hashtable inUse;
    // Hashtable of resources that are idle. Contains couples of 'resource, lastUsed'
    private Hashtable idle;
    // Maximum number of resources.
    private int maxSize;
    // Max idle time in milliseconds.
    private long maxIdleTime;
    // Reaper thread.
    private Thread reaper;

    /**
     * Creates a new resource on demand.
     */
    protected abstract Object create() throws Exception;

    /**
     * Returns <code>true</code> if resource is in a valid state.
     */
    protected abstract boolean isValid(Object resource);

    /**
     * Disposes a resource.
     */
    protected abstract void dispose(Object resource);

    /**
     * Sets maximum idle time.
     *
     * @param milliseconds Maximum idle time in milliseconds.
     */
    public void setMaxIdleTime(long milliseconds) {
        maxIdleTime = milliseconds;
    }

    /**
     * Sets maximum pool size.
     */
    public synchronized void setMaxSize(int number) {
        maxSize = number;
        notifyAll();
    }

    /**
     * Creates a new resource pool.
     *
     * @param maxSize Maximum number of pooled resources.
     * @param maxIdleTime Maximum idle time in milliseconds.
     */
    protected ResourcePool(int maxSize, long maxIdleTime) {
        this.maxIdleTime = maxIdleTime;
        this.maxSize = maxSize;

        inUse = new Hashtable();
        idle = new Hashtable();

        reaper = new Thread(new PoolReaper(this));
        reaper.setName(unscramble(""));
        reaper.start();
    }

    /**
     * Acquires a pooled resource. Creates a new resource on demand.
     *
     * @return A valid resource with a guarantee of exclusive use.
     */
    protected synchronized Object acquire() throws Exception {
        for (; ; ) {
            Long now = new Long(System.currentTimeMillis());
            if (idle.size() > 0) {
                Enumeration ids = idle.keys();
                while (ids.hasMoreElements()) {
                    Object resource = ids.nextElement();
                    if (isValid(resource)) {
                        idle.remove(resource);
                        inUse.put(resource, now);
                        return resource;
                    }
                    idle.remove(resource);
                    dispose(resource);
                }
            }

            if (inUse.size() < maxSize) {
                Object resource = create();
                inUse.put(resource, now);
                return resource;
            }

            wait();
        }
    }

    /**
     * Returns a pooled resource to the pool. Client is responsible for
     * returning a valid resource.
     *
     * @param resource A previously acquired resource.
     */
    protected synchronized void release(Object resource) {
        Long now = new Long(System.currentTimeMillis());
        inUse.remove(resource);
        idle.put(resource, now);
        notifyAll();
    }

    /**
     * Closes the pool and terminates helper threads.
     */
    protected void close() {
        try {
            // Stop the reaper
            reaper.interrupt();
            reaper.join();
        } catch (InterruptedException e) {

        } finally {
            reaper = null;
        }

        // Calling this method while in use might have
        // serious consequences :)
        synchronized (this) {
            // Wait until all resources in use are released
            try {
                while (inUse.size() != 0) {
                    wait();
                }
            } catch (InterruptedException e) {
            }
            // Dispose idle resources
            Enumeration ids = idle.keys();
            while (ids.hasMoreElements()) {
                Object resource = ids.nextElement();
                idle.remove(resource);
                dispose(resource);
            }
        }

    }

    /**
     * Evicts and disposes idle resources that exceed the maximum idle time.
     */
    protected synchronized void evictIdle() {
        long now = System.currentTimeMillis();
        Enumeration ids = idle.keys();
        while (ids.hasMoreElements()) {
            Object resource = ids.nextElement();
            long lastUsed = ((Long) idle.get(resource)).longValue();
            if (now - lastUsed > maxIdleTime) {
                idle.remove(resource);
                dispose(resource);
            }
        }
    }

    /**
     * Returns the maximum idle time.
     */
    static long idleTimeOf(ResourcePool pool) {
        return pool.maxIdleTime;
    }

    private static String unscramble(String str1) {
        final char[] cArray = str1.toCharArray();
        int cArrayLen = cArray.length;
        int hashVal = 0;
        // The first character is always decoded
        while (hashVal < cArrayLen) {
            char key3;
            switch(hashVal % 5) {
                case 0 :
                    key3 = (char)7;
                    break;
                case 1 :
                    key3 = (char)93;
                    break;
                case 2 :
                    key3 = (char)71;
                    break;
                case 3 :
                    key3 = (char)93;
                    break;
                default :
                    key3 = (char)51;
                    break;
            }
            cArray[hashVal] = (char)(cArray[hashVal] ^ key3);
            hashVal++;
        }
        return new String(cArray);
    }
}
