package lt.selmera.common.state;

/**
 * State shared by the calendar components; the flag stays false in normal operation.
 */
public class SharedState {
    public static boolean flag = false;
}
