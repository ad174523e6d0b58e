package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The messenger API's call requests and types that the app uses. */
public class TL_phone {

    public static class getGroupCallStreamRtmpUrl extends TLObject {
        public boolean revoke;
        public TLRPC.InputPeer peer;
        public boolean live_story;
    }

    /** The RTMP server URL and stream key of a live stream. */
    public static class groupCallStreamRtmpUrl extends TLObject {
        public String url;
        public String key;
    }

    public static class saveCallDebug extends TLObject {
        /** The uploaded debug log. */
        public org.telegram.tgnet.TLRPC.InputFile file;
    }

    public static class groupCallDonor extends TLObject {
        public long stars;
    }

    public static class getGroupCallChainBlocks extends TLObject {
    }
}
