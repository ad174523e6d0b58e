/*
 * Keeps the share theme of one dialog in step between this device, the server and a ChatThemeView,
 * and drives the paid-message fee display and the no-paid and contact tokens behind the share
 * link. Full user or chat info requested by loadPeer arrives through didReceivedNotification into
 * onThemeReceived. That method weighs it against a per-account static cache of locally chosen
 * themes before applyTheme updates the view. Local picks go the other way: prepareTheme builds the
 * theme, caches it, writes it into stored full info and schedules applyTask 700 ms later, while
 * stop sends any pending theme at once. start and stop bracket the observers, and refresh re-arms
 * refreshTask every second to renew tokens.
 */
package app.drawing;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;

import app.animation.listeners.SelectionDelegate;
import app.animation.listeners.ThemeApplyCallback;
import app.bratavio.RequestTypeFlag;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.rr;
import org.telegram.messenger.xi_2;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

public final class ShareThemeController implements rr {

    /**
     * One map per account index 0 to 3, keyed by dialog id and holding ShareThemeInfo entries for
     * locally set themes; an index of 4 or more throws ArrayIndexOutOfBoundsException in cacheFor.
     */
    public static final LongSparseArray[] caches = new LongSparseArray[4];

    /**
     * Creates the account's map on first use, so callers never get null.
     */
    public static LongSparseArray cacheFor(int account) {
        if (caches[account] == null) caches[account] = new LongSparseArray();
        return caches[account];
    }

    /**
     * Gives the TL wire bytes of object, which callers use to compare themes by content. On any
     * exception it logs and returns null, and callers treat null as a mismatch.
     */
    public static byte[] serialize(TLObject object) {
        SerializedData data;
        try {
            data = new SerializedData(object.getObjectSize());
            object.serializeToStream(data);
            byte[] bytes = data.toByteArray();
            data.cleanup();
            return bytes;
        } catch (Exception e) {
            FileLog.g(e);
        }
        return null;
    }

    public final int accountId;

    public final ChatThemeView chatView;

    public final ThemeShareTarget shareConfig;

    /**
     * 0 at start. updateFeeStars moves it to 2, and refresh renews the no-paid token only while it
     * is 1.
     */
    public int state = 0;

    /**
     * Id of the running no-paid token request, or 0 when none; refresh starts no new one while it
     * is nonzero.
     */
    public int noPaidRequestId;

    public TLRPC.TL_exportedNoPaidMessagesToken noPaidToken;

    /**
     * elapsedRealtime in ms, checked by refresh against a 30-second age limit.
     */
    public long noPaidTokenTime;

    public int setThemeRequestId;

    /**
     * Theme the view reflects; while it is null, the next server theme is applied instantly.
     */
    public TLRPC.ShareTheme currentTheme;

    /**
     * Request form of a local pick, waiting for the delay or stop to send it; cleared when sent or
     * abandoned.
     */
    public TLRPC.ShareTheme pendingTheme;

    public TLRPC.TL_exportedContactToken contactToken;

    /**
     * elapsedRealtime of the last contact token attempt, limiting refresh to one try per 5
     * seconds.
     */
    public long contactRequestTime;

    /**
     * Lets the permanent free-link setup in updateFeeStars run at most once per controller.
     */
    public boolean feeApplied;

    /**
     * Set by prepareTheme; while set, onThemeReceived applies no server theme.
     */
    public boolean themeLoading;

    public boolean backdropMissing;

    /**
     * Set by stop and cleared by start; onThemeReceived and refresh do nothing while it is set.
     */
    public boolean stopped;

    public ShareThemeController(int accountId, ChatThemeView chatView, ThemeShareTarget shareConfig) {
        this.accountId = accountId;
        this.chatView = chatView;
        this.shareConfig = shareConfig;
    }

    public final DeferredAction refreshTask = new DeferredAction(this, 1);

    /**
     * Abandons a pick that could not be built: drops the unsent theme and its scheduled send. The
     * cache entry is removed only when it has no timestamp (themeId 0); timestamped entries are
     * left to the 10-second rule in onThemeReceived.
     */
    public final void clearCache() {
        pendingTheme = null;
        AndroidUtilities.cancelRunOnUIThread(applyTask);
        LongSparseArray byPeer = cacheFor(this.accountId);
        long peerId = shareConfig.dialogId;
        ShareThemeInfo existing = (ShareThemeInfo) byPeer.get(peerId);
        if (existing != null && existing.themeId == 0) cacheFor(this.accountId).remove(peerId);
    }

    /**
     * Restores the last saved token from preferences, or returns null when the stored string is
     * missing or empty; only token and url are restored.
     */
    public final TLRPC.TL_exportedNoPaidMessagesToken loadNoPaidToken() {
        String token = this.getPrefs().getString("qrNoPaidToken", null);
        if (TextUtils.isEmpty(token)) return null;
        TLRPC.TL_exportedNoPaidMessagesToken result = new TLRPC.TL_exportedNoPaidMessagesToken();
        result.token = token;
        result.url = this.getPrefs().getString("qrNoPaidUrl", null);
        return result;
    }

    /**
     * Without a server url, a permanent share link is extended locally, so token abc gives the
     * link plus ?free=abc. Otherwise the server url is used, or null if that is empty too.
     */
    public final String buildNoPaidLink(TLRPC.TL_exportedNoPaidMessagesToken token) {
        String shareUrl = shareConfig.link;
        if (TextUtils.isEmpty(token.url) && shareUrl != null && !shareConfig.temporary) {
            return shareUrl + "?free=" + token.token;
        }
        if (TextUtils.isEmpty(token.url)) return null;
        return token.url;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        long peerId = shareConfig.dialogId;
        if (id == NotificationCenter.globalPrivacySettingsDidLoad) {
            this.updateFeeStars();
        } else if (id == NotificationCenter.userInfoDidLoad) {
            if (((Long) args[0]) == peerId) this.onThemeReceived(((TLRPC.UserFull) args[1]).share_theme);
        } else if (id == NotificationCenter.chatInfoDidLoad) {
            TLRPC.ChatFull chat = (TLRPC.ChatFull) args[0];
            if (chat != null && -chat.id == peerId) this.onThemeReceived(chat.share_theme);
        }
    }

    public final TLRPC.InputPeer getInputPeer() {
        // The own profile is addressed as self rather than by dialog id.
        if (shareConfig.self) {
            TLRPC.TL_inputPeerSelf self = new TLRPC.TL_inputPeerSelf();
            return self;
        }
        TLRPC.InputPeer peer = MessagesController.getInstance(this.accountId).getInputPeer(shareConfig.dialogId);
        // An empty peer becomes null, which makes prepareTheme abandon gift picks for other peers
        // and sendPendingTheme skip the request.
        return peer instanceof TLRPC.TL_inputPeerEmpty ? null : peer;
    }

    public final SharedPreferences getPrefs() {
        return MessagesController.getInstance(this.accountId).e7;
    }

    /**
     * The observer is added and info requested only when the user or chat is already known
     * locally; otherwise no theme arrives.
     */
    public final void loadPeer() {
        int accountId = this.accountId;
        MessagesController hub = MessagesController.getInstance(accountId);
        long peerId = shareConfig.dialogId;
        if (peerId > 0) {
            TLRPC.User user = hub.getUser(peerId);
            if (user != null) {
                NotificationCenter.getInstance(accountId).addObserver(this, NotificationCenter.userInfoDidLoad);
                hub.loadFullUser(user, 0, true);
            }
        } else {
            TLRPC.Chat chat = hub.getChat(-peerId);
            if (chat != null) {
                NotificationCenter.getInstance(accountId).addObserver(this, NotificationCenter.chatInfoDidLoad);
                hub.loadFullChat(0, chat.id, true);
            }
        }
    }

    public final void onThemeReceived(TLRPC.ShareTheme share_theme) {
        long peerId = shareConfig.dialogId;
        if (stopped) return;
        // A missing theme counts as the default, so it can still be serialized and compared.
        if (share_theme == null) share_theme = new TLRPC.TL_shareThemeDefault();
        int accountId = this.accountId;
        ShareThemeInfo lastTheme = (ShareThemeInfo) cacheFor(accountId).get(peerId);
        if (lastTheme != null) {
            TLRPC.ShareTheme lastShareTheme = lastTheme.theme;
            byte[] serverData = serialize(share_theme);
            byte[] lastData = serialize(lastShareTheme);
            if (serverData == null || !Arrays.equals(serverData, lastData)) {
                // A locally chosen theme wins while it has no timestamp or for 10 seconds after it.
                if (lastTheme.themeId != 0 && SystemClock.elapsedRealtime() - lastTheme.themeId >= 10000) {
                    // Older than 10 seconds: the cached pick is dropped and the server value goes
                    // on to be applied.
                    cacheFor(accountId).remove(peerId);
                } else {
                    // The cached pick is written back into stored full info over the server copy,
                    // and nothing is applied.
                    saveThemeToPeer(lastTheme.theme);
                    return;
                }
            } else cacheFor(accountId).remove(peerId);
        }
        // Checked only after the cache step, so a stale or confirmed entry is still cleared.
        if (themeLoading) return;
        TLRPC.ShareTheme prevTheme = currentTheme;
        // The first theme is applied with instant mode on, so the view jumps to it; later themes
        // apply only when their bytes differ.
        if (prevTheme == null) {
            ChatThemeView view = this.chatView;
            view.setInstantTheme(true);
            applyTheme(share_theme);
            view.setInstantTheme(false);
        } else {
            byte[] serverData = serialize(share_theme);
            byte[] prevData = serialize(prevTheme);
            if (serverData == null || !Arrays.equals(serverData, prevData)) applyTheme(share_theme);
        }
    }

    /**
     * Records the theme and shows it. A unique gift selects, or inserts, its gift in the view's
     * list; an emoji backdrop sets backdrop and emojis by flag bits. Every other theme, non-unique
     * gifts included, clears the backdrop.
     */
    public final void applyTheme(TLRPC.ShareTheme share_theme) {
        currentTheme = share_theme;
        boolean isUnique = share_theme instanceof TLRPC.TL_shareThemeGift && ((TLRPC.TL_shareThemeGift) share_theme).stargift instanceof TL_stars.TL_starGiftUnique;
        ChatThemeView view = this.chatView;
        if (isUnique) {
            TL_stars.TL_starGiftUnique gift = (TL_stars.TL_starGiftUnique) ((TLRPC.TL_shareThemeGift) share_theme).stargift;
            int idx = -1;
            for (int i = 0; i < view.starGifts.size(); i++) if (((TL_stars.TL_starGiftUnique) view.starGifts.get(i)).id == gift.id) { idx = i; break; }
            // A gift not yet listed goes to the front, shifting the others' indexes by one.
            if (idx < 0) { view.starGifts.add(0, gift); idx = 0; }
            StarGiftItemState state = view.giftItemState;
            // Already settled on this gift (state 2 at that index), so nothing restarts;
            // currentTheme was still updated above.
            if (state.state == 2 && state.index == idx) return;
            view.suppressUpdates = true;
            view.pendingItems.clear();
            Runnable onThemeChanged = view.onThemeChanged;
            if (onThemeChanged != null) onThemeChanged.run();
            view.selectedIndex = idx;
            // With animate on, the animation starts at 1 (already at its end); with it off it runs
            // from 0 to 1.
            view.animFrom = view.animate ? 1.0f : 0.0f;
            view.animTo = 1.0f;
            view.animateToIndex(view.getWidth() / 2.0f, view.contentTop() + view.contentHeight() / 2.0f, idx);
            view.suppressUpdates = false;
        } else if (share_theme instanceof TLRPC.TL_shareThemeEmojiBackdrop) {
            TLRPC.TL_shareThemeEmojiBackdrop emojiBackdrop = (TLRPC.TL_shareThemeEmojiBackdrop) share_theme;
            // Bit 1 marks backdrop_id as present and bit 2 the emoji list; emojis go in as null
            // when bit 2 is clear.
            boolean hasBackdrop = (emojiBackdrop.flags & 1) != 0;
            view.setBackdrop(emojiBackdrop.backdrop_id, (emojiBackdrop.flags & 2) != 0 ? emojiBackdrop.emojis : null, hasBackdrop);
        } else {
            view.setBackdropIndex(ChatThemeView.NO_BACKDROP);
        }
    }

    /**
     * Turns the view's selection into a theme, shows and stores it at once, and debounces the
     * server request. Each call cancels and reposts applyTask, so picks at 0 and 300 ms leave one
     * run scheduled at 1000 ms. Returns before caching when the selection can't be expressed.
     */
    public final void prepareTheme() {
        themeLoading = true;
        backdropMissing = false;
        // A non-editable share still leaves themeLoading set, blocking server themes, but builds
        // nothing.
        if (!shareConfig.editable) return;
        ChatThemeView view = this.chatView;
        TL_stars.StarGift starGift = view.getThemeGift();
        ArrayList emojis = view.getPickedEmoji();
        TLRPC.ShareTheme gift;
        // Theme shown locally; differs from the one sent only for gifts.
        TLRPC.ShareTheme displayTheme = null;
        if (starGift != null) {
            TL_stars.InputSavedStarGift input = null;
            // The own profile names the gift by slug; other peers need a saved id and a resolvable
            // peer.
            if (shareConfig.self) {
                if (!TextUtils.isEmpty(starGift.slug)) {
                    TL_stars.TL_inputSavedStarGiftSlug inputSlug = new TL_stars.TL_inputSavedStarGiftSlug();
                    inputSlug.slug = starGift.slug;
                    input = inputSlug;
                }
            } else {
                long savedId = view.getThemeGiftSavedId();
                TLRPC.InputPeer peer = getInputPeer();
                if (savedId != 0 && peer != null) {
                    TL_stars.TL_inputSavedStarGiftChat inputChat = new TL_stars.TL_inputSavedStarGiftChat();
                    inputChat.peer = peer;
                    inputChat.saved_id = savedId;
                    input = inputChat;
                }
            }
            if (input == null) {
                clearCache();
                return;
            }
            TLRPC.TL_inputShareThemeGift inputGift = new TLRPC.TL_inputShareThemeGift();
            inputGift.stargift = input;
            gift = inputGift;
            // The request carries only a reference, so the full gift is kept separately for
            // display and for the cache.
            TLRPC.TL_shareThemeGift uploaded = new TLRPC.TL_shareThemeGift();
            uploaded.stargift = starGift;
            displayTheme = uploaded;
        } else {
            int backdropIdx = view.getThemeBackdropIndex();
            boolean hasBackdrop = backdropIdx >= 0 && backdropIdx != ChatThemeView.NO_BACKDROP;
            // A backdrop index can't be mapped to an id before the id table is loaded;
            // backdropMissing reports this.
            if (hasBackdrop && EmojiBackdrops.ids == null) {
                clearCache();
                backdropMissing = true;
                return;
            }
            if (hasBackdrop || !emojis.isEmpty()) {
                TLRPC.TL_shareThemeEmojiBackdrop emojiBackdrop = new TLRPC.TL_shareThemeEmojiBackdrop();
                if (hasBackdrop) {
                    emojiBackdrop.flags |= 1;
                    emojiBackdrop.backdrop_id = EmojiBackdrops.ids[backdropIdx];
                }
                if (!emojis.isEmpty()) {
                    emojiBackdrop.flags |= 2;
                    emojiBackdrop.emojis = emojis;
                }
                gift = emojiBackdrop;
            } else {
                TLRPC.TL_shareThemeDefault defaultTheme = new TLRPC.TL_shareThemeDefault();
                gift = defaultTheme;
            }
        }
        if (displayTheme == null) displayTheme = gift;
        currentTheme = displayTheme;
        ShareThemeInfo shareInfo = new ShareThemeInfo();
        shareInfo.theme = displayTheme;
        // This entry makes onThemeReceived prefer the pick over differing server data.
        cacheFor(this.accountId).put(shareConfig.dialogId, shareInfo);
        saveThemeToPeer(currentTheme);
        pendingTheme = gift;
        AndroidUtilities.cancelRunOnUIThread(applyTask);
        AndroidUtilities.runOnUIThread(applyTask, 700);
    }

    /**
     * Writes only into full info that is already loaded, then persists it; otherwise does nothing.
     */
    public final void saveThemeToPeer(TLRPC.ShareTheme share_theme) {
        int accountId = this.accountId;
        MessagesController hub = MessagesController.getInstance(accountId);
        long peerId = shareConfig.dialogId;
        if (peerId > 0) {
            TLRPC.UserFull userFull = hub.getUserFull(peerId);
            if (userFull != null) {
                userFull.share_theme = share_theme;
                MessagesStorage.getInstance(accountId).updateUserInfo(userFull, false);
            }
        } else {
            TLRPC.ChatFull chatFull = hub.getChatFull(-peerId);
            if (chatFull != null) {
                chatFull.share_theme = share_theme;
                MessagesStorage.getInstance(accountId).updateChatInfo(chatFull, false);
            }
        }
    }

    public final DeferredAction applyTask = new DeferredAction(this, 0);

    /** Follows the privacy settings for the paid-message fee, and shows the fee now. */
    public final void start() {
        stopped = false;
        NotificationCenter.getInstance(accountId).addObserver(this, NotificationCenter.globalPrivacySettingsDidLoad);
        updateFeeStars();
    }

    /**
     * Removes all three observers and cancels both scheduled tasks. It then sends an unsent pick
     * at once instead of after the delay, and cancels a running no-paid request.
     */
    public final void stop() {
        stopped = true;
        int accountId = this.accountId;
        NotificationCenter.getInstance(accountId).removeObserver(this, NotificationCenter.globalPrivacySettingsDidLoad);
        NotificationCenter.getInstance(accountId).removeObserver(this, NotificationCenter.userInfoDidLoad);
        NotificationCenter.getInstance(accountId).removeObserver(this, NotificationCenter.chatInfoDidLoad);
        AndroidUtilities.cancelRunOnUIThread(refreshTask);
        AndroidUtilities.cancelRunOnUIThread(applyTask);
        sendPendingTheme();
        if (noPaidRequestId != 0) {
            ConnectionsManager.getInstance(accountId).cancelRequest(noPaidRequestId, true);
            noPaidRequestId = 0;
        }
    }

    /**
     * The time is stamped even when a load is already running, so refresh waits 5 s before asking
     * again. A token whose expires (in seconds) is still ahead is handed on at once.
     */
    public final void requestContactToken() {
        contactRequestTime = SystemClock.elapsedRealtime();
        MessagesController hub = MessagesController.getInstance(this.accountId);
        SelectionDelegate runnable = new SelectionDelegate(this, 7);
        if (hub.contactTokenLoading) return;
        if (hub.contactToken != null && hub.contactToken.expires > System.currentTimeMillis() / 1000) {
            runnable.run(hub.contactToken);
            return;
        }
        hub.contactTokenLoading = true;
        long time = System.currentTimeMillis();
        hub.getConnectionsManager().sendRequest(new TLRPC.TL_contacts_exportContactToken(), new xi_2(hub, runnable, time, 7));
    }

    public final void requestNoPaidToken(boolean revoke, boolean renew) {
        // At most one no-paid request runs at a time, so a running one is cancelled first.
        if (noPaidRequestId != 0) ConnectionsManager.getInstance(accountId).cancelRequest(noPaidRequestId, true);
        TLRPC.TL_contacts_exportNoPaidMessagesToken req = new TLRPC.TL_contacts_exportNoPaidMessagesToken();
        req.revoke = revoke;
        req.temporary = renew;
        // The id is known only after sendRequestTyped returns, so a one-element array carries it
        // into the callback built before the call.
        int[] requestId = new int[1];
        requestId[0] = noPaidRequestId = ConnectionsManager.getInstance(accountId).sendRequestTyped(req, new RequestTypeFlag(1), new QrShareCallback(this, requestId, renew, 0));
    }

    public final void sendPendingTheme() {
        // pendingTheme is cleared before sending, so a second call sends nothing, and a theme
        // whose peer can't be resolved is dropped. A previous set request is cancelled, and the
        // callback gets the cache entry as it is at send time.
        if (pendingTheme == null) return;
        TLRPC.TL_messages_setShareTheme req = new TLRPC.TL_messages_setShareTheme();
        req.peer = getInputPeer();
        req.theme = pendingTheme;
        pendingTheme = null;
        if (req.peer != null) {
            if (setThemeRequestId != 0) ConnectionsManager.getInstance(accountId).cancelRequest(setThemeRequestId, true);
            int[] requestId = new int[1];
            requestId[0] = setThemeRequestId = ConnectionsManager.getInstance(accountId).sendRequestTyped(req, new RequestTypeFlag(1), new ThemeApplyCallback(this, requestId, (ShareThemeInfo) cacheFor(accountId).get(shareConfig.dialogId), accountId, shareConfig.dialogId));
        }
    }

    /**
     * Cancels, then reposts refreshTask, keeping at most one queued; after stop it posts nothing.
     */
    public final void refresh() {
        AndroidUtilities.cancelRunOnUIThread(refreshTask);
        if (stopped) return;
        if (state == 1 && noPaidRequestId == 0) {
            // Renews when there is no token or it is 30 s old; one fetched at 10000 ms elapsed is
            // renewed from 40000 ms. Failing that, it renews when server time is within 5 s of a
            // nonzero expires.
            if (noPaidToken == null || SystemClock.elapsedRealtime() - noPaidTokenTime >= 30000L) {
                requestNoPaidToken(false, true);
            } else if (noPaidToken != null && noPaidToken.expires != 0 && ConnectionsManager.getInstance(accountId).getCurrentTime() >= noPaidToken.expires - 5) requestNoPaidToken(false, true);
        }
        // Temporary shares also keep a contact token, fetched when missing or expired but at most
        // once per 5 s.
        if (shareConfig.temporary && (contactToken == null || System.currentTimeMillis() / 1000 >= contactToken.expires) && SystemClock.elapsedRealtime() - contactRequestTime >= 5000L) requestContactToken();
        AndroidUtilities.runOnUIThread(refreshTask, 1000);
    }

    /**
     * Shows the noncontact paid-stars fee, or 0 with a call to B() when privacy settings aren't
     * loaded yet; start and the privacy notification call this again.
     */
    public final void updateFeeStars() {
        int accountId = this.accountId;
        TLRPC.GlobalPrivacySettings privacy = ContactsController.getInstance(accountId).X;
        long feeStars;
        if (privacy == null) {
            ContactsController.getInstance(accountId).B();
            feeStars = 0;
        } else {
            feeStars = privacy.noncontact_peers_paid_stars;
        }
        ChatThemeView view = this.chatView;
        view.setFeeStars(feeStars);
        if (feeStars <= 0 || feeApplied) return;
        feeApplied = true;
        // Goes straight to the permanent free-link state only for a non-temporary share still in
        // state 0 whose preference asks for it.
        if (shareConfig.temporary || state != 0 || !getPrefs().getBoolean("qrNoPaidPermanent", false)) return;
        state = 2;
        // The view fields get their end values, so the toggle appears on without animating.
        view.freeLinkEnabled = true;
        view.freeLinkLoading = false;
        view.freeLinkProgress = 1.0f;
        view.freeLinkAlpha = 1.0f;
        view.freeLinkScale = 1.0f;
        view.toggleChecked = true;
        view.toggleProgress = 1.0f;
        view.pressedItem = null;
        view.pressedIndex = -1;
        view.updateFreeLinkState(false);
        view.invalidate();
        // A saved token shows a link at once, before the server answers the non-revoking request
        // below.
        noPaidToken = loadNoPaidToken();
        if (noPaidToken != null) view.setFreeLink(buildNoPaidLink(noPaidToken));
        requestNoPaidToken(false, false);
    }
}
