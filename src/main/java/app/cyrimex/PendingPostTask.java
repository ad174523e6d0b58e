/*
 * Deferred step that builds an upload request from saved file details and hands it to the page. It
 * fills a replaceable block of the given item, or adds a new item when the item is null or its
 * block cannot be replaced.
 */
package app.cyrimex;

import org.telegram.messenger.UploadRequest;

public final class PendingPostTask implements Runnable {

    public final String fileName;

    public final int type;
    public final int size;

    public final boolean compressed;
    public final int width;
    public final int height;

    public final PageLayout page;
    public final PageItem item;

    public final int extraA;
    public final int extraB;

    public PendingPostTask(PageLayout page, int type, String fileName, boolean compresed,
                    int size, int width, int height, int extraA, int extraB, PageItem pageItem) {

        this.page = page;
        this.type = type;
        this.fileName = fileName;
        this.compressed = compresed;

        this.size = size;
        this.width = width;
        this.height = height;

        this.extraA = extraA;
        this.extraB = extraB;

        this.item = pageItem;
    }

    @Override
    public final void run() {
        UploadRequest request =
                new UploadRequest(type, fileName, compressed ? size : 0,
                compressed, width, height);
        request.extraA = extraA;
        request.extraB = extraB;

        PageItem pageItem = item;
        PageLayout pg = page;

        // A null item, or one whose block is not replaceable, falls through to adding a new item.
        if (pageItem != null && PageLayout.isReplaceableBlock(pageItem.block)) {
            pg.uploadIntoItem(pageItem, request);
            return;
        }

        pg.uploadAsNewItem(request);
    }
}
