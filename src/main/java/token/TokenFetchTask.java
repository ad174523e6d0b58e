/*
 * Fetches a token on a background thread and delivers the outcome to a wallet dialog container.
 * doInBackground builds TokenParams carrying fid, creates a session from the request, and calls
 * TokenService. It wraps either the response or a caught TokenFetchException in a TokenResult.
 * onPostExecute, which AsyncTask runs on the main thread, either stores the token as a JSON string
 * and posts a refresh, or shows the error.
 */
package token;

import android.os.AsyncTask;
import android.support.v4.media.session.z_2;

import sync.SyncPolicy;

import premium.TokenParams;

import errors.TokenFetchException;

import requests.TokenRequest;

import services.TokenService;

import support.SessionHelper;

import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.WalletFragment;
import org.telegram.ui.WalletRefreshRunnable;
import org.telegram.ui.WalletDialogContainer;

public final class TokenFetchTask extends AsyncTask {
    public final SyncPolicy appCheckProvider;
    public final String fid;
    public final TokenRequest request;
    public final WalletDialogContainer fragment;

    public TokenFetchTask(SyncPolicy provider, String fid, TokenRequest request, WalletDialogContainer fragment) {
        this.appCheckProvider = provider;
        this.fid = fid;
        this.request = request;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        SyncPolicy provider = this.appCheckProvider;
        try {
            TokenParams tokenParams = new TokenParams();
            tokenParams.fid = this.fid;
            z_2 response = TokenService.fetchToken(SessionHelper.createSession(this.request), tokenParams);
            Object delegate = provider.delegate;
            return new TokenResult(response, null);
        } catch (TokenFetchException exception) {
            Object delegate = provider.delegate;
            return new TokenResult(null, exception);
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        TokenResult result = (TokenResult) object;
        Object delegate = this.appCheckProvider.delegate;
        z_2 response = result.response;
        WalletDialogContainer fragment = this.fragment;
        if (response != null) {
            WalletFragment f = (WalletFragment) fragment.parent;
            // A finished fragment drops the response without storing it or refreshing.
            if (f.finished) {
                return;
            }
            // Fills the JSON type slot from response.c and the id slot from response.b, formatting
            // with Locale.US.
            f.pendingToken = String.format(Locale.US, "{\"type\":\"%1$s\", \"id\":\"%2$s\"}", (String) response.c, (String) response.b);
            // Posts a WalletRefreshRunnable of kind 11 after pendingToken is set, so the refresh
            // sees the new value.
            AndroidUtilities.runOnUIThread(new WalletRefreshRunnable(fragment, 11));
            return;
        }
        Exception exception = result.error;
        if (exception != null) {
            fragment.showError(exception);
            return;
        }
        // Covers a result with both fields null, which happens if the service returns a null
        // response without throwing.
        fragment.showError(new RuntimeException("Somehow got neither a token response or an error response"));
    }
}
