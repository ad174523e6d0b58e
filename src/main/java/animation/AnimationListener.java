package animation;

/** Receives each frame of an {@link AnimationState} (and of a {@link TransitionAnimator}). */
public interface AnimationListener {
    /** A frame: the animator's id, its current value and the fraction of the run done. */
    void onAnimationUpdate(int id, float value, float fraction, AnimationState state);
}
