package app.dispatch3;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.w00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The answer to the load of the public chats the account administers, made for linking a chat
 * to a community: the progress dialog closes and frees its slot; the chats are listed, and one
 * tapped opens, where its public link can be freed; a failure shows as a bulletin.
 */
public final class AdminedChannelsCallback implements w00 {
    public final AlertDialog[] progressDialogRef;
    public final BaseFragment fragment;
    public final int account;
    public final TLRPC.Chat chat;

    public AdminedChannelsCallback(AlertDialog[] progressDialogRef, BaseFragment fragment, int account, TLRPC.Chat chat) {
        this.progressDialogRef = progressDialogRef;
        this.fragment = fragment;
        this.account = account;
        this.chat = chat;
    }

    @Override
    public void a(Object response, Object error) {
        if (progressDialogRef[0] != null) {
            progressDialogRef[0].dismiss();
            progressDialogRef[0] = null;
        }
        if (error != null) {
            BulletinFactory.of(fragment).showForError((TLRPC.TL_error) error, false);
            return;
        }
        if (!(response instanceof TLRPC.messages_Chats) || fragment.getParentActivity() == null) {
            return;
        }
        ArrayList<TLRPC.Chat> chats = ((TLRPC.messages_Chats) response).chats;
        CharSequence[] titles = new CharSequence[chats.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = chats.get(i).title;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity(), fragment.getResourceProvider());
        builder.setTitle(LocaleController.getString(org.zenlygram.android.R.string.AdminedPublicChats));
        builder.setItems(titles, new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                fragment.presentFragment(ChatActivity.newInstance(-chats.get(which).id));
            }
        });
        fragment.showDialog(builder.create());
    }
}
