package org.telegram.ui.Wallet;

import org.telegram.tgnet.TLRPC;
import org.telegram.utils.twidget.ItemFactoryAlt;

/** Kind 17, on the main thread: a widget's query failed with the error; its view is told. */
public final class WidgetErrorTask implements Runnable {
    public final int kind;
    public final ItemFactoryAlt answer;
    public final TLRPC.TL_error error;

    public WidgetErrorTask(int kind, ItemFactoryAlt answer, TLRPC.TL_error error) {
        this.kind = kind;
        this.answer = answer;
        this.error = error;
    }

    @Override
    public void run() {
        answer.finish(error == null || error.text == null ? "ERROR" : error.text);
    }
}
