package app.tasks2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.h2_2;
import org.telegram.ui.cj0;
import org.telegram.ui.w4_2;
import org.zenlygram.android.R;

import app.dispatch3.FocusChangeListener;
import chips.ChipHost;
import layout.LayoutParamsFactory;

/**
 * Two unrelated layouts share these fields. The ReasonEditorView form is a horizontal chip with
 * icon, label and close button. The ChipHost form is a vertical stack of three w4_2 rows plus an
 * edit field.
 */
public final class ChipView extends LinearLayout {
    public final ViewGroup container;
    public final View icon;
    public final TextView label;
    public final View closeButton;
    /**
     * Holds a ReasonEditorView or a ChipHost depending on the constructor. updateColors casts it
     * to ReasonEditorView, so only chips from the first constructor can use it.
     */
    public final KeyEvent.Callback parent;
    public boolean selected;

    public ChipView(ReasonEditorView parentObj, Context ctx, int iconResId) {
        super(ctx);
        this.parent = parentObj;
        // 0 is horizontal orientation and 16 is center-vertical gravity.
        setOrientation(0);
        setGravity(16);
        this.container = new LinearLayout(ctx);
        ((LinearLayout) this.container).setOrientation(0);
        ((LinearLayout) this.container).setGravity(16);
        this.container.setPadding(AndroidUtilities.L(10.0f), 0, AndroidUtilities.L(10.0f), 0);
        this.icon = new ImageView(ctx);
        ((ImageView) this.icon).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((ImageView) this.icon).setImageResource(iconResId);
        this.container.addView(this.icon, LayoutParamsFactory.frame(18, 18, 16));
        this.label = new TextView(ctx);
        this.label.setTextSize(1, 13.0f);
        this.label.setSingleLine(true);
        this.label.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams labelParams = LayoutParamsFactory.frame(-2, -2, 16);
        labelParams.leftMargin = AndroidUtilities.L(6.0f);
        this.container.addView(this.label, labelParams);
        // Weight 1 gives the container the spare width, keeping the 32×32 close button at the end.
        addView(this.container, LayoutParamsFactory.weighted(-2, 32, 1.0f, 16));
        this.closeButton = new ImageView(ctx);
        ((ImageView) this.closeButton).setScaleType(ImageView.ScaleType.CENTER);
        ((ImageView) this.closeButton).setImageResource(R.drawable.msg_close);
        this.closeButton.setContentDescription(LocaleController.N0(2131752101, null));
        addView(this.closeButton, LayoutParamsFactory.frame(32, 32, 16));
    }

    /**
     * The close button is visible (0) only when selected, otherwise gone (8). Right padding
     * shrinks from 10dp to 2dp so the label sits next to it.
     */
    public void setLabelAndSelected(String text, boolean selected) {
        this.selected = selected;
        this.label.setText(text);
        this.closeButton.setVisibility(selected ? 0 : 8);
        this.container.setPadding(AndroidUtilities.L(10.0f), 0,
                selected ? AndroidUtilities.L(2.0f) : AndroidUtilities.L(10.0f), 0);
    }

    /**
     * Colors are re-read from the parent's resourceProvider on every call. The pressed color
     * overrides the unselected one.
     */
    public void updateColors(boolean pressed) {
        ImageView closeBtn = (ImageView) this.closeButton;
        int chipBgBase = Theme.w0(Theme.G6, ((ReasonEditorView) this.parent).resourceProvider);
        int labelColor = Theme.w0(Theme.q6, ((ReasonEditorView) this.parent).resourceProvider);
        if (pressed) {
            labelColor = Theme.w0(Theme.p7, ((ReasonEditorView) this.parent).resourceProvider);
        } else if (!this.selected) {
            labelColor = Theme.w0(Theme.y6, ((ReasonEditorView) this.parent).resourceProvider);
        }
        // Both backgrounds derive from the same base color, with factors 0.06 and 0.1.
        setBackground(Theme.d0(AndroidUtilities.L(16.0f), Theme.r1(0.06f, chipBgBase)));
        this.container.setBackground(Theme.h0(Theme.r1(0.1f, chipBgBase), 7, -1));
        this.label.setTextColor(labelColor);
        ((ImageView) this.icon).setColorFilter(new PorterDuffColorFilter(labelColor, PorterDuff.Mode.SRC_IN));
        closeBtn.setColorFilter(new PorterDuffColorFilter(Theme.w0(Theme.m6, ((ReasonEditorView) this.parent).resourceProvider), PorterDuff.Mode.SRC_IN));
        closeBtn.setBackground(Theme.h0(Theme.r1(0.1f, chipBgBase), 1, -1));
    }

    public ChipView(ChipHost chipHost, Context context) {
        super(context);
        this.parent = chipHost;
        setOrientation(1);
        setPadding(AndroidUtilities.L(14.0f), 0, AndroidUtilities.L(14.0f), 0);
        this.container = new w4_2(chipHost, context);
        ((w4_2) this.container).a(0);
        addView(this.container, LayoutParamsFactory.weightedWithMargins(-1, -2, 0.0f, 0, 0, 0, 0, 16));
        this.icon = new w4_2(chipHost, context);
        ((w4_2) this.icon).a(1);
        addView(this.icon, LayoutParamsFactory.weightedWithMargins(-1, -2, 0.0f, 0, 0, 0, 0, 16));
        this.closeButton = new w4_2(chipHost, context);
        ((w4_2) this.closeButton).a(2);
        addView(this.closeButton, LayoutParamsFactory.weightedWithMargins(-1, -2, 0.0f, 0, 0, 0, 0, 16));
        LinearLayout limitContainer = new LinearLayout(context);
        limitContainer.setOrientation(0);
        // 21 is right plus center-vertical gravity.
        limitContainer.setGravity(21);
        addView(limitContainer, LayoutParamsFactory.sized(64.0f, -1));
        TextView limitLabel = new TextView(context);
        limitLabel.setTextColor(-1711276033);
        limitLabel.setTextSize(1, 16.0f);
        limitLabel.setText(LocaleController.N0(2131747664, null).toUpperCase());
        limitLabel.setTypeface(AndroidUtilities.o());
        limitContainer.addView(limitLabel, LayoutParamsFactory.withMargins(0.0f, 0.0f, 8.0f, 0.0f, -2, -2));
        // In this form label is an editable field, not a plain TextView.
        this.label = new EditTextBoldCursor(context);
        ((EditTextBoldCursor) this.label).setTextSize(1, 16.0f);
        this.label.setBackground(Theme.d0(AndroidUtilities.L(10.0f), 436207615));
        this.label.setPadding(0, 0, 0, 0);
        ((EditTextBoldCursor) this.label).setTextColor(-1);
        this.label.setGravity(17);
        this.label.setSingleLine();
        // Action 6 is IME_ACTION_DONE, and the custom label is attached to that same action id.
        this.label.setImeOptions(6);
        this.label.setImeActionLabel(LocaleController.N0(2131751355, null), 6);
        this.label.setTypeface(AndroidUtilities.o());
        ((EditTextBoldCursor) this.label).addTextChangedListener(new cj0(this));
        this.label.setOnFocusChangeListener(new FocusChangeListener(this, 8));
        this.label.setOnEditorActionListener(new h2_2(5));
        limitContainer.addView(this.label, LayoutParamsFactory.linear(72, 36));
    }
}
