/*
 * Runs one deferred action picked by `kind` when `run()` is called, using a target object, an int
 * argument and a payload object fixed at construction. Each case casts `target` and `payload` to
 * the types that case expects, so a caller must pair a kind with matching objects or the cast
 * throws `ClassCastException` at run time. The actions range from view animations and list edits
 * to applying network responses, fanning an event out to listeners, billing follow-up and vault
 * recovery. All fields are final, so an instance repeats the same action each time it runs.
 */
package app.animation.listeners;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.Spanned;
import android.util.Pair;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import app.animation.updaters.AnimatorUpdateTask;


import app.support.UpdateGate;


import app.components.AmountFormatter;
import app.components.WebAppSheet;


import app.dispatch3.GiftCellView;
import app.dispatch3.GiftPriceHolder;
import app.dispatch3.GiftSendHelper;
import app.dispatch3.GiftSlotsView;
import app.dispatch3.RaysView;
import app.dispatch3.GradientBackground;
import app.dispatch3.SlotContainer;
import app.dispatch3.GiftCollections;

import app.input.InputEditText;
import app.input.InputFieldController;

import app.cyrimex.BlockActionHandler;
import app.cyrimex.EditableText;
import app.cyrimex.EditorDelegate;
import app.cyrimex.PageBlock;
import app.cyrimex.PageEditor;
import app.cyrimex.PageTableCellView;
import app.cyrimex.PageTableView;

import app.layout.LayoutParamsFactory;

import app.links.LinkOpenHelper;
import app.drawing.LinkOpenTask;

import app.paint.PresetBrush;
import app.palette.ColorPresets;

import app.core.ListenerEvent;
import app.player.ListenerHolder;
import app.player.events.EventInfo;
import app.player.events.EventTarget;
import app.player.internal.PlayerEventForwarder;
import app.player.source.MediaPeriodKey;

import app.runnables.ResultTask;


import app.search.HashtagSearchHelper;

import app.stories.AlbumCallback;

import app.subscription.RequestCallbackTask;
import app.subscription.SubscriptionFlow;

import app.autolink.PolicyUtils;
import app.autolink.ProApi;
import app.autolink.PurchaseController;
import app.autolink.PurchaseMatcher;
import app.autolink.PurchaseToken;
import app.autolink.RestoreResultHandler;
import app.autolink.SubscriptionState;
import app.common.TimeoutRunnable;
import app.consent.ApiCodes;
import app.ui.callbacks.CallbackDispatcher;

import app.websocket.JsonScanner;

import app.business.BusinessLinksAdapter;

import app.tasks3.PaintController;
import app.tasks3.WaveformReceiver;

import app.translation.TranslationHelper;

import app.ui.callbacks.FragmentContainer;
import app.ui.callbacks.GalleryLoadCallback;
import app.ui.callbacks.GalleryPager;
import app.ui.callbacks.IndexCache;

import app.passcode.PasscodeDialog;
import app.unlock.UnlockState;

import app.status.AccountStatusMapper;

import app.vault.AccountMembership;
import app.vault.VaultDialogs;
import app.vault.SecretVault;
import app.vault.FragmentHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.telegram.messenger.camera.CameraView;
import org.telegram.messenger.fr;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ri;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.rr;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.y00;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Components.cp0;
import org.telegram.ui.Components.k5_2;
import org.telegram.ui.Components.mg0;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.rl0;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Stories.recorder.FfmpegAudioWaveformLoader;
import org.telegram.ui.hx;
import org.zenlygram.android.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.e2_2;

public final class ActionTask implements Runnable {
    /**
     * Object the action works on; its type depends on `kind`, and in some cases it is a response
     * or a one-element array rather than a view.
     */
    public final Object target;
    /**
     * Per-kind integer such as an index, account number, request counter, status code or selection
     * offset.
     */
    public final int arg;
    /**
     * Second per-kind object, cast in `run()` alongside `target`.
     */
    public final Object payload;
    /**
     * Selects the branch in `run()`; values outside 0 to 28 reach the default branch, which treats
     * the objects as camera types.
     */
    public final int kind;

    /**
     * Fixes `kind` to 12, so this task only applies the detected translation language for the
     * given message.
     */
    public ActionTask(int arg, MessageObject target, TLRPC.Message payload) {
        this.kind = 12;
        this.arg = arg;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Cases keep their locals in braces so names such as `account` and `index` can repeat;
        // every case ends with break or return, so none falls through.
        switch (kind) {
            case 0: {
                cp0 listView = (cp0) target;
                int index = arg;
                TL_stars.TL_starGiftCollection collection = (TL_stars.TL_starGiftCollection) payload;
                GiftCollections collections = listView.e;
                // An index of -1 skips everything, including the list refresh.
                if (index != -1) {
                    int collectionId = collection.collection_id;
                    int account = collections.currentAccount;
                    // If the collection is no longer present, no delete request is sent, but the
                    // list is still refreshed below.
                    int position = collections.indexOf(collectionId);
                    if (position != -1) {
                        // The entry is removed from both the ordered list and the by-id map so the
                        // two stay consistent.
                        TL_stars.TL_starGiftCollection removed = (TL_stars.TL_starGiftCollection) collections.collections.remove(position);
                        collections.collectionsById.remove(Integer.valueOf(removed.collection_id));
                        TL_stars.deleteStarGiftCollection request = new TL_stars.deleteStarGiftCollection();
                        request.peer = MessagesController.r1(account).i1(collections.dialogId);
                        request.collection_id = removed.collection_id;
                        // The null callback means the server's reply to the delete is not handled
                        // here.
                        ConnectionsManager.getInstance(account).sendRequest(request, null);
                    }
                    listView.f(true);
                    // The list size is read after the removal; with index 2 and five items left it
                    // passes 3, and with index 5 and five items it passes 5 unchanged.
                    listView.n.d(-1, index < collections.getList().size() ? index + 1 : index);
                    listView.o();
                }
                break;
            }
            case 1:
                // The helper receives the argument plus one, so an `arg` of 0 reaches it as 1.
                LinkOpenHelper.open((e2_2) target, arg + 1, (LinkOpenTask) payload);
                break;
            case 2: {
                GiftSlotsView slotsView = (GiftSlotsView) target;
                int slot = arg;
                TL_stars.StarGift starGift = (TL_stars.StarGift) payload;
                int[] colors = slotsView.colors;
                RaysView glowView = slotsView.glowView;
                SlotContainer slotContainer = slotsView.slotContainer;
                // A null gift means the slot gets a broken-gift icon and a different colour scheme
                // instead of a gift cell.
                if (starGift != null) {
                    GiftCellView giftView = new GiftCellView(slotsView.getContext());
                    giftView.setGift(starGift, false);
                    // Both branches rotate the inserted view by 180 degrees before placing it in
                    // the slot.
                    giftView.setRotation(180.0f);
                    slotContainer.setSlot(slot, giftView);
                    // The cell starts at half size and fully transparent, then grows to full size
                    // and opacity over 520 ms.
                    giftView.setScaleX(0.5f);
                    giftView.setScaleY(0.5f);
                    giftView.setAlpha(0.0f);
                    ViewPropertyAnimator durationAnimator = giftView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(520L);
                    mq interpolator = mq.h;
                    ViewPropertyAnimator interpolatedAnimator = durationAnimator.setInterpolator(interpolator);
                    // Each animation frame is reported to the slots view through an
                    // `AnimatorUpdateTask` of kind 4.
                    interpolatedAnimator.setUpdateListener(new AnimatorUpdateTask(slotsView, 4));
                    interpolatedAnimator.start();
                    // The placeholder originally in this slot is hidden once the new view occupies
                    // it.
                    slotContainer.slots[slot].setVisibility(8);
                    glowView.setVisibility(0);
                    glowView.setAlpha(0.0f);
                    // The glow reaches only half opacity and uses the same interpolator, but takes
                    // 820 ms rather than 520 ms.
                    glowView.animate().alpha(0.5f).setDuration(820L).setInterpolator(interpolator).start();
                } else {
                    FrameLayout frameLayout = new FrameLayout(slotsView.getContext());
                    mg0 brokenIcon = new mg0(slotsView.getContext(), 0);
                    brokenIcon.f(R.raw.gift_broken, 32, 32, null);
                    frameLayout.addView(brokenIcon, LayoutParamsFactory.createFrame(32, 32, 17));
                    brokenIcon.setScaleX(0.5f);
                    brokenIcon.setScaleY(0.5f);
                    brokenIcon.setAlpha(0.0f);
                    brokenIcon.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).start();
                    // The icon is kept on the slots view so other code can reach it after this
                    // task has run.
                    slotsView.brokenView = brokenIcon;
                    frameLayout.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.L(12.0f), Theme.r1(0.075f, -1)));
                    slotContainer.slots[slot].setVisibility(8);
                    frameLayout.setRotation(180.0f);
                    slotContainer.setSlot(slot, frameLayout);
                    // The background and gradient take colours 2 and 3 from their arrays, while
                    // the glow receives the same pair in reverse order.
                    slotsView.backgroundView.setColors(colors[2], colors[3]);
                    GradientBackground gradient = slotsView.gradient;
                    int[] altColors = slotsView.altColors;
                    gradient.setColors(altColors[2], altColors[3]);
                    glowView.setColors(colors[3], colors[2]);
                }
                break;
            }
            case 3: {
                GiftPriceHolder priceHolder = (GiftPriceHolder) target;
                int amount = arg;
                y00 callback = (y00) payload;
                // The amount is formatted into a localized string, which the callback receives
                // with the price holder and `Boolean.FALSE`.
                callback.a(LocaleController.a0(null, null, 2131750045, AmountFormatter.format(amount)), priceHolder, Boolean.FALSE);
                break;
            }
            case 4: {
                GiftSendHelper giftSendHelper = (GiftSendHelper) target;
                int type = arg;
                TLObject response = (TLObject) payload;
                boolean[] hasItems = giftSendHelper.hasItems;
                ArrayList[] transactions = giftSendHelper.transactions;
                int account = giftSendHelper.currentAccount;
                // The loading flag for this type is cleared before the response type is checked,
                // so a reply that is not a `StarsStatus` still ends loading.
                giftSendHelper.loading[type] = false;
                if (response instanceof TL_stars.StarsStatus) {
                    TL_stars.StarsStatus status = (TL_stars.StarsStatus) response;
                    // Users and chats from the reply are registered before its history is
                    // appended.
                    MessagesController.r1(account).W3(status.users, false);
                    MessagesController.r1(account).Q3(status.chats, false);
                    transactions[type].addAll(status.history);
                    // Once a type has had items it keeps reporting them, even if a later page is
                    // empty.
                    hasItems[type] = !transactions[type].isEmpty() || hasItems[type];
                    boolean[] endReached = giftSendHelper.endReached;
                    // without the next_offset flag there is nothing more to load
                    endReached[type] = (status.flags & 1) == 0;
                    // A null offset marks the end, so the next page request has no position to
                    // continue from.
                    giftSendHelper.nextOffsets[type] = endReached[type] ? null : status.next_offset;
                    giftSendHelper.updateBalance(status.balance);
                    // Observers of notification 222 on this account are told after the balance is
                    // updated.
                    NotificationCenter.f(account).k(222);
                }
                break;
            }
            case 5: {
                Context context = (Context) target;
                int account = arg;
                String slug = (String) payload;
                UpdateGate.openUrl(context, "https://" + MessagesController.r1(account).U2 + "/nft/" + slug);
                break;
            }
            case 6: {
                CopyOnWriteArraySet holders = (CopyOnWriteArraySet) target;
                int flag = arg;
                ListenerEvent event = (ListenerEvent) payload;
                // A `CopyOnWriteArraySet` iterator walks a snapshot, so holders added or removed
                // during dispatch do not affect this loop.
                Iterator it = holders.iterator();
                while (it.hasNext()) {
                    ListenerHolder holder = (ListenerHolder) it.next();
                    // Released holders are skipped entirely; a flag of -1 means the event is
                    // delivered without recording a flag.
                    if (!holder.released) {
                        if (flag != -1) {
                            holder.flags.add(flag);
                        }
                        // The holder is marked as needing a flush before the event reaches its
                        // listener.
                        holder.needsFlush = true;
                        event.invoke(holder.listener);
                    }
                }
                break;
            }
            case 7: {
                InputFieldController controller = (InputFieldController) target;
                k5_2 span = (k5_2) payload;
                int selection = arg;
                Spanned text = controller.editText.getText();
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                // A span that is no longer attached gives -1 for both ends; the length is then
                // meaningless but is used only after the check below.
                int spanLength = spanEnd - spanStart;
                if (spanStart != -1 && spanEnd != -1) {
                    controller.editText.getText().delete(spanStart, spanEnd);
                    InputEditText editText = controller.editText;
                    // The caret moves back by the removed length; with the caret at 10 and a
                    // 4-character span it lands at 6, capped at the new text length.
                    editText.setSelection(Math.min(selection - spanLength, editText.getText().length()));
                }
                break;
            }
            case 8: {
                IndexCache indexCache = (IndexCache) target;
                String key = (String) payload;
                int index = arg;
                // Records the index for the key, replacing any earlier entry under the same key.
                indexCache.indices.put(key, index);
                break;
            }
            case 9: {
                TLObject response = (TLObject) target;
                int albumId = arg;
                AlbumCallback callback = (AlbumCallback) payload;
                if (response instanceof TL_stories.TL_albums) {
                    ArrayList<TL_stories.TL_storyAlbum> albums = ((TL_stories.TL_albums) response).albums;
                    int size = albums.size();
                    // The first album with a matching id is reported and `run()` returns at once.
                    for (int i = 0; i < size; i++) {
                        TL_stories.TL_storyAlbum album = albums.get(i);
                        if (album.album_id == albumId) {
                            callback.onResult(album);
                            return;
                        }
                    }
                    // Exactly one callback is made: with null when no album matches or when the
                    // response is not an album list.
                    callback.onResult(null);
                    break;
                } else {
                    callback.onResult(null);
                    break;
                }
            }
            case 10: {
                GalleryLoadCallback callback = (GalleryLoadCallback) target;
                ArrayList items = (ArrayList) payload;
                int position = arg;
                FragmentContainer container = callback.container;
                GalleryPager pager = container.pager;
                int mode = container.mode;
                pager.items = items;
                pager.mode = mode;
                // Clearing the adapter and setting it again makes the pager rebuild its pages from
                // the new items before it jumps to the position.
                pager.setAdapter(null);
                pager.setAdapter(pager.pagerAdapter);
                pager.setCurrentItem(position);
                // The pager is flagged as initialized only after its items, adapter and current
                // page are set.
                pager.initialized = true;
                break;
            }
            case 11: {
                PolicyUtils billing = (PolicyUtils) target;
                int responseCode = arg;
                ArrayList purchases = (ArrayList) payload;
                // Without a billing adapter the result is dropped, even a code of 1.
                if (billing.adapter != null) {
                    CallbackDispatcher pending = (CallbackDispatcher) ProApi.currentDispatcher;
                    if (pending != null) {
                        PurchaseController session = (PurchaseController) pending.target;
                        // The session must still be on its current generation and hold a pending
                        // purchase; otherwise only a code of 1 finishes the flow.
                        if (session.isCurrent(session.generation) && session.pendingResult != null) {
                            SubscriptionState state = session.state;
                            int stage = state.state;
                            boolean restored = state.owned;
                            // Response codes 0 and 1 both count as resolved.
                            boolean resolved = responseCode == 0 || responseCode == 1;
                            // Terminal states give 3 if resolved, else 5. Other resolved states
                            // give 4 at stage 7, 3 when revoked or expired, 5 or 3 for unowned
                            // states (5 only at stage 4), and 4 for owned ones. Unresolved states
                            // give 2 at stage 7 when owned with code 8, 1 at stage 7 otherwise,
                            // and 5 in every other case. For example, stage 7, owned, code 8 gives
                            // 2.
                            int action = state.isTerminal() ? resolved ? 3 : 5 : resolved ? stage == 7 ? 4 : state.isRevokedOrExpired() ? 3 : !restored ? stage == 4 ? 5 : 3 : 4 : (state.state == 7 && restored && responseCode == 8) ? 2 : stage == 7 ? 1 : 5;
                            // The branches below test the mapped ordinal, not the raw action
                            // number.
                            int actionIndex = AccountStatusMapper.ordinal(action);
                            if (actionIndex != 0) {
                                if (actionIndex == 1) {
                                    if (!session.closed) {
                                        // A closed session gets no further check.
                                        session.scheduleCheck(session.state.markExpiring());
                                    }
                                } else if (actionIndex == 2) {
                                    SubscriptionFlow.finish(true);
                                } else if (actionIndex == 3) {
                                    SubscriptionState current = session.state;
                                    // A restored, non-final session at stage 5, 6 or 7 is rewound
                                    // to stage 4. It keeps its priority, except that priority 6
                                    // becomes 1.
                                    if (!current.isTerminal() && current.owned) {
                                        int currentStage = current.state;
                                        if (currentStage == 6 || currentStage == 5 || currentStage == 7) {
                                            current = new SubscriptionState(4, current.priority == 6 ? 1 : current.priority, current.products, current.entitlement, current.status, true, false, current.canceled);
                                        }
                                    }
                                    // The state is replaced only if the rewind above built a new
                                    // object.
                                    if (current != session.state) {
                                        session.setState(current);
                                    }
                                    // The generation is incremented before the handler is built, so
                                    // the handler carries the new one.
                                    int requestId = ++session.generation;
                                    // The handler captures the pending purchase as it is now,
                                    // together with the new generation.
                                    PurchaseToken request = session.pendingResult;
                                    PolicyUtils instance = PolicyUtils.getInstance();
                                    RestoreResultHandler resultHandler = new RestoreResultHandler(session, requestId, request, false);
                                    c5.c_2 connection = (c5.c_2) instance.billingClient;
                                    CallbackDispatcher queryCallback = new CallbackDispatcher(resultHandler, 12);
                                    // If the query cannot be scheduled, the callback is invoked at once
                                    // with the connection's timeout status, so the handler still
                                    // receives a result. Otherwise the query has 30000 ms before
                                    // the timeout task runs.
                                    if (c5.c_2.g(new c5.u_2(connection, queryCallback, "subs"), 30000L, new TimeoutRunnable(9, connection, queryCallback), connection.s(), connection.f()) == null) {
                                        c5.h status = connection.v();
                                        connection.A(25, 9, status);
                                        com.google.android.gms.internal.play_billing.p_2 emptyPurchases = com.google.android.gms.internal.play_billing.r_2.b;
                                        queryCallback.n(status, com.google.android.gms.internal.play_billing.v_2.e);
                                    }
                                    // The purchases in this payload are checked against the
                                    // pending product on their own, so a match finishes the flow
                                    // without waiting for the restore query.
                                    if (PurchaseMatcher.match(purchases, session.pendingResult.product).matched) {
                                        SubscriptionFlow.finish(true);
                                    }
                                }
                            } else {
                                // The response code is reported by its name and also stored as the
                                // state's new priority.
                                session.reportResult(ApiCodes.billingResultName(responseCode), null);
                                session.setState(session.state.withPriority(responseCode));
                            }
                        } else if (responseCode == 1) {
                            SubscriptionFlow.finish(true);
                        }
                    } else if (responseCode == 1) {
                        SubscriptionFlow.finish(true);
                    }
                }
                break;
            }
            case 12:
                // Only the language detection result is applied; the trailing argument is passed
                // as null.
                TranslationHelper.applyDetectedLanguage(arg, (MessageObject) target, (TLRPC.Message) payload, null);
                break;
            case 13: {
                FfmpegAudioWaveformLoader waveformLoader = (FfmpegAudioWaveformLoader) target;
                int index = arg;
                // The waveform loader's static helper receives the loader, the string payload and
                // the index.
                FfmpegAudioWaveformLoader.c(waveformLoader, (String) payload, index);
                break;
            }
            case 14: {
                FfmpegAudioWaveformLoader waveformLoader = (FfmpegAudioWaveformLoader) target;
                int index = arg;
                // Same as kind 13, but with decoded samples as a `short[]` instead of a string.
                FfmpegAudioWaveformLoader.a(waveformLoader, (short[]) payload, index);
                break;
            }
            case 15: {
                PaintController paintController = (PaintController) target;
                PresetBrush brush = (PresetBrush) payload;
                int value = arg;
                // This check runs before `setBrush`, so it looks at the brush being replaced, not
                // the new one.
                if (paintController.renderView.getCurrentBrush() instanceof PresetBrush) {
                    paintController.brushChanged = true;
                }
                paintController.setBrush(brush);
                ColorPresets presets = paintController.presets;
                int lastIndex = presets.lastIndex;
                int nextIndex = lastIndex + 1;
                // The preset list is grown before the value is written into the slot after
                // `lastIndex`.
                presets.ensureSize(lastIndex + 1);
                AndroidUtilities.O3(presets.items[nextIndex], value);
                // The dirty flag is set only after the new value has been written.
                presets.dirty = true;
                break;
            }
            case 16: {
                fr storage = (fr) target;
                HashSet ids = (HashSet) payload;
                int account = arg;
                // The lookup receives a new list built from the id set, so the set itself is not
                // passed on.
                ArrayList result = storage.l0(new ArrayList(ids));
                // The lookup result and the account are passed on in a `ResultTask` of kind 11
                // through `AndroidUtilities.e3`.
                AndroidUtilities.e3(new ResultTask(account, result, 11));
                break;
            }
            case 17: {
                WaveformReceiver receiver = (WaveformReceiver) target;
                // The samples and the index go straight to the receiver.
                receiver.setWaveform((short[]) payload, arg);
                break;
            }
            case 18: {
                String response = (String) target;
                JsonScanner fetchResult = (JsonScanner) payload;
                int attempt = arg;
                // Results arriving when recovery is not in state 1 are ignored.
                if (SecretVault.recoveryState == 1) {
                    if (response != null) {
                        int position = fetchResult.position;
                        if (position != 1 && position != 2) {
                            // A non-null reply that is neither result 1 nor 2 triggers a retry
                            // only if `attempt` still matches the current retry counter, so
                            // replies from older attempts are dropped.
                            if (attempt == SecretVault.retryCounter) {
                                SecretVault.scheduleRetry();
                            }
                            break;
                        }
                    }
                    // A null response clears the membership and ends recovery; result 1 loads the
                    // membership from the text, and result 2 or a failed load marks it lost.
                    if (response == null) {
                        SecretVault.state = AccountMembership.EMPTY;
                        SecretVault.recoveryState = 0;
                    } else if (fetchResult.position == 1) {
                        if (!SecretVault.loadMembership(fetchResult.text)) {
                            SecretVault.markMembershipLost();
                        }
                    } else {
                        SecretVault.markMembershipLost();
                    }
                    Iterator it = SecretVault.getAccountsWithVault().iterator();
                    while (it.hasNext()) {
                        int account = ((Integer) it.next()).intValue();
                        // While the vault is inactive each account gets an empty id list;
                        // otherwise it gets the ids for that account's user.
                        long[] dialogIds = !SecretVault.vaultActive ? new long[0] : SecretVault.state.getDialogIds(SecretVault.getAccountUserId(account));
                        VaultDialogs.cleanupDialogs(dialogIds, account, true);
                    }
                    // Unlock state is refreshed and listeners are told only after every account's
                    // dialogs have been cleaned up.
                    UnlockState.update();
                    SecretVault.notifyListeners();
                }
                break;
            }
            case 19: {
                PasscodeDialog unlockDialog = (PasscodeDialog) target;
                int status = arg;
                Runnable onUnlocked = (Runnable) payload;
                // The busy state is cleared before either outcome is shown.
                unlockDialog.setBusy(false);
                if (status == 0) {
                    unlockDialog.onFinish();
                    onUnlocked.run();
                } else {
                    // Status 2 selects one error text and any other non-zero status selects
                    // another.
                    unlockDialog.showError(LocaleController.N0(status == 2 ? 2131741822 : 2131741809, null));
                }
                break;
            }
            case 20: {
                hx fragment = (hx) target;
                int result = arg;
                String query = (String) payload;
                // A reply for a fragment that is no longer the held one is ignored.
                if (FragmentHolder.fragment != fragment) {
                    break;
                } else {
                    int resultIndex = AccountStatusMapper.ordinal(result);
                    // Ordinal 0 re-runs the search and ordinal 3 shows a notice; all other
                    // ordinals do nothing.
                    if (resultIndex != 0) {
                        if (resultIndex != 3) {
                            break;
                        } else {
                            try {
                                // Any `Throwable` while building or showing the notice is
                                // swallowed.
                                BulletinFactory.b0(fragment).R(R.raw.info, 36, LocaleController.N0(2131741808, null)).k();
                            } catch (Throwable ignored) {
                            }
                        }
                    } else {
                        rl0 searchView = fragment.F0;
                        if (searchView != null) {
                            HashtagSearchHelper searchHelper = searchView.d0;
                            if (searchHelper != null) {
                                // The cached hashtag result is cleared first so the search below
                                // cannot reuse it.
                                searchHelper.cachedResult = null;
                            }
                            searchView.P(query);
                        }
                    }
                }
                break;
            }
            case 21: {
                PlayerEventForwarder forwarder = (PlayerEventForwarder) target;
                Pair pair = (Pair) payload;
                int eventId = arg;
                // The pair's first element must be an `Integer` and its second a `MediaPeriodKey`.
                forwarder.owner.eventListener.onEvent((Integer) pair.first, (MediaPeriodKey) pair.second, eventId);
                break;
            }
            case 22: {
                // Both arrays are one-element holders shared with other code, so clearing an
                // element here is visible to that code.
                int[] requestIds = (int[]) target;
                int account = arg;
                rr[] observers = (rr[]) payload;
                int requestId = requestIds[0];
                // A negative id means no request is in flight; setting -1 after cancelling makes a
                // second run skip the cancel.
                if (requestId >= 0) {
                    ConnectionsManager.getInstance(account).cancelRequest(requestId, true);
                    requestIds[0] = -1;
                }
                if (observers[0] != null) {
                    // The observer is removed for notification 59 and then nulled, so it is
                    // detached at most once.
                    NotificationCenter.f(account).n(observers[0], 59);
                    observers[0] = null;
                }
                break;
            }
            case 23: {
                WebAppSheet webAppSheet = (WebAppSheet) target;
                TLObject response = (TLObject) payload;
                int account = arg;
                if (response instanceof TLRPC.TL_webViewResultUrl) {
                    TLRPC.TL_webViewResultUrl resultUrl = (TLRPC.TL_webViewResultUrl) response;
                    // The query id is stored before the web view opens the URL.
                    webAppSheet.queryId = resultUrl.query_id;
                    webAppSheet.webView.open(account, resultUrl.url, resultUrl.same_origin);
                    // The sheet's `onReady` runnable is handed to `AndroidUtilities.e3` after the
                    // page starts opening.
                    AndroidUtilities.e3(webAppSheet.onReady);
                }
                break;
            }
            case 24: {
                HashtagSearchHelper searchHelper = (HashtagSearchHelper) target;
                int searchId = arg;
                String hashtag = (String) payload;
                int account = searchHelper.currentAccount;
                // The pending search is cleared even when this run turns out to be stale.
                searchHelper.pendingSearch = null;
                // Only the latest search id proceeds; an older id exits without sending a request.
                if (searchId != searchHelper.searchId) {
                    break;
                } else {
                    int requestId = searchHelper.requestId;
                    // Any request still in flight is cancelled before a new one is sent, so only
                    // one search runs at a time.
                    if (requestId >= 0) {
                        ConnectionsManager.getInstance(account).cancelRequest(searchHelper.requestId, true);
                    }
                    TLRPC.TL_channels_searchPosts searchPosts = new TLRPC.TL_channels_searchPosts();
                    searchPosts.flags |= 1;
                    searchPosts.hashtag = hashtag;
                    // The request asks for at most 3 posts starting from an empty offset peer.
                    searchPosts.limit = 3;
                    searchPosts.offset_peer = new TLRPC.TL_inputPeerEmpty();
                    // The callback carries the search id and hashtag so the reply can be matched
                    // against the current search.
                    searchHelper.requestId = ConnectionsManager.getInstance(account).sendRequest(searchPosts, new RequestCallbackTask(searchHelper, searchId, hashtag, 1));
                    break;
                }
            }
            case 25: {
                BusinessLinksAdapter linksStore = (BusinessLinksAdapter) target;
                int index = arg;
                TL_account.TL_businessChatLink businessChatLink = (TL_account.TL_businessChatLink) payload;
                // The link is inserted at the given index, moving later links down one place,
                // before observers of 125 are told.
                linksStore.links.add(index, businessChatLink);
                NotificationCenter.f(linksStore.currentAccount).k(125);
                break;
            }
            case 26: {
                EventInfo eventInfo = (EventInfo) target;
                Object listener = payload;
                int value = arg;
                ((EventTarget) listener).onEvent(eventInfo.index, eventInfo.key, value);
                break;
            }
            case 27: {
                PageTableView tableView = (PageTableView) target;
                TL_iv.pageTableCell tableCell = (TL_iv.pageTableCell) payload;
                int selection = arg;
                // If no view exists for the cell, nothing is focused.
                PageTableCellView cellHolder = tableView.getGrid().getCellView(tableCell);
                if (cellHolder != null) {
                    EditableText cellEditText = cellHolder.textView;
                    cellEditText.requestEditFocus();
                    // The selection is clamped to the text; 12 in a 5-character cell becomes 5,
                    // and -3 becomes 0.
                    cellEditText.setSelection(Math.max(0, Math.min(selection, cellEditText.length())));
                }
                break;
            }
            case 28: {
                BlockActionHandler actionHandler = (BlockActionHandler) target;
                PageBlock block = (PageBlock) payload;
                int action = arg;
                PageEditor editor = actionHandler.editor;
                // Without a delegate the block is left untouched, including its content.
                if (editor.delegate != null) {
                    // The block's content is reset before the delegate handles the action.
                    PageEditor.resetField(block.content, "");
                    ((EditorDelegate) editor.delegate).onBlockAction(block, action);
                }
                break;
            }
            default: {
                CameraView cameraView = (CameraView) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
                int index = arg;
                // The camera view's static helper receives the surface texture and the index.
                CameraView.l(cameraView, surfaceTexture, index);
                break;
            }
        }
    }

    /**
     * Lets callers pass the int before the payload; it sets the same fields as the other
     * four-argument constructor.
     */
    public ActionTask(final Object target, int arg, final Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    /**
     * Same as the constructor above, with the payload before the int.
     */
    public ActionTask(final Object target, final Object payload, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }
}
