/*
 * Lays out one checkable list row: a 52dp check area on the leading side, and beside it a vertical
 * stack of title, subtitle, status and detail text, with an optional bottom divider. The info
 * field holds the data behind the row. updateColors and the accessibility methods read info each
 * time they run, so the colors only follow a new info once updateColors is called again. For
 * accessibility the row is one spoken description, plus a toggle action that calls toggleTask on
 * listener.owner with the pinned state inverted.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Components.CheckBoxView;
import org.telegram.ui.Components.ScaledIconSpan;
import org.zenlygram.android.R;

import layouts.LayoutParamsFactory;
import app.folders.DialogEntry;

public final class CheckableRowView extends FrameLayout implements ThemeDelegate {
    public final ThemeResourceProvider theme;
    /**
     * When true, onDraw draws a one-pixel line along the bottom edge, inset 64dp on the leading
     * side so it starts under the text column.
     */
    public boolean showDivider;
    /**
     * Used only by the accessibility toggle action; while null that action does nothing and falls
     * through to the default handling.
     */
    public ParentHolder listener;
    /**
     * While null, the row gets no content description and no custom actions, and updateColors uses
     * the unpinned title color and the normal detail color.
     */
    public ContactItemData info;
    public final CheckBoxView checkBox;
    public final FrameLayout checkContainer;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView detailView;

    public CheckableRowView(Context context, ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;
        // FrameLayout skips onDraw by default, so without this the divider would never be drawn.
        setWillNotDraw(false);
        checkContainer = new FrameLayout(context);
        checkBox = new CheckBoxView(24, context, theme);
        checkBox.setDrawUnchecked(true);
        checkBox.setDrawBackgroundAsArc(10);
        checkBox.setColors(Theme.checkColor, Theme.checkColor, Theme.checkBorderColor);
        // The checkbox is hidden from accessibility because the row itself offers the toggle as a
        // custom action.
        checkBox.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        checkContainer.addView(checkBox, LayoutParamsFactory.frame(24, 24, Gravity.CENTER));
        checkContainer.setOnClickListener(new androidx.mediarouter.app.c_2(this, 23));
        // Full height and 52dp wide, with 6dp on each side, so the check area takes 6 + 52 + 6 =
        // 64dp; this matches the text column's 64dp leading margin and the divider inset.
        addView(checkContainer, LayoutParamsFactory.frameWithMargins(52, -1.0F, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 6.0F, 0.0F, 6.0F, 0.0F));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The text views are hidden as descendants so that screen readers hear only the combined
        // description built in onInitializeAccessibilityNodeInfo, not each line on its own.
        layout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        int frontGravity = LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT;
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        titleView.setGravity(frontGravity);
        titleView.setMaxLines(6);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(titleView, LayoutParamsFactory.linear(-1, -2));
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        subtitleView.setGravity(frontGravity);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        statusView = ViewLayoutUtils.addViewAndCreateTextView(layout, subtitleView, LayoutParamsFactory.linearWithMargins(0, 2, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        statusView.setGravity(frontGravity);
        detailView = ViewLayoutUtils.addViewAndCreateTextView(layout, statusView, LayoutParamsFactory.linearWithMargins(0, 2, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), context);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        detailView.setGravity(frontGravity);
        layout.addView(detailView, LayoutParamsFactory.linearWithMargins(0, 2, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The 64dp leading margin clears the check area; the trailing margin is 18dp and the top
        // and bottom margins are 11dp. Sides are swapped for right-to-left locales.
        addView(layout, LayoutParamsFactory.frameWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | frontGravity, LocaleController.isRTL ? 18 :  64, 11, LocaleController.isRTL ? 64 : 18, 11));
        setMinimumHeight(AndroidUtilities.dp(50));
        updateColors();
    }

    /**
     * Appends a placeholder 'i' and covers just that one character with a ScaledIconSpan drawn at
     * 70% scale; for a builder holding "Task", the span covers index 4 to 5. EXCLUSIVE_EXCLUSIVE
     * keeps text appended later outside the span.
     */
    public static void appendIcon(SpannableStringBuilder sb, int color) {
        int start = sb.length();
        sb.append('i');
        ScaledIconSpan span = new ScaledIconSpan(color, 0);
        span.scaleX = 0.7f;
        span.scaleY = 0.7f;
        sb.setSpan(span, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // The y of measuredHeight - 1 keeps the line on the view's last pixel row; in
            // left-to-right it runs from 64dp to the full width, and in right-to-left from 0 to
            // width minus 64dp.
            canvas.drawLine((LocaleController.isRTL ? 0 : AndroidUtilities.dp(64)), getMeasuredHeight() - 1, getMeasuredWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(64) : 0), getMeasuredHeight() - 1, Theme.getPaint("paintDivider", theme));
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (this.info != null) {
            DialogEntry contact = this.info.contact;
            // contact.subtitle must not be null, since the StringBuilder(String) constructor
            // throws on null.
            String title = contact.subtitle;
            boolean checked = contact.isPinned;

            final StringBuilder builder = new StringBuilder(title);
            // Each optional part is added, after a ", " separator, only when it is not null; the
            // checked or unchecked word is always added last.
            if (this.info.detail != null) {
                builder.append(", ");
                builder.append(LocaleController.formatString(null, null, 2131741640, this.info.detail));
            }
            if (this.info.date != null) {
                builder.append(", ");
                builder.append(LocaleController.formatString(null, null, 2131741635, this.info.date));
            }
            if (this.info.subtitle != null) {
                builder.append(", ");
                builder.append(this.info.subtitle);
            }
            if (this.info.header != null) {
                builder.append(", ");
                builder.append(this.info.header);
            }
            builder.append(", ");
            builder.append(LocaleController.getString(checked ? 2131741621 : 2131741620, null));

            info.setContentDescription(builder);

            // The click action's label depends on contact.isArchived.
            final String actionPinLabel = LocaleController.getString(contact.isArchived ? 2131741634 : 2131741624, null);
            info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, actionPinLabel));

            // The toggle action is offered only for selectable contacts, the same check
            // performAccessibilityAction makes before it acts.
            if (contact.selectable) {
                final String actionToggleLabel = LocaleController.getString(checked ? 2131741631 : 2131741632, null);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(R.id.acc_action_small_button, actionToggleLabel));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forcing EXACTLY at the offered size makes the row take the whole width it is given,
        // whatever mode the parent's width spec has; the height spec is passed through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (action == R.id.acc_action_small_button) {
            // Needs info, listener and a selectable contact; for a pinned contact it calls
            // toggleTask(key, false). In any other case the action goes to the default handling.
            if (info != null && listener != null && info.contact.selectable) {
                listener.owner.toggleTask(info.contact.key, !info.contact.isPinned);
                return true;
            }
        }
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public void updateColors() {
        // Pinned rows get the primary title color and other rows the secondary one; the detail
        // line turns to the urgent color when contact.status is 4.
        titleView.setTextColor(Theme.getColor((info != null && info.contact.isPinned) ? Theme.primaryText : Theme.secondaryText, theme));
        subtitleView.setTextColor(Theme.getColor(Theme.primaryText, theme));
        statusView.setTextColor(Theme.getColor(Theme.primaryText, theme));
        detailView.setTextColor(Theme.getColor(info != null && info.contact.status == 4 ? Theme.urgentText : Theme.primaryText, theme));
        checkContainer.setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.selectorColor, theme), 1, -1));
    }
}
