/* STAND-IN for the car app library's bundling error (androidx.car.app is not served on Maven Central): a value that can't be put in a bundle. */
package serialization;

public class SerializationException extends Exception {
    public SerializationException(String message) {
        super(message);
    }
}
