/* Stand-in for a text library's text that takes loaded spans: a, set once it no longer takes them. */
package ph;

public class d extends android.text.SpannableStringBuilder {
    public boolean a;

    public d(CharSequence text) {
        super(text);
    }
}
