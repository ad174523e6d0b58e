package reactions;

/** Who chose a reaction: the user's name and the reaction's emoji. */
public class ReactionListItem {
    public final CharSequence name;
    public final String emoticon;

    public ReactionListItem(CharSequence name, String emoticon) {
        this.name = name;
        this.emoticon = emoticon;
    }
}
