package app.runnables;

import java.util.ArrayList;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;

/** Hands loaded results to the account on the UI thread; kind 11 puts loaded users in. */
public final class ResultTask implements Runnable {
    public final int account;
    public final ArrayList result;
    public final int kind;

    public ResultTask(int account, ArrayList result, int kind) {
        this.account = account;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            MessagesController.getInstance(account).putUsers((ArrayList<TLRPC.User>) result, true);
        }
    }
}
