package app.ui.callbacks;

/** A cell with its running animation, if any. */
public class AnimatedCell {
    public android.animation.Animator animator;
    /** How far the cell's content has moved from its old layout to its new one (0 to 1); 1 when still. */
    public float progress = 1f;
}
