package stories;

/** Told of a text typed in reply to a story. */
public interface TextCallback {
    void onText(String text);
}
