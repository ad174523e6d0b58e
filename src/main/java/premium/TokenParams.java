package premium;

/** What a wallet payment token is asked for: fid, the id of the wallet that the token is for. */
public final class TokenParams {
    public String fid;
}
