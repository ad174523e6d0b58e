package app.tasks2;

/**
 * Adds nothing to GridDelegate; DatePanelView passes it on to its CalendarView.
 */
public interface ItemDelegate extends GridDelegate {}
