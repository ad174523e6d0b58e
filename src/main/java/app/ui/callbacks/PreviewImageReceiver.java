package app.ui.callbacks;

import android.view.View;

import org.telegram.messenger.ImageReceiver;

/** The image of a media preview. */
public class PreviewImageReceiver extends ImageReceiver {
    public PreviewImageReceiver(View parent) {
        super(parent);
    }
}
