package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A bulletin about sticker sets (short name): type 2 tells that count sets were added, type 1
 * that they were removed; set is the first of them.
 */
public class ju0 extends BulletinLayout {
    public final TLObject set;
    public final int count;
    public final int type;

    public ju0(Context context, TLObject set, int count, int type, Object extra, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
        this.set = set;
        this.count = count;
        this.type = type;
        textView.setText(LocaleController.formatPluralString(type == 2 ? "StickerPacksAdded" : "StickerPacksRemoved", count));
    }
}
