/*
 * Copies the first two values of each sensor event into the owning ChatThemeView's sensorX and
 * sensorY. On the view's first reading it also stores them as initialSensorX/Y and sets
 * hasInitialSensor, so later readings leave that reference alone. Accuracy changes are ignored.
 */
package app.drawing;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class OrientationListener implements SensorEventListener {
    public final ChatThemeView owner;

    public OrientationListener(ChatThemeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // The values array must hold at least three entries, because index 2 is read; a shorter
        // array throws.
        float[] values = event.values;
        float newX = values[0];
        ChatThemeView owner = this.owner;
        owner.sensorX = newX;
        float newY = values[1];
        owner.sensorY = newY;
        float newZ = values[2];
        // The first reading becomes the reference orientation
        if (!owner.hasInitialSensor) {
            owner.initialSensorX = newX;
            owner.initialSensorY = newY;
            owner.hasInitialSensor = true;
        }
    }
}
