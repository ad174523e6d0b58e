package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

/** The messenger's profile screen of a user ("user_id") or chat ("chat_id"), as far as the app's parts use it. */
public class ProfileActivity extends BaseFragment {
    public long userId;
    public long chatId;
    /** The shared content tabs (media, gifts, ...). */
    public app.dispatch3.ProfileTabs v0;

    public ProfileActivity() {
    }

    public ProfileActivity(Bundle args) {
        super(args);
        if (args != null) {
            userId = args.getLong("user_id");
            chatId = args.getLong("chat_id");
        }
    }

    /**
     * The profile's wallet card: when the user's full info holds one, a tap lets the card fly out
     * of its slot (WalletCardDialog).
     */
    @Override
    public android.view.View createView(android.content.Context context) {
        android.widget.FrameLayout layout = new android.widget.FrameLayout(context);
        org.telegram.messenger.MessagesController controller = org.telegram.messenger.MessagesController.getInstance(currentAccount);
        org.telegram.tgnet.TLRPC.User user = controller.getUser(userId);
        org.telegram.tgnet.TLRPC.UserFull full = controller.getUserFull(userId);
        if (user != null && full != null && full.wallet_card != null) {
            org.telegram.ui.Components.EjectableView cardSlot = new org.telegram.ui.Components.EjectableView(context);
            android.widget.TextView address = new android.widget.TextView(context);
            address.setText(full.wallet_card.address);
            cardSlot.addView(address);
            cardSlot.setOnClickListener(v -> new org.telegram.ui.Wallet.WalletCardDialog(this, cardSlot, user, full.wallet_card).show());
            layout.addView(cardSlot, new android.widget.FrameLayout.LayoutParams(-1, org.telegram.messenger.AndroidUtilities.dp(56)));
        }
        fragmentView = layout;
        return layout;
    }

    /** The profile of the user. */
    public static ProfileActivity C4(long userId) {
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        return new ProfileActivity(args);
    }

    /** The second argument is a media preloader that the app's parts never pass. */
    public ProfileActivity(Bundle args, Object sharedMediaPreloader) {
        this(args);
    }

    /** A tap on a row of profile's lists that stands for user userId: that user's profile opens. */
    public static void m0(ProfileActivity profile, android.content.Context context, long userId, android.view.View view, int position, float x, float y) {
        if (userId > 0 && userId != profile.userId) {
            profile.presentFragment(C4(userId));
        }
    }

    /** The dialog the profile shows: the user's, or the chat's (negative). */
    public long a() {
        return userId != 0 ? userId : -chatId;
    }

    /** Shows the profile again for what changed (its chat's lock, say). */
    public void F5(boolean animated, boolean reload) {
        if (fragmentView != null) {
            fragmentView.requestLayout();
            fragmentView.invalidate();
        }
    }

    /**
     * A request made from the profile failed: the error shows as a bulletin on fragment (the
     * profile itself when null), once per flags[0]; answers whether it was shown now.
     */
    public static boolean handleRequestError(ProfileActivity activity, boolean[] flags, boolean top, org.telegram.ui.ActionBar.BaseFragment fragment,
            org.telegram.tgnet.TLRPC.TL_error error) {
        if (error == null || (flags != null && flags.length > 0 && flags[0])) {
            return false;
        }
        org.telegram.ui.ActionBar.BaseFragment target = fragment != null ? fragment : activity;
        if (target == null) {
            return false;
        }
        if (flags != null && flags.length > 0) {
            flags[0] = true;
        }
        org.telegram.ui.Components.BulletinFactory.of(target).showForError(error, top);
        return true;
    }
}
