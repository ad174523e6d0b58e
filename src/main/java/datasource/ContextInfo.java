package datasource;

import java.io.IOException;

/** A request refused because it would go over plain HTTP. */
public class ContextInfo extends IOException {
    public ContextInfo(String message) {
        super(message);
    }
}
