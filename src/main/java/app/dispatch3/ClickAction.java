package app.dispatch3;

/**
 * What a {@link RunnableSpan} runs when its text is tapped.
 */
public interface ClickAction {
    void run();
}
