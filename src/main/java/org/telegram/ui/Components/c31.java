package org.telegram.ui.Components;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

import java.util.HashMap;

/**
 * Makes and binds the views of one custom kind of {@link d31} row. A factory registers itself once
 * with {@link #h} and gets its own view type.
 */
public abstract class c31 {
    private static final SparseArray<c31> byViewType = new SparseArray<>();
    private static final HashMap<Class<?>, Integer> viewTypes = new HashMap<>();
    private static int nextViewType = 1000;
    /** The view type that the last registered factory got. */
    public static int viewType;

    /** Registers a factory; its rows get the next free view type. */
    public static void h(c31 factory) {
        if (viewTypes.containsKey(factory.getClass())) {
            return;
        }
        viewType = nextViewType++;
        viewTypes.put(factory.getClass(), viewType);
        byViewType.put(viewType, factory);
    }

    static int viewTypeOf(Class<?> factoryClass) {
        Integer type = viewTypes.get(factoryClass);
        if (type == null) {
            try {
                Class.forName(factoryClass.getName(), true, factoryClass.getClassLoader());
            } catch (ClassNotFoundException ignored) {
            }
            type = viewTypes.get(factoryClass);
        }
        return type != null ? type : -1;
    }

    static c31 forViewType(int viewType) {
        return byViewType.get(viewType == d31.TYPE_CHECKBOX ? viewTypeOf(app.account.CheckBoxCellFactory.class) : viewType);
    }

    /** Makes the row's view. */
    public abstract View d(Context context, aj0 listView, int currentAccount, ThemeResourceProvider resourcesProvider);

    /** Shows the row in the view. */
    public abstract void b(View view, d31 item, boolean divider, r31 adapter, w31 listView);

    /** Whether two rows are one item. */
    public boolean e(d31 a, d31 b) {
        return a.d == b.d;
    }

    /** Whether two rows show the same. */
    public boolean c(d31 a, d31 b) {
        return false;
    }

    /** Whether the row can be tapped. */
    public boolean f() {
        return true;
    }
}
