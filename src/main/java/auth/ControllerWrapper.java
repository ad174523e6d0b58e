package auth;

/**
 * The fingerprint sensor's link to a biometric prompt: callbacks holds (as d) the prompt's
 * listener that the sensor's events are handed to.
 */
public final class ControllerWrapper {
    public final Object callbacks;

    public ControllerWrapper(Object callbacks) {
        this.callbacks = callbacks;
    }
}
