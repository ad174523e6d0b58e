/*
 * A horizontally scrolling row of tag chips rebuilt from the tags list. rebuildTags clears the row
 * and makes one chip per TagItem, with a label, an optional counter, accessibility text and a
 * ClickAction that carries the item's key. When showAddButton is set it appends an add chip. It
 * also remembers the last selected chip, and if that chip's key differs from selectedTag it stores
 * the new key and posts a RunnableTask for the chip. updateColors simply rebuilds, because each
 * chip's colors are fixed when the chip is created.
 */
package app.tasks2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.callbacks.RunnableTask;
import clicks.ClickAction;
import app.folders.TagItem;
import layout.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.rb_2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.xa_2;

public final class TagScrollView extends HorizontalScrollView implements b6_2 {

    public final ThemeResourceProvider theme;
    public final LinearLayout container;
    public final ArrayList<TagItem> tags = new ArrayList<>();
    public ErrorMessages delegate;
    public boolean showAddButton = true;
    /**
     * Key of the chip last recorded as selected; rebuildTags compares new selections against it,
     * and a null key is stored here as an empty string.
     */
    public String selectedTag = "\0";

    public TagScrollView(final Context context, final ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(false);
        setClipToPadding(false);
        final int hPadding = AndroidUtilities.L(14f);
        final int vPadding = AndroidUtilities.L(6f);
        setPadding(hPadding, vPadding, hPadding, vPadding);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds one chip. For example, text "Work" with count 3 becomes "Work  3", and the number
     * carries its own color span. The selected flag is also stored as the view's tag.
     */
    public final TextView createChip(final int count, final String text, final boolean selected) {
        final var chip = new TextView(getContext());
        chip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        chip.setTypeface(AndroidUtilities.o());
        chip.setGravity(Gravity.CENTER);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setMaxWidth(AndroidUtilities.L(220f));
        final int hPadding = AndroidUtilities.L(14f);
        chip.setPadding(hPadding, 0, hPadding, 0);
        chip.setTag(selected);

        final int chipBaseColor = Theme.w0(Theme.G6, theme);
        final int selectedColor = Theme.w0(Theme.Ci, theme);
        final int textColor = selected ? selectedColor : chipBaseColor;

        final var labelSpannable = new SpannableStringBuilder(text);
        // a negative count shows no counter
        if (count >= 0) {
            // start is taken before the append, so the span covers the two spaces and the number
            // but not the label.
            final int start = labelSpannable.length();
            labelSpannable.append("  ").append(String.valueOf(count));
            labelSpannable.setSpan(
                    new ForegroundColorSpan(Theme.r1(0.55f, textColor)),
                    start, labelSpannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        chip.setText(labelSpannable);
        chip.setTextColor(textColor);

        // Selected chips take their 16dp rounded background from selectedColor with factor 0.12f;
        // other chips take it from the base color with factor 0.06f.
        final var chipBg = Theme.d0(AndroidUtilities.L(16f),
                selected
                        ? Theme.r1(0.12f, selectedColor)
                        : Theme.r1(0.06f, chipBaseColor));
        chip.setBackground(chipBg);
        return chip;
    }

    public void setDelegate(final ErrorMessages delegate) {
        this.delegate = delegate;
    }

    public final void rebuildTags() {
        container.removeAllViews();
        String lastSelectedTag = null;
        TextView selectedChip = null;
        for (final var it : this.tags) {
            final var text = it.key;
            final var selected = it.selected;
            final int count = it.count;
            // A null key is checked first and gets a fixed label; a mine item gets another fixed
            // label; every other item shows its name.
            final var label = text == null
                    ? LocaleController.N0(2131741461, null)
                    : it.mine
                    ? LocaleController.N0(2131741458, null)
                    : it.name;
            // A keyed item with a count of zero or less shows no counter, but the null-key chip
            // always shows its count. So a count of 0 gives "  0" on the null-key chip and a bare
            // label on a keyed one.
            final int chipCount = text != null && count <= 0 ? -1 : count;
            final var chip = createChip(chipCount, label, selected);
            final StringBuilder description = xa_2.q(label, ", ");
            final HashMap formatCache = TaskDateUtils.formatCache;
            // The description adds a fixed string when count is 0 and a plural string built from
            // count otherwise, appended to the builder returned for the label.
            chip.setContentDescription(description
                    .append(count == 0 ? LocaleController.N0(2131741629, null)
                            : LocaleController.G(count, "ZG_tasks_a11y_openCount"))
                    .toString());
            chip.setSelected(selected);
            // The raw key is passed to the click action, so the chip with a null key hands over
            // null.
            chip.setOnClickListener(new ClickAction(21, this, text));
            final var chipParams = LayoutParamsFactory.createLinear(-2, 32, 16);
            chipParams.leftMargin = chipParams.rightMargin = AndroidUtilities.L(3f);
            container.addView(chip, chipParams);
            // If several items are selected, the last one in the list wins.
            if (selected) {
                lastSelectedTag = text == null ? "" : text;
                selectedChip = chip;
            }
        }
        if (showAddButton) {
            final var addText = new StringBuilder("+ ");
            final var addButton = createChip(-1,
                    rb_2.h(2131741460, null, addText),
                    false);
            // The add chip never shows a counter and is never drawn as selected.
            addButton.setOnClickListener(new androidx.mediarouter.app.c_2(this, 24));
            final var addParams = LayoutParamsFactory.createLinear(-2, 32, 16);
            addParams.leftMargin = addParams.rightMargin = AndroidUtilities.L(3f);
            container.addView(addButton, addParams);
        }
        // Only a change of the selected key posts the task, so a rebuild for a color change with
        // the same selection does not repeat it.
        if (selectedChip != null && !Objects.equals(lastSelectedTag, selectedTag)) {
            selectedTag = lastSelectedTag;
            post(new RunnableTask(6, this, selectedChip));
        }
    }

    @Override
    public final void updateColors() {
        rebuildTags();
    }
}
