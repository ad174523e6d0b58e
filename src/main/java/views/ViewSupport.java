package views;

import android.view.View;

import java.util.WeakHashMap;

/** What is kept per view for its animations: each view's running property animator, weakly held. */
public final class ViewSupport {
    public static final WeakHashMap<View, Object> propertyAnimators = new WeakHashMap<>();

    private ViewSupport() {
    }
}
