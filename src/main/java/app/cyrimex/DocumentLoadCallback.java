/*
 * Receives the outcome of loading a document for one row of a PageLayout and keeps the row's
 * PageRowState, the page's item list and its pending-upload set in step. Cancelling removes the
 * row entirely, success stores the document on the state and the block, and progress only
 * refreshes the row's cell. Each path ends by telling the page delegate that the content changed.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.messenger.n7_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class DocumentLoadCallback implements EditorCallback {
   public final PageLayout page;
   public final PageRowState state;
   public final PageItem row;
   public final String filePath;

   public DocumentLoadCallback(PageLayout page, PageRowState state, PageItem row, String filePath) {
      this.page = page;
      this.state = state;
      this.row = row;
      this.filePath = filePath;
   }

   @Override
   public final void onCancel() {
      PageRowState s = this.state;
      s.state = 3;
      PageLayout p = this.page;
      p.pendingUploads.remove(s);
      p.items.remove(this.row);
      // update gets true after the row is removed here and false after the in-place changes in the
      // other callbacks.
      p.listAdapter.update(true);
      p.delegate.onContentChanged();
   }

   @Override
   public final void onDocumentSelected(TLRPC.Document document) {
      document.localPath = this.filePath;
      PageLayout p = this.page;
      n7_2.G(p.currentAccount).e0(this.filePath, document);
      PageRowState s = this.state;
      s.document = document;
      s.state = 2;
      // Only document blocks take the new id; other block types keep theirs.
      if (this.row.block instanceof TL_iv.pageBlockDocument) {
         ((TL_iv.pageBlockDocument)this.row.block).document_id = document.id;
      }

      p.pendingUploads.remove(s);
      p.listAdapter.update(false);
      p.delegate.onContentChanged();
   }

   @Override
   public final void onProgress(float progress) {
      PageRowState s = this.state;
      s.progress = progress;
      PageLayout p = this.page;
      View cell = p.findViewForItem(this.row);
      // If no FileBlockView shows the row, only the stored progress changes.
      if (cell instanceof FileBlockView) {
         FileBlockView fc = (FileBlockView)cell;
         fc.applyState(fc.currentState());
         fc.updateLayout();
         fc.updateButton(false);
         fc.requestLayout();
         fc.invalidate();
      }

      p.delegate.onContentChanged();
   }
}
