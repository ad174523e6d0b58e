/*
 * STAND-IN for Firebase messaging's stored token (firebase-messaging is not served on Maven
 * Central): the token, the app version it was made for and when; serialize writes them as JSON.
 */
package tokens;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRecord {
    public final String token;
    public final String appVersion;
    public final long timestamp;

    public TokenRecord(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    /** The record as JSON text; null when it can't be written. */
    public static String serialize(long timestamp, String token, String appVersion) {
        try {
            return new JSONObject().put("token", token).put("appVersion", appVersion).put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
