/*
 * Keeps per-account quick translation state and decides when a message is shown translated. Each
 * of four account slots has a lazily loaded cache with three two-level dialog-to-message flag
 * sets, all accessed under lock. translatedIds holds messages the user marked and is saved with
 * translatedKeys under zg_quick_translated; pendingIds holds requests in flight, and detectingIds
 * holds queued language detection. maybeTranslate and canTranslate decide eligibility, and
 * translateMessage toggles the mark and starts a request. Results return through applyTranslation
 * or showTranslationError, and detection results through applyDetectedLanguage; messageTranslating
 * and messageTranslated tell observers when this state changes.
 */
package app.translation;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseBooleanArray;

import app.chat.MessageFilters;
import app.graphics.DrawableRenderer;
import app.history.KeptDeletedHelper;
import app.settings.Settings2;
import app.ui.callbacks.RequestCallback;

import java.util.ArrayList;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesStorage;
import org.zenlygram.android.R;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.g00;
import org.telegram.messenger.mi_2;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.uy0;

public abstract class TranslationHelper {
    /**
     * lastAccount, lastMessageId, lastGeneration and lastCheckTime key a one-entry memo of a
     * dialog's translation settings for maybeTranslate. lastMessageId holds the dialog id passed
     * there, and lastNoTranslation and lastTargetLanguage are the stored answers.
     */
    public static long lastCheckTime;
    /**
     * Starts at -1 while generation starts at 0, so the first maybeTranslate call never reuses the
     * memo. Any later change to generation forces a fresh lookup in the same way.
     */
    public static int lastGeneration = -1;
    public static long lastMessageId;
    public static boolean lastNoTranslation;
    public static String lastTargetLanguage;
    public static volatile int generation = 0;
    /**
     * getCache takes no lock itself; every caller in this class calls it while holding this lock.
     */
    public static final Object lock = new Object();
    // one cache per account slot, loaded lazily from the account preferences
    public static final DrawableRenderer[] quickTranslatedCaches = new DrawableRenderer[4];
    public static int lastAccount = -1;

    /**
     * A missing dialog gives false. setSparseFlag never stores false values, so the presence of a
     * message id is the flag itself.
     */
    public static boolean containsMessage(LongSparseArray longSparseArray, long dialogId, int messageId) {
        SparseBooleanArray sparseBooleanArray = (SparseBooleanArray) longSparseArray.get(dialogId);
        return sparseBooleanArray != null && sparseBooleanArray.get(messageId, false);
    }

    /**
     * Returns null for slots outside 0..3. On first use the saved string is split on ';',
     * malformed and duplicate keys are skipped, and translatedIds and translatedKeys are filled in
     * saved order. For example, "100:5;100:5;abc;-20:7" yields the keys 100:5 and -20:7. If
     * reading throws, the error is logged and the partly filled cache is kept anyway, so the
     * string is not read again.
     */
    public static DrawableRenderer getCache(int account) {
        if (account >= 0 && account < 4) {
            DrawableRenderer[] drawableRendererArr = quickTranslatedCaches;
            DrawableRenderer drawableRenderer = drawableRendererArr[account];
            if (drawableRenderer == null) {
                drawableRenderer = new DrawableRenderer(5);
                LongSparseArray longSparseArray = (LongSparseArray) drawableRenderer.translatedIds;
                try {
                    String string = vo.r1(account).e7.getString("zg_quick_translated", null);
                    if (!TextUtils.isEmpty(string)) {
                        for (String key : string.split(";")) {
                            long[] parsedKey = parseQuickKey(key);
                            if (parsedKey != null && !containsMessage(longSparseArray, parsedKey[0], (int) parsedKey[1])) {
                                setSparseFlag(longSparseArray, parsedKey[0], (int) parsedKey[1], true);
                                ((ArrayList) drawableRenderer.translatedKeys).add(key);
                            }
                        }
                    }
                } catch (Exception e) {
                    FileLog.g(e);
                }
                drawableRendererArr[account] = drawableRenderer;
            }
            return drawableRenderer;
        }
        return null;
    }

    public static boolean isQuickTranslated(int account, int messageId, long dialogId) {
        boolean containsMessage;
        synchronized (lock) {
            DrawableRenderer cache = getCache(account);
            containsMessage = cache != null ? containsMessage((LongSparseArray) cache.translatedIds, dialogId, messageId) : false;
        }
        return containsMessage;
    }

    /**
     * Checks pendingIds, not translatedIds, so it is true only while a quick translation request
     * for the message is in flight. It is false for slots outside 0..3, and also when nothing has
     * loaded that slot's cache yet.
     */
    public static boolean isAlreadyTranslated(MessageObject messageObject) {
        boolean translated = false;
        if (messageObject != null) {
            synchronized (lock) {
                int account = messageObject.I1;
                DrawableRenderer cache;
                // reads only an already loaded cache
                if (account >= 0 && account < 4) {
                    cache = quickTranslatedCaches[account];
                } else {
                    cache = null;
                }
                if (cache != null && containsMessage((LongSparseArray) cache.pendingIds, MessageObject.B0(messageObject.k), messageObject.f1())) {
                    translated = true;
                }
            }
            return translated;
        }
        return false;
    }

    /**
     * True only for a two-character base code starting with nb or no in any case. maybeTranslate
     * uses it so nb and no count as one language: "nb-NO" against "no" gives no translation.
     */
    public static boolean isNorwegianLanguage(int prefixLength, String language) {
        return prefixLength == 2 && (language.regionMatches(true, 0, "nb", 0, 2) || language.regionMatches(true, 0, "no", 0, 2));
    }

    /**
     * Returns true when the message should be shown translated. That is when it is marked for
     * quick translation, or when its known original language differs from the dialog's target in
     * base code. While the language is unknown it returns false after queuing detection, at most
     * once per message, through detectingIds.
     */
    public static boolean maybeTranslate(int account, MessageObject messageObject, boolean allowChannelPosts) {
        if (!Settings2.quickTranslateButton.isEnabled() || messageObject == null) {
            return false;
        }
        TLRPC.Message message = messageObject.k;
        if (message == null) {
            return false;
        }
        long dialogId = MessageObject.B0(message);
        MessagesController controller = vo.r1(account);
        g00 translator = controller.s7;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int currentGeneration = generation;
        // the dialog's translation settings are reused for 500 ms while account, dialog and generation stay the same
        if (lastAccount != account || lastMessageId != dialogId || lastGeneration != currentGeneration || elapsedRealtime < lastCheckTime || elapsedRealtime - lastCheckTime >= 500) {
            lastAccount = account;
            lastMessageId = dialogId;
            lastGeneration = currentGeneration;
            lastCheckTime = elapsedRealtime;
            // When A(dialogId) is true, the target stays null and the method returns false just
            // below.
            boolean noTranslation = translator.A(dialogId);
            lastNoTranslation = noTranslation;
            lastTargetLanguage = noTranslation ? null : translator.l(dialogId);
        }
        if (lastNoTranslation) {
            return false;
        }
        // A message marked by translateMessage counts as translated whatever its language checks
        // say, but only when its L2 is set.
        if (messageObject.L2 && isQuickTranslated(account, messageObject.f1(), dialogId)) {
            return true;
        }
        // Kept-deleted messages are never picked here. Otherwise the provider gate passes outright
        // when isGoogleTranslate() is true. When isTelegramOnly() is true it requires U6 to equal
        // "enabled" ignoring case, and in all other cases it requires F2().
        if (KeptDeletedHelper.isKeptDeletedMessage(messageObject) || (ItemFactoryAlt.isGoogleTranslate() ? false : ItemFactoryAlt.isTelegramOnly() ? !"enabled".equalsIgnoreCase(controller.U6) : !controller.F2())) {
            return false;
        }
        TLRPC.Message currentMessage = messageObject.k;
        String originalLanguage = currentMessage.originalLanguage;
        // With no original language, messages without text are skipped. Otherwise detection is
        // queued unless the detecting flag is already set, and this call returns false whatever
        // detection later finds.
        if (originalLanguage == null) {
            String text = currentMessage.message;
            if (TextUtils.isEmpty(text)) {
                return false;
            }
            long messageDialogId = MessageObject.B0(messageObject.k);
            int messageId = messageObject.f1();
            synchronized (lock) {
                DrawableRenderer cache = getCache(account);
                if (cache == null || containsMessage((LongSparseArray) cache.detectingIds, messageDialogId, messageId)) {
                    return false;
                }
                setSparseFlag((LongSparseArray) cache.detectingIds, messageDialogId, messageId, true);
            }
            // The result comes back through TranslateCallback and a mode 1 TranslateTask into
            // applyDetectedLanguage, which clears the detecting flag and posts messageTranslating.
            Utilities.d.c(new TranslateTask(text, account, messageObject, messageObject.k));
            return false;
        }
        // Public channel posts are skipped unless allowChannelPosts is true. So are und, which
        // applyDetectedLanguage stores when detection returns null, and any language contained in
        // uy0.e0().
        if (!allowChannelPosts && MessageFilters.isPublicChannelPost(messageObject) || ("und".equals(originalLanguage) || uy0.e0().contains(originalLanguage))) {
            return false;
        }
        String targetLanguage = lastTargetLanguage;
        // No target, or a target equal to the original code ignoring case, means no translation.
        if (TextUtils.isEmpty(targetLanguage) || originalLanguage.equalsIgnoreCase(targetLanguage)) {
            return false;
        }
        // compare only the base language, up to the first '-' or '_'
        int originalLength = 0;
        while (true) {
            if (originalLength >= originalLanguage.length()) {
                originalLength = originalLanguage.length();
                break;
            }
            char charAt = originalLanguage.charAt(originalLength);
            if (charAt == '-' || charAt == '_') {
                break;
            }
            originalLength++;
        }
        int targetLength = 0;
        while (true) {
            if (targetLength >= targetLanguage.length()) {
                targetLength = targetLanguage.length();
                break;
            }
            char charAt2 = targetLanguage.charAt(targetLength);
            if (charAt2 == '-' || charAt2 == '_') {
                break;
            }
            targetLength++;
        }
        // Translates only when the base codes differ and are not both Norwegian. For example,
        // en-US against en_GB gives lengths 2 and 2 with matching en, so false; zh against en
        // gives true; nb against no gives false through isNorwegianLanguage.
        return (originalLength != targetLength || !originalLanguage.regionMatches(true, 0, targetLanguage, 0, originalLength))
                && (!isNorwegianLanguage(originalLength, originalLanguage) || !isNorwegianLanguage(targetLength, targetLanguage));
    }

    /**
     * Uses the message's own I1 as the account slot, while translateMessage uses the fragment's
     * current account.
     */
    public static boolean isQuickTranslatedMessage(MessageObject messageObject) {
        if (messageObject != null && Settings2.quickTranslateButton.isEnabled()) {
            return isQuickTranslated(messageObject.I1, messageObject.f1(), MessageObject.B0(messageObject.k));
        }
        return false;
    }

    /**
     * Only public channel posts are considered. In an album only a single captioned message can
     * qualify, and it must pass canTranslate and then maybeTranslate with channel posts allowed;
     * otherwise the result is null.
     */
    public static MessageObject findTranslatableMessage(int account, MessageObject messageObject, mi_2 messageGroup) {
        if (Settings2.quickTranslateButton.isEnabled() && MessageFilters.isPublicChannelPost(messageObject)) {
            MessageObject pickSingleMessage = pickSingleMessage(messageObject, messageGroup);
            if (pickSingleMessage != null && canTranslate(account, pickSingleMessage) && maybeTranslate(account, pickSingleMessage, true)) {
                return pickSingleMessage;
            }
        }
        return null;
    }

    /**
     * Toggles quick translation. If the message is already marked, the mark and the pending flag
     * are cleared and messageTranslated is posted. Otherwise the message is marked first and the
     * translation is reused or requested.
     */
    public static void translateMessage(BaseFragment baseFragment, MessageObject messageObject) {
        if (messageObject == null || messageObject.k == null || !Settings2.quickTranslateButton.isEnabled()) {
            return;
        }
        int currentAccount = baseFragment.getCurrentAccount();
        long dialogId = MessageObject.B0(messageObject.k);
        int messageId = messageObject.f1();
        NotificationCenter notifier = wr.f(currentAccount);
        // A second tap unmarks first and then clears the pending flag. A reply that arrives later
        // finds no pending flag or mark, so neither applyTranslation nor showTranslationError
        // notifies for it.
        if (isQuickTranslated(currentAccount, messageId, dialogId)) {
            saveQuickTranslated(dialogId, currentAccount, messageId, false);
            replaceQuickFlag(dialogId, currentAccount, messageId, false);
            notifier.k(wr.messageTranslated, messageObject);
            return;
        }
        // A message that fails canTranslate, or whose dialog has A(dialogId) set, is left
        // unmarked. So is one whose dialog has no target language.
        if (!canTranslate(currentAccount, messageObject) || vo.r1(currentAccount).s7.A(dialogId)) {
            return;
        }
        String toLanguage = vo.r1(currentAccount).s7.l(dialogId);
        if (TextUtils.isEmpty(toLanguage)) {
            return;
        }
        // The mark is saved before any request, so a reused translation also counts as quick
        // translated.
        saveQuickTranslated(dialogId, currentAccount, messageId, true);
        TLRPC.Message message = messageObject.k;
        // A stored translation into the same target language is reused, and no request is sent.
        if (message.translatedText != null && TextUtils.equals(toLanguage, message.translatedToLanguage)) {
            notifier.k(wr.messageTranslated, messageObject);
            return;
        }
        // The pending flag is set before messageTranslating is posted. applyTranslation or
        // showTranslationError clears it.
        replaceQuickFlag(dialogId, currentAccount, messageId, true);
        notifier.k(wr.messageTranslating, messageObject);
        TLRPC.TL_textWithEntities tL_textWithEntities = new TLRPC.TL_textWithEntities();
        TLRPC.Message currentMessage = messageObject.k;
        tL_textWithEntities.text = currentMessage.message;
        ArrayList<TLRPC.MessageEntity> entities = currentMessage.entities;
        // A null entity list becomes an empty one. The text and entities go to RequestCallback on
        // the server path, while the other path uses only the text.
        tL_textWithEntities.entities = entities == null ? new ArrayList<>() : entities;
        MessagesController controller = vo.r1(currentAccount);
        // ItemFactoryAlt.translate is used when isGoogleTranslate() is true, or when
        // isTelegramOnly() is false and U6 equals "alternative" ignoring case. Every other case
        // sends messages.translateText for this message id to the server.
        if (!ItemFactoryAlt.isGoogleTranslate() && (ItemFactoryAlt.isTelegramOnly() || !"alternative".equalsIgnoreCase(controller.U6))) {
            long peerDialogId = MessageObject.B0(messageObject.k);
            TLRPC.InputPeer inputPeer = vo.r1(currentAccount).i1(peerDialogId);
            // Without a usable peer no request is built. showTranslationError clears the pending
            // flag and the mark set just above, and posts both events.
            if (inputPeer instanceof TLRPC.TL_inputPeerEmpty) {
                showTranslationError(currentAccount, messageObject, R.string.TranslateMessageFailed, null);
                return;
            }
            TLRPC.TL_messages_translateText tL_messages_translateText = new TLRPC.TL_messages_translateText();
            tL_messages_translateText.flags |= 1;
            tL_messages_translateText.peer = inputPeer;
            tL_messages_translateText.id.add(Integer.valueOf(messageObject.f1()));
            tL_messages_translateText.to_lang = g00.C(toLanguage);
            // The request field gets g00.C(toLanguage), while RequestCallback receives toLanguage
            // unchanged along with the original text and entities.
            ConnectionsManager.getInstance(currentAccount).sendRequest(tL_messages_translateText, new RequestCallback(currentAccount, messageObject, tL_textWithEntities, toLanguage, 1));
            return;
        }
        long requestDialogId = MessageObject.B0(messageObject.k);
        String text = tL_textWithEntities.text;
        ResponseCallback responseCallback = new ResponseCallback(currentAccount, toLanguage, messageObject);
        NotifyTask notifyTask = new NotifyTask(currentAccount, 0, messageObject);
        // ResponseCallback mode 0 handles the result. NotifyTask mode 0 is handed over as well
        // and, when run, undoes the pending state only if it is still set.
        ItemFactoryAlt.translate(new TranslateRequest(currentAccount, requestDialogId, false, responseCallback, notifyTask), text, toLanguage);
    }

    /**
     * Clears the pending flag and stores the translation. messageTranslated is posted only if the
     * message was pending or marked, so other stored translations cause no quick-translate
     * notification.
     */
    public static void applyTranslation(int account, MessageObject messageObject, TLRPC.TL_textWithEntities translatedText, String translatedToLanguage) {
        long dialogId = MessageObject.B0(messageObject.k);
        int messageId = messageObject.f1();
        // The flag is read and cleared before storing, so a second result for the same message
        // finds no pending flag.
        boolean wasPending = replaceQuickFlag(dialogId, account, messageId, false);
        TLRPC.Message message = messageObject.k;
        message.translatedText = translatedText;
        message.translatedToLanguage = translatedToLanguage;
        MessagesStorage.a0(account).X1(dialogId, messageObject.k);
        if (wasPending || isQuickTranslated(account, messageId, dialogId)) {
            wr.f(account).k(wr.messageTranslated, messageObject);
        }
    }

    /**
     * The detecting flag is cleared first, so detection can be queued again later. A language
     * already set on the message is kept. A null result is stored as "und", and messageTranslating
     * is posted in every case.
     */
    public static void applyDetectedLanguage(int account, MessageObject messageObject, TLRPC.Message message, String language) {
        long dialogId = MessageObject.B0(messageObject.k);
        synchronized (lock) {
            DrawableRenderer cache = getCache(account);
            if (cache != null) {
                setSparseFlag((LongSparseArray) cache.detectingIds, dialogId, messageObject.f1(), false);
            }
        }
        if (message.originalLanguage == null) {
            if (language == null) {
                language = "und";
            }
            message.originalLanguage = language;
            MessagesStorage.a0(account).X1(dialogId, message);
        }
        wr.f(account).k(wr.messageTranslating, messageObject);
    }

    /**
     * Acts only if the message was pending, so a request cancelled by a second tap, or one already
     * answered, shows no error. errorText, when given, replaces the resource string.
     */
    public static void showTranslationError(int account, MessageObject messageObject, int errorResId, String errorText) {
        long dialogId = MessageObject.B0(messageObject.k);
        int messageId = messageObject.f1();
        if (replaceQuickFlag(dialogId, account, messageId, false)) {
            saveQuickTranslated(dialogId, account, messageId, false);
            NotificationCenter notifier = wr.f(account);
            notifier.k(wr.messageTranslated, messageObject);
            notifier.k(wr.messageTranslating, messageObject);
            ItemFactoryAlt.showError(errorText == null ? LocaleController.N0(errorResId, null) : errorText);
        }
    }

    // keys have the form "dialogId:messageId"
    public static long[] parseQuickKey(String key) {
        if (key == null) {
            return null;
        }
        int indexOf = key.indexOf(58);
        // A separator at the start or end is rejected, for example ":5" and "100:", and a missing
        // separator gives -1 and is rejected too. The message part is parsed as int, so a value
        // outside int range, or extra separators as in "1:2:3", returns null through
        // NumberFormatException.
        if (indexOf <= 0 || indexOf == key.length() - 1) {
            return null;
        }
        try {
            return new long[]{Long.parseLong(key.substring(0, indexOf)), Integer.parseInt(key.substring(indexOf + 1))};
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    /**
     * Clearing removes the message id and then drops the dialog's inner array once it is empty, so
     * the maps hold only true entries.
     */
    public static void setSparseFlag(LongSparseArray longSparseArray, long dialogId, int messageId, boolean set) {
        SparseBooleanArray sparseBooleanArray = (SparseBooleanArray) longSparseArray.get(dialogId);
        if (set) {
            if (sparseBooleanArray == null) {
                sparseBooleanArray = new SparseBooleanArray();
                longSparseArray.put(dialogId, sparseBooleanArray);
            }
            sparseBooleanArray.put(messageId, true);
        } else if (sparseBooleanArray != null) {
            sparseBooleanArray.delete(messageId);
            if (sparseBooleanArray.size() == 0) {
                longSparseArray.remove(dialogId);
            }
        }
    }

    // sets the pending flag and returns its previous value
    public static boolean replaceQuickFlag(long dialogId, int account, int messageId, boolean pending) {
        synchronized (lock) {
            DrawableRenderer cache = getCache(account);
            // Slots outside 0..3 record nothing and report false.
            if (cache != null) {
                boolean containsMessage = containsMessage((LongSparseArray) cache.pendingIds, dialogId, messageId);
                setSparseFlag((LongSparseArray) cache.pendingIds, dialogId, messageId, pending);
                return containsMessage;
            }
        }
        return false;
    }

    public static void saveQuickTranslated(long dialogId, int account, int messageId, boolean translated) {
        synchronized (lock) {
            DrawableRenderer cache = getCache(account);
            if (cache == null) {
                return;
            }
            // Saving a state that is already present returns at once. This keeps translatedKeys
            // free of duplicates and skips rewriting the preferences.
            if (containsMessage((LongSparseArray) cache.translatedIds, dialogId, messageId) == translated) {
                return;
            }
            String key = dialogId + ":" + messageId;
            if (translated) {
                setSparseFlag((LongSparseArray) cache.translatedIds, dialogId, messageId, true);
                ((ArrayList) cache.translatedKeys).add(key);
                // keep only the 500 most recent entries
                while (((ArrayList) cache.translatedKeys).size() > 500) {
                    // Example: adding the 501st key removes the oldest key at index 0 and clears
                    // its flag, so translatedIds and translatedKeys stay in step.
                    String oldestKey = (String) ((ArrayList) cache.translatedKeys).remove(0);
                    long[] parsedKey = parseQuickKey(oldestKey);
                    if (parsedKey != null) {
                        setSparseFlag((LongSparseArray) cache.translatedIds, parsedKey[0], (int) parsedKey[1], false);
                    }
                }
            } else {
                // Unmarking also removes the key from translatedKeys by value.
                setSparseFlag((LongSparseArray) cache.translatedIds, dialogId, messageId, false);
                ((ArrayList) cache.translatedKeys).remove(key);
            }
            // The whole list is rewritten, joined with ';', in the same order and under the same
            // key that getCache reads back.
            vo.r1(account).e7.edit().putString("zg_quick_translated", TextUtils.join(";", (ArrayList) cache.translatedKeys)).apply();
        }
    }

    // returns the only captioned message of an album, or null when there are several
    public static MessageObject pickSingleMessage(MessageObject messageObject, mi_2 messageGroup) {
        int size;
        // No group, a group with i set, or fewer than two members returns the message itself. For
        // example, an album of three where only the second item has non-empty z returns the second
        // item; two captioned items return null, and so does none.
        if (messageGroup == null || messageGroup.i || (size = messageGroup.d.size()) < 2) {
            return messageObject;
        }
        MessageObject captionedMessage = null;
        for (int index = 0; index < size; index++) {
            MessageObject item = (MessageObject) messageGroup.d.get(index);
            if (item != null) {
                CharSequence charSequence = item.z;
                if (!TextUtils.isEmpty(charSequence)) {
                    if (captionedMessage != null) {
                        return null;
                    }
                    captionedMessage = item;
                }
            }
        }
        return captionedMessage;
    }

    public static boolean canTranslate(int account, MessageObject messageObject) {
        TLRPC.Message message;
        // Rejects null messages, non-positive ids, messages with a service action, and any message
        // failing the other listed MessageObject checks.
        if (messageObject == null || (message = messageObject.k) == null || messageObject.R3() || messageObject.f1() <= 0 || messageObject.t4() || messageObject.p1 || messageObject.T != 0 || MessageObject.d4(messageObject.k) || messageObject.i2 || messageObject.k.action != null) {
            return false;
        }
        // Kept-deleted messages pass only while they are already marked for quick translation.
        if (KeptDeletedHelper.isKeptDeletedMessage(messageObject)) {
            return isQuickTranslated(account, messageObject.f1(), MessageObject.B0(messageObject.k));
        }
        // Otherwise a message needs text, g00.x accepting it, a type other than 17, 36, 19, 2 or
        // 5, and no rich_message. Dialogs where DialogObject.C or z2 holds, and noforwards
        // messages, are then excluded.
        if (!TextUtils.isEmpty(messageObject.k.message) && g00.x(messageObject)) {
            int type = messageObject.D;
            if (type != 17 && type != 36 && type != 19 && type != 2 && type != 5 && messageObject.k.rich_message == null) {
                long dialogId = MessageObject.B0(message);
                return (DialogObject.C(dialogId) || messageObject.k.noforwards || vo.r1(account).z2(dialogId)) ? false : true;
            }
            return false;
        }
        return false;
    }
}
