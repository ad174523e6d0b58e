package app.cyrimex;

/** Told of a tap on a button span in a page field; context is set for the long-press tap. */
public interface ChatFragment {
    void onButtonSpanClick(EditableText field, ButtonSpan clicked, boolean context);
}
