package app.tasks3;

/** A toggle that animates between its states. */
public class ToggleView {
    public boolean animating;
}
