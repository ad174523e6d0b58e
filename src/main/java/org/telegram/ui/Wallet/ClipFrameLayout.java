/*
 * Frame that turns off clipping of its children and padding and holds one inner frame, full width,
 * wrapping its height and pinned to the bottom, which getContent returns.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public final class ClipFrameLayout extends FrameLayout implements ContentHolder {
  public final FrameLayout content;

  public ClipFrameLayout(Context context) {
    super(context);
    setClipChildren(false);
    setClipToPadding(false);

    content = new FrameLayout(context);
    addView(content, layouts.LayoutParamsFactory.create(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
  }

  @Override
  public FrameLayout getContent() {
        return content;
    }
}
