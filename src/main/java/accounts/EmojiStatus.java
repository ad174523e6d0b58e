package accounts;

/** An emoji status an account can show: its document id. */
public class EmojiStatus {
    public final long documentId;

    public EmojiStatus(long documentId) {
        this.documentId = documentId;
    }
}
