/*
 * Draws an editor row for a details block's title. The row has a 53dp action button at the left, a
 * single-line editable field beside it, an arrow drawable and a one-pixel divider at the bottom.
 * When a selection host is attached, the page's text selection helper paints its highlight behind
 * the field's text. collectTextLayouts reports the field's layout at the same offset, so hit tests
 * and drawing agree. Colours come from the theme provider and are read again by updateColors.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppConfig;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.TextSelectable;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.AnimatedArrowDrawable;

import app.animation.listeners.ActionButton;
import app.editor.ActionDelegate;
import app.layout.LayoutParamsFactory;
import app.tasks3.RowClickListener;
import callbacks.DrawableCallback;

public final class PageTextRow extends FrameLayout implements ThemeDelegate, TextSelectable {

    public final ThemeResourceProvider theme;
    public final ActionButton actionButton;
    /**
     * Paints the bottom divider; its colour is set in updateColors.
     */
    public final Paint linePaint = new Paint();
    public final EditableText editText;
    public final AnimatedArrowDrawable arrow;
    public PageItem row;
    /**
     * Gives access to the page's text selection helper; with it null, no highlight is drawn.
     */
    public BlockRemover selectionHost;
    public boolean isLocked;

    public PageTextRow(Context context, ThemeResourceProvider theme) {
        super(context);

        this.theme = theme;

        setClipToPadding(false);
        setWillNotDraw(false);

        arrow = new AnimatedArrowDrawable(Theme.getColor(Theme.key_detailsArrow, theme));
        // The callback makes the arrow's invalidations redraw this row.
        arrow.setCallback(new DrawableCallback(this, 5));

        actionButton = new ActionButton(9, context, this);
        actionButton.setOnClickListener(new RowClickListener(this, 18));

        // The button is 53dp wide, the same as the field's left margin below, so the field starts
        // where the button ends.
        addView(actionButton, LayoutParamsFactory.createFrame(53, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.LEFT | Gravity.TOP));

        editText = new EditableText(context, theme);
        // Newlines are not allowed, so the title stays on a single line.
        editText.setAllowNewlines(false);

        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppConfig.fontSize);
        editText.setHint(LocaleController.getString(2131754018, null));
        editText.setPadding(0, AndroidUtilities.dp(14.0f), 0, AndroidUtilities.dp(12.66f));
        editText.setListener(new EditorWatcher(this));
        editText.setDelegate(new ActionDelegate(this, 19));

        addView(editText, LayoutParamsFactory.createFrameMargins(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.TOP, 53, 0, 16, 0));

        // Colours are applied once here; later theme changes go through updateColors again.
        updateColors();
    }

    public EditableText getEditText() {
        return editText;
    }

    public PageItem getRow() {
        return row;
    }

    @Override
    public final void addColorKeys(HashSet colorKeys) {
        // These are the colour keys that updateColors reads, besides those of the field itself.
        colorKeys.add(Theme.key_detailsArrow);
        colorKeys.add(Theme.key_divider);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {

        BlockRemover remover = selectionHost;
        TextSelectionHelper selectionHelper =
                remover != null ? remover.page.getTextSelectionHelper() :
                        null;

        // With no helper, or before the field has a layout, only the children are drawn.
        if (selectionHelper != null) {
            EditableText editor = editText;
            Layout layout = editor.getLayout();
            if (layout != null) {
                // The canvas is moved to the field's text origin, left plus paddingLeft and top
                // plus paddingTop. collectTextLayouts must report the same offsets, or the
                // highlight drifts from the text.
                canvas.save();
                int x = editor.getLeft() + editor.getPaddingLeft();
                int y = editor.getTop() + editor.getPaddingTop();
                canvas.translate(x, y);
                selectionHelper.draw(canvas, this, 0);
                canvas.restore();
            }
        }

        // Children are drawn after the highlight, so the text paints over it.
        super.dispatchDraw(canvas);
    }

    @Override
    public final void collectTextLayouts(ArrayList outRects) {

        EditableText editor = editText;
        Layout layout = editor.getLayout();
        // Before the field is laid out there is nothing to report, so the list is left as it was.
        if (layout == null) return;

        int x = editor.getLeft() + editor.getPaddingLeft();
        int y = editor.getTop() + editor.getPaddingTop();

        outRects.add(new PageDetailsTitleInfo(this, layout, x, y));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        PageItem row = this.row;
        if (row != null) {
            TL_iv.PageBlock block = row.block;
            // an opened details block draws no bottom divider
            if (block instanceof TL_iv.pageBlockDetails) {
                // An open details block draws no divider.
                if (((TL_iv.pageBlockDetails)block).open)
                  return;
            }
        }
        final int y = getMeasuredHeight();
        // The divider is a one-pixel strip along the bottom edge, across the full width.
        canvas.drawRect(0, y - 1f, getMeasuredWidth(), y, linePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always forced to an exact value; height keeps the parent's spec, so the field's
        // wrap-content height decides it.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setLocked(boolean isLocked) {
        // Only the field is locked here; isLocked is not changed by this method.
        editText.setLocked(isLocked);
    }

    @Override
    public final void updateColors() {
        editText.updateColors();
        // invalidateSelf makes the arrow redraw with its new colour through the callback set in
        // the constructor.
        arrow.paint.setColor(Theme.getColor(Theme.key_detailsArrow, theme));
        arrow.invalidateSelf();

        final int paintColor = Theme.getColor(Theme.key_divider, theme);
        linePaint.setColor(paintColor);
    }
}
