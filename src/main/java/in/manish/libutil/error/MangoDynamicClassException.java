package in.manish.libutil.error;

/**
 * Wraps the reflection exceptions raised while loading or instantiating a class by name.
 */
public class MangoDynamicClassException extends Exception {

    public MangoDynamicClassException(String message, Throwable cause) {
        super(message, cause);
    }
}
