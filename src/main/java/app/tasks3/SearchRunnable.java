package app.tasks3;

/** The debounced search of a SearchController: local or global, for the query typed last. */
public final class SearchRunnable implements Runnable {
    public final SearchController controller;
    public final boolean global;

    public SearchRunnable(SearchController controller, boolean global) {
        this.controller = controller;
        this.global = global;
    }

    @Override
    public void run() {
        String query = controller.query == null ? "" : controller.query;
        if (global) {
            controller.lastGlobalQuery = query;
        } else {
            controller.lastLocalQuery = query;
        }
        controller.adapter.update(true);
    }
}
