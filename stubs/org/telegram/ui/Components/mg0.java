package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Lottie animation view (a renderer of the messenger's native animation library,
 * which is not rebuilt): it keeps the animation resource it is given and shows nothing; play
 * requests only mark it playing.
 */
public class mg0 extends ImageView {
    public int animationRes;
    public boolean autoRepeat;
    public boolean playing;

    public mg0(Context context, int unused) {
        super(context);
    }

    /** Sets the animation from a raw resource, drawn at w x h with the given colour replacements. */
    public void f(int rawRes, int w, int h, int[] colorReplacement) {
        animationRes = rawRes;
    }

    /** Plays the animation. */
    public void d() {
        playing = animationRes != 0;
    }

    /** Where the animation stands, from 0 to 1. */
    public float progress;

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setAutoRepeat(boolean repeat) {
        autoRepeat = repeat;
    }

    /** The animation the view plays: N moves it to a frame (0 the start). */
    public final class Frames {
        public int frame;

        public void N(int frame, boolean async, boolean resetFrame) {
            this.frame = frame;
            if (frame == 0) {
                progress = 0f;
            }
        }
    }

    private final Frames frames = new Frames();

    public Frames getAnimatedDrawable() {
        return frames;
    }
}
