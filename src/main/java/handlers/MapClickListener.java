package handlers;

import android.view.View;

import app.cyrimex.PageAdapter;
import app.cyrimex.PageLayout;
import app.cyrimex.PageMapView;

/** A tap on a map block's picture (kind 19): the page's host opens the block, to move its place. */
public final class MapClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public MapClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PageMapView map = (PageMapView) owner;
        if (map.listener instanceof PageAdapter && map.dr != null) {
            PageLayout page = ((PageAdapter) map.listener).page;
            if (page.actionListener != null) {
                page.actionListener.onBlockSelected(map.dr);
            }
        }
    }
}
