package app.stories;

import org.telegram.tgnet.tl.TL_stories;

/** Receives the story album found for a requested id, or null when there is none. */
public interface AlbumCallback {
    void onResult(TL_stories.TL_storyAlbum album);
}
