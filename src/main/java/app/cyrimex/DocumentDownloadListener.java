/*
 * Relays transfer events for one page row back to its PageLayout. A cancel sets the row state to
 * 3, drops the pending entry and removes the row. A progress call stores the fraction and redraws
 * the row's view if one is found. A completion stores the document, sets state 2 and gives audio
 * blocks the document id. Every callback ends by telling the page delegate that content changed.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class DocumentDownloadListener implements EditorCallback {
    public final PageLayout pageView;
    public final PageRowState download;
    public final PageItem blockItem;

    public DocumentDownloadListener(PageItem pb, PageRowState pp, PageLayout pv) {
        pageView = pv;
        download = pp;
        blockItem = pb;
    }

    @Override
    public void onCancel() {
        download.state = 3;
        pageView.pendingUploads.remove(download);
        // indexOf gives -1 when the row is already gone from the list, so the list is only changed
        // and the adapter only refreshed while the row is still present.
        int i = pageView.items.indexOf(blockItem);
        if (i >= 0) {
            pageView.items.remove(i);
            pageView.listAdapter.update(true);
        }
        pageView.delegate.onContentChanged();
    }

    @Override
    public void onProgress(float f) {
        download.progress = f;
        View view = pageView.findViewForItem(blockItem);
        // Progress is redrawn only when the row's view is found and is a ProgressFileBlockView.
        if (view instanceof ProgressFileBlockView) {
            ((ProgressFileBlockView) view).updateProgress(false);
            view.invalidate();
        }
        pageView.delegate.onContentChanged();
    }

    @Override
    public void onDocumentRemoved(TLRPC.Document document) {
        download.document = document;
        download.resultDocument = document;
        download.state = 2;
        // Only audio blocks get the document id written into the block. Other block types keep the
        // document only in the row state.
        if (blockItem.block instanceof TL_iv.pageBlockAudio) {
            ((TL_iv.pageBlockAudio) blockItem.block).audio_id = document.id;
        }
        pageView.pendingUploads.remove(download);
        pageView.listAdapter.update(false);
        pageView.delegate.onContentChanged();
    }
}
