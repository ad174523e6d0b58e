package app.stickers;

/** One server search for sticker sets of the adapter's query; finish marks it done. */
public final class StickerSetSearchTask {
    public final StickerSetSearchAdapter adapter;
    public boolean finished;

    public StickerSetSearchTask(StickerSetSearchAdapter adapter) {
        this.adapter = adapter;
    }

    public void finish() {
        finished = true;
    }
}
