package app.ui.callbacks;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;

/** Items that are a channel's messages (MessageObject), in an order of message ids. */
public class ChannelDataSource extends DataSource {
    @Override
    public void setOrder(ArrayList order, boolean commit) {
        ids.clear();
        for (Object item : items) {
            ids.add(((MessageObject) item).getId());
        }
        super.setOrder(order, commit);
    }
}
