package parser;

/** XMP text that parses as XML but lacks what the reader needs. */
public final class XmpParseException extends Exception {
    public XmpParseException(String message) {
        super(message);
    }
}
