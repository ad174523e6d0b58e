/*
 * Covers a fragment that shows a restricted dialog with a passcode overlay, and removes the
 * overlay when access is granted. Each gate registers itself with ContentRestrictionManager under
 * its account/dialog key, both as a result callback and as a timestamped listener. Access answers
 * then arrive through onResult, or are pulled by refresh, and switch the gate between lock and
 * unlock. lock shows the overlay and suspends the fragment; unlock hides it and restarts sensors
 * and notification work. Static weak maps keyed by fragment let static helpers find a fragment's
 * gate without keeping the fragment alive. The overlay only exists after attach runs on a view;
 * before that, lock just sets the locked flag.
 */
package app.chatlock;

import android.graphics.Canvas;
import android.os.BaseBundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

import delegate.RetryRunnable;
import app.delegate.ModeDelegate;
import layout.LayoutParamsFactory;
import vault.CallbackRunnable;
import app.vault.TaskRunner;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.yr;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.INavigationLayout;
import org.telegram.ui.Components.f80;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ba1;
import org.telegram.ui.ChatActivity;

public final class ChatLockGate implements BooleanCallback {

    /**
     * Weak keys let an entry disappear once its fragment is collected; drawLockOverlay, isLocked,
     * refreshAll and closeLockedDialogs all look gates up here.
     */
    public static final WeakHashMap<BaseFragment, ChatLockGate> gates = new WeakHashMap<>();
    /**
     * One listener per profile screen, registered for that profile's dialog; checkProfileAccess
     * replaces it when the profile's dialog id changes.
     */
    public static final WeakHashMap<ProfileActivity, WeakToggleListener> profileGates = new WeakHashMap<>();
    public static final WeakHashMap<BaseFragment, ChatLockGate> hiddenGates = new WeakHashMap<>();

    /**
     * Held weakly so a gate never keeps its fragment alive; methods that need the fragment return
     * early once it has been collected.
     */
    public final WeakReference<BaseFragment> fragmentRef;
    /**
     * Built from account and dialog id; it indexes the manager's callback and listener maps and is
     * matched against the set passed to closeLockedDialogs.
     */
    public final AccountDialogKey key;
    public final int account;
    public final long dialogId;

    /**
     * Stays null until attach runs on a FrameLayout host, and becomes null again while attach
     * rebuilds it.
     */
    public PasscodeView lockView;
    /**
     * Set when requestUnlock hands off to the manager; while it stays true, further requestUnlock
     * calls return early.
     */
    public boolean unlockRequested;
    public boolean checked;
    /**
     * True while content should be hidden; it can be true with no lockView, when the host is not a
     * FrameLayout or has no view yet.
     */
    public boolean locked;

    // 0: regular chat, 1: preview mode, 2: see getLockStyle
    public int lockStyle;

    /**
     * The TimestampedRef this gate added to the manager's listenersByKey list for key.
     */
    public TimestampedRef listener;

    /**
     * Once true, onResult, refresh and requestUnlock do nothing, refreshAll skips the gate and
     * isActive reports false.
     */
    public boolean destroyed;

    /**
     * Reads the account from the fragment, derives key and the initial style, then registers with
     * the manager. The same per-key lists are shared by every gate and profile listener for that
     * dialog.
     */
    public ChatLockGate(long dialogId, BaseFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        this.account = fragment.getCurrentAccount();
        this.dialogId = dialogId;
        key = AccountDialogKey.create(this.account, dialogId);
        lockStyle = getLockStyle(fragment);

        ContentRestrictionManager contentCheck = ContentRestrictionManager.getInstance();
        HashMap callbacksByKey = contentCheck.callbacksByKey;
        // The contains check keeps this gate from being added twice to the callback list for key.
        ArrayList callbacks = (ArrayList) callbacksByKey.get(key);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            callbacksByKey.put(key, callbacks);
        }
        if (!callbacks.contains(this)) {
            callbacks.add(this);
        }

        CallbackRunnable task = new CallbackRunnable(this, 8);
        HashMap refsByKey = contentCheck.listenersByKey;
        ArrayList refs = (ArrayList) refsByKey.get(key);
        if (refs == null) {
            refs = new ArrayList<>();
            refsByKey.put(key, refs);
        }
        // Unlike the callback list, this add has no duplicate check, so each constructed gate
        // appends its own entry.
        TimestampedRef ref = new TimestampedRef(task);
        refs.add(ref);

        // Only a key that already has (enabled) state and no recheck armed gets one; schedulePending
        // keeps it from being queued twice.
        contentCheck.schedulePending(key);
        // A CleanupTask for key runs on the UI thread 2100 ms after construction.
        AndroidUtilities.runOnUIThread(new CleanupTask(contentCheck, key, 1), 2100L);
        listener = ref;
    }

    /**
     * Paints the overlay straight into the caller's canvas at its on-screen offset (left plus
     * translationX, top plus translationY) and returns true when the content was covered. The
     * overlay must be attached, visible, fully opaque and laid out with non-zero size. During a
     * fade with alpha below 1, or before layout, the method returns false and draws nothing. save
     * and restore keep the translation from affecting later drawing.
     */
    public static boolean drawLockOverlay(BaseFragment fragment, Canvas canvas) {
        ChatLockGate gate = gates.get(fragment);
        if (gate != null && gate.locked) {
            View lockView = gate.lockView;
            if (lockView != null && lockView.getParent() != null
                    && lockView.getVisibility() == View.VISIBLE && lockView.getAlpha() >= 1.0F
                    && lockView.getWidth() > 0 && lockView.getHeight() > 0) {
                canvas.save();
                canvas.translate(lockView.getLeft() + lockView.getTranslationX(),
                        lockView.getTop() + lockView.getTranslationY());
                lockView.draw(canvas);
                canvas.restore();
                return true;
            }
        }
        return false;
    }

    /**
     * Allows the profile at once when it has no dialog id or the dialog is not restricted.
     * Otherwise it keeps exactly one registered listener per profile and returns the manager's
     * checkAccess answer. Any throwable is logged and treated as denied.
     */
    public static boolean checkProfileAccess(ProfileActivity fragment) {
        try {
            int account = fragment.getCurrentAccount();
            long profileDialogId = fragment.a();

            if (profileDialogId == 0 || !ContentRestrictionManager.isRestricted(account, profileDialogId)) {
                return true;
            }

            ContentRestrictionManager contentCheck = ContentRestrictionManager.getInstance();
            WeakToggleListener existing = profileGates.get(fragment);

            // Example: a profile screen reused for dialog 42 after dialog 17 has its old listener
            // removed from the manager before a new one is created for 42.
            if (existing == null || existing.callback.dialogId != profileDialogId) {
                if (existing != null) {
                    contentCheck.removeCallback(existing.callback, existing);
                }
                existing = new WeakToggleListener(fragment, AccountDialogKey.create(account, profileDialogId));
                profileGates.put(fragment, existing);

                AccountDialogKey callbackKey = existing.callback;
                HashMap callbacksByKey = contentCheck.callbacksByKey;
                ArrayList profileCallbacks = (ArrayList) callbacksByKey.get(callbackKey);
                if (profileCallbacks == null) {
                    profileCallbacks = new ArrayList<>();
                    callbacksByKey.put(callbackKey, profileCallbacks);
                }
                if (!profileCallbacks.contains(existing)) {
                    profileCallbacks.add(existing);
                }
            }

            // The assignment stores the answer in the listener's checked flag and also returns it.
            return existing.checked = contentCheck.checkAccess(account, profileDialogId);
        } catch (Throwable e) {
            FileLog.e(e);
            return false;
        }
    }

    /**
     * False for a null fragment, a fragment with no gate, or an unlocked gate.
     */
    public static boolean isLocked(BaseFragment x) {
        ChatLockGate same = x != null ? gates.get(x) : null;
        return same != null && same.locked;
    }

    public static void refreshAll() {
        // Iterates over a copy, so the loop runs on a fixed list even if the weak map drops
        // collected entries or changes during the calls below.
        ArrayList<Map.Entry<BaseFragment, ChatLockGate>> entries = new ArrayList<>(gates.entrySet());
        int size = entries.size();
        for (int j = 0; j < size; j++) {
            Map.Entry<BaseFragment, ChatLockGate> entry = entries.get(j);
            BaseFragment fragment = entry.getKey();
            ChatLockGate gate = entry.getValue();
            if (fragment != null && gate != null && !gate.destroyed) {
                // A gate with no overlay but an existing view gets attach, which re-checks access
                // itself; every other gate gets a non-animated refresh.
                if (gate.lockView == null && fragment.fragmentView != null) {
                    gate.attach(fragment.fragmentView);
                } else {
                    gate.refresh(false);
                }
            }
        }
    }

    /**
     * An empty set only closes viewers, passing false. Otherwise each locked gate whose key is in
     * the set is suspended. Preview fragments simply end their preview; other fragments record
     * their stack index, keeping the lowest per layout, so one pass per layout covers every locked
     * fragment in it. Example: stack [A, B locked, C, D locked] records indices 1 and 3 and keeps
     * 1, so C and D are closed and B stays under its overlay.
     */
    public static void closeLockedDialogs(HashSet<AccountDialogKey> dialogs) {
        ModeDelegate viewers = ChatLockHelper.THREAD_POOL;
        if (dialogs.isEmpty()) {
            ChatLockHelper.closeLockedViewers(viewers, false);
            return;
        }

        HashMap<INavigationLayout, Integer> layoutsToFinish = new HashMap<>();
        ArrayList<Map.Entry<BaseFragment, ChatLockGate>> entries = new ArrayList<>(gates.entrySet());
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            Map.Entry<BaseFragment, ChatLockGate> entry = entries.get(i);
            BaseFragment fragment = entry.getKey();
            ChatLockGate gate = entry.getValue();
            if (fragment == null || gate == null || !gate.locked) continue;
            if (!dialogs.contains(gate.key)) continue;

            gate.suspendFragment();
            if (gate.lockStyle == 1) {
                fragment.finishPreviewFragment();
                continue;
            }
            INavigationLayout parent = fragment.getParentLayout();
            if (parent == null) continue;
            int idx = parent.getFragmentStack().indexOf(fragment);
            if (idx < 0) continue;
            Integer existing = layoutsToFinish.get(parent);
            if (existing == null || idx < existing) {
                layoutsToFinish.put(parent, idx);
            }
        }

        for (Map.Entry<INavigationLayout, Integer> entry : layoutsToFinish.entrySet()) {
            INavigationLayout layout = entry.getKey();
            int index = entry.getValue();
            closeFragmentsAbove(layout, index, 0);
        }
        ChatLockHelper.closeLockedViewers(viewers, true);
    }

    /**
     * Casts to ActionBarLayout. While I() reports true, it reposts a RetryRunnable after 250 ms,
     * but only when cycle is below 5; otherwise it gives up. When not busy, it walks a copy of the
     * stack from the top down to just above index and passes each unfinished fragment to d0. The
     * fragment at index itself is left in place. A failed cast or call is logged.
     */
    public static void closeFragmentsAbove(INavigationLayout layout, int index, int cycle) {
        try {
            ActionBarLayout actionBarLayout = (ActionBarLayout) layout;
            if (actionBarLayout.I()) {
                // Layout is busy; retry a limited number of times.
                if (cycle < 5) {
                    AndroidUtilities.runOnUIThread(new RetryRunnable(actionBarLayout, index, cycle, 2), 250L);
                }
                return;
            }
            ArrayList<BaseFragment> fragments = new ArrayList<>(actionBarLayout.getFragmentStack());
            for (int i = fragments.size() - 1; i > index; --i) {
                BaseFragment bf = fragments.get(i);
                if (bf != null && !bf.isFinished) actionBarLayout.d0(bf, true);
            }
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }

    /**
     * Acts only on a change of state: allowed while locked unlocks with animation, and denied
     * while unlocked locks; a matching state does nothing.
     */
    @Override
    public void onResult(boolean isAllowed) {
        if (destroyed) return;
        if (isAllowed && locked) {
            unlock(true);
        } else if (!isAllowed && !locked) {
            lock();
        }
    }

    /**
     * Same rule as onResult, but it queries the manager itself and the caller chooses the
     * animation.
     */
    public void refresh(boolean animated) {
        if (destroyed) return;
        boolean isAllowed = ContentRestrictionManager.getInstance().checkAccess(account, dialogId);
        if (isAllowed && locked) {
            unlock(animated);
        } else if (!isAllowed && !locked) {
            lock();
        }
    }

    /**
     * Refreshes the style first, then detaches any earlier overlay so repeated calls never stack
     * two. A FrameLayout host gets a full-size overlay added on top, hidden when access is allowed
     * and shown when denied. Any other host gets no overlay; if denied, a TaskRunner is posted to
     * the UI thread.
     */
    public void attach(View fragmentView) {
        BaseFragment fragment = fragmentRef.get();
        if (fragment == null) return;

        updateStyle();

        if (lockView != null && lockView.getParent() instanceof ViewGroup) {
            ((ViewGroup) lockView.getParent()).removeView(lockView);
        }
        lockView = null;

        ContentRestrictionManager contentCheck = ContentRestrictionManager.getInstance();
        int account = this.account;
        long dialogId = this.dialogId;
        boolean allowed = contentCheck.checkAccess(account, dialogId);

        if (fragmentView instanceof FrameLayout) {
            lockView = new PasscodeView(fragmentView.getContext(), fragment.getResourceProvider(), this);
            lockView.setStyle(lockStyle);
            lockView.setChatTitle(ChatLockDialogs.getChatTitle(account, dialogId));
            // The overlay takes the status bar area only in regular style outside preview mode.
            lockView.setOccupyStatusBar(!fragment.isInPreviewMode() && lockStyle == 0);
            ((FrameLayout) fragmentView).addView(lockView, LayoutParamsFactory.createFrame(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.BOTTOM | Gravity.LEFT));
            // Reset before branching so that locked always matches the overlay just created.
            locked = false;
            if (allowed) {
                lockView.setVisibility(View.GONE);
            } else {
                locked = true;
                lockView.show();
            }
        } else {
            locked = !allowed;
            if (!allowed) {
                FileLog.d("ZgChatLockGate: host view is not a FrameLayout, closing " + fragment.getClass().getSimpleName());
                AndroidUtilities.runOnUIThread(new TaskRunner(this, 12));
            }
        }
    }

    /**
     * Does nothing for style 2 or for a finished or collected fragment. A preview fragment only
     * ends its preview; otherwise everything above it in its layout is closed first, then the
     * fragment itself finishes.
     */
    public void closeFragment() {
        BaseFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.isFinished || lockStyle == 2) return;
        try {
            if (fragment.isInPreviewMode()) {
                fragment.finishPreviewFragment();
                return;
            }
            INavigationLayout parent = fragment.getParentLayout();
            if (parent != null) {
                int idx = parent.getFragmentStack().indexOf(fragment);
                if (idx >= 0) {
                    closeFragmentsAbove(parent, idx, 0);
                }
            }
            fragment.finishFragment();
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }

    /**
     * Without an overlay it calls attach, whose fresh access check can leave locked false if
     * access is now allowed, or just marks locked when no view exists yet; in both cases it then
     * suspends. With an overlay it shows it, suspends, and invalidates the view so drawing picks
     * up the change.
     */
    public void lock() {
        BaseFragment fragment = fragmentRef.get();
        if (fragment == null) return;

        if (lockView == null) {
            if (fragment.fragmentView != null) {
                attach(fragment.fragmentView);
            } else {
                // No view yet; the overlay is attached once the view exists.
                locked = true;
            }
            suspendFragment();
            return;
        }

        locked = true;
        lockView.show();
        suspendFragment();
        if (fragment.fragmentView != null) {
            fragment.fragmentView.invalidate();
        }
    }

    /**
     * A fragment counts as live when it is still in its layout's stack, or failing that when its
     * view is attached to a window.
     */
    public boolean isActive() {
        BaseFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.isFinished || destroyed) return false;
        INavigationLayout parent = fragment.getParentLayout();
        if (parent != null && parent.getFragmentStack().contains(fragment)) return true;
        return fragment.fragmentView != null && fragment.fragmentView.isAttachedToWindow();
    }

    /**
     * Ignored when the gate is destroyed, the fragment is gone, the gate is unlocked, a request is
     * already pending, or the style is 1 (preview). Otherwise the retried count and a
     * DialogCallback wrapping this gate go to requestAccess.
     */
    public void requestUnlock(int retried) {
        BaseFragment fragment = fragmentRef.get();
        if (destroyed || fragment == null || !locked || unlockRequested || lockStyle == 1) return;
        unlockRequested = true;
        ContentRestrictionManager.getInstance().requestAccess(account, dialogId, retried, fragment,
                new DialogCallback(this, 0));
    }

    /**
     * Dismisses any dialog and sheets and hides the keyboard by clearing focus. For a ChatActivity
     * it also stops raise-to-ear sensors, calls U7(true) and may post a yr task built with zero
     * values. Any throwable is logged, so the lock itself still goes ahead.
     */
    public void suspendFragment() {
        BaseFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        try {
            fragment.dismissCurrentDialog();
            fragment.clearSheets();

            if (fragment.fragmentView != null) {
                View focused = fragment.fragmentView.findFocus();
                if (focused != null) {
                    AndroidUtilities.hideKeyboard(focused);
                    focused.clearFocus();
                }
            }

            if (fragment instanceof ChatActivity) {
                ChatActivity chat = (ChatActivity) fragment;
                MediaController.getInstance().stopRaiseToEarSensors(chat, false, false);
                chat.U7(true);
                // The notification task is posted only while the chat is resumed and in chat mode 0.
                if (!chat.isPaused() && chat.chatMode == 0) {
                    NotificationsController controller = NotificationsController.getInstance(chat.getCurrentAccount());
                    NotificationsController.notificationsQueue.postRunnable(new yr(controller, 0L, 0L, 0));
                }
            }
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }

    /**
     * Clears locked and hides the overlay even if the fragment has already been collected. For a
     * ChatActivity it calls fd(). Only when the chat is resumed and not in preview does it restart
     * raise-to-ear sensors, and in chat mode 0 it posts a yr task built from the chat's a() and
     * d() values.
     */
    public void unlock(boolean animated) {
        locked = false;
        if (lockView != null) {
            lockView.hide(animated);
        }
        BaseFragment fragment = fragmentRef.get();
        if (fragment == null) return;

        if (fragment.fragmentView != null) {
            fragment.fragmentView.invalidate();
        }

        if (fragment instanceof ChatActivity) {
            ChatActivity chat = (ChatActivity) fragment;
            try {
                chat.fd();
                if (!chat.isPaused() && !chat.isInPreviewMode()) {
                    MediaController.getInstance().startRaiseToEarSensors(chat);
                    if (chat.chatMode == 0) {
                        NotificationsController controller = NotificationsController.getInstance(chat.getCurrentAccount());
                        NotificationsController.notificationsQueue.postRunnable(
                                new yr(controller, chat.a(), chat.d(), 0));
                    }
                }
            } catch (Throwable e) {
                FileLog.e(e);
            }
        }
    }

    /**
     * Recomputes the style and, only when it changed, pushes the new style and status-bar flag to
     * an existing overlay.
     */
    public void updateStyle() {
        BaseFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        int newStyle = getLockStyle(fragment);
        if (newStyle != lockStyle) {
            lockStyle = newStyle;
            if (lockView != null) {
                lockView.setStyle(newStyle);
                lockView.setOccupyStatusBar(!fragment.isInPreviewMode() && lockStyle == 0);
            }
        }
    }

    // --- Static helpers ---

    public static long getLockedDialogId(BaseFragment fragment) {
        // Returns the dialog id a fragment should be gated on, or 0. A ChatActivity uses its own
        // dialog unless it equals the client user id, falling back to b7 when isOtherUser accepts
        // it. A ba1 uses its field a negated, so a = 123 checks dialog -123. An f80 counts only
        // with no arguments or type 0, and never for the client user's own id.
        int account = fragment.getCurrentAccount();
        if (fragment instanceof ChatActivity) {
            ChatActivity chatFragment = (ChatActivity) fragment;
            long dialogId = chatFragment.a();
            if (dialogId != 0 && dialogId != UserConfig.getInstance(account).getClientUserId()) {
                if (ContentRestrictionManager.isRestricted(account, dialogId)) {
                    return dialogId;
                }
                long userDialogId = chatFragment.b7;
                if (userDialogId != 0 && ContentRestrictionManager.isOtherUser(account, userDialogId)) {
                    return userDialogId;
                }
            }
        } else if (fragment instanceof ba1) {
            long dialogId = -((ba1) fragment).a;
            if (dialogId != 0 && ContentRestrictionManager.isRestricted(account, dialogId)) {
                return dialogId;
            }
        } else if (fragment instanceof f80) {
            BaseBundle args = fragment.getArguments();
            if (args == null || args.getInt("type", 0) == 0) {
                long dialogId = ((f80) fragment).e;
                if (dialogId != 0 && dialogId != UserConfig.getInstance(account).getClientUserId()
                        && ContentRestrictionManager.isRestricted(account, dialogId)) {
                    return dialogId;
                }
            }
        }
        return 0;
    }

    /**
     * Preview mode wins and gives 1 even when the style 2 conditions also hold; style 2 needs
     * ChatActivity with mb set or ba1 with M0 non-null; everything else is 0.
     */
    public static int getLockStyle(BaseFragment fragment) {
        if (fragment.isInPreviewMode()) return 1;
        if (fragment instanceof ChatActivity && ((ChatActivity) fragment).mb || fragment instanceof ba1
                && ((ba1) fragment).M0 != null) return 2;
        return 0;
    }
}
