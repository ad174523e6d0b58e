package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The messenger API's stories types that the app uses: story items, albums, media areas and boosts. */
public class TL_stories {
    /** Asks which chats the account may post stories to; answered with messages_Chats. */
    public static class getChatsToSend extends TLObject {
    }


    public static class StoryItem extends TLObject {
        public int id;
        public long dialogId;
        public String detectedLng;
        public TLRPC.TL_textWithEntities translatedText;
        public String translatedLng;
        public boolean translated;
    }

    /** Pins stories to the peer's profile, or unpins them. */
    public static class togglePinned extends TLObject {
        public TLRPC.InputPeer peer;
        public ArrayList<Integer> id = new ArrayList<>();
        public boolean pinned;
    }

    public static class TL_storyAlbum extends TLObject {
        public int album_id;
        public String title;
    }

    /** Lists the story albums of a peer. */
    public static class getAlbums extends TLObject {
        public TLRPC.InputPeer peer;
        public long hash;
    }

    /** Makes a story album of a peer under a title; answers the album. */
    public static class createAlbum extends TLObject {
        public TLRPC.InputPeer peer;
        public String title;
    }

    public static class TL_albums extends TLObject {
        public ArrayList<TL_storyAlbum> albums = new ArrayList<>();
    }

    public static class TL_stories_stories extends TLObject {
        public ArrayList<StoryItem> stories = new ArrayList<>();
    }

    public static class MediaAreaCoordinates extends TLObject {
        public double x;
        public double y;
        public double w;
        public double h;
        public double rotation;
    }

    public static class TL_mediaAreaCoordinates extends MediaAreaCoordinates {
    }

    public static class TL_mediaAreaGeoPoint extends TLObject {
        public TLRPC.GeoPoint geo;
    }

    public static class TL_premium_boostsStatus extends TLObject {
        public int level;
    }

    public static class PrepaidGiveaway extends TLObject {
    }
}
