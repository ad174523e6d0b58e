package parsing;

import java.io.IOException;

/** A media file whose metadata could not be parsed. */
public class XmpParseException extends IOException {
    public XmpParseException(String message) {
        super(message);
    }
}
