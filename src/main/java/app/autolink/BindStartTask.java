/*
 * Starts a device bind with the server. Under ProAccount's shared lock it checks the session and
 * link generation, reads the device secret, device id and config, and clears any pending link. It
 * then sends a bind/start POST outside the lock, possibly with a stored consent value, and may
 * retry once without consent if consent is rejected. The response is checked again under the lock
 * and validated: an 8-character code, a 64-hex poll token, a positive expiry, an optional deeplink
 * and an optional bot attestation. It is then stored as the account's pending link and returned.
 */
package app.autolink;

import android.os.Build;

import config.ProConfig;
import app.consent.AccountTask;
import app.dispatch3.IdFactory;
import net.ApiResponse;

import java.net.URI;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.telegram.messenger.e0_2;

public final class BindStartTask implements ThrowingTask {
    public final ProAccount client;
    public final PurchaseContext credentials;
    public final long accountId;
    public final String nonce;
    public final boolean consentGiven;
    /** Guards activeId and busy: the id of the latest start, and whether it still runs. */
    public static final Object LOCK = new Object();
    public long activeId;
    public boolean busy;

    public BindStartTask(ProAccount client, PurchaseContext credentials, long accountId, String nonce, boolean consentGiven) {
        this.client = client;
        this.credentials = credentials;
        this.accountId = accountId;
        this.nonce = nonce;
        this.consentGiven = consentGiven;
    }

    @Override
    public final Object run() {
        try {
            ProAccount account = this.client;
            PurchaseContext session = this.credentials;
            long accountId = this.accountId;
            String nonce = this.nonce;
            boolean consentGiven = this.consentGiven;
            Object lock = ProAccount.lock;
            String secret;
            String deviceId;
            ProConfig config;
            // Reads shared account state under the ProAccount lock together with the session and
            // generation checks. The lock is released before any network call, so no request holds
            // it.
            synchronized (lock) {
                account.checkSessionMatches(session, false);
                account.checkLinkGeneration(accountId);
                account.requireLinkingReady();
                secret = ProAccount.secureStore.getKey();
                deviceId = ProAccount.installState.getString("device_id");
                config = ProAccount.appConfig;
                // Clears any earlier pending link before a new one is requested; a successful run
                // sets it again at the end.
                account.pendingLink = null;
            }
            String pendingConsent = ProAccount.loadPendingConsent(session.accountId);
            // The stored consent is sent only when the nonce passes validateConsent; otherwise
            // consent stays null and no consent retry path applies.
            String consent = DeviceBindJson.validateConsent(nonce) == null ? null : DeviceBindJson.validateConsent(pendingConsent);
            String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            Map headers = Collections.singletonMap("X-Device-Id", deviceId);
            String osVersion = Build.VERSION.RELEASE;
            ApiResponse response = ProAccount.sendRequest(config, "bind/start", "POST",
                    DeviceBindJson.buildBindPayload(deviceId, secret, ProAccount.getAppVersionName(), deviceName, consent),
                    headers);
            String errorCode = ProAccount.optStringOrNull("error", (JSONObject) response.body);
            // On a 409 consent_stale reply to a request that carried consent, an AccountTask is
            // built from the account index, user id, base URL and the consent that was sent, and
            // passed to e0_2.e3.
            if (consent != null && response.status == 409 && "consent_stale".equals(errorCode)) {
                int accountIndex = account.index;
                long userId = session.accountId;
                String configValue = (String) config.baseUrl;
                IdFactory buffer = AutolinkManager.service;
                e0_2.e3(new AccountTask(accountIndex, 2, userId, configValue, consent));
            }
            if (consent != null) {
                int status = response.status;
                // Retries once without consent on 422 invalid_consent, or on 409 consent_stale
                // when consentGiven is false. With consentGiven true, a stale-consent reply is not
                // retried and goes on to handleErrorResponse.
                if ((status == 422 && "invalid_consent".equals(errorCode)) || (!consentGiven && status == 409 && "consent_stale".equals(errorCode))) {
                    // Repeats the checks before the second request, because the session or
                    // generation may have changed during the first round trip.
                    synchronized (lock) {
                        account.checkSessionMatches(session, false);
                        account.checkLinkGeneration(accountId);
                    }
                    response = ProAccount.sendRequest(config, "bind/start", "POST",
                            DeviceBindJson.buildBindPayload(deviceId, secret, ProAccount.getAppVersionName(), deviceName, null),
                            headers);
                }
            }
            // Repeats the session and generation checks after the network round trip;
            // handleErrorResponse then sees the status before the body is read.
            synchronized (lock) {
                account.checkSessionMatches(session, false);
                account.checkLinkGeneration(accountId);
                account.handleErrorResponse(response, null, !consentGiven);
                JSONObject body = (JSONObject) response.body;
                String code = body.getString("code");
                String pollToken = body.getString("poll_token");
                long expiresAt = TimeMath.parseTimestamp(body.getString("expires_at"));
                // Any failed check rejects the whole response; for example, a 63-character poll
                // token or an expires_at that parses to 0 both throw.
                if (code.length() != 8 || !pollToken.matches("[a-fA-F0-9]{64}") || expiresAt <= 0L) {
                    throw ProAccount.invalidResponseError();
                }
                String deeplink;
                // An explicit JSON null and a missing key both leave deeplink null, which is
                // allowed.
                if (body.isNull("deeplink")) {
                    deeplink = null;
                } else {
                    deeplink = body.optString("deeplink", null);
                }
                if (deeplink != null) {
                    URI uri = new URI(deeplink);
                    // Only https links to host t.me (in any letter case) with no user-info part
                    // are accepted.
                    if (!"https".equals(uri.getScheme()) || !"t.me".equalsIgnoreCase(uri.getHost()) || uri.getRawUserInfo() != null) {
                        throw ProAccount.invalidResponseError();
                    }
                }
                BotAttestation attestation = null;
                JSONObject attest = body.optJSONObject("attest");
                if (attest != null) {
                    String botId = attest.optString("bot_id", null);
                    String botUsername = attest.optString("bot_username", null);
                    String startParam = attest.optString("start_param", null);
                    // The attestation is kept only when all three fields are present and well
                    // formed, and the start parameter is exactly "zb" followed by the code. For
                    // example, code ABCD1234 needs zbABCD1234. Otherwise the attestation is
                    // dropped without failing the bind.
                    if (botId != null && botUsername != null && startParam != null
                        && botId.matches("[1-9][0-9]{0,15}")
                        && botUsername.matches("[A-Za-z][A-Za-z0-9_]{3,31}")
                        && startParam.matches("[A-Za-z0-9_-]{1,64}")
                        && startParam.equals("zb".concat(code))) {
                        attestation = new BotAttestation(Long.parseLong(botId), botUsername, startParam);
                    }
                }
                // The pending link records the session, session generation, link generation,
                // secret and device id it was created with.
                PremiumSubscription subscription = new PremiumSubscription(code, deeplink, pollToken, expiresAt,
                        attestation, session.accountId, session.sessionGeneration, accountId, secret, deviceId, consentGiven);
                account.pendingLink = subscription;
                return subscription;
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them on run().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
