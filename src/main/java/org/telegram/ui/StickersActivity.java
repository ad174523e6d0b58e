/*
 * Lists the account's sticker sets of one type, 0 for stickers and 5 for emoji packs, each as a
 * text row in a scroll view, titled by type. The sets come from di_2.b0(currentAccount).s0(type).
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.di_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.zenlygram.android.R;

/**
 * The account's installed sticker sets of a type (0 the stickers, 5 the emoji packs), each with
 * its title and how many it holds. Opened with the recently used ones, which it keeps for the
 * screens it leads to.
 */
public class StickersActivity extends BaseFragment {
    public static final int TYPE_STICKERS = 0;
    public static final int TYPE_EMOJI_PACKS = 5;

    public final int type;
    public final ArrayList recentStickers;

    public StickersActivity(int type, ArrayList recentStickers) {
        this.type = type;
        this.recentStickers = recentStickers;
    }

    @Override
    public boolean useSimpleActionBar() {
        return true;
    }

    @Override
    public View createView(Context context) {
        if (simpleActionBar != null) {
            // Only emoji packs get their own title; every other type, 0 included, falls back to
            // the stickers title.
            simpleActionBar.setTitle(LocaleController.getString(type == TYPE_EMOJI_PACKS ? R.string.EmojiPacksTitle : R.string.StickersTitle));
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ArrayList<TLRPC.TL_messages_stickerSet> sets = di_2.b0(currentAccount).s0(type);
        // With no sets, a single row with the no-sets text and no count stands in for the list.
        if (sets.isEmpty()) {
            list.addView(row(context, LocaleController.getString(R.string.StickersNoSets), null));
        }
        for (TLRPC.TL_messages_stickerSet set : sets) {
            // A set without its set info still gets a row, with an empty title.
            String title = set.set != null ? set.set.title : "";
            // The count shown is the number of documents in the set.
            list.addView(row(context, title, String.valueOf(set.documents.size())));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite, getResourceProvider()));
        scroll.addView(list);
        // Set as fragmentView so the base fragment keeps the built view as this screen's content.
        fragmentView = scroll;
        return scroll;
    }

    private TextView row(Context context, String title, String count) {
        TextView row = new TextView(context);
        // With a count, the row reads title, a spaced middle dot, then the count, for example
        // "Cats  ·  12"; the empty-state row passes a null count and shows only its text.
        row.setText(count == null ? title : title + "  \u00B7  " + count);
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        row.setTextColor(Theme.getColor(Theme.textColorKey, getResourceProvider()));
        // 16dp of padding on every side of each row.
        int pad = AndroidUtilities.dp(16);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
