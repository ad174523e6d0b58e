/*
 * One SendCallback class that serves several unrelated requests, picked by kind. first and second
 * hold the context captured at construction, and onResult's two arguments are a result and an
 * error. Each branch casts all four objects to the types its caller supplied, so a mismatched kind
 * fails with a ClassCastException. Branches either forward to another callback, update a cache and
 * its waiters, or update giveaway UI and navigation.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.OverlayContainer;
import org.telegram.ui.WalletCallbackHost;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;
import app.chatinfo2.TaskRunnable;
import giveaways.StarsGiveawaySheet;
import previews.WebPagePreviewCache;

public final class ResultCallback4 implements SendCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultCallback4(int i, Object obj, Object obj2) {
        kind = i;
        first = obj;
        second = obj2;
    }

    @Override
    public final void onResult(Object obj, Object obj2) {
        int i2 = kind;
        Object obj3 = null;
        int i3 = 0;
        Object obj4 = second;
        Object obj5 = first;
        switch (i2) {
            case 0:
                // sessionArr is a one-slot holder that is written only when there is no error. A
                // caller that reads it after a null error therefore sees the new session, and
                // otherwise sees the old contents.
                TL_wallet.inputTonConnectOauthSession[] sessionArr = (TL_wallet.inputTonConnectOauthSession[]) obj5;
                BooleanCallback resultCallback = (BooleanCallback) obj4;
                TL_wallet.inputTonConnectOauthSession session = (TL_wallet.inputTonConnectOauthSession) obj;
                String authError = (String) obj2;
                if (authError == null) {
                    sessionArr[0] = session;
                }
                resultCallback.onResult(authError);
                return;
            case 1:
                ErrorMessages errorMessages = (ErrorMessages) obj5;
                WalletCallbackHost walletCallbackHost = (WalletCallbackHost) obj4;
                TonConnectRequestState tonConnectRequestState = (TonConnectRequestState) obj;
                String signUrl = (String) obj2;
                // The ErrorMessages object is closed before the result is passed on, in both this
                // branch and the next.
                errorMessages.close();
                walletCallbackHost.onResult(tonConnectRequestState, signUrl);
                return;
            case 2:
                ErrorMessages errorMessages2 = (ErrorMessages) obj5;
                ResultCallback4 resultCallback4 = (ResultCallback4) obj4;
                TL_wallet.inputTonConnectOauthSession session2 = (TL_wallet.inputTonConnectOauthSession) obj;
                String authError2 = (String) obj2;
                errorMessages2.close();
                // The session and error are not delivered inline; they are wrapped in an AppConfig
                // runnable of kind 5 together with the nested callback and handed to
                // AndroidUtilities.post.
                AndroidUtilities.post(new AppConfig(resultCallback4, session2, authError2, 5));
                return;
            case 3:
                // The sheet handles this result itself; here only the arguments are cast.
                TransferConfirmSheet.handleResult((TransferConfirmSheet) obj5, (BooleanCallback) obj4, (ErrorMessages) obj, (String) obj2);
                return;
            case 4:
                WalletFragment walletFragment = (WalletFragment) obj5;
                WalletCallbackDispatcher walletCallbackDispatcher = (WalletCallbackDispatcher) obj4;
                TL_wallet.walletUserAddress walletuseraddress = (TL_wallet.walletUserAddress) obj;
                String error = (String) obj2;
                // On error only the button's loading state is cleared and the dispatcher is not
                // called. On success the dispatcher gets the address, or null when the result is
                // null.
                if (error != null) {
                    walletFragment.actionButton.setLoading(false);
                    return;
                } else {
                    walletCallbackDispatcher.onResult(walletuseraddress != null ? walletuseraddress.address : null);
                    return;
                }
            case 5:
                WebPagePreviewCache previewCache = (WebPagePreviewCache) obj5;
                String str = (String) obj4;
                final TL_account.webPagePreview webpagepreview = (TL_account.webPagePreview) obj;
                final TLRPC.TL_error tL_error = (TLRPC.TL_error) obj2;
                // Users and chats that come with the preview are stored in the account's hub
                // before the webpage is cached.
                int i4 = previewCache.account;
                if (webpagepreview != null) {
                    AccountHub.getInstance(i4).putUsers(webpagepreview.users, false);
                    AccountHub.getInstance(i4).putChats(webpagepreview.chats, false);
                    TLRPC.MessageMedia messageMedia = webpagepreview.media;
                    if (messageMedia != null) {
                        obj3 = messageMedia.webpage;
                    }
                }
                // obj3 stays null when the preview or its media is missing, and that null is both
                // cached and delivered to waiters.
                previewCache.cache.put(str, obj3);
                // Removing the waiter list before the calls means each queued callback receives
                // this result exactly once, along with the request's error.
                ArrayList arrayList = (ArrayList) previewCache.pending.remove(str);
                if (arrayList != null) {
                    int size = arrayList.size();
                    while (i3 < size) {
                        Object obj6 = arrayList.get(i3);
                        i3++;
                        ((SendCallback) obj6).run(obj3, tL_error);
                    }
                    return;
                }
                return;
            default:
                StarsGiveawaySheet giveawaySheet = (StarsGiveawaySheet) obj5;
                TL_stars.TL_starsGiveawayOption tL_starsGiveawayOption = (TL_stars.TL_starsGiveawayOption) obj4;
                Boolean success = (Boolean) obj;
                String str2 = (String) obj2;
                // Loading stops first, so the button recovers even when the sheet has lost its
                // context or no fragment is open.
                giveawaySheet.buttonHolder.button.setLoading(false);
                if (giveawaySheet.getContext() != null) {
                    BaseFragment fragment = LaunchActivity.getLastFragment();
                    OverlayContainer overlayContainer = LaunchActivity.instance.overlayContainer;
                    if (fragment != null) {
                        // On success the sheet closes, the chat opens by its negated id, a
                        // TaskRunnable of kind 9 is queued for when the fragment is fully visible,
                        // and any overlay is closed.
                        if (success.booleanValue()) {
                            giveawaySheet.dismiss();
                            ChatActivity chatActivity = ChatActivity.newInstance(-giveawaySheet.chat.id);
                            fragment.presentFragment(chatActivity);
                            fragment.whenFullyVisible(new TaskRunnable(9, chatActivity, tL_starsGiveawayOption));
                            if (overlayContainer != null) {
                                overlayContainer.close(true);
                                return;
                            }
                            return;
                        } else if (str2 != null) {
                            giveawaySheet.dismiss();
                            BulletinFactory.of(fragment).createSimple(R.raw.error, 36, LocaleController.formatText(null, null, 2131743879, str2)).show();
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
