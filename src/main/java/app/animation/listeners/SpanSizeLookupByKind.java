/*
 * Computes grid span sizes for many unrelated lists through one lookup class. The kind given at
 * construction picks the branch, and the target is cast to that branch's type, so a mismatched
 * pair fails with a ClassCastException. Several kinds read a per-item span u from an r31 list,
 * where -1 means use the layout manager's default J. The message-based kinds return the i of the
 * entry for the message's group, or 1000 when there is no group or the index is out of range.
 * Fixed-grid kinds give full rows to headers, edge rows or separators, and 1 to other cells.
 */
package app.animation.listeners;

import android.text.TextUtils;

import app.dispatch3.MemberListDialog;
import app.drawing.StickerPanel;
import app.messages.MessageListBase;
import app.tasks3.CalendarLayout;
import app.tasks3.MediaGridLayout;
import app.tasks3.MessageListScreen;
import app.tasks3.SectionedGrid;

import org.telegram.messenger.ji_2;
import org.telegram.messenger.mi_2;
import org.telegram.messenger.ri;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.fi_2;
import org.telegram.ui.Components.fv0;
import org.telegram.ui.Components.m90;
import org.telegram.ui.Components.qx;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.vw;
import org.telegram.ui.Components.ww;
import org.telegram.ui.cn0;
import org.telegram.ui.e21;
import org.telegram.ui.eg0;
import org.telegram.ui.em0;
import org.telegram.ui.gn;
import org.telegram.ui.pl;

/**
 * Span size lookup whose sizes depend on {@link #kind} and the grid owned by {@link #target}.
 */
public final class SpanSizeLookupByKind extends g.o_2 {

    /**
     * Kinds 0 to 17 have their own branch; any other value falls to the default branch, which
     * expects a MessageListScreen.
     */
    public final int kind;
    public final Object target;

    public SpanSizeLookupByKind(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int i(int position) {
        switch (kind) {
            case 0: {
                ProfileDialog dialog = (ProfileDialog) target;

                s4.r_2 v = dialog.layoutManager;
                r31 items = dialog.listAdapter;
                // Adapter position 0 has no entry in items, so row p is read as items.G(p - 1);
                // for example, position 3 reads G(2). With no item, or with u of -1, the layout
                // manager's J is used.
                if (items != null && position != 0) {
                    d31 item = items.G(position - 1);
                    if (item != null && item.u != -1) {
                        return item.u;
                    }
                }
                return v.J;
            }
            case 1: {
                r31 l = ((ListHost) target).items;
                // The fallback here is the constant 3 instead of a layout manager's J, and
                // position 0 is not excluded before the G(position - 1) lookup.
                d31 i = l.G(position - 1);
                if (i == null || i.u == -1) {
                    return 3;
                }
                return i.u;
            }
            case 2: {
                BottomSheetLayout dialog = (BottomSheetLayout) target;

                s4.r_2 v = dialog.layoutManager;
                r31 items = dialog.listCell;
                // Same rule as kind 0, except that position 0 is also looked up, through G(-1).
                if (items != null) {
                    d31 item = items.G(position - 1);
                    if (item != null && item.u != -1) {
                        return item.u;
                    }
                }
                return v.J;
            }
            case 3: {
                StickerPanel panel = (StickerPanel) target;
                int t = panel.adapter.d(position);
                // Type 0 rows take the whole row of columns, and every other row takes 1.
                return t == 0 ? panel.columns : 1;
            }
            case 4: {
                MemberListDialog dialog = (MemberListDialog) target;

                s4.r_2 v = dialog.layoutManager;
                r31 items = dialog.items;
                if (items != null && position != 0) {
                    d31 item = items.G(position - 1);
                    if (item != null && item.u != -1) {
                        return item.u;
                    }
                }
                return v.J;
            }
            case 5: {
                MediaGridLayout main = (MediaGridLayout) target;

                // A null adapter item is treated as a header and spans J. Other rows read R only
                // after B1() has run.
                boolean isHeader = main.owner.adapter.getItem(position) == null;
                if (isHeader) {
                    return main.J;
                }
                main.B1();
                return main.R.get(position);
            }
            case 6: {
                SectionedGrid main = (SectionedGrid) target;
                int t = main.adapter.d(position);
                // Type 2 rows take one column; every other type spans the full spanCount.
                return t == 2 ? 1 : main.spanCount;
            }
            case 7: {
                CalendarLayout calendar = (CalendarLayout) target;
                // The first two rows and the last row span 3. With 10 items, positions 0, 1 and 9
                // get 3, and the rest get 1.
                return position == 0 || position == 1 || position == calendar.adapter.b() - 1 ? 3 : 1;
            }
            case 8: {
                gn fragment = (gn) target;

                pl view = fragment.C0;
                // Only positions in [J, K) map to messages, at index position - J; with J = 2,
                // position 5 reads message 3. Anything else, or a message with no group, gets
                // 1000.
                int type = position >= view.J && position < view.K ? 0 : 1;
                if (type == 0) {
                    int index = position - view.J;
                    if (index >= 0 && index < view.L().size()) {
                        MessageObject msg = (MessageObject) fragment.C0.L().get(index);
                        mi_2 mediaPages = fragment.z9(msg);
                        if (mediaPages != null) {
                            return mediaPages.e(msg).i;
                        }
                    }
                }
                return 1000;
            }
            case 9: {
                fi_2 view = (fi_2) target;
                // These values look like pixel widths, not column counts. Each cell gets r, plus
                // dp(5) unless it is the last in its row of x; with x = 3, positions 2, 5 and 8
                // get r alone.
                if (position % view.x != view.x - 1)
                    return view.r + org.telegram.messenger.AndroidUtilities.dp(5);
                else
                    return view.r;
            }
            case 10: {
                ChatAttachAlertPhotoLayout layout = (ChatAttachAlertPhotoLayout) target;

                // The last item, and position 0 when P0 or O0 is set, span F.J. Other cells get
                // K0, plus dp(2) unless they end a row of M0. When O0 is set, columns are counted
                // from position - 1; with M0 = 3, position 4 gives column 0 and so gets the extra
                // dp(2).
                return position == layout.G.n - 1 || (layout.P0 || layout.O0) && position == 0 ? layout.F.J : layout.K0 + (((layout.O0 ? position - 1 : position) % layout.M0 != layout.M0 - 1) ? org.telegram.messenger.AndroidUtilities.dp(2) : 0);
            }
            case 11: {
                ww dialog = (ww) target;

                qx page = dialog.Y;
                s4.g0_2 a = page.h0.getAdapter();
                vw b = page.j0;
                // While the page shows adapter vw and its list y is empty, the single row spans J.
                if (a == b && b.y.isEmpty()) {
                    return dialog.J;
                }
                dialog.B1();
                return dialog.R.get(position);
            }
            case 12: {
                m90 view = (m90) target;
                // The bounds check keeps out-of-range positions on the 1000 fallback instead of
                // calling get.
                if (position >= 0 && position < view.r.f.size()) {
                    MessageObject msg = (MessageObject) view.r.f.get(position);
                    mi_2 mediaPages = m90.a(view, msg);
                    if (mediaPages != null) {
                        return mediaPages.e(msg).i;
                    }
                }
                return 1000;
            }
            case 13: {
                fv0 dialog = (fv0) target;

                // Because && binds tighter than ||, position h is a separator even when N1 is
                // null. Separators span k1.d.
                boolean separator = dialog.N1 != null && dialog.k1.e.get(position) instanceof Integer || position == dialog.k1.h;
                return separator ? dialog.k1.d : 1;
            }
            case 14: {
                eg0 fragment = (eg0) target;
                // Messages are read in reverse, so position 0 is the last message; with 5
                // messages, position 0 reads index 4. No bounds check is done here.
                MessageObject msg = (MessageObject) fragment.M.get(fragment.M.size() - 1 - position);
                mi_2 group = fragment.k(msg);
                if (group != null) {
                    return group.e(msg).i;
                } else {
                    return 1000;
                }
            }
            case 15: {
                em0 dialog = (em0) target;
                // Positions inside [b0, c0) or [d0, e0) take 1; everything outside both ranges
                // spans 3.
                int t = (position < dialog.b0 || position >= dialog.c0) && (position < dialog.d0 || position >= dialog.e0) ? 0 : 1;
                return t == 0 ? 3 : 1;
            }
            case 16: {
                cn0 dialog = (cn0) target;
                int type = dialog.L.d(position);
                // Type 1 rows, any row while Y is set, or any row when J is null and w is empty,
                // span M.J. Other cells get R, plus dp(2) unless they are last in a row of g0.
                return type == 1 || dialog.Y || dialog.J == null && TextUtils.isEmpty(dialog.w) ? dialog.M.J : dialog.R + ((((position % dialog.g0) != dialog.g0 - 1) ? org.telegram.messenger.AndroidUtilities.dp(2) : 0));
            }
            case 17: {
                e21 dialog = (e21) target;

                // Same rule as kind 2, using P1 for the default span and V1 for the items.
                s4.r_2 v = dialog.P1;
                r31 items = dialog.V1;
                if (items != null) {
                    d31 item = items.G(position - 1);
                    if (item != null && item.u != -1) {
                        return item.u;
                    }
                }
                return v.J;
            }
            default: {
                MessageListBase frag = (MessageListScreen) target;
                // Same reverse indexing as kind 14, but bounds-checked, and a missing group or
                // entry falls back to 1000.
                int index = frag.messages.size() - 1 - position;
                mi_2 group = frag.groupedMessages;
                if (group != null && index >= 0 && index < frag.messages.size()) {
                    ji_2 group_msg = group.e(frag.messages.get(index));
                    if (group_msg != null) {
                        return group_msg.i;
                    } else {
                        return 1000;
                    }
                } else {
                    return 1000;
                }
            }
        }
    }
}
