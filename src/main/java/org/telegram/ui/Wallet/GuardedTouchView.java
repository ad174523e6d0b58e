/*
 * Touch view that reports touch events as unhandled while its host's locked flag is set, and
 * otherwise lets the base view handle them.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.MotionEvent;

public final class GuardedTouchView extends widgets.BaseTouchView {
  public final TouchLockingHost owner;

  public GuardedTouchView(TouchLockingHost owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    // The short-circuit means the base view never sees events while the host is locked.
    return !owner.locked && super.onTouchEvent(ev);
  }
}
