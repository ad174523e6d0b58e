package requests;

/** A request for an emoji status's banner: the panel's owner row, the change it belongs to and the emoji. */
public class EmojiRequest {
    public final Object host;
    public final int generation;
    public final Object emoji;

    public EmojiRequest(Object host, int generation, Object emoji) {
        this.host = host;
        this.generation = generation;
        this.emoji = emoji;
    }
}
