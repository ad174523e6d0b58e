package app.tasks2;

/** The owner a CalendarView hands its picks to. */
public interface CalendarDelegate {
}
