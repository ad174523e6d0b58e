/*
 * Draws a link placeholder in three layers: the inherited image, then a rounded tinted background,
 * then a link icon cross-faded with a spinner. Two TransitionAnimators report their updates to
 * this object. Those updates, like the spinner's invalidations through Drawable.Callback, redraw
 * the attached view. attachedView is set in onAttach and cleared in onDetach, so frames that
 * arrive while detached cause no redraw.
 */
package app.preview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.AnimationListener;
import animation.AnimationState;
import animation.TransitionAnimator;
import cache.ColorFilterCache;
import app.callback.AndroidUtils;
import drawing.CanvasDrawHelper;
import app.util.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.r0_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.rh_2;
import org.telegram.ui.Components.ro;
import org.zenlygram.android.R;

import previewbase.PreviewDrawable;

public final class LinkPreviewDrawable extends PreviewDrawable
  implements Drawable.Callback, AnimationListener
{
  public final String url;
  public final ColorFilterCache colorFilterCache = new ColorFilterCache('\0', 18);
  public final Paint backgroundPaint = new Paint(1);
  public final ro spinner = new ro(-1);
  public final Drawable linkIcon;
  /**
   * Both animators start at 0 and share the interpolator and the 320L duration argument. draw
   * reads their current value on each frame.
   */
  public final TransitionAnimator fadeIn = new TransitionAnimator(0, this, mq.h, 320L, false);
  public final TransitionAnimator colorTransition = new TransitionAnimator(0, this, mq.h, 320L, false);
  public rh_2 attachedView;
  public TLRPC.WebPage webPage;

  public LinkPreviewDrawable(String url)
  {
    this.url = url;
    // This uses the same L(7.0F) value as the corner radius of the background drawn in draw.
    imageReceiver.J0(AndroidUtilities.L(7.0F));
    linkIcon = AndroidUtils.getDrawable(r0_2.b, R.drawable.media_link_24);
    // Registering this object as the callback routes the spinner's invalidation requests to
    // invalidateDrawable.
    spinner.setCallback(this);
    spinner.b(Theme.x0(null, Theme.o7, false));
    spinner.a = AndroidUtilities.L(15.0F);
  }

  @Override
  public final void onAttach(View view)
  {
    super.onAttach(view);
    // The cast requires the host view to be an rh_2; any other view throws ClassCastException.
    attachedView = ((rh_2)view);
  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
    attachedView = null;
  }

  @Override
  public final void draw(Canvas canvas, int width, int height)
  {
    float right = width;
    float bottom = height;
    imageReceiver.y0(0.0F, 0.0F, right, bottom);
    imageReceiver.h(canvas, null);
    spinner.setBounds(0, 0, width, height);
    int backgroundColor = Theme.x0(null, Theme.a7, false);
    // colorTransition.value is the factor that mixes the theme color with a fixed color. The icon
    // tint below uses the same factor, so both change together.
    backgroundColor = ColorUtils.blend(colorTransition.value, backgroundColor, 1073741824);
    backgroundPaint.setColor(backgroundColor);
    canvas.drawRoundRect(0.0F, 0.0F, right, bottom, AndroidUtilities.L(7.0F), AndroidUtilities.L(7.0F), backgroundPaint);
    int iconColor = Theme.x0(null, Theme.o7, false);
    iconColor = ColorUtils.blend(colorTransition.value, iconColor, -1);
    // The mode never changes, so in practice only a new iconColor rebuilds the filter.
    PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
    // the tint filter is only rebuilt when its color or mode changes
    if ((colorFilterCache.filter == null) || (colorFilterCache.color != iconColor) || (colorFilterCache.mode != mode))
    {
      colorFilterCache.filter = new PorterDuffColorFilter(iconColor, mode);
      colorFilterCache.color = iconColor;
      colorFilterCache.mode = mode;
    }
    linkIcon.setColorFilter((PorterDuffColorFilter)colorFilterCache.filter);
    int iconWidth = AndroidUtilities.L(24.0F);
    int iconHeight = AndroidUtilities.L(24.0F);
    CanvasDrawHelper.centerBounds(linkIcon, right / 2.0F, bottom / 2.0F, iconWidth, iconHeight, 17);
    // The icon and spinner alphas always add up to 1. For example, with fadeIn at 0.25 the icon
    // draws at 0.75 and the spinner at 0.25.
    CanvasDrawHelper.drawWithAlpha(canvas, linkIcon, 1.0F - fadeIn.value);
    CanvasDrawHelper.drawWithAlpha(canvas, spinner, fadeIn.value);
  }

  @Override
  public final void onAnimationUpdate(int id, float value, float velocity, AnimationState state)
  {
    // The invalidation goes only to the attached view; with no view attached, the update is
    // dropped.
    View view = attachedView;
    if (view != null)
      view.invalidate();
  }

  @Override
  public final void invalidateDrawable(Drawable drawable)
  {
    View view = attachedView;
    if (view != null)
      view.invalidate();
  }

  /**
   * Scheduling and unscheduling have empty bodies; only invalidation reaches the view.
   */
  @Override
  public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when)
  {
  }

  @Override
  public final void unscheduleDrawable(Drawable drawable, Runnable runnable)
  {
  }
}
