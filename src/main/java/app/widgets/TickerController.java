package app.widgets;

/** Moves an animation on by one step each time it is posted (vault.TaskRunner 28). */
public interface TickerController {
    void tick();
}
