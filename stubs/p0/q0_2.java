/*
 * Stand-in for androidx's inset animation defaults under the app's shrunk name: e is the curve
 * that inset animations follow before API 30.
 */
package p0;

import android.view.animation.PathInterpolator;

public final class q0_2 {
    public static final PathInterpolator e = new PathInterpolator(0f, 1.1f, 0f, 1f);

    private q0_2() {
    }
}
