package app.policy;

import app.autolink.AccountCredentials;
import app.autolink.ApiFailureException;
import app.autolink.ProAccount;
import app.autolink.PurchaseContext;
import app.autolink.RequestCoordinator;

/**
 * The Cloud Tasks sessions of one account (RequestCoordinator.store): the session requests are
 * made in now, taken from the account's Pro link, and the check that a request still belongs to it.
 */
public final class SyncPolicy {
    public final ProAccount account;
    public final int kind;

    public SyncPolicy(ProAccount account, int kind) {
        this.account = account;
        this.kind = kind;
    }

    /**
     * The current session: the messenger account, the Pro account id as the principal (null while
     * not linked), the session generation, and the refresh token as the link (null while not linked).
     */
    public AccountCredentials current() {
        PurchaseContext session = account.currentSession();
        AccountCredentials credentials = new AccountCredentials();
        credentials.accountId = session.accountId;
        credentials.authToken = session.sessionGeneration;
        String principal;
        synchronized (ProAccount.lock) {
            principal = account.accountJson == null ? "" : account.accountJson.optString("account_id");
        }
        credentials.principal = principal.isEmpty() ? null : principal;
        credentials.userId = credentials.principal;
        credentials.link = session.refreshToken.isEmpty() ? null : session.refreshToken;
        return credentials;
    }

    /** The Pro session to send the request in; a request of an older or another session is refused. */
    public PurchaseContext prepare(AccountCredentials request) throws ApiFailureException {
        PurchaseContext session = account.currentSession();
        if (session.refreshToken.isEmpty()) {
            throw RequestCoordinator.fromServerError(0, "link_required");
        }
        if (session.accountId != request.accountId || session.sessionGeneration != request.authToken
                || !session.refreshToken.equals(request.link)) {
            throw RequestCoordinator.fromServerError(0, "session_changed");
        }
        return session;
    }
}
