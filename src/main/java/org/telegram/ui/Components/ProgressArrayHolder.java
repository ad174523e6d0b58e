/*
 * Builds a fixed emoji keyboard in its constructor: an eight-column grid of emoji keys in a scroll
 * view, above a 44dp bar that holds a sticker key and a backspace key. Each key forwards to the
 * delegate given through setDelegate. Emoji keys call insertText with their own string, and the
 * bar keys call openStickerStore or deleteBackward. Keys do nothing while no delegate is set, so
 * the panel can be built before one is attached.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The emoji panel that takes the keyboard's place: a grid of emoji that types into the field its
 * delegate names, a backspace key, and a key that opens the sticker sets. progressValues holds
 * the animated progress of each of its tabs.
 */
public class ProgressArrayHolder extends FrameLayout {
    /**
     * A fixed list of emoji strings, one key for each in list order; 24 entries in 8 columns give
     * the grid 3 rows.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83E\uDD14", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83D\uDD25", "\u2B50", "\uD83C\uDF89",
            "\u2705", "\u274C", "\u26A0\uFE0F", "\uD83D\uDCCC", "\uD83D\uDCA1", "\uD83D\uDE80"};

    public final BaseFragment fragment;
    public final ThemeResourceProvider resourcesProvider;
    public final int[] progressValues = new int[2];
    /** Whether the panel may grow to the full screen when dragged. */
    public boolean expandable = true;
    public EditorDelegate delegate;

    public ProgressArrayHolder(BaseFragment fragment, boolean animatedEmoji, boolean stickers, boolean gifs, Context context,
                               boolean search, TLRPC.ChatFull chatInfo, ViewGroup parent, boolean drawBackground,
                               ThemeResourceProvider resourcesProvider, boolean forStories, boolean forEditor) {
        super(context);
        this.fragment = fragment;
        this.resourcesProvider = resourcesProvider;
        // Without drawBackground no background is set on the panel.
        if (drawBackground) {
            setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray, resourcesProvider));
        }
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        for (String emoji : EMOJI) {
            TextView key = new TextView(context);
            key.setText(emoji);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            key.setMinimumWidth(AndroidUtilities.dp(44));
            key.setMinimumHeight(AndroidUtilities.dp(44));
            // The delegate is read at click time, so a delegate set after construction still
            // receives the keys.
            key.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.insertText(emoji);
                }
            });
            grid.addView(key);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // With stickers false this key gets an empty label, and barKey's listener then ignores its
        // taps. Its weight of 1 gives it all the width left beside the 56dp backspace key.
        bar.addView(barKey(context, stickers ? "Stickers" : "", () -> delegate.openStickerStore()), new LinearLayout.LayoutParams(0, -1, 1));
        bar.addView(barKey(context, "\u232B", () -> delegate.deleteBackward()), new LinearLayout.LayoutParams(AndroidUtilities.dp(56), -1));
        addView(scroll, new LayoutParams(-1, -1, Gravity.TOP));
        ((LayoutParams) scroll.getLayoutParams()).bottomMargin = AndroidUtilities.dp(44);
        addView(bar, new LayoutParams(-1, AndroidUtilities.dp(44), Gravity.BOTTOM));
    }

    private TextView barKey(Context context, String label, Runnable action) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        key.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueText4, resourcesProvider));
        key.setOnClickListener(v -> {
            // Both checks run on every tap: a missing delegate or an empty label turns the tap
            // into a no-op, which also keeps the lambdas passed in from calling a null delegate.
            if (delegate != null && label.length() > 0) {
                action.run();
            }
        });
        return key;
    }

    public void setDelegate(EditorDelegate delegate) {
        this.delegate = delegate;
    }
}
