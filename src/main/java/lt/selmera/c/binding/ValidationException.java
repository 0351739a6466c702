package lt.selmera.c.binding;

public class ValidationException extends Exception {
    // Switches the alternate code paths of the binding classes; zero in normal operation.
    public static int mode = 0;

    public ValidationException(String message) {
        super(message);
    }
}
