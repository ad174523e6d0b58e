package org.telegram.ui.Components;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.PhotoEntry;

/**
 * The gallery page of the attach sheet: a grid of the current album's photos, with the camera cell
 * first in the camera album and optionally an extra button or item. The picked photos are shared by
 * every page (selectedPhotos by id, selectedPhotosOrder in pick order).
 * Short names: G its adapter state (n cells), F its layout manager, K0 the cell width, M0 the cells
 * per row, P0/O0 a full-width first cell.
 */
public class ChatAttachAlertPhotoLayout {
    /** The grid's adapter state: n is the number of cells. */
    public static class Cells {
        public int n;
    }

    /** A gallery album. */
    public static class Album {
        public final ArrayList<Object> photos = new ArrayList<>();
    }

    /** What the page offers. */
    public static class Options {
        public boolean cameraEnabled = true;
        public boolean simpleSelection;
    }

    public static final HashMap<Object, Object> selectedPhotos = new HashMap<>();
    /** The picked gallery entries by image id (the same map as selectedPhotos). */
    public static final HashMap<Object, Object> selectedEntries = selectedPhotos;
    public static final ArrayList<Object> selectedPhotosOrder = new ArrayList<>();
    public static final ArrayList<Object> pendingPhotos = new ArrayList<>();

    public final Cells G = new Cells();
    public s4.r_2 F;
    public boolean P0;
    public boolean O0;
    public int K0;
    public int M0 = 3;

    public final BotAttachView parentAlert;
    /** 1 while photos are picked several at once, 0 for one at a time. */
    public int selectionMode;
    /** Whether a photo's preview is open over the grid. */
    public boolean previewVisible;

    /** The grid's items: the current album's photos, gallery entries being photo items (type 0). */
    public class PhotoAdapter {
        public int getItemType(int position) {
            return getEntry(position) != null ? 0 : 1;
        }

        public org.telegram.messenger.MediaEntry getEntry(int position) {
            if (currentAlbum == null || position < 0 || position >= currentAlbum.photos.size()) {
                return null;
            }
            Object item = currentAlbum.photos.get(position);
            return item instanceof org.telegram.messenger.MediaEntry ? (org.telegram.messenger.MediaEntry) item : null;
        }
    }

    public final PhotoAdapter adapter = new PhotoAdapter();
    public final Options options = new Options();
    public Album cameraAlbum = new Album();
    public Album currentAlbum = cameraAlbum;
    public boolean shown;
    public boolean needCameraPermission;
    public boolean needStoragePermission;
    public int extraButtonIndex = -1;
    public boolean showsExtraItem;
    public boolean cameraOpened;
    public int preparedVideoPosition = -1;

    public ChatAttachAlertPhotoLayout(BotAttachView parentAlert) {
        this.parentAlert = parentAlert;
    }

    public void openCamera() {
        cameraOpened = true;
    }

    /** Opens what the extra cell offers. */
    public void openFromCell(AttachButtonCell cell, Object data, long delay) {
        if (cell != null) {
            cell.performClick();
        }
    }

    public ArrayList<Object> getAllPhotosArray() {
        return currentAlbum == null ? new ArrayList<>() : currentAlbum.photos;
    }

    /** Picks the entry; index -1 puts it last in the pick order. */
    public void addToSelected(PhotoEntry entry, int index) {
        Object key = entry.imageId;
        if (selectedPhotos.put(key, entry) == null) {
            if (index < 0 || index > selectedPhotosOrder.size()) {
                selectedPhotosOrder.add(key);
            } else {
                selectedPhotosOrder.add(index, key);
            }
        }
    }

    /** Whether the page opens the entry itself instead of the viewer; a plain page never does. */
    public boolean interceptOpen(PhotoEntry entry) {
        return false;
    }

    public void prepareVideoAt(int position, boolean play) {
        preparedVideoPosition = position;
    }

    public HashMap<Object, Object> getSelectedPhotos() {
        return selectedPhotos;
    }

    public ArrayList<Object> getSelectedPhotosOrder() {
        return selectedPhotosOrder;
    }
}
