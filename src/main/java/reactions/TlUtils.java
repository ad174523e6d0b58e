package reactions;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class TlUtils {

    /** The id of a user or chat; 0 for other objects. */
    public static long getId(TLObject object) {
        if (object instanceof TLRPC.User) {
            return ((TLRPC.User) object).id;
        }
        if (object instanceof TLRPC.Chat) {
            return ((TLRPC.Chat) object).id;
        }
        return 0;
    }
}
