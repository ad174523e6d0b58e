/*
 * Card view that caps its height by shrinking its width. It first measures with unbounded height.
 * If the result exceeds the shared TextProcessor's positive heightLimit, it measures again at a
 * proportionally narrower exact width. Sticker style changes are also passed on to that
 * TextProcessor.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

public final class LimitedHeightView extends WalletCardView {

    public final TextProcessor heightLimitState;

    public LimitedHeightView(TextProcessor limitState, Context context) {
      super(context);
      this.heightLimitState = limitState;
    }

    public void onMeasure(int widthSpec, int heightSpec) {
      int unconstrainedHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      super.onMeasure(widthSpec, unconstrainedHeight);

      TextProcessor limitState = this.heightLimitState;
      if (limitState.heightLimit > 0 && getMeasuredHeight() > limitState.heightLimit) {
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        // Only the content is scaled, never the padding. With a limit of 300, vertical padding of
        // 20 and a measured height of 580, the ratio is 280/560 = 0.5, so 400 px of content width
        // becomes 200 px plus the horizontal padding. Math.max rules out a negative ratio and a
        // zero divisor.
        float ratio = (float) Math.max(0, limitState.heightLimit - paddingVertical) / Math.max(1, getMeasuredHeight() - paddingVertical);
        int constrainedWidth = paddingHorizontal + (int) (ratio * (getMeasuredWidth() - paddingHorizontal));
        super.onMeasure(MeasureSpec.makeMeasureSpec(constrainedWidth, MeasureSpec.EXACTLY), unconstrainedHeight);
      }
    }

    @Override
    public void setStickerStyle(float[] values) {
      super.setStickerStyle(values);
      TextProcessor limitState = this.heightLimitState;
      // The processor's sticker view is refreshed before the style values are applied.
      limitState.updateStickerView(limitState.stickerView);
      limitState.applyStickerStyle(values);
    }
  }
