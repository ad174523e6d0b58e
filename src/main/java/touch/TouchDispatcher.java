package touch;

import android.content.Context;

/** Hands the keys of touched entries on to a handler. */
public class TouchDispatcher {
    public interface Handler {
        void onKey(int key);
    }

    public final Context context;
    public Handler handler;

    public TouchDispatcher(Context context) {
        this.context = context;
    }

    public void handle(int key) {
        if (handler != null) {
            handler.onKey(key);
        }
    }
}
