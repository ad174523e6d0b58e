/*
 * Keeps each user's consent record in SharedPreferences and in an in-memory unmodifiable map that
 * is replaced as a whole under a shared lock. ensureLoaded builds the map once from the stored
 * keys. updateAccount and clearConsent then change a record, persist it, swap the map and post a
 * ChatFragment2. Consent texts come from bundled assets that a lazily loaded manifest points to.
 * Each text is rendered with operator details and hashed. submitConsent accepts only a text whose
 * version and hash equal the one this code renders for that locale.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.dispatch.UploadConfig;
import app.dispatch3.AudioBuffer;
import app.dispatch3.ChatFragment2;
import app.dispatch3.ConsentRequestUpdate;
import app.autolink.ProAccount;
import a6.ControllerWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.oc_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.r0_2;

public abstract class ConsentManager {
    private static final String PREFS_NAME = "zenlygram_consent";
    private static final String MANIFEST_ASSET_PATH = "zenlygram/consent/manifest.json";
    /**
     * Guards the first load and every read-modify-write of accounts. Plain readers use the
     * volatile snapshot without taking it.
     */
    public static final Object lock = new Object();
    /**
     * Locale to rendered ConsentText, filled by loadRecord with putIfAbsent so that every caller
     * gets one instance per locale.
     */
    public static final ConcurrentHashMap recordCache = new ConcurrentHashMap<>();
    /**
     * Never mutated in place, only replaced by a new unmodifiable map, so readers always see a
     * whole snapshot. It holds only non-default records.
     */
    public static volatile Map accounts = Collections.EMPTY_MAP;
    public static volatile boolean loaded;
    /**
     * Once set, the holder stays even if its value is null, so a manifest that is missing or fails
     * to parse is not read again.
     */
    public static volatile ControllerWrapper manifestCache;

    /**
     * Returns 0 for a slot out of range, and callers treat 0 as "no user".
     */
    public static long getUserId(int currentAccount) {
        // Only the four account slots are valid
        if (currentAccount < 0 || currentAccount >= 4) {
            return 0;
        }
        return q00.i(currentAccount).e();
    }

    /**
     * Fails when there is no user, the text's locale has no record, or the version or sha256
     * differs from the record rendered here. If the asset text changes, its hash changes and older
     * submissions are refused. Returns true only if the update succeeds and leaves a granted
     * state.
     */
    public static boolean submitConsent(int currentAccount, ConsentText consentText, String locale, long acceptedAtSeconds, String fingerprint) {
        long userId = getUserId(currentAccount);
        ConsentText record = loadRecord(consentText.locale);
        if (userId == 0 || record == null || record.version != consentText.version || !record.sha256.equals(consentText.sha256)) {
            return false;
        }
        String installId = ProAccount.getPrimaryKey();
        ConsentUpdate updates = new ConsentUpdate(consentText, locale, acceptedAtSeconds, fingerprint, installId, 0);
        ConsentResult result2 = updateAccount(userId, updates);
        if (result2 == null || !result2.success || !result2.state.isGranted()) {
            return false;
        }
        return true;
    }

    /**
     * Deletes every stored key whose parsed lastAttempt equals userId, then writes the state's
     * storage map. A null state therefore only deletes. Keys that parseStorageKey rejects are left
     * alone. commit is synchronous, and false is returned on commit failure or when there is no
     * context.
     */
    public static boolean storeConsents(long userId, MessageRecord state) {
        Context context = r0_2.b;
        SharedPreferences p = context == null ? null : context.getSharedPreferences(PREFS_NAME, 0);
        if (p == null) {
            return false;
        }
        SharedPreferences.Editor editor = p.edit();
        for (String key : p.getAll().keySet()) {
            RetryState parsed = ConsentManager2.parseStorageKey(key);
            if (parsed != null && parsed.lastAttempt == userId) {
                editor.remove(key);
            }
        }
        if (state != null) {
            for (java.util.Map.Entry entry : (Set<java.util.Map.Entry>) state.toStorageMap().entrySet()) {
                editor.putString((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return editor.commit();
    }

    /**
     * Double-checked on the volatile flag. Without a context it returns before setting loaded, so
     * the next call tries again and accounts stays empty meanwhile.
     */
    public static void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (lock) {
            if (!loaded) {
                Context context = r0_2.b;
                SharedPreferences p = context == null ? null : context.getSharedPreferences(PREFS_NAME, 0);
                if (p == null) {
                    return;
                }
                ConsentManifest manifest = loadManifest();
                int minVersion = manifest != null ? manifest.minValidVersion : 0;
                HashMap raw = new HashMap();
                // Groups entries by the user id in lastAttempt and picks a slot from attempts: 1
                // is primary, 2 is secondary, 3 goes into entries keyed by lastError, and any
                // other value is tertiary. Non-string values and unparseable keys are skipped. A
                // value that is not valid JSON is stored as null.
                for (java.util.Map.Entry entry : p.getAll().entrySet()) {
                    RetryState parsed = ConsentManager2.parseStorageKey((String) entry.getKey());
                    if (parsed != null && (entry.getValue() instanceof String)) {
                        ConnectionSlots state = (ConnectionSlots) raw.get(parsed.lastAttempt);
                        if (state == null) {
                            state = new ConnectionSlots();
                            raw.put(parsed.lastAttempt, state);
                        }
                        Object fileRef = parseJson((String) entry.getValue());
                        int i = parsed.attempts;
                        if (i == 1) {
                            state.primary = fileRef;
                        } else if (i == 2) {
                            state.secondary = fileRef;
                        } else if (i == 3) {
                            state.entries.put(parsed.lastError, fileRef);
                        } else {
                            state.tertiary = fileRef;
                        }
                    }
                }
                HashMap map = new HashMap();
                for (java.util.Map.Entry entry2 : (Set<java.util.Map.Entry>) raw.entrySet()) {
                    ConnectionSlots st = (ConnectionSlots) entry2.getValue();
                    // Default records are left out, so a user whose stored data yields a default
                    // state appears as absent. minVersion is 0 when there is no manifest.
                    MessageRecord consentState = MessageRecord.fromStorage((Long) entry2.getKey(), st.primary, st.secondary, st.entries, st.tertiary, minVersion);
                    if (!consentState.isDefault()) {
                        map.put((Long) entry2.getKey(), consentState);
                    }
                }
                accounts = Collections.unmodifiableMap(map);
                loaded = true;
            }
        }
    }

    /**
     * Ignores non-positive ids. If deleting from storage fails, the cached record stays and no
     * notification is sent. Otherwise the default record makes updateCache drop the user.
     */
    public static void clearConsent(long userId) {
        if (userId <= 0L) {
            return;
        }
        ensureLoaded();
        synchronized (lock) {
            if (!storeConsents(userId, null)) {
                return;
            }
            ConsentManifest manifest = loadManifest();
            int minVersion = manifest == null ? 0 : manifest.minValidVersion;
            updateCache(userId, new MessageRecord(userId, new ConsentState(userId, ConsentStatus.NONE, null, 0L, 1, false), Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP, 0L, minVersion));
        }
        // Runs outside the lock, directly when already on the main thread and otherwise posted to
        // it.
        ChatFragment2 r = new ChatFragment2(userId, 2);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            AndroidUtilities.runOnUiThread(r);
        }
    }

    /**
     * Never returns null. An unknown user gets a fresh default record with status NONE, and that
     * record is not added to the cache.
     */
    public static MessageRecord getState(long userId) {
        ensureLoaded();
        MessageRecord state = (MessageRecord) accounts.get(userId);
        if (state != null) {
            return state;
        }
        ConsentManifest manifest = loadManifest();
        int minVersion = manifest != null ? manifest.minValidVersion : 0;
        return new MessageRecord(userId, new ConsentState(userId, ConsentStatus.NONE, null, 0L, 1, false), Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP, 0L, minVersion);
    }

    /**
     * Ascending user ids taken from a single snapshot, so a concurrent update cannot mix two maps.
     */
    public static long[] getAccountIds() {
        ensureLoaded();
        ArrayList<Long> ids = new ArrayList<>(accounts.keySet());
        Collections.sort(ids);
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Long) ids.get(i);
        }
        return result;
    }

    /**
     * Returns null for a non-positive id, an IllegalArgumentException from the callback, or a
     * failed store. An unsuccessful result is returned without storing, caching or notifying. The
     * callback runs while the lock is held, so updates are serialized across all users.
     */
    public static ConsentResult updateAccount(long userId, StateUpdate2 callback) {
        MessageRecord previous;
        ConsentResult result;
        if (userId <= 0) {
            return null;
        }
        ensureLoaded();
        synchronized (lock) {
            MessageRecord current = (MessageRecord) accounts.get(userId);
            if (current == null) {
                ConsentManifest manifest = loadManifest();
                int minVersion = manifest != null ? manifest.minValidVersion : 0;
                current = new MessageRecord(userId, new ConsentState(userId, ConsentStatus.NONE, null, 0L, 1, false), Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP, 0L, minVersion);
            }
            previous = current;
            try {
                result = callback.apply(previous);
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (!result.success) {
                return result;
            }
            // Storage is written only when the persisted form actually differs. On success the
            // cache is replaced either way.
            if (!result.state.toStorageMap().equals(previous.toStorageMap())) {
                if (!storeConsents(userId, result.state)) {
                    return null;
                }
            }
            updateCache(userId, result.state);
        }
        ChatFragment2 r = new ChatFragment2(userId, 2);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            AndroidUtilities.runOnUiThread(r);
        }
        return result;
    }

    /**
     * Copy-on-write without its own locking. The callers here call it while holding lock, which
     * keeps two writers from losing each other's change.
     */
    public static void updateCache(long userId, MessageRecord state) {
        HashMap m = new HashMap(accounts);
        if (state.isDefault()) {
            m.remove(userId);
        } else {
            m.put(userId, state);
        }
        accounts = Collections.unmodifiableMap(m);
    }

    /**
     * Uses localeRaw if it is supported. Otherwise it starts from "uz" and tries the two values
     * from the info object in order, keeping the first whose normalized form is supported. The
     * info object and its c field must be non-null for the candidates to be tried.
     */
    public static boolean requestConsent(int currentAccount, String localeRaw) {
        String locale;
        long userId = getUserId(currentAccount);
        if (userId == 0) {
            return false;
        }
        if (ConsentManifest.LOCALES.contains(localeRaw)) {
            locale = localeRaw;
        } else {
            oc_2 info = qc_2.F0().B;
            locale = "uz";
            if (info != null && info.c != null) {
                String[] rawCandidates = {info.d(), info.b()};
                int length = rawCandidates.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String raw = rawCandidates[i];
                    String normalized = ConsentManifest.normalizeLocale(raw);
                    if (ConsentManifest.LOCALES.contains(normalized)) {
                        locale = normalized;
                        break;
                    }
                    i++;
                }
            }
        }
        // Each call gets a new random request id. Here the fingerprint is just the app version
        // name.
        String requestId = UUID.randomUUID().toString();
        long timestamp = ProAccount.serverNowSeconds();
        String fingerprint = ProAccount.getAppVersionName();
        String installId = ProAccount.getPrimaryKey();
        ConsentRequestUpdate updates = new ConsentRequestUpdate(locale, requestId, timestamp, fingerprint, installId, 1);
        ConsentResult result = updateAccount(userId, updates);
        return result != null && result.success;
    }

    /**
     * Unsupported locales return null before the cache is checked. The asset path comes from the
     * manifest's current version entry and that entry's headers map for the locale. The rendered
     * text is hashed with SHA-256. A rendering IllegalArgumentException returns null and caches
     * nothing, so a later call retries.
     */
    public static ConsentText loadRecord(String locale) {
        if (!ConsentManifest.LOCALES.contains(locale)) {
            return null;
        }
        ConcurrentHashMap m = recordCache;
        ConsentText cached2 = (ConsentText) m.get(locale);
        if (cached2 != null) {
            return cached2;
        }
        ConsentManifest manifest = loadManifest();
        // A missing manifest, version entry or locale entry leaves body null and ends in null.
        ResultBundle ct = manifest == null ? null : (ResultBundle) manifest.versions.get(manifest.version);
        LocaleFile lf = (ct == null || locale == null) ? null : (LocaleFile) ct.headers.get(locale);
        String body = lf == null ? null : readAsset("zenlygram/consent/" + lf.path);
        if (body == null) {
            return null;
        }
        try {
            String rendered = TextUtils2.renderTemplate(body, getOperatorDetails(), manifest.placeholders);
            ConsentText result = new ConsentText(ct.status, ct.entries, locale, rendered, TextUtils2.sha256Hex(rendered));
            ConsentText existing = (ConsentText) m.putIfAbsent(locale, result);
            return existing != null ? existing : result;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Lazy and unlocked, so concurrent first calls may each read and parse the asset, and the last
     * write wins. A missing context is not cached, so the read is retried later.
     */
    public static ConsentManifest loadManifest() {
        Object parsed;
        ControllerWrapper c = manifestCache;
        if (c == null) {
            Context context = r0_2.b;
            if (context == null) {
                return null;
            }
            String json = readAsset(MANIFEST_ASSET_PATH);
            ConsentManifest value = null;
            if (!(json == null || (parsed = parseJson(json)) == null)) {
                value = ConsentManifest.parse(parsed);
            }
            c = new ControllerWrapper(value, 24);
            manifestCache = c;
        }
        return (ConsentManifest) c.value;
    }

    /**
     * Builds a new insertion-ordered map on each call. The keys are the placeholder names passed
     * to renderTemplate.
     */
    public static java.util.LinkedHashMap getOperatorDetails() {
        java.util.LinkedHashMap details = new java.util.LinkedHashMap();
        details.put("OPERATOR_NAME", "\"NORTHWIND\" MCHJ");
        details.put("OPERATOR_STIR", "123456789");
        details.put("RESPONSIBLE_PERSON", "John Smith");
        details.put("CONTACT_EMAIL", "info@northwind.example");
        return details;
    }

    /**
     * Reads in 8 KiB chunks and decodes the bytes with TextUtils2.decodeUtf8. A missing context or
     * any IOException, including a missing asset, gives null. The stream is closed in finally, and
     * errors from close are ignored.
     */
    public static String readAsset(String path) {
        Context context = r0_2.b;
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int read = in.read(buffer);
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                // Assets larger than 256 KiB are rejected
                if (out.size() > 262144) {
                    return null;
                }
            }
            return TextUtils2.decodeUtf8(out.toByteArray());
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * The "ru" and "en" locales get their own paths, and anything else, including null, gets the
     * default path, since equals is called on the literal.
     */
    public static String deleteAccountUrl(String locale) {
        if ("ru".equals(locale)) {
            return "https://northwind.example/ru/account/delete";
        }
        if ("en".equals(locale)) {
            return "https://northwind.example/en/account/delete";
        }
        return "https://northwind.example/account/delete";
    }

    /**
     * Two separate updates, each taking the lock on its own, so another update can run between
     * them. Only the first result is returned, and the second one's result is discarded.
     */
    public static ConsentResult setExpiry(long userId, long expiresAtSeconds) {
        ConsentExporter request = new ConsentExporter(expiresAtSeconds, 0);
        ConsentResult result = updateAccount(userId, new UploadConfig(request, 26));
        UploadConfig range = new UploadConfig(new AudioBuffer(8), 26);
        updateAccount(userId, range);
        return result;
    }

    /**
     * Only a top-level object or array is accepted. Scalars and syntax errors give null. json must
     * be non-null, because trim would throw outside the catch.
     */
    public static Object parseJson(String json) {
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                return toPlainObject(new JSONObject(trimmed));
            }
            if (trimmed.startsWith("[")) {
                return toPlainObject(new JSONArray(trimmed));
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Recursively converts to LinkedHashMap, which keeps the order of keys(), and to ArrayList.
     * JSONObject.NULL becomes null, and strings, numbers and booleans pass through unchanged.
     */
    public static Object toPlainObject(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toPlainObject(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlainObject(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
