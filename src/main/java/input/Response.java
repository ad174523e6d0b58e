package input;

/** A reply to a settings request: code tells its kind (5 is only handled by pages in mode 1). */
public class Response {
    public final int code;

    public Response(int code) {
        this.code = code;
    }
}
