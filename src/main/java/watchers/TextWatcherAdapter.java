/*
 * A TextWatcher that acts only after a change: the two earlier callbacks are empty, and
 * afterTextChanged passes the full current text, not just the changed range.
 */
package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import org.telegram.messenger.BooleanCallback;

/** Kind 23: each change of a field's text hands the whole text to the listener. */
public final class TextWatcherAdapter implements TextWatcher {
    public final BooleanCallback listener;
    public final int kind;

    public TextWatcherAdapter(BooleanCallback listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other kind makes the watcher do nothing.
        if (kind == 23) {
            listener.onResult(s.toString());
        }
    }
}
