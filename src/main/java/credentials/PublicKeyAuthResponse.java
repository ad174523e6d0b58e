/*
 * Passes the credential type and the sign-in options bundle unchanged to AuthResponse.
 */
package credentials;

import android.os.Bundle;

import w7.AuthResponse;

public final class PublicKeyAuthResponse extends AuthResponse {

    public PublicKeyAuthResponse(String type, Bundle beginSignInOptions) {
        super(type, beginSignInOptions);
    }
}
