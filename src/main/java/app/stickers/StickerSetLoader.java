package app.stickers;

import java.util.ArrayList;
import java.util.HashMap;

/** Loads the sticker sets of an account once; the listener hears when they are there. */
public final class StickerSetLoader {

    public interface Listener {
        void onSetsLoaded(ArrayList sets);
    }

    public final Listener listener;
    public ArrayList sets;
    public HashMap setsMap;
    public boolean loaded;

    public StickerSetLoader(Listener listener) {
        this.listener = listener;
    }
}
