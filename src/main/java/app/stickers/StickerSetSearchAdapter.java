/*
 * Shows the found sticker sets as one text row each: b gives their count and t writes the set
 * title for a position.
 */
package app.stickers;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.SearchLoadingView;

import s4.d1_2;
import s4.g0_2;

/** The sticker sets the server found for a query, one row each, with the loading view above. */
public class StickerSetSearchAdapter extends g0_2 {
    public final SearchLoadingView loadingView;
    /**
     * Final, so the list is never swapped; callers refill its contents instead.
     */
    public final ArrayList<TLRPC.StickerSetCovered> foundSets = new ArrayList<>();
    public String query;
    public int reqId;

    public StickerSetSearchAdapter(SearchLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public int b() {
        return foundSets.size();
    }

    @Override
    public d1_2 x(ViewGroup parent, int viewType) {
        return new d1_2(new TextView(parent.getContext()));
    }

    @Override
    public void t(d1_2 holder, int position) {
        // A covered entry with no set gets null text, which a TextView shows as empty.
        TLRPC.StickerSetCovered covered = foundSets.get(position);
        ((TextView) holder.a).setText(covered.set != null ? covered.set.title : null);
    }
}
