package app.dispatch;

import android.content.Context;
import android.view.View;

/** An avatar view bound to a key; refresh redraws it for the key's current state. */
public class KeyedAvatarView extends View {
    public KeyedAvatarView(Context context) {
        super(context);
    }

    public void refresh() {
        invalidate();
    }
}
