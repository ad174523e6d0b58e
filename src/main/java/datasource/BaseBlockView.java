package datasource;

import java.io.IOException;

/** A download answered with an HTTP status that is not a success. */
public class BaseBlockView extends IOException {
    public final int responseCode;

    public BaseBlockView(int responseCode) {
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
    }
}
