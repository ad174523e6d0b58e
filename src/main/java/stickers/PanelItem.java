package stickers;

/** One sticker of a sticker panel, by document id. */
public class PanelItem {
    public final long documentId;

    public PanelItem(long documentId) {
        this.documentId = documentId;
    }
}
