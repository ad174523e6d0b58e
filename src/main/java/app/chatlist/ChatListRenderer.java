/*
 * Renders rows that each pair a peer with a user, and the static initializer registers one
 * instance through c31.h when the class loads. d creates each row as a Call, and b fills it from
 * the entry's PeerItem in G and RequestActionDelegate in H. e decides whether two entries describe
 * the same row, comparing peerId and d5_2.d of each user.
 */
package app.chatlist;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import app.tasks3.BackgroundTask;

import org.telegram.messenger.d5_2;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.e9_2;
import org.telegram.ui.Components.p8_2;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatListRenderer extends c31 {
    public static final int viewType;

    static {
        viewType = 0;
        c31.h(new ChatListRenderer());
    }

    @Override
    public final void b(View listItemView, d31 cached, boolean z, r31 adapter, w31 parent) {
        Call listItemView2 = (Call) listItemView;
        PeerItem peerItem = (PeerItem) cached.G;
        TLRPC.User user = peerItem.user;
        long peerId = peerItem.peerId;
        RequestActionDelegate joinRequestsLoader = (RequestActionDelegate) cached.H;
        boolean z2 = peerItem.checked;
        boolean z3 = !cached.j;
        e9_2 avatarView = listItemView2.peerAvatarView;
        View view = listItemView2.checkView;
        TextView textView = listItemView2.membersView;
        // ActionClickListener reads delegate, peerId and userId from the row, so these fields are
        // what its clicks act on.
        listItemView2.delegate = joinRequestsLoader;
        listItemView2.peerId = peerId;
        listItemView2.userId = user.id;
        int i = listItemView2.currentAccount;
        // The same peerId is looked up twice: negated as a chat id and as-is as a user id. When
        // the user lookup succeeds it wins for the status text, the member count and the avatar.
        TLRPC.Chat chat = MessagesController.r1(i).K0(-peerId);
        TLRPC.User user2 = MessagesController.r1(i).Z1(peerId);
        listItemView2.nameView.setText(d5_2.l(q00.s0, peerId));
        // One of three string resources is chosen: the first when peerId resolves to a user,
        // otherwise the second or third depending on n3_2.V(chat).
        listItemView2.statusView.setText(AndroidUtilities.N2(LocaleController.a0(null, null, user2 != null ? 2131751898 : n3_2.V(chat) ? 2131751897 : 2131751896, d5_2.u(user)), Theme.Wl, null, new BackgroundTask(12), false));
        // 8 and 0 are View.GONE and View.VISIBLE. i2 starts as GONE and becomes VISIBLE only for
        // checked items.
        int i2 = 8;
        if (user2 != null) {
            textView.setVisibility(8);
        } else if (chat == null || chat.participants_count <= 0) {
            textView.setVisibility(8);
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("* ");
            // The placeholder at index 0 is covered by iconSpan (33 is SPAN_EXCLUSIVE_EXCLUSIVE),
            // so the icon comes before the count. A count of 45,210 goes to LocaleController.E
            // with a ',' separator, while 2,500,000 takes the AndroidUtilities.o0 branch.
            spannableStringBuilder.setSpan(listItemView2.iconSpan, 0, 1, 33);
            long j = chat.participants_count;
            spannableStringBuilder.append(j < 1000000 ? LocaleController.E(j, ',') : AndroidUtilities.o0((int) j, 1000000));
            textView.setText(spannableStringBuilder);
            textView.setVisibility(0);
        }
        if (z2) {
            i2 = 0;
        }
        view.setVisibility(i2);
        listItemView2.needDivider = z3;
        if (user2 != null) {
            avatarView.f(user2, new p8_2(0, user2));
        } else {
            avatarView.f(chat, new p8_2(chat));
        }
        // The user's avatar is set on every bind, whichever peer branch ran above.
        listItemView2.userAvatarView.f(user, new p8_2(0, user));
    }

    @Override
    public final boolean e(d31 cached, d31 cached2) {
        PeerItem peerItem = (PeerItem) cached.G;
        PeerItem peerItem2 = (PeerItem) cached2.G;
        return peerItem.peerId == peerItem2.peerId && d5_2.d(peerItem.user) == d5_2.d(peerItem2.user);
    }

    @Override
    public final View d(Context context, aj0 listView, int i, ThemeResourceProvider resourcesProvider) {
        Call cachedPeerView = new Call(i, context, resourcesProvider);
        cachedPeerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        cachedPeerView.setClickable(false);
        return cachedPeerView;
    }
}
