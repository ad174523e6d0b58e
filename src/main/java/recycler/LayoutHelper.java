package recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical layout of a recycler.RecyclerList, which also tells the room its decorations take around a row. */
public class LayoutHelper extends LinearLayoutManager {
    public LayoutHelper(Context context) {
        super(context);
    }

    /** The decorations' room around child, into out (left, top, right, bottom). */
    public void getDecoratedInsets(View child, Rect out) {
        out.set(getLeftDecorationWidth(child), getTopDecorationHeight(child), getRightDecorationWidth(child),
                getBottomDecorationHeight(child));
    }
}
