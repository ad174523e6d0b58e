package app.bots;

/** Answers a web app's request for emoji status access, in the web app's layout. */
public final class EmojiStatusRequestHandler {
    public final BotWebAppLayout layout;

    public EmojiStatusRequestHandler(BotWebAppLayout layout) {
        this.layout = layout;
    }
}
