package cloudimport;

/** An import refused: code says why (7 another user's plan, 8 an unknown item, 5 an invalid folder), reason the detail. */
public class ImportException extends Exception {
    public final int code;
    public final String reason;

    public ImportException(int code, String reason) {
        super(reason == null ? "import failed: " + code : reason);
        this.code = code;
        this.reason = reason;
    }
}
