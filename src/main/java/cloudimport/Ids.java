package cloudimport;

import java.util.UUID;

/** New ids for cloud items and mutations. */
public final class Ids {
    private Ids() {
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
