package androidx.activity;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A Runnable whose kind picks what it runs. Kind 4: sets a loaded typeface with its style on a
 * text view (posted to an attached view's queue).
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int extra;
    public final int kind;

    public e_2(Object target, Object value, int extra, int kind) {
        this.target = target;
        this.value = value;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((TextView) target).setTypeface((Typeface) value, extra);
                return;
            default:
        }
    }
}
