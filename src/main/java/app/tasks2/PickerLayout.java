/*
 * A LinearLayout used in three ways, fixed by which constructor ran. Mode 0 is a rounded
 * date-panel button made of an icon, a label and a check mark. Mode 1 wraps four NumberPickers.
 * Mode 2 wraps a NumberPicker, a LabelView and a WheelPicker, and draws a ':' separator. The
 * untyped fields hold different objects in each mode, and selected means "show as chosen" in mode
 * 0 but is a guard against layout requests during measuring in modes 1 and 2.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.ColorSource;
import org.telegram.ui.Components.NumberPicker;
import org.zenlygram.android.R;

import layouts.LayoutParamsFactory;
import pickers.LabelView;
import pickers.WheelPicker;

public final class PickerLayout extends LinearLayout {
    /**
     * The owning DatePanelView in mode 0, a NumberPicker in mode 1 and a WheelPicker in mode 2.
     */
    public final LinearLayout fourthView;
    public final View thirdView;
    public final View secondView;
    /**
     * An ImageView icon in mode 0, a NumberPicker in mode 1 and the separator TextPaint in mode 2;
     * each cast must match the mode.
     */
    public final Object content;
    public boolean selected;

    // 0: icon button of a date panel, 1: four number pickers, 2: pickers with a ':' separator
    public final int mode;

    public PickerLayout(DatePanelView viewLayoutAnchorContainer, Context context, int iconRes) {
        super(context);
        this.mode = 0;

        this.fourthView = viewLayoutAnchorContainer;
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        this.setPadding(AndroidUtilities.dp(10.0F), 0, AndroidUtilities.dp(10.0F), 0);
        this.content = new ImageView(context);
        ((ImageView) this.content).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((ImageView) this.content).setImageResource(iconRes);
        // The 18dp icon keeps a 6dp gap before the label, and the check mark below keeps a 4dp gap
        // after it.
        this.addView((View) this.content, LayoutParamsFactory.linearWithGravityMargins(18, 18, 16, 0, 0, 6, 0));
        this.thirdView = new TextView(context);
        ((TextView) this.thirdView).setTextSize(1, 14.0F);
        ((TextView) this.thirdView).setTypeface(AndroidUtilities.getMediumTypeface());
        ((TextView) this.thirdView).setSingleLine(true);
        ((TextView) this.thirdView).setEllipsize(TextUtils.TruncateAt.END);
        this.addView(this.thirdView, LayoutParamsFactory.linearWithGravity(-2, -2, Gravity.CENTER_VERTICAL));
        this.secondView = new ImageView(context);
        ((ImageView) this.secondView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((ImageView) this.secondView).setImageResource(R.drawable.msg_check_s);
        this.addView(this.secondView, LayoutParamsFactory.linearWithGravityMargins(18, 18, 16, 4, 0, 0, 0));
    }

    /**
     * For mode 0 only, since it casts fourthView to DatePanelView. When selected, the label and
     * icon use the accent text color on an accent fill; otherwise they use the secondary text
     * color on a fill of that color blended at 6%. The check mark is always accent-tinted, and the
     * background is a 20dp rounded shape.
     */
    public void refreshColors() {
        DatePanelView f = (DatePanelView) this.fourthView;
        int colorText;
        colorText = Theme.getColor(Theme.secondaryText, f.theme);
        int colorIcon = Theme.getColor(Theme.accentText, f.theme);
        ((TextView) this.thirdView).setTextColor(this.selected ? colorIcon : colorText);
        ((ImageView) this.content).setColorFilter(new PorterDuffColorFilter(this.selected ? colorIcon : colorText, PorterDuff.Mode.SRC_IN));
        ((ImageView) this.secondView).setColorFilter(new PorterDuffColorFilter(colorIcon, PorterDuff.Mode.SRC_IN));
        this.setBackground(Theme.createRoundRect(AndroidUtilities.dp(20.0F), this.selected ? Theme.getColor(Theme.accentColor, f.theme) : Theme.blendColor(0.06f, colorText)));
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (this.mode) {
            case 2:
                super.onDraw(canvas);
                // The ':' is drawn with the TextPaint kept in content, 12dp left of the label's
                // right edge, with its baseline 11dp above the vertical middle; this relies on
                // setWillNotDraw(false) from the mode 2 constructor.
                canvas.drawText(":", ((LabelView) this.thirdView).getRight() - AndroidUtilities.dp(12.0F), (float) this.getHeight() / 2.0F - (float) AndroidUtilities.dp(11.0F), (TextPaint) this.content);
                return;

            default:
                super.onDraw(canvas);
                return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five visible rows, or three when the display is wider than it is tall; each picker is
        // then 42dp per row, so 210dp upright or 126dp sideways.
        int i = 5;
        switch (this.mode) {
            case 2:
                // requestLayout is suppressed while the pickers are resized
                this.selected = true;
                Point p = AndroidUtilities.displaySize;
                if (p.x > p.y) {
                    i = 3;
                }
                ((NumberPicker) this.secondView).setItemCount(i);
                ((LabelView) this.thirdView).setItemCount(i);
                ((WheelPicker) this.fourthView).setItemCount(i);
                this.secondView.getLayoutParams().height = AndroidUtilities.dp(42.0F) * i;
                this.thirdView.getLayoutParams().height = AndroidUtilities.dp(42.0F) * i;
                this.fourthView.getLayoutParams().height = AndroidUtilities.dp(42.0F) * i;
                // Cleared before measuring goes on, so layout requests made later are passed on
                // again.
                this.selected = false;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            // The same sizing as mode 2, applied to all four NumberPickers.
            case 1:
                this.selected = true;
                Point point = AndroidUtilities.displaySize;
                if (point.x > point.y) {
                    i = 3;
                }
                ((NumberPicker) this.content).setItemCount(i);
                ((NumberPicker) this.secondView).setItemCount(i);
                ((NumberPicker) this.thirdView).setItemCount(i);
                ((NumberPicker) this.fourthView).setItemCount(i);
                ((NumberPicker) this.content).getLayoutParams().height = AndroidUtilities.dp(42.0F) * i;
                this.secondView.getLayoutParams().height = AndroidUtilities.dp(42.0F) * i;
                this.thirdView.getLayoutParams().height = AndroidUtilities.dp(42.0F) * i;
                this.fourthView.getLayoutParams().height = AndroidUtilities.dp(42.0F) * i;
                this.selected = false;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void requestLayout() {
        switch (this.mode) {
            case 1:
                if (!this.selected) super.requestLayout();
                return;
            case 2:
                if (!this.selected) super.requestLayout();
                return;
        }
        super.requestLayout();
    }

    public PickerLayout(Context context, ColorSource colorSource, NumberPicker pickerView, LabelView labelView, WheelPicker wheelPicker) {
        super(context);
        this.mode = 2;
        this.secondView = pickerView;
        this.thirdView = labelView;
        this.fourthView = wheelPicker;
        this.selected = false;
        // The flag 1 is Paint.ANTI_ALIAS_FLAG; the text color is read once from colorSource here.
        this.content = new TextPaint(1);
        this.setWillNotDraw(false);
        ((Paint) this.content).setTextSize(AndroidUtilities.dp(20.0F));
        ((Paint) this.content).setTypeface(AndroidUtilities.getMediumTypeface());
        ((Paint) this.content).setColor(colorSource.color);
    }

    public PickerLayout(Context context, NumberPicker pickerView, NumberPicker pickerView1, NumberPicker pickerView2, NumberPicker pickerView3) {
        super(context);
        this.mode = 1;
        this.content = pickerView;
        this.secondView = pickerView1;
        this.thirdView = pickerView2;
        this.fourthView = pickerView3;
        this.selected = false;
    }
}
