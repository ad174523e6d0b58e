/*
 * STAND-IN for the car app library's bundled value (androidx.car.app is not served on Maven
 * Central): it puts a value that a bundle can carry (text, a number, a flag, a parcelable or a
 * serializable) into a bundle under "value", and refuses anything else.
 */
package serialization;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class BundleWrapper {
    public final Bundle bundle = new Bundle();

    public BundleWrapper(Object value) throws SerializationException {
        if (value instanceof String) {
            bundle.putString("value", (String) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable("value", (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable("value", (Serializable) value);
        } else {
            throw new SerializationException("Cannot put a " + (value == null ? "null" : value.getClass().getName()) + " in a bundle");
        }
    }
}
