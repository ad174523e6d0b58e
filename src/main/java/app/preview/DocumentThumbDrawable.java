/*
 * Loads a document's thumbnail into the inherited imageReceiver once, at construction, and
 * stretches it over the full draw area on each draw.
 */
package app.preview;

import android.graphics.Canvas;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.l5_2;
import org.telegram.messenger.qb_2;
import org.telegram.messenger.qy;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

import previewbase.PreviewDrawable;

public final class DocumentThumbDrawable extends PreviewDrawable
{
  public final TLRPC.Document document;
  public final Object parent;

  public DocumentThumbDrawable(Object parent, TLRPC.Document document)
  {
    this.document = document;
    this.parent = parent;
    MessageObject.J2(document);
    ImageReceiver receiver = imageReceiver;
    // If either check passes, p0 gets "webp" as its extension; otherwise it gets null.
    boolean webp = MessageObject.w4(document) || MessageObject.P4(document);
    MessageObject.M2(document, true);
    // The vector placeholder built here is passed to p0 along with the document size and parent,
    // before any real image is available.
    qy svgThumb = l5_2.f(document, Theme.Zc, 1.0F, null);
    receiver.p0(qb_2.b(document), "38_38", svgThumb, document.size, webp ? "webp" : null, parent, 0);
  }

  @Override
  public final void draw(Canvas canvas, int width, int height)
  {
    ImageReceiver receiver = imageReceiver;
    receiver.y0(0.0F, 0.0F, width, height);
    receiver.h(canvas, null);
  }
}
