/*
 * Builds and binds a checkable contact row from a ContactItemData carried in a ListItem. A static
 * block registers one instance with ListItemFactory when the class is initialised. bindView fills
 * the title, strike-through and checkbox from the DialogEntry. It shows or hides the subtitle, tag
 * and header lines by whether their strings are null, and sets accessibility state from the
 * entry's selectable flag. areContentsSame compares the data objects, so an item counts as
 * unchanged exactly when its ContactItemData is equal.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.folders.DialogEntry;
import app.folders.FolderUtils;

import java.util.Objects;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.CheckBoxView;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.FragmentView;
import org.zenlygram.android.R;

/**
 * {@link ListAdapter} row for a {@link ContactItemData}: a title with a checkbox, an optional
 * subtitle, an optional line with contacts and calendar icons, and an optional header line.
 */
public final class ContactRowRenderer extends ListItemFactory {

    public static final int VIEW_TYPE = 0;

    static {
        ListItemFactory.register(new ContactRowRenderer());
    }

    /**
     * Returns the DialogEntry of a list element built for this renderer, or null when the element
     * isn't a ListItem, fails the H check against this class, or carries some other kind of data.
     */
    public static DialogEntry contactOf(d31 item) {
        if (item instanceof ListItem && item.H(ContactRowRenderer.class)) {
            Object data = ((ListItem) item).data;
            if (data instanceof ContactItemData) {
                return ((ContactItemData) data).contact;
            }
        }
        return null;
    }

    @Override
    public final View createView(Context context, GlassListView parent, int viewType, ThemeResourceProvider resourcesProvider) {
        return new CheckableRowView(context, resourcesProvider);
    }

    @Override
    public final void bindView(View view, ListItem item, boolean divider, ListAdapter adapter, FragmentView fragment) {
        // These casts assume the view came from createView and the item carries ContactItemData
        // with a ParentHolder parent; a non-matching type throws ClassCastException.
        CheckableRowView row = (CheckableRowView) view;
        ContactItemData info = (ContactItemData) item.data;
        ParentHolder listener = (ParentHolder) item.parent;

        CheckBoxView checkBox = row.checkBox;
        View cell = row.checkContainer;
        TextView detailView = row.detailView;
        TextView statusView = row.statusView;
        TextView subtitleView = row.subtitleView;
        TextView titleView = row.titleView;

        // The previous data is read before row.info is overwritten, so a rebind of the same
        // contact (matching key) can be told from a recycled row; a fresh row has null info, so
        // its first bind never animates.
        ContactItemData previous = row.info;
        boolean sameContact = previous != null && info != null && previous.contact.key.equals(info.contact.key);
        row.info = info;
        row.listener = listener;
        row.showDivider = divider;

        DialogEntry contact = info.contact;
        // The title shown is the entry's subtitle field, and its isPinned flag drives both the
        // strike-through and the checkbox.
        String title = contact.subtitle;
        boolean enable = contact.selectable;
        boolean pinned = contact.isPinned;

        titleView.setText(title);
        // Only the strike-through bit is set or cleared, leaving other paint flags untouched;
        // clearing matters because a recycled view may still carry the bit from an earlier
        // contact.
        if (pinned) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Animate only when the row is rebound to the same contact
        checkBox.setChecked(pinned, sameContact);

        if (info.subtitle != null) {
            subtitleView.setText(info.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // Detail text after a contacts icon, then the date after a calendar icon
        String detail = info.detail;
        String date = info.date;
        SpannableStringBuilder tags = null;
        // With detail "work" and date "Mon" the line reads contacts icon, " work", three spaces,
        // calendar icon, " Mon"; with only a date there is no leading gap because the builder is
        // still empty.
        if (detail != null || date != null) {
            tags = new SpannableStringBuilder();
            if (detail != null) {
                CheckableRowView.appendIcon(tags, R.drawable.msg_contacts);
                tags.append(' ').append(FolderUtils.wrapBidi(detail));
            }
            if (date != null) {
                if (tags.length() > 0) tags.append("   ");
                // dateStart marks where the date part begins, after any gap, so the highlight span
                // colours only the calendar icon and the date text.
                int dateStart = tags.length();
                CheckableRowView.appendIcon(tags, R.drawable.msg_calendar2);
                tags.append(' ').append(FolderUtils.wrapBidi(date));
                if (info.highlighted) {
                    tags.setSpan(new ForegroundColorSpan(Theme.getColor(
                        Theme.key_highlightText, row.theme)),
                        dateStart, tags.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // tags stays null only when both detail and date are null, which hides the line entirely.
        if (tags != null) {
            statusView.setText(tags);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }

        String header = info.header;
        if (header != null) {
            detailView.setText(header);
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
        }

        // The description picks one of two strings by pinned state, while clickability and
        // accessibility importance follow the entry's selectable flag; a non-selectable checkbox
        // is dimmed to 45% alpha.
        cell.setContentDescription(LocaleController.getString(
            pinned ? 2131741631 : 2131741632,
            null));
        cell.setClickable(enable);
        cell.setImportantForAccessibility(enable
            ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
            : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        checkBox.setAlpha(enable ? 1f : 0.45f);

        // Re-apply theme colors
        row.updateColors();
        row.invalidate();
    }

    @Override
    public final boolean areContentsSame(ListItem oldItem, ListItem newItem) {
        return Objects.equals(oldItem.data, newItem.data);
    }

    @Override
    public final View createViewPlaceholder() {
        return null;
    }
}
