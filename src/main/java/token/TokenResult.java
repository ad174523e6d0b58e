/*
 * Carries the fetch task's outcome: either a response or an exception, with the other left null.
 */
package token;

import android.support.v4.media.session.z_2;

import errors.TokenFetchException;

public final class TokenResult {
    public final Exception error;
    public final z_2 response;

    public TokenResult(z_2 token, TokenFetchException exception) {
        this.error = exception;
        this.response = token;
    }
}
