/*
 * Stand-in for androidx's WindowInsetsAnimationCompat under the app's shrunk name: a running
 * insets animation; a.c() gives the inset types it moves.
 */
package p0;

import android.view.WindowInsetsAnimation;

public final class v0_2 {
    public final Impl a;

    public v0_2(WindowInsetsAnimation animation) {
        this.a = new Impl(animation);
    }

    public static final class Impl {
        public final WindowInsetsAnimation animation;

        Impl(WindowInsetsAnimation animation) {
            this.animation = animation;
        }

        /** The inset types the animation moves. */
        public int c() {
            return animation.getTypeMask();
        }
    }
}
