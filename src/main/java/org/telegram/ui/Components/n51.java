package org.telegram.ui.Components;

import android.view.View;

/**
 * The pages of a swipeable pager under their short names: e the count, h a page's type, d makes
 * the view of a type, b binds a view to its page, g a page's title.
 */
public abstract class n51 {
    public abstract int e();

    public abstract int h(int position);

    public abstract View d(int viewType);

    public abstract void b(View view, int position, int viewType);

    public abstract CharSequence g(int position);
}
