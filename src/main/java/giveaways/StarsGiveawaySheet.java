package giveaways;

import android.content.Context;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import app.tasks3.ActionButton;

/**
 * The sheet that starts a Stars giveaway in a channel: its button loads while the giveaway is
 * launched; the result (ResultCallback4's default kind) opens the channel or shows the error.
 */
public class StarsGiveawaySheet extends BottomSheet {
    /** The channel the giveaway is held in. */
    public final TLRPC.Chat chat;
    public final ButtonHolder buttonHolder;

    /** The sheet's bottom button. */
    public static final class ButtonHolder {
        public final ActionButton button;

        public ButtonHolder(ActionButton button) {
            this.button = button;
        }
    }

    public StarsGiveawaySheet(Context context, TLRPC.Chat chat, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
        this.chat = chat;
        this.buttonHolder = new ButtonHolder(new ActionButton(context, resourcesProvider, true));
        setCustomView(buttonHolder.button);
    }
}
