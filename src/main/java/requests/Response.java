package requests;

/** A loaded response: its body (null when empty). */
public class Response {
    public final Object body;

    public Response(Object body) {
        this.body = body;
    }
}
