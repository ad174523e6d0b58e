package app.animation.listeners;

import android.content.Context;
import android.view.View;

/**
 * Forces the measured width to the width spec's size times ratio, truncated to an int, while
 * height follows the given spec. For example, a size of 401 at ratio 0.5 gives exactly 200.
 */
public final class RatioView extends View {
  public final float ratio;

  public RatioView(Context context, float ratio) {
    super(context);
    this.ratio = ratio;
  }

  @Override
  public final void onMeasure(int widthSpec, int heightSpec) {
    int width = View.MeasureSpec.getSize(widthSpec);
    super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (width * ratio),
      View.MeasureSpec.EXACTLY), heightSpec);
  }
}
