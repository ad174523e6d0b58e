package app.tasks3;

/** One track row of the timeline; selection is how far its highlight is shown, 0 to 1. */
public final class TimelineTrack {
    /** The highlight of a row. */
    public static final class Selection {
        public boolean selected;
        public float value;

        /** Selects or clears the row, the highlight going to value (0 when cleared). */
        public void animateTo(boolean selected, float value) {
            this.selected = selected;
            this.value = selected ? value : 0f;
        }
    }

    public final int id;
    public final Selection selection = new Selection();

    public TimelineTrack(int id) {
        this.id = id;
    }
}
