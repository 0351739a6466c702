package lt.selmera.ui.core;

/**
 * Flags shared by the binding and converter classes; they stay false in normal operation.
 */
public class Flags {
    public static boolean toggle = false;
}
