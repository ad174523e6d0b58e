package app.animation.listeners;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;

/** A sheet about a gift's owner, whose profile it opens; onClose runs when it closes that way. */
public class JsonString extends v2_2 {
    public final int a;
    public Runnable onClose;

    public JsonString(Context context, int account, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.a = account;
        this.currentAccount = account;
    }
}
