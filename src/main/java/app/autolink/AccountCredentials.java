package app.autolink;

/**
 * The signed-in tasks-cloud session of an account that a PositionCursor carries: account, user,
 * token, the principal the server knows the user by, and the link; without a link, requests fail
 * with "link_required".
 */
public final class AccountCredentials {
    public long accountId;
    public String userId;
    public long authToken;
    public String principal;
    public String link;
}
