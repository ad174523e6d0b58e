package app.tasks3;

/** A chat screen part that plays media through its text processor. */
public class ChatHost {
    public TextProcessor textProcessor;
}
