package app.tasks3;

/**
 * A list row that StickyHeaderRecyclerView draws over a shared StickyView background: rows at the
 * same top share one.
 */
public interface SafeRunnable {
}
