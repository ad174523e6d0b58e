/*
 * Binds one caption text field to the caption of the page block the host currently exposes. The
 * constructor builds and styles the field and then colors it through applyTheme. updateText copies
 * the block's caption into the field and saveText writes the field back; both first call
 * ensureCaption, so the caption, its text and its credit exist. measureHeight must run before
 * layoutView, because layoutView sizes the field from its measured height. draw, collectTextLayout
 * and hitTest work in the field's content coordinates (left plus left padding, top plus top
 * padding) and do nothing while the field has no Layout.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.text.InputType;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

import components.ComponentFactory;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppConfig;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.TextBlockCell;

public final class CaptionEditor {

    public boolean textChanged;
    public final ThemeResourceProvider resourcesProvider;
    public final FragmentHost fragmentHost;
    public final EditableText editText;

    public CaptionEditor(
            Context ctx, ThemeResourceProvider resourcesProvider, FragmentHost fragmentHost
    ) {
        this.resourcesProvider = resourcesProvider;
        this.fragmentHost = fragmentHost;

        this.editText = new EditableText(ctx, resourcesProvider);
        editText.setPadding(
                AndroidUtilities.dp(2), AndroidUtilities.dp(4), AndroidUtilities.dp(2), AndroidUtilities.dp(2)
        );
        // Newlines are turned off while the input type below keeps the multi-line flag, which lets
        // a long caption wrap onto several lines.
        editText.setAllowNewlines(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // The caption is two units smaller than the configured font size but never below 8dp:
        // fontSize 16 gives 14, and fontSize 9 gives 8.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.max(8, AppConfig.fontSize - 2));
        editText.setHint(LocaleController.getString(2131754454, null));
        editText.setListener(new KeySet(this, fragmentHost, false, 12));
        editText.setDelegate(new ComponentFactory(5, this, fragmentHost));

        // Colors are applied once here; applyTheme is public, so it can be called again later.
        applyTheme();
    }

    /**
     * Fills in a missing caption object and a missing text or credit with empty rich text, so
     * callers can read block.caption.text without null checks. A null block is ignored, and
     * existing values are never replaced.
     */
    public static void ensureCaption(TL_iv.PageBlock block) {
        if (block == null) {
            return;
        }

        if (block.caption == null) {
            block.caption = new TL_iv.PageCaption();
        }

        if (block.caption.text == null) {
            block.caption.text = new TL_iv.textEmpty();
        }

        if (block.caption.credit == null) {
            block.caption.credit = new TL_iv.textEmpty();
        }
    }

    // === Theme ===
    public final void applyTheme() {
        EditableText editor = editText;
        editor.updateColors();
        int blockTextColor = Theme.key_blockText;
        Theme.getColor(blockTextColor, resourcesProvider);
        // The background uses the block text color at 50% alpha, and the tint below reuses the
        // same color at 35% alpha.
        ThemeHelper.applyBackground(editor, ThemeHelper.withAlpha(0.5f, blockTextColor), resourcesProvider);
        ThemeDescription highlightedColor = ThemeHelper.withAlpha(0.35f, blockTextColor);
        ThemeHelper.applyTint(
                editor,
                1,
                highlightedColor.color,
                -1,
                2,
                highlightedColor.alpha,
                resourcesProvider
        );
    }

    // === Text ===

    public final void updateText() {
        // With no current item, or an item without a block, the field is left as it is.
        PageItem item = fragmentHost.getCurrentItem();
        if (item == null || item.block == null) {
            return;
        }

        ensureCaption(item.block);

        TL_iv.RichText captionRichText = item.block.caption.text;
        String captionPlain = TextProcessor.toPlainText(captionRichText);

        // The field is rewritten only when its plain text differs from the caption's plain text,
        // so repeated calls with an unchanged caption keep the cursor where it is. After a real
        // change, the cursor moves to the end.
        EditableText edit = editText;

        // avoid resets
        if (!String.valueOf(edit.getText()).equals(captionPlain)) {
            edit.setTextSilently(
                    TextProcessor.toCharSequence(captionRichText, null, true)
            );
            edit.moveCursorToEnd();
        }
    }

    /**
     * Draws the host's text selection cell over the field, translated to the field's content
     * origin; save and restore keep that translation from affecting later drawing. Nothing is
     * drawn when there is no selection cell or the field has no Layout yet.
     */
    public final void draw(Canvas canvas) {
        FragmentHost host = fragmentHost;
        TextBlockCell CaptionBlockCell = host.getTextSelection();
        EditableText ET = this.editText;
        if (CaptionBlockCell == null || ET.getLayout() == null) {
            return;
        }

        canvas.save();
        canvas.translate(
                ET.getLeft() + ET.getPaddingLeft(), ET.getTop() + ET.getPaddingTop()
        );
        CaptionBlockCell.draw(canvas, host.getSelectable(), 0);
        canvas.restore();
    }

    // === Layout & Measure ===

    public final void collectTextLayout(ArrayList layouts) {
        // Adds the field's Layout with its content origin. For example, a field at left 32 with
        // left padding 2 and top 100 with top padding 4 is added at (34, 104). A field without a
        // Layout adds nothing.
        Layout layout = editText.getLayout();
        if (layout == null) {
            return;
        }
        int left = editText.getLeft();
        int px = left + editText.getPaddingLeft();
        int top = editText.getTop();
        int py = top + editText.getPaddingTop();
        layouts.add(new LayoutCell(layout, px, py, 0));
    }

    /**
     * Shifts (x, y) into content coordinates and returns true only when y lies inside the layout
     * height and x lies between the left and right edges of the line at that height. Blank space
     * past the end of a short line is therefore a miss.
     */
    public final boolean hitTest(int x, int y) {
        EditableText ET = editText;
        Layout layout = ET.getLayout();
        if (layout == null) {
            return false;
        }
        int left = ET.getLeft();
        x -= left + ET.getPaddingLeft();
        int top = ET.getTop();
        y -= top + ET.getPaddingTop();
        if (y < 0 || y >= layout.getHeight()) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        return line >= 0 && line < layout.getLineCount() && x >= layout.getLineLeft(line) && x <= layout.getLineRight(line);
    }

    /**
     * Insets the field 16dp from l and 16dp from r minus p. end is clamped to start, so a narrow
     * space gives zero width instead of a negative one: at density 1, l 0, p 0 and r 20 give start
     * 16 and end 16. The height is the last measured height.
     */
    public final void layoutView(int l, int p, int r, int y0) {
        int px = AndroidUtilities.dp(16);
        int rightPx = AndroidUtilities.dp(16);
        int start = l + px;
        int end = Math.max(start, r - p - rightPx);
        editText.layout(start, y0, end, y0 + editText.getMeasuredHeight());
    }

    /**
     * Measures at an exact width of w minus left, minus padding, minus 16dp on each side (never
     * below 0), with unbounded height. For example, at density 1, w 400, left 0 and padding 8 give
     * a width of 360.
     */
    public final int measureHeight(int left, int padding, int w) {
        // view > horizontal paddings
        int viewWidth = w - left - padding;
        int pwx = AndroidUtilities.dp(16);
        int contentWidth = Math.max(0, viewWidth - pwx * 2);

        editText.measure(
                View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        return editText.getMeasuredHeight();
    }

    // === Editing ===

    /**
     * Writes the edited text to the caption of the current item.
     */
    public final void saveText() {
        // Returns without a current item or block. Otherwise only caption.text is replaced and the
        // credit is kept.
        PageItem item = fragmentHost.getCurrentItem();
        if (item == null || item.block == null) {
            return;
        }

        ensureCaption(item.block);

        item.block.caption.text = TextProcessor.fromSequence(editText.getText());
    }

}
