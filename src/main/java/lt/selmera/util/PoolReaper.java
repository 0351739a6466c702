/*
 * Evicts a pool's expired idle resources at once, then again after each sleep of the pool's
 * maximum idle time, until interrupted.
 */
package lt.selmera.util;

class PoolReaper implements Runnable {

    private final ResourcePool pool;

    PoolReaper(ResourcePool pool) {
        this.pool = pool;
    }

    public void run() {
        while (true) {
            pool.evictIdle();
            try {
                Thread.sleep(ResourcePool.idleTimeOf(pool));
            } catch (InterruptedException e) {
                break;
            }
        }
    }

}
