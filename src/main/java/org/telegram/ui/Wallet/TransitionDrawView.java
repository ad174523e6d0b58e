/*
 * Draws a card's pattern transition through state.drawPattern, with the previous selection leaving
 * and the new one arriving. Both are driven by one eased value p derived from selectProgress and
 * by a shared horizontal offset.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.dispatch3.ValueUtils;

public class TransitionDrawView extends View {
  public final WalletCardStickersView state;

  public TransitionDrawView(WalletCardStickersView state, Context context) {
    super(context);
    this.state = state;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    WalletCardStickersView state = this.state;
    // The circle grows to the card face's diagonal (the editor's last mapping); nothing before then.
    float strength = (float) Math.hypot(state.viewWidth, state.viewHeight);
    // A card face with zero size gives a diagonal of 0, and nothing is drawn.
    if (strength <= 0f) return;

    // An animated selection is eased through offsetDiffScale. Otherwise an ease-out quartic is
    // used: selectProgress 0.5 gives 1 - 0.0625 = 0.9375.
    float p;
    if (state.selectAnimated) {
      float t = state.selectProgress;
      p = ValueUtils.offsetDiffScale(t, 2f, 3f, t * t);
    } else {
      p = 1f - (float) Math.pow(1f - state.selectProgress, 4);
    }

    // The offset is -1 for animated selections or once p reaches 1. Otherwise it is 1.2 diagonals
    // times p; a 300×400 face has a diagonal of 500, so p = 0.5 gives 300.
    float swipeDx =
        state.selectAnimated || (p >= 1f)
            ? -1f
            : strength * 1.2f * p;

    // The previous item is drawn first, so it sits beneath the new one, and only until p reaches
    // 1.
    if (state.previousSelected != null && p < 1f)
      state.drawPattern(canvas, state.previousSelected, state.selectAnimated ? 1f - p : 1f, swipeDx, true);
    if (state.selectedItem != null)
      state.drawPattern(canvas, state.selectedItem, state.selectAnimated ? p : 1f, swipeDx, false);
  }
}
