package app.consent;

/** A piece of JSON that is written as it is, not quoted again. */
public final class JsonString {
    public final String json;

    public JsonString(String json) {
        this.json = json;
    }
}
