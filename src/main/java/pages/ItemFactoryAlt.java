package pages;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A feature list: its rows, and the tint of each row's icon (column i of colorBitmap's first row). */
public class ItemFactoryAlt {
    public final Context context;
    public final ThemeResourceProvider resourceProvider;
    public final ArrayList<FactoryItem> items = new ArrayList<>();
    public Bitmap colorBitmap;

    public ItemFactoryAlt(Context context, ThemeResourceProvider resourceProvider) {
        this.context = context;
        this.resourceProvider = resourceProvider;
    }

    public Context getContext() {
        return context;
    }
}
