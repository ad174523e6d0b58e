package app.pro;

import java.util.HashMap;

/** One request to the Pro server: the session it was built for, the server, path, method, JSON body and headers. */
public final class ProRequest {
    public final Object session;
    public final Object config;
    public final Object path;
    public final Object method;
    public final Object body;
    public final Object headers;

    public ProRequest(Object session, Object config, String path, String method, byte[] body, HashMap headers) {
        this.session = session;
        this.config = config;
        this.path = path;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }
}
