/*
 * Shows a file-type icon with the file's extension drawn over it. It can be built from a
 * filesystem path or from a content Uri; both constructors derive the same fields, but only the
 * path form reads a real size. Everything is computed at construction, so draw only positions the
 * icon and the text layout. The static create factory is separate. It builds a themed
 * FileProgressDrawable row with a title, a subtitle and a RadialProgress2, and registers an
 * AttachStateForwarder on the view so the progress follows attach and detach.
 */
package app.preview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.n7_2;
import org.telegram.messenger.r0_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RadialProgress2;

import previewbase.PreviewDrawable;

public final class FileIconDrawable extends PreviewDrawable
{
  public final String path;
  public final Uri uri;
  public final String fileName;
  public final String extension;
  public final long fileSize;
  public final Drawable icon;
  public final StaticLayout extensionLayout;

  public FileIconDrawable(String path)
  {
    this.path = path;
    uri = null;
    File file = new File(path);
    long length;
    // File.length can throw when access is denied, and a failure counts as size 0. That is the
    // same value File.length returns for a missing file.
    try
    {
      length = file.length();
    }
    catch (Throwable ignored)
    {
      length = 0L;
    }
    fileSize = length;
    fileName = file.getName();
    // The extension is the text after the last dot: "report.final.pdf" gives "pdf", while "README"
    // splits into one part and gets "?". Because split drops trailing empty parts, "a.b." still
    // gives "b".
    String[] parts = fileName.split("\\.");
    extension = (parts.length > 1 ? parts[(parts.length - 1)] : "?");
    // A zero resource id means there is no icon, and draw then paints nothing at all, not even the
    // extension.
    int iconRes = AndroidUtilities.m1(fileName, false);
    if (iconRes != 0)
    {
      Resources resources = r0_2.b.getResources();
      icon = resources.getDrawable(iconRes);
    }
    else
    {
      icon = null;
    }
    if (!TextUtils.isEmpty(extension))
    {
      TextPaint paint = new TextPaint(1);
      paint.setTextSize(AndroidUtilities.L(13.0F));
      paint.setTypeface(AndroidUtilities.o());
      paint.setColor(Theme.x0(null, Theme.pj, false));
      // The extension is ellipsized to the same width as the layout below, so a long one such as
      // "longextension" stays on one line.
      CharSequence extensionText = TextUtils.ellipsize(extension, paint, AndroidUtilities.L(34.0F), TextUtils.TruncateAt.END);
      Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
      extensionLayout = new StaticLayout(extensionText, paint, AndroidUtilities.L(34.0F), alignment, 1.0F, 0.0F, false);
    }
    else
    {
      extensionLayout = null;
    }
  }

  /**
   * Builds a new FileProgressDrawable rather than configuring this object. The caller owns the
   * result, and the view passed in also receives the attach listener.
   */
  public static FileProgressDrawable create(View view, String title, String subtitle, TLRPC.Document document, MessageObject messageObject)
  {
    FileProgressDrawable drawable = new FileProgressDrawable();
    int titleColor = Theme.x0(null, Theme.G6, false);
    drawable.titlePaint.setColor(titleColor);
    int subtitleColor = Theme.x0(null, Theme.y6, false);
    drawable.subtitlePaint.setColor(subtitleColor);
    // With highlighted set, FileProgressDrawable.draw re-reads both theme colors on every frame,
    // so the colors set above only last until the first draw.
    drawable.highlighted = true;
    drawable.progress = new RadialProgress2(view, null);
    drawable.progress.setCircleRadius(AndroidUtilities.L(21.0F));
    drawable.progress.g(Theme.We, Theme.Xe, Theme.id, Theme.jd);
    // The progress gets a thumbnail or artwork source and icon 0 only when L3 accepts the
    // document. Any other document gets icon 5 and no image.
    if (MessageObject.L3(document))
    {
      if (MessageObject.Y2(document))
      {
        TLRPC.PhotoSize smallThumb = n7_2.w(document.thumbs, AndroidUtilities.L(22.0F), true, null, false);
        TLRPC.PhotoSize largeThumb = n7_2.w(document.thumbs, AndroidUtilities.L(44.0F), true, smallThumb, true);
        drawable.progress.j(largeThumb, smallThumb, document, messageObject);
      }
      else
      {
        String artworkUrl = MessageObject.t0(document, true);
        if (!TextUtils.isEmpty(artworkUrl))
          drawable.progress.h(artworkUrl);
        else
          drawable.progress.i(null, null, null);
      }
      drawable.progress.setIcon(0, false, false);
    }
    else
    {
      drawable.progress.setIcon(5, false, false);
    }
    // A null title or subtitle becomes an empty string, so ellipsize and StaticLayout in draw
    // always receive text.
    if (title == null)
      title = "";
    drawable.title = title;
    if (subtitle == null)
      subtitle = "";
    drawable.subtitle = subtitle;
    // Resetting lastWidth and both layouts makes the next draw rebuild the text at the current
    // bounds.
    drawable.lastWidth = -1;
    drawable.titleLayout = null;
    drawable.subtitleLayout = null;
    drawable.invalidateSelf();
    // The listener is added last, so the progress already exists when onViewAttachedToWindow
    // fires.
    view.addOnAttachStateChangeListener(new AttachStateForwarder(drawable));
    return drawable;
  }

  @Override
  public final void draw(Canvas canvas, int width, int height)
  {
    // The extension is drawn only when there is an icon. It is centered horizontally in a band as
    // wide as its layout and shifted down by L(15.0F).
    if (icon != null)
    {
      icon.setBounds(0, 0, width, height);
      icon.draw(canvas);
      canvas.save();
      canvas.translate((width - AndroidUtilities.L(34.0F)) / 2.0F, AndroidUtilities.L(15.0F));
      extensionLayout.draw(canvas);
      canvas.restore();
    }
  }

  public FileIconDrawable(Uri uri)
  {
    path = null;
    this.uri = uri;
    // If MediaController.A gives no name for the Uri, the name becomes "?", so the extension is
    // "?" as well.
    String name = MediaController.A(uri);
    if (name == null)
      name = "?";
    fileName = name;
    name = fileName;
    String[] parts = name.split("\\.");
    extension = (parts.length > 1 ? parts[(parts.length - 1)] : "?");
    // No size is read for a Uri, so fileSize is always 0 on this path.
    fileSize = 0L;
    int iconRes = AndroidUtilities.m1(fileName, false);
    if (iconRes != 0)
    {
      Resources resources = r0_2.b.getResources();
      icon = resources.getDrawable(iconRes);
    }
    else
    {
      icon = null;
    }
    if (!TextUtils.isEmpty(extension))
    {
      TextPaint paint = new TextPaint(1);
      paint.setTextSize(AndroidUtilities.L(13.0F));
      paint.setTypeface(AndroidUtilities.o());
      paint.setColor(Theme.x0(null, Theme.pj, false));
      CharSequence extensionText = TextUtils.ellipsize(extension, paint, AndroidUtilities.L(34.0F), TextUtils.TruncateAt.END);
      Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
      extensionLayout = new StaticLayout(extensionText, paint, AndroidUtilities.L(34.0F), alignment, 1.0F, 0.0F, false);
    }
    else
    {
      extensionLayout = null;
    }
  }
}
