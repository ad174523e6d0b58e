/*
 * STAND-IN for the payment-token library's session helper (the library is not served): a session
 * of the token service for one request.
 */
package support;

import requests.TokenRequest;

public final class SessionHelper {
    private SessionHelper() {
    }

    public static Object createSession(TokenRequest request) {
        return request;
    }
}
