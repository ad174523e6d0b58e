/*
 * Depending on the kind fixed at construction, this class does one of two jobs for the owning
 * community screen: it fills a row list, or it handles the reply to a request made from that
 * screen. Kind 0 treats the first argument as the list to append to. It adds the owner's header
 * view, a new-community entry and a spacer, then a heading and one entry per chat when the owner
 * holds communities. Any other kind treats the arguments as a TLRPC.Bool response and a TL_error,
 * and either shows the error or reloads the owner's dialog.
 */
package app.chatinfo;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.w00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.zenlygram.android.R;

public final class ChatListBuilder implements w00 {
    public final CommunityLinkFragment owner;
    public final int kind;

    public ChatListBuilder(CommunityLinkFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void a(Object first, Object second) {
        switch (kind) {
            case 0: {
                // first: output items, second: adapter
                ArrayList<d31> items = (ArrayList) first;
                r31 adapter = (r31) second;

                items.add(d31.l(0, owner.headerView));

                {
                    d31 ListItem = d31.c(1,
                        R.drawable.msg_groups_create,
                        LocaleController.N0(R.string.NewCommunity, null));

                    ListItem.q = true;
                    items.add(ListItem);
                }

                items.add(d31.E(2, AndroidUtilities.L(14)));

                // A null or empty communities list stops after the first three entries, so no
                // heading is added.
                if (owner.communities != null && !owner.communities.isEmpty()) {
                    items.add(d31.t(3,
                        LocaleController.N0(
                            R.string.CommunitySelectChannels, null)));

                    for (TLRPC.Chat chat : owner.communities) {
                        TLRPC.ChatFull chatFull = owner.getMessagesController().L0(chat.id);
                        d31 ChatListItem = d31.w(chat);

                        // Long.hashCode folds the 64-bit chat id into an int as (int)(id ^ (id >>>
                        // 32)); id 5 gives 5, and distinct ids can share a value.
                        ChatListItem.d = Long.hashCode(chat.id);
                        // When the messages controller has no full info for the chat, the Loading
                        // string is used. Otherwise the count of linked peers goes to the "Chats"
                        // key, with 0 when that list is null.
                        ChatListItem.m = (chatFull != null
                            ? LocaleController.G(
                            chatFull.linked_peers != null
                                ? chatFull.linked_peers.size() : 0,
                            "Chats")
                            : LocaleController.N0(
                            R.string.Loading, null));

                        items.add(ChatListItem);
                    }
                }

                break;
            }

            default: {
                // first: response, second: error

                TLRPC.Bool response = (TLRPC.Bool) first;
                TLRPC.TL_error error = (TLRPC.TL_error) second;

                // A failure goes to the BulletinFactory built for the owner; on success the
                // owner's dialogId is reloaded with 0 as the last argument.
                if (error != null) {
                    BulletinFactory.b0(owner).g0(error, false);
                } else {
                    CommunityHelper.reload(owner, owner.dialogId, 0);
                }

                break;
            }
        }
    }
}
