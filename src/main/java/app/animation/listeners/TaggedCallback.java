/*
 * Handles the result of a d10 callback in one of several ways, chosen by kind, using owner and
 * extra as context and id as an integer argument. Three constructors differ only in argument
 * order, and the one taking a SectionAdapter always sets kind 3. Some kinds act at once, while
 * kinds 1 and 3 post a BlurResultTask to the UI thread and the default kind queues a job on
 * Utilities.i. The result object is cast to the type each kind expects.
 */
package app.animation.listeners;

import android.util.SparseIntArray;

import androidx.core.math.MathUtils;

import app.dispatch3.GiftCollections;
import app.dispatch3.SectionIndex;
import app.dispatch3.StarGiftSheet;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.d10;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ez;
import org.telegram.ui.on0;
import org.telegram.ui.q6;
import org.telegram.ui.web.n_2;

/**
 * Callback whose result is handled according to {@link #kind}.
 */
public final class TaggedCallback implements d10 {

    public final int kind;
    public final int id;
    public final Object owner;
    public final Object extra;

    public TaggedCallback(int id, app.tasks.SectionAdapter owner, SectionIndex extra) {
        this.kind = 3;
        this.id = id;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Here the int comes second and becomes id; in the next constructor it comes third.
     */
    public TaggedCallback(Object owner, int used, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        id = used;
        this.extra = extra;
    }

    public TaggedCallback(Object owner, Object extra, int id, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.id = id;
    }

    @Override
    public final void a(Object result) {
        switch (kind) {
            case 0: {
                CollectionHost host = (CollectionHost) owner;

                GiftListOwner cell = (GiftListOwner) extra;
                ArrayList<TL_stars.SavedStarGift> gifts = (ArrayList) result;

                BaseFragment fragment = host.fragment;
                GiftCollections collections = host.collections;

                // Kind 0 stores the gifts under collection id, then reloads the cell and refreshes
                // the list and header, so the bulletin is shown after the data is updated.
                collections.addGifts(id, gifts);
                cell.reload(true);
                host.refreshList(true);
                host.refreshHeader();

                TL_stars.TL_starGiftCollection collection = collections.findCollection(id);
                if (collection != null) {
                    // Two or more gifts get the plural message with the count; exactly one gets
                    // its title; an empty list, or a missing collection, shows no bulletin.
                    if (gifts.size() > 1) {
                        Bulletin b = BulletinFactory.of(fragment).S(gifts.get(0).gift.getDocument(), AndroidUtilities.replaceTags(LocaleController.K("Gift2AddedToCollectionMany", gifts.size(), ',', collection.title)));
                        b.r = false;
                        b.k();
                    } else if (gifts.size() == 1) {
                        TL_stars.SavedStarGift gift = gifts.get(0);
                        Bulletin b = BulletinFactory.of(fragment).S(gift.gift.getDocument(), AndroidUtilities.replaceTags(LocaleController.a0(null, null, 2131750392, StarGiftSheet.titleOf(gift.gift), collection.title)));
                        b.r = false;
                        b.k();
                    }
                }
                break;
            }
            case 1: {
                n_2 controller = (n_2) owner;
                int id = this.id;
                TLRPC.User user1 = (TLRPC.User) extra;
                TLRPC.UserFull userFull = (TLRPC.UserFull) result;

                // Kind 1 passes the full user, with id and the user from extra, to the UI thread
                // as task tag 7.
                AndroidUtilities.runOnUIThread(new app.drawing.BlurResultTask(userFull, controller, id, user1, 7));
                break;
            }
            case 2: {
                BaseFragment host = (BaseFragment) owner;

                TLRPC.Chat chat = (TLRPC.Chat) extra;
                int id = this.id;
                TLRPC.Chat chat1 = (TLRPC.Chat) result;
                // Kind 2 opens a dialog built with the original chat and the negated id of the
                // returned chat.
                host.showDialog(new dialogs.LinkChatDialog(host.getContext(), chat, -chat1.id, new app.tasks.TaskCallback(host, id, chat1, chat, 2)));
                break;
            }
            case 3: {
                int id = this.id;
                app.tasks.SectionAdapter adapter = (app.tasks.SectionAdapter) owner;
                SectionIndex index = (SectionIndex) extra;
                SparseIntArray positions = (SparseIntArray) result;

                // Kind 3 hands the position map and index to the UI thread as task tag 16.
                AndroidUtilities.runOnUIThread(new app.drawing.BlurResultTask(id, adapter, positions, index, 16));
                break;
            }
            case 4: {
                q6 controller = (q6) owner;

                int[] ints = (int[]) extra;
                int i = ints[0];
                int id = this.id;
                Float v = (Float) result;

                // Overall progress is i/id plus the clamped value/id. With i = 1, id = 4 and v =
                // 0.5, that gives 0.25 + 0.125 = 0.375, so clamping keeps the result within
                // segment i.
                float abs = i / (float) id;
                float abs2 = (1.0f / (float) id) * MathUtils.clamp(v, 0.0f, 1.0f);
                controller.a(abs + abs2, false);
                break;
            }
            case 5: {
                ez sheet = (ez) owner;

                d10 callback = (d10) extra;
                int id = this.id;
                Boolean a1 = (Boolean) result;

                // The result is stored and the sheet dismissed before the chained callback
                // receives id.
                sheet.s2 = a1;
                sheet.dismiss();
                callback.a(id);
                break;
            }
            default: {
                app.imaging.ObjectReader adapter = (app.imaging.ObjectReader) owner;
                int id = this.id;
                on0 messages = (on0) extra;
                List list = (List) result;

                // The job receives a new, empty list alongside the result list.
                ArrayList allPaths = new ArrayList<>();

                Utilities.i.c(new app.history.EditHistoryJob(adapter, id, list, allPaths, messages));

                break;
            }
        }
    }
}
