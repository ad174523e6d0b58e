package app.ui.callbacks;

import java.util.ArrayList;

/** Pages through gallery items: setting the adapter again drops the old pages. */
public class GalleryPager {
    public ArrayList items = new ArrayList();
    public int mode;
    public Object pagerAdapter;
    public Object adapter;
    public int currentItem;
    public boolean initialized;

    public void setAdapter(Object adapter) {
        this.adapter = adapter;
        currentItem = 0;
    }

    public void setCurrentItem(int item) {
        currentItem = items.isEmpty() ? 0 : Math.max(0, Math.min(item, items.size() - 1));
    }
}
