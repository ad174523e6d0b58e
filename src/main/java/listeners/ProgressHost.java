package listeners;

/** Shows a progress that is updated as it moves. */
public interface ProgressHost {
    void update();
}
