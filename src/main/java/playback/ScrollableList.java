package playback;

/** The audio processors a sink runs its audio through. */
public final class ScrollableList {
}
