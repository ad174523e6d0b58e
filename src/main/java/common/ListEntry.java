package common;

/** An entry of a list of choices: its key and the text shown. */
public class ListEntry {
    public final String key;
    public final CharSequence text;

    public ListEntry(String key, CharSequence text) {
        this.key = key;
        this.text = text;
    }
}
