package app.widgets;

/** Something shown that is refreshed later, on the main thread (vault.TaskRunner 25, 26). */
public interface RefreshController {
    void refresh();
}
