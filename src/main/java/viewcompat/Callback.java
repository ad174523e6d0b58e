package viewcompat;

/** Hears a view animation start, end or be cancelled. */
public interface Callback {
    void onAnimationStart();

    void onAnimationEnd();

    void onAnimationCancel();
}
