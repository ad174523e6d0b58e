/*
 * Builds up to four extra profile rows (identifier, data center with an optional country, chat
 * creation date and user registration date), each only when its setting is on, and maps them to
 * adapter positions. fillChatInfo or fillUserInfo writes rows into fixed slots 0 to 3 and then
 * calls compactRows, which gives the present slots consecutive positions from the caller's start
 * index and returns the next free one. bindRow later turns a position back into a slot through
 * findRowIndex. The creation date comes from ChannelDates, which may answer 0 while a lookup is
 * pending; rowTracker is registered as that lookup's waiter.
 */
package app.chatinfo2;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;

import app.settings.Settings2;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.TextDetailCell;
import org.telegram.ui.Components.ImageOptions;
import org.telegram.ui.ProfileActivity;

import callbacks.BatchSender;

// ============ InfoRows ============

/**
 * Holds up to 4 extra profile info rows (ID / DC-Country / Creation date /
 * Registration date), their list positions and the last shown value of each row.
 */
public final class InfoRows {
    // Current rows data
    public final ImageOptions[] rows = new ImageOptions[4];

    // List position of each row, -1 when the row is hidden
    public final int[] rowIds = new int[4];

    // Track row data changes
    public final String[] rowValues = new String[4];
    /**
     * Bit 0 of each entry flips every time the slot's text changes after its first recorded value.
     */
    public final int[] rowFlags = new int[4];

    /**
     * Passed to ChannelDates.getChatDate as the waiter, so a pending creation date request holds a
     * reference to this instance's tracker.
     */
    public final BatchSender rowTracker = new BatchSender(this, 4);
    public WeakReference<ProfileActivity> activityRef;

    /**
     * Every slot starts hidden; -1 can never be matched by findRowIndex, because it rejects
     * negative positions first.
     */
    public InfoRows() {
        Arrays.fill(rowIds, -1);
    }

    // ---------- shared helpers ----------

    public final int compactRows(int startFrom) {
        // Positions are handed out in slot order, skipping empty slots. With startFrom 10 and only
        // slots 0 and 2 filled, rowIds becomes 10, -1, 11, -1 and 12 is returned. Present slots
        // also have their text compared with the last seen value.
        int currentIndex = startFrom;
        for (int i = 0; i < 4; i++) {
            boolean isRowPresent = rows[i] != null;
            rowIds[i] = isRowPresent ? currentIndex++ : -1;

            if (isRowPresent) {
                String newVal = String.valueOf(rows[i].text);
                if (rowValues[i] == null || !rowValues[i].equals(newVal)) {
                    // The first value of a slot is only recorded. Each later change toggles the
                    // flag, so two changes bring it back to its earlier state.
                    if (rowValues[i] != null) rowFlags[i] ^= 1;
                    rowValues[i] = newVal;
                }
            }
        }
        return currentIndex;
    }

    public final void bindRow(TextDetailCell view, int pos) {
        if (view == null) return;
        // A position that maps to no slot, or to a slot emptied since, blanks the cell instead of
        // leaving stale text in it.
        int idx = findRowIndex(pos);
        ImageOptions r = idx >= 0 ? rows[idx] : null;
        if (r == null) {
            view.setTextAndValue("", "", false);
        } else {
            view.setTextAndValue((CharSequence) r.text, (String) r.value, false);
            view.setContentDescriptionValueFirst(true);
        }
    }

    // ---------- Chat (group / channel) detail ----------

    public final int fillChatInfo(ProfileActivity activity, int startIndex,
                                  int accountId, TLRPC.Chat chat, TLRPC.ChatFull info) {
        activityRef = new WeakReference<>(activity);
        if (chat == null || chat.id == 0) return startIndex;
        // Full info that belongs to a different chat is dropped, so the DC and date lookups below
        // use only the Chat object and the caches.
        if (info != null && info.id != 0 && info.id != chat.id) info = null;

        // Each row sits in its own try block, so a failure is logged and skips only that row.
        if (Settings2.showProfileId.get()) try {
            // Channels show the id with a -100 prefix, so chat 1234 shows as -1001234; basic chats
            // show the bare id.
            String id = ChatObject.isChannel(chat) ? "-100" + chat.id : String.valueOf(chat.id);
            // The leading U+200E left-to-right mark keeps the minus sign and the digits in order
            // in right-to-left layouts; the third argument carries the id without the mark.
            rows[0] = new ImageOptions("\u200E" + id, "ID", id, 0x1B);
        } catch (Throwable e) {
            FileLog.error(e);
        }

        if (Settings2.showDC.get()) try {
            int dc;
            // The chat's own photo wins. The full info photo is used only when the first has no
            // positive dc_id, and 0 is passed when neither has one.
            if (chat.photo != null && !(chat.photo instanceof TLRPC.TL_chatPhotoEmpty) && chat.photo.dc_id > 0) dc = chat.photo.dc_id;
            else if (info != null && info.chat_photo != null && !(info.chat_photo instanceof TLRPC.TL_photoEmpty) && info.chat_photo.dc_id > 0) dc = info.chat_photo.dc_id;
            else dc = 0;
            rows[1] = IndexedKey.buildDcRow(dc, null);
        } catch (Throwable e) {
            FileLog.error(e);
        }

        if (Settings2.showCreationDate.get()) try {
            // A result of 0 means the date is unknown or still being requested, and slot 2 is then
            // not assigned.
            int day = ChannelDates.getChatDate(accountId, chat, info, rowTracker);
            if (day > 0) {
                // Seconds are widened to long before multiplying, because 1,700,000,000 seconds
                // times 1000 is far outside the int range.
                String date = LocaleController.getInstance().getDateFormatter()
                        .format(day * 1000L);
                rows[2] = new ImageOptions(date, LocaleController.getString(2131742158, null), date, 0x1B);
            }
        } catch (Throwable e) {
            FileLog.error(e);
        }

        // Slots this method does not assign, such as slot 3, keep their earlier contents until
        // reset().
        return compactRows(startIndex);
    }

    // ---------- User profile ----------

    public final int fillUserInfo(ProfileActivity activity, int startIndex,
                                  int accountId, long userId,
                                  TLRPC.UserFull userInfo) {
        activityRef = new WeakReference<>(activity);
        if (userId == 0) return startIndex;
        TLRPC.User user = AccountHub.getInstance(accountId).getUser(userId);
        if (userInfo != null && userInfo.id != 0 && userInfo.id != userId) userInfo = null;
        if (Settings2.showProfileId.get()) try {
            String id = String.valueOf(userId);
            rows[0] = new ImageOptions("\u200E" + id, "ID", id, 0x1B);
        } catch (Throwable e) {
            FileLog.error(e);
        }

        if (Settings2.showDC.get()) try {
            int dc = 0;
            // For the logged-in user, the connection's current data center is tried first.
            // Otherwise, or when that id is not positive, the photo data centers are tried in
            // order: the full profile photo, then the user's photo unless it is personal, then the
            // fallback photo.
            if (userId == AccountInstance.getInstance(accountId).getClientUserId()) {
                int cur = ConnectionsManager.getInstance(accountId).getCurrentDatacenterId();
                if (cur > 0) dc = cur;
            }
            if (dc == 0 && userInfo != null && userInfo.profile_photo != null && !(userInfo.profile_photo instanceof TLRPC.TL_photoEmpty) && userInfo.profile_photo.dc_id > 0) {
                dc = userInfo.profile_photo.dc_id;
            }
            if (dc == 0 && user != null && user.photo != null && !(user.photo instanceof TLRPC.TL_userProfilePhotoEmpty) && !user.photo.personal) {
                if (user.photo.dc_id > 0) dc = user.photo.dc_id;
            }
            if (dc == 0 && userInfo != null && userInfo.fallback_photo != null && !(userInfo.fallback_photo instanceof TLRPC.TL_photoEmpty) && userInfo.fallback_photo.dc_id > 0) {
                dc = userInfo.fallback_photo.dc_id;
            }
            String country = null;
            if (userInfo != null && userInfo.settings != null && !TextUtils.isEmpty(userInfo.settings.phone_country)) {
                // Only a two-letter code is kept after trimming and upper-casing, so " us "
                // becomes "US"; an empty or longer value leaves country null.
                String code = userInfo.settings.phone_country.trim().toUpperCase(Locale.US);
                if (code.length() == 2) country = code;
            }
            rows[1] = IndexedKey.buildDcRow(dc, country);
        } catch (Throwable e) {
            FileLog.error(e);
        }

        if (Settings2.showRegDate.get()) try {
            // userInfo may be null here. Whatever buildRegDateRow returns is stored, and a null
            // result leaves the row hidden in compactRows.
            rows[3] = IndexedKey.buildRegDateRow(userInfo);
        } catch (Throwable e) {
            FileLog.error(e);
        }

        return compactRows(startIndex);
    }

    // ---------- utilities ----------
    public final int findRowIndex(int position) {
        if (position < 0) return -1;
        // A linear scan over the four slots; the first slot holding that position wins.
        for (int i = 0; i < 4; i++) if (rowIds[i] == position) return i;
        return -1;
    }

    public final void reset() {
        // rowValues and rowFlags are kept, so the next compactRows still compares new texts
        // against those shown before the reset.
        Arrays.fill(rowIds, -1);
        Arrays.fill(rows, null);
    }
}
