package mt.protect;

/**
 * An error of the protection installer, as it is reported: a message, or the error it wraps.
 */
public class MtProtectException extends Exception {
    public MtProtectException(String message) {
        super(message);
    }

    public MtProtectException(Throwable cause) {
        super(cause);
    }
}
