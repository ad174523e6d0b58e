package app.autolink;

import java.nio.charset.StandardCharsets;

import app.consent.ConsentRecord;

import org.json.JSONObject;

/** The JSON of a device bind (bind/start) and the consent record it may carry. */
public final class DeviceBindJson {
    private DeviceBindJson() {
    }

    /** The consent record's JSON as stored, when it is a valid record; else null. */
    public static String validateConsent(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            ConsentRecord record = ConsentRecord.fromJson(ProAccount.jsonToMap(new JSONObject(json)));
            return record == null ? null : record.json;
        } catch (Exception e) {
            return null;
        }
    }

    /** The bind/start body: the device id, its public key, the app version, the device name and the consent record (when given). */
    public static byte[] buildBindPayload(String deviceId, String publicKey, String appVersion, String deviceName, String consent) {
        try {
            JSONObject body = new JSONObject()
                    .put("device_id", deviceId)
                    .put("public_key", publicKey)
                    .put("app_version", appVersion)
                    .put("device_name", deviceName)
                    .put("platform", "android");
            if (consent != null) {
                body.put("consent", new JSONObject(consent));
            }
            return body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
