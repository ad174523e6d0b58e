/*
 * Builds list rows for a single user or chat and binds them to dialog cells. createDialogItem keys
 * each row by a signed peer id stored in B: the user id as-is, or the negated chat id. It hashes
 * that key into d, and e and c both compare only d. d creates the cell. b recovers the peer from G
 * and the delegate from H, then either binds the peer's existing dialog or, when none is found,
 * binds the peer id with a fallback sub-label: a member count for chats or a recipient label for
 * users.
 */
package app.chatinfo;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.vo;
import org.telegram.messenger.yn;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.p2_2;
import org.telegram.ui.Cells.t2_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

import org.zenlygram.android.R;

public final class ChatListItemFactory extends c31 {
    static {
        // Runs once, when the class is loaded, handing a fresh instance to c31.h.
        c31.h(new ChatListItemFactory());
    }

    public static d31 createDialogItem(yn item, p2_2 delegate) {
        d31 listItem;
        TLRPC.Chat chat = item.b;
        TLRPC.User user = item.c;

        // The user wins: if both b and c are set, the row stands for the user and the chat is
        // ignored.
        if (user != null) {
            listItem = ListItem.classItem(ChatListItemFactory.class);
            listItem.B = user.id;
            listItem.d = Long.hashCode(listItem.B);
            listItem.G = user;
        }
        else {
            listItem = ListItem.classItem(ChatListItemFactory.class);
            // Chats are keyed by the negated id, which matches the -chat.id lookups in b; chat 77
            // gets key -77. With neither peer set, the key is 0 and G is null, so b later binds
            // nothing beyond the delegate.
            listItem.B = chat != null ? -chat.id : 0;
            // Long.hashCode xors the high and low 32 bits, so small ids keep their value: key 5
            // gives 5, key -77 gives 76. Two different keys can still hash alike, and e and c
            // would then treat them as the same row.
            listItem.d = Long.hashCode(listItem.B);
            listItem.G = chat;
        }

        // Read back in b and cast to p2_2, so the delegate passed here must be a p2_2 or null.
        listItem.H = delegate;
        // The row's tap handlers read the peer as the item's data.
        ((ListItem) listItem).data = listItem.G;

        return listItem;
    }

    @Override
    public final boolean e(d31 oldItem, d31 newItem) {
        // Identity is only the hashed peer key, so a row whose peer object changed but whose id
        // stayed the same still counts as the same item.
        return newItem.d == oldItem.d;
    }

    @Override
    public final boolean c(d31 oldItem, d31 newItem) {
        return oldItem.d == newItem.d;
    }

    @Override
    public final View d(Context context, aj0 listView, int currentType, ThemeResourceProvider resourceProvider) {
        var cell = new t2_2(null, context, false, currentType, resourceProvider);
        // Every cell this factory creates gets R0 set, whatever currentType is.
        cell.R0 = true;
        return cell;
    }

    @Override
    public final void b(View view, d31 item, boolean divider, r31 payload, w31 resourceProvider) {
        var cell = (t2_2) view;
        cell.setDialogCellDelegate((p2_2) item.H);
        // Stays null on the dialog path, so the cell's custom message is cleared before the dialog
        // is bound.
        String subLabel = null;
        Object object = item.G;

        if (object instanceof TLRPC.Chat) {
            var chat = (TLRPC.Chat) item.G;
            cell.T0 = n3_2.e0(q00.s0, chat);

            // The dialog is looked up under the negated chat id, the same key that
            // createDialogItem stored.
            var dialog = vo.r1(q00.s0).Q0(-chat.id);
            // S0 is true exactly when the peer has no dialog, that is, when the fallback path
            // below runs.
            cell.S0 = dialog == null;

            if (dialog != null) {
                cell.setCustomMessageWithoutRebuild(subLabel);
                cell.h0(dialog, 0, 0);
                // The early return skips the fallback binding, so only one of h0 and f0 ever runs
                // per bind.
                return;
            }
            else {
                // Without a dialog, the sub-label is built from chat.participants_count and the
                // "Members" key.
                subLabel = LocaleController.G(chat.participants_count, "Members");
            }

            cell.setCustomMessageWithoutRebuild(subLabel);
            cell.f0(-chat.id, null, 0, false, false);
        }
        else if (object instanceof TLRPC.User) {
            var user = (TLRPC.User) item.G;
            cell.T0 = n3_2.f0(q00.s0, user);

            // Users are looked up by their positive id, unlike chats.
            var dialog = vo.r1(q00.s0).Q0(user.id);
            cell.S0 = dialog == null;

            if (dialog != null) {
                cell.setCustomMessageWithoutRebuild(subLabel);
                cell.h0(dialog, 0, 0);
                return;
            }
            else {
                subLabel = LocaleController.N0(R.string.Recipient, null);
            }

            // If G is neither a Chat nor a User, neither branch runs and the cell keeps only the
            // new delegate.
            cell.setCustomMessageWithoutRebuild(subLabel);
            cell.f0(user.id, null, 0, false, false);
        }
    }
}
