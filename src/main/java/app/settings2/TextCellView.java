/*
 * Horizontal row view holding an icon, a title with a subtitle below it, a value text and a
 * switch, mirrored when LocaleController.a0_3 is set. The constructor builds every child once, so
 * binding only changes text, visibility, alpha and the state fields. TextCellFactory.b writes
 * boundId, hasIcon, hasSwitch, showBadge, disabled, showDivider and title, then calls updateColors
 * and requestLayout. onDraw, the accessibility info and updateColors read those fields back, so
 * they show the last bound item.
 */
package app.settings2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import app.layout.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.Switch;
import org.telegram.ui.Components.n90;

public final class TextCellView extends LinearLayout implements b6_2 {

    public final ThemeResourceProvider resourcesProvider;
    public final FrameLayout iconContainer;
    public final n90 iconBackground;
    public final ImageView iconView;
    public final LinearLayout textLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final Switch switchView;
    public boolean showBadge, disabled, showDivider;
    /**
     * Starts at Integer.MIN_VALUE so the first bind never counts as a rebind of the same id,
     * unless that id is Integer.MIN_VALUE itself.
     */
    public int boundId = Integer.MIN_VALUE;
    public CharSequence title;
    public boolean hasIcon, hasSwitch;

    public TextCellView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;

        setOrientation(LinearLayout.HORIZONTAL);
        setWillNotDraw(false);

        iconContainer = new FrameLayout(context);
        iconBackground = new n90(1);
        iconContainer.setBackground(iconBackground);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // SRC_IN keeps each icon pixel's alpha but replaces its color with the single filter color
        // -1, so any drawable resource shows in one flat color.
        iconView.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
        iconContainer.addView(iconView, LayoutParamsFactory.e(24, 24, Gravity.CENTER));

        // Title and subtitle align left normally and right when LocaleController.a0_3 is true;
        // valueView below takes the opposite gravity.
        int gravity = !LocaleController.a0_3 ? Gravity.LEFT : Gravity.RIGHT;

        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // Equal top and bottom padding around the text column; the row height also has a minimum
        // that binding sets.
        textLayout.setPadding(0, AndroidUtilities.L(9), 0, AndroidUtilities.L(9));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setGravity(gravity);
        textLayout.addView(titleView, LayoutParamsFactory.o(-1, -2));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleView.setLineSpacing(AndroidUtilities.L(1), 1);
        subtitleView.setGravity(gravity);
        // adds the subtitle to the text column and creates the value view
        valueView = c_2.g(textLayout, subtitleView, LayoutParamsFactory.k(0, 4, 0, 0, LinearLayout.LayoutParams.MATCH_PARENT, -2), context);

        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        valueView.setSingleLine(true);
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        // Single line, cut with an ellipsis at the end and capped at AndroidUtilities.L(160) wide,
        // so a long value cannot crowd out the title.
        valueView.setMaxWidth(AndroidUtilities.L(160));
        valueView.setGravity(!LocaleController.a0_3 ? Gravity.RIGHT : Gravity.LEFT);

        switchView = new Switch(context, resourcesProvider);
        switchView.d(Theme.M6, Theme.N6, Theme.d6, Theme.d6);
        switchView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The four children are added in reverse order and with mirrored margins when a0_3 is set,
        // so the icon and the switch are at opposite edges either way.
        if (LocaleController.a0_3) {
            addView(switchView, LayoutParamsFactory.t(37, 20, Gravity.CENTER_VERTICAL, 22, 0, 0, 0));
            addView(valueView, LayoutParamsFactory.t(-2, -2, Gravity.CENTER_VERTICAL, 20, 0, 0, 0));
            addView(textLayout, LayoutParamsFactory.q(0, -2, 1, Gravity.CENTER_VERTICAL, 20, 0, 18, 0));
            addView(iconContainer, LayoutParamsFactory.t(28, 28, Gravity.CENTER_VERTICAL, 0, 0, 18, 0));
        } else {
            addView(iconContainer, LayoutParamsFactory.t(28, 28, Gravity.CENTER_VERTICAL, 18, 0, 0, 0));
            addView(textLayout, LayoutParamsFactory.q(0, -2, 1, Gravity.CENTER_VERTICAL, 18, 0, 20, 0));
            addView(valueView, LayoutParamsFactory.t(-2, -2, Gravity.CENTER_VERTICAL, 0, 0, 20, 0));
            addView(switchView, LayoutParamsFactory.t(37, 20, Gravity.CENTER_VERTICAL, 0, 0, 22, 0));
        }
        // Runs once while hasIcon is still false; the factory calls it again after each bind, once
        // hasIcon is known.
        updateColors();
    }

    @Override
    public void addColorKeys(HashSet set) {
        set.add(Theme.G6);
        set.add(Theme.y6);
        set.add(Theme.n6);
        set.add(Theme.M6);
        set.add(Theme.N6);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing more is drawn unless the bound flags set bit 8.
        if (!showDivider) return;
        Canvas canvas2;
        ThemeResourceProvider provider = resourcesProvider;
        // Uses a divider paint from the resources provider when there is one, else Theme.k0; if
        // both are null no line is drawn.
        Paint paint = provider != null ? provider.d("paintDivider") : null;
        if (paint == null) {
            paint = Theme.k0;
        }
        canvas2 = canvas;
        Paint paint2 = paint;
        if (paint2 == null) return;
        // 64 is the icon's start margin 18 plus its width 28 plus the text column's start margin
        // 18, so with an icon the line starts where the text starts; without one it uses the 18
        // edge margin.
        int inset = AndroidUtilities.L(hasIcon ? 64 : 18);

        // The line runs along the last pixel row, from the inset to the full width normally, and
        // from 0 to the width minus the inset when a0_3 is set.
        canvas2.drawLine(
                LocaleController.a0_3 ? 0.0f : (float) inset,
                (float) (getMeasuredHeight() - 1),
                getMeasuredWidth() - (LocaleController.a0_3 ? inset : 0),
                (float) (getMeasuredHeight() - 1),
                paint2
        );
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // The description is the unbadged title, then ", " and the badge label string when badged,
        // then the subtitle and value, each on its own line and only if visible.
        StringBuilder sb = new StringBuilder();
        CharSequence charSequence = title;
        if (charSequence != null) {
            sb.append(charSequence);
        }
        if (showBadge) {
            sb.append(", ").append(LocaleController.N0(2131742264, null));
        }
        if (subtitleView.getVisibility() == View.VISIBLE) {
            sb.append('\n').append(subtitleView.getText());
        }
        if (valueView.getVisibility() == View.VISIBLE) {
            sb.append('\n').append(valueView.getText());
        }
        accessibilityNodeInfo.setContentDescription(sb);
        // A row with a switch reports itself as a checkable Switch, with its checked state read
        // from switchView.
        if (hasSwitch) {
            accessibilityNodeInfo.setClassName("android.widget.Switch");
            accessibilityNodeInfo.setCheckable(true);
            accessibilityNodeInfo.setChecked(switchView.isChecked());
        }
        // A dimmed row (flag 4) is reported as not enabled, though only its alpha changed and
        // clicks are not blocked here.
        accessibilityNodeInfo.setEnabled(!disabled);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to exactly the parent's width, and height is measured unspecified
        // (1073741824 is MeasureSpec.EXACTLY, 0 is UNSPECIFIED), so the row grows to fit its
        // content but never below the minimum height set during binding.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), 1073741824), MeasureSpec.makeMeasureSpec(0, 0));
    }

    @Override
    public void updateColors() {
        titleView.setTextColor(Theme.w0(Theme.G6, resourcesProvider));
        subtitleView.setTextColor(Theme.w0(Theme.y6, resourcesProvider));
        valueView.setTextColor(Theme.w0(Theme.n6, resourcesProvider));

        // The value written here is false whenever there is no icon, whatever the theme, so it is
        // only correct after binding has set hasIcon.
        iconBackground.b = hasIcon && (resourcesProvider != null ? resourcesProvider.a() : Theme.I.q());
        iconContainer.invalidate();

        Switch sw = switchView;
        sw.K = 0;
        sw.invalidate();
        invalidate();
    }
}
