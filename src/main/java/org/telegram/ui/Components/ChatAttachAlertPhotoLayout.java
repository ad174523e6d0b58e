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
    public static final ArrayList<Object> selectedPhotosOrder = new ArrayList<>();
    public static final ArrayList<Object> pendingPhotos = new ArrayList<>();

    public final Cells G = new Cells();
    public s4.r_2 F;
    public boolean P0;
    public boolean O0;
    public int K0;
    public int M0 = 3;

    public final BotAttachView parentAlert;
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
