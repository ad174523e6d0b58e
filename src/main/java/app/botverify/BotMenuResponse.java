package app.botverify;

import org.telegram.messenger.FileLog;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The server's answer to a change of the bots in the attachment menu; kind picks the change. Kind
 * 0: a bot was taken off the menu; the menu already changed, so only a refusal is logged.
 */
public final class BotMenuResponse implements RequestDelegate {
    public final int account;
    public final int kind;

    public BotMenuResponse(int account, int kind) {
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 0 && error != null) {
            FileLog.e("attach menu bot not removed on account " + account + ": " + error.text);
        }
    }
}
