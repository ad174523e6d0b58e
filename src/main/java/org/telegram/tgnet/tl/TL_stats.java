package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

/** The messenger API's statistics types that the app uses. */
public class TL_stats {

    public static class TL_statsPollStats extends TLObject {
        public TLObject votes_graph;
    }

    /** A statistics graph: its series as JSON. */
    public static class TL_statsGraph extends TLObject {
        public org.telegram.tgnet.TLRPC.TL_dataJSON json;
    }

    public static class TL_statsGraphError extends TLObject {
    }
}
