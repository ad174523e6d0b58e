package reactions;

/** A reaction by its emoticon; SortComparator kind 17 puts the heart first. */
public class ReactionEntry {
    public String emoticon;
}
