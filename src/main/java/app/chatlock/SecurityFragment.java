/*
 * Builds the rows of a chat-lock settings list and handles taps on them. a0 reads the account's
 * lock state, keeps ids whose cached value is zero and orders them by chat title. It then picks
 * one screen mode from the state and expands it into LockItem descriptors, which a second switch
 * turns into d31 rows. dialogIds is shared state: a0 fills it with chat row ids, and c0 reads it
 * back to tell chat rows from setting rows. The fragment adds itself to ChatLockStore.listeners in
 * createView and removes itself in onFragmentDestroy; updates and onResume both call a.f3.O(true)
 * when a is set.
 */
package app.chatlock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.consent.ApiCodes;
import app.consent.Versioned;
import app.passcode.LockBiometrics;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.tasks4.ProtocolStrings;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.status.AccountStatusMapper;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.zenlygram.android.R;

public final class SecurityFragment extends t31 implements UpdateListener, Versioned {

    /**
     * Maps a chat row's id (Integer, 1000 and up) to its dialog id (Long). It is emptied at the
     * start of every a0, so ids from an earlier build never reach c0.
     */
    public final HashMap dialogIds = new HashMap();

    @Override public final int getVersion() {
        return 18;
    }

    /**
     * Runs in a fixed order: filter and sort the ids, choose the mode, build descriptors, then
     * convert them to rows. names and noLocks, computed early, are read again inside the row
     * switch.
     */
    @Override public final void a0(ArrayList items, r31 adapter) {
        dialogIds.clear();
        ChatLockState state = ChatPickerDialogs.buildDialogsState(this.currentAccount);
        ArrayList unlocked = new ArrayList();
        for (final long id : state.dialogIds) {
            // An id is dropped if it equals state.lastTime or is already in selectedKeys. Of the
            // rest, only ids whose cache entry exists and is exactly 0 are kept, so an id missing
            // from the cache is skipped.
            if (id == state.lastTime) continue;
            if (state.selectedKeys.contains(id)) continue;
            final Long cached = (Long) state.cache.get(id);
            if (cached != null && cached.longValue() == 0L) unlocked.add(id);
        }
        final long[] sorted = new long[unlocked.size()];
        for (int i = 0; i < sorted.length; i++) sorted[i] = ((Long) unlocked.get(i)).longValue();
        // This numeric order only sets the order in which titles are fetched. The order shown
        // comes from the NameComparator sort below, which falls back to id order on ties.
        Arrays.sort(sorted);
        final HashMap names = new HashMap();
        for (final long id : sorted) {
            final String name = ChatLockDialogs.getChatTitle(this.currentAccount, id);
            // A chat with a null title gets no entry, so NameComparator puts it after all named
            // chats, and its row shows the fallback string used in case 9.
            if (name != null) names.put(id, name.toString());
        }
        final java.util.Locale locale = org.telegram.messenger.LocaleController.F0().y;
        // Uses the locale held in LocaleController.F0().y and falls back to the JVM default when
        // that is null.
        final Collator collator = Collator.getInstance(locale != null ? locale : java.util.Locale.getDefault());
        // SECONDARY strength ignores case but not accents: "anna" and "Anna" tie and are then
        // ordered by id, while "Ánna" and "Anna" differ.
        collator.setStrength(Collator.SECONDARY);
        // Arrays.sort with a Comparator works only on object arrays, which is why the ids are
        // boxed before the sort and unboxed after it.
        final Long[] boxed = new Long[sorted.length];
        for (int i = 0; i < sorted.length; i++) boxed[i] = sorted[i];
        Arrays.sort(boxed, new NameComparator(names, collator));
        final long[] ordered = new long[sorted.length];
        for (int i = 0; i < sorted.length; i++) ordered[i] = boxed[i].longValue();
        final ArrayList<LockItem> statuses = new ArrayList<>();
        int ui;
        // The checks run in priority order. dirty wins over everything, then state.state is
        // checked, and only then whether any dialog ids exist.
        if (state.dirty) ui = 4;
        else if (AccountStatusMapper.ordinal(state.state) == 0) ui = 2;
        else if (AccountStatusMapper.ordinal(state.state) == 2) ui = 5;
        else if (state.dialogIds.length == 0) ui = 1;
        else ui = 3;
        // The switch uses AccountStatusMapper.ordinal(ui), not ui itself, so the case labels are
        // the mapper's values. A value with no matching case adds no descriptors.
        switch (AccountStatusMapper.ordinal(ui)) {
            case 1:
                statuses.add(LockItem.ofType(3));
                statuses.add(LockItem.ofType(4));
                // This descriptor is added only when state.hidden is true; the one after it is
                // always added and carries hidden itself.
                if (state.hidden) statuses.add(new LockItem(5, 0, 0L, state.enabled, false));
                statuses.add(new LockItem(6, 0, 0L, state.hidden, false));
                // Receives the title-sorted ids, so the chat descriptors follow the order built
                // above.
                ChatLockHelper.addLockedChats(statuses, state, ordered);
                statuses.add(LockItem.ofType(13));
                statuses.add(LockItem.ofType(14));
                break;
            case 2:
                statuses.add(LockItem.ofType(3));
                statuses.add(LockItem.ofType(7));
                statuses.add(LockItem.ofType(8));
                ChatLockHelper.addLockedChats(statuses, state, ordered);
                statuses.add(new LockItem(15, 0, 0L, state.muted, false));
                // These two descriptors are built from opposite values of state.muted.
                statuses.add(new LockItem(16, 0, 0L, false, !state.muted));
                break;
            case 3:
                statuses.add(new LockItem(17, state.retries, 0L, false, false));
                statuses.add(new LockItem(18, 0, 0L, state.muted, false));
                statuses.add(new LockItem(19, 0, 0L, state.muted, false));
                // The last descriptor of this mode appears only while state.muted is false.
                if (!state.muted) statuses.add(LockItem.ofType(20));
                break;
            case 4:
                statuses.add(LockItem.ofType(21));
                break;
            case 0:
                statuses.add(LockItem.ofType(1));
                statuses.add(LockItem.ofType(2));
                break;
        }
        // Computed once for the whole loop; case 11 adds an extra string to its title when at
        // least one key is selected.
        final boolean noLocks = state.selectedKeys.isEmpty();
        for (final LockItem item : statuses) {
            final int t = item.type;
            final boolean sw = item.selected;
            final long key = item.peerId;
            final boolean mk = item.enabled;
            // Setting rows get id ordinal + 1. Ordinal 4 becomes id 5, and c0 gets index 4 back by
            // subtracting one. Id 0 is never produced, and c0 rejects it.
            final int id = AccountStatusMapper.ordinal(t) + 1;
            switch (AccountStatusMapper.ordinal(t)) {
                case 0: {
                    final d31 entry = d31.c(id, R.drawable.msg_secret, org.telegram.messenger.LocaleController.N0(2131742620, null));
                    entry.q = true;
                    items.add(entry);
                    break;
                }
                case 1:
                    items.add(d31.C(org.telegram.messenger.LocaleController.N0(2131742638, null)));
                    break;
                case 2:
                    ProtocolStrings.addStringItem(2131742646, null, items);
                    break;
                case 3:
                    items.add(d31.c(id, R.drawable.msg_pin_code, org.telegram.messenger.LocaleController.N0(2131742663, null)));
                    break;
                case 4: {
                    final d31 entry = d31.i(id, org.telegram.messenger.LocaleController.N0(2131742649, null));
                    entry.L(mk);
                    items.add(entry);
                    break;
                }
                case 5:
                    // With mk set, two strings are joined with a blank line between them;
                    // otherwise only the second string is shown.
                    items.add(d31.C(mk ? TextUtils.concat(org.telegram.messenger.LocaleController.N0(2131742648, null), "\n\n", org.telegram.messenger.LocaleController.N0(2131742647, null)) : org.telegram.messenger.LocaleController.N0(2131742647, null)));
                    break;
                case 6: {
                    final d31 entry = d31.c(id, R.drawable.msg_pin_code, org.telegram.messenger.LocaleController.N0(2131742655, null));
                    entry.q = true;
                    items.add(entry);
                    break;
                }
                case 7:
                    items.add(d31.C(org.telegram.messenger.LocaleController.N0(2131742656, null)));
                    break;
                case 8:
                    ProtocolStrings.addStringItem(2131742650, null, items);
                    break;
                case 9: {
                    // chat rows get ids from 1000 upward; clicks map them back to the dialog id
                    final int rowId = dialogIds.size() + 1000;
                    // Because the map was cleared at the start of a0, the first chat row gets
                    // 1000, the second 1001, and so on. A key that appears twice still gets two
                    // distinct row ids.
                    dialogIds.put(rowId, key);
                    final CharSequence chatName = (CharSequence) names.get(key);
                    // The subtitle is one of two strings, chosen by whether
                    // ChatLockStore.getChatMetaFlags returns zero for this chat.
                    final String muteInfo = org.telegram.messenger.LocaleController.N0(ChatLockStore.getChatMetaFlags(key) == 0 ? 2131742651 : 2131742652, null);
                    items.add(d31.d(rowId, R.drawable.msg_secret, chatName != null ? chatName : org.telegram.messenger.LocaleController.N0(2131742534, null), muteInfo));
                    break;
                }
                case 10: {
                    final d31 entry = d31.c(id, R.drawable.msg_add, org.telegram.messenger.LocaleController.N0(2131742668, null));
                    entry.q = true;
                    items.add(entry);
                    break;
                }
                case 11: {
                    // The title has up to three parts: a base string picked by sw, a suffix when
                    // noLocks is false, and a second suffix when item.extra is nonzero.
                    CharSequence lockOpenTitle = org.telegram.messenger.LocaleController.N0(sw ? 2131742657 : 2131742653, null);
                    if (!noLocks) lockOpenTitle = TextUtils.concat(lockOpenTitle, " ", org.telegram.messenger.LocaleController.N0(2131742616, null));
                    if (item.extra != 0) lockOpenTitle = TextUtils.concat(lockOpenTitle, " ", org.telegram.messenger.LocaleController.N0(2131742637, null));
                    items.add(d31.C(lockOpenTitle));
                    break;
                }
                case 12: {
                    final d31 entry = d31.c(id, R.drawable.msg_delete, org.telegram.messenger.LocaleController.N0(2131742508, null));
                    entry.r = true;
                    items.add(entry);
                    break;
                }
                case 13:
                    items.add(d31.C(org.telegram.messenger.LocaleController.N0(2131742622, null)));
                    break;
                case 14: {
                    final d31 entry = d31.c(id, R.drawable.msg_delete, org.telegram.messenger.LocaleController.N0(2131742508, null));
                    entry.r = true;
                    // c0 checks g in its case 14 and ignores the tap when it is false, so this
                    // flag comes from the descriptor's enabled value.
                    entry.g = mk;
                    items.add(entry);
                    break;
                }
                case 15:
                    // Same pattern as case 5: with sw set, a second string follows after a blank
                    // line.
                    items.add(d31.C(sw ? TextUtils.concat(org.telegram.messenger.LocaleController.N0(2131742654, null), "\n\n", org.telegram.messenger.LocaleController.N0(2131742516, null)) : org.telegram.messenger.LocaleController.N0(2131742654, null)));
                    break;
                // Cases 16 and 20 each add two rows, a d31.u row followed by a d31.C row.
                case 16:
                    items.add(d31.u(org.telegram.messenger.LocaleController.N0(2131742531, null)));
                    items.add(d31.C(TextUtils.concat(org.telegram.messenger.LocaleController.N0(2131742532, null), "\n\n", org.telegram.messenger.LocaleController.N0(2131742343, null))));
                    break;
                case 17: {
                    final d31 entry = d31.c(id, R.drawable.msg_pin_code, org.telegram.messenger.LocaleController.N0(2131742509, null));
                    entry.q = true;
                    items.add(entry);
                    break;
                }
                case 18: {
                    final d31 entry = d31.c(id, R.drawable.msg_delete, org.telegram.messenger.LocaleController.N0(2131742508, null));
                    entry.r = true;
                    items.add(entry);
                    break;
                }
                case 19:
                    items.add(d31.C(org.telegram.messenger.LocaleController.N0(2131742507, null)));
                    break;
                case 20:
                    items.add(d31.u(org.telegram.messenger.LocaleController.N0(2131742617, null)));
                    items.add(d31.C(org.telegram.messenger.LocaleController.N0(2131742618, null)));
                    break;
            }
        }
        // The isEmpty check keeps itemFromEnd off an empty list. A d31.C(null) row is added unless
        // r31.K accepts the a value of the item that itemFromEnd(1, items) returns.
        if (!items.isEmpty() && !r31.K(((d31) ApiCodes.itemFromEnd(1, items)).a)) items.add(d31.C(null));
    }

    @Override public final CharSequence b0() {
        return org.telegram.messenger.LocaleController.N0(2131742628, null);
    }

    /**
     * Chat rows are checked first: a row id found in dialogIds opens PasscodeSettingsFragment for
     * that dialog, and nothing else runs.
     */
    @Override public final void c0(d31 item, View view) {
        boolean sw;
        int masterId;

        final Long chatId = (Long) dialogIds.get(item.d);
        if (chatId != null) {
            presentFragment(new PasscodeSettingsFragment(chatId));
            return;
        }
        // Undoes the id + 1 mapping from a0. Ids outside 1..values(21).length are ignored,
        // including a 1000+ id that is not in dialogIds.
        masterId = item.d - 1;
        if (masterId < 0 || masterId >= AccountStatusMapper.values(21).length) return;

        // One DeferredRunnable serves the whole tap. Most branches pass it to a dialog or
        // callback; only case 4 with sw set runs it directly.
        final DeferredRunnable refresh = new DeferredRunnable(this, 1);

        // sw is the tapped row's e field, and only case 4 reads it.
        sw = item.e;
        switch (AccountStatusMapper.ordinal(AccountStatusMapper.values(21)[masterId])) {
            case 4:
                final android.app.Activity activity = getParentActivity();
                if (activity == null) return;
                // Nothing happens unless LockThrottle.hasMaster() is true. With sw set, the flag
                // is cleared and refresh runs at once; otherwise a dialog built around
                // ChatLockStep is shown first.
                if (LockThrottle.hasMaster()) {
                    if (sw) {
                        LockThrottle.setMasterFlag(false);
                        refresh.run();
                    } else {
                        PasscodeDialog.show(activity, ChatPickerDialogs.createSettingsDialog(this, 2131742642, new ChatLockStep(this, refresh, 1)));
                    }
                }
                break;
            // Cases 18 and 17 both open the same passcode setup with the shared refresh.
            case 18:
                ChatLockDialogs.showPasscodeSetup(this, refresh);
                break;
            case 3:
                final android.app.Activity activity2 = getParentActivity();
                if (activity2 == null) return;
                if (LockThrottle.hasMaster()) {
                    PasscodeDialog.show(activity2, ChatPickerDialogs.createSettingsDialog(this, 2131742643, new ChatLockStep(refresh, this, 0)));
                }
                break;
            case 17:
                ChatLockDialogs.showPasscodeSetup(this, refresh);
                break;
            case 10:
                ChatPickerDialogs.openChatSelector(this);
                break;
            case 6:
                ChatPickerDialogs.showLockTypeDialog(3, new ChatLockTask(this, refresh, true), this);
                break;
            case 14:
                // a0 sets g only on the row from its own case 14, taken from the descriptor's
                // enabled flag; with g false this tap does nothing.
                if (!item.g) break;
                final android.app.Activity activity3 = getParentActivity();
                // The biometric prompt runs only with an attached activity and when
                // LockBiometrics.isAvailable() is true; otherwise the tap is silently ignored.
                if (activity3 == null || !LockBiometrics.isAvailable()) break;
                LockBiometrics.authenticate(activity3, org.telegram.messenger.LocaleController.N0(2131742621, null), false, new ChatLockSetup(refresh, this));
                break;
            case 12:
                if (getParentActivity() == null) break;
                final Object lock = ChatLockStore.LOCK;
                if (!LockThrottle.hasMaster()) break;
                // A confirmation dialog: the button given ChatLockSetup carries the action and the
                // refresh, while the other button has a null listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                builder.a.R = org.telegram.messenger.LocaleController.N0(2131742082, null);
                builder.a.T = org.telegram.messenger.LocaleController.N0(2131742083, null);
                builder.h(org.telegram.messenger.LocaleController.N0(2131752589, null), null);
                builder.k(org.telegram.messenger.LocaleController.N0(2131742084, null), new ChatLockSetup(this, refresh));
                builder.d(-1);
                builder.p();
                break;
            case 0:
                ChatPickerDialogs.showLockTypeDialog(1, new ChatLockTask(this, refresh, false), this);
                break;
        }
    }

    @Override public final View createView(Context context) {
        final View v = super.createView(context);
        // The contains check keeps a repeated createView from registering the fragment twice.
        if (!ChatLockStore.listeners.contains(this)) ChatLockStore.listeners.add(this);
        return v;
    }

    @Override public final boolean d0(d31 item, View view) {
        return false;
    }

    /**
     * Both arrays are ignored; any change leads to the same call that onResume makes.
     */
    @Override public final void onChatsUpdated(long[] added, long[] removed) {
        if (this.a != null) this.a.f3.O(true);
    }

    @Override public final void onFragmentDestroy() {
        // Unregisters before the superclass teardown, which pairs with the add in createView.
        ChatLockStore.listeners.remove(this);
        super.onFragmentDestroy();
    }

    @Override public final void onResume() {
        super.onResume();
        if (this.a != null) this.a.f3.O(true);
    }
}
