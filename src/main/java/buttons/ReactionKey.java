/*
 * Turns a reaction key into its request object. An emoticon gives an emoji reaction; otherwise the
 * document id gives a custom emoji reaction. Keys compare and hash by hash and documentId.
 */
package buttons;

import org.telegram.tgnet.TLRPC;

/** A reaction by its emoji or its custom emoji's document id; hash tells reactions apart. */
public class ReactionKey {
    public final String emoticon;
    public final long documentId;
    public final long hash;

    public ReactionKey(String emoticon, long documentId) {
        this.emoticon = emoticon;
        this.documentId = documentId;
        // When emoticon is null, hash is the documentId itself: no emoticon and documentId 5 gives
        // hash 5.
        this.hash = emoticon != null ? emoticon.hashCode() : documentId;
    }

    public TLRPC.Reaction toTLReaction() {
        if (emoticon != null) {
            TLRPC.TL_reactionEmoji reaction = new TLRPC.TL_reactionEmoji();
            reaction.emoticon = emoticon;
            return reaction;
        }
        TLRPC.TL_reactionCustomEmoji reaction = new TLRPC.TL_reactionCustomEmoji();
        reaction.document_id = documentId;
        return reaction;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReactionKey && ((ReactionKey) o).hash == hash && ((ReactionKey) o).documentId == documentId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit hash into an int by xoring its high and low halves, so keys that are
        // equal give equal results.
        return (int) (hash ^ (hash >>> 32));
    }
}
