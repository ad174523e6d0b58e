package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/** A photo of the attach sheet's grid; its delegate hears when the cell becomes visible in the preview. */
public class PhotoAttachCell extends FrameLayout {
    public interface Delegate {
        void onCellVisible(PhotoAttachCell cell);
    }

    public Delegate delegate;

    public PhotoAttachCell(Context context) {
        super(context);
    }
}
