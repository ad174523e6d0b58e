/*
 * Defers an action holding one target, an integer id and a boolean flag; run() casts the target
 * according to kind and applies id and flag to it. The kinds cover clearing a pending id and
 * running its stored callback, pruning a controller list, removing a map entry, and forwarding to
 * view methods. They also cover setting a profile's main tab and showing a folder-link bulletin.
 * The two constructors differ only in the order of id and flag.
 */
package app.dispatch3;

import java.util.HashMap;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.fy;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.zn;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.bq0;
import org.telegram.ui.Components.es0;
import org.telegram.ui.Components.id0;
import org.telegram.ui.Components.rk0;
import org.telegram.ui.pz;
import org.zenlygram.android.R;

public final class IdFlagRunnable implements Runnable {

    public final int id;
    public final Object target;
    public final boolean flag;
    public final int kind;

    public IdFlagRunnable(Object target, int id, boolean boolArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.flag = boolArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                GiftSendHelper sender = (GiftSendHelper) target;
                // Only a true flag clears the pending id. The callback is taken out of the map
                // before it runs, so it runs at most once for that id.
                if (flag) {
                    sender.pendingIds.remove(id);
                    Runnable notRunCallback = (Runnable) sender.pendingCallbacks.remove(Integer.valueOf(id));
                    if(notRunCallback != null) {
                        notRunCallback.run();
                    }
                }
            } break;
            case 1: {
                MessagesController controller = (MessagesController) target;
                for (int i = 0; i < controller.P0.size(); i++) {
                    if (((zn) controller.P0.get(i)).a == this.id) {
                        controller.P0.remove(i);
                        // i-- offsets the removal, so the element that moved into slot i is
                        // checked too. Every entry with a matching id is removed.
                        i--;
                    }
                }
                // Q0 and R0 are reset and notification 184 is posted whether or not anything
                // matched; notification 3 follows only when flag is set.
                controller.Q0 = null;
                controller.R0.clear();
                controller.getNotificationCenter().k(184);
                if (flag) {
                    controller.getNotificationCenter().k(3);
                }
            } break;
            case 2: {
                HashMap map = ((fy) target).H;
                Boolean val = (Boolean) map.get(id);
                // Drop the entry only if it still holds the same value
                if(val != null && val.booleanValue() == flag) {
                    map.remove(Integer.valueOf(id));
                }
            } break;
            case 3: {
                id0 holder = (id0) target;
                holder.a.b.w3(id, flag);
            } break;
            case 4: {
                rk0 view = (rk0) target;
                view.o = null;
                view.c(id, flag, true);
            } break;
            case 5: {
                final es0 profile = ((bq0) this.target).a;
                BaseFragment fragment = profile.x1;
                if (fragment != null) {
                    TLObject request;
                    // flag picks the request: the channel tab when true, the account tab when
                    // false. The local full info is changed before sending, and a null delegate
                    // means the response is ignored.
                    if (flag) {
                        // Channel profile
                        TLRPC.TL_channels_setMainProfileTab tab = new TLRPC.TL_channels_setMainProfileTab();
                        request = tab;
                        tab.tab = es0.o0(id, true);
                        tab.channel = fragment.getMessagesController().g1(profile.f1.id);
                        TLRPC.ChatFull chatFull = profile.f1;
                        chatFull.flags2 |= 0x400000;
                        chatFull.main_tab = tab.tab;
                    } else {
                        // User profile
                        TLRPC.TL_account_setMainProfileTab tab = new TLRPC.TL_account_setMainProfileTab();
                        request = tab;
                        TLRPC.ProfileTab profileTab = tab.tab = es0.o0(id, true);
                        TLRPC.UserFull userFull = profile.g1;
                        // Without cached user info, only the request is sent and nothing is
                        // written to storage.
                        if (userFull != null) {
                            userFull.flags2 |= 0x100000;
                            userFull.main_tab = profileTab;
                            fragment.getMessagesStorage().j2(profile.g1, true);
                        }
                    }
                    fragment.getConnectionsManager().sendRequest(request, null);
                    profile.N1(true);
                }
            }
            break;
            default: {
                // flag chooses the added or removed animation and string. id is passed as the
                // number to LocaleController.G, and j is set before k() is called.
                Bulletin b = BulletinFactory.b0(((pz) target))
                        .J(flag ? R.raw.folder_in : R.raw.folder_out, flag ? LocaleController.G(id, "FolderLinkAddedChats") : LocaleController.G(id, "FolderLinkRemovedChats"), LocaleController.N0(2131750669, null));
                b.j = 5000;
                b.k();
            } break;
        }
    }

    /**
     * Same fields as the other constructor, but taking flag before id.
     */
    public IdFlagRunnable(Object target, boolean boolArg, int id, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = boolArg;
        this.id = id;
    }
}
