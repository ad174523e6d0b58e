/*
 * Routes callbacks from many listener interfaces through a single class whose instances each pair
 * a target object with an int kind. Each callback casts target to the type it expects, and methods
 * that several kinds share switch on kind to pick a branch. The branches cover window-inset
 * margins, long presses in item and chat lists, ripple starts, dialog button handling, story
 * recording and entry switching, and validation of sync responses into typed results. The two
 * final fields are the only state; everything else is read from and written to the target. The
 * creator must pair each kind with a target of the matching type, or the casts throw
 * ClassCastException.
 */
package app.ui.callbacks;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;
import android.widget.TextView;

import stories.Recorder;
import stories.RecorderPreviewContainer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.b10;
import org.telegram.messenger.camera.CameraController;
import org.telegram.messenger.pe_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.x00;
import org.telegram.messenger.zc_2;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.bi0;
import org.telegram.ui.Components.bp0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.ni0;
import org.telegram.ui.Components.oi0;
import org.telegram.ui.Components.t50;
import org.zenlygram.android.R;

/**
 * One instance serves only the interface methods that its kind and target type fit; calling any
 * other method on it casts target to the wrong type.
 */
public final class CallbackDispatcher implements
        x00,
        ni0,
        ViewCallback,
        ActionCallback,
        ripple.TouchListener,
        androidx.core.view.OnApplyWindowInsetsListener,
        org.telegram.ui.ActionBar.q1_2,
        network.ResponseListener,
        c5.q_2,
        accounts.StatusCallback,
        oi0,
        c3.g_2,
        bi0,
        b10,
        common.Listener,
        CameraController.VideoTakeCallback,
        org.telegram.messenger.ConfigParser,
        app.actions2.ResultHandler,
        org.telegram.ui.Components.ci0.AnimationCallback {
    /**
     * Selects the branch in methods shared by several kinds; methods with a single behaviour
     * ignore it and cast target directly.
     */
    public final int kind;
    /**
     * Cast anew on every call to whatever type the invoked callback needs; it is never reassigned
     * after construction.
     */
    public final Object target;

    /**
     * Stores both values unchecked; a mismatch between target and kind shows up only when a
     * callback runs.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 27: the answer to a task list's deletion; a failure is shown on the lists screen. */
    @Override
    public void onResult(Object result, app.folders.StatusCode status) {
        // Every other kind, and every null status, returns without touching target, so target is
        // cast only for kind 27.
        if (kind != 27 || status == null) {
            return;
        }
        app.tasks2.TaskListsFragment fragment = (app.tasks2.TaskListsFragment) target;
        // A destroyed fragment or one with no subscription gets no hint, so nothing is shown after
        // the screen is gone.
        if (!fragment.destroyed && fragment.subscription != null) {
            // The hint takes its state and limit from the subscription, viewed as a CacheApi.
            app.actions2.CacheApi cache = (app.actions2.CacheApi) fragment.subscription;
            app.tasks2.DialogHelper.showItemHint(fragment, status, cache.getState(), cache.getLimit());
        }
    }

    /**
     * Applies the window insets as margins on the host's container view, so its content stays
     * clear of the system bars or the keyboard.
     */
    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(android.view.View v, androidx.core.view.WindowInsetsCompat insets) {
        FragmentContainer host = (FragmentContainer) target;
        // Left and right margins come from the value e0_2.I0 returns for these insets, not from
        // the system window insets that top and bottom use.
        androidx.core.graphics.Insets lpInsets = org.telegram.messenger.e0_2.I0(
                insets,
                false
        );
        // The container view must already have MarginLayoutParams, or this cast throws.
        android.view.ViewGroup.MarginLayoutParams params =
                (android.view.ViewGroup.MarginLayoutParams)
                        host.containerView.getLayoutParams();

        // With IME insets in use, the top margin is 0; otherwise it equals the system window top
        // inset.
        params.topMargin =
                !host.useImeInsets
                        ? insets.getSystemWindowInsetTop()
                        : 0;

        // With IME insets the bottom margin follows the keyboard (type 8) instead of the system bars
        params.bottomMargin =
                host.useImeInsets
                        ? insets
                        .getInsets(
                                8
                        )
                        .bottom
                        : insets.getSystemWindowInsetBottom();

        params.leftMargin =
                lpInsets.left;

        params.rightMargin =
                lpInsets.right;

        // Each view is asked to lay out again, because changed margins take effect only on the
        // next layout pass.
        if (host.overlayView != null) {
            host.overlayView.requestLayout();
        }

        if (host.containerView != null) {
            host.containerView.requestLayout();
        }

        // Returns fully consumed insets, so the views further down this dispatch receive none.
        return androidx.core.view.WindowInsetsCompat.CONSUMED;
    }

    /**
     * Asks the drawing view to redraw; kind is not consulted.
     */
    @Override
    public void a() {
        ((stories.DrawingView) target)
                .invalidate();
    }

    /**
     * Calls refresh on the target whenever it is non-null; the boolean does not change what
     * happens.
     */
    @Override
    public void b(boolean enabled) {
        Refresher owner =
                (Refresher) target;

        if (owner != null) {
            owner.refresh();
        }

    }

    /**
     * Kind 0 treats value as a Long and passes it to the list page's selection handler; every
     * other kind uses number as an Integer index.
     */
    @Override public Object c(Number number, Object value) {
        switch (this.kind) {
            case 0: return ItemListPage.handleSelection((ItemListPage) target, (Long) value);

            // In the default branch, only index -1 is handled: it opens a confirmation dialog
            // whose action is an ActionDispatcher of kind 23, and the call returns TRUE. Any other
            // index returns FALSE.
            default: {
                search.SelectionHelper helper = (bp0) target;
                Integer index = (Integer) number;
                Boolean handled;
                if (index.intValue() == -1) {
                    new search.ConfirmDialog(helper.context, qc_2.N0(2131746692, null),
                            new app.actions2.ActionDispatcher(helper, 23)).show();
                    handled = Boolean.TRUE;
                } else {
                    handled = Boolean.FALSE;
                }
                return handled;
            }
        }
}

/**
 * Validates a JSON response body from the sync service and turns it into typed results; any field
 * that fails a check throws InvalidWireValueException, naming the field at fault.
 */
@Override public Object parseRealtimeConfig(String body, Integer responseCode, String extra) {
        switch (this.kind) {
            // Kind 16 handles a batch reply: target is the pending BatchEnvelope whose requests
            // the reply must match one to one.
            case 16: {
                app.batch.BatchEnvelope pending = (app.batch.BatchEnvelope) target;
                byte[] codecBytes = app.tasks4.ItemCodec.mutationPrefix;
                // The body goes to parseBounded with 262144 as its first argument; wrap then
                // treats the parsed value as the named object with the listed keys.
                Object parsed = app.tasks4.JsonParser.parseBounded(262144, body);
                List schemaFields = app.tasks4.ResponseParser.fieldNames;
                app.tasks4.OutboxStore batch = app.tasks4.OutboxStore.wrap(parsed, "batch", "schema_version", "batch_id", "results",
                        "retry_after", "server_time");
                // The schema version is checked before any other field is read.
                app.tasks4.ResponseParser.checkSchemaVersion(batch);
                String batchId = batch.getString("batch_id");
                app.tasks4.Checks.requireId(batchId, "batch.batch_id");
                // The batch id in the reply must equal the key of the pending request, so a reply
                // to a different batch is rejected.
                String expectedId = (String) pending.requestKey;
                List mutations = (List) pending.requests;
                if (!batchId.equals(expectedId)) {
                    throw new app.tasks4.InvalidWireValueException("batch.batch_id");
                }
                String serverTime = batch.getString("server_time");
                app.tasks4.Checks.requireTimestamp(serverTime, "batch.server_time");
                // retry_after stays null when the key is absent, which later lets each failed
                // result fall back to 0.
                Integer retryAfter;
                if (!((Map) batch.store).containsKey("retry_after")) {
                    retryAfter = null;
                } else {
                    // A present retry_after is read as a long with bounds 1 and Long.MAX_VALUE and
                    // then capped at Integer.MAX_VALUE; for example, 5000000000 becomes
                    // 2147483647.
                    retryAfter = (int) Math.min(2147483647L, batch.getLongOrThrow(1L, "retry_after", Long.MAX_VALUE));
                }
                List results = batch.getList("results");
                // Results are matched to requests by position, so their counts must be equal; a
                // reply with 3 results for 4 requests throws.
                if (results.size() != mutations.size()) {
                    throw new app.tasks4.InvalidWireValueException("batch.results");
                }
                int size = results.size();
                ArrayList parsedResults = new ArrayList<>(size);
                // Each pass pairs the result at index i with the mutation of request i, which
                // checkResult compares against the result's mutation_id.
                int i = 0;
                while (i < results.size()) {
                    Object entry = results.get(i);
                    app.tasks4.OutboxMutation mutationId = ((app.tasks4.MutationRequest) mutations.get(i)).mutation;
                    // An entry that is not a map, or that lacks a status key, falls through to the
                    // throw below.
                    if (entry instanceof Map) {
                        Map map = (Map) entry;
                        if (map.containsKey("status")) {
                            Object statusValue = map.get("status");
                            app.tasks4.ReferenceRecord result;
                            // A JSON null status means the mutation was skipped; the entry must
                            // then also carry skipped true.
                            if (statusValue == app.tasks4.JsonParser.NULL_SENTINEL) {
                                app.tasks4.OutboxStore skipped = app.tasks4.OutboxStore.wrap(entry, "result", "mutation_id", "status",
                                        "skipped");
                                app.tasks4.ResponseParser.checkResult(skipped, mutationId);
                                if (!skipped.getBool("skipped")) {
                                    throw new app.tasks4.InvalidWireValueException("result.skipped");
                                }
                                // Kind 3 with status 0 marks a skipped result; it carries no
                                // receipt and no error.
                                result = new app.tasks4.ReferenceRecord(3, 0, null, null);
                            } else {
                                // A non-null status must be a WireKey whose value lies between 100
                                // and 599; 600 throws.
                                if (!(statusValue instanceof app.tasks4.WireKey)) {
                                    throw new app.tasks4.InvalidWireValueException("result.status");
                                }
                                long statusCode = app.tasks4.Checks.requireRange(((app.tasks4.WireKey) statusValue).value,
                                        "result.status", 100L, 599L);
                                // Only 200 counts as accepted, and an accepted result must carry a
                                // receipt that checks against the same mutation.
                                if (statusCode == 200L) {
                                    app.tasks4.OutboxStore accepted = app.tasks4.OutboxStore.wrap(entry, "result", "mutation_id",
                                            "status", "receipt");
                                    app.tasks4.ResponseParser.checkResult(accepted, mutationId);
                                    app.tasks4.OutboxStore receipt = app.tasks4.ResponseParser.parseReceipt(
                                            ((Map) accepted.store).get("receipt"), mutationId);
                                    // Kind 1 marks an accepted result; it carries the receipt and
                                    // status 200.
                                    result = new app.tasks4.ReferenceRecord(1, 200, receipt, null);
                                } else {
                                    // Any other status must appear in retryStatusCodes, or the
                                    // result is rejected as malformed.
                                    if (!app.tasks4.ResponseParser.retryStatusCodes.contains(statusCode)) {
                                        throw new app.tasks4.InvalidWireValueException("result.status");
                                    }
                                    app.tasks4.OutboxStore failed = app.tasks4.OutboxStore.wrap(entry, "result", "mutation_id",
                                            "status", "error");
                                    app.tasks4.ResponseParser.checkResult(failed, mutationId);
                                    int httpStatus = (int) statusCode;
                                    Object errorObject = ((Map) failed.store).get("error");
                                    // The error object needs error and message, and it may carry
                                    // reason, fields, retry_after and effective_at.
                                    List required = Arrays.asList(new String[]{"error", "message"});
                                    List optional = Arrays.asList(new String[]{"reason", "fields", "retry_after",
                                            "effective_at"});
                                    app.tasks4.OutboxStore error = new app.tasks4.OutboxStore(errorObject, "error", required,
                                            optional);
                                    String errorCode = error.getString("error");
                                    int retryable = 1;
                                    // The error code must be 1 to 80 code points long; the message
                                    // may be empty but may hold at most 256.
                                    if (!app.tasks4.ResponseParser.isCodePointLengthInRange(1, 80, errorCode)) {
                                        throw new app.tasks4.InvalidWireValueException("error.error");
                                    }
                                    if (!app.tasks4.ResponseParser.isCodePointLengthInRange(0, 256, error.getString("message"))) {
                                        throw new app.tasks4.InvalidWireValueException("error.message");
                                    }
                                    // parseErrorDetails reads reason, fields and effective_at for
                                    // this error code; a null from it means the details do not fit
                                    // the code, and the entry is rejected.
                                    app.tasks4.MenuItemHolder details = app.tasks4.ResponseParser.parseErrorDetails(errorCode,
                                            (Map) errorObject);
                                    if (details == null) {
                                        throw new app.tasks4.InvalidWireValueException("error");
                                    }
                                    // Only 429 and 503 may carry a retry delay
                                    if (httpStatus != 429 && httpStatus != 503) {
                                        // A result with any status other than 429 or 503 is
                                        // non-retryable; it may not carry its own retry_after and
                                        // it always gets a retry delay of 0.
                                        retryable = 0;
                                    }
                                    int errorRetryAfter;
                                    if (((Map) error.store).containsKey("retry_after")) {
                                        // A non-retryable result that still sends retry_after
                                        // throws instead of silently dropping the value.
                                        if (retryable == 0) {
                                            throw new app.tasks4.InvalidWireValueException("error.retry_after");
                                        }
                                        errorRetryAfter = (int) Math.min(2147483647L,
                                                error.getLongOrThrow(1L, "retry_after", Long.MAX_VALUE));
                                    } else {
                                        // A retryable error without its own delay inherits the
                                        // batch delay; for example, status 503 with a batch
                                        // retry_after of 30 gives 30. With no batch value, it
                                        // gives 0.
                                        errorRetryAfter = retryable != 0 && retryAfter != null
                                                ? retryAfter.intValue() : 0;
                                    }
                                    // The reason string is both converted to a change-kind code
                                    // and kept as text in the WarningBadge.
                                    int reasonCode = app.tasks4.ProtocolStrings.parseChangeKind((String) details.first);
                                    String reason = (String) details.first;
                                    List fields = (List) details.second;
                                    String effectiveAt = (String) details.third;
                                    app.tasks4.WarningBadge mutationError = new app.tasks4.WarningBadge(errorCode, reasonCode,
                                            serverTime, true, reason, fields, effectiveAt, errorRetryAfter);
                                    // Kind 2 marks a failed result; it keeps the HTTP status and
                                    // the error, but no receipt.
                                    result = new app.tasks4.ReferenceRecord(2, httpStatus, null, mutationError);
                                }
                            }
                            parsedResults.add(result);
                            i++;
                            continue;
                        }
                    }
                    // Reached only when the entry is not a map or has no status key.
                    throw new app.tasks4.InvalidWireValueException("result");
                }
                // The list is wrapped unmodifiable before it goes into the BatchResponse, together
                // with the batch delay, the server time and the HTTP response code.
                List unmodifiableResults = Collections.unmodifiableList(parsedResults);
                return new sync.BatchResponse(unmodifiableResults, retryAfter, serverTime, responseCode);
            }

            // Other kinds parse a reply to a single mutation; target is that mutation, and the
            // receipt is checked against it.
            default: {
                app.tasks4.OutboxMutation mutationId = (app.tasks4.OutboxMutation) target;
                byte[] codecBytes = app.tasks4.ItemCodec.mutationPrefix;
                // The single-mutation body is passed to parseBounded with a first argument of
                // 35430400.
                Object parsed = app.tasks4.JsonParser.parseBounded(35430400, body);
                List schemaFields = app.tasks4.ResponseParser.fieldNames;
                app.tasks4.OutboxStore response = app.tasks4.OutboxStore.wrap(parsed, "response", "schema_version", "receipt",
                        "server_time");
                app.tasks4.ResponseParser.checkSchemaVersion(response);
                // The receipt is validated against the target mutation before server_time is
                // checked.
                app.tasks4.OutboxStore receipt = app.tasks4.ResponseParser.parseReceipt(((Map) response.store).get("receipt"),
                        mutationId);
                String serverTime = response.getString("server_time");
                app.tasks4.Checks.requireTimestamp(serverTime, "response.server_time");
                // Returns the receipt, the validated server time and the response code together.
                return new app.tasks4.KeyedValue(receipt, serverTime, responseCode);
            }
        }
}

    /**
     * Receives the outcome of an address or emoji status request; kind 14 updates an account, and
     * every other kind finishes an emoji request.
     */
    public void updateStatus(String value, String normalizedAddress) {
        switch (this.kind) {
            // Results for an account that is no longer active are dropped before any state
            // changes.
            case 14: {
                accounts.AccountState account = (accounts.AccountState) target;
                if (!accounts.AccountStates.isActive(account)) {
                    return;
                }
                // Any pending timeout task is passed to e0_2.r and then cleared, so a completed
                // request leaves no task behind.
                accounts.TimeoutTask request = account.pendingRequest;
                if (request != null) {
                    org.telegram.messenger.e0_2.r(request);
                }
                account.pendingRequest = null;
                account.address = value;
                accounts.StatusTracker status = account.status;
                // The account moves to state 7 unless its tracker was in state 3 when the answer
                // arrived.
                int nextState = 7;
                if (status.state == 3) {
                    // From state 3, an empty or null value fails the tracker with code 7 and moves
                    // the account to 6. The failure detail is normalizedAddress only when it
                    // matches detailPattern, and otherwise "unknown".
                    if (value == null || value.isEmpty()) {
                        String providerDetail = normalizedAddress != null && accounts.StatusTracker.detailPattern.matcher(normalizedAddress).matches() ? normalizedAddress : "unknown";
                        status.fail(7, 0, providerDetail);
                        nextState = 6;
                    } else {
                        // A non-empty value from state 3 sets the tracker to 4 and the account to
                        // 3.
                        status.state = 4;
                        nextState = 3;
                    }
                }
                accounts.AccountStates.moveTo(account, nextState);
                return;
            }
            // The default kind's target is an emoji request session, which carries the generation
            // and the emoji it was issued for.
            default: {
                requests.EmojiRequest session = (requests.EmojiRequest) target;
                zc_2 host = (zc_2) session.host;
                int controlGeneration = session.generation;
                accounts.EmojiStatus emoji = (accounts.EmojiStatus) session.emoji;
                control.ControlPanel outer = (control.ControlPanel) host.b;
                control.Controller controller = outer.controller;
                boolean valid = value != null;
                zc_2 owner = controller.owner;
                // Drops an answer that belongs to an older generation, an inactive controller or a
                // different emoji, so a late reply cannot override a newer request.
                if (!controller.isCurrent(controlGeneration) || !controller.active || controller.emoji != emoji) {
                    return;
                }
                // owner.l(3) runs for every current answer, before the answer's value is checked.
                owner.l(3);
                // A non-null value continues only while the config flag is enabled; otherwise the
                // controller is reset.
                if (valid && checks.Flags.isEnabled(((control.ControlPanel) owner.b).config)) {
                    accounts.BannerStore banners = outer.banners;
                    control.Completion completionCallback = new control.Completion(host, controlGeneration, emoji, 0);
                    Executor executor = accounts.BannerStore.executor;
                    network.DeferredCall deferredCallback = new network.DeferredCall(banners, emoji, false, value, 1);
                    // The follow-up runs on BannerStore's executor as a ChainedTask of kind 12
                    // that links a Completion for this generation and emoji with a DeferredCall
                    // carrying the value.
                    executor.execute(new ChainedTask(12, completionCallback, deferredCallback));
                } else {
                    controller.reset();
                }
            }
        }
    }

    /**
     * On a tap on a group, jumps the list to the group's next still-current item, stepping through
     * matches on repeated taps and wrapping to the first.
     */
    @Override
    public void f_4(float x, float y, int position, View view) {
        ItemListPage page = (GroupedItemListPage) target;
        lists.ItemListView listView = page.listView;
        ArrayList items = page.items;
        ItemGroup group = ((GroupView) view).group;
        // The server clock, not the device clock, decides whether an item is still current.
        int currentTime = ConnectionsManager.getInstance(
                page.currentAccount
        ).getCurrentTime();

        // Collects ids of the group's items with a positive duration whose age, current time minus
        // date, is within the limit TimeLimits.resolve returns for that duration.
        HashSet<Integer> media = new HashSet<>();

        for (int i = 0; i < group.items.size(); i++) {
            ListItem msg = (ListItem)
                    group.items.get(i);

            if (msg.duration > 0
                    && currentTime
                    - msg.date
                    <= TimeLimits.resolve(
                    page.currentAccount,
                    (int) msg.duration,
                    0
            )) {
                media.add(msg.id);
            }
        }

        // Without a threshold source, the cutoff is 0, so no item's duration is below it and the
        // skip rule below never applies.
        long maxMessageDate =
                page.threshold != null
                        ? page.threshold.current()
                        : 0;

        // start holds the id of the chosen item, with -1 meaning none; scrollPosition counts the
        // items not skipped before it, which makes it the item's index among the items not
        // skipped.
        int start = -1;
        int scrollPosition = 0;

        for (int i = 0; i < items.size(); i++) {
            ListItem msg = (ListItem) items.get(i);

            // Items that are not visible, gated and below the cutoff are skipped and not counted,
            // so they do not shift scrollPosition.
            if (!msg.visible
                    && msg.gated
                    && msg.duration < maxMessageDate) {
                continue;
            }

            if (media.contains(
                    msg.id
            )) {
                // When a different group was tapped last, the first match wins.
                if (page.lastGroupId != group.groupId) {
                    start = msg.id;
                    break;
                }

                // For the same group, the first match with an id below the last one shown wins.
                // Example: ids [50, 40, 30], matches {50, 30}, last shown 50: 50 is passed over,
                // 40 is not a match, and 30 is picked at position 2.
                if (page.lastItemId == 0
                        || msg.id < page.lastItemId) {
                    start = msg.id;
                    break;
                }
            }

            // Counted only for items that were not skipped and were not picked.
            scrollPosition++;
        }

        // Nothing after the last shown item: wrap around to the first match
        if (start < 0) {
            // The count restarts because the second scan walks the list from its start. In the
            // example, with last shown 30, nothing is lower, so 50 is picked at position 0.
            scrollPosition = 0;

            for (int i = 0; i < items.size(); i++) {
                ListItem msg = (ListItem) items.get(i);

                if (!msg.visible
                        && msg.gated
                        && msg.duration < maxMessageDate) {
                    continue;
                }

                if (media.contains(
                        msg.id
                )) {
                    start = msg.id;
                    break;
                }

                scrollPosition++;
            }
        }

        // No current item in the group, so the list stays where it is and the remembered ids are
        // unchanged.
        if (start < 0) {
            return;
        }

        // These values decide which item the next tap on this group picks.
        page.lastGroupId = group.groupId;
        page.lastItemId = start;
        page.scrolledToItem = true;

        // The animator is set aside and restored after the jump, so the position change is not
        // animated.
        s4.l0_2 animator =
                listView.getItemAnimator();

        listView.setItemAnimator(null);
        // The layout manager gets the position, half the list height and true.
        page.layoutManager.i1(
                scrollPosition,
                listView.getHeight() / 2,
                true
        );

        // adapter.g receives the same position as the scroll.
        page.adapter.g(
                scrollPosition
        );
        listView.setItemAnimator(animator);
    }

    /**
     * Handles a long press on a list row; the return value tells the caller whether the press was
     * consumed.
     */
    @Override
    public boolean g(int position, View view) {
        switch (this.kind) {
            // Kind 20 acts only on message cells, and only while context.G.E1 is false.
            case 20: {
                bp0 context = ((search.MessageSearchView) target).selection;
                if (!(context.G.E1 || !(view instanceof org.telegram.ui.Cells.m7_2))) {
                    MessageObject message = ((org.telegram.ui.Cells.m7_2) view).getMessageObject();
                    // Calls the selection's g when its c reports true for this message, and e
                    // otherwise; the press is consumed either way.
                    if (context.c(message)) {
                        context.g(message);
                    } else {
                        context.e(message);
                    }
                    return true;
                }
                return false;
            }
            // Kind 24 maps the adapter position to an index in the gift list.
            case 24: {
                stories.GiftPickerView page = (stories.GiftPickerView) target;
                ArrayList stars = page.stars;
                ArrayList selectedGifts = page.selectedGifts;
                // Positions 0 and 1 are never gifts.
                if (position < 2 || page.adapter == null || !(view instanceof stories.GiftCell)) {
                    return false;
                }
                // Without a header or star rows, the index is the position minus 2.
                int giftPosition = position - 2;
                // A header takes the first row after those two, so it returns false and the rest
                // shift down by one.
                if (page.hasHeader) {
                    if (giftPosition == 0) return false;
                    giftPosition -= 1;
                } else if (page.showStars) {
                    if (giftPosition < 0 || giftPosition >= stars.size()) {
                        giftPosition -= stars.size();
                    } else {
                        return false;
                    }
                }
                // An index outside the gift list returns false rather than throwing.
                if (giftPosition < 0 || giftPosition >= page.gifts.size()) return false;
                pe_2 gift = (pe_2) page.gifts.get(giftPosition);
                // A locked page, or one that already has a selection, ignores the press and leaves
                // it unconsumed.
                if (!selectedGifts.isEmpty() || page.locked) return false;
                if (selectedGifts.contains(gift)) {
                    selectedGifts.remove(gift);
                    org.telegram.messenger.e0_2.Y3(page.rootView);
                    page.updateSelection();
                } else if (selectedGifts.size() + 1 > page.maxSelection) {
                    // Flipping the sign of shakeOffset makes each refused press shake the cell the
                    // opposite way from the last.
                    page.shakeOffset = -page.shakeOffset;
                    org.telegram.messenger.e0_2.D3(page.shakeOffset, view, null);
                    org.telegram.messenger.i2_2.D.a();
                } else {
                    // Adding a gift updates both the root view and the selection state.
                    selectedGifts.add(gift);
                    org.telegram.messenger.e0_2.Y3(page.rootView);
                    page.updateSelection();
                }
                return true;
            }

            case 29: {
                // A long press on a hidden chat's row in the vault shows it in the chat list again.
                app.vault.HiddenChatsFragment fragment = (app.vault.HiddenChatsFragment) target;
                TLRPC.Dialog dialog = fragment.getDialog(position);
                // A position with no chat leaves the press unconsumed.
                if (dialog == null) {
                    return false;
                }
                app.vault.HiddenChatsFragment.unhideChat(fragment, dialog.id);
                return true;
            }

            // Every other kind opens a popup menu for the chat row.
            default: {
                chats.ChatListFragment activity = (chats.ChatListFragment) target;
                TLRPC.Dialog dialog = activity.getDialogAt(position);

                if (dialog == null) {
                    return false;
                }

                long dialogId = dialog.id;

                MessagesController messagesController =
                        activity.getMessagesController();

                // A chat counts as unread when MessagesController.T0 returns more than 0 for it or
                // when it carries the manual unread mark.
                boolean unread =
                        messagesController.T0(dialog) > 0
                                || dialog.unread_mark;

                // A failure while building or showing the popup is logged, and the press still
                // counts as handled.
                try {
                    t50 popup =
                            t50.H(
                                    activity,
                                    view
                            );

                    // The first entry runs DialogAction of kind 12 for this chat.
                    popup.c(
                            R.drawable.msg_views,
                            qc_2.N0(
                                    2131741811,
                                    null
                            ),
                            new dialogs.DialogAction(
                                    activity,
                                    dialogId,
                                    12
                            ),
                            false
                    );

                    // The second entry's icon, label and action all follow the unread flag, so it
                    // offers the opposite of the chat's current state.
                    popup.c(
                            unread
                                    ? R.drawable.msg_markread
                                    : R.drawable.msg_markunread,

                            qc_2.N0(
                                    unread
                                            ? 2131748680
                                            : 2131748679,
                                    null
                            ),

                            new chats.MarkReadAction(
                                    activity,
                                    unread,
                                    dialogId,
                                    messagesController,
                                    0
                            ),

                            false
                    );

                    // The popup background is a ColorDrawable in the theme colour for key d6.
                    popup.W(
                            new android.graphics.drawable.ColorDrawable(
                                    org.telegram.ui.ActionBar.l6_2.x0(
                                            null,
                                            org.telegram.ui.ActionBar.l6_2.d6,
                                            false
                                    )
                            )
                    );

                    popup.Z();

                } catch (Throwable e) {
                    // Logged through q7_2.g; the method goes on to return true.
                    org.telegram.messenger.q7_2.g(
                            e
                    );
                }

                // Reached both after the popup is shown and after a logged failure.
                return true;
            }
        }
    }

    /**
     * Starts every ripple of the overlay at the touch point, unless the view is disabled.
     */
    @Override
    public void h(ripple.Ripple effect, float x, float y) {
        RippleOverlay overlay = (RippleOverlay) this.target;
        RippleView rippleView = overlay.view;
        if (rippleView.disabled) {
            return;
        }
        // Each start sets an onEnd action of kind 2 for this overlay.
        effect.onEnd = new RippleEndAction(overlay, 2);
        // Radius reaches the farthest corner of the view
        float radius = (float) Math.sqrt(Math.pow(rippleView.getWidth(), 2.0d) + Math.pow(rippleView.getHeight(), 2.0d));
        // For a 300 by 400 view the radius is 500. Every ripple in the list starts from the same
        // point with that radius.
        ArrayList ripples = overlay.ripples;
        int size = ripples.size();
        int i = 0;
        while (i < size) {
            Object next = ripples.get(i);
            i++;
            ((ripple.Ripple) next).start(x, y, radius, false);
        }
    }

    /**
     * Handles a dialog button press; kind picks among a call dismissal, a conflict form submit, a
     * deferred run, clearing a recording preview and a panel action.
     */
    @Override
    public void i(org.telegram.ui.ActionBar.t1_2 dialog, int buttonId) {
        switch (this.kind) {
            case 7:
                calls.VoipActions.dismiss(
                        (org.telegram.ui.Components.voip.w1_2) this.target
                );
                return;
            // Kind 9 collects each conflict row's choice into an ImportSelection and then submits
            // it once.
            case 9: {
                app.tasks2.ConflictDialog form = (app.tasks2.ConflictDialog) this.target;
                TextView textView = form.statusView;
                // The selection is never changed in place; each row copies the map and set into a
                // new selection, so a later row with the same key replaces an earlier one.
                cloudimport.ImportSelection result = new cloudimport.ImportSelection(new HashMap<>(), new HashSet<>());
                ArrayList fields = form.rows;
                int i = 0;
                int size = fields.size();
                // The map and set are read back from the current selection on each pass, because
                // every row replaces it.
                while (true) {
                    Set<String> clearedBases = (Set<String>) result.skipped;
                    Map<String, String> normalizedByBase = (Map<String, String>) result.renames;
                    if (i >= size) {
                        break;
                    }
                    app.tasks2.ConflictItemView field = (app.tasks2.ConflictItemView) fields.get(i);
                    i++;
                    int type = field.selected;
                    tasksync.ConflictItem base = field.item;
                    EditTextBoldCursor editor = field.editor;
                    // Choice 2 adds the key to the skipped set and removes it from renames.
                    if (type == 2) {
                        String baseKey = base.key;
                        Map<String, String> nextNormalized = new HashMap<>(normalizedByBase);
                        nextNormalized.remove(baseKey);
                        Set<String> nextCleared = new HashSet<>(clearedBases);
                        nextCleared.add(baseKey);
                        result = new cloudimport.ImportSelection(nextNormalized, nextCleared);
                    } else {
                        // Rows with a choice other than 1 or 2 leave the selection unchanged.
                        if (type != 1) {
                            continue;
                        }
                        // Choice 1 takes the address typed in the row's editor in normalized form.
                        String normalizedValue = input.Addresses.normalize(editor.getText());
                        if (input.Addresses.isValid(normalizedValue)) {
                            String baseKey = base.key;
                            Map<String, String> nextNormalized = new HashMap<>(normalizedByBase);
                            nextNormalized.put(baseKey, normalizedValue);
                            Set<String> nextCleared = new HashSet<>(clearedBases);
                            nextCleared.remove(baseKey);
                            result = new cloudimport.ImportSelection(nextNormalized, nextCleared);
                        } else {
                            // An invalid address shows the error text, shakes and focuses the
                            // editor, and ends the loop with a null result, so nothing is
                            // submitted.
                            textView.setText(qc_2.N0(2131741367, null));
                            textView.setVisibility(0);
                            org.telegram.messenger.e0_2.D3(-3.0f, editor, null);
                            editor.requestFocus();
                            result = null;
                            break;
                        }
                    }
                }
                // hasEntries is set before the request goes out, so a second press cannot submit
                // again.
                if (result != null && !form.hasEntries) {
                    form.hasEntries = true;
                    // The dialog button with id -1 is disabled and dimmed to half opacity while
                    // the request runs; the status text is set to GONE.
                    View button = form.dialog.d(-1);
                    if (button != null) {
                        button.setEnabled(false);
                        button.setAlpha(0.5f);
                    }
                    textView.setVisibility(8);
                    com.google.android.gms.internal.cast.w5_2 request = form.owner;
                    app.actions2.ActionDispatcher callback = new app.actions2.ActionDispatcher(form, 21);
                    app.tasks4.TasksCloudAccount syncClient = (app.tasks4.TasksCloudAccount) request.c;
                    app.actions2.SyncSession holder = (app.actions2.SyncSession) request.b;
                    app.tasks2.OutboxMutationTask requestContext = (app.tasks2.OutboxMutationTask) request.e;
                    // When a mutation is already pending, nothing is submitted and the callback is
                    // not told.
                    if (!requestContext.hasPending) {
                        // Submit only while the same client and user are still current
                        if (holder.getConnection() == syncClient && q00.i(requestContext.kind).e() == requestContext.baseTime) {
                            app.tasks4.SyncSnapshot pendingRequest = (app.tasks4.SyncSnapshot) request.d_2;
                            androidx.car.app.utils.a_2 onSuccess = new androidx.car.app.utils.a_2(request, callback, holder, 14);
                            syncClient.submitAsync(new sync.ValueHolder(syncClient, onSuccess, pendingRequest, 3),
                                    new androidx.car.app.utils.a_2(syncClient, pendingRequest, result, 25));
                        } else {
                            // When the client or user has changed, the callback gets an error
                            // string instead of the request being sent.
                            callback.a(qc_2.N0(2131741383, null));
                        }
                    }
                }
                return;
            }
            // Kind 11 only runs the deferred action.
            case 11:
                ((actions.DeferredRun) this.target).run();
                return;
            // Kind 22 discards the current recording preview and deletes its files.
            case 22: {
                Recorder recorder = ((RecorderPreviewContainer) ((stories.PreviewContainer) this.target)).recorder;
                stories.PreviewPlayer player = recorder.previewPlayer;
                // Each part of the preview is cleared only when it exists.
                if (player != null) player.setSource(null, null, true);
                stories.PreviewView preview = recorder.previewView;
                if (preview != null) preview.reset();
                stories.PreviewContainer container = recorder.previewContainer;
                if (container != null) {
                    container.setHasRoundVideo(false);
                }
                stories.MediaEntry entry = recorder.currentEntry;
                if (entry != null) {
                    File file = entry.file;
                    if (file != null) {
                        // Delete failures are ignored, and the file reference is cleared either
                        // way, so the entry no longer points at a file.
                        try {
                            file.delete();
                        } catch (Exception ignored) {
                        }
                        recorder.currentEntry.file = null;
                    }
                    if (recorder.currentEntry.filePath != null) {
                        try {
                            new File(recorder.currentEntry.filePath).delete();
                        } catch (Exception ignored) {
                        }
                        recorder.currentEntry.filePath = null;
                    }
                }
                return;
            }
            // Any other kind calls r on f2 of the panel action's owner.
            default:
                ((stories.PanelAction) this.target).owner.f2.r();
        }
    }

    /**
     * Clips a circular hole out of the canvas near the bottom-right of the rectangle, moving it as
     * progress changes.
     */
    @Override
    public void j(float progress, Canvas canvas, RectF rectF, boolean skip) {
        Path path = (Path) this.target;
        // When skip is set, the path and the canvas are left untouched.
        if (skip) {
            return;
        }
        // The path passed in as target is rewound and reused on each call, so only the current
        // circle is clipped.
        path.rewind();
        // Squaring progress makes the circle move slowly at first; progress 0.5 gives 0.25.
        float eased = (float) Math.pow(progress, 2.0D);
        // The centre lies L(7) beyond the right and bottom edges at progress 0 and L(7) inside
        // them at progress 1, since L(14) times the eased value is subtracted; the radius stays
        // L(11).
        path.addCircle((rectF.right + org.telegram.messenger.e0_2.L(7.0f)) - (org.telegram.messenger.e0_2.L(14.0f) * eased), (rectF.bottom + org.telegram.messenger.e0_2.L(7.0f)) - (org.telegram.messenger.e0_2.L(14.0f) * eased), org.telegram.messenger.e0_2.L(11.0f), Path.Direction.CW);
        // DIFFERENCE removes the circle from the clip, so later drawing skips that area.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
    }

    /**
     * Switches the recorder to the carousel entry the user picked, first saving any edits to the
     * current one.
     */
    @Override
    public void l(Object obj, Object obj2, Number number, Serializable serializable, Serializable serializable2) {
        stories.EntryCarouselListener listener = (stories.EntryCarouselListener) target;
        d31 item = (d31) obj;
        int index = item.d;
        stories.MediaEntry entry = (stories.MediaEntry) item.G;
        // The carousel listener is dismissed even when no switch follows.
        listener.dismiss(false, true);
        Recorder recorder = listener.recorder;
        // Picking the current entry, or picking while a switch is in progress, does nothing more.
        if (entry == recorder.currentEntry || recorder.switchingEntry) {
            return;
        }
        // The carousel shows the new selection, and switchingEntry blocks overlapping switches.
        recorder.carousel.setSelected(index);
        recorder.switchingEntry = true;
        // SelectEntryTask of kind 12 carries the recorder and the chosen index.
        tasks.SelectEntryTask selectTask = new tasks.SelectEntryTask(recorder, index, 12);
        stories.EditorPreviewView preview = recorder.previewView;
        stories.MediaEntry current = recorder.currentEntry;
        // Without a preview or a current entry there is nothing to save, so the switch runs at
        // once.
        if (preview == null || current == null) {
            selectTask.run();
        } else {
            // An unchanged preview also switches at once, with no save.
            if (!preview.hasChanges()) {
                selectTask.run();
                return;
            }
            // The current entry is committed before the preview's change and painting flags are
            // read.
            current.commit();
            boolean hadChanges = preview.hasChanges();
            boolean painted = preview.paintView.getPainting().E;
            // The save task goes to Utilities.g, and the select task is passed into it.
            Utilities.g.c(new stories.SaveEntryTask(recorder, preview, current.previewWidth, current.previewHeight, current, painted, hadChanges, selectTask, 0));
        }
    }

    /**
     * Hands a settings response to the page's handler together with a snapshot of its connection.
     */
    @Override
    public void m(Object data, input.Response response) {
        settings.SettingsPage page = (settings.SettingsPage) this.target;
        // A null response or a destroyed page is ignored.
        if (response == null || page.destroyed) return;
        // Code 5 is handled only in mode 1.
        if (response.code == 5 && page.mode != 1) return;

        settings.ResponseHandler.handle(page, response, page.listView, ((network.Connection) page.connection).snapshot());
    }

    /**
     * Wraps the result and the list in a UiTask of kind 9, with the purchase sync as its target.
     */
    @Override
    public void n(c5.h result, List list) {
        // The task is passed to e0_2.e3 rather than run here.
        org.telegram.messenger.e0_2.e3(new UiTask((accounts.PurchaseSync) this.target, list, result, 9));
    }

    /**
     * Turns a finished camera video into a story entry, or discards it when it is too short.
     */
    @Override
    public void onFinishVideoRecording(String path, long durationMs) {
        stories.RecordCallback callback = (stories.RecordCallback) target;
        Recorder recorder = callback.recorder;
        stories.RecordControl control = recorder.recordControl;
        int account = recorder.currentAccount;

        // The record control goes idle before any check, so it never stays in the recording state.
        if (control != null) {
            control.setIdle(true);
        }
        // The timer's d call runs only while the recorder still reports recording.
        if (recorder.isRecording()) {
            recorder.timer.d();
        }
        // With no output file or no video player there is nothing to keep, so the recording flags
        // stay as they are.
        if (recorder.outputFile == null || recorder.videoPlayer == null) {
            return;
        }
        // These flags are cleared before the length check, so both outcomes leave recording off.
        recorder.recordingVideo = false;
        recorder.awaitingResult = false;
        stories.FlashControl flash = recorder.flashControl;
        if (flash != null) {
            flash.setActive(false);
        }
        // Too short to keep: discard the recording
        if (durationMs <= 800) {
            // A clip of 800 ms or less is discarded; 750 ms is dropped and 801 ms is kept.
            recorder.showControls(false, true);
            recorder.setCameraActive(false);
            recorder.bottomBar.b(false, true);
            stories.RecordControl recordControl = recorder.recordControl;
            if (recordControl != null) {
                recordControl.setIdle(true);
            }
            // outputFile is cleared only when delete does not throw; a failure is logged.
            try {
                recorder.outputFile.delete();
                recorder.outputFile = null;
            } catch (Exception e) {
                org.telegram.messenger.q7_2.g(e);
            }
            // The recorded path is deleted too, when one was given.
            if (path != null) {
                try {
                    new File(path).delete();
                } catch (Exception e2) {
                    org.telegram.messenger.q7_2.g(e2);
                }
            }
        } else {
            // A kept clip becomes an entry that carries the recorder's capture flag and mode.
            recorder.showProcessing(false, true);
            // The entry is built from both the output file and the recorded path.
            stories.MediaEntry entry = stories.MediaEntry.fromVideo(recorder.outputFile, path, durationMs);
            entry.captureFlag = recorder.captureFlag;
            entry.captureMode = recorder.captureMode;
            entry.prepare();
            recorder.showControls(false, true);
            recorder.setCameraActive(false);
            recorder.bottomBar.b(false, true);
            stories.RecordControl recordControl = recorder.recordControl;
            if (recordControl != null) {
                recordControl.setIdle(true);
            }
            // Outside collage mode the clip becomes the current entry and is tracked for this
            // account.
            if (!recorder.collage.j()) {
                // The new entry starts as unedited.
                recorder.currentEntry = entry;
                stories.EntryTracker.track(account, entry);
                recorder.entryEdited = false;
                int videoWidth = recorder.videoPlayer.getVideoWidth();
                int videoHeight = recorder.videoPlayer.getVideoHeight();
                // Only positive width and height from the player replace the entry's size.
                if (videoWidth > 0 && videoHeight > 0) {
                    recorder.currentEntry.width = videoWidth;
                    recorder.currentEntry.height = videoHeight;
                    recorder.currentEntry.updateSize();
                }
                // RecorderAction of kind 3 is scheduled with a delay of 0.
                recorder.runDelayed(new stories.RecorderAction(callback, 3), 0);
            } else {
                // In collage mode the output file now belongs to the entry, so the recorder drops
                // its reference, and the clip is marked fully loaded.
                recorder.outputFile = null;
                entry.progress = 1.0f;
                // When collage.l accepts the clip, the current entry is rebuilt from the collage
                // layout and content and is tracked.
                if (recorder.collage.l(entry)) {
                    stories.EntryTracker.track(account, recorder.currentEntry = stories.MediaEntry.fromLayout(recorder.collage.getLayout(), recorder.collage.getContent()));
                    recorder.entryEdited = false;
                    int videoWidth = recorder.videoPlayer.getVideoWidth();
                    int videoHeight = recorder.videoPlayer.getVideoHeight();
                    if (videoWidth > 0 && videoHeight > 0) {
                        recorder.currentEntry.width = videoWidth;
                        recorder.currentEntry.height = videoHeight;
                        recorder.currentEntry.updateSize();
                    }
                }
                // The editor opens whether or not the collage accepted the clip.
                recorder.openEditor(true);
            }
        }
    }

    /**
     * Converts a time in microseconds into an index.
     */
    @Override
    public long r(long timeUs) {
        c3.t source = (c3.t) target;
        // Scales by source.e per second; 1500000 µs with e of 44100 gives 66150. The result goes
        // to e2.l0_2.j with bounds 0 and source.j minus 1.
        return e2.l0_2.j((timeUs * source.e) / 1_000_000L, 0, source.j - 1);
    }

    /**
     * Enables or disables the send and record buttons according to the preview's action state.
     */
    @Override
    public void w() {
        stories.PreviewView preview = (stories.EditorPreviewView) this.target;
        View recordButton = preview.recordButton;
        boolean visible = preview.actionState.a();
        View sendButton = preview.sendButton;

        // Running animations are cancelled first, so an older fade cannot finish after the new
        // one.
        sendButton.animate().cancel();
        // Enabled buttons fade to full opacity, and disabled ones to 0.6 and stop taking clicks.
        // Both slide back to no vertical offset over 150 ms.
        sendButton.animate().alpha(visible ? 1.0f : 0.6f).translationY(0.0f).setDuration(150L).start();
        sendButton.setClickable(visible);
        recordButton.animate().cancel();
        recordButton.animate().alpha(visible ? 1.0f : 0.6f).translationY(0.0f).setDuration(150L).start();
        recordButton.setClickable(visible);

    }

    /** Kind 23: a smooth scroll of the sticky-header list starts; its backgrounds follow each frame. */
    @Override
    public void onStartAnimation() {
        // Other kinds ignore the start.
        if (kind == 23) {
            ((android.view.View) target).invalidate();
        }
    }

    /** Kind 23: the smooth scroll has ended; the list is drawn once more at rest. */
    @Override
    public void onEndAnimation() {
        // Other kinds ignore the end.
        if (kind == 23) {
            ((android.view.View) target).invalidate();
        }
    }
}
