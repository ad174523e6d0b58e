/*
 * A Runnable that, when run, opens the shared PhotoViewer in select mode on the given photo list
 * at the given position, unless the fragment has lost its activity.
 */
package app.photos;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.Components.PhotoProvider;
import org.telegram.ui.PhotoViewer;

/** Opens the photo viewer over the gallery page for picking, at the tapped photo. */
public final class PhotoViewerOpener implements Runnable {
    public final ChatAttachAlertPhotoLayout layout;
    public final int type;
    public final BaseFragment fragment;
    public final ArrayList<Object> photos;
    public final int position;
    public final ChatActivity chatActivity;

    public PhotoViewerOpener(ChatAttachAlertPhotoLayout layout, int type, BaseFragment fragment, ArrayList<Object> photos, int position, ChatActivity chatActivity) {
        this.layout = layout;
        this.type = type;
        this.fragment = fragment;
        this.photos = photos;
        this.position = position;
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        // Without a parent activity the viewer is not opened, and run does nothing.
        if (fragment.getParentActivity() == null) {
            return;
        }
        // The fourth argument is always false, and a fresh PhotoProvider is made on each run.
        PhotoViewer.getInstance().openPhotoForSelect(photos, position, type, false, new PhotoProvider(), chatActivity);
    }
}
