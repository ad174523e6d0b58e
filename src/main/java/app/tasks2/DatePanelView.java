/*
 * Builds a vertical date panel from top to bottom: a row with a calendar button and a clear
 * button, a clickable header holding a title and an arrow, and a CalendarView grid. The buttons
 * and the header each pass a CalendarClickListener a different kind number, so the click handling
 * lives in that class. setDelegate hands the same ItemDelegate to the grid. updateColors recolors
 * every child and asks the buttons and the grid to recolor themselves.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ButtonFactory;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.zenlygram.android.R;

import layouts.LayoutParamsFactory;

/**
 * Panel with calendar and clear buttons, an expandable header and a CalendarView grid.
 */
public final class DatePanelView extends LinearLayout implements ThemeDelegate {
    public final FrameLayout headerLayout;
    public final TextView titleView;
    public final ImageView arrowView;
    public final CalendarView grid;
    /**
     * Set through setDelegate, so that the panel and its grid always hold the same delegate.
     */
    public ItemDelegate delegate;

    public final PickerLayout clearButton;
    public final PickerLayout calendarButton;
    public final ThemeResourceProvider theme;

    /**
     * Read by TextAccessibilityDelegate to say whether the header is expanded; nothing in this
     * class writes it.
     */
    public boolean expanded;
    public boolean loaded;
    public boolean busy;

    public DatePanelView(Context context, ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;

        this.setOrientation(VERTICAL);
        // 12dp of padding on each side and 4dp at the bottom, none at the top.
        this.setPadding(
                AndroidUtilities.dp(12),
                0,
                AndroidUtilities.dp(12),
                AndroidUtilities.dp(4)
        );

        var actions = ButtonFactory.createRow(context, 0);
        // The icon constructor of PickerLayout keeps this panel, and its refreshColors reads
        // this.theme, so theme has to be assigned before the buttons are built and later
        // recolored.
        this.calendarButton = new PickerLayout(this, context, R.drawable.msg_calendar2);
        // Kind 0 is the calendar button, 1 the clear button and 2 the header.
        this.calendarButton.setOnClickListener(new CalendarClickListener(this, 0));
        this.clearButton = new PickerLayout(this, context, R.drawable.msg_clear);
        this.clearButton.setOnClickListener(new CalendarClickListener(this, 1));

        // Both buttons have weight 1, so they share the 40dp-high row equally.
        actions.addView(this.calendarButton, LayoutParamsFactory.weightedLinear(1.0F, 0, 40, 0, 4, 0));
        actions.addView(this.clearButton, LayoutParamsFactory.weightedLinear(1.0F, 0, 40, 4, 0, 0));
        this.addView(actions, LayoutParamsFactory.linearWithMargins(0.0F, 2.0F, 0.0F, 6.0F, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.headerLayout = new FrameLayout(context);

        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.titleView.setTypeface(AndroidUtilities.getMediumTypeface());
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title keeps 8dp on its leading side and 36dp on the arrow side, which is room for
        // the 24dp arrow and its 6dp margins (6 + 24 + 6 = 36).
        this.headerLayout.addView(
                this.titleView,
                LayoutParamsFactory.frameWithMargins(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_VERTICAL | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT),
                        LocaleController.isRTL ? 36f : 8f,
                        0,
                        LocaleController.isRTL ? 8f : 36f,
                        0
                )
        );

        this.arrowView = new ImageView(context);
        this.arrowView.setScaleType(ImageView.ScaleType.CENTER);
        this.arrowView.setImageResource(R.drawable.arrow_more);
        // The arrow is placed on the edge opposite the title's gravity: right in left-to-right
        // locales, left in right-to-left ones.
        this.headerLayout.addView(
                this.arrowView,
                LayoutParamsFactory.frameWithMargins(
                        24,
                        24f,
                        Gravity.CENTER_VERTICAL | (!LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT),
                        6f,
                        0f,
                        6f,
                        0f
                )
        );

        this.headerLayout.setOnClickListener(new CalendarClickListener(this, 2));
        // Makes the header read out its title followed by its expanded or collapsed state.
        this.headerLayout.setAccessibilityDelegate(new TextAccessibilityDelegate(this));

        this.addView(this.headerLayout, LayoutParamsFactory.linear(LayoutParams.MATCH_PARENT, 40));

        this.grid = new CalendarView(context, theme);
        this.addView(this.grid, LayoutParamsFactory.linearWithMargins(0, 4, 0, 4, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Called last because it touches every child view, so all of them must exist by this
        // point.
        this.updateColors();
    }

    public CalendarView getGrid() {
        return this.grid;
    }

    public void setDelegate(ItemDelegate delegate) {
        this.delegate = delegate;
        this.grid.setDelegate(delegate);
    }

    @Override
    public void updateColors() {
        var textColor = Theme.getColor(Theme.secondaryText, this.theme);
        this.titleView.setTextColor(textColor);

        var icon = Theme.getColor(Theme.iconColor, this.theme);
        var iconFilter = new PorterDuffColorFilter(icon, PorterDuff.Mode.SRC_IN);
        this.arrowView.setColorFilter(iconFilter);
        // The header's pressed highlight is the secondary text color blended at 8%, with rounded
        // corners.
        var color = Theme.blendColor(0.08F, textColor);
        this.headerLayout.setBackground(Theme.createSelectorDrawable(color, 7, -1));

        var accent = Theme.getColor(Theme.accentColor, this.theme);
        // The grid sits on a rounded, accent-colored shape with a 12dp radius and then refreshes
        // its own colors.
        var accentShape = Theme.createRoundRect(AndroidUtilities.dp(12), accent);
        this.grid.setBackground(accentShape);
        this.grid.updateColors();

        // The buttons pick their colors from their own selected flag.
        this.calendarButton.refreshColors();
        this.clearButton.refreshColors();
    }
}
