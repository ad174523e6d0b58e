/*
 * Shows a map thumbnail for a location media. It loads the image once at construction and
 * stretches it over the draw area on each draw.
 */
package app.preview;

import android.graphics.Canvas;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.n10;
import org.telegram.messenger.qb_2;
import org.telegram.tgnet.TLRPC;

import previewbase.PreviewDrawable;

public final class LocationThumbDrawable extends PreviewDrawable
{
  public final TLRPC.MessageMedia media;

  public LocationThumbDrawable(TLRPC.MessageMedia media)
  {
    this.media = media;
    imageReceiver.J0(AndroidUtilities.L(7.0F));
    ImageReceiver receiver = imageReceiver;
    TLRPC.GeoPoint geo = media.geo;
    // Without a geo point, the receiver gets f() and no image is requested.
    if (geo == null)
    {
      receiver.f();
    }
    else
    {
      // The scale is ceil(AndroidUtilities.p) capped at 2: 1.0 gives 1, 1.5 gives 2, and 3.0 gives
      // 2.
      int scale = Math.min(2, (int)Math.ceil(AndroidUtilities.p));
      int i = n10.i;
      receiver.s0(qb_2.p(n10.a(geo.lat, geo._long, geo.access_hash, 38, 38, 13, scale)), null, null, null, null, null, 0);
    }
  }

  @Override
  public final void draw(Canvas canvas, int width, int height)
  {
    ImageReceiver receiver = imageReceiver;
    receiver.y0(0.0F, 0.0F, width, height);
    receiver.h(canvas, null);
  }
}
