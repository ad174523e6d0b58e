package w7;

import androidx.core.math.MathUtils;

/** Stand-in for a shrunk library math helper: a clamps a value into [min, max] (androidx's MathUtils does the work). */
public final class a0_2 {
    private a0_2() {
    }

    public static float a(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }
}
