package app.editor;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;

/** A sticker placed on the editor's canvas: its document, its parent object and its scale. */
public class EditorHost extends FrameLayout {
    public final Object parentObject;
    public final TLRPC.Document document;
    public float scale = 1.0f;

    public EditorHost(Context context, Object parentObject, TLRPC.Document document) {
        super(context);
        this.parentObject = parentObject;
        this.document = document;
    }

    public void setScale(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }
}
