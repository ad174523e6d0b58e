package app.animation.listeners;

import java.util.ArrayList;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.fe_2;

/**
 * Publishes a finished gallery load on the UI thread: MediaController keeps the album lists and
 * the "all" albums, and albumsDidLoad goes out with the request id, both lists and the camera album.
 */
public final class AlbumsLoadedRunnable implements Runnable {
    public final int requestId;
    public final ArrayList mediaAlbums;
    public final ArrayList photoAlbums;
    public final Integer cameraAlbumId;
    public final fe_2 allMedia;
    public final fe_2 allPhotos;
    public final fe_2 allVideos;

    public AlbumsLoadedRunnable(int requestId, ArrayList mediaAlbums, ArrayList photoAlbums, Integer cameraAlbumId, fe_2 allMedia, fe_2 allPhotos, fe_2 allVideos) {
        this.requestId = requestId;
        this.mediaAlbums = mediaAlbums;
        this.photoAlbums = photoAlbums;
        this.cameraAlbumId = cameraAlbumId;
        this.allMedia = allMedia;
        this.allPhotos = allPhotos;
        this.allVideos = allVideos;
    }

    @Override
    public void run() {
        MediaController.d2 = null;
        MediaController.allMediaAlbums = mediaAlbums;
        MediaController.allPhotoAlbums = photoAlbums;
        MediaController.allMediaAlbumEntry = allMedia;
        MediaController.allPhotosAlbumEntry = allPhotos;
        MediaController.allVideosAlbumEntry = allVideos;
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.albumsDidLoad, requestId, mediaAlbums, photoAlbums, cameraAlbumId);
    }
}
