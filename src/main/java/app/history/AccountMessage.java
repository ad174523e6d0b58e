/*
 * Holds an account id and one message together in two final fields that the constructor sets once.
 */
package app.history;

import org.telegram.tgnet.TLRPC;

public final class AccountMessage {
    public final int accountId;
    public final TLRPC.Message message;

    public AccountMessage(int accountId, TLRPC.Message message) {
        this.accountId = accountId;
        this.message = message;
    }
}
