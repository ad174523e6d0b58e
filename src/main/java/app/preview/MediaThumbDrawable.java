/*
 * Loads a thumbnail for the media held in message.y. It picks one source in priority order at
 * construction, then draws it over the whole area on each draw.
 */
package app.preview;

import android.graphics.Canvas;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.ey;
import org.telegram.messenger.pe_2;
import org.telegram.messenger.qb_2;

import previewbase.PreviewDrawable;

public final class MediaThumbDrawable extends PreviewDrawable
{
  public final ey message;
  public final pe_2 media;

  public MediaThumbDrawable(ey message)
  {
    this.message = message;
    media = message.y;
    ImageReceiver receiver = imageReceiver;
    receiver.J0(AndroidUtilities.L(7.0F));
    receiver.G0(0, 0, true);
    String path = media.g;
    int id = media.C;
    String thumbPath = media.I;
    qb_2 location;
    // The sources are tried in order: media.g, then media.c, then a URI built from media.C and
    // media.I. With none of these available, the receiver gets f() and nothing is loaded.
    if (path != null)
    {
      location = qb_2.g(path);
    }
    else
    {
      String fallbackPath = media.c;
      if (fallbackPath != null)
      {
        location = qb_2.g(fallbackPath);
      }
      else if (thumbPath != null)
      {
        if (media.b && (!media.d()))
        {
          StringBuilder builder = new StringBuilder();
          builder.append("vthumb://");
          builder.append(id);
          builder.append(":");
          builder.append(thumbPath);
          location = qb_2.g(builder.toString());
        }
        else
        {
          StringBuilder builder = new StringBuilder();
          builder.append("thumb://");
          builder.append(id);
          builder.append(":");
          builder.append(thumbPath);
          location = qb_2.g(builder.toString());
          receiver.G0(media.J, media.K, true);
        }
      }
      else
      {
        receiver.f();
        location = null;
      }
    }
    if (location != null)
    {
      receiver.q0(location, null, null, null, null, 0);
    }
    else
    {
      receiver.f();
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
