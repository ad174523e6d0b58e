package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/**
 * The page editor's block list: one PageItem per block, in page order. A new page holds one empty
 * paragraph.
 */
public class PageLayout extends FrameLayout {
    public final ArrayList<PageItem> items = new ArrayList<>();

    public PageLayout(Context context) {
        super(context);
        TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
        paragraph.text = new TL_iv.textEmpty();
        items.add(new PageItem(paragraph, 0, 0));
    }

    /** A deep copy of a block, through its TL form. */
    public static TL_iv.PageBlock copyBlock(TL_iv.PageBlock block) {
        SerializedData data = new SerializedData(block.getObjectSize());
        block.serializeToStream(data);
        SerializedData in = new SerializedData(data.toByteArray());
        return TL_iv.PageBlock.TLdeserialize(in, in.readInt32(true), true);
    }

    /**
     * Copies of the blocks of items from (inclusive) to to (exclusive). depth and nested are the
     * list level the copy is made for; the page's items are flat, so each gives one block.
     */
    public ArrayList<TL_iv.PageBlock> copyBlocks(int from, int to, int depth, boolean nested) {
        ArrayList<TL_iv.PageBlock> blocks = new ArrayList<>();
        for (int i = from; i < to && i < items.size(); i++) {
            blocks.add(copyBlock(items.get(i).block));
        }
        return blocks;
    }

    /**
     * A copy of the item's block with its text cut to start..end (end -1: to the text's end), or
     * null when the block has no text.
     */
    public static TL_iv.PageBlock sliceBlock(PageLayout page, PageItem item, int start, int end) {
        TL_iv.PageBlock block = item.block;
        if (block == null || block.text == null || block.text instanceof TL_iv.textEmpty) {
            return null;
        }
        CharSequence text = TextProcessor.toCharSequence(block.text, null, true);
        int to = end < 0 ? text.length() : Math.min(end, text.length());
        int from = Math.max(0, Math.min(start, to));
        TL_iv.PageBlock slice = copyBlock(block);
        slice.text = TextProcessor.fromSequence(text.subSequence(from, to));
        return slice;
    }

    /** The photos that the blocks of items from..to (both inclusive) show, found in MediaCache. */
    public ArrayList<TLRPC.Photo> collectPhotos(int from, int to) {
        ArrayList<TLRPC.Photo> photos = new ArrayList<>();
        for (int i = from; i <= to && i < items.size(); i++) {
            TL_iv.PageBlock block = items.get(i).block;
            if (block instanceof TL_iv.pageBlockPhoto) {
                TLRPC.Photo photo = MediaCache.photosById.get(((TL_iv.pageBlockPhoto) block).photo_id);
                if (photo != null && !photos.contains(photo)) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    /** The documents (videos, audio, files) of the blocks of items from..to (both inclusive). */
    public ArrayList<TLRPC.Document> collectDocuments(int from, int to) {
        ArrayList<TLRPC.Document> documents = new ArrayList<>();
        for (int i = from; i <= to && i < items.size(); i++) {
            TL_iv.PageBlock block = items.get(i).block;
            long id;
            if (block instanceof TL_iv.pageBlockVideo) {
                id = ((TL_iv.pageBlockVideo) block).video_id;
            } else if (block instanceof TL_iv.pageBlockAudio) {
                id = ((TL_iv.pageBlockAudio) block).audio_id;
            } else if (block instanceof TL_iv.pageBlockDocument) {
                id = ((TL_iv.pageBlockDocument) block).document_id;
            } else {
                continue;
            }
            TLRPC.Document document = MediaCache.documentsById.get(id);
            if (document != null && !documents.contains(document)) {
                documents.add(document);
            }
        }
        return documents;
    }
}
