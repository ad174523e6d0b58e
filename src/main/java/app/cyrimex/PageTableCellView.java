/*
 * A table cell view holding one multi-line EditableText, which shows a pageTableCell with its
 * alignment and header styling. bindCell must run before updateLayout, since updateLayout reads
 * the cell field. bindCell stores the cell, sets gravity from its alignment flags, and loads the
 * cell's rich text through setTextSilently. Touches within the text's width but above or below it
 * are forwarded to the text with y clamped into its height.
 */
package app.cyrimex;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.messenger.e0_2;
import org.telegram.messenger.AppConfig;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import org.telegram.ui.Components.LayoutHelper;

public final class PageTableCellView extends FrameLayout {
    public final EditableText textView;
    /**
     * Null until bindCell runs, and updateLayout dereferences it.
     */
    public TL_iv.pageTableCell cell;

    public PageTableCellView(Context context, ThemeResourceProvider themeProvider) {
        super(context);
        textView = new EditableText(context, themeProvider);
        // Text is two units smaller than AppConfig.fontSize but never under 8: 16 gives 14, and 9 gives 8.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.max(8, AppConfig.fontSize - 2));
        textView.setAllowNewlines(true);
        setCompact(false);
        addView(textView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    /**
     * Compact mode shrinks the padding from 12, 8, 12 and 9 to 5 on every side, and the minimum
     * height from 36 to 18. Each value is converted through e0_2.L.
     */
    public void setCompact(boolean compact) {
        if (compact) {
            textView.setPadding(e0_2.L(5), e0_2.L(5), e0_2.L(5), e0_2.L(5));
            textView.setMinHeight(e0_2.L(18));
        } else {
            textView.setPadding(e0_2.L(12), e0_2.L(8), e0_2.L(12), e0_2.L(9));
            textView.setMinHeight(e0_2.L(36));
        }
    }

    public void bindCell(TL_iv.pageTableCell source) {
        cell = source;
        // The cell is stored before this call because updateLayout reads its alignment flags.
        updateLayout();
        CharSequence text = TableLayout.getCellRichText(source);
        // Header cells are auto bold when empty or when style bit 1 is set on the text.
        boolean bold = source.header && (text.length() == 0
                || (TextProcessor.getStyleFlags(0, text.length(), text) & 1) != 0);
        // Non-header cells are never auto bold, whatever their text styling.
        textView.setAutoBold(bold);
        textView.setTextSilently(org.telegram.messenger.a6_2.m(text,
                textView.getPaint().getFontMetricsInt(), false, null, 0));
        textView.refreshText();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean insideX;
        boolean insideY;
        // Hidden text and cancel events get normal dispatch.
        if (textView.getVisibility() != VISIBLE || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            return super.dispatchTouchEvent(event);
        }
        // Touches beside the text vertically are handed to it with y clamped into its bounds.
        insideX = event.getX() >= textView.getLeft() && event.getX() < textView.getRight();
        // insideY is true when y is above the text's top or at or below its bottom.
        insideY = event.getY() < textView.getTop() || event.getY() >= textView.getBottom();
        // Touches are redirected only once the text has a measured, nonzero height.
        if (insideX && insideY && textView.getHeight() > 0) {
            float localX = event.getX() - textView.getLeft();
            // Example: text 100 tall with its top at 20 and a touch at y 150 gives 130, clamped to
            // 99. A touch at y 5 gives -15, clamped to 0.
            float localY = Math.max(0, Math.min(event.getY() - textView.getTop(),
                    textView.getHeight() - 1));
            // A copy is moved so the caller's event keeps its coordinates, and the copy is
            // recycled after use.
            MotionEvent copy = MotionEvent.obtain(event);
            boolean handled;
            copy.setLocation(localX, localY);
            handled = textView.onTouchEvent(copy);
            copy.recycle();
            return handled;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setLocked(boolean locked) {
        textView.setLocked(locked);
    }

    public void updateLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // Right wins over center, and middle wins over bottom. With no flags set, the text sits at
        // top left.
        int horizontal = cell.align_right ? Gravity.RIGHT :
                cell.align_center ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT;
        params.gravity = cell.valign_middle ? horizontal | Gravity.CENTER_VERTICAL :
                cell.valign_bottom ? horizontal | Gravity.BOTTOM : horizontal | Gravity.TOP;
        textView.setLayoutParams(params);
        // Inside its own bounds the text always aligns to the top, with the cell's horizontal
        // alignment. Vertical placement comes only from the layout gravity set above.
        textView.setGravity(cell.align_right ? Gravity.TOP | Gravity.RIGHT :
                cell.align_center ? Gravity.TOP | Gravity.CENTER_HORIZONTAL :
                        Gravity.TOP | Gravity.LEFT);
        textView.setTypeface(null);
    }
}
