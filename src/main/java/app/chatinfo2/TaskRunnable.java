/*
 * Bundles a type tag, a target object and an argument into one Runnable. Its run() casts target
 * and arg to whatever the selected branch expects and performs a single action, for example
 * copying text with a confirmation bulletin, forwarding results to a callback, tearing down EGL
 * surfaces or a camera pipeline, rebuilding contact search results, animating a camera flip, or
 * opening a settings deep link. Any type without its own case falls to the default branch, which
 * treats the target as a SettingsFragment. Instances share no state, and pairing a type with
 * objects of the wrong classes fails with a ClassCastException when the task runs.
 */
package app.chatinfo2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.autolink.StringRef;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import anim.AnimatorCallback;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.ConfigData;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.AnimatedUpdateListener;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.CardFlipView;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.PremiumSubscription;
import org.telegram.ui.Components.ResultsCallback;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.SnapshotImageView;
import org.zenlygram.android.R;

import gl.KeptDeletedEvent;
import gl.ListConsumer;
import gl.OutputTarget;

import audio.session.AudioRecordingSession;

import screens.ApiException;
import search.ContactsSearchAdapter;
import screens.ItemsCallback;
import screens.Patterns;

import views.ItemFactoryAlt;

import app.codec.CameraFacing;
import app.codec.PageRowState;
import app.codec.ScrollPresenter;
import app.codec.ScrollTracker;
import app.codec.ScrollableList;

import app.settings2.PageSettings;
import app.settings2.SettingsFragment;
import app.settings2.SettingsPage;

/** Runs one of several posted tasks, selected by {@code type}, on {@code target} with {@code arg}. */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(). The values 0 to 16 have their own cases, and any other value
     * goes to the default branch.
     */
    public final int type;
    /**
     * Cast in run() to the class the chosen branch needs, with no check beforehand; the same holds
     * for arg.
     */
    public final Object target;
    public final Object arg;

    public TaskRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Shared loop index starting at 0. It is used by case 4, by the second loop of case 11 and
        // by the default branch, and each run takes only one of those paths.
        int i = 0;
        switch (type) {
            case 0: {
                ProfileActivity profileActivity = (ProfileActivity) target;
                String text = (String) arg;
                // The bulletin appears only when there was text and the clipboard write reported
                // success.
                if (!TextUtils.isEmpty(text) && AndroidUtilities.addToClipboard(text)) {
                    BulletinFactory bulletinFactory = BulletinFactory.of(profileActivity);
                    ViewLayoutUtils.sendLocalizedText(null, 2131744195, bulletinFactory);
                }
                return;
            }
            // Cases 1, 5, 6, 8 and 13 only forward arg to one method of target, on whatever thread
            // runs this task.
            case 1:
                ((ListConsumer) target).accept((ArrayList) arg);
                return;
            case 2: {
                KeptDeletedEvent keptDeletedEvent = (KeptDeletedEvent) target;
                OutputTarget outputTarget = (OutputTarget) arg;
                try {
                    // With no display, no EGL call is made, but the finally block still releases
                    // the output's Surface.
                    EGLDisplay eGLDisplay = keptDeletedEvent.eglDisplay;
                    if (eGLDisplay != EGL14.EGL_NO_DISPLAY) {
                        EGLSurface eGLSurface = keptDeletedEvent.eglSurface;
                        // The event's own surface is made current before the output surface is
                        // destroyed. The output's handle is then set to EGL_NO_SURFACE, which the
                        // check below uses to skip destruction.
                        EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, keptDeletedEvent.eglContext);
                        EGLSurface eGLSurface2 = outputTarget.eglSurface;
                        if (eGLSurface2 != EGL14.EGL_NO_SURFACE) {
                            EGL14.eglDestroySurface(keptDeletedEvent.eglDisplay, eGLSurface2);
                        }
                        outputTarget.eglSurface = EGL14.EGL_NO_SURFACE;
                        // The event is released entirely once it has no outputs left.
                        if (keptDeletedEvent.outputs.length == 0) {
                            keptDeletedEvent.release();
                        }
                    }
                    return;
                } finally {
                    // Runs on every path, including the early return and a thrown EGL error.
                    outputTarget.surface.release();
                }
            }
            case 3: {
                AudioRecordingSession audioRecordingSession = (AudioRecordingSession) target;
                Throwable th = (Throwable) arg;
                // onFatalError takes an Exception, so an Error or any other non-Exception
                // Throwable is wrapped in a RuntimeException.
                audioRecordingSession.onFatalError(th instanceof Exception ? (Exception) th : new RuntimeException(th));
                return;
            }
            case 4: {
                AudioRecordingSession audioRecordingSession2 = (AudioRecordingSession) target;
                File file = (File) arg;
                // Deletion and clear() happen as one step under the list's monitor.
                synchronized (audioRecordingSession2.createdFiles) {
                    while (i < audioRecordingSession2.createdFiles.size()) {
                        File file2 = (File) audioRecordingSession2.createdFiles.get(i);
                        // Every recorded file except arg is deleted if it still exists, and a null
                        // arg spares none. A failed delete is only logged, and the list is cleared
                        // regardless, so files that failed to delete are no longer tracked.
                        if ((file == null || !file.equals(file2)) && file2.exists() && !file2.delete()) {
                            audioRecordingSession2.logger.logInfo("temporary file deletion failed: " + file2.getName());
                        }
                        i++;
                    }
                    audioRecordingSession2.createdFiles.clear();
                }
                return;
            }
            case 5:
                ((ItemsCallback) target).onItems((ArrayList) arg);
                return;
            case 6:
                ((ApiException) target).onError((TLRPC.TL_error) arg);
                return;
            case 7: {
                MessagesStorage messagesStorage = (MessagesStorage) target;
                BooleanCallback booleanCallback = (BooleanCallback) arg;
                HashMap map = messagesStorage.h0();
                // The callback is posted to the UI thread only for a non-empty map; with an empty
                // map it is never invoked.
                if (!map.isEmpty()) {
                    AndroidUtilities.runOnUIThread(new PremiumSubscription(booleanCallback, map, 1));
                    return;
                }
                return;
            }
            case 8:
                ((ResultsCallback) target).onResults((ArrayList) arg);
                return;
            case 9: {
                ChatActivity chatActivity = (ChatActivity) target;
                TL_stars.TL_starsGiveawayOption tL_starsGiveawayOption = (TL_stars.TL_starsGiveawayOption) arg;
                // The star count is cast to int for plural selection and formatted with a comma as
                // the grouping separator.
                CharSequence charSequence = LocaleController.formatPluralWithSeparator(',', "StarsGiveawaySentPopupInfo", (int) tL_starsGiveawayOption.stars);
                Bulletin bulletin = BulletinFactory.of(chatActivity).createSimpleBulletin(R.raw.stars_send, LocaleController.getString(2131745093, null), AndroidUtilities.replaceTags(charSequence));
                // The bulletin stays on screen for 5000 ms.
                bulletin.duration = 5000;
                bulletin.show(true);
                return;
            }
            case 10: {
                Object[] objArr = new Object[3];
                Patterns patterns = (Patterns) target;
                TL_stories.PrepaidGiveaway prepaidGiveaway = (TL_stories.PrepaidGiveaway) arg;
                // The notification goes to the currently selected account, not to an account taken
                // from target.
                NotificationCenter notifier = AccountNotifier.getInstance(AccountInstance.selectedAccount);
                objArr[0] = patterns.currentPeer;
                objArr[1] = Boolean.TRUE;
                objArr[2] = prepaidGiveaway;
                notifier.postNotificationName(191, objArr);
                return;
            }
            case 11: {
                ContactsSearchAdapter contactSearch = (ContactsSearchAdapter) target;
                TLObject tLObject = (TLObject) arg;
                // Results are rebuilt from scratch. The list is cleared and the selection reset
                // even when the response is not TL_contacts_found, and in that case updateResults
                // runs with an empty list.
                ArrayList arrayList = contactSearch.searchResults;
                arrayList.clear();
                contactSearch.selectedIndex = -1;
                if (tLObject instanceof TLRPC.TL_contacts_found) {
                    TLRPC.TL_contacts_found tL_contacts_found = (TLRPC.TL_contacts_found) tLObject;
                    MessagesController accountHub = AccountHub.getInstance(contactSearch.currentAccount);
                    // Users and chats from the response are stored before the peers are resolved
                    // with getUserOrChat.
                    accountHub.putUsers(tL_contacts_found.users, false);
                    accountHub.putChats(tL_contacts_found.chats, false);
                    // Holds the dialog ids already added. Because my_results are processed before
                    // results, a peer that appears in both is listed once, at its my_results
                    // position. Peers that cannot be resolved are skipped and not recorded.
                    HashSet hashSet = new HashSet();
                    ArrayList arrayList2 = tL_contacts_found.my_results;
                    int size = arrayList2.size();
                    int i3 = 0;
                    while (i3 < size) {
                        TLRPC.Peer peer = (TLRPC.Peer) arrayList2.get(i3);
                        i3++;
                        long dialogId = DialogObject.getPeerDialogId(peer);
                        if (!hashSet.contains(dialogId)) {
                            TLObject peerObject = accountHub.getUserOrChat(dialogId);
                            if (peerObject == null) {
                                continue;
                            } else {
                                arrayList.add(peerObject);
                                hashSet.add(dialogId);
                            }
                        }
                    }
                    ArrayList arrayList3 = tL_contacts_found.results;
                    int size2 = arrayList3.size();
                    // The second pass reuses i, which is still 0 at this point.
                    while (i < size2) {
                        TLRPC.Peer peer2 = (TLRPC.Peer) arrayList3.get(i);
                        i++;
                        long dialogId2 = DialogObject.getPeerDialogId(peer2);
                        if (!hashSet.contains(dialogId2)) {
                            TLObject peerObject2 = accountHub.getUserOrChat(dialogId2);
                            if (peerObject2 == null) {
                                continue;
                            } else {
                                arrayList.add(peerObject2);
                                hashSet.add(dialogId2);
                            }
                        }
                    }
                }
                contactSearch.updateResults(true, true);
                return;
            }
            case 12: {
                ItemFactoryAlt itemFactoryAlt = (ItemFactoryAlt) target;
                String str = (String) arg;
                // Appends the string and invalidates the view so that it redraws with the new
                // entry.
                itemFactoryAlt.entries.add(str);
                itemFactoryAlt.invalidate();
                return;
            }
            case 13:
                ((ScrollPresenter) target).switchCamera((CameraFacing) arg);
                return;
            case 14: {
                ScrollPresenter scrollPresenter = (ScrollPresenter) target;
                HandlerThread handlerThread = (HandlerThread) arg;
                // Stops the presenter first. If the source then reports a real last timestamp
                // (anything but Long.MAX_VALUE), that value, clamped to at least 0 and multiplied
                // by 1000, becomes the state's offset, so 42 gives 42000. The state's pending
                // runnable is also removed from its handler.
                scrollPresenter.stop();
                ScrollableList source = scrollPresenter.source;
                if (source != null) {
                    long timestamp = source.getLastTimestamp();
                    PageRowState pageRowState = scrollPresenter.state;
                    if (pageRowState != null && timestamp != Long.MAX_VALUE) {
                        pageRowState.timestampOffset = Math.max(0L, timestamp) * 1000;
                        Handler handler = pageRowState.handler;
                        if (handler != null) {
                            handler.removeCallbacks(pageRowState.pendingRunnable);
                        }
                    }
                }
                // The presenter is released before the source, and the source reference is set to
                // null so this presenter cannot release it again.
                scrollPresenter.release();
                ScrollableList source2 = scrollPresenter.source;
                if (source2 != null) {
                    source2.release();
                    scrollPresenter.source = null;
                }
                // quitSafely lets messages that are already due finish and drops later ones, so
                // the thread ends after its current work.
                handlerThread.quitSafely();
                return;
            }
            case 15: {
                PageRowState pageRowState2 = (PageRowState) target;
                CountDownLatch countDownLatch = (CountDownLatch) arg;
                try {
                    // started becomes true only if start() returns normally. A RuntimeException is
                    // stored in startError instead, and the state is released.
                    pageRowState2.start();
                    pageRowState2.started = true;
                    return;
                } catch (RuntimeException e) {
                    pageRowState2.startError = e;
                    pageRowState2.release();
                    return;
                } finally {
                    // Counting down in finally means a thread waiting on the latch is not left
                    // blocked after a failed start.
                    countDownLatch.countDown();
                }
            }
            case 16: {
                ConfigData configData = (ConfigData) target;
                CameraFacing facing = (CameraFacing) arg;
                ScrollTracker scrollTracker = (ScrollTracker) configData.owner;
                // Counts the switch and marks it as in progress before the flip animation begins.
                scrollTracker.cameraSwitchCount++;
                scrollTracker.switchingCamera = true;
                scrollTracker.logger.log("camera switch started: target=" + facing);
                CardFlipView cardFlipView = (CardFlipView) scrollTracker.host.view;
                View view = cardFlipView.contentView;
                // The generation is bumped before the new animator is built, so the new listeners
                // get a value different from that of any earlier animator.
                cardFlipView.flipGeneration++;
                Animator animator = cardFlipView.flipAnimator;
                if (animator != null) {
                    // Listeners are removed before cancel(), so cancelling the old animator does
                    // not deliver its end or cancel callbacks.
                    animator.removeAllListeners();
                    cardFlipView.flipAnimator.cancel();
                    cardFlipView.flipAnimator = null;
                }
                // The flip flags restart from a clean state, and the start time is taken from the
                // monotonic clock.
                cardFlipView.flipStarted = true;
                cardFlipView.flipMidpointPassed = false;
                cardFlipView.newFrameReady = false;
                cardFlipView.flipEnded = false;
                cardFlipView.flipStartTime = SystemClock.elapsedRealtime();
                SnapshotImageView snapshotView = cardFlipView.snapshotView;
                cardFlipView.setPreviewVisible(false);
                // When a last frame exists, it is shown fully opaque as a snapshot while the
                // preview is hidden.
                if (cardFlipView.lastFrame != null) {
                    snapshotView.setImageBitmap(cardFlipView.lastFrame);
                    cardFlipView.snapshotShown = true;
                    snapshotView.animate().cancel();
                    snapshotView.setAlpha(1.0f);
                }
                view.animate().cancel();
                view.setRotationY(0.0f);
                // The camera distance is eight times the view's measured height, so a 400 px tall
                // view gets 3200.
                view.setCameraDistance(view.getMeasuredHeight() * 8.0f);
                int generation = cardFlipView.flipGeneration;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                cardFlipView.flipAnimator = ofFloat;
                // The animator runs from 0 to 1 over 580 ms with the shared default easing.
                ofFloat.setDuration(580L);
                cardFlipView.flipAnimator.setInterpolator(Easing.DEFAULT);
                cardFlipView.flipAnimator.addUpdateListener(new AnimatedUpdateListener(cardFlipView, generation, 4));
                cardFlipView.flipAnimator.addListener(new AnimatorCallback(cardFlipView, generation, 10));
                cardFlipView.flipAnimator.start();
                FileLog.debug("RoundVideo camera flip started: facing=" + facing + ", minimumDurationMs=580");
                // The view and the tracker are notified only after the animator has started.
                cardFlipView.updateState();
                scrollTracker.notifyStateChanged();
                return;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) target;
                String str2 = (String) arg;
                // Nothing happens when settingsFragment.a is null or the fragment is finished.
                if (settingsFragment.a != null && !settingsFragment.isFinished) {
                    Integer num = null;
                    // A null key, or a key missing from settingIds, yields 0, and 0 ends the task.
                    if (str2 != null) {
                        num = (Integer) PageSettings.settingIds.get(str2);
                    } else {
                        List pageKeys = PageSettings.pageKeys;
                    }
                    int intValue = num != null ? num.intValue() : 0;
                    if (intValue == 0) {
                        return;
                    }
                    // The page code is the id divided by 100 in integer arithmetic, so id 1203
                    // selects page code 12.
                    SettingsPage pageFromCode = PageSettings.pageFromCode(intValue / 100);
                    SettingsPage settingsPage = settingsFragment.currentCategory;
                    // With no category open, a new fragment for that page is presented with the
                    // key as its pending deep link, but only if the page has entries. An open
                    // category that differs from the page ignores the link.
                    if (settingsPage == null && pageFromCode != null) {
                        if (settingsFragment.getCategoryCount(pageFromCode) != 0) {
                            SettingsFragment settingsFragment2 = new SettingsFragment();
                            settingsFragment2.currentCategory = pageFromCode;
                            settingsFragment2.pendingDeepLink = str2;
                            settingsFragment.presentFragment(settingsFragment2);
                            return;
                        }
                        return;
                    }
                    if (pageFromCode != settingsPage) {
                        return;
                    }
                    // Scans positions from 0. On the first item whose d field equals the id, it
                    // scrolls that item to 60dp below the top and queues a follow-up with
                    // runOnLayout. If nothing matches, the scan ends without any action.
                    while (true) {
                        if (i >= settingsFragment.a.f3.items.size()) {
                            return;
                        }
                        d31 item = settingsFragment.a.f3.G(i);
                        if (item != null && item.d == intValue) {
                            ((LinearLayoutManager) settingsFragment.a.getLayoutManager()).scrollToPositionWithOffset(i, AndroidUtilities.dp(60.0f));
                            settingsFragment.a.runOnLayout(new StringRef(i, 11));
                            return;
                        }
                        i++;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
