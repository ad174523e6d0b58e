/*
 * Draws a RadialProgress2 for a message's document over the whole draw area, as a circle whose
 * radius is half the width. The constructor picks the image source for the progress once. onAttach
 * passes the view to progress.n and calls e(), and onDetach calls f(), so drawing follows that
 * attach and detach pairing.
 */
package app.preview;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.n7_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RadialProgress2;

import previewbase.PreviewDrawable;

public final class DocumentProgressDrawable extends PreviewDrawable
{
  public final RadialProgress2 progress;
  public final MessageObject messageObject;

  public DocumentProgressDrawable(MessageObject messageObject)
  {
    this.messageObject = messageObject;
    progress = new RadialProgress2(null, null);
    TLRPC.Document document = messageObject.F0();
    // This is the same source choice as FileIconDrawable.create. Two thumbs are picked from
    // document.thumbs, and the larger pick is given the smaller one. Otherwise the artwork URL
    // from t0 is used, or i(null, null, null) when that URL is null or empty.
    if (MessageObject.Y2(document))
    {
      TLRPC.PhotoSize smallThumb = n7_2.w(document.thumbs, AndroidUtilities.L(22.0F), true, null, false);
      TLRPC.PhotoSize largeThumb = n7_2.w(document.thumbs, AndroidUtilities.L(44.0F), true, smallThumb, true);
      progress.j(largeThumb, smallThumb, document, messageObject);
    }
    else
    {
      String artworkUrl = MessageObject.t0(document, true);
      if (!TextUtils.isEmpty(artworkUrl))
        progress.h(artworkUrl);
      else
        progress.i(null, null, null);
    }
    progress.g(Theme.We, Theme.Xe, Theme.id, Theme.jd);
  }

  @Override
  public final void onAttach(View view)
  {
    super.onAttach(view);
    progress.n(view);
    progress.e();
    progress.setIcon(0, false, false);
  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
    progress.f();
  }

  @Override
  public final void draw(Canvas canvas, int width, int height)
  {
    // Integer halving: a width of 45 gives a radius of 22.
    int radius = width / 2;
    progress.setCircleRadius(radius);
    progress.r(0, 0, width, height);
    progress.draw(canvas);
  }
}
