package app.autolink;

/** The value a call succeeded with. */
public class SuccessResult {
    public final Object value;

    public SuccessResult(Object value) {
        this.value = value;
    }
}
