package app.drawing;

/** What a share link screen shows: the link, its title, and whose it is. */
public final class ThemeShareTarget {
    /** Null while a temporary link is still being fetched. */
    public final String link;
    public final String title;
    /** Whether the link is shown as text under the code. */
    public final boolean showLink;
    /** A contact token's link, which expires and is refreshed. */
    public final boolean temporary;
    /** The current account's own link. */
    public final boolean self;
    /** The user's id, or a chat's id negated. */
    public final long dialogId;
    /** Whether the card's theme can be changed here. */
    public final boolean editable;

    public ThemeShareTarget(String link, String title, boolean showLink, boolean temporary, boolean self, long dialogId, boolean editable) {
        this.link = link;
        this.title = title;
        this.showLink = showLink;
        this.temporary = temporary;
        this.self = self;
        this.dialogId = dialogId;
        this.editable = editable;
    }
}
