package concurrent;

import android.graphics.Typeface;

import fonts.FontCallback;

/** A task posted to deliver a value; kind 21 hands a loaded typeface to its font callback. */
public final class TypefaceTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public TypefaceTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 21) {
            ((FontCallback) target).onTypefaceRetrieved((Typeface) value);
        }
    }
}
