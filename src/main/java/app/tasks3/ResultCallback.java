package app.tasks3;

/** Gets a bot answer, or null when there is none. */
public interface ResultCallback {
    void accept(BotResult result);
}
