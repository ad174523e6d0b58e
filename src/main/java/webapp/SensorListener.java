package webapp;

import android.hardware.SensorEventListener;

/** Listens to the magnetometer and the gravity sensor together, to report the device's orientation to a web app. */
public interface SensorListener extends SensorEventListener {
}
