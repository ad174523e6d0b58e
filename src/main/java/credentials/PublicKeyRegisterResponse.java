/*
 * Registration response with the public-key credential type. Its constructor accepts the JSON only
 * when the string is non-empty and parses as a JSON object, and otherwise throws
 * IllegalArgumentException.
 */
package credentials;

import android.os.Bundle;

import org.json.JSONObject;

import w7.AuthResponse;

public final class PublicKeyRegisterResponse extends AuthResponse {

    public PublicKeyRegisterResponse(String responseJson, Bundle beginSignInOptions) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", beginSignInOptions);
        boolean throwInvalid;
        // An empty string throws at once, and a null one fails at length() instead.
        if (responseJson.length() != 0) {
            try {
                // The parsed object is discarded; parsing only validates, and text such as "[1]"
                // that is not an object throws.
                new JSONObject(responseJson);
                return;
            } catch (Exception ignored) {
            }
            throwInvalid = true;
        } else {
            throwInvalid = true;
        }
        if (throwInvalid) {
            // Reached only when the string is empty or fails to parse.
            throw new IllegalArgumentException(
                    "registrationResponseJson must not be empty, and must be a valid JSON");
        }
    }
}
