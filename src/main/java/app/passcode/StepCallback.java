package app.passcode;

/** Told the outcome of a passcode step: 1 passed, 2 cancelled, anything else failed. */
public interface StepCallback {
    void onStep(int step);
}
