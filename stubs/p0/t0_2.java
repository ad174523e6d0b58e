/*
 * Stand-in for androidx's ViewCompat under the app's shrunk name: g hands a view's inset
 * animations (API 30 and up) to an insets animation callback, each as a WindowInsetsAnimationCompat
 * of its types, interpolator and duration.
 */
package p0;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

public final class t0_2 {
    private t0_2() {
    }

    public static void g(View view, b2.h callback) {
        view.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
            @Override
            public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> running) {
                ArrayList<WindowInsetsAnimationCompat> animations = new ArrayList<>(running.size());
                for (WindowInsetsAnimation animation : running) {
                    animations.add(new WindowInsetsAnimationCompat(animation.getTypeMask(), animation.getInterpolator(), animation.getDurationMillis()));
                }
                WindowInsetsCompat result = callback.W0(WindowInsetsCompat.toWindowInsetsCompat(insets, view), animations);
                return result.toWindowInsets();
            }

            @Override
            public void onEnd(WindowInsetsAnimation animation) {
                callback.V0();
            }
        });
    }
}
