package org.telegram.ui.Wallet;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.utils.twidget.ItemFactoryAlt;
import org.telegram.utils.twidget.ScrollableList;
import org.telegram.utils.twidget.WidgetManager;

/**
 * The server's answer to a widget's query, on the main thread. A server that does not know the
 * query's form is remembered per account and the query is asked again in the older form; any other
 * answer or error goes to the view that asked.
 */
public final class WidgetQueryCallback implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final boolean olderForm;
    public final ScrollableList widget;
    public final TLRPC.WidgetQueryType queryType;
    public final byte[] data;
    public final int[] requestId;
    public final ItemFactoryAlt answer;

    public WidgetQueryCallback(boolean olderForm, ScrollableList widget, TLRPC.WidgetQueryType queryType, byte[] data, int[] requestId, ItemFactoryAlt answer) {
        this.olderForm = olderForm;
        this.widget = widget;
        this.queryType = queryType;
        this.data = data;
        this.requestId = requestId;
        this.answer = answer;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (error != null && !olderForm && error.text != null && error.text.contains("CONSTRUCTOR")) {
            WidgetManager.queryUnsupported[widget.accountId] = true;
            WidgetManager.sendRequest(widget, queryType, data, requestId, answer);
            return;
        }
        answer.finish(error == null ? null : error.text == null ? "ERROR" : error.text);
    }
}
