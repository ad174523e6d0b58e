package org.telegram.messenger;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** A vibration felt as feedback; D is the short double buzz of a refused action, a plays it. */
public final class i2_2 {
    public static final i2_2 D = new i2_2(new long[]{0, 30, 60, 30});

    public final long[] pattern;

    public i2_2(long[] pattern) {
        this.pattern = pattern;
    }

    public void a() {
        Context context = ApplicationLoader.applicationContext;
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        }
    }
}
