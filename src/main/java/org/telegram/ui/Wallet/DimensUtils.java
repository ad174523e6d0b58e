package org.telegram.ui.Wallet;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * The device tilt that a tilting card (TiltView) follows: the latest reading in degrees (rawX
 * left-right, rawY front-back), a slow average of it (smoothX, smoothY) that the card treats as
 * level, and the times (ns) of the start, the last reading and the last frame.
 */
public final class DimensUtils implements SensorEventListener {
    public boolean active;
    public long startNanos;
    public long lastEventNanos;
    public long lastFrameNanos;
    public float rawX;
    public float rawY;
    public float smoothX;
    public float smoothY;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Gravity along the screen's x and y axes, as an angle: 9.81 m/s² along an axis is 90°.
        rawX = (float) Math.toDegrees(Math.asin(Math.max(-1F, Math.min(1F, event.values[0] / 9.81F))));
        rawY = (float) Math.toDegrees(Math.asin(Math.max(-1F, Math.min(1F, event.values[1] / 9.81F))));
        if (!active) {
            active = true;
            startNanos = event.timestamp;
            smoothX = rawX;
            smoothY = rawY;
        }
        lastEventNanos = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
