package app.autolink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import net.ApiResponse;

import org.json.JSONObject;

/**
 * The Pro server's wire: HTTPS connections to it, bounded reads of its replies, Retry-After, the
 * ES256 check of its tokens, and the hashes and scopes it keys things by.
 */
public final class ProApi {

    /** Push tokens as the messaging service issues them. */
    public static final Pattern PUSH_TOKEN = Pattern.compile("[A-Za-z0-9:_.-]{1,4096}");
    public static final int MAX_BODY = 16384;

    /** The purchase flow whose Play results are delivered now, and whether the Play listener is set. */
    public static volatile Object currentDispatcher;
    public static volatile boolean listenerRegistered;

    private static ScheduledExecutorService executor;

    private ProApi() {
    }

    /**
     * The setting that points the licence servers (the Pro server and the policy server) at this
     * machine, where their stand-in (stubs/licence/LicenceServer) refuses every request.
     */
    public static volatile boolean licenceServersLocal = true;

    /** The URL of a licence-server request: the same path on this machine when licenceServersLocal is set. */
    public static URL licenceUrl(String address) throws IOException {
        URL url = new URL(address);
        return licenceServersLocal && "https".equals(url.getProtocol())
                ? new URL("https", "localhost", licence.LicenceServer.port(), url.getFile()) : url;
    }

    /** A connection to baseUrl/path: https only, no redirects or caches, JSON accepted. */
    public static HttpsURLConnection openConnection(String baseUrl, int connectTimeout, String path, int readTimeout, String method) throws IOException {
        URL url = licenceUrl(baseUrl.endsWith("/") ? baseUrl + path : baseUrl + "/" + path);
        if (!"https".equals(url.getProtocol())) {
            throw new IOException("Pro server must use https");
        }
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    public static HttpsURLConnection openConnection2(String baseUrl, int connectTimeout, String path, int readTimeout, String method) throws IOException {
        return openConnection(baseUrl, connectTimeout, path, readTimeout, method);
    }

    /**
     * The reply body as UTF-8 ("{}" when there is none), from the error stream for a status of
     * 400 or above. More than maxBytes, or reading past deadlineMillis (wall clock), fails.
     */
    public static String readResponseBody(HttpURLConnection connection, int status, int maxBytes, long deadlineMillis) throws IOException {
        InputStream stream = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (stream == null) {
            return "{}";
        }
        try (InputStream in = stream) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                if (body.size() + read > maxBytes) {
                    throw new IOException("Reply too large");
                }
                if (System.currentTimeMillis() > deadlineMillis) {
                    throw new IOException("Reply too slow");
                }
                body.write(chunk, 0, read);
            }
            return body.size() == 0 ? "{}" : body.toString("UTF-8");
        }
    }

    /** The Retry-After header in seconds (0 to 86400), 0 when absent or not a number. */
    public static int getRetryAfter(HttpURLConnection connection) {
        String value = connection.getHeaderField("Retry-After");
        if (value == null) {
            return 0;
        }
        try {
            return (int) Math.max(0L, Math.min(86400L, Long.parseLong(value.trim())));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static synchronized ScheduledExecutorService getExecutor() {
        if (executor == null) {
            ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1);
            pool.setRemoveOnCancelPolicy(true);
            executor = pool;
        }
        return executor;
    }

    /** GET baseUrl/monetization for Android: the signed policy envelope {policy_token, server_time}. */
    public static ApiResponse fetchMonetization(String baseUrl) throws IOException {
        HttpsURLConnection connection = openConnection(baseUrl, 15000, "monetization?platform=android", 20000, "GET");
        try {
            int status = connection.getResponseCode();
            int retryAfter = getRetryAfter(connection);
            Object body;
            try {
                body = new JSONObject(readResponseBody(connection, status, MAX_BODY, System.currentTimeMillis() + 20000L));
            } catch (org.json.JSONException e) {
                throw new IOException("Reply is not JSON", e);
            }
            return new ApiResponse(status, body, retryAfter, false);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * ES256 over "header.payload": the JWS signature is the raw 64-byte R||S, which Java wants as
     * a DER SEQUENCE of two INTEGERs. Any other length fails.
     */
    public static boolean verifySignature(PublicKey key, String header, String payload, byte[] signature) throws GeneralSecurityException {
        if (signature.length != 64) {
            return false;
        }
        byte[] r = derInteger(signature, 0);
        byte[] s = derInteger(signature, 32);
        byte[] der = new byte[2 + r.length + s.length];
        der[0] = 0x30;
        der[1] = (byte) (r.length + s.length);
        System.arraycopy(r, 0, der, 2, r.length);
        System.arraycopy(s, 0, der, 2 + r.length, s.length);
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(key);
        verifier.update((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
        return verifier.verify(der);
    }

    private static byte[] derInteger(byte[] raw, int offset) {
        int start = offset;
        int end = offset + 32;
        while (start < end - 1 && raw[start] == 0) {
            start++;
        }
        boolean pad = (raw[start] & 0x80) != 0;
        int length = end - start + (pad ? 1 : 0);
        byte[] tlv = new byte[2 + length];
        tlv[0] = 0x02;
        tlv[1] = (byte) length;
        System.arraycopy(raw, start, tlv, pad ? 3 : 2, end - start);
        return tlv;
    }

    public static String sha256Hex(byte[] data) {
        try {
            return AttachmentMap.toHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 unavailable", e);
        }
    }

    public static boolean isValidToken(String token) {
        return token != null && PUSH_TOKEN.matcher(token).matches();
    }

    /** The SHA-256 hex of a push token, the form the Pro server stores. */
    public static String hashToken(String token) {
        return sha256Hex(token.getBytes(StandardCharsets.UTF_8));
    }

    public static String quoteJson(String value) {
        return JSONObject.quote(value);
    }

    /** The key that ties stored cloud data to one Pro server namespace and one signed-in principal. */
    public static String scopeKey(String namespace, String principal) {
        return sha256Hex((namespace + "\n" + principal).getBytes(StandardCharsets.UTF_8));
    }

    /** The scope of an import from the cloud store that storageToken opens, for one principal. */
    public static String buildImportScope(String storageToken, String principal) {
        return scopeKey(storageToken, principal);
    }

    /**
     * Refreshes the Pro entitlement of every signed-in account: at once when forced, else only
     * where a refresh is due.
     */
    public static void refreshProStatus(boolean force) {
        for (int index = 0; index < org.telegram.messenger.UserConfig.MAX_ACCOUNT_COUNT; index++) {
            if (!org.telegram.messenger.UserConfig.getInstance(index).isClientActivated()) {
                continue;
            }
            ProAccount account = ProAccount.forAccount(index);
            if (force) {
                account.queueRefresh(null);
            } else {
                account.scheduleRefreshIfDue();
            }
        }
    }
    /**
     * A purchase check that failed (attempt is how many have failed) is tried again through a
     * forced refresh of the accounts' Pro state, 30 s doubling per attempt; after 5 it is dropped.
     * The waiting checks and purchases are taken up again by that refresh.
     */
    public static void scheduleNextCheck(java.util.List waiting, int attempt, java.util.ArrayList purchases) {
        if (attempt > 5) {
            return;
        }
        getExecutor().schedule(() -> org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> refreshProStatus(true)),
                30L << (attempt - 1), java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Hands the store's unprocessed Pro purchases to the Pro server (google/attach), which checks
     * each with the store and answers with the account's entitlement and the subscription's status.
     * Runs on the customer executor; the callback gets the last status, or the server's refusal.
     */
    public static void processPurchases(int accountSlot, PurchaseToken token, java.util.List purchases, boolean restoring, ResultCallback4 callback) {
        ProAccount account = ProAccount.forAccount(accountSlot);
        PurchaseContext session = account.currentSession();
        java.util.List<Purchase> unprocessed = Patterns.findUnprocessed(purchases, token.product, restoring, account.getGoogleAttachKeys());
        ThrowingTask task = () -> {
            SubscriptionStatus status = null;
            for (Purchase purchase : unprocessed) {
                JSONObject body = new JSONObject()
                        .put("purchase_token", purchase.token)
                        .put("products", new org.json.JSONArray(purchase.skus))
                        .put("purpose", restoring ? "restore" : "purchase");
                ApiResponse response = account.sendAuthenticatedRequest(session, "google/attach", "POST", body, null);
                synchronized (ProAccount.lock) {
                    account.checkSessionMatches(session, true);
                    account.handleErrorResponse(response, session, true);
                    JSONObject reply = (JSONObject) response.body;
                    try {
                        status = SubscriptionStatus.valueOf(reply.getString("subscription_status").toUpperCase(java.util.Locale.US));
                    } catch (Exception e) {
                        throw ProAccount.invalidResponseError();
                    }
                    account.applyEntitlement(reply.getString("entitlement"), ProAccount.optStringOrNull("refresh_token", reply));
                }
            }
            return status;
        };
        ProAccount.customerExecutor.execute(new app.ui.callbacks.RunnableTask(12, callback, task));
    }
}
