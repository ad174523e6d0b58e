package app.consent;

import java.util.List;
import java.util.Map;

/** A status code together with a list and a map. */
public final class ResultBundle {
    public final int status;
    public final List entries;
    public final Map headers;

    /**
     * The list and map are kept as passed, without copying.
     */
    public ResultBundle(int status, List entries, Map headers) {
        this.status = status;
        this.entries = entries;
        this.headers = headers;
    }
}
