package app.tasks3;

/** The last bot answer loaded, and the key it was loaded for. */
public final class BotResultCache {
    public static String key;
    public static BotResult result;

    private BotResultCache() {
    }
}
