package stickers;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list of stickers, some of them selected (selectedItems, in the order picked). After a pick the
 * list scrolls the row after the last picked one into the middle and flashes it (scrollPending,
 * highlightPending; DispatchRunnable kind 10).
 */
public class StickerPanel extends RecyclerView {
    public final ArrayList<PanelItem> items = new ArrayList<>();
    public final ArrayList<PanelItem> selectedItems = new ArrayList<>();
    public final LinearLayoutManager layoutManager;
    public boolean scrollPending;
    public boolean highlightPending;
    public Runnable onStateChanged;

    public StickerPanel(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    /** The item's place in the list, -1 when it is not there. */
    public int getPosition(PanelItem item) {
        return items.indexOf(item);
    }

    /** Flashes the row's view, so the eye finds it. */
    public void highlightView(View view, boolean animated) {
        view.setAlpha(0.4F);
        if (animated) {
            view.animate().alpha(1F).setDuration(400).start();
        } else {
            view.setAlpha(1F);
        }
    }

    /** A pending scroll was dealt with. */
    public void updateState() {
        scrollPending = false;
        if (onStateChanged != null) {
            onStateChanged.run();
        }
    }
}
