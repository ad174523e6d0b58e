/*
 * Response handler shared by several unrelated requests, where mode decides how the two values
 * passed to a(result, info) are cast and used. The target and extra objects captured at
 * construction travel with it. Mode 0 finishes a message translation through TranslationHelper,
 * and modes 1 and 2 forward their results to ResultRunnable tasks. Mode 3 puts a passkey back into
 * a list after a failed request, and any other mode applies a wallet card response to a
 * WalletCardStickersView. The casts assume each constructor is paired with a request whose result
 * types match its mode; a mismatch throws ClassCastException.
 */
package app.translation;

import app.animation.listeners.ResultRunnable;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.zenlygram.android.R;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.vo;
import org.telegram.messenger.w00;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PasskeysActivity;
import org.telegram.ui.Wallet.WalletCardStickersView;
import org.telegram.ui.gn;
import org.telegram.ui.ly;

public final class ResponseCallback implements w00 {
    public final int mode;
    public final Object target;
    public final int accountId;
    public final Object extra;

    /**
     * General constructor: the caller picks mode, and extra must be what that mode casts it to.
     * That is a getWebPagePreview for 1, a Passkey for 3, and a wallet card or null for any other
     * mode.
     */
    public ResponseCallback(Object target, int accountId, TLObject extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.accountId = accountId;
        this.extra = extra;
    }

    /**
     * Mode 0 constructor used by TranslationHelper.translateMessage; extra holds the target
     * language the result is stored under.
     */
    public ResponseCallback(int accountId, String language, MessageObject messageObject) {
        this.mode = 0;
        this.accountId = accountId;
        this.target = messageObject;
        this.extra = language;
    }

    @Override
    public final void a(Object result, Object info) {
        int mode = this.mode;
        TLRPC.Updates updates = null;
        int accountId = this.accountId;
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0:
                MessageObject messageObject = (MessageObject) this.target;
                String language = (String) this.extra;
                String translated = (String) result;
                Boolean restricted = (Boolean) info;
                // A null translation means failure. Only an info of TRUE picks the restricted
                // string; FALSE or null picks the generic one, and showTranslationError acts only
                // if the message is still pending.
                if (translated == null) {
                    TranslationHelper.showTranslationError(accountId, messageObject, restricted != null && restricted.booleanValue() ? R.string.TranslateMessageRestricted : R.string.TranslateMessageFailed, null);
                    break;
                } else {
                    // The text is wrapped with no entities set here. applyTranslation then clears
                    // the pending flag, stores the text with the language and notifies.
                    TLRPC.TL_textWithEntities tL_textWithEntities = new TLRPC.TL_textWithEntities();
                    tL_textWithEntities.text = translated;
                    TranslationHelper.applyTranslation(accountId, messageObject, tL_textWithEntities, language);
                    break;
                }
            case 1:
                gn fragment = (gn) target;
                TL_account.getWebPagePreview getwebpagepreview = (TL_account.getWebPagePreview) extra;
                Boolean success = (Boolean) result;
                TLRPC.WebPage webPage = (TLRPC.WebPage) info;
                AndroidUtilities.e3(new ResultRunnable(fragment, accountId, success, webPage, getwebpagepreview, 16));
                break;
            case 2:
                LaunchActivity launchActivity = (LaunchActivity) target;
                ly lyVar = (ly) extra;
                TLRPC.ChatInviteJoinResult chatInviteJoinResult = (TLRPC.ChatInviteJoinResult) result;
                TLRPC.TL_error joinError = (TLRPC.TL_error) info;
                String ignored = LaunchActivity.currentTag;
                // updates stays null unless the result is TL_chatInviteJoinResultOk. The
                // ResultRunnable at the end is built in every case, with joinError and these
                // updates, after the web view case has posted its own ly task.
                if (chatInviteJoinResult instanceof TLRPC.TL_chatInviteJoinResultOk) {
                    updates = ((TLRPC.TL_chatInviteJoinResultOk) chatInviteJoinResult).updates;
                    vo.r1(launchActivity.currentAccount).M3(updates, false);
                } else if (chatInviteJoinResult instanceof TLRPC.TL_chatInviteJoinResultWebView) {
                    AndroidUtilities.e3(new ly(20, launchActivity, (TLRPC.TL_chatInviteJoinResultWebView) chatInviteJoinResult));
                }
                AndroidUtilities.e3(new ResultRunnable(launchActivity, lyVar, joinError, updates, accountId, 26));
                break;
            case 3:
                PasskeysActivity passkeysActivity = (PasskeysActivity) target;
                TL_account.Passkey passkey = (TL_account.Passkey) extra;
                TLRPC.Bool bool = (TLRPC.Bool) result;
                TLRPC.TL_error tL_error = (TLRPC.TL_error) info;
                ArrayList arrayList = passkeysActivity.b;
                // Only failure is handled here: a TL_boolFalse result or a non-null error shows a
                // bulletin. It then reinserts the passkey into passkeysActivity.b at the position
                // Utilities.clamp gives from accountId, the list size and 0, and calls
                // passkeysActivity.a.f3.O(true). A TRUE result with no error changes nothing.
                if (bool instanceof TLRPC.TL_boolFalse) {
                    BulletinFactory.b0(passkeysActivity).f0("FALSE", false);
                    arrayList.add(Utilities.clamp(accountId, arrayList.size(), 0), passkey);
                    passkeysActivity.a.f3.O(true);
                    break;
                } else if (tL_error != null) {
                    BulletinFactory.b0(passkeysActivity).g0(tL_error, false);
                    arrayList.add(Utilities.clamp(accountId, arrayList.size(), 0), passkey);
                    passkeysActivity.a.f3.O(true);
                    break;
                }
                break;
            default:
                TLRPC.TL_error tL_error2 = (TLRPC.TL_error) info;
                WalletCardStickersView walletCardStickersView = (WalletCardStickersView) target;
                TL_wallet.card card = (TL_wallet.card) extra;
                TL_wallet.card card2 = (TL_wallet.card) result;
                // requestId is cleared before any branch, so it reads 0 after every response,
                // including one that arrives after the view is released.
                walletCardStickersView.requestId = 0;
                // A returned card is stored for the account even when the view was released; only
                // the view updates are skipped then. With saveQueued set, the new card and its
                // cardHash become current and sendStickers runs; otherwise setCard shows the card.
                if (card2 != null) {
                    WalletCardStickersView.storeCard(accountId, card2);
                    if (!walletCardStickersView.released) {
                        if (walletCardStickersView.saveQueued) {
                            walletCardStickersView.card = card2;
                            walletCardStickersView.cardKey = WalletCardStickersView.cardHash(card2);
                            walletCardStickersView.sendStickers();
                            break;
                        } else {
                            walletCardStickersView.setCard(card2);
                            break;
                        }
                    }
                } else {
                    // On failure the card sent with the request, if any, is stored instead. An
                    // unreleased view shows the error when there is one, drops any queued save and
                    // falls back to its current card.
                    if (card != null) {
                        WalletCardStickersView.storeCard(accountId, card);
                    }
                    if (!walletCardStickersView.released) {
                        if (tL_error2 != null) {
                            BulletinFactory.b0(walletCardStickersView.parentFragment).g0(tL_error2, false);
                        }
                        walletCardStickersView.saveQueued = false;
                        TL_wallet.card card3 = walletCardStickersView.card;
                        if (card3 != null) {
                            walletCardStickersView.setCard(card3);
                            break;
                        }
                    }
                }
                break;
        }
    }

    public ResponseCallback(LaunchActivity launchActivity, ly lyVar, int accountId) {
        this.mode = 2;
        this.target = launchActivity;
        this.extra = lyVar;
        this.accountId = accountId;
    }
}
