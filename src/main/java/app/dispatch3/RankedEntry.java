package app.dispatch3;

/** An entry ranked by score; SortComparator kind 3 puts higher scores first. */
public class RankedEntry {
    public long score;
}
