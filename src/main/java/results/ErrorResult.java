package results;

/** A failure handed to a result callback: its code and message. */
public class ErrorResult extends BaseResult {
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
