package lt.selmera.util;

/**
 * Interface for single point task handling.
 */
public interface TaskHandler {
    /**
     * Takes or create an object from handler and returns it.
     */
    public Object take();
    /**
     * Returns previously taken object.
     */
    public void put(Object handle);
    /**
     * Inform handler that object is no longer needed.
     */
    public void release(Object handle);
}
