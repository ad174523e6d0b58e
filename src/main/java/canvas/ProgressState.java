package canvas;

/** How far a task has come, 0 to 1. */
public class ProgressState {
    public float progress;
}
