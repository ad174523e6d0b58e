package app.tasks3;

/** A layout with its running animation, if any. */
public class AnimatedLayout {
    public android.animation.Animator animator;
}
