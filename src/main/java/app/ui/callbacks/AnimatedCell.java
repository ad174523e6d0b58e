package app.ui.callbacks;

/** A cell with its running animation, if any. */
public class AnimatedCell {
    public android.animation.Animator animator;
}
