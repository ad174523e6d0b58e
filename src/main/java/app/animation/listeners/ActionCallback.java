/*
 * Routes the result of a send operation to one of three handlers chosen by kind, casting payload
 * and both onResult arguments to the types that handler expects. Kind 0 finishes a gift-sheet
 * action with a success or error bulletin. Kind 1 returns a fragment to a community or shows a
 * request error. Any other kind schedules a deferred action on the launch activity after a "paid"
 * result.
 */
package app.animation.listeners;

import android.text.TextUtils;
import android.widget.FrameLayout;

import app.chatinfo.CommunityHelper;
import app.dispatch3.GiftSendHelper;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.DeferredAction;
import org.telegram.ui.Components.IconTwoLineLayout;
import org.telegram.ui.LaunchActivity;
import org.zenlygram.android.R;

public final class ActionCallback implements SendCallback {

    /**
     * Selects the onResult branch; payload, key and param must have the classes that branch casts
     * to, or a ClassCastException follows.
     */
    public final int kind;
    public final Object payload;
    /**
     * Holds the constructor's extra value: kind 0 tests its sign, kind 1 negates it before passing
     * it on, and other kinds hand it to DeferredAction unchanged.
     */
    public final long chatId;

    /**
     * Arguments arrive in the order payload, extra, kind, which differs from the order of the
     * field declarations.
     */
    public ActionCallback(Object payload, long extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.chatId = extra;
    }

    @Override
    public final void onResult(Object key, Object param) {
        int type = kind;
        long extra = chatId;
        Object ref = payload;
        switch (type) {
            case 0:
                GiftSheet sheet = (GiftSheet) ref;
                Boolean ok = (Boolean) key;
                String message = (String) param;
                FrameLayout root = sheet.containerLayout;
                // The loading state and busy flag are cleared before anything else, so the sheet
                // is usable again whichever outcome follows.
                sheet.actionButton.setLoading(false);
                sheet.busy = false;
                // Only nullness is tested, so Boolean.FALSE also takes this path; when both ok and
                // message are non-null, both bulletins are shown one after the other.
                if (ok != null) {
                    // A positive extra picks the first title string; zero or a negative value
                    // picks the second.
                    boolean isPrivate = extra > 0L;

                    IconTwoLineLayout sellLayout = new IconTwoLineLayout(sheet.getContext(), sheet.resourcesProvider);
                    sellLayout.imageView.setImageResource(R.drawable.filled_gift_sell_24);

                    String titleString = LocaleController.getString(isPrivate
                            ? 2131750306 : 2131750305, null);
                    sellLayout.titleView.setText(titleString);
                    sellLayout.titleView.setSingleLine(true);
                    sellLayout.titleView.setTextSize(1, 15.0f);
                    sellLayout.titleView.setMaxLines(1);
                    sellLayout.titleView.setTypeface(org.telegram.messenger.AndroidUtilities.getBoldTypeface());

                    String subtitleString = LocaleController.formatString(null, null,
                            2131750341, sheet.giftInfo.details.gifts_per_round);
                    sellLayout.subtitleView.setText(subtitleString);
                    sellLayout.subtitleView.setSingleLine(false);
                    sellLayout.subtitleView.setMaxLines(5);

                    sheet.hideOverlays();
                    Bulletin.make(root, sellLayout, 2750).show();
                    // The account's helper is reloaded only after the bulletin is already on
                    // screen.
                    GiftSendHelper.getInstance(sheet.currentAccount, false).reload(null, false, true);
                }
                if (message != null) {
                    sheet.hideOverlays();
                    BulletinFactory factory = new BulletinFactory(root, sheet.resourcesProvider);
                    factory.createSimpleBulletin(R.raw.error, 36, LocaleController.formatString(null, null,
                            2131743879, message)).show();
                    return;
                }
                return;
            case 1:
                BaseFragment fragment = (BaseFragment) ref;
                TLRPC.TL_error error = (TLRPC.TL_error) param;
                if (error != null) {
                    if (TextUtils.equals("COMMUNITY_REQUEST_CREATED", error.text)) {
                        // This error text counts as an outcome rather than a failure: the fragment
                        // still returns to the community, passing 2 where plain success passes 1.
                        CommunityHelper.returnToCommunity(fragment, -extra, 2);
                    }else {
                        BulletinFactory.of(fragment).showForError(error, false);
                    }
                    return;
                }
                CommunityHelper.returnToCommunity(fragment, -extra, 1);
                return;
            default:
                LaunchActivity activity = (LaunchActivity) ref;
                String from = (String) key;
                Long id = (Long) param;
                String tag = LaunchActivity.currentTag;
                // The comparison id != 0L unboxes param, so it must be a non-null Long; a null
                // throws NullPointerException before anything is posted.
                if ("paid".equals(from) && id != 0L) {
                    org.telegram.messenger.AndroidUtilities.runOnUIThread(new DeferredAction(activity, id, extra, 5));
                }
        }
    }
}
