/*
 * Bundles many small, unrelated actions into one Runnable. The constructor stores a kind code and
 * two untyped operands, and run() casts target and arg to whatever that kind expects before doing
 * that single action. Some kinds split their work into two steps by building another ActionTask
 * and passing it to e0_2.e3: kind 7 schedules 8, and 24 schedules 25. Each caller must pair a kind
 * with matching operand types, because a mismatch only surfaces as a ClassCastException inside
 * run(). Any kind outside 0 to 28 reaches the default branch, which handles a network event.
 */
package app.tasks3;

import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.actions.EndAction;
import app.animation.AnimatorListener;
import app.autolink.Options;
import app.chatlock.ChatLockDialogs;
import app.chatlock.ChatLockGate;
import app.chatlock.ChatLockStep;
import app.chatlock.ChatLockStore;
import app.chatlock.ContentRestrictionManager;
import app.chatlock.DeferredRunnable;
import app.chatlock.DismissRunnable2;
import app.chatlock.SecurityFragment;
import app.chatlock.UpdateListener;
import app.passcode.LockScope;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.passcode.RecordCodec;
import app.providers.SetProvider;
import app.speech.SpeechHelper;
import app.status.AccountStatusMapper;
import app.vault.DialogUtils;
import app.vault.ResultCallback2;
import app.vault.SecretVault;
import app.vault.VaultMode;
import app.views.AnchorView;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.q00;
import org.telegram.messenger.q7_2;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.ri;
import org.telegram.messenger.vo;
import org.telegram.messenger.wr;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.e2_2;
import org.telegram.ui.ActionBar.p3_2;
import org.telegram.ui.Components.mq;
import org.telegram.ui.ChatInfoView;
import org.telegram.ui.Components.u41;
import org.zenlygram.android.R;

/**
 * Runs one of several small posted actions, selected by {@code kind}.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case, and every other value,
     * including negatives, reaches the default branch.
     */
    public final int kind;
    /**
     * First operand of the chosen action. Its runtime type depends entirely on kind, and it is
     * cast without any check.
     */
    public final Object target;
    /**
     * Second operand, cast the same way. Kind 9 tolerates null here, while most other kinds
     * dereference it directly.
     */
    public final Object arg;

    public ActionTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Every case ends with return, so no branch falls through into the next.
        switch (kind) {
            case 0: {
                // The scanner's listener is cast to ResultListener, so a listener of any other
                // type throws here instead of receiving the result.
                QrScanner scanner = (QrScanner) target;
                QrResult result = (QrResult) arg;
                ((ResultListener) scanner.listener).onResult(result);
                return;
            }
            case 1: {
                MessageRecord record = (PreviewRecord) target;
                AnchorView anchor = (AnchorView) arg;
                View view = record.view;
                // A zero-width anchor gives no target to move toward, so the preview shrinks to
                // nothing and EndAction(record, 16) runs when that animation ends.
                if (anchor.getWidth() <= 0) {
                    view.animate().scaleX(0.0f).scaleY(0.0f).withEndAction(new EndAction(record, 16)).start();
                    return;
                }
                // End scale that makes the view as wide as the anchor. For example, a 40 px anchor
                // and a 200 px view give 0.2.
                float scaleTo = anchor.getWidth() / (float) view.getWidth();
                ValueAnimator animator = record.animator;
                // A still-running animator is cancelled first, so two animators never drive the
                // same record at once.
                if (animator != null) {
                    animator.cancel();
                }
                record.animator = ValueAnimator.ofFloat(0.0f, 1f);
                float scaleFrom = view.getScaleX();
                // Offset from the view's center to the anchor's center. With the view at x 100 and
                // width 200 (center 200), and the anchor at x 300 and width 40 (center 320), xTo
                // is 120. yTo is worked out the same way.
                float xTo = anchor.getX() + (anchor.getWidth() / 2.0f) - (view.getX() + (view.getWidth() / 2.0f));
                float yTo = anchor.getY() + (anchor.getHeight() / 2.0f) - (view.getY() + (view.getHeight() / 2.0f));
                // RippleHost is the update listener, so it is called on every frame of the 0 to 1
                // animation with the start scale, end scale and both offsets.
                record.animator.addUpdateListener(new RippleHost(record, scaleFrom, scaleTo, xTo, yTo, 0));
                record.animator.addListener(new AnimatorListener(6, record, anchor));
                record.animator.setDuration(320L);
                record.animator.setInterpolator(mq.h);
                // The anchor is stored on the record before start(), so it is already set when the
                // first update arrives.
                record.anchor = anchor;
                record.animator.start();
                return;
            }
            case 2: {
                LayoutParamsFactory f = (LayoutParamsFactory) target;
                TLObject res = (TLObject) arg;
                ArrayList arr = f.items;
                // Both flags are cleared for any response, including a non-messages result, so a
                // failed load never leaves loading or refreshing set.
                f.loadingMore = false;
                f.refreshing = false;
                if (res instanceof TLRPC.messages_Messages) {
                    TLRPC.messages_Messages msg = (TLRPC.messages_Messages) res;
                    // Users and chats from the response are passed to vo before the messages are
                    // wrapped in ri objects.
                    vo.r1(f.account).W3(msg.users, false);
                    vo.r1(f.account).Q3(msg.chats, false);
                    for (TLRPC.Message message : msg.messages) {
                        arr.add(new ri(f.account, message, false, true));
                    }
                    // More pages remain only for a slice whose total count exceeds the loaded
                    // count. For example, count 120 with 100 items keeps hasMore true, while a
                    // plain messages result always ends paging.
                    f.hasMore = msg instanceof TLRPC.TL_messages_messagesSlice && arr.size() < msg.count;
                    f.nextRate = msg.next_rate;
                } else {
                    f.hasMore = false;
                    f.nextRate = 0;
                }
                // The adapter is refreshed in both branches, so the cleared loading flags always
                // reach the list.
                f.adapter.O(true);
                return;
            }
            case 3: {
                LayoutParamsFactory f = (LayoutParamsFactory) target;
                ArrayList more = (ArrayList) arg;
                // The pending flag is cleared and the extra batch is appended before the adapter
                // refresh, so the refresh sees the new items.
                f.pendingReload = false;
                f.extraItems.addAll(more);
                f.adapter.O(true);
                return;
            }
            case 4: {
                MediaHost h = (MediaHost) target;
                TLObject res = (TLObject) arg;
                // loadingState returns to 0 for any response. stickerDocs is replaced only when
                // the result is a Vector, so an error keeps the previous list.
                h.loadingState = 0;
                if (res instanceof Vector) {
                    h.stickerDocs = new ArrayList<>();
                    Vector vector = (Vector) res;
                    for (int i = 0; i < vector.objects.size(); i++) {
                        TLRPC.StickerSetCovered sticker = (TLRPC.StickerSetCovered) vector.objects.get(i);
                        TLRPC.Document document = sticker.cover;
                        // Cover lookup order is the set's own cover, then the first of covers,
                        // then the first document of a full set. A set with none of these adds
                        // nothing.
                        if (document == null && !sticker.covers.isEmpty()) {
                            document = sticker.covers.get(0);
                        }
                        if (document == null && sticker instanceof TLRPC.TL_stickerSetFullCovered) {
                            TLRPC.TL_stickerSetFullCovered fullSet = (TLRPC.TL_stickerSetFullCovered) sticker;
                            if (!fullSet.documents.isEmpty()) {
                                document = fullSet.documents.get(0);
                            }
                        }
                        if (document != null) {
                            // Only the id, access hash and file reference are carried into the
                            // input reference. The rest of the document is not kept.
                            TLRPC.InputDocument input = new TLRPC.TL_inputDocument();
                            input.id = document.id;
                            input.access_hash = document.access_hash;
                            input.file_reference = document.file_reference;
                            h.stickerDocs.add(input);
                        }
                    }
                }
                return;
            }
            case 5: {
                WebPageLoader l = (WebPageLoader) target;
                TLObject res = (TLObject) arg;
                TLRPC.MessageMedia media = null;
                // Only an account webPagePreview whose media is a web page is used. Anything else
                // falls through to the reset branch below.
                if (res instanceof TL_account.webPagePreview) {
                    TL_account.webPagePreview preview = (TL_account.webPagePreview) res;
                    vo.r1(l.account).W3(preview.users, false);
                    vo.r1(l.account).Q3(preview.chats, false);
                    TLRPC.MessageMedia m = preview.media;
                    if (m instanceof TLRPC.TL_messageMediaWebPage) {
                        media = (TLRPC.TL_messageMediaWebPage) m;
                    }
                }
                if (media != null) {
                    l.webpage = media.webpage;
                    // An invalid page keeps the page object and clears the id. A valid page keeps
                    // only its id and drops the object.
                    if (!WebPageLoader.isWebpageValid(l.webpage)) {
                        l.webpageId = 0L;
                    } else {
                        l.webpageId = l.webpage == null ? 0L : l.webpage.id;
                        l.webpage = null;
                    }
                } else {
                    l.webpage = null;
                    l.webpageId = 0L;
                }
                // hasWebpage follows the id, so it is true only in the valid-page branch and only
                // when the page id is nonzero.
                l.hasWebpage = l.webpageId != 0;
                // The adapter may be null, in which case the fields are still updated but nothing
                // is refreshed.
                if (l.adapter != null) {
                    l.adapter.O(true);
                }
                return;
            }
            case 6: {
                WebPageLoader loader = (WebPageLoader) target;
                TextView btn = (TextView) arg;
                ClipboardManager clip = (ClipboardManager) loader.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                EditText editText = loader.inputHolder.editText;
                boolean visible = (TextUtils.isEmpty(editText.getText()) || TextUtils.equals(editText.getText(), "https://") || TextUtils.isEmpty(editText.getText().toString())) && clip != null && clip.hasPrimaryClip();
                // Target values are opacity 1 and scale 1 when shown, and opacity 0 and scale 0.7
                // when hidden. The animation is handed to c_2.m along with mq.h and 300.
                org.telegram.ui.ActionBar.c_2.m(
                        btn.animate().alpha(visible ? 1.0f : 0.0f)
                                .scaleX(visible ? 1.0f : 0.7f)
                                .scaleY(visible ? 1.0f : 0.7f),
                        mq.h,
                        300L
                );
                return;
            }
            case 7: {
                ChatInfoView view = (ChatInfoView) target;
                MessagesStorage storage = (MessagesStorage) arg;
                // The map is read from storage in this step, and kind 8 is scheduled to merge it
                // into the view. An empty map schedules nothing.
                HashMap map = storage.h0();
                if (!map.isEmpty()) {
                    e0_2.e3(new ActionTask(8, view, map));
                }
                return;
            }
            case 8: {
                ChatInfoView view = (ChatInfoView) target;
                HashMap map = (HashMap) arg;
                // The cache is created on first use. putAll lets newer entries replace older ones
                // that share a key.
                if (view.cache == null) {
                    view.cache = new HashMap<>();
                }
                view.cache.putAll(map);
                return;
            }
            case 9: {
                ActionButton v = (ActionButton) target;
                Runnable r = (Runnable) arg;
                // Either operand may be null. The loading state is cleared before the follow-up
                // runnable runs.
                if (v != null) {
                    v.setLoading(false);
                }
                if (r != null) {
                    r.run();
                }
                return;
            }
            case 10: {
                BitmapView v = (BitmapView) target;
                Bitmap bm = (Bitmap) arg;
                // A bitmap is queued only while the view is ready and not recycled. Clearing ready
                // then drops later bitmaps until the flag is set again, and invalidate asks for a
                // redraw.
                if (v.ready && !v.recycled) {
                    v.pending.add(new PendingBitmap(v, bm));
                    v.ready = false;
                    v.view.invalidate();
                }
                return;
            }
            case 11: {
                // The one-element array shares a request id with the code that sent the request,
                // and 0 means nothing is pending. Resetting it to 0 after cancelling makes a
                // second run do nothing.
                int[] holder = (int[]) target;
                ConnectionsManager cm = (ConnectionsManager) arg;
                int requestId = holder[0];
                if (requestId != 0) {
                    cm.cancelRequest(requestId, true);
                    holder[0] = 0;
                }
                return;
            }
            case 12: {
                Options o = (Options) target;
                String key = (String) arg;
                // Locking on the Options object keeps the key check and the updates to seen
                // together.
                synchronized (o) {
                    o.pendingKey = null;
                    // pendingKey is cleared first. A key that no longer equals accountKey is then
                    // ignored.
                    if (!key.equals(o.accountKey)) return;
                    String normalized = o.normalizeKey(key);
                    // A normalized key already in seen is skipped, so each key is verified at most
                    // once until the set is cleared.
                    if (o.seen.contains(normalized)) return;

                    // Verification happens only in vault mode 2 when SetProvider is unsupported.
                    // In every other case this run ends here.
                    if (VaultMode.current() == 2 && !SetProvider.isSupported()) {
                        SharedPreferences prefs = SecretVault.getPrefs();
                        String stored = prefs.getString("cred", null);
                        // With no stored "cred" value, the result is taken as 2 without calling
                        // RecordCodec.
                        int matchResult = ((stored == null) ? 2 : RecordCodec.verify(stored, key));

                        // Verify results 1 and 2 pass through unchanged, and any other result
                        // becomes 3. AccountStatusMapper then turns this into the state checked
                        // below.
                        int resultState = 3;
                        if (matchResult == 1) {
                            resultState = 1;
                        } else if (matchResult == 2) {
                            resultState = 2;
                        }

                        int mappedState = AccountStatusMapper.map(resultState);
                        // Mapped state 0 schedules BackgroundTask(5). State 1 marks the key as
                        // seen and registers a failure for VAULT_SEARCH. Other states change
                        // nothing.
                        if (mappedState == 0) {
                            e0_2.e3(new BackgroundTask(5));
                        } else if (mappedState == 1) {
                            // seen is cleared once it holds 64 entries, which lets previously
                            // rejected keys be checked again.
                            if (o.seen.size() >= 64) {
                                o.seen.clear();
                            }
                            o.seen.add(normalized);
                            LockThrottle.registerFailure(LockScope.VAULT_SEARCH);
                        }
                    }
                }
                return;
            }
            case 13: {
                Runnable sink = (Runnable) target;
                BaseFragment fragment = (BaseFragment) arg;
                // The runnable runs through DialogUtils.runSafely before the snackbar with the
                // resource string is shown on the fragment.
                DialogUtils.runSafely(sink);
                String msg = qc_2.N0(2131741837, null);
                DialogUtils.showSnackbar(R.raw.done, msg, fragment);
                return;
            }
            case 14: {
                ResultCallback2 callback = (ResultCallback2) target;
                PasscodeDialog dialog = (PasscodeDialog) arg;
                callback.onResult(dialog);
                return;
            }
            case 15: {
                i2.h0_2 player = (i2.h0_2) target;
                i2.n0_2 update = (i2.n0_2) arg;
                // J counts outstanding acknowledgements and drops by this update's b. For example,
                // J of 3 with b of 1 leaves 2, so only the K and L fields below are recorded.
                int outstanding = player.J -= update.b;

                // When d is set, e is kept in K and L is set. Both survive across updates until
                // the count reaches 0.
                if (update.d) {
                    player.K = update.e;
                    player.L = true;
                }
                // The new playback state is applied only once no acknowledgements are outstanding.
                if (outstanding != 0) return;

                b2.o1_2 timeline = ((i2.i1_2) update.f).a;
                boolean wasEmpty = player.p0.a.p();
                int windowIndex = -1;
                // Moving from a non-empty to an empty timeline resets q0 to -1 and r0 to 0.
                if (!wasEmpty && timeline.p()) {
                    player.q0 = -1;
                    player.r0 = 0L;
                }
                if (!timeline.p()) {
                    List periodTimelines = Arrays.asList(((i2.n1_2) timeline).l);
                    // The size equality between the period timelines and p is passed to v7.c7_2.p.
                    // Each entry of p then receives the timeline at the same index.
                    v7.c7_2.p(periodTimelines.size() == player.p.size());
                    for (int idx = 0; idx < periodTimelines.size(); idx++) {
                        ((i2.d0_2) player.p.get(idx)).c = (b2.o1_2) periodTimelines.get(idx);
                    }
                }

                boolean isDiscontinuity = true;
                long maybePositionMs = -9223372036854775807L;
                if (player.L) {
                    boolean bothEmpty = ((i2.i1_2) update.f).a.p() && player.p0.a.p();
                    boolean samePeriod = ((i2.i1_2) update.f).b.equals(player.p0.b);
                    boolean samePosition = ((i2.i1_2) update.f).d == player.p0.s;
                    // No discontinuity is reported when both timelines are empty, or when period b
                    // and position d both equal the current state.
                    if (bothEmpty || samePeriod && samePosition) {
                        isDiscontinuity = false;
                    }
                    if (isDiscontinuity) {
                        windowIndex = player.o0();
                        // For a non-empty timeline whose b reports false from b(), the position is
                        // the state's d plus e of the period that timeline.g fills into player.o.
                        // For example, d of 5000 and e of 1000 give 6000.
                        if (!timeline.p() && !((i2.i1_2) update.f).b.b()) {
                            i2.i1_2 state = (i2.i1_2) update.f;
                            u2.g0_2 periodId = state.b;
                            long positionUs = state.d;
                            Object uid = periodId.a;
                            b2.l1_2 period = player.o;
                            timeline.g(uid, period);
                            maybePositionMs = positionUs + period.e;
                        } else {
                            // Otherwise the state's d is used as-is.
                            maybePositionMs = ((i2.i1_2) update.f).d;
                        }
                    }
                } else {
                    // Without a pending L, the position keeps its initial value and the window
                    // index stays -1.
                    maybePositionMs = -9223372036854775807L;
                    windowIndex = -1;
                    isDiscontinuity = false;
                }

                // L is cleared before B1, so the next batch starts with no pending discontinuity.
                // K is passed through as last recorded.
                player.L = false;
                player.B1((i2.i1_2) update.f, 1, isDiscontinuity, player.K, maybePositionMs, windowIndex, false);
                return;
            }
            case 16: {
                i2.b0_2 control = (i2.b0_2) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) arg;
                // The texture is forwarded to the J listener of every entry in t0, each cast to
                // u41. The size is read once before the loop.
                ArrayList listeners = control.a.t0;
                int i = 0;
                for (int size = listeners.size(); i < size; i++) {
                    Object listener = listeners.get(i);
                    ((u41) listener).J.onSurfaceTextureUpdated(surfaceTexture);
                }
                return;
            }
            case 17: {
                SecurityFragment fragment = (SecurityFragment) target;
                PasscodeOptions options = (PasscodeOptions) arg;
                PasscodeDialog.show(fragment.getParentActivity(), options);
                return;
            }
            case 18: {
                // The dialog is force-dismissed before the notice is shown.
                PasscodeDialog dialog = (PasscodeDialog) target;
                SecurityFragment fragment = (SecurityFragment) arg;
                dialog.forceDismiss();
                String msg = qc_2.N0(2131742625, null);
                ChatLockDialogs.showNotice(R.raw.done, msg, fragment);
                return;
            }
            case 19: {
                PasscodeDialog dialog = (PasscodeDialog) target;
                ChatLockStep step = (ChatLockStep) arg;
                // The dialog is force-dismissed before the chat-lock step runs.
                dialog.forceDismiss();
                step.run();
                return;
            }
            case 20: {
                PasscodeDialog dialog = (PasscodeDialog) target;
                DeferredRunnable run = (DeferredRunnable) arg;
                // The dialog is force-dismissed before the deferred runnable runs.
                dialog.forceDismiss();
                run.run();
                return;
            }
            case 21: {
                DismissRunnable2 run = (DismissRunnable2) target;
                BaseFragment fragment = (BaseFragment) arg;
                // The runnable runs before the notice is shown on the fragment.
                run.run();
                String msg = qc_2.N0(2131742545, null);
                ChatLockDialogs.showNotice(R.raw.done, msg, fragment);
                return;
            }
            case 22: {
                ChatLockGate gate = (ChatLockGate) target;
                e2_2 fragment = (e2_2) arg;
                // Unlock is requested only when the gate is not destroyed and still locked, and
                // the fragment is the last one and not paused. Otherwise this run does nothing.
                if (!gate.destroyed && gate.locked && fragment.isLastFragment() && !fragment.isPaused()) {
                    gate.requestUnlock(1);
                }
                return;
            }
            case 23: {
                long[] plain = (long[]) target;
                long[] ghost = (long[]) arg;
                ContentRestrictionManager.getInstance();
                for (UpdateListener listener : ChatLockStore.listeners) {
                    // Each listener receives both arrays. A throw from one listener is logged
                    // through q7_2.g without stopping the rest.
                    try {
                        listener.onChatsUpdated(plain, ghost);
                    } catch (Throwable t) {
                        q7_2.g(t);
                    }
                }
                // Accounts 0 to 3 are checked. For each one where q00.i(account).p() is true,
                // wr.f(account) gets k(3) and then k with updateInterfaces and 0.
                for (int account = 0; account < 4; account++) {
                    if (q00.i(account).p()) {
                        wr.f(account).k(3);
                        wr.f(account).k(wr.updateInterfaces, 0);
                    }
                }
                return;
            }
            case 24: {
                File cached = (File) target;
                p3_2 callback = (p3_2) arg;
                byte[] audioData = null;
                // A failed decode is logged and leaves audioData null. Kind 25 is still scheduled,
                // so startRecognition can receive null.
                try {
                    audioData = SpeechHelper.decodeAudioFile(cached);
                } catch (Throwable t) {
                    q7_2.g(t);
                }
                e0_2.e3(new ActionTask(25, audioData, callback));
                return;
            }
            case 25: {
                byte[] samples = (byte[]) target;
                p3_2 callback = (p3_2) arg;
                SpeechHelper.startRecognition(samples, callback);
                return;
            }
            case 26: {
                boolean[] cancelled = (boolean[]) target;
                Runnable[] posted = (Runnable[]) arg;
                // The shared one-element flag lets another holder cancel before this runs. Only
                // the first element of posted is ever run.
                if (!cancelled[0]) {
                    posted[0].run();
                }
                return;
            }
            case 27: {
                ParcelFileDescriptor[] pipe = (ParcelFileDescriptor[]) target;
                byte[] data = (byte[]) arg;
                // AutoCloseOutputStream closes the pipe's write end when the try block exits,
                // which gives the reading end end-of-stream. Write errors are logged.
                try (FileOutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
                    outputStream.write(data);
                } catch (Throwable t) {
                    q7_2.g(t);
                }
                return;
            }
            case 28: {
                j2.h listener = (j2.h) target;
                TrackChangeEvent event = (TrackChangeEvent) arg;
                // Hands the track-change event to the static j2.h.d together with the listener.
                j2.h.d(listener, event);
                return;
            }
            default: {
                j2.h l = (j2.h) target;
                NetworkEvent e = (NetworkEvent) arg;
                // Hands the network event to the static j2.h.c together with the listener.
                j2.h.c(l, e);
            }
        }
    }



}
