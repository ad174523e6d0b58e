/*
 * Shows one page block's row of buttons in a horizontal scroll strip. It also has a pill-shaped
 * add label, shown only when the row is empty, and a round more button, shown only while the row
 * holds one to seven buttons. updateButtons rebuilds the PageButtonView children from the bound
 * block and picks which of the three controls is visible. onMeasure then works out each button's
 * width and writes it into the button's drawer and layout params. updateColors retints the add
 * label and background when the theme's text or background color changes.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import app.tasks4.DelayedRunnable;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonDrawer;
import org.telegram.messenger.TextSettings;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.zenlygram.android.R;

import layout.LayoutParamsFactory;

public final class ButtonRowView extends BaseBlockView implements ThemeDelegate {

    public RowCallback callback;
    /**
     * Last text and background colors applied by updateColors; while both still match,
     * updateColors does no repaint work.
     */
    public int cachedAccentColor;
    public int cachedBackgroundColor;
    /**
     * Holds the PageButtonView children in display order; onMeasure reads them from here, so it
     * must stay in step with buttonContainer.
     */
    public final ArrayList buttonViews = new ArrayList<>();
    public final DelayedRunnable updateRunnable = new DelayedRunnable(this, 8);
    public final int accountId;
    public final ThemeResourceProvider resourcesProvider;
    public final HorizontalScrollView scrollView;
    public final LinearLayout buttonContainer;
    public final ToggleIconButton moreButton;
    public final TextView addLabel;

    public ButtonRowView(int accountId, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.accountId = accountId;
        this.resourcesProvider = resourcesProvider;
        setInsets(AndroidUtilities.dp(16.0f), AndroidUtilities.dp(4.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(4.0f));
        this.scrollView = new HorizontalScrollView(context);
        this.scrollView.setHorizontalScrollBarEnabled(false);
        this.buttonContainer = new LinearLayout(context);
        this.buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its content width, so a wide row can grow past the scroll view and
        // be scrolled.
        this.scrollView.addView(this.buttonContainer, new FrameLayout.LayoutParams(-2, -1));
        addView(this.scrollView, LayoutParamsFactory.createFrame(-1, -1, 23));
        this.moreButton = new ToggleIconButton(R.drawable.msg_add, context, resourcesProvider);
        this.moreButton.gravity = 19;
        this.moreButton.updateColors();
        this.moreButton.setSelected(true);
        this.moreButton.setContentDescription(LocaleController.getString(2131754486, null));
        // The more button and the add label share one listener class, told apart by the index
        // passed in (0 and 1).
        this.moreButton.setOnClickListener(new PageClickListener(this, 0));
        addView(this.moreButton, LayoutParamsFactory.createFrame(38, 38, 21));
        this.addLabel = new TextView(context);
        this.addLabel.setText(LocaleController.getString(2131746013, null));
        this.addLabel.setTextSize(1, 14.0f);
        this.addLabel.setTypeface(AndroidUtilities.bold());
        this.addLabel.setGravity(17);
        this.addLabel.setCompoundDrawablePadding(AndroidUtilities.dp(7.0f));
        this.addLabel.setPadding(AndroidUtilities.dp(15.0f), 0, AndroidUtilities.dp(15.0f), 0);
        this.addLabel.setOnClickListener(new PageClickListener(this, 1));
        addView(this.addLabel, LayoutParamsFactory.createFrame(-2, 38, 17));
        TextView textView = this.addLabel;
        int color = Theme.getColor(Theme.textColorKey, resourcesProvider);
        // The fill is the background color blended with 10% of the text color, and the stroke is
        // 16% of the text color; updateColors recomputes the same pair when the theme changes.
        int blendColors = Theme.blendColors(Theme.getColor(Theme.backgroundColorKey, resourcesProvider), Theme.withAlpha(0.1f, color));
        ThemeHelper.applyTextColor(textView, Theme.textColorKey, resourcesProvider);
        textView.setBackground(Theme.createRoundRect(blendColors, Theme.withAlpha(0.16f, color), AndroidUtilities.dp(19.0f), AndroidUtilities.dp(19.0f)));
        // mutate gives this label its own drawable state, so tinting it does not recolor other
        // users of the same icon resource.
        Drawable mutate = getContext().getResources().getDrawable(R.drawable.msg_add).mutate();
        ThemeHelper.tintDrawable(this, mutate, Theme.textColorKey, resourcesProvider, PorterDuff.Mode.SRC_IN);
        this.addLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(mutate, null, null, null);
    }

    /**
     * Tests a point in screen coordinates against the view's on-screen bounds, edges included; a
     * view that is not VISIBLE never matches. For example, a view at x=100 with width 50 accepts x
     * from 100 to 150.
     */
    public static boolean isPointInside(View view, float f, float f2) {
        if (view.getVisibility() != 0) {
            return false;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i = iArr[0];
        if (f < ((float) i) || f > ((float) (view.getWidth() + i))) {
            return false;
        }
        i = iArr[1];
        if (f2 < ((float) i) || f2 > ((float) (view.getHeight() + i))) {
            return false;
        }
        return true;
    }

    @Override
    public final void addColorKeys(HashSet hashSet) {
        hashSet.add(Theme.backgroundColorKey);
    }

    /**
     * Clears both the container and buttonViews before refilling them, so the two lists never hold
     * stale or duplicate buttons.
     */
    public final void updateButtons() {
        LinearLayout linearLayout = this.buttonContainer;
        linearLayout.removeAllViews();
        ArrayList list = this.buttonViews;
        list.clear();
        PageItem currentAdapter = this.block;
        TL_iv.PageBlock pageBlock;
        TL_iv.pageBlockButtonRow row;
        // With no bound item, or a block of another type, row stays null and count becomes 0, so
        // only the add label is shown.
        if (currentAdapter != null && (pageBlock = currentAdapter.block) instanceof TL_iv.pageBlockButtonRow) {
            row = (TL_iv.pageBlockButtonRow) pageBlock;
        } else {
            row = null;
        }
        ArrayList<TL_keyboard.PageButton> buttons;
        int count;
        if (row != null && (buttons = row.buttons) != null) {
            count = buttons.size();
        } else {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            PageButtonView pageButtonView = new PageButtonView(this, getContext(), row.buttons.get(i), i);
            list.add(pageButtonView);
            // Each button after the first gets a 7dp left margin, the same gap onMeasure subtracts
            // between buttons.
            linearLayout.addView(pageButtonView, LayoutParamsFactory.createLinear(-2, -1, 16, i == 0 ? 0 : 7, 0, 0, 0));
        }
        boolean canAddMore = count < 8;
        // Visibility 0 is VISIBLE and 8 is GONE. With 0 buttons only the add label shows, with 3
        // the strip and the more button show, and with 8 only the strip shows.
        this.scrollView.setVisibility(count > 0 ? 0 : 8);
        this.addLabel.setVisibility(count == 0 ? 0 : 8);
        this.moreButton.setVisibility(count <= 0 || !canAddMore ? 8 : 0);
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        ArrayList list = this.buttonViews;
        int count = list.size();
        // leave room for the add button while more buttons can be added
        int rightMargin;
        // Reserves 45dp on the right exactly when updateButtons shows the more button, which is
        // 38dp wide.
        if (count > 0 && count < 8) {
            rightMargin = AndroidUtilities.dp(45.0f);
        } else {
            rightMargin = 0;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.scrollView.getLayoutParams();
        // Layout params are reassigned only when the margin changes, which avoids a new layout
        // request on every measure pass.
        if (layoutParams.rightMargin != rightMargin) {
            layoutParams.rightMargin = rightMargin;
            this.scrollView.setLayoutParams(layoutParams);
        }
        if (count > 0) {
            int available = Math.max(0, size - getPaddingLeft() - getPaddingRight() - rightMargin);
            int buttonCount = list.size();
            if (buttonCount != 0) {
                int spacing = AndroidUtilities.dp(7.0f);
                int lastIndex = buttonCount - 1;
                // Removes the gaps between buttons; three buttons have two 7dp gaps.
                int space = Math.max(0, available - spacing * lastIndex);
                int[] widths = new int[buttonCount];
                int totalWidth = 0;
                for (int i = 0; i < buttonCount; i++) {
                    PageButtonView pageButtonView = (PageButtonView) list.get(i);
                    // A button's natural width is its drawer's full width, never less than 34dp.
                    totalWidth += widths[i] = Math.max(AndroidUtilities.dp(34.0f), pageButtonView.buttonDrawer.getFullWidth());
                }
                if (totalWidth <= space) {
                    // buttons fit: share the free space equally, keeping wider buttons at their own width
                    boolean[] fixed = new boolean[buttonCount];
                    int flexible = buttonCount;
                    boolean changed = true;
                    // Any button wider than the equal share keeps its own width and leaves the
                    // pool, which lowers the share for the rest, so the loop repeats until nothing
                    // changes. For example, with space 300 and widths 200, 40, 40, the share is
                    // 100, so 200 is fixed. The share then becomes 100/2 = 50, and the final
                    // widths are 200, 50, 50.
                    while (changed && flexible > 0) {
                        int share = space / flexible;
                        changed = false;
                        for (int i = 0; i < buttonCount; i++) {
                            if (!fixed[i]) {
                                int width = widths[i];
                                if (width > share) {
                                    fixed[i] = true;
                                    space -= width;
                                    flexible--;
                                    changed = true;
                                }
                            }
                        }
                    }
                    if (flexible > 0) {
                        int share = space / flexible;
                        // Pixels left over from the integer division go one each to the first
                        // flexible buttons; space 101 over 2 buttons gives 51 and 50.
                        int remainder = space - flexible * share;
                        for (int i = 0; i < buttonCount; i++) {
                            if (!fixed[i]) {
                                widths[i] = (remainder > 0 ? 1 : 0) + share;
                                remainder--;
                            }
                        }
                    }
                } else {
                    // buttons overflow: shrink each towards its compact width in proportion to its slack
                    int shrinkable = 0;
                    for (int i = 0; i < buttonCount; i++) {
                        PageButtonView pageButtonView = (PageButtonView) list.get(i);
                        shrinkable += widths[i] - Math.max(AndroidUtilities.dp(34.0f), pageButtonView.buttonDrawer.getCompactWidth());
                    }
                    // When no slack is left above the compact widths, each button takes its
                    // compact width (at least 34dp) and the strip relies on scrolling.
                    if (shrinkable <= 0) {
                        for (int i = 0; i < buttonCount; i++) {
                            PageButtonView pageButtonView = (PageButtonView) list.get(i);
                            widths[i] = Math.max(AndroidUtilities.dp(34.0f), pageButtonView.buttonDrawer.getCompactWidth());
                        }
                    } else {
                        // The excess is capped at the total slack, so no button is cut below its
                        // compact width.
                        int excess = Math.min(totalWidth - space, shrinkable);
                        int removed = 0;
                        for (int i = 0; i < buttonCount; i++) {
                            PageButtonView pageButtonView = (PageButtonView) list.get(i);
                            int slack = widths[i] - Math.max(AndroidUtilities.dp(34.0f), pageButtonView.buttonDrawer.getCompactWidth());
                            int cut;
                            // The last button takes whatever the earlier ones did not remove,
                            // which absorbs rounding loss. For example, excess 30 with slacks 20,
                            // 20, 20 gives cuts 10, 10 and 30 - 20 = 10.
                            if (i == lastIndex) {
                                cut = excess - removed;
                            } else {
                                // The product is computed in long so excess times slack cannot
                                // overflow an int.
                                cut = (int) ((long) excess * slack / shrinkable);
                            }
                            int applied = Math.min(cut, slack);
                            widths[i] -= applied;
                            removed += applied;
                        }
                    }
                }
                for (int i = 0; i < buttonCount; i++) {
                    PageButtonView pageButtonView = (PageButtonView) list.get(i);
                    int width = widths[i];
                    ButtonDrawer buttonDrawer = pageButtonView.buttonDrawer;
                    // The final width goes to the drawer (still at least 34dp), and the params are
                    // rewritten only when they differ.
                    buttonDrawer.width = Math.max(AndroidUtilities.dp(34.0f), width);
                    LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) pageButtonView.getLayoutParams();
                    if (buttonParams != null && buttonParams.width != buttonDrawer.width) {
                        buttonParams.width = buttonDrawer.width;
                        pageButtonView.setLayoutParams(buttonParams);
                    }
                }
            }
        }
        int contentHeight;
        if (count > 0) {
            // Height comes from the first button's drawer plus 8dp. An empty row instead sizes for
            // the add label from the current font size plus 18dp.
            contentHeight = ((PageButtonView) list.get(0)).buttonDrawer.getHeight() + AndroidUtilities.dp(8.0f);
        } else {
            contentHeight = AndroidUtilities.dp(TextSettings.fontSize + 18) + AndroidUtilities.dp(8.0f);
        }
        int paddingTop = getPaddingTop() + contentHeight;
        int height = getPaddingBottom() + paddingTop;
        // Children are measured with exact specs of the computed size, and the view then reports
        // that same size.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(size, height);
    }

    @Override
    public final void updateColors() {
        this.moreButton.updateColors();
        int color = Theme.getColor(Theme.textColorKey, this.resourcesProvider);
        int color2 = Theme.getColor(Theme.backgroundColorKey, this.resourcesProvider);
        // Colors are compared with the cached values, so repeated theme passes with no change skip
        // the repaint and the repost below.
        if (color != this.cachedAccentColor || color2 != this.cachedBackgroundColor) {
            this.cachedAccentColor = color;
            this.cachedBackgroundColor = color2;
            View view = this.addLabel;
            Drawable background = view.getBackground();
            // The first call sets the label's fill and the second its stroke, using the same blend
            // the constructor used.
            Theme.setDrawableColor(background, Theme.blendColors(color2, Theme.withAlpha(0.1f, color)), false);
            Theme.setDrawableColor(background, Theme.withAlpha(0.16f, color), true);
            view.invalidate();
            // Removing any pending post first means rapid color changes run updateRunnable only
            // once, 100ms after the last change.
            removeCallbacks(this.updateRunnable);
            postDelayed(this.updateRunnable, 100L);
            try {
                // Only a TintableBackground is recolored; any other background is left alone, and
                // exceptions here are logged, not thrown.
                if (getBackground() instanceof TintableBackground) {
                    ((TintableBackground) getBackground()).setColor(Theme.getColor(Theme.backgroundColorKey, this.resourcesProvider));
                }
            } catch (Exception e) {
                FileLog.error(e);
            }
        }
    }
}
