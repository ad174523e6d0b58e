package viewcompat;

/** A {@link Callback} that does nothing, for listeners that hear only some of the events. */
public class ViewAnimatorListenerAdapter implements Callback {
    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationCancel() {
    }
}
