/*
 * Keeps the stickers a search has found, each once, plus a map from key to the stickers found
 * under that key. addToResults merges more in quietly, while setResults replaces them and, with
 * notify, copies them into the rows that b, x and t read.
 */
package app.stickers;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

import app.collection.ResultMap;
import s4.d1_2;
import s4.g0_2;

/** The rows of a sticker search: local results first, then what the server finds for the query. */
public class StickerSearchAdapter extends g0_2 {

    /** Told whether the search shows any results. */
    public interface Delegate {
        void onResultsChanged(boolean hasResults);
    }

    public final Delegate delegate;
    public String searchQuery;
    public int searchReqId;
    public Runnable searchRunnable;
    public boolean resultsShown;
    public ArrayList<Object> foundStickers;
    public ResultMap foundByKey;
    /**
     * Holds every sticker now in foundStickers, so a failed add marks a duplicate; a sticker found
     * again under a second key stays listed under its first key only.
     */
    private final HashSet<Object> added = new HashSet<>();
    /**
     * Changes only in updateRows, so after addToResults alone the rows show the older results
     * until setResults runs with notify.
     */
    private final ArrayList<Object> rows = new ArrayList<>();

    public StickerSearchAdapter(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Adds stickers found under key, each sticker once. */
    public void addToResults(String key, ArrayList stickers) {
        // A null list changes nothing and does not create the empty containers.
        if (stickers == null) {
            return;
        }
        if (foundStickers == null) {
            foundStickers = new ArrayList<>();
        }
        if (foundByKey == null) {
            foundByKey = new ResultMap();
        }
        for (Object sticker : stickers) {
            if (added.add(sticker)) {
                foundStickers.add(sticker);
                ArrayList<Object> byKey = foundByKey.get(key);
                if (byKey == null) {
                    foundByKey.put(key, byKey = new ArrayList<>());
                }
                byKey.add(sticker);
            }
        }
    }

    /** Replaces the results; with notify the rows and the delegate are brought up to date. */
    public void setResults(ArrayList results, ResultMap byKey, boolean notify) {
        added.clear();
        // The list is copied, so later additions do not reach the caller's list; byKey is not, so
        // addToResults then adds into the caller's map.
        foundStickers = results == null ? null : new ArrayList<Object>(results);
        if (foundStickers != null) {
            added.addAll(foundStickers);
        }
        foundByKey = byKey;
        if (notify) {
            updateRows();
            // Runs after updateRows so the delegate sees the new count; for an empty or null list
            // the delegate gets false and resultsShown is false.
            delegate.onResultsChanged(getResultCount() > 0);
            resultsShown = foundStickers != null && !foundStickers.isEmpty();
            notifyDataSetChanged();
        }
    }

    public void updateRows() {
        rows.clear();
        if (foundStickers != null) {
            rows.addAll(foundStickers);
        }
    }

    public int getResultCount() {
        return foundStickers == null ? 0 : foundStickers.size();
    }

    @Override
    public int b() {
        return rows.size();
    }

    @Override
    public d1_2 x(ViewGroup parent, int viewType) {
        return new d1_2(new android.view.View(parent.getContext()));
    }

    @Override
    public void t(d1_2 holder, int position) {
        // Each row's view carries its sticker as its tag.
        holder.a.setTag(rows.get(position));
    }
}
