package callback;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** A pending request about a set of users: it keeps the answer once the request returns. */
public class Event {
    public TLRPC.TL_error error;
    public TLObject response;
    public ArrayList users;
    public TLRPC.User user;
    public boolean done;

    /** Records the request's outcome on the event; ids[0] counts the answers still awaited. */
    public static void processResponse(Event event, TLRPC.TL_error error, TLObject response, int[] ids, ArrayList users, boolean value, TLRPC.User user) {
        event.error = error;
        event.response = response;
        event.users = users;
        event.user = user;
        if (ids != null && ids.length > 0 && ids[0] > 0) {
            ids[0]--;
        }
        event.done = ids == null || ids.length == 0 || ids[0] <= 0;
    }
}
