package app.anim;

/** A float moved from a start to an end as an animation's fraction goes from 0 to 1. */
public final class PremiumState {
    public float start;
    public float end;
    public float current;

    public PremiumState(float value) {
        start = end = current = value;
    }

    public boolean differsFrom(float target) {
        return target != end;
    }

    /** Starts the next move from where the value is now. */
    public void prepare(boolean keepEnd) {
        start = current;
    }

    public void setImmediate(float value) {
        start = end = current = value;
    }

    public void apply(float fraction) {
        current = start + (end - start) * fraction;
    }
}
