package network;

import app.autolink.ValidityCheck;

/**
 * One request to the Pro server as the consent and account parts send it: path, method, body,
 * the account key it is sent under (null for the linked session's own), the signing mode, the
 * largest response accepted in bytes and the check asked right before sending (null: always).
 */
public final class ApiRequest {
    public final String path;
    public final String method;
    public final byte[] body;
    public final String accountKey;
    public final int mode;
    public final int maxResponseBytes;
    public final ValidityCheck check;

    public ApiRequest(String path, String method, byte[] body, String accountKey, int mode, int maxResponseBytes, ValidityCheck check) {
        this.path = path;
        this.method = method;
        this.body = body;
        this.accountKey = accountKey;
        this.mode = mode;
        this.maxResponseBytes = maxResponseBytes;
        this.check = check;
    }
}
