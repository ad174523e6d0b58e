/*
 * Keeps static per-widget state, keyed by "tg-widget:" message keys, and decides when each widget
 * view is built, started, trimmed or queried. createView lazily builds a ContextInfo from the
 * decompressed payload, and acquireView and releaseView count users, starting the view at once or
 * marking it deferred. processQueue starts deferred widgets near a visible message, at most three
 * loading at a time, and removeLoading frees a slot and refills it. Widths come from an anchor
 * width, a matching cached frame width, or the nearest sample in a per-cacheKey size cache;
 * describeState names which source applies, and "placeholder" or "cache of width" mean a load is
 * still needed. syncRequests keeps one timed request per account and topic for visible widgets,
 * and flushPending writes each pending widget's local state to MessagesStorage.
 */
package org.telegram.utils.twidget;

import android.content.Context;
import android.text.TextUtils;

import listeners.DraftStore;

import app.actions.TaskRunnable;
import app.bratavio.RequestTypeFlag;
import app.shared.AppHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.PremiumStatus;
import org.telegram.messenger.StorageTask;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.WidgetView;
import org.telegram.ui.Wallet.DelayedJob;
import org.telegram.ui.Wallet.WidgetErrorTask;
import org.telegram.ui.Wallet.WidgetQueryCallback;
import org.telegram.ui.MessageUpdateEvent;
import org.telegram.ui.SortComparator;

public abstract class WidgetManager {
    public static boolean initialized;
    /**
     * Global pause flag: while true processQueue starts nothing and syncRequests treats no widget
     * as active; setPaused copies it into each ContextInfo.
     */
    public static boolean paused;
    /**
     * Per-widget state keyed by message key; findWidget looks entries up by ContextInfo.key.
     */
    public static final ConcurrentHashMap<String, ScrollableList> widgets = new ConcurrentHashMap<>();
    /**
     * Keyed by ScrollableList.cacheKey(); each sample is an int[] whose entry[0] is a width in dp
     * matched against the requested width, and whose entry[1] is the size computeWidth returns.
     */
    public static final ConcurrentHashMap<String, AccountHelper> frameSizeCaches = new ConcurrentHashMap<>();
    /**
     * Keyed by cacheKey(); flushPending persists the "local" object of each entry.
     */
    public static final HashMap<String, JSONObject> localStates = new HashMap<>();
    /**
     * Widgets whose local state still has to be written; flushPending writes them all and clears
     * the map.
     */
    public static final HashMap<String, ScrollableList> pendingWidgets = new HashMap<>();
    /**
     * flushPending cancels this job before writing, so a pending scheduled run does not repeat the
     * write.
     */
    public static final DelayedJob updateQueue = new DelayedJob(8);
    /**
     * Candidates that processQueue chooses from; a chosen widget is removed whether or not it then
     * starts.
     */
    public static final ArrayList<ScrollableList> deferredWidgets = new ArrayList<>();
    /**
     * Widgets started by processQueue and not yet released through removeLoading; trimWidgets
     * never trims these.
     */
    public static final ArrayList<ScrollableList> loadingWidgets = new ArrayList<>();
    /**
     * runPendingTasks posts these only once allLoaded() is true.
     */
    public static final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Indexed by account id, so only ids 0 to 3 fit; when set, sendRequest sends only plain data
     * queries, using the older layer request class.
     */
    public static final boolean[] queryUnsupported = new boolean[4];
    /**
     * Keyed by "accountId/topicId", the same format syncRequests builds.
     */
    public static final HashMap<String, KeptDeletedEvent> activeRequests = new HashMap<>();
    /**
     * Set as the owner of each ContextInfo that createView builds.
     */
    public static final AppHelper lock = new AppHelper(19);

    public static void scheduleRefresh(int delayMs) {
        AndroidUtilities.runOnUiThread(new TaskRunnable(delayMs, 28));
    }

    public static void trimWidgets() {
        // Candidates are widgets with a built context, no active users and no load in progress.
        ArrayList<ScrollableList> candidates = new ArrayList<>();

        for (ScrollableList sl : widgets.values()) {
            if (sl.contextInfo != null) {
                if (sl.activeCount == 0 && !loadingWidgets.contains(sl)) {
                    candidates.add(sl);
                }
            }
        }

        // The order comes from SortComparator(3); which widgets keep their memory depends entirely
        // on it.
        Collections.sort(candidates, new SortComparator(3));

        for (int i = 0; i < candidates.size(); i++) {
            ScrollableList sl = candidates.get(i);
            ContextInfo info = sl.contextInfo;

            // The first four candidates in sorted order are left untouched; with 15 candidates,
            // indexes 4 to 14 are trimmed.
            if (i < 4) continue;

            info.trimMemory();

            // From the thirteenth candidate on, widgets with no live view also lose their
            // snapshot, so with 15 candidates indexes 12 to 14 can drop it.
            if (i >= 12 && info.view == null) {
                info.snapshot = null;
            }
        }
    }

    public static void runPendingTasks() {
        if (!pendingTasks.isEmpty() && allLoaded()) {
            // Posts from a copy, so the task list is not iterated while tasks are posted.
            ArrayList<Runnable> tasks = new ArrayList<>(pendingTasks);

            for (Runnable task : tasks) {
                AndroidUtilities.runOnUiThread(task);
            }
        }
    }

    public static void updateData(ScrollableList sl, String chatData, String publicData) {
        // Changes only when either string differs; the media object gets the new strings plus the
        // widget's current publicDataHash, and the view gets them through buildDataJson.
        if (!TextUtils.equals(sl.chatData, chatData) || !TextUtils.equals(sl.publicData, publicData)) {
            sl.chatData = chatData;
            sl.publicData = publicData;
            TLRPC.TL_messageMediaWidget media = sl.media;
            if (media != null) {
                media.chat_data = chatData;
                media.public_data = publicData;
                media.public_data_hash = sl.publicDataHash;
            }
            ContextInfo info = sl.contextInfo;
            if (info != null) {
                info.setData(buildDataJson(chatData, publicData));
            }
        }
    }

    // Starts loading deferred widgets, nearest to a visible message first, up to three at a time.
    public static void processQueue() {
        while (loadingWidgets.size() < 3 && !paused) {
            long bestDistance = Long.MAX_VALUE;
            ScrollableList best = null;

            // For each attached candidate, distance is the smallest message-id gap to any widget
            // with active users in the same account and peer; for example, a visible message 100
            // gives candidates 90 and 130 distances 10 and 30, so 90 wins.
            for (int i = deferredWidgets.size() - 1; i >= 0; i--) {
                ScrollableList candidate = deferredWidgets.get(i);
                if (!candidate.attached) continue;
                // With no visible neighbour the distance stays one below Long.MAX_VALUE, which
                // still beats the initial best, so such a candidate can be chosen.
                long distance = Long.MAX_VALUE - 1L;
                for (ScrollableList live : widgets.values()) {
                    if (live.activeCount != 0 && live.accountId == candidate.accountId && live.peerId == candidate.peerId) {
                        // The gap is computed in long so subtracting two int ids cannot overflow.
                        distance = Math.min(distance, Math.abs((long) live.messageId - candidate.messageId));
                    }
                }

                // Strict less-than with a backward scan means that on a tie the later-queued
                // candidate wins.
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = candidate;
                }
            }

            // The loop ends once no attached candidate remains, even if fewer than three are
            // loading.
            if (best == null) break;

            // Removed before the checks below, so a candidate skipped by any continue leaves the
            // queue for good.
            deferredWidgets.remove(best);

            ContextInfo info = best.contextInfo;

            if (info == null || best.stale || best.activeCount > 0) continue;

            String status = describeState(best.key, info, best.width);
            // Only an unknown size or an inexact cached width calls for a load; an anchor, frame
            // or exact cache match skips the widget.
            boolean needsLoad = status.equals("placeholder") || status.startsWith("cache of width");

            if (!needsLoad) continue;

            info.setWidth(best.width);

            if (info.rawData == null) {
                // Without raw data the view starts from an empty status carrying this widget's
                // attempt value.
                info.setStatus(AttemptStatus.create(null, best.attempt));
            }

            // A view already starting is not counted against the three-slot limit.
            if (info.starting) continue;

            loadingWidgets.add(best);
            final ScrollableList state = best;
            startView(state);
            // The timeout task is cancelled by removeLoading; if loading outlasts 4 seconds it
            // runs.
            AndroidUtilities.runDelayed(best.timeoutTask, 4000L);
        }
    }

    public static void removeLoading(ScrollableList sl) {
        // The timeout is cancelled even for a widget that was not loading; trimming and refilling
        // happen only when it actually was.
        AndroidUtilities.cancelRunnable(sl.timeoutTask);
        if (!loadingWidgets.remove(sl)) return;
        trimWidgets();
        processQueue();
    }

    public static boolean allLoaded() {
        for (ScrollableList sl : widgets.values()) {
            ContextInfo info = sl.contextInfo;
            WidgetView anchor = sl.anchorView;
            // Widgets with no users, no context, no anchor view or a stale flag do not count; an
            // empty map yields true.
            if (sl.activeCount == 0 || info == null || anchor == null || sl.stale) continue;
            ErrorMessages view = info.view;
            // A view whose premium state is locked or hidden does not hold up the result.
            if (view != null && view.premium != null && (view.premium.locked || view.hidden)) continue;
            String status = describeState(sl.key, info, anchor.getContentWidth());
            if (status.equals("placeholder") || status.startsWith("cache of width")) return false;
        }
        return true;
    }

    public static void flushPending() {
        AndroidUtilities.cancelRunnable(updateQueue);

        if (pendingWidgets.isEmpty()) return;

        for (ScrollableList sl : pendingWidgets.values()) {
            JSONObject state = localStates.get(sl.cacheKey());
            JSONObject local = state != null ? state.optJSONObject("local") : null;
            // An absent or empty "local" object is written as an empty string.
            String payload = (local != null && local.length() != 0) ? local.toString() : "";
            MessagesStorage storage = MessagesStorage.getInstance(sl.accountId);
            long peerId = sl.peerId;
            int messageId = sl.messageId;
            storage.storageQueue.postRunnable(new StorageTask(messageId, 9, peerId, storage, payload));
        }

        pendingWidgets.clear();
    }

    public static void syncRequests() {
        Map<String, ScrollableList> active = new HashMap<>();
        for (ScrollableList sl : widgets.values()) {
            // Only non-preview widgets with a topic id and active users qualify, and none do while
            // paused, so pausing cancels every request below.
            if (sl.topicId == 0 || sl.preview || sl.activeCount == 0 || paused) continue;
            ContextInfo info = sl.contextInfo;
            if (info == null || info.view == null || !info.visible) continue;
            // Two widgets sharing an account and topic collapse to one key, the later one in map
            // order winning.
            active.put(sl.accountId + "/" + sl.topicId, sl);
        }

        Iterator<Map.Entry<String, KeptDeletedEvent>> it = activeRequests.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, KeptDeletedEvent> entry = it.next();
            // Requests whose key is still wanted are kept as they are; their stored publicDataHash
            // is not refreshed.
            if (active.containsKey(entry.getKey())) continue;
            KeptDeletedEvent rt = entry.getValue();
            AndroidUtilities.cancelRunnable(rt.timeoutTask);
            // A zero request id means nothing was sent yet, so only the timeout is cancelled.
            if (rt.requestId != 0) {
                ConnectionsManager.getInstance(rt.accountId).cancelRequest(rt.requestId, true);
            }
            it.remove();
        }

        for (Map.Entry<String, ScrollableList> e : active.entrySet()) {
            if (activeRequests.containsKey(e.getKey())) continue;
            ScrollableList tm = e.getValue();
            KeptDeletedEvent rt = new KeptDeletedEvent(tm.accountId, tm.topicId);
            rt.publicDataHash = tm.publicDataHash;
            activeRequests.put(e.getKey(), rt);
            // Each new request first runs after its own delaySeconds, converted to milliseconds.
            AndroidUtilities.runDelayed(rt.timeoutTask, rt.delaySeconds * 1000L);
        }
    }

    public static void releaseView(ContextInfo info) {
        ScrollableList widget = findWidget(info);
        if (widget == null) return;
        // Clamped at zero so an extra release cannot drive the count negative and confuse the
        // activeCount checks elsewhere.
        widget.activeCount = Math.max(0, widget.activeCount - 1);
        widget.lastAccess = System.currentTimeMillis();
        trimWidgets();
        // Releasing a view flushes local state at once, not only on pause.
        flushPending();
        syncRequests();
    }

    public static void acquireView(ContextInfo info) {
        ScrollableList widget = findWidget(info);
        if (widget == null) return;
        widget.activeCount++;
        widget.lastAccess = System.currentTimeMillis();

        // Brings the context's pause flag in line with the global one before the view may start.
        if (info.paused != paused) {
            info.paused = paused;
            if (info.view != null) info.view.setInteractive(info.active && !paused);
        }

        if (widget.attached) {
            startView(widget);
        } else {
            // Unattached widgets are only flagged; this method does not place them in
            // deferredWidgets.
            widget.deferred = true;
        }

        trimWidgets();
        syncRequests();
    }

    public static void startView(ScrollableList topic) {
        ContextInfo info = topic.contextInfo;

        if (topic.stale) {
            // A stale widget is restarted only while retryCount is below 2; this method does not
            // change retryCount.
            if (topic.retryCount >= 2) return;
            topic.stale = false;
            info.trimMemory();
        }

        // The starting flag keeps a second call from building a second view.
        if (info.starting || ErrorMessages.isDisabled()) return;

        info.starting = true;

        ErrorMessages view = info.view;

        if (view != null) {
            // An existing view is marked for update instead of being rebuilt.
            view.pendingUpdate = true;
            return;
        }

        String compressed = info.rawData;
        Context context = info.context;
        String path = info.path;
        ErrorMessages newView;

        // Locale tags are passed only on this branch; if no raw data exists, a dark context gets
        // {"colorScheme":"dark"} as its starting JSON.
        if (compressed != null || info.localeTag != null || info.fallbackTag != null) {
            if (compressed == null) {
                boolean isDark = info.dark;
                compressed = "{\"colorScheme\":\"" + (isDark ? "dark" : "light") + "\"}";
            }
            int fontScale = info.scale;
            String locale = info.localeTag;
            String fallback = info.fallbackTag;
            newView = new ErrorMessages(context, path, compressed, fontScale, locale, fallback);
        } else {
            boolean isDark = info.dark;
            compressed = "{\"colorScheme\":\"" + (isDark ? "dark" : "light") + "\"}";
            int fontScale = info.scale;
            newView = new ErrorMessages(context, path, compressed, fontScale, null, null);
        }

        // data and context are joined as raw JSON, so dataJson and contextJson must each already
        // be valid JSON text.
        String json = "{\"data\":" + info.dataJson + ",\"context\":" + info.contextJson + "}";
        if (json != null) {
            newView.contextData = json;
        }

        newView.setMode(info.mode);
        newView.contextInfo = info;
        newView.hostInfo = info;
        newView.setInteractive(info.active && !info.paused);

        info.view = newView;
        info.loadCount++;

        // The session id is captured so the executor task can tell whether the context changed
        // meanwhile.
        final int generation = info.sessionId;
        EventParams.executor.execute(new MessageUpdateEvent(newView, generation, 9));
    }

    public static void sendQuery(ScrollableList sl, ContextInfo info, long bd, TLRPC.WidgetQueryType qt, byte[] data) {
        // One-element arrays let the timeout task and the callback share a flag and the request id
        // that sendRequest fills in after both are built.
        boolean[] detected = new boolean[1];
        ConnectionsManager cm = ConnectionsManager.getInstance(sl.accountId);
        int[] reqId = new int[1];
        DraftStore timeout = new DraftStore(detected, cm, reqId, info, bd, 20);
        sendRequest(sl, qt, data, reqId, new ItemFactoryAlt(detected, timeout, info, bd));
        AndroidUtilities.runDelayed(timeout, 30000L);
    }

    public static void sendRequest(ScrollableList sl, TLRPC.WidgetQueryType qt, byte[] data, int[] reqId, ItemFactoryAlt encoder) {
        // A plain data query is one without wallet access; only it may still go out when the
        // account is flagged unsupported.
        boolean plainFallback = qt instanceof TLRPC.TL_widgetQueryTypeData && !((TLRPC.TL_widgetQueryTypeData) qt).with_wallet;
        int sla = sl.accountId;
        boolean layerStale = queryUnsupported[sla];

        // A flagged account with a non-plain query never hits the network: the encoder receives a
        // synthetic 400 error on the UI thread.
        if (layerStale && !plainFallback) {
            TLRPC.TL_error error = new TLRPC.TL_error();
            error.code = 400;
            error.text = "WIDGET_QUERY_TYPE_UNSUPPORTED";
            AndroidUtilities.runOnUiThread(new WidgetErrorTask(17, encoder, error));
            return;
        }

        TLRPC.TL_messages_getBotWidgetQueryAnswer req;

        if (layerStale) {
            req = new TLRPC.TL_messages_getBotWidgetQueryAnswer_layer233();
        } else {
            req = new TLRPC.TL_messages_getBotWidgetQueryAnswer();
        }

        req.peer = AccountHub.get(sla).getInputPeer(sl.peerId);
        req.msg_id = sl.messageId;
        req.query_type = qt;
        req.data = data;

        ConnectionsManager cm = ConnectionsManager.getInstance(sla);
        // The request id is stored in reqId[0] so the shared timeout can cancel it; the callback
        // is told which request class was used.
        reqId[0] = cm.sendRequestTyped(req, new RequestTypeFlag(1), new WidgetQueryCallback(layerStale, sl, qt, data, reqId, encoder));
    }

    public static ContextInfo createView(String messageKey) {
        // Returns null for non-widget keys, unknown keys or when views are disabled.
        ScrollableList topic = isWidgetKey(messageKey) ? widgets.get(messageKey) : null;
        if (topic == null || ErrorMessages.isDisabled()) return null;

        // Locked on the topic so concurrent callers build one ContextInfo and all get the same
        // instance.
        synchronized (topic) {
            if (topic.contextInfo == null) {
                if (topic.decodedData == null) {
                    // The decoded payload is cached; if decoding fails it stays null and the next
                    // call tries again.
                    topic.decodedData = decompress(topic.compressed);
                }

                if (topic.decodedData == null) return null;

                ContextInfo info = new ContextInfo(AppContext.context, topic.key, topic.decodedData);

                String localeTag = null;
                try {
                    localeTag = LocaleController.getInstance().locale.toLanguageTag();
                } catch (Exception ignore) {}
                info.localeTag = localeTag;
                info.fallbackTag = null;

                String params = buildParams(topic);
                if (params != null) {
                    info.contextJson = params;
                }

                info.setData(buildDataJson(topic.chatData, topic.publicData));

                info.owner = lock;
                topic.contextInfo = info;
            }

            return topic.contextInfo;
        }
    }

    public static int computeWidth(String messageKey, ContextInfo info, int fallbackWidth) {
        ScrollableList topic = isWidgetKey(messageKey) ? widgets.get(messageKey) : null;
        if (topic == null) return 0;

        // An anchor width in dp wins: it is clamped to 50..600 and converted, so 800 gives
        // dp(600).
        if (topic.anchorWidth > 0) {
            int dp = AndroidUtilities.dp(Math.max(50, Math.min(600, topic.anchorWidth)));
            return dp;
        }

        int cachedDp = 0;
        // A cached frame width, already in pixels, is used only when the context was measured at a
        // width within 1 pixel of the requested one.
        if (info != null && Math.abs(info.width - fallbackWidth) <= 1) {
            cachedDp = info.cachedWidth;
        }
        int cachedResult = cachedDp;
        if (cachedResult > 0) {
            int dp = Math.min(AndroidUtilities.dp(600.0f), Math.max(AndroidUtilities.dp(50.0f), cachedResult));
            return dp;
        }

        AccountHelper cache = frameSizeCaches.get(topic.cacheKey());
        int params = 0;

        if (cache != null) {
            int widthDp = pxToDp(fallbackWidth);

            synchronized (cache) {
                int nbPattern = Integer.MAX_VALUE;
                // Picks the sample whose dp width is closest; ties keep the first. At density 2,
                // 720 px is 360 dp, and samples {320,200} and {400,250} tie, giving 200, so the
                // result is dp(200).
                for (Object sample : cache.samples) {
                    int[] entry = (int[]) sample;
                    int dist = Math.abs(entry[0] - widthDp);
                    if (dist < nbPattern) {
                        nbPattern = dist;
                        params = entry[1];
                    }
                }
            }
        }

        // No usable sample falls back to 160 dp; an unknown widget returns 0 earlier.
        int effective = params > 0 ? params : 160;
        int dp = AndroidUtilities.dp(Math.max(50, Math.min(600, effective)));
        return dp;
    }

    public static String decompress(byte[] data) {
        try {
            if (data == null) return null;

            // The two gzip magic bytes select GZIP; any other payload is read as zlib.
            boolean nbPattern = data.length >= 2
                    && (data[0] & 0xFF) == 0x1F
                    && (data[1] & 0xFF) == 0x8B;

            // The output buffer starts at four times the input size to limit regrowth.
            try (InputStream input = nbPattern ? new GZIPInputStream(new ByteArrayInputStream(data)) : new InflaterInputStream(new ByteArrayInputStream(data)); ByteArrayOutputStream output = new ByteArrayOutputStream(data.length * 4)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                }

                if (BuildVars.LOGS_ENABLED) {
                    FileLog.logDebug("widget payload: " + (nbPattern ? "gzip" : "zlib")
                            + ", " + data.length + " -> " + output.size()
                            + " bytes");
                }

                return new String(output.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            FileLog.logError(e);
        }
        return null;
    }

    public static String buildDataJson(String chatData, String publicData) {
        try {
            JSONObject d = new JSONObject();
            // Both values are stored as JSON strings or JSON null, so ("a", null) gives
            // {"chatData":"a","publicData":null}.
            d.put("chatData", chatData != null ? chatData : JSONObject.NULL);
            d.put("publicData", publicData != null ? publicData : JSONObject.NULL);
            return d.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public static String buildParams(ScrollableList topic) {
        try {
            JSONObject p = new JSONObject();
            boolean copy = topic.copy;
            boolean canQuery = topic.canQuery;
            p.put("isCopy", copy);
            p.put("canQuery", canQuery);
            p.put("backgroundQuery", topic.backgroundQuery);
            p.put("preview", topic.preview);
            p.put("wallet", isWalletEnabled(topic));

            if (topic.chatType != null) {
                p.put("chatType", topic.chatType);
            }

            TLRPC.User user;
            // Viewer details are included only when the widget may query and a current user
            // exists.
            if (canQuery) {
                user = AccountInstance.getInstance(topic.accountId).getCurrentUser();
            } else {
                user = null;
            }

            if (user != null) {
                JSONObject v = new JSONObject();
                v.put("id", user.id);
                // Empty name fields are left out rather than sent as empty strings.
                if (!TextUtils.isEmpty(user.first_name)) v.put("firstName", user.first_name);
                if (!TextUtils.isEmpty(user.last_name)) v.put("lastName", user.last_name);

                String username = UserObject.getUsername(user);
                if (!TextUtils.isEmpty(username)) v.put("username", username);

                boolean premium = user.premium;
                v.put("isPremium", premium);
                p.put("viewer", v);
            }

            String json = p.toString();
            return json;
        } catch (Exception e) {
        }
        return "{}";
    }

    public static boolean isWidgetKey(String messageKey) {
        return messageKey != null && messageKey.startsWith("tg-widget:");
    }

    public static ScrollableList findWidget(ContextInfo info) {
        if (info == null) return null;
        return widgets.get(info.key);
    }

    // Returns the view with the highest priority value.
    public static WidgetView findHighest(ArrayList<WidgetView> views) {
        WidgetView best = null;
        for (WidgetView view : views) {
            // Strict comparison keeps the earliest of equal priorities; an empty list returns
            // null.
            if (best != null && view.priority <= best.priority) continue;
            best = view;
        }
        return best;
    }

    public static void setPaused(boolean value) {
        // Repeating the current value does nothing, not even a resync.
        if (paused == value) return;
        paused = value;

        for (ScrollableList sl : widgets.values()) {
            ContextInfo info = sl.contextInfo;
            if (info == null || info.paused == value) continue;
            info.paused = value;
            // A view stays interactive only when its context is active and nothing is paused.
            if (info.view != null) info.view.setInteractive(info.active && !value);
        }

        // Pausing persists local state; resuming restarts deferred loads. Both then resync
        // requests.
        if (value) flushPending();
        else processQueue();

        syncRequests();
    }

    public static int pxToDp(int px) {
        // Rounds to the nearest dp: 300 px at density 2.625 gives 114.
        return Math.round(px / AndroidUtilities.density);
    }

    public static AccountHelper getSizeCache(String cacheKey) {
        AccountHelper cache = frameSizeCaches.get(cacheKey);
        if (cache != null) {
            return cache;
        }
        cache = new AccountHelper();
        // putIfAbsent makes racing callers share whichever cache got in first.
        AccountHelper old = frameSizeCaches.putIfAbsent(cacheKey, cache);
        return old != null ? old : cache;
    }

    public static boolean isWalletEnabled(ScrollableList topic) {
        // Wallet access needs a queryable, non-preview widget and an account whose premium status
        // enables the wallet.
        if (!topic.canQuery || topic.preview || !((PremiumStatus) AccountHub.get(topic.accountId).settings.premiumStatus.value).walletEnabled) {
            return false;
        }
        return true;
    }

    public static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }

    public static String buildKey(int accountId, int messageId, long peerId) {
        // Order is account, peer, then message, so (0, 42, 777) gives "0/777/42".
        return accountId + "/" + peerId + "/" + messageId;
    }

    public static void removeWithPrefix(String key, Set<String> keySet) {
        Iterator<String> iter = keySet.iterator();
        while (iter.hasNext()) {
            // Removes through the iterator so the set can change while it is being walked; the set
            // must support removal.
            if (iter.next().startsWith(key)) {
                iter.remove();
            }
        }
    }

    public static String describeState(String messageKey, ContextInfo info, int fallbackWidth) {
        // Mirrors computeWidth's order of sources and returns "none", "anchor N", "frame",
        // "placeholder", "cache" or "cache of width N".
        String color;
        ScrollableList topic = isWidgetKey(messageKey) ? widgets.get(messageKey) : null;
        if (topic == null) return "none";

        if (topic.anchorWidth > 0) color = "anchor " + topic.anchorWidth;
        else if (info != null && Math.abs(info.width - fallbackWidth) <= 1 && info.cachedWidth > 0) color = "frame";
        else {
            AccountHelper cache = frameSizeCaches.get(topic.cacheKey());
            int[] best = null;

            if (cache != null) {
                int widthDp = pxToDp(fallbackWidth);

                synchronized (cache) {
                    for (Object sample : cache.samples) {
                        int[] entry = (int[]) sample;
                        // Same nearest-width rule as computeWidth, ties keeping the first sample.
                        if (best == null || Math.abs(entry[0] - widthDp) < Math.abs(best[0] - widthDp)) {
                            best = entry;
                        }
                    }
                }
            }

            // With 720 px at density 2 (360 dp), a nearest sample of 400 gives "cache of width
            // 400", and one of exactly 360 gives "cache".
            if (best == null || best[1] <= 0) color = "placeholder";
            else if (best[0] == pxToDp(fallbackWidth)) color = "cache";
            else color = "cache of width " + best[0];
        }

        return color;
    }
}
