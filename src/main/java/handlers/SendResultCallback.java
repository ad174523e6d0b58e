package handlers;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Wallet.ThrottleState;
import org.telegram.ui.Wallet.WalletSheet;

import app.tasks3.ActionButton;

/**
 * Kind 6: a bot's transaction was sent, or refused. Either way the send is over and the buttons
 * follow; on success the sheet closes (the bot is not told it ended without a result) with a
 * bulletin, on a refusal the error shows in the sheet.
 */
public final class SendResultCallback implements SendCallback {
    public final ThrottleState state;
    public final ActionButton button;
    public final WalletSheet sheet;
    public final ThemeResourceProvider resourcesProvider;
    public final Runnable refreshTask;
    public final int kind;

    public SendResultCallback(ThrottleState state, ActionButton button, WalletSheet sheet, ThemeResourceProvider resourcesProvider, Runnable refreshTask, int kind) {
        this.state = state;
        this.button = button;
        this.sheet = sheet;
        this.resourcesProvider = resourcesProvider;
        this.refreshTask = refreshTask;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, Object error) {
        if (kind != 6) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> {
            state.animating = false;
            button.setLoading(false);
            refreshTask.run();
            if (error != null) {
                String text = error instanceof TLRPC.TL_error ? ((TLRPC.TL_error) error).text : String.valueOf(error);
                BulletinFactory.showErrorIn(text, sheet.container, resourcesProvider);
                return;
            }
            state.scheduled = true;
            sheet.dismiss();
            BulletinFactory.showGlobalError(LocaleController.getString(org.zenlygram.android.R.string.WalletSent));
        });
    }
}
