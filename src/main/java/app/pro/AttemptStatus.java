package app.pro;

/** Where an automatic Pro link attempt stands: its state and the step within it. */
public final class AttemptStatus {
    public int state;
    public int step;
}
