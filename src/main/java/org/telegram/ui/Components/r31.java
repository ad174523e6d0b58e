/*
 * Fills its row list through the fill callback the first time the count or a row is asked for,
 * then serves those rows to a RecyclerView. Built-in view types get plain views made here and are
 * bound from the item's fields. Any other type is looked up in c31 for both creating and binding
 * its view; with no factory it falls back to an empty View. j moves rows in place, and O clears
 * and refills the list before reporting that everything changed.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.w00;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import java.util.ArrayList;

/**
 * The adapter of a list of {@link d31} rows: a fill callback puts the rows in, {@link #O} fills
 * again. Built-in row types get plain views; other types go to their registered {@link c31}.
 */
public class r31 extends zi0 {
    /**
     * Passed on to registered factories, but only when it is of the narrower list type each
     * factory call takes; otherwise they get null.
     */
    public final RecyclerListView listView;
    public final Context context;
    public final int currentAccount;
    public final int classGuid;
    public final boolean dialog;
    public final w00 fillItems;
    public final ThemeResourceProvider resourcesProvider;
    /**
     * Rebuilt by fill. Outside callers read it through G, which returns null for positions out of
     * range.
     */
    public final ArrayList<d31> items = new ArrayList<>();
    /** Whether rows get the window background colour. */
    public boolean r = true;
    /** Whether the list's sections are drawn as separate cards (set by screens under a see-through bar). */
    public boolean s;

    public r31(RecyclerListView listView, Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, ThemeResourceProvider resourcesProvider) {
        this.listView = listView;
        this.context = context;
        this.currentAccount = currentAccount;
        this.classGuid = classGuid;
        this.dialog = dialog;
        this.fillItems = fillItems;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Subclasses can override this to decide row backgrounds without r. Binding checks it for
     * every row that is neither a gap nor a view row.
     */
    protected boolean appliesBackground() {
        return r;
    }

    /** Whether rows of the view type are section gaps. */
    public static boolean K(int viewType) {
        // Shadow and space rows separate sections: they stay opaque when disabled, never take
        // taps, and turn off the divider of the row above them.
        return viewType == d31.TYPE_SHADOW || viewType == d31.TYPE_SPACE;
    }

    private boolean filled;

    /** Fills the rows again. */
    public void O(boolean animated) {
        fill();
        notifyDataSetChanged();
    }

    private void fill() {
        // Set before the callback runs, so a callback that calls getItemCount or G on this adapter
        // does not start a second, nested fill.
        filled = true;
        // Clearing first means the callback always starts from an empty list; with a null callback
        // the list simply stays empty.
        items.clear();
        if (fillItems != null) {
            fillItems.a(items, this);
        }
    }

    /** The row at the position, or null. */
    /** Moves the row from one position to another (after a drag), and tells the list. */
    public void j(int from, int to) {
        // Both positions must index existing rows. Any other move is ignored; for example, from 2
        // to 5 in a list of five rows.
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size()) {
            return;
        }
        // Remove-then-insert shifts the rows in between: moving 1 to 3 in A B C D gives A C D B,
        // which is what notifyItemMoved(1, 3) reports.
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    /** Redraws every row after rows moved (their section edges change). */
    public void T() {
        // notifyItemMoved only rebinds the moved row, so neighbours keep stale dividers and edges
        // until this rebinds every row.
        notifyItemRangeChanged(0, getItemCount());
    }

    public d31 G(int position) {
        // Filling here lets callers read rows before the RecyclerView has asked for the count.
        fillOnce();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Whether the rows take taps; the list's owner turns them off while it is busy. */
    public boolean allowed = true;

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isClickable(int position) {
        // Taps can be turned off for the whole list at once. Missing rows, gaps and headers are
        // never clickable. Otherwise the row's g must be true, and when a factory is registered
        // for its type, the factory's f must agree too.
        if (!allowed) {
            return false;
        }
        d31 item = G(position);
        if (item == null || K(item.a) || item.a == d31.TYPE_HEADER) {
            return false;
        }
        c31 factory = c31.forViewType(item.a);
        return item.g && (factory == null || factory.f());
    }

    /** The rows are first filled when they are first asked for, once their owners are built. */
    private void fillOnce() {
        if (!filled) {
            fill();
        }
    }

    @Override
    public int getItemCount() {
        fillOnce();
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).a;
    }

    private int color(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    /**
     * Shared setup for single-line text views, sized in dp and cut with an ellipsis when too long.
     */
    private TextView text(float size) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    @Override
    public ii0 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The 21 dp side padding lines up headers, shadows and rows.
        int pad = AndroidUtilities.dp(21);
        switch (viewType) {
            case d31.TYPE_HEADER: {
                TextView header = text(15);
                header.setTypeface(AndroidUtilities.bold());
                header.setTextColor(color(Theme.key_windowBackgroundWhiteBlueHeader));
                header.setPadding(pad, AndroidUtilities.dp(15), pad, AndroidUtilities.dp(8));
                view = header;
                break;
            }
            case d31.TYPE_SHADOW: {
                TextView shadow = new TextView(context);
                shadow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                shadow.setTextColor(color(Theme.key_windowBackgroundWhiteGrayText2));
                shadow.setBackgroundColor(color(Theme.key_windowBackgroundGray));
                view = shadow;
                break;
            }
            case d31.TYPE_TEXT:
            case d31.TYPE_CHECK:
            case d31.TYPE_DETAIL:
            case d31.TYPE_CHAT: {
                // Chat and check rows use their own row classes. The child order built below
                // (icon, title, end view) is what binding reads by index, so changing it breaks
                // binding.
                LinearLayout row = viewType == d31.TYPE_CHAT ? new org.telegram.ui.Cells.e6_2(context) : viewType == d31.TYPE_CHECK ? new org.telegram.ui.Cells.f6_2(context) : new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, 0, pad, 0);
                row.setMinimumHeight(AndroidUtilities.dp(50));
                ImageView icon = new ImageView(context);
                icon.setColorFilter(new PorterDuffColorFilter(color(Theme.key_windowBackgroundWhiteGrayIcon), PorterDuff.Mode.SRC_IN));
                row.addView(icon, LayoutHelper.createLinear(24, 24, Gravity.CENTER_VERTICAL, 0, 0, 20, 0));
                TextView title = text(16);
                row.addView(title, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f));
                if (viewType == d31.TYPE_CHECK) {
                    // Check rows end with a Switch and the others with a value text; binding tells
                    // them apart by the class of this last child.
                    row.addView(new Switch(context), LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
                } else {
                    TextView value = text(16);
                    value.setTextColor(color(Theme.key_windowBackgroundWhiteValueText));
                    row.addView(value, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
                }
                row.setBackground(Theme.createSelectorDrawable(color(Theme.key_listSelector), 2));
                view = row;
                break;
            }
            case d31.TYPE_VIEW:
            case d31.TYPE_SPACE:
            case d31.TYPE_SECTION:
                view = new FrameLayout(context);
                break;
            case d31.TYPE_SLIDER: {
                // The slider inside a frame, which the row's enabler dims and shields.
                FrameLayout row = new FrameLayout(context);
                row.addView(new yl0(context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(50)));
                view = row;
                break;
            }
            default: {
                c31 factory = c31.forViewType(viewType);
                // A factory receives the list only when it is an aj0, else null. A missing factory
                // or a null view falls back to an empty View, so the holder always wraps a real
                // view.
                view = factory != null ? factory.d(context, listView instanceof aj0 ? (aj0) listView : null, currentAccount, resourcesProvider) : null;
                if (view == null) {
                    view = new View(context);
                }
            }
        }
        // Every row spans the full width and sizes its own height, replacing any layout params the
        // created view came with.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ii0(view);
    }

    @Override
    public void onBindViewHolder(ii0 holder, int position) {
        d31 item = items.get(position);
        View view = holder.itemView;
        // True only when a next row exists and is not a gap; for example, a row followed by a
        // shadow row gets false. Only factory rows receive this value.
        boolean divider = position + 1 < items.size() && !K(items.get(position + 1).a);
        view.setEnabled(item.g);
        // Disabled rows are drawn at half alpha, but gaps stay fully opaque whatever g says.
        view.setAlpha(item.g || K(item.a) ? 1f : 0.5f);
        // View rows keep the background of the view they host.
        if (appliesBackground() && !K(item.a) && item.a != d31.TYPE_VIEW) {
            view.setBackgroundColor(color(Theme.key_windowBackgroundWhite));
        }
        switch (item.a) {
            case d31.TYPE_HEADER:
                ((TextView) view).setText(item.l);
                break;
            case d31.TYPE_SHADOW: {
                TextView shadow = (TextView) view;
                shadow.setText(item.l);
                boolean hasText = !TextUtils.isEmpty(item.l);
                int pad = AndroidUtilities.dp(21);
                shadow.setPadding(pad, hasText ? AndroidUtilities.dp(10) : AndroidUtilities.dp(6), pad, hasText ? AndroidUtilities.dp(16) : AndroidUtilities.dp(6));
                break;
            }
            case d31.TYPE_TEXT:
            case d31.TYPE_CHECK:
            case d31.TYPE_DETAIL:
            case d31.TYPE_CHAT: {
                LinearLayout row = (LinearLayout) view;
                ImageView icon = (ImageView) row.getChildAt(0);
                // An icon resource of 0 means no icon; the icon is then GONE, so the title moves
                // to the start.
                icon.setVisibility(item.k != 0 ? View.VISIBLE : View.GONE);
                if (item.k != 0) {
                    icon.setImageResource(item.k);
                }
                TextView title = (TextView) row.getChildAt(1);
                title.setText(item.l);
                // r wins over q, so a row with both set is drawn in red.
                title.setTextColor(color(item.r ? Theme.key_text_RedBold : item.q ? Theme.key_windowBackgroundWhiteBlueText4 : Theme.key_windowBackgroundWhiteBlackText));
                View end = row.getChildAt(2);
                // The switch ignores touches, so a tap goes to the row and its checked state comes
                // only from the item's e.
                if (end instanceof Switch) {
                    ((Switch) end).setChecked(item.e);
                    end.setClickable(false);
                } else {
                    ((TextView) end).setText(item.n);
                }
                if (row instanceof org.telegram.ui.Cells.e6_2 && item.m != null) {
                    ((org.telegram.ui.Cells.e6_2) row).setSubLabel(item.m);
                }
                break;
            }
            case d31.TYPE_SPACE:
                // Space rows take their height from z on every bind, because holders are reused
                // between space rows of different heights.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, item.z));
                break;
            case d31.TYPE_SLIDER: {
                ((yl0) ((ViewGroup) view).getChildAt(0)).a(item);
                // When F is a d10, it gets the whole frame rather than the slider inside it.
                if (item.F instanceof org.telegram.messenger.d10) {
                    ((org.telegram.messenger.d10) item.F).a(view);
                }
                break;
            }
            case d31.TYPE_VIEW: {
                FrameLayout frame = (FrameLayout) view;
                // A view can have only one parent, so it is detached from any other parent before
                // being added. A view already in this frame is left alone, and a null view leaves
                // the frame's earlier content in place.
                if (item.view != null && item.view.getParent() != frame) {
                    frame.removeAllViews();
                    if (item.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) item.view.getParent()).removeView(item.view);
                    }
                    frame.addView(item.view);
                }
                break;
            }
            default: {
                // Types with no registered factory stay as the empty View made at creation.
                c31 factory = c31.forViewType(item.a);
                if (factory != null) {
                    factory.b(view, item, divider, this, listView instanceof w31 ? (w31) listView : null);
                }
            }
        }
    }
}
