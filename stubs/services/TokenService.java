/*
 * STAND-IN for the payment-token service (Google's payment service, not rebuilt here): it issues
 * no token, so every fetch fails with TokenFetchException.
 */
package services;

import android.support.v4.media.session.z_2;

import errors.TokenFetchException;

import premium.TokenParams;

public final class TokenService {
    private TokenService() {
    }

    /** The token (b its id, c its type) for the wallet params.fid names; the stand-in always refuses. */
    public static z_2 fetchToken(Object session, TokenParams params) throws TokenFetchException {
        throw new TokenFetchException();
    }
}
