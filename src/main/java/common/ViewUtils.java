package common;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** View helpers: scrollTo brings a list's row (or a view's offset) to the top. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void scrollTo(View view, int position, int offset) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) ((RecyclerView) view).getLayoutManager()).scrollToPositionWithOffset(position, offset);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(position);
        } else if (view != null) {
            view.scrollTo(0, offset);
        }
    }
}
