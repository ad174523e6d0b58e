package app.autolink;

/** Turns a state into the one to show next. */
public interface StateAdjuster {
    StateSnapshot adjustState(StateSnapshot state);
}
