/*
 * Draws a list-row entry: a RadialProgress2 on the left, with a title above a subtitle to its
 * right, all placed within the bounds. The text layouts are built lazily in draw and cached by
 * width. onBoundsChange and FileIconDrawable.create clear that cache. The progress field stays
 * null until something assigns it, so draw and setAlpha need it set first, as
 * FileIconDrawable.create does.
 */
package app.preview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RadialProgress2;

public final class FileProgressDrawable extends Drawable
{
  public RadialProgress2 progress;
  public boolean highlighted;
  public final int textStartOffset = AndroidUtilities.L(64.0F);
  public final int verticalPadding = AndroidUtilities.L(10.66F);
  public final int endPadding = AndroidUtilities.L(12.0F);
  public final int lineSpacing = AndroidUtilities.L(4.0F);
  public final TextPaint titlePaint = new TextPaint(1);
  public final TextPaint subtitlePaint = new TextPaint(1);
  public StaticLayout titleLayout;
  public StaticLayout subtitleLayout;
  public CharSequence title = "";
  public CharSequence subtitle = "";
  /**
   * -1 can never equal a real width, so it marks the layouts as stale.
   */
  public int lastWidth = -1;

  public FileProgressDrawable()
  {
    titlePaint.setTextSize(AndroidUtilities.L(15.0F));
    titlePaint.setTypeface(AndroidUtilities.o());
    subtitlePaint.setTextSize(AndroidUtilities.L(13.0F));
  }

  @Override
  public final void draw(Canvas canvas)
  {
    // setColor also replaces the alpha, so the alpha set through setAlpha is saved first and
    // restored after the theme colors are applied.
    if (highlighted)
    {
      int titleAlpha = titlePaint.getAlpha();
      int subtitleAlpha = subtitlePaint.getAlpha();
      titlePaint.setColor(Theme.x0(null, Theme.G6, false));
      titlePaint.setAlpha(titleAlpha);
      subtitlePaint.setColor(Theme.x0(null, Theme.y6, false));
      subtitlePaint.setAlpha(subtitleAlpha);
    }
    int width = getBounds().width();
    // Layouts are rebuilt only for a positive width that differs from the cached one, or when
    // either layout is missing. A zero width keeps whatever was cached.
    if ((width > 0) && ((width != lastWidth) || (titleLayout == null) || (subtitleLayout == null)))
    {
      lastWidth = width;
      // Example: a bounds width of 300 with offsets totalling 76 leaves 224 for the text. A width
      // of 70 leaves a negative value, so both layouts are dropped and nothing is drawn.
      int textWidth = width - textStartOffset - endPadding;
      if (textWidth <= 0)
      {
        titleLayout = null;
        subtitleLayout = null;
      }
      else
      {
        // The title is truncated in the middle and the subtitle at the end. Each result fits
        // textWidth, so each layout holds one line.
        CharSequence titleText = TextUtils.ellipsize(title, titlePaint, textWidth, TextUtils.TruncateAt.MIDDLE);
        CharSequence subtitleText = TextUtils.ellipsize(subtitle, subtitlePaint, textWidth, TextUtils.TruncateAt.END);
        titleLayout = new StaticLayout(titleText, titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        subtitleLayout = new StaticLayout(subtitleText, subtitlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
      }
    }
    // Returning here also skips the progress, so a row too narrow for text shows nothing at all.
    if ((titleLayout == null) || (subtitleLayout == null))
      return;
    Rect bounds = getBounds();
    float textX = bounds.left + textStartOffset;
    float titleY = bounds.top + verticalPadding;
    float subtitleY = titleY + titleLayout.getHeight() + lineSpacing;
    // The progress sits in a square L(42.0F) wide, offset by L(10.0F) from the left edge and
    // L(9.0F) from the top of the bounds. It is drawn after the text, on top of it.
    this.progress.r(bounds.left + AndroidUtilities.L(10.0F), bounds.top + AndroidUtilities.L(9.0F), bounds.left + AndroidUtilities.L(10.0F) + AndroidUtilities.L(42.0F), bounds.top + AndroidUtilities.L(9.0F) + AndroidUtilities.L(42.0F));
    canvas.save();
    canvas.translate(textX, titleY);
    titleLayout.draw(canvas);
    canvas.restore();
    canvas.save();
    canvas.translate(textX, subtitleY);
    subtitleLayout.draw(canvas);
    canvas.restore();
    progress.draw(canvas);
  }

  @Override
  public final int getIntrinsicHeight()
  {
    Paint.FontMetricsInt titleMetrics = titlePaint.getFontMetricsInt();
    // The height is the two font heights plus the line spacing, with a vertical padding above and
    // below. This matches draw, because each layout holds a single ellipsized line.
    int height = titleMetrics.descent - titleMetrics.ascent + verticalPadding + lineSpacing;
    Paint.FontMetricsInt subtitleMetrics = subtitlePaint.getFontMetricsInt();
    return subtitleMetrics.descent - subtitleMetrics.ascent + height + verticalPadding;
  }

  @Override
  public final int getOpacity()
  {
    // PixelFormat.TRANSLUCENT
    return -3;
  }

  @Override
  public final void onBoundsChange(Rect bounds)
  {
    super.onBoundsChange(bounds);
    // Any bounds change, even one that keeps the width, forces a layout rebuild on the next draw.
    lastWidth = -1;
    titleLayout = null;
    subtitleLayout = null;
  }

  @Override
  public final void setAlpha(int alpha)
  {
    // The 0 to 255 alpha is scaled to the 0 to 1 range for the progress, so 128 becomes about
    // 0.502. The text paints take the raw value.
    progress.E = (alpha / 255.0F);
    titlePaint.setAlpha(alpha);
    subtitlePaint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter)
  {
    // The filter reaches only the two text paints; the progress is left unfiltered.
    titlePaint.setColorFilter(colorFilter);
    subtitlePaint.setColorFilter(colorFilter);
    invalidateSelf();
  }
}
