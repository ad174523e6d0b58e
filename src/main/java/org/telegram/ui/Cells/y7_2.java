/*
 * Shows one sticker document in an image view that fills the cell. Calling d binds a document: a
 * file already on disk is drawn at once, otherwise the image is cleared and the selected account's
 * loader is asked for it. This cell does not redraw when that download finishes, so the image
 * appears on a later d call once the file exists.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import java.io.File;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BackupImageView;

/** A cell that shows one sticker document's image. */
public class y7_2 extends FrameLayout {
    public final BackupImageView imageView;
    public TLRPC.Document document;

    public y7_2(Context context, ThemeResourceProvider resourcesProvider, boolean pad) {
        super(context);
        imageView = new BackupImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the document: its file when it is on disk, otherwise it starts the download. */
    public void d(TLRPC.Document document, Object parent, String emoji, Object set, boolean showEmoji, boolean animated) {
        this.document = document;
        // A null document clears the view, so a reused cell shows nothing.
        if (document == null) {
            imageView.getImageReceiver().clearImage();
            return;
        }
        File file = FileLoader.getPathToAttach(document, null, false, false);
        // The path may name a file not yet downloaded, so its existence is checked.
        if (file != null && file.exists()) {
            imageView.getImageReceiver().setImage(file, null);
        } else {
            // Clearing keeps an earlier document's image from staying while this one loads.
            imageView.getImageReceiver().clearImage();
            FileLoader.getInstance(UserConfig.selectedAccount).loadFile(document, parent, 0, 0);
        }
        imageView.invalidate();
    }
}
