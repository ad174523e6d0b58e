/*
 * Creates the title and subtitle views only when needed and adds each one as a child. Every child
 * is measured to the width left between two minWidth margins, and children are stacked around the
 * vertical middle while a subtitle is showing. updateColors copies the bar's current title and
 * subtitle colours into whichever views exist. setSubtitle cancels any running animation on the
 * subtitle views, so the subtitle is left still and fully shown.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

/**
 * The title block of a SearchActionBar: two title views (the shown one first; the second takes
 * part in an animated swap) and a subtitle view with a spare for its swap. minWidth keeps the texts
 * clear of the buttons on either side. With a subtitle shown the title sits above the middle and
 * the subtitle below it; otherwise the title is centred.
 */
public class TitleLayout extends FrameLayout {
    /**
     * Supplies titleColor and subtitleColor, which are read when views are created and again in
     * updateColors.
     */
    public final SearchActionBar bar;
    /**
     * Filled lazily by ensureTitle, so either slot may stay null; the loops check for null. The
     * index must be 0 or 1.
     */
    public final TableGrid[] titles = new TableGrid[2];
    public TableGrid subtitleView;
    public TableGrid spareSubtitleView;
    /**
     * Holds the last text given to setSubtitle, even empty text for which no view was made.
     */
    public CharSequence subtitleText;
    /**
     * Margin in px on each side: children are placed from x = minWidth and measured to at most
     * width - 2 * minWidth.
     */
    public int minWidth;

    public TitleLayout(SearchActionBar bar, Context context) {
        super(context);
        this.bar = bar;
    }

    /**
     * Creates the title at this index only once, so a repeat call does nothing. Index 0 starts
     * visible and index 1 starts GONE.
     */
    public void ensureTitle(int index) {
        if (titles[index] == null) {
            TableGrid title = new TableGrid(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title.setTypeface(AndroidUtilities.getMediumTypeface());
            title.setTextColor(bar.titleColor);
            if (index != 0) {
                title.setVisibility(View.GONE);
            }
            titles[index] = title;
            addView(title);
        }
    }

    /**
     * Returns a new hidden 14dp view that is already a child; the caller decides which field holds
     * it.
     */
    public TableGrid createSubtitleView() {
        TableGrid subtitle = new TableGrid(getContext());
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitle.setTextColor(bar.subtitleColor);
        subtitle.setVisibility(View.GONE);
        addView(subtitle);
        return subtitle;
    }

    public void setSubtitle(CharSequence text) {
        subtitleText = text;
        // For null or empty text no view is made, although the text is still kept in subtitleText.
        if (subtitleView == null) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            subtitleView = createSubtitleView();
        }
        // Cancels any fade or slide and resets alpha and translation, so a swap cut short cannot
        // leave the view faded or shifted.
        subtitleView.animate().cancel();
        subtitleView.setAlpha(1f);
        subtitleView.setTranslationY(0f);
        subtitleView.setText(text);
        subtitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Hides the spare so that only one subtitle shows after a direct set.
        if (spareSubtitleView != null) {
            spareSubtitleView.animate().cancel();
            spareSubtitleView.setVisibility(View.GONE);
        }
        requestLayout();
    }

    public void updateColors() {
        for (TableGrid title : titles) {
            if (title != null) {
                title.setTextColor(bar.titleColor);
            }
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(bar.subtitleColor);
        }
        if (spareSubtitleView != null) {
            spareSubtitleView.setTextColor(bar.subtitleColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: width 1080 and minWidth 120 give each child at most 840px. The max stops the
        // width going negative when the margins exceed the width.
        int textWidth = Math.max(0, width - minWidth * 2);
        for (int i = 0; i < getChildCount(); i++) {
            // The height spec is UNSPECIFIED so each text takes its natural height, which onLayout
            // then positions.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // A GONE subtitle counts as absent, so a title on its own is centred.
        boolean withSubtitle = subtitleView != null && subtitleView.getVisibility() != View.GONE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int ch = child.getMeasuredHeight();
            int top;
            if (!withSubtitle) {
                // Example: height 168 and child height 60 give top 54.
                top = (height - ch) / 2;
            } else if (child == subtitleView || child == spareSubtitleView) {
                // Subtitles start 1dp below the middle.
                top = height / 2 + AndroidUtilities.dp(1);
            } else {
                // Titles end exactly at the middle: height 168 and child height 60 give top 24 and
                // bottom 84.
                top = height / 2 - ch;
            }
            // Every child starts at x = minWidth, so texts are left-aligned rather than centred
            // horizontally.
            child.layout(minWidth, top, minWidth + child.getMeasuredWidth(), top + ch);
        }
    }
}
