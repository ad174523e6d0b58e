/*
 * Defers work on a KeyedAvatarView as a Runnable. The constructor stores the view, a BaseResult
 * and a kind code, and run() starts by refreshing the view.
 */
package app.dispatch;

import credentials.ResultCallback2;
import results.BaseResult;

public final class CallbackRunnable implements Runnable {
    public final KeyedAvatarView owner;
    public final BaseResult argument;
    /**
     * Selects the branch in run(). Codes 0, 1 and every other value execute identical steps, so
     * the code does not change behavior.
     */
    public final int kind;

    public CallbackRunnable(KeyedAvatarView keyedAvatarView, BaseResult result, int i) {
        this.kind = i;
        this.owner = keyedAvatarView;
        this.argument = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.refresh();
                ((ResultCallback2) null).onFailure(this.argument);
                return;
            case 1:
                this.owner.refresh();
                ((ResultCallback2) null).onFailure(this.argument);
                return;
            default:
                this.owner.refresh();
                ((ResultCallback2) null).onFailure(this.argument);
                return;
        }
    }
}
