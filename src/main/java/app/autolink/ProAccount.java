/*
 * Keeps the per-device and per-Telegram-account Pro access state, decides which features are
 * granted, and talks to the Pro server. Install-wide data (device id, clock marks, the signed
 * monetization policy, first-paid time) lives in the static installState, which is saved through
 * secureStore. Each account index has one ProAccount holding its saved session JSON and a verified
 * entitlement token. Callers capture a PurchaseContext or a generation counter under lock, run
 * network work on single-thread executors outside the lock, and then re-check those captures so
 * that a reply for an older session is dropped. Time checks use trustedNowSeconds, a wall clock
 * held to saved monotonic marks.
 */
package app.autolink;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.media.session.z_2;
import app.pro.TokenState;
import android.util.Base64;

import accounts.AccountService;
import app.actions.SendTask;
import app.actions.TaskRunnable;
import app.actions.TaskRunner;
import callbacks.MutationExpectation;
import callbacks.RandomSupplier;
import app.ui.callbacks.RunnableTask;
import config.ProConfig;
import app.consent.ApiCodes;
import core.Badge;
import core.Profile;
import core.ProfileCache;
import core.ProfileRules;
import app.dispatch.CacheHolder;
import license.verify.TrustedKeys;
import app.status.AccountStatusMapper;
import net.ApiResponse;
import storage.Catalog;
import tasks.UnlinkTask;
import app.util.MultiRoleAdapter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.ApplicationLoader;
import app.status.StatusListener;

/**
 * Per-account Pro state. Shared state is guarded by {@link #lock}; network I/O runs outside the
 * lock after the current Telegram account/session generation has been checked.
 */
public final class ProAccount {
    /**
     * Set before the first storage load is attempted, so initStorage tries it at most once per
     * process even when that load fails.
     */
    public static boolean storageInitialized;
    /**
     * Elapsed-realtime milliseconds of the last saved clock mark; trustedNowSeconds re-saves the
     * mark only after more than 60 000 ms have passed since then.
     */
    public static long clockSyncElapsed;
    /**
     * True once a clock mark was saved in this process, which lets trustedNowSeconds treat the
     * stored mark as taken in the current boot.
     */
    public static boolean clockMarkSet;
    /**
     * Seconds to add to the device wall clock to get server time, taken from the last server_time
     * reply.
     */
    public static volatile long serverOffset;
    public static String pushToken;
    public static volatile StatusListener statusListener;
    public static volatile AccountService accountService;
    /**
     * In-memory first-paid time in seconds, used only when first_paid_v4 could not be saved.
     */
    public static long firstPaidFallback;
    public static volatile ProConfig appConfig;
    public static Catalog secureStore;
    /**
     * Install-wide JSON record; it is replaced with an edited copy after each successful save, and
     * is null when storage could not be opened.
     */
    public static JSONObject installState;
    /**
     * Guards all shared static and per-account state; network calls are made without holding it.
     */
    public static final Object lock = new Object();
    /**
     * Each executor has a single thread, so tasks sent to the same one run one after another in
     * the order they were queued.
     */
    public static final ExecutorService refreshExecutor =
            Executors.newSingleThreadExecutor(new androidx.emoji2.text.a_2("ZenlygramPro", 2));
    public static final ExecutorService autoLinkExecutor =
            Executors.newSingleThreadExecutor(new androidx.emoji2.text.a_2("ZenlygramAutoLink", 2));
    public static final ExecutorService customerExecutor =
            Executors.newSingleThreadExecutor(new androidx.emoji2.text.a_2("ZenlygramCustomer", 2));
    /**
     * One ProAccount per account index 0–3, created lazily by forAccount.
     */
    public static final HashMap<Integer, ProAccount> accountsByIndex = new HashMap<>();
    /**
     * Per-request cooldowns keyed by base URL joined with the path; a 429 reply adds an entry and
     * checkRateLimit refuses requests until it expires.
     */
    public static ThrottleState rateLimits = ThrottleState.EMPTY;
    public static final RandomSupplier randomSupplier = new RandomSupplier(new SecureRandom(), 18);
    /**
     * Install keys that migrateStoredState deletes when it finds them.
     */
    public static final String[] policyKeys = {"monetization_policy", "paid_notice"};
    /**
     * The verified monetization policy; tier 2 is treated as paid and tier 1 as free throughout
     * this class.
     */
    public static BillingState policy = JwtVerifier.unlicensed;
    /**
     * Guards scheduleMonetizationFetch so that only one policy fetch is started at a time.
     */
    public static SyncOptions refreshState = SyncOptions.EMPTY;
    public static final ExecutorService policyExecutor =
            Executors.newSingleThreadExecutor(new androidx.emoji2.text.a_2("ZenlygramPolicy", 2));
    public static final MultiRoleAdapter codec = new MultiRoleAdapter(12);

    public long accountId;
    /**
     * Bumped whenever the Telegram account changes or the account is unlinked; any captured
     * context with an older value fails checkSessionMatches.
     */
    public long sessionGeneration;
    /**
     * Bumped by invalidateLinkCode; checkLinkGeneration and checkPendingLink refuse work started
     * under an older value.
     */
    public long linkGeneration;
    public boolean linkActive;
    public boolean linkCodePending;
    public int revokeCount;
    public JSONObject accountJson;
    public TimeWindow entitlement;
    public PremiumSubscription pendingLink;
    /**
     * Set before a push-token upload is queued so that updatePushToken doesn't queue a second one
     * while the first runs.
     */
    public boolean rotationInFlight;
    /**
     * Last status and feature-bit key built by refreshStateAndSchedule; null until the first call,
     * which therefore never counts as a change.
     */
    public String lastStatusKey;
    public androidx.activity.d expiryTimer;
    /**
     * Last key built by notifyIfStateChanged, compared in the same way as lastStatusKey.
     */
    public String lastEntitlementKey;
    public String lastError = "";
    /**
     * Starts at −300 000 ms so the five-minute gap in scheduleRefreshIfDue is already met on the
     * first check, since elapsedRealtime is never negative.
     */
    public long lastRefreshAt = -300000L;
    public Snapshot linkStatus = Snapshot.NONE;
    public PushState pushState = PushState.INITIAL;
    public final int index;

    public ProAccount(int index) {
        this.index = index;
    }

    /**
     * Returns a label only when the profile is Pro and not revoked under the current primary key;
     * hidden users, a missing service, user ids of 0 or less, and any RuntimeException while
     * reading the profile all give null.
     */
    public static String badgeLabel(long userId) {
        if (accountService != null && userId > 0L) {
            try {
                String label;
                if (userId > 0L && !ProfileRules.isHidden(userId)) {
                    Profile profile = ProfileCache.get(userId);
                    String key = getPrimaryKey();
                    if (profile.isPro() && !profile.isRevoked(key)) {
                        Badge badge = profile.getBadge();
                        label = badge != null ? badge.label : null;
                    } else {
                        label = null;
                    }
                } else {
                    label = null;
                }
                return DisplayNames.normalize(label);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Takes the server clock in epoch seconds, and ignores 0 or negative values or a missing
     * install record.
     */
    public static void applyServerTime(long serverEpochSeconds) {
        if (installState == null || serverEpochSeconds <= 0L) {
            return;
        }
        try {
            long nativeNow = System.currentTimeMillis() / 1000L;
            // The offset is written into the in-memory installState, where buildDeviceAuthHeaders
            // reads it for X-Device-Ts; it is saved along with the record on the next save.
            long offset = serverEpochSeconds - nativeNow;
            installState.put("server_offset", offset);
            serverOffset = offset;
            long now = trustedNowSeconds();
            // Persist the server time only when it is at most two days ahead and differs
            // noticeably from the trusted clock.
            if (serverEpochSeconds <= Math.max(now, nativeNow) + 172800L
                    && (serverEpochSeconds > now || serverEpochSeconds < now - 172800L)) {
                saveClockMark(serverEpochSeconds);
            }
        } catch (Exception ignored) {}
    }

    /** The user's consent grant still waiting for delivery (its record JSON, sent along with bind/start), or null. */
    public static String loadPendingConsent(long userId) {
        app.consent.ConsentRecord pending = app.consent.ConsentManager.getState(userId).activeOutboxItem();
        return pending == null ? null : pending.json;
    }

    /**
     * Sends one HTTPS request with the given headers and JSON body, and returns the parsed reply
     * together with its retry delay and whether the server marked it as a replay.
     */
    public static ApiResponse sendRequest(
            ProConfig config,
            String path,
            String method,
            byte[] body,
            Map<String, String> headers) throws BillingException, ServiceException, IOException, JSONException {
        String jobKey = ThrottleState.joinLines((String) config.baseUrl, path);
        // The cooldown check runs under lock, but the connection is opened after the lock is
        // released so that a slow network doesn't block other callers.
        synchronized (lock) {
            checkRateLimit(jobKey);
        }
        HttpsURLConnection connection = ProApi.openConnection(
                (String) config.baseUrl,
                15_000,
                path,
                20_000,
                method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        int status;
        JSONObject json;
        ApiResponse response;
        try {
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream outputStream = connection.getOutputStream()) {
                    outputStream.write(body);
                }
            }
            status = connection.getResponseCode();
            // The reply body must be a JSON object; reading is capped at 131 072 bytes, and a
            // non-JSON body throws JSONException here.
            json = new JSONObject(ProApi.readResponseBody(connection, status, 131072, Long.MAX_VALUE));
            // The retry delay is the larger of the JSON retry_after and the value from the HTTP
            // header.
            int retry = Math.max(json.optInt("retry_after", 0),
                    ProApi.getRetryAfter(connection));
            response = new ApiResponse(status, json, retry,
                    "true".equalsIgnoreCase(connection.getHeaderField("Idempotent-Replay")));
        } finally {
            // The connection is released on every path, including failures while writing or
            // reading.
            connection.disconnect();
        }
        synchronized (lock) {
            // A replayed reply may carry an old server_time, and a reply for a config that has
            // been replaced since belongs to another namespace, so neither one moves the clock.
            if (!response.replayed && sameConfig(config)) {
                applyServerTime(TimeMath.parseTimestamp(json.optString("server_time")));
            }
            if (status == 429) {
                ThrottleState limits = rateLimits;
                long now = SystemClock.elapsedRealtime();
                // Only a 429 reply starts a cooldown, and it applies only to this base URL and
                // path.
                rateLimits = limits.withCooldown(response.retryAfter, jobKey, now);
            }
        }
        return response;
    }

    /**
     * Throws 429 rate_limited while the cooldown for jobName is still running; the caller must
     * hold lock.
     */
    public static void checkRateLimit(String jobName) throws ServiceException {
        ThrottleState limits = rateLimits;
        long requestedAt = SystemClock.elapsedRealtime();
        Long until = (Long) limits.expiries.get(jobName);
        long remaining = until == null ? 0L : Math.max(0L, until.longValue() - requestedAt);
        if (remaining > 0L) {
            // Rounds the remaining time up to whole seconds plus one: 1500 ms gives 2 s and 2000
            // ms gives 3 s.
            throw new ServiceException(429, (int) (remaining / 1000L + 1L),
                    "rate_limited", "Please wait before trying again.");
        }
    }

    /**
     * Builds the built-in config with a copy of TrustedKeys.KEYS; if building it throws, it falls
     * back to an empty URL and no signing keys.
     */
    public static ProConfig defaultConfig() {
        try {
            Map keys = Collections.unmodifiableMap(new LinkedHashMap<>(TrustedKeys.KEYS));
            return new ProConfig("https://pro.example/v1", keys);
        } catch (Exception e) {
            return new ProConfig("", Collections.EMPTY_MAP);
        }
    }

    /**
     * Keeps the policy token of a monetization reply ({policy_token, server_time}) and reads the
     * policy again. The token is verified against the trusted keys there, so one that fails leaves
     * the install unlicensed; a reply of another shape changes nothing. Callers hold lock.
     */
    public static void storePolicy(Object body) {
        if (!(body instanceof JSONObject) || installState == null || secureStore == null) {
            return;
        }
        try {
            // Any failure while extracting or saving leaves the stored token and the current
            // policy as they were.
            String token = JwtVerifier.extractPolicyToken(jsonToMap((JSONObject) body));
            JSONObject renewed = copyJson(installState).put("monetization_policy_v4", token);
            secureStore.save("install", renewed);
            installState = renewed;
        } catch (Exception ignored) {
            return;
        }
        // Re-parses the saved token, so the new policy takes effect only if it verifies.
        migrateStoredState();
    }

    /**
     * Rebuilds policy from installState; the caller must hold lock. It resets to unlicensed first,
     * so a token that is missing or fails to verify leaves the install unlicensed.
     */
    public static void migrateStoredState() {
        policy = JwtVerifier.unlicensed;
        if (installState != null && secureStore != null) {
            boolean migratedPolicy = false;
            // Checks whether any of the keys in policyKeys is still present in the record.
            for (String name : policyKeys) {
                migratedPolicy |= installState.has(name);
            }
            if (migratedPolicy) {
                // A failed save leaves those keys in place, and the check runs again on the next
                // call.
                try {
                    JSONObject renewed = copyJson(installState);
                    for (String name : policyKeys) {
                        renewed.remove(name);
                    }
                    secureStore.save("install", renewed);
                    installState = renewed;
                } catch (Exception ignored) {}
            }
        }
        String token = installState != null && installState.has("monetization_policy_v4")
                ? installState.optString("monetization_policy_v4", null)
                : null;
        if (token != null && appConfig != null) {
            try {
                policy = JwtVerifier.parseLicense(token, (Map) appConfig.signingKeys, codec);
            } catch (Exception ignored) {}
            // Record the first paid time once; fall back to memory if it cannot be stored.
            if (installState != null && secureStore != null && policy.tier == 2
                    && installState.optLong("first_paid_v4") <= 0L && firstPaidFallback <= 0L) {
                long migrationNow = trustedNowSeconds();
                try {
                    JSONObject renewed = copyJson(installState).put("first_paid_v4", migrationNow);
                    secureStore.save("install", renewed);
                    installState = renewed;
                } catch (Exception ignored) {
                    firstPaidFallback = migrationNow;
                }
            }
        }
    }

    public static ServiceException invalidResponseError() {
        return new ServiceException(0, 0, "invalid_response",
                "Pro could not verify the server response. Saved access is preserved.");
    }

    /**
     * Returns the start of the local paid grace period in seconds, clamped so that it is never
     * before first_launch. Example: install 100, mark 500, now 300 gives max(100, min(500, 300)) =
     * 300. With no mark, first_launch itself is returned.
     */
    public static long resolvePaidStart(long now) {
        if (installState == null) {
            return 0L;
        }
        long persisted = installState.optLong("first_paid_v4");
        long install = installState.optLong("first_launch");
        long mark = persisted > 0L ? persisted : firstPaidFallback;
        if (mark > 0L && install <= now) {
            return Math.max(install, Math.min(mark, now));
        }
        return mark > 0L ? Math.max(install, mark) : install;
    }

    /**
     * Re-reads the Telegram account id for this index and resets all per-account state when it has
     * changed. The caller should hold lock, since the fields it edits are shared.
     */
    public final void syncAccountState() {
        initStorage();
        long newAccountId = q00.i(index).e();
        if (newAccountId == accountId) {
            return;
        }
        accountId = newAccountId;
        // Bumping the generation makes every PurchaseContext captured for the previous account
        // fail checkSessionMatches.
        sessionGeneration++;
        pendingLink = null;
        accountJson = null;
        entitlement = null;
        lastError = "";
        pushState = PushState.INITIAL;
        linkStatus = Snapshot.NONE;
        if (newAccountId > 0L) {
            Catalog store = secureStore;
            if (store != null) {
                try {
                    JSONObject json = store.load("account-" + accountId);
                    accountJson = json;
                    // A saved session whose telegram_id differs from the account is handled like
                    // an unreadable one.
                    if (json != null && json.getLong("telegram_id") != newAccountId) {
                        throw invalidResponseError();
                    }
                    loadEntitlement();
                } catch (Exception ignored) {
                    accountJson = null;
                    entitlement = null;
                    lastError = "The saved Pro session could not be opened. Link this account again.";
                }
            }
        }
        // Re-evaluates access and restarts the expiry timer for the new account, also when the id
        // has dropped to 0.
        refreshStateAndSchedule();
    }

    /**
     * Returns the same instance for an index every time; only indices 0–3 are accepted.
     */
    public static ProAccount forAccount(int index) {
        if (index < 0 || index >= 4) {
            throw new IllegalArgumentException("Invalid Telegram account");
        }
        synchronized (lock) {
            ProAccount account = accountsByIndex.get(index);
            if (account == null) {
                account = new ProAccount(index);
                accountsByIndex.put(index, account);
            }
            return account;
        }
    }

    /**
     * Opens secure storage and the install record, creating the record on first launch; the caller
     * should hold lock.
     */
    public static void initStorage() {
        if (appConfig == null) {
            appConfig = defaultConfig();
        }
        if (storageInitialized) {
            return;
        }
        storageInitialized = true;
        try {
            secureStore = new Catalog(
                    ApplicationLoader.applicationContext,
                    (String) appConfig.storageNamespace);
            installState = secureStore.load("install");
            if (installState == null) {
                long now = System.currentTimeMillis() / 1000L;
                // A new install record starts with first_launch, a random device id and a clock
                // mark taken now, together with boot data that trustedNowSeconds uses to tell
                // whether a later check is in the same boot.
                JSONObject created = new JSONObject()
                        .put("first_launch", now)
                        .put("device_id", Catalog.randomHex(32))
                        .put("clock_mark", now)
                        .put("clock_elapsed", SystemClock.elapsedRealtime());
                int bootCount = -1;
                try {
                    bootCount = Settings.Global.getInt(ApplicationLoader.applicationContext.getContentResolver(), "boot_count", -1);
                } catch (Exception ignored) {}
                installState = created
                        .put("clock_boot", bootCount)
                        .put("clock_boot_wall", System.currentTimeMillis() - SystemClock.elapsedRealtime());
                secureStore.save("install", installState);
            }
            // The device id must be 64 lowercase hex characters and first_launch must be positive;
            // otherwise storage is treated as unavailable.
            if (!installState.getString("device_id").matches("[a-f0-9]{64}") || installState.getLong("first_launch") <= 0L) {
                throw invalidResponseError();
            }
            serverOffset = installState.optLong("server_offset");
            migrateStoredState();
        } catch (Exception ignored) {
            // On any failure, all storage-backed state is cleared, so callers see null
            // installState and secureStore.
            installState = null;
            secureStore = null;
            serverOffset = 0L;
        }
    }

    /**
     * Queues one policy download on policyExecutor unless a cooldown for that URL is running or
     * one fetch is still in progress.
     */
    public static void scheduleMonetizationFetch() {
        String url;
        ProConfig configSnapshot;
        synchronized (lock) {
            initStorage();
            if (secureStore == null || installState == null || !appConfig.isConfigured()) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            url = ThrottleState.joinLines((String) appConfig.baseUrl, "monetization?platform=android");
            Long until = (Long) rateLimits.expiries.get(url);
            if ((until == null ? 0L : Math.max(0L, until.longValue() - now)) > 0L) {
                return;
            }
            SyncOptions current = refreshState;
            SyncOptions next = null;
            // A new fetch is queued only when the current state is not enabled and either isn't
            // verified or is at least 60 000 ms past expiryMillis.
            if (!current.enabled && (!current.verified || now - current.expiryMillis >= 60000L)) {
                next = new SyncOptions(now, true, true);
            }
            if (next == null) {
                return;
            }
            refreshState = next;
            configSnapshot = appConfig;
        }
        policyExecutor.execute(new RunnableTask(16, configSnapshot, url));
    }

    public static String getAppVersionName() {
        try {
            Context context = ApplicationLoader.applicationContext;
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // The version name is cut to 32 characters; a missing name or a lookup failure gives
            // "android".
            return version == null ? "android" : version.substring(0, Math.min(32, version.length()));
        } catch (Exception ignored) {
            return "android";
        }
    }

    public static long serverNowSeconds() {
        return System.currentTimeMillis() / 1000L + serverOffset;
    }

    /**
     * Cleared first, so a saved token that fails verification leaves no entitlement and sets
     * lastError.
     */
    public final void loadEntitlement() {
        entitlement = null;
        if (accountJson == null || appConfig == null || !appConfig.isConfigured()) return;
        try {
            entitlement = verifyEntitlementToken(
                    accountJson.getString("entitlement"),
                    accountJson.getString("account_id"),
                    accountJson.getString("binding_id"));
        } catch (Exception ignored) { lastError = "Reconnect or update Zenlygram to verify the saved Pro session."; }
    }

    /**
     * Saves the session under "account-<id>" and updates accountJson only when the save succeeds,
     * so memory and storage stay in step.
     */
    public final void saveSessionJson(JSONObject json) throws ServiceException {
        try {
            secureStore.save("account-" + accountId, json);
        } catch (Exception e) {
            throw new ServiceException(0, 0, "storage_unavailable", "Secure Pro storage is unavailable on this device.");
        }
        accountJson = json;
    }

    public static JSONObject copyJson(JSONObject source) throws JSONException {
        return new JSONObject(source.toString());
    }

    public static String optStringOrNull(String name, JSONObject json) {
        Object value = json.opt(name);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Builds the bearer and device-signature headers for a request. The timestamp uses the stored
     * server offset, and the signed text is the device id, nonce and timestamp joined with
     * newlines. The caller must hold lock, and installState and secureStore must not be null.
     */
    public static HashMap<String, String> buildDeviceAuthHeaders(String deviceId, String accessToken)
            throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            SignatureException, UnrecoverableKeyException, CertificateException {
        String nonce = Catalog.randomHex(16);
        String timestamp = Long.toString(installState.optLong("server_offset") + System.currentTimeMillis() / 1000L);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + accessToken);
        headers.put("X-Device-Id", deviceId);
        headers.put("X-Device-Nonce", nonce);
        headers.put("X-Device-Ts", timestamp);
        Catalog store = secureStore;
        String signature;
        // Signing is serialized on the store object.
        synchronized (store) {
            signature = store.sign((deviceId + "\n" + nonce + "\n" + timestamp).getBytes(StandardCharsets.UTF_8));
        }
        headers.put("X-Device-Sig", signature);
        return headers;
    }

    /**
     * Builds the proof for a bind attest POST. The signed text binds the device id, the SHA-256 of
     * the decoded public key, the nonce, the timestamp and the SHA-256 of the exact body, so a
     * proof can't be reused for another body or key.
     */
    public static HashMap<String, String> buildDeviceProofHeaders(PremiumSubscription pending, byte[] body)
            throws IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            SignatureException, UnrecoverableKeyException, CertificateException {
        String nonce = Catalog.randomHex(16);
        String timestamp = Long.toString(installState.optLong("server_offset") + System.currentTimeMillis() / 1000L);
        String signing = "zenlypay-device-proof-v1\nPOST\n/v1/bind/attest\n"
                + pending.deviceId + "\n" + ProApi.sha256Hex(Base64.decode(pending.publicKeyBase64, Base64.DEFAULT))
                + "\n" + nonce + "\n" + timestamp + "\n" + ProApi.sha256Hex(body) + "\nbind-attest";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Device-Id", pending.deviceId);
        headers.put("X-Device-Nonce", nonce);
        headers.put("X-Device-Ts", timestamp);
        headers.put("X-Device-Proof", secureStore.sign(signing.getBytes(StandardCharsets.UTF_8)));
        return headers;
    }

    /**
     * Throws session_changed unless the session's two string fields still equal the saved
     * account_id and binding_id.
     */
    public final void verifySessionBinding(z_2 session) throws ServiceException {
        JSONObject json = accountJson;
        if (json == null
                || !((String) session.c).equals(json.optString("account_id"))
                || !((String) session.d).equals(accountJson.optString("binding_id"))) {
            throw new ServiceException(0, 0, "session_changed",
                    "The account session changed. Try again.");
        }
    }

    /**
     * Drops the refresh token and any pending rotation from the saved session, then reports the
     * change. If remoteError is given and a listener is set, it also queues a notice with the
     * account identity captured now.
     */
    public final void revokeSession(
            String remoteError,
            String remoteReason) throws ServiceException, JSONException {
        JSONObject cleared = copyJson(accountJson);
        cleared.remove("refresh_token");
        cleared.remove("rotation_started");
        saveSessionJson(cleared);
        notifyIfStateChanged(computeAccessState());
        if (remoteError == null) return;
        final StatusListener listener = statusListener;
        if (listener == null || appConfig == null) return;
        revokeCount++;
        final int currentIndex = index;
        final long observedAccountId = accountId;
        final String namespace = (String) appConfig.primaryKey;
        // When sanitize gives null for remoteError, "session_invalid" is sent instead.
        final String error = NetworkClient.sanitize(
                remoteError) == null ? "session_invalid" : remoteError;
        final String reason = NetworkClient.sanitize(remoteReason);
        e0_2.e3(new PendingActionTask(
                this,
                listener,
                currentIndex,
                observedAccountId,
                namespace,
                error,
                reason));
    }

    /**
     * The session is captured before the task is queued, so the worker can tell whether the
     * account changed while the task waited.
     */
    public final void queueRefresh(ResultCallback4 callback) {
        final PurchaseContext purchaseContext = currentSession();
        final CacheHolder loader = new CacheHolder(29, this, purchaseContext);
        RunnableTask task = new RunnableTask(12, callback, loader);
        refreshExecutor.execute(task);
    }

    /**
     * Queues an entitlement refresh when a session exists, at least five minutes have passed since
     * the last one, and a hint is unread, the entitlement is missing, or it is at least a day old.
     */
    public final void scheduleRefreshIfDue() {
        boolean hasSession = appConfig.isConfigured() && accountJson != null
                && !accountJson.optString("refresh_token").isEmpty();
        long now = SystemClock.elapsedRealtime();
        boolean hintRefresh = false;
        if (hasSession) {
            HintCounters counters = getHintCounters();
            // start > end means the server sent more hint numbers than were consumed, so a refresh
            // is due; otherwise it is due only when paid with an inactive account entitlement.
            if (counters.start <= counters.end) {
                TimeWindow current = entitlement;
                hintRefresh = policy.tier == 2 && current != null && !current.entitlements.active;
            } else {
                hintRefresh = true;
            }
        }
        // The entitlement age is in seconds; 86 400 is one day.
        long paidAge = entitlement == null ? 0L : trustedNowSeconds() - entitlement.startMillis;
        long elapsed = now - lastRefreshAt;
        boolean scheduled = hasSession && elapsed >= 5 * 60_000
                && (hintRefresh || entitlement == null || paidAge >= 86400L);
        if (scheduled) {
            lastRefreshAt = now;
            queueRefresh(null);
        }
    }

    /**
     * Returns true whenever the push carries the refresh key, even when its value or account id is
     * rejected and nothing is queued.
     */
    public static boolean refreshEntitlementFromPush(HashMap<String, String> data) {
        if (!data.containsKey("zenlygram_entitlement_refresh")) return false;
        String id = null;
        if (data.containsKey("zenlygram_entitlement_refresh")
                && "1".equals(data.get("zenlygram_entitlement_refresh"))) {
            String pushRaw = data.get("account_id");
            // Only an account id that matches Patterns.ACCOUNT_ID is acted on.
            if (pushRaw != null && Patterns.ACCOUNT_ID.matcher(pushRaw).matches()) {
                id = pushRaw;
            }
        }
        if (id != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicInteger remaining = new AtomicInteger(1);
            final RunnableTask task = new RunnableTask(15,
                    remaining, latch);
            e0_2.e3(
                    new MutationExpectation(remaining,
                            id, task, 11));
            // Off the main thread, this waits up to 10 000 ms on the latch handed to the queued
            // task; on the main thread it returns without waiting.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try { latch.await(10000L, TimeUnit.MILLISECONDS); }
                catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
        }
        return true;
    }

    public static String getStorageNamespace() {
        ProConfig current = currentConfig();
        return current.isConfigured() ? (String) current.storageNamespace : null;
    }

    public static ProConfig currentConfig() {
        ProConfig configured = appConfig;
        return configured != null ? configured : defaultConfig();
    }

    /**
     * Two configs count as the same when their storage namespaces are equal; a null on either side
     * never matches.
     */
    public static boolean sameConfig(ProConfig other) {
        return appConfig != null && other != null
                && ((String) appConfig.storageNamespace).equals((String) other.storageNamespace);
    }

    public static String getPrimaryKey() {
        ProConfig current = currentConfig();
        return current.isConfigured() ? (String) current.primaryKey : null;
    }

    public static void notifyError(ResultCallback4 callback, ServiceException exception) {
        if (callback != null) e0_2.e3(
                new RunnableTask(14, callback, exception));
    }

    /**
     * Invalidates the current link code so that any link work started earlier fails its generation
     * check.
     */
    public final void invalidateLinkCode() {
        synchronized (lock) {
            // Returns when linking is inactive, or when there is neither a pending link nor a code
            // in flight.
            if (!linkActive || pendingLink == null && !linkCodePending) return;
            linkGeneration++;
            pendingLink = null;
            linkCodePending = false;
        }
    }

    /**
     * Syncs the account under lock first, so the answer always reflects the current Telegram
     * account.
     */
    public final boolean isFeatureEnabled(int logFeature) {
        if (logFeature == 0) return false;
        synchronized (lock) {
            syncAccountState();
            return computeAccessState().grants(ApiCodes.featureName(logFeature));
        }
    }

    public final boolean hasFeatureAccess(int logFeature) {
        if (logFeature == 0) return false;
        synchronized (lock) {
            syncAccountState();
            FeatureGate state = computeAccessState();
            String feature = ApiCodes.featureName(logFeature);
            // The local trial state (3) does not grant account-bound features.
            return state.state != 3 && state.grants(feature);
        }
    }

    /**
     * Returns false when there is no paid notice to clear. Memory is cleared before the save, so a
     * failed save still hides the notice for this process and true is returned.
     */
    public static boolean clearPaidNotice() {
        synchronized (lock) {
            initStorage();
            if (installState == null || secureStore == null
                    || policy.tier != 2
                    || !installState.optBoolean("paid_notice_v4")) return false;
            try {
                JSONObject cleared = copyJson(installState);
                cleared.remove("paid_notice_v4");
                installState = cleared;
                secureStore.save("install", cleared);
            } catch (Exception ignored) {}
        }
        return true;
    }

    public final Set<String> getGoogleAttachKeys() {
        synchronized (lock) {
            syncAccountState();
            JSONObject json = accountJson;
            if (json != null) {
                AttachmentMap attachments = AttachmentMap.parse(json.optString("google_attach_keys", null));
                // The returned set is an unmodifiable copy of the attachment keys; without a
                // session it is empty.
                return Collections.unmodifiableSet(new LinkedHashSet<String>(attachments.entries.keySet()));
            }
            return Collections.emptySet();
        }
    }

    /**
     * Verifies a downloaded monetization policy and, if it is newer, saves it and re-evaluates
     * every account; the caller must hold lock.
     */
    public static void applyPolicy(String encoded) throws ServiceException {
        if (secureStore == null || installState == null) {
            throw new ServiceException(0, 0, "storage_unavailable",
                    "Secure Pro storage is unavailable on this device.");
        }
        BillingState selected;
        try {
            // Missing policies and policies over 16 384 UTF-8 bytes fail with code 1 before any
            // parsing.
            if (encoded == null || encoded.getBytes(StandardCharsets.UTF_8).length > 16384) {
                throw new BillingException(1);
            }
            LinkedHashMap parsed;
            try {
                byte[] policyBytes = encoded.getBytes(StandardCharsets.UTF_8);
                parsed = MultiRoleAdapter.parseJsonObject(policyBytes);
            } catch (Exception parseFailure) {
                throw new BillingException(1);
            }
            String candidate = JwtVerifier.extractPolicyToken(parsed);
            // now never falls below the current policy's issue time. With the policy issued at
            // 2000 and the wall clock at 1500, now is 2000: a candidate issued at 2250 passes, one
            // issued at 2400 fails with code 5, and one that expires by 1700 fails with code 6.
            long now = Math.max(System.currentTimeMillis() / 1000L, policy.issuedAt);
            BillingState before = policy;
            BillingState trusted = JwtVerifier.parseLicense(candidate, (Map) appConfig.signingKeys, codec);
            // Reject policies issued in the future or already expired, with five minutes of skew.
            if (trusted.issuedAt > now + 300L) {
                throw new BillingException(5);
            }
            if (trusted.expiresAt <= now - 300L) {
                throw new BillingException(6);
            }
            selected = JwtVerifier.selectNewer(before, trusted);
        } catch (BillingException e) {
            // Each failure is reported as policy_<name> and leaves the current policy untouched.
            throw new ServiceException(0, 0, "policy_" + ApiCodes.signatureErrorName(e.code).toLowerCase(Locale.US),
                    "Pro could not verify the access policy. Your current access is unchanged.");
        }
        // If selectNewer keeps the current policy, nothing is saved.
        if (selected == policy) return;
        long trustedNow = trustedNowSeconds();
        try {
            JSONObject renewed = copyJson(installState)
                    .put("monetization_policy_v4", selected.rawToken);
            if (selected.tier == 2 && renewed.optLong("first_paid_v4") <= 0L) {
                renewed.put("first_paid_v4", firstPaidFallback > 0L ? firstPaidFallback : trustedNow);
            }
            BillingState before = policy;
            boolean setPaidNotice = renewed.optBoolean("paid_notice_v4");
            // The paid notice is raised only on a move to paid from an earlier saved policy. It
            // stays as saved while the policy remains paid, and is cleared whenever the new policy
            // isn't paid.
            if (selected.tier == 2) {
                if (before.tier != 2) {
                    setPaidNotice = before.rawToken != null;
                }
            } else {
                setPaidNotice = false;
            }
            if (setPaidNotice) {
                renewed.put("paid_notice_v4", true);
            } else {
                renewed.remove("paid_notice_v4");
            }
            secureStore.save("install", renewed);
            installState = renewed;
        } catch (Exception persistFailure) {
            throw new ServiceException(0, 0, "storage_unavailable",
                    "Secure Pro storage is unavailable on this device.");
        }
        // The policy in memory changes only after the save succeeds.
        int previous = policy.tier;
        policy = selected;
        boolean becamePaid = previous != 2 && selected.tier == 2;
        for (ProAccount account : accountsByIndex.values()) {
            account.refreshStateAndSchedule();
            // An account that just became paid but holds an inactive account entitlement is
            // checked for a refresh.
            if (becamePaid) {
                TimeWindow current = account.entitlement;
                if (policy.tier == 2 && current != null && !current.entitlements.active) {
                    account.scheduleRefreshIfDue();
                }
            }
        }
    }

    /**
     * Reports a linked Pro account id only when Pro is configured, storage is open, and the
     * session has both a refresh token and an account id.
     */
    public static AccountSnapshot accountSnapshot(ProAccount account) {
        String linkedAccountId = null;
        if (appConfig.isConfigured()) {
            JSONObject json = account.accountJson;
            if (secureStore != null && json != null && !json.optString("refresh_token").isEmpty()
                    && !account.accountJson.optString("account_id").isEmpty()) {
                linkedAccountId = account.accountJson.optString("account_id");
            }
        }
        return new AccountSnapshot(account.accountId, linkedAccountId, account.sessionGeneration);
    }

    /** Reads the saved session again, so a change saved meanwhile is seen; one that can't be read counts as none. */
    public final void reload() {
        syncAccountState();
        Catalog store = secureStore;
        if (store == null || accountId <= 0L) {
            return;
        }
        try {
            JSONObject json = store.load("account-" + accountId);
            // A session saved for another Telegram id counts as unreadable.
            if (json != null && json.getLong("telegram_id") != accountId) {
                throw invalidResponseError();
            }
            accountJson = json;
        } catch (Exception ignored) {
            accountJson = null;
        }
        // Verifies the entitlement again from the session just read.
        loadEntitlement();
    }

    /** The linked Pro account and this device's binding as a session ref: invalid while the account is not linked. */
    public static app.pro.SessionRef buildBindingRef(ProAccount account) {
        BindingSnapshot snapshot = bindingSnapshot(account);
        return new app.pro.SessionRef(snapshot.linkedAccountId, snapshot.bindingId);
    }

    /** Refuses unless this account has a linked Pro session. */
    public final void ensureLinked() throws ServiceException {
        requireLinkedSession(currentSession());
    }

    /** Refuses a request made for another session than the one saved now. */
    public static void validateSessionChange(ProAccount account, app.pro.ProRequest request) throws ServiceException {
        account.verifySessionBinding((z_2) request.session);
    }

    /**
     * Like accountSnapshot, but also requires the install record and a binding id, and returns
     * both ids together with the account id and generation captured at this point.
     */
    public static BindingSnapshot bindingSnapshot(ProAccount account) {
        String linkedAccountId = null;
        String bindingId = null;
        if (appConfig.isConfigured()) {
            JSONObject json = account.accountJson;
            if (secureStore != null && installState != null && json != null
                    && !json.optString("refresh_token").isEmpty()
                    && !account.accountJson.optString("account_id").isEmpty()
                    && !account.accountJson.optString("binding_id").isEmpty()) {
                linkedAccountId = account.accountJson.optString("account_id");
                bindingId = account.accountJson.optString("binding_id");
            }
        }
        return new BindingSnapshot(linkedAccountId, bindingId, account.accountId, account.sessionGeneration);
    }

    /**
     * Throws session_changed when the result has no session, when its purchase context no longer
     * matches, or when its binding differs from the saved one.
     */
    public static void verifyOperationSession(ProAccount account, OperationResult result) throws ServiceException {
        z_2 session = (z_2) result.session;
        if (session == null) {
            throw new ServiceException(0, 0, "session_changed", "The account session changed. Try again.");
        }
        account.checkSessionMatches((PurchaseContext) session.b, true);
        account.verifySessionBinding(session);
    }

    /**
     * Requires a saved session. Defaults are a 21 600 s (six-hour) minimum interval and not
     * stopped; an empty hash is reported as null.
     */
    public static ProfileSyncState profileSyncState(ProAccount account) {
        String hash = account.accountJson.optString("profile_sync_sha256");
        String syncedHash = hash.isEmpty() ? null : hash;
        long syncedAt = account.accountJson.optLong("profile_synced_at", 0L);
        int minInterval = account.accountJson.optInt("profile_min_interval_s", 21600);
        boolean stopped = account.accountJson.optBoolean("profile_stopped", false);
        return new ProfileSyncState(syncedHash, minInterval, syncedAt, stopped);
    }

    /** The session a purchase runs under: the one the caller captured, else the current one. */
    public final PurchaseContext snapshotSession(PurchaseContext captured) {
        return captured != null ? captured : currentSession();
    }

    /**
     * Captures account id, refresh token (empty when there is no session) and generation under
     * lock, for later checks by checkSessionMatches.
     */
    public final PurchaseContext currentSession() {
        synchronized (lock) {
            syncAccountState();
            return new PurchaseContext(accountId,
                    accountJson == null ? "" : accountJson.optString("refresh_token"),
                    sessionGeneration);
        }
    }

    /**
     * Throws session_changed unless the context has a positive account id with the same account
     * and generation as now, and, when requireToken is set, still carries the saved refresh token.
     */
    public final void checkSessionMatches(PurchaseContext purchaseContext, boolean requireToken)
            throws ServiceException {
        syncAccountState();
        if (purchaseContext.accountId <= 0 || accountId != purchaseContext.accountId
                || sessionGeneration != purchaseContext.sessionGeneration
                || requireToken && (accountJson == null
                || !purchaseContext.refreshToken.equals(accountJson.optString("refresh_token")))) {
            throw new ServiceException(0, 0, "session_changed",
                    "The account session changed. Try again.");
        }
    }

    public final void checkLinkGeneration(long expected) throws ServiceException {
        if (expected != linkGeneration) throw new ServiceException(0, 0, "link_changed", "Get a new linking code.");
    }

    /**
     * The pending link must be the same object as pendingLink, with a matching resume flag,
     * account, generation and link generation; any difference gives link_changed.
     */
    public final void checkPendingLink(PremiumSubscription pending, boolean requireBind) throws ServiceException {
        syncAccountState();
        if (pending == null || pending != pendingLink
                || pending.resumeOnly != requireBind
                || accountId != pending.accountId
                || sessionGeneration != pending.sessionGeneration
                || pending.linkGeneration != linkGeneration) {
            throw new ServiceException(0, 0, "link_changed", "Get a new linking code.");
        }
    }

    /**
     * The purchaseTime field of the token is compared with the Telegram account id, and its token
     * with the saved account_id.
     */
    public final void checkAccountSession(PurchaseToken purchaseContext) throws ServiceException {
        if (purchaseContext == null
                || purchaseContext.purchaseTime != accountId
                || accountJson == null
                || !purchaseContext.token.equals(accountJson.optString("account_id"))) {
            throw new ServiceException(0, 0, "session_changed",
                    "The account session changed. Try again.");
        }
    }

    /**
     * Returns a context for the same account and generation but with the refresh token saved now,
     * so a token rotated after capture is picked up.
     */
    public final PurchaseContext refreshSessionContext(PurchaseContext purchaseContext) throws ServiceException {
        syncAccountState();
        if (purchaseContext.accountId > 0L && accountId == purchaseContext.accountId
                && sessionGeneration == purchaseContext.sessionGeneration) {
            JSONObject json = accountJson;
            if (json != null) {
                return new PurchaseContext(accountId, json.optString("refresh_token"), sessionGeneration);
            }
        }
        throw new ServiceException(0, 0, "session_changed", "The account session changed. Try again.");
    }

    /**
     * Posts an update when the status, its end time, session presence, config or policy tier
     * differs from the previous call. The first call only records the key.
     */
    public final void notifyIfStateChanged(FeatureGate state) {
        long validUntil = state.state == 3 ? state.validFrom : state.validUntil;
        boolean session = accountJson != null && !accountJson.optString("refresh_token").isEmpty();
        int tier = policy.tier;
        String key = accountId + "|" + sessionGeneration + "|" + ApiCodes.statusName(state.state)
                + "|" + validUntil + "|" + session + "|" + appConfig.isConfigured() + "|"
                + (tier != 1 ? tier != 2 ? "null" : "PAID" : "FREE");
        boolean changed = lastEntitlementKey != null && !key.equals(lastEntitlementKey);
        lastEntitlementKey = key;
        if (changed) e0_2.e3(
                new TaskRunnable(index, 9));
    }

    /**
     * Re-evaluates access, posts an update when the status or any feature bit has changed, and
     * arms one timer for the next point at which access can change.
     */
    public final void refreshStateAndSchedule() {
        FeatureGate state = computeAccessState();
        StringBuilder featureKey = new StringBuilder()
                .append(accountId).append('|').append(sessionGeneration).append('|')
                .append(ApiCodes.statusName(state.state));
        // The key holds one '1' or '0' per feature, so the grant of a single feature changing
        // counts as a change.
        for (int feature : AccountStatusMapper.ordinals(4)) {
            featureKey.append(state.grants(ApiCodes.featureName(feature)) ? '1' : '0');
        }
        String featureKeyString = featureKey.toString();
        boolean changed = lastStatusKey != null && !featureKeyString.equals(lastStatusKey);
        lastStatusKey = featureKeyString;
        long now = trustedNowSeconds();
        TimeWindow current = entitlement;
        long paidStart = resolvePaidStart(now);
        int tier = policy.tier;
        int graceDays = policy.graceDays;
        long nextTransition = Long.MAX_VALUE;
        // The earliest future end among the account entitlement and the token's own expiry becomes
        // the next wake-up.
        if (current != null && current.entitlements.active) {
            nextTransition = current.entitlements.expiresAt > now && current.entitlements.expiresAt < Long.MAX_VALUE
                    ? current.entitlements.expiresAt : Long.MAX_VALUE;
            long gatedAccess = current.computeExpiry();
            if (gatedAccess > now && gatedAccess < nextTransition) nextTransition = gatedAccess;
        }
        if (tier == 2 && paidStart > 0L && graceDays > 0) {
            // Also wake at the start and end of the local grace period.
            if (paidStart > now && paidStart < nextTransition) nextTransition = paidStart;
            long graceExpiry = TimeMath.addSeconds(paidStart, Math.max(0, graceDays) * 86400L);
            if (graceExpiry > now && graceExpiry < nextTransition) nextTransition = graceExpiry;
        }
        // The delay is held between 1 and 21 600 s. A change due in 90 s waits 90 000 ms; when no
        // change is due, it waits six hours.
        long seconds = nextTransition == Long.MAX_VALUE ? 21600L
                : Math.min(21600L, Math.max(1L, nextTransition - now));
        if (expiryTimer != null) e0_2.r(expiryTimer);
        // Only the timer in expiryTimer is kept; the earlier one is handed to e0_2.r before being
        // replaced.
        expiryTimer = new androidx.activity.d(this, 21);
        e0_2.f3(expiryTimer,
                seconds * 1000L);
        if (changed) e0_2.e3(
                new TaskRunnable(index, 1));
        notifyIfStateChanged(state);
    }

    // States: 1 free, 2 active, 3 local trial, 4 expired, 5 reconnect, 6 link required, 7 unconfigured.
    public final FeatureGate computeAccessState() {
        // Decides the access state from the trusted time, the policy tier and the saved
        // entitlement.
        long now = trustedNowSeconds();
        TimeWindow snapshot = entitlement;
        long paidStart = resolvePaidStart(now);
        boolean configured = appConfig.isConfigured();
        int paymentState = policy.tier;
        int grace = policy.graceDays;
        // An entitlement counts only when active, with at least one feature, and not past either
        // its account expiry or the token's own expiry.
        boolean verifiedEntitlement = snapshot != null
                && snapshot.entitlements.active && !snapshot.entitlements.features.isEmpty()
                && now < snapshot.entitlements.expiresAt && now < snapshot.computeExpiry();
        long accountExpiry = verifiedEntitlement ? snapshot.entitlements.expiresAt : 0L;
        // When not paid, the free features are granted, while the account expiry is still
        // reported.
        if (paymentState != 2) return new FeatureGate(1, 0L, accountExpiry, TimeMath.FREE_FEATURES);
        if (verifiedEntitlement) {
            long validUntil = Math.min(snapshot.entitlements.expiresAt, snapshot.computeExpiry());
            return new FeatureGate(2, validUntil, accountExpiry, snapshot.entitlements.features);
        }
        // Local trial covers paidStart up to paidStart plus graceDays days. With paidStart 1000
        // and 14 days, it ends at 1000 + 1 209 600.
        long paidValidUntil = TimeMath.addSeconds(paidStart, Math.max(0, grace) * 86400L);
        if (paidStart > 0L && now >= paidStart && now < paidValidUntil) {
            return new FeatureGate(3, paidValidUntil, 0L, TimeMath.FREE_FEATURES);
        }
        // Reconnect (5) is chosen when the account entitlement is inactive, or has features and
        // isn't yet expired, which means the token check failed. Expired (4) covers an active one
        // that has run out or that has no features.
        int state = !configured ? 7
                : snapshot == null ? 6
                : !snapshot.entitlements.active
                || !snapshot.entitlements.features.isEmpty() && snapshot.entitlements.expiresAt > now
                ? 5 : 4;
        return new FeatureGate(state, 0L, 0L, Collections.EMPTY_SET);
    }

    /**
     * Returns the wall clock in seconds, held between bounds set by the saved clock mark so that
     * moving the device clock back or far ahead has limited effect.
     */
    public static long trustedNowSeconds() {
        long now = System.currentTimeMillis() / 1000L;
        if (installState == null) return now;
        long elapsed = SystemClock.elapsedRealtime();
        int bootCount = -1;
        try {
            bootCount = Settings.Global.getInt(ApplicationLoader.applicationContext.getContentResolver(), "boot_count", -1);
        } catch (Exception ignored) {}
        // The stored mark can only be advanced by elapsed time when it was taken in this boot.
        boolean sameBoot = clockMarkSet || (bootCount >= 0
                ? bootCount == installState.optInt("clock_boot", -1)
                : Math.abs(System.currentTimeMillis() - elapsed - installState.optLong("clock_boot_wall")) < 120_000L);
        long persisted = installState.optLong("clock_mark");
        long persistedElapsed = installState.optLong("clock_elapsed");
        if (persisted > 0L) {
            // Example: mark 10 000 at elapsed 5000 ms, elapsed now 65 000 ms, floor 10 060. A wall
            // clock of 9000 gives 10 060, and one of 500 000 is capped at 10 060 + 172 800.
            if (sameBoot && elapsed >= persistedElapsed) {
                long monotonicFloor = TimeMath.addSeconds(persisted, (elapsed - persistedElapsed) / 1000L);
                // Allow the wall clock at most two days ahead of the monotonic estimate.
                now = Math.min(Math.max(now, monotonicFloor),
                        TimeMath.addSeconds(monotonicFloor, 172800L));
            } else {
                // After a reboot, only the stored mark can be used, so time never reads earlier
                // than it.
                now = Math.max(now, persisted);
            }
        }
        // The mark is advanced at most once a minute; a failed save is ignored, and the value
        // computed above is still returned.
        if (!clockMarkSet || elapsed - clockSyncElapsed > 60_000L) {
            long pollingFloor = sameBoot && elapsed >= installState.optLong("clock_elapsed")
                    ? TimeMath.addSeconds(installState.optLong("clock_mark"), (elapsed - installState.optLong("clock_elapsed")) / 1000L) : now;
            try {
                saveClockMark(Math.max(installState.optLong("clock_mark"), pollingFloor));
            } catch (Exception ignored) {}
        }
        return now;
    }

    /**
     * Saves the mark with the current elapsed time and boot data. It throws if saving fails, and
     * then installState and the sync flags stay unchanged.
     */
    public static void saveClockMark(long seconds) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException {
        JSONObject marked = copyJson(installState)
                .put("clock_mark", seconds)
                .put("clock_elapsed", SystemClock.elapsedRealtime());
        int bootCount = -1;
        try {
            bootCount = Settings.Global.getInt(ApplicationLoader.applicationContext.getContentResolver(), "boot_count", -1);
        } catch (Exception ignored) {}
        JSONObject updated = marked
                .put("clock_boot", bootCount)
                .put("clock_boot_wall", System.currentTimeMillis() - SystemClock.elapsedRealtime());
        secureStore.save("install", updated);
        installState = updated;
        clockSyncElapsed = SystemClock.elapsedRealtime();
        clockMarkSet = true;
    }

    /**
     * Converts a JSON object into ordered maps and lists of plain Java values, keeping key order.
     */
    public static LinkedHashMap<String, Object> jsonToMap(JSONObject object) throws JSONException {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonValueToJava(object.get(key)));
        }
        return map;
    }

    /**
     * JSON null becomes null, whole-number types become Long, other numbers become Double, and
     * strings and booleans pass through unchanged.
     */
    public static Object jsonValueToJava(Object value) throws JSONException {
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) return jsonToMap((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) list.add(jsonValueToJava(array.get(i)));
            return list;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : value;
    }

    /**
     * Verifies a compact ES256 entitlement token and checks that it belongs to this Telegram
     * account, Pro account id and binding. It throws invalid_response, unknown_signing_key,
     * account_mismatch, or JSONException when a required claim is missing.
     */
    public final TimeWindow verifyEntitlementToken(String compactToken, String accountId, String bindingId)
            throws ServiceException, GeneralSecurityException, JSONException {
        // The signature is checked over the exact received segments; malformed or oversized
        // tokens are rejected before any cryptographic work.
        String[] fields = compactToken.split("\\.", -1);
        if (fields.length != 3 || compactToken.length() > 32768) throw invalidResponseError();
        // The pattern requires one or more characters, so empty segments are rejected too.
        for (String field : fields) if (!field.matches("[A-Za-z0-9_-]+")) throw invalidResponseError();
        JSONObject header = new JSONObject(new String(
                Base64.decode(fields[0], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                StandardCharsets.UTF_8));
        // Only ES256 is accepted; a typ other than JWT and any crit or b64 header are refused.
        if (!"ES256".equals(header.optString("alg"))
                || header.has("typ") && !"JWT".equals(header.optString("typ"))
                || header.has("crit") || header.has("b64")) throw invalidResponseError();
        PublicKey key = (PublicKey) ((Map) appConfig.signingKeys).get(header.optString("kid"));
        if (key == null) {
            throw new ServiceException(0, 0, "unknown_signing_key",
                    "Update Zenlygram to refresh Pro. Your saved access is preserved.");
        }
        byte[] signature = Base64.decode(fields[2], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        if (!ProApi.verifySignature(key, fields[0], fields[1], signature)) throw invalidResponseError();
        JSONObject claims = new JSONObject(new String(
                Base64.decode(fields[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                StandardCharsets.UTF_8));
        // The issuer must match exactly, and any audience claim is refused.
        if (!"zenlygram".equals(claims.optString("iss")) || claims.has("aud")) throw invalidResponseError();
        HashSet<String> features = new HashSet<>();
        JSONArray rawFeatures = claims.optJSONArray("ent");
        if (rawFeatures != null) for (int i = 0; i < rawFeatures.length(); i++) features.add(rawFeatures.getString(i));
        String subject = claims.getString("sub");
        String device = claims.getString("dev");
        long telegramId = claims.getLong("tgid");
        long issuedAt = claims.getLong("iat");
        long expiresAt = claims.getLong("exp");
        TimeMath.parseTimestamp(claims.optString("until"));
        // grace_days defaults to 14 when absent.
        long graceDays = claims.optLong("grace_days", 14L);
        LinkedHashMap<String, Object> claimMap = jsonToMap(claims);
        Entitlement accountEntitlements = Entitlement.NONE;
        // Malformed account claims leave the account entitlement empty.
        parse: {
            // Both account keys must be present. The features must be distinct known strings, and
            // account_until must be a positive timestamp string or null (stored as 0); otherwise
            // the account entitlement stays NONE.
            if (claimMap.containsKey("account_ent") && claimMap.containsKey("account_until")) {
                Object rawAccountFeatures = claimMap.get("account_ent");
                Object rawUntil = claimMap.get("account_until");
                if (rawAccountFeatures instanceof List) {
                    HashSet<String> accountFeatures = new HashSet<>();
                    for (Object item : (List<?>) rawAccountFeatures) {
                        if (!(item instanceof String) || !TimeMath.KNOWN_FEATURES.contains(item)
                                || !accountFeatures.add((String) item)) {
                            break parse;
                        }
                    }
                    long until;
                    if (rawUntil != null) {
                        if (!(rawUntil instanceof String)) {
                            break parse;
                        }
                        until = TimeMath.parseTimestamp((String) rawUntil);
                        if (until <= 0L) {
                            break parse;
                        }
                    } else {
                        until = 0L;
                    }
                    for (String feature : accountFeatures) {
                        if (!TimeMath.KNOWN_FEATURES.contains(feature)) {
                            throw new IllegalArgumentException("Unknown account capability");
                        }
                    }
                    Set<String> grantedFeatures = Collections.unmodifiableSet(new HashSet<>(accountFeatures));
                    accountEntitlements = new Entitlement(true, grantedFeatures, Math.max(0L, until));
                }
            }
        }
        TimeWindow verified = new TimeWindow(
                subject,
                device,
                telegramId,
                issuedAt,
                expiresAt,
                graceDays,
                features,
                accountEntitlements);
        long currentAccountId = this.accountId;
        // The check uses the current Telegram id, so a token saved for an earlier account fails
        // here.
        if (currentAccountId <= 0L || telegramId != currentAccountId
                || subject == null || !subject.equals(accountId)
                || device == null || !device.equals(bindingId)) {
            throw new ServiceException(0, 0, "account_mismatch",
                    "This Pro session belongs to another Telegram account. Link this account again.");
        }
        return verified;
    }

    /**
     * Sends an authenticated request for the given session and retries once when the server
     * reports clock skew.
     */
    public final ApiResponse sendAuthenticatedRequest(
            PurchaseContext purchaseContext,
            String path,
            String method,
            JSONObject body,
            String idempotencyKey) throws BillingException, ServiceException, IOException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException,
            CertificateException, JSONException {
        for (int attempt = 0; attempt < 2; attempt++) {
            final ProConfig config;
            final HashMap<String, String> headers;
            // The session check and header signing run under lock, with the config captured at
            // that moment; the send itself runs outside it.
            synchronized (lock) {
                requireLinkedSession(purchaseContext);
                config = appConfig;
                headers = buildDeviceAuthHeaders(
                        installState.getString("device_id"),
                        purchaseContext.refreshToken);
                if (idempotencyKey != null) {
                    headers.put("Idempotency-Key", idempotencyKey);
                }
            }
            ApiResponse response = sendRequest(
                    config,
                    path,
                    method,
                    body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8),
                    headers);
            // Retry once after a clock skew error; the response has already updated the offset.
            if (attempt == 0
                    && response.status == 401
                    && "clock_skew".equals(((JSONObject) response.body).optString("error"))
                    && TimeMath.parseTimestamp(((JSONObject) response.body).optString("server_time")) > 0L) continue;
            return response;
        }
        throw new ServiceException(401, 0, "clock_skew", "Check this device's date and time.");
    }

    /**
     * Checks run in this order: the session is the same, storage and config are ready with a
     * signed-in account, and then a refresh token exists.
     */
    public final void requireLinkedSession(PurchaseContext purchaseContext) throws ServiceException {
        checkSessionMatches(purchaseContext, true);
        requireLinkingReady();
        if (purchaseContext.refreshToken.isEmpty()) {
            throw new ServiceException(0, 0, "link_required", "Link this Telegram account to Pro first.");
        }
    }

    public final void requireLinkingReady() throws ServiceException {
        if (secureStore == null || installState == null) {
            throw new ServiceException(0, 0, "storage_unavailable",
                    "Secure Pro storage is unavailable on this device.");
        }
        if (!appConfig.isConfigured()) {
            throw new ServiceException(0, 0, "not_configured",
                    "Pro linking is not configured in this build.");
        }
        if (accountId <= 0L) {
            throw new ServiceException(0, 0, "login_required", "Sign in to Telegram first.");
        }
    }

    /**
     * Returns for 2xx; otherwise throws a ServiceException with a user message chosen from the
     * error code, after revoking the session on an auth failure.
     */
    public final void handleErrorResponse(ApiResponse response, PurchaseContext purchaseContext, boolean recordError)
            throws ServiceException, JSONException {
        final int status = response.status;
        final JSONObject body = (JSONObject) response.body;
        if (status >= 200 && status < 300) {
            return;
        }
        final String error = body.optString("error", "service_unavailable");
        // A 401 other than clock skew or nonce replay revokes the session, but only after
        // confirming that the same session is still saved, so a late reply can't revoke a newer
        // one.
        if (purchaseContext != null && status == 401
                && !"clock_skew".equals(error) && !"nonce_replayed".equals(error)) {
            checkSessionMatches(purchaseContext, true);
            String remoteError = optStringOrNull("error", body);
            revokeSession(remoteError == null ? "session_invalid" : remoteError, optStringOrNull("reason", body));
        }
        // Each known error string maps to a code; unknown strings give −1 and keep the
        // status-based message. For example, "rate_limited" gives 1 and "Please wait before trying
        // again."
        final int errorCode = error.equals("trial_paused")
                ? 12
                : error.equals("trial_already_used")
                ? 10
                : error.equals("trial_device_cap")
                ? 6
                : error.equals("trial_device_blocked")
                ? 2
                : error.equals("invalid_purchase")
                ? 4
                : error.equals("unsupported_product")
                ? 7
                : error.equals("google_not_configured")
                ? 0
                : error.equals("google_unavailable")
                ? 9
                : error.equals("purchase_account_mismatch")
                ? 3
                : error.equals("monetization_disabled")
                ? 8
                : error.equals("bind_paused")
                ? 5
                : error.equals("clock_skew")
                ? 11
                : error.equals("rate_limited")
                ? 1
                : -1;
        String message = status == 401
                ? "Link this device again to refresh Pro."
                : "Pro could not connect. Try again later.";
        switch (errorCode) {
            case 10: message = "This account has already used its free trial."; break;
            case 6: message = "This device has used its available account trials."; break;
            case 4: case 7: message = "Google Play could not verify this purchase."; break;
            case 3: message = "This purchase belongs to another Telegram account."; break;
            case 0: case 9: message = "Google Play purchases are unavailable right now."; break;
            case 1: message = "Please wait before trying again."; break;
            case 8:
                // The server says monetization is off, so the policy is fetched again.
                scheduleMonetizationFetch();
                message = "Pro is free right now. No purchase or trial is needed."; break;
            case 11: message = "Check this device's date and time."; break;
            case 2: message = "Trials are unavailable on this device."; break;
            case 12: message = "Free trials are temporarily unavailable."; break;
            case 5: message = "Account linking is temporarily unavailable."; break;
        }
        if (recordError) {
            lastError = message;
        }
        throw new ServiceException(status, response.retryAfter, error, message);
    }

    /**
     * Periodic check: syncs the account, re-arms timers, queues a due refresh and a push-token
     * upload under lock, then starts TaskRunner(25) outside the lock when a paid state was ever
     * seen and ProSettings allows it.
     */
    public final void checkState() {
        boolean paidSeen;
        synchronized (lock) {
            syncAccountState();
            refreshStateAndSchedule();
            scheduleRefreshIfDue();
            if (appConfig.isConfigured()) {
                JSONObject json = accountJson;
                if (json != null && !json.optString("refresh_token").isEmpty()) {
                    updatePushToken();
                }
            }
            if (policy.tier != 2 && firstPaidFallback <= 0L) {
                JSONObject install = installState;
                // Paid counts as seen when the policy is paid, a fallback time exists, or either
                // the new or the legacy first-paid key is stored.
                paidSeen = install != null
                        && (install.optLong("first_paid_v4") > 0L || installState.optLong("first_paid") > 0L);
            } else {
                paidSeen = true;
            }
        }
        if (paidSeen && ProSettings.isEnabled()) {
            e0_2.e3(new TaskRunner(25));
        }
    }

    /**
     * Uploads the push token when a session exists, the token is valid, its hash differs both from
     * the saved one and from the last attempt, and the retry time has passed.
     */
    public final void updatePushToken() {
        String token = pushToken;
        if (!rotationInFlight && token != null && appConfig != null && appConfig.isConfigured()) {
            JSONObject json = accountJson;
            if (json != null && !json.optString("refresh_token").isEmpty()) {
                String storedHash = accountJson.optString("push_token_sha256", null);
                if (ProApi.isValidToken(token) && !ProApi.hashToken(token).equals(storedHash)) {
                    String tokenHash = ProApi.hashToken(token);
                    PushState state = pushState;
                    long now = SystemClock.elapsedRealtime();
                    if (!tokenHash.equals(state.tokenHash) && now >= state.retryAt) {
                        rotationInFlight = true;
                        long currentAccountId = accountId;
                        long generation = sessionGeneration;
                        String refreshToken = accountJson.optString("refresh_token");
                        // The context is captured here so the upload can be dropped if the account
                        // changes before it runs.
                        PurchaseContext purchaseContext = new PurchaseContext(currentAccountId, refreshToken, generation);
                        refreshExecutor.execute(new SendTask(this, purchaseContext, token, tokenHash, 22));
                    }
                }
            }
        }
    }

    /**
     * Reports the status name, its end time and flags under lock; computeAccessState returns only
     * states 1–7, so the default branch is never taken.
     */
    public final PaywallConfig getAccessStatus() {
        synchronized (lock) {
            syncAccountState();
            FeatureGate state = computeAccessState();
            String name;
            switch (state.state) {
                case 1:
                    name = "FREE";
                    break;
                case 2:
                    name = "ACTIVE";
                    break;
                case 3:
                    name = "LOCAL_TRIAL";
                    break;
                case 4:
                    name = "EXPIRED";
                    break;
                case 5:
                    name = "RECONNECT";
                    break;
                case 6:
                    name = "LINK_REQUIRED";
                    break;
                case 7:
                    name = "UNCONFIGURED";
                    break;
                default:
                    throw null;
            }
            int status = ApiCodes.statusValueOf(name);
            long validUntil = state.state == 3 ? state.validFrom : state.validUntil;
            JSONObject json = accountJson;
            boolean linked = json != null && !json.optString("refresh_token").isEmpty();
            boolean configured = appConfig.isConfigured();
            boolean paid = policy.tier == 2;
            TimeWindow current = entitlement;
            long now = trustedNowSeconds();
            // accountExpired is true only for an active account entitlement with a positive expiry
            // that is at or before now.
            boolean accountExpired = true;
            Entitlement entitlements;
            long expiresAt;
            if (current == null || !(entitlements = current.entitlements).active
                    || (expiresAt = entitlements.expiresAt) <= 0L || expiresAt > now) {
                accountExpired = false;
            }
            return new PaywallConfig(status, validUntil, linked, configured, paid, accountExpired);
        }
    }

    /**
     * Saves a rotated refresh token and then a newer verified entitlement; returns false when the
     * token is older than the one saved.
     */
    public final boolean applyEntitlement(String token, String rotatedRefreshToken)
            throws ServiceException, GeneralSecurityException, JSONException {
        // The rotated token is saved before verification, so it is kept even when the entitlement
        // below is rejected.
        if (rotatedRefreshToken != null) {
            JSONObject rotated = copyJson(accountJson)
                    .put("refresh_token", rotatedRefreshToken)
                    .put("last_rotation", trustedNowSeconds());
            rotated.remove("rotation_started");
            saveSessionJson(rotated);
        }
        TimeWindow verified = verifyEntitlementToken(token,
                accountJson.getString("account_id"), accountJson.getString("binding_id"));
        long issued = verified.startMillis;
        TimeWindow current = entitlement;
        long currentIssued = current == null ? -1L : current.startMillis;
        // Never replace a saved entitlement with an older one.
        if (currentIssued >= 0L && issued < currentIssued) {
            lastError = "";
            return false;
        }
        saveSessionJson(copyJson(accountJson).put("entitlement", token));
        entitlement = verified;
        refreshStateAndSchedule();
        lastError = "";
        return true;
    }

    /**
     * Clears the local session at once and deletes it from storage, then queues the server unlink
     * with the session captured before clearing.
     */
    public final void unlink(ResultCallback4 callback) {
        synchronized (lock) {
            syncAccountState();
            PurchaseContext purchaseContext = currentSession();
            ProConfig config = appConfig;
            JSONObject install = installState;
            String deviceId = install == null ? "" : install.optString("device_id");
            // Bumping the generation makes work already running for this session fail its checks.
            sessionGeneration += 1L;
            linkStatus = Snapshot.NONE;
            pendingLink = null;
            accountJson = null;
            entitlement = null;
            refreshStateAndSchedule();
            try {
                Catalog store = secureStore;
                if (store != null && accountId > 0L) {
                    store.delete("account-" + accountId);
                }
            } catch (Exception e) {
                // If deletion fails, the session is already gone from memory, but the server
                // unlink isn't queued and the error goes to the callback.
                lastError = "Could not remove the saved Pro session. Try again.";
                notifyError(callback, new ServiceException(0, 0, "storage_unavailable", lastError));
                return;
            }
            refreshExecutor.execute(new UnlinkTask(this, config, purchaseContext, deviceId, callback, 16));
        }
    }

    /** The access token's issue and expiry times (s), 0 until tokens were stored. */
    public long issuedAt;
    public long expiresAt;
    /** Elapsed-realtime time a pending key rotation was last restarted. */
    public long lastRotationCheck;
    /** The checked session (kind 17) that requests are built for. */
    public z_2 session;

    /** The device's new binding and its token, saved with the account session. */
    public final void saveDeviceLink(String deviceId, String token) throws ServiceException, JSONException {
        saveSessionJson(copyJson(accountJson).put("binding_id", deviceId).put("refresh_token", token));
    }

    /**
     * The tokens to send for the expected session: the saved ones, while they still match it and
     * have not expired. New tokens come only from the Pro server, so a changed or expired session
     * is refused.
     */
    public final TokenState refreshTokens(TokenState expected) throws ServiceException {
        if (accountJson == null || !expected.accessToken.equals(accountJson.optString("refresh_token"))) {
            throw new ServiceException(0, 0, "session_changed", "The account session changed. Try again.");
        }
        if (expiresAt > 0L && expiresAt <= trustedNowSeconds()) {
            throw new ServiceException(401, 0, "session_expired", "Link this device again to refresh Pro.");
        }
        return new TokenState(issuedAt, expected.accessToken, expiresAt);
    }

    /**
     * Stores the token times in memory only; the session is saved only when the token has changed.
     */
    public final void storeTokens(TokenState tokens) throws ServiceException, JSONException {
        issuedAt = tokens.issuedAt;
        expiresAt = tokens.expiresAt;
        if (!tokens.accessToken.equals(accountJson.optString("refresh_token"))) {
            saveSessionJson(copyJson(accountJson).put("refresh_token", tokens.accessToken));
        }
    }

    public final void setSession(z_2 session) {
        this.session = session;
    }

    /**
     * start is the received hint number and end the consumed one capped at start, both held at 0
     * or more. Received 5 and consumed 3 give (5, 3), an unread hint; consumed 7 gives (5, 5).
     */
    public final HintCounters getHintCounters() {
        JSONObject json = accountJson;
        if (json == null) {
            return HintCounters.EMPTY;
        }
        long received = json.optLong("hint_seq_received", 0L);
        long consumed = accountJson.optLong("hint_seq_consumed", 0L);
        long start = Math.max(0L, received);
        return new HintCounters(start, Math.min(start, Math.max(0L, consumed)));
    }
}
