package org.telegram.ui;

import android.os.Bundle;

/** The short name of {@link DialogsActivity}. */
public class hx extends DialogsActivity implements org.telegram.messenger.rr {
    /** The screen's search. */
    public org.telegram.ui.Components.rl0 F0;
    /** The search field (a0) and the action bar item that opens and closes it (b0). */
    public org.telegram.ui.Components.a00 a0;
    public org.telegram.ui.ActionBar.ActionBarMenuItem b0;
    /** The row of stories above the chats (h its view, where a story opens from). */
    public final StoriesRow H0 = new StoriesRow();

    public static final class StoriesRow {
        public android.view.View h;
    }

    /** Moves the floating button (button) out by value (state keeps it): 0 in place, 1 below the screen. */
    public static void z1(android.view.View button, gx state, Float value) {
        state.progress = value;
        if (button != null) {
            button.setTranslationY(value * (button.getHeight() + org.telegram.messenger.AndroidUtilities.dp(16)));
        }
    }

    public hx(Bundle args) {
        super(args);
    }

    @Override
    public boolean useSimpleActionBar() {
        return true;
    }

    /** The list's bar carries the app's name; while the secret vault is set up, a long press on that title opens it. */
    @Override
    public android.view.View createView(android.content.Context context) {
        actionBar = simpleActionBar;
        actionBar.setTitle(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.AppName));
        app.vault.HiddenDialogs.attachTouchListeners(this, actionBar, app.vault.SecretVault.vaultActive);
        return new android.widget.FrameLayout(context);
    }

    /**
     * A chat picked in the list was confirmed (success) for linking to the community: it is linked;
     * the list closes once it is, and shows a failure as a bulletin.
     */
    public static void E0(int account, long communityId, org.telegram.tgnet.TLRPC.Chat chat, hx fragment, boolean hidden, boolean success) {
        if (!success || chat == null) {
            return;
        }
        org.telegram.messenger.MessagesController.getInstance(account).O2(-chat.id, communityId, false, hidden, (response, error) -> {
            if (error == null) {
                fragment.finishFragment();
            } else {
                org.telegram.ui.Components.BulletinFactory.of(fragment).showForError((org.telegram.tgnet.TLRPC.TL_error) error, false);
            }
        });
    }

    /** The list observes account events; the parts here post none that it acts on. */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
    }
}
