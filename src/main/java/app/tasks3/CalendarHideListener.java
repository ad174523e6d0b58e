package app.tasks3;

/** Hides the header of its owner (a calendar) when its animation ends. */
public class CalendarHideListener {
    public final Object owner;

    public CalendarHideListener(Object owner) {
        this.owner = owner;
    }
}
