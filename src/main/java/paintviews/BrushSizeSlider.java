package paintviews;

import android.content.Context;
import android.view.View;

/** The slider of the brush size in the paint tools of an account; it reads and sets the size of paintView's brush. */
public class BrushSizeSlider extends View {
    /** The paint view whose brush the slider sizes. */
    public interface PaintHost {
        app.paint.Brush getCurrentBrush();

        void setBrushSize(float size);
    }

    public final int currentAccount;
    public final PaintHost paintView;

    public BrushSizeSlider(Context context, int currentAccount, PaintHost paintView) {
        super(context);
        this.currentAccount = currentAccount;
        this.paintView = paintView;
    }
}
