/*
 * Turns rotation-vector sensor readings into two smoothed tilt values, rollOffset and pitchOffset,
 * each kept between -1 and 1 relative to a baseline attitude. onSensorChanged remaps the rotation
 * to the current display rotation, takes the baseline from the first valid reading, updates both
 * offsets and invalidates every view in the weak map. reset unregisters the listener and clears
 * the baseline and the offsets. Views are weakly keyed, so they drop out once nothing else
 * references them.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.util.WeakHashMap;

import app.dispatch3.ValueUtils;

public final class TiltSensorListener implements SensorEventListener {
    public static TiltSensorListener instance;
    public float basePitch;
    public boolean baseSet;
    public float baseRoll;
    public int lastRotation = -1;
    public float pitchOffset;
    public boolean registered;
    public float rollOffset;
    public final Sensor sensor;
    public final SensorManager sensorManager;
    public final WindowManager windowManager;
    public final float[] rotationMatrix = new float[9];
    public final float[] remappedMatrix = new float[9];
    public final float[] orientation = new float[3];
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WeakHashMap<View, Object> views = new WeakHashMap<>();
    public final DispatchRunnable resetTask = new DispatchRunnable(this, 1);

    public TiltSensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService("sensor");
        windowManager = (WindowManager) context.getSystemService("window");
        Sensor sensorType = sensorManager == null ? null : sensorManager.getDefaultSensor(15);
        // Prefers sensor type 15 and falls back to type 11. The field stays null when neither
        // exists or when there is no sensor manager.
        sensor = sensorType == null && sensorManager != null ? sensorManager.getDefaultSensor(11) : sensorType;
    }

    public final void reset() {
        if (registered) {
            sensorManager.unregisterListener(this);
        }
        baseSet = false;
        registered = false;
        // Also cancels any pending resetTask, so it cannot run after the reset.
        handler.removeCallbacks(resetTask);
        pitchOffset = 0.0f;
        rollOffset = 0.0f;
    }

    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    public final void onSensorChanged(SensorEvent event) {
        float[] rotationMatrix = this.rotationMatrix;
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // A change of display rotation discards the baseline, so the next valid reading becomes
        // the new neutral attitude.
        if (lastRotation != rotation) {
            baseSet = false;
            lastRotation = rotation;
        }
        int rotationAxisX = lastRotation;
        // Axis pairs for remapCoordinateSystem are chosen per display rotation, so pitch and roll
        // follow the screen as shown rather than the device's natural orientation.
        int axisX = 129;
        int axisY = 0;
        if (rotationAxisX == 1) {
            axisY = 129;
            axisX = 2;
        } else if (rotationAxisX == 2) {
            axisY = 130;
        } else if (rotationAxisX == 3) {
            axisY = 1;
            axisX = 130;
        } else {
            axisY = 2;
            axisX = 1;
        }
        float[] remappedMatrix = this.remappedMatrix;
        SensorManager.remapCoordinateSystem(rotationMatrix, axisX, axisY, remappedMatrix);
        float[] angles = orientation;
        SensorManager.getOrientation(remappedMatrix, angles);
        // Readings with NaN angles are dropped before they can become the baseline or reach the
        // offsets.
        if (Float.isNaN(angles[1]) || Float.isNaN(angles[2])) {
            return;
        }
        if (!baseSet) {
            basePitch = angles[1];
            baseRoll = angles[2];
            baseSet = true;
        }
        // The angle difference is wrapped into -π..π by IEEEremainder, divided by 0.45 rad and
        // clamped. A 0.225 rad tilt gives 0.5, and a 0.9 rad tilt clamps to 1. A raw difference of
        // 6.0 wraps to about -0.28 and gives about -0.63.
        float targetRoll = Math.max(-1.0f, Math.min(1.0f, ((float) Math.IEEEremainder(angles[2] - baseRoll, 6.283185307179586d)) / 0.45f));
        float targetPitch = Math.max(-1.0f, Math.min(1.0f, ((float) Math.IEEEremainder(angles[1] - basePitch, 6.283185307179586d)) / 0.45f));
        float f = rollOffset;
        // The clamped target and the current offset go through ValueUtils.diffScaleOffset with
        // factor 0.12, and its result replaces the offset. Pitch is handled the same way.
        rollOffset = ValueUtils.diffScaleOffset(targetRoll, f, 0.12f, f);
        float f2 = pitchOffset;
        pitchOffset = ValueUtils.diffScaleOffset(targetPitch, f2, 0.12f, f2);
        for (View view : views.keySet()) {
            view.invalidate();
        }
    }
}
