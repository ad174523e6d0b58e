package app.stories;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_stories;

/**
 * The story albums of each peer in one account, as last loaded. getFolders answers what is known
 * and, when asked to, loads the peer's albums (stories.getAlbums) for the next call.
 */
public final class AlbumStore {
    public final int account;
    public final HashMap<Long, ArrayList<TL_stories.TL_storyAlbum>> albums = new HashMap<>();
    public final HashMap<Long, Boolean> loading = new HashMap<>();

    public AlbumStore(int account) {
        this.account = account;
    }

    public ArrayList<TL_stories.TL_storyAlbum> getFolders(long dialogId, boolean load) {
        ArrayList<TL_stories.TL_storyAlbum> list = albums.get(dialogId);
        if (load && !Boolean.TRUE.equals(loading.get(dialogId))) {
            loading.put(dialogId, true);
            TL_stories.getAlbums request = new TL_stories.getAlbums();
            request.peer = MessagesController.getInstance(account).getInputPeer(dialogId);
            ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                loading.remove(dialogId);
                if (response instanceof TL_stories.TL_albums) {
                    albums.put(dialogId, new ArrayList<>(((TL_stories.TL_albums) response).albums));
                }
            }));
        }
        return list == null ? new ArrayList<>() : list;
    }

    /** Adds an album just made for the peer. */
    public void add(long dialogId, TL_stories.TL_storyAlbum album) {
        ArrayList<TL_stories.TL_storyAlbum> list = albums.get(dialogId);
        if (list == null) {
            albums.put(dialogId, list = new ArrayList<>());
        }
        list.add(album);
    }
}
