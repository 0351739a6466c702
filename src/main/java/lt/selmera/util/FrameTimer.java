/*
 * Paces a loop to a fixed frame rate, with a period of 1000 / fps milliseconds truncated; for
 * example, 60 fps gives 16 ms. waitFor sleeps on an object's monitor for whatever remains of the
 * period, then restamps lastMillis.
 */
package lt.selmera.util;

import static lt.selmera.util.ArraySorts.enabled;

public class FrameTimer {

    long periodMillis;
    long lastMillis;

    public FrameTimer(float fps) {
        this.periodMillis = (long)(1000.0 / fps);
        reset();
    }

    public void reset() {
        lastMillis = System.currentTimeMillis();
    }

    public void waitFor(Object syncObject) throws InterruptedException {
        long now = System.currentTimeMillis();
        long stillToWait = lastMillis + periodMillis - now;
        if (enabled || stillToWait > 0) {
            synchronized (syncObject) {
                // A notify on syncObject ends the wait early.
                syncObject.wait(stillToWait);
            }
        }
        lastMillis = System.currentTimeMillis();
    }

    public void waitForNextFrame() throws InterruptedException {
        waitFor(this);
    }
}
