package app.autolink;

/** The event a call failed with: its code and message. */
public class ResultEvent extends Exception {
    public final int code;

    public ResultEvent(int code, String message) {
        super(message);
        this.code = code;
    }
}
