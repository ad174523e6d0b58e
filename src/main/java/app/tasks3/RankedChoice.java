package app.tasks3;

/** A choice with a rank; SortComparator kind 18 puts higher ranks first. */
public class RankedChoice {
    public long rank;
}
