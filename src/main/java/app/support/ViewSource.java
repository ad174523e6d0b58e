/*
 * Abstract source of child views by position, plus a check for items.
 */
package app.support;

import android.view.View;

public abstract class ViewSource {
    public abstract View getChildView(int position);

    public abstract boolean hasItems();
}
