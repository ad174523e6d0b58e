/*
 * Builds a pill-shaped row of text tabs whose text colors cross-fade as the selection moves. The
 * constructor makes one bold TextView per title inside a padded horizontal TabsLinearLayout.
 * setSelected stores the index, and refreshTabColors blends every tab's color from the animator's
 * current position. The rounded background is either a drawable set in updateColors or, when
 * shadowEnabled is set, a shadowed round rect painted in drawChild.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.AnimatedValue;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.TabsLinearLayout;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.ThemeDelegate;
import app.util.ColorUtils;
import listeners.IndexedClickListener;
import widgets.ViewAnimations;
import layout.LayoutParamsFactory;

public final class SegmentedTabs extends FrameLayout implements ThemeDelegate {
    public final TabsLinearLayout tabLayout;
    public final AnimatedValue animator;
    public final ThemeResourceProvider resources;
    public int selected = 0;
    public boolean shadowEnabled = false;

    /**
     * An anti-aliased paint (flag 1), used only for the shadowed background in drawChild.
     */
    public final Paint shadowPaint = new Paint(1);
    public final TextView[] tabViews;

    public SegmentedTabs(Context context, CharSequence[] charSequenceArr, PremiumState premiumState, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resources = resourcesProvider;
        this.tabLayout = new TabsLinearLayout(this, context, resourcesProvider);
        this.animator = new AnimatedValue(new SegmentedTabsAction(this, 0), 420L, Easing.DEFAULT);
        this.tabLayout.setOrientation(0);
        this.tabLayout.setPadding(AndroidUtilities.dp(3.0f), AndroidUtilities.dp(3.0f), AndroidUtilities.dp(3.0f), AndroidUtilities.dp(3.0f));
        this.tabViews = new TextView[charSequenceArr.length];
        for (int i = 0; i < charSequenceArr.length; i++) {
            TextView textView = new TextView(context);
            textView.setPadding(AndroidUtilities.dp(12.0f), AndroidUtilities.dp(6.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(6.0f));
            textView.setTypeface(AndroidUtilities.getBoldTypeface());
            textView.setTextSize(1, 14.0f);
            textView.setText(charSequenceArr[i]);
            textView.setOnClickListener(new IndexedClickListener(this, premiumState, i, 21));
            ViewAnimations.applyPressAnimation(textView);
            this.tabLayout.addView(textView, LayoutParamsFactory.createLinear(-2, -2, 0.0f, 19, i == 0 ? 0 : 3, 0, 0, 0));
            this.tabViews[i] = textView;
        }
        addView(this.tabLayout, LayoutParamsFactory.createFrame(-2, -2, 17));
        // Runs last because refreshTabColors walks tabViews and reads the animator, and both are
        // assigned only above.
        updateColors();
    }

    public final void refreshTabColors() {
        float f = this.selected;
        // animateTo targets the selected index and returns the current position, which lies
        // between tab indices while a 420 ms move is running.
        float j = this.animator.animateTo(false, f);
        int i = 0;
        while (true) {
            TextView[] textViewArr = this.tabViews;
            if (i >= textViewArr.length) {
                break;
            }
            // Blend each tab's text color by its distance from the animated selection.
            textViewArr[i].setTextColor(ColorUtils.blend(Utilities.clamp01(1.0f - Math.abs(j - i)), Theme.getColor(Theme.key_tabText, resources), Theme.getColor(Theme.key_tabActiveText, resources)));
            i++;
        }
        tabLayout.invalidate();
    }

    @Override // org.telegram.ui.ActionBar.ThemeDelegate
    public final void addColorKeys(HashSet hashSet) {
        // These are the three colors read in refreshTabColors, drawChild and updateColors.
        hashSet.add(Theme.key_tabText);
        hashSet.add(Theme.key_tabActiveText);
        hashSet.add(Theme.key_tabBackground);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View view, long j) {
        // Only the tab row gets the shadowed background. It is painted within the row's own bounds
        // with 18 dp corners, before the row itself is drawn over it.
        if (this.shadowEnabled && view == this.tabLayout) {
            float blur = AndroidUtilities.dpf(1.67f);
            float offsetY = AndroidUtilities.dpf(0.67f);
            Paint paint = this.shadowPaint;
            paint.setShadowLayer(blur, 0.0f, offsetY, 520093696);
            paint.setColor(Theme.getColor(Theme.key_tabBackground, resources));
            RectF rectF = AndroidUtilities.rectTmp;
            rectF.set(view.getX(), view.getY(), view.getX() + view.getWidth(), view.getY() + view.getHeight());
            canvas.drawRoundRect(rectF, AndroidUtilities.dp(18.0f), AndroidUtilities.dp(18.0f), paint);
        }
        return super.drawChild(canvas, view, j);
    }


    public void setSelected(int i) {
        // The same index returns early, so a color animation already running is left untouched.
        if (this.selected == i) {
            return;
        }
        this.selected = i;
        refreshTabColors();
    }

    /** The tab at index is shown as selected (the wallet home's search and assets tab turn it to 1). */
    public void setPosition(int index) {
        setSelected(index);
    }

    @Override // org.telegram.ui.ActionBar.ThemeDelegate
    public final void updateColors() {
        refreshTabColors();
        // With shadowEnabled the drawable is cleared, because drawChild paints the background
        // itself. Otherwise an 18 dp rounded drawable in the tab background color is set.
        tabLayout.setBackground(shadowEnabled ? null : Theme.createRoundRectDrawable(AndroidUtilities.dp(18.0f), Theme.getColor(Theme.key_tabBackground, resources)));
    }
}
