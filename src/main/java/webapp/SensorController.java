package webapp;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The motion sensors a web app started (accelerometer, gyroscope, device orientation from the
 * magnetometer and gravity, and motion), each with the refresh rate the app asked for. While its
 * sheet is kept closed they are paused; reopening registers them again.
 */
public class SensorController {
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor gyroscope;
    public Sensor magnetometer;
    public Sensor gravitySensor;
    public Sensor motionSensor;
    public SensorEventListener accelerometerListener;
    public SensorEventListener gyroscopeListener;
    public SensorEventListener motionListener;
    /** Takes both the magnetometer and the gravity readings. */
    public SensorListener orientationListener;
    /** The refresh rates, in ms, as the web app asked for them. */
    public int accelerometerRate;
    public int gyroscopeRate;
    public int orientationRate;
    public int motionRate;
    public boolean paused;

    /** A refresh rate in ms (the web app API allows 20 to 1000) as SensorManager's sampling period in µs. */
    public static int rateToDelay(int rate) {
        return Math.max(20, Math.min(1000, rate)) * 1000;
    }
}
