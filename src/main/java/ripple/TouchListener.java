package ripple;

/** Told where a touch starts a ripple. */
public interface TouchListener {
    void h(Ripple effect, float x, float y);
}
