package lt.selmera.c.binding;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
