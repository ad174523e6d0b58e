package app.tasks2;

/** The owner of a date grid, which is also its calendar's delegate. */
public interface GridDelegate extends CalendarDelegate {
}
