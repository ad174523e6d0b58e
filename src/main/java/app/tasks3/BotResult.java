package app.tasks3;

/** An inline bot's answer for a place: its title and rating, and the size it was asked for. */
public final class BotResult {
    public String title;
    public float rating;
    public double width;
    public double height;
}
