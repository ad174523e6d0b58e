package stories;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.pe_2;

/**
 * Picks gifts from a grid: two fixed rows, then an optional header row or the stars rows, then the
 * gifts. At most maxSelection gifts are chosen; a refused choice shakes by shakeOffset, which flips
 * sign each time.
 */
public class GiftPickerView {
    public final View rootView;
    public final ArrayList stars = new ArrayList();
    public final ArrayList<pe_2> gifts = new ArrayList<>();
    public final ArrayList<pe_2> selectedGifts = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public boolean hasHeader;
    public boolean showStars;
    public boolean locked;
    public int maxSelection = 1;
    public float shakeOffset = 4.0f;

    public GiftPickerView(View rootView) {
        this.rootView = rootView;
    }

    /** Shows the current choice. */
    public void updateSelection() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
