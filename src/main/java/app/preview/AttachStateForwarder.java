/*
 * Forwards a view's attach and detach events to the progress of a FileProgressDrawable, calling
 * progress.e() on attach and progress.f() on detach.
 */
package app.preview;

import android.view.View;

public final class AttachStateForwarder
  implements View.OnAttachStateChangeListener
{
  public final FileProgressDrawable drawable;

  public AttachStateForwarder(FileProgressDrawable drawable)
  {
    this.drawable = drawable;
  }

  @Override
  public final void onViewAttachedToWindow(View view)
  {
    drawable.progress.e();
  }

  @Override
  public final void onViewDetachedFromWindow(View view)
  {
    drawable.progress.f();
  }
}
