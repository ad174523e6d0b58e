/*
 * Runnable with two separate jobs chosen by constructor. Mode 0 completes an unlock: it passes an
 * AccountDialogKey built from messageId and dialogId to requestRestriction, logs a
 * chat_lock.unlocked event tagged with the unlock method, force-dismisses the PasscodeDialog and
 * reports 0 to the CallbackDispatcher. Mode 1 takes a stories response, finds the story whose id
 * equals messageId and opens it in the last fragment's story viewer. When no such story is found,
 * it shows an error bulletin instead.
 */
package app.chatlock;

import app.migration.CallbackDispatcher;
import app.consent.ApiCodes;
import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.EventParams;
import app.passcode.PasscodeDialog;
import app.ui.callbacks.StoryFramePool;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.hx;
import org.zenlygram.android.R;

public final class ChatUnlockTask implements Runnable {

    public final int mode;
    public final int messageId;
    public final long dialogId;
    public final boolean byButton;
    /**
     * context and result hold different types per mode and are cast back in run, so they must
     * match the constructor that set the mode.
     */
    public final Object context;
    public final Object result;

    public ChatUnlockTask(int messageId, long dialogId, boolean byButton,
                          PasscodeDialog passcodeDialog, CallbackDispatcher dispatcher) {
        this.mode = 0;
        this.messageId = messageId;
        this.dialogId = dialogId;
        this.byButton = byButton;
        this.context = passcodeDialog;
        this.result = dispatcher;
    }

    public ChatUnlockTask(LaunchActivity activity, TLObject storyResult,
                          int messageId, long dialogId, boolean byButton) {
        this.mode = 1;
        this.context = activity;
        this.result = storyResult;
        this.messageId = messageId;
        this.dialogId = dialogId;
        this.byButton = byButton;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PasscodeDialog pd = (PasscodeDialog) context;
                CallbackDispatcher cb = (CallbackDispatcher) result;
                ContentRestrictionManager mgr = ContentRestrictionManager.getInstance();
                AccountDialogKey key = AccountDialogKey.create(messageId, dialogId);
                mgr.requestRestriction(key);

                Pattern idPattern = EventFactory.idPattern;
                EventParams payload = new EventParams();
                // The method name comes from ApiCodes.authMethodName, with 2 for a button unlock
                // and 1 otherwise.
                payload.put(ApiCodes.authMethodName(
                    byButton ? 2 : 1), "method");
                ConsentManager2.logEvent(messageId,
                    EventFactory.newPayload("chat_lock.unlocked", payload));
                // The dialog is dismissed before the dispatcher hears back, and the result passed
                // is always 0.
                pd.forceDismiss();
                cb.onResult(0);
                break;
            }
            default: {
                LaunchActivity activity = (LaunchActivity) context;
                TLObject tlResult = (TLObject) result;
                String TAG = LaunchActivity.currentTag;

                // Any other response type, or a stories list without the wanted id, falls through
                // to the error bulletin.
                if (tlResult instanceof TL_stories.TL_stories_stories) {
                    TL_stories.TL_stories_stories stories = (TL_stories.TL_stories_stories) tlResult;
                    TL_stories.StoryItem storyItem = null;
                    for (int i = 0; i < stories.stories.size(); i++) {
                        if (stories.stories.get(i).id == messageId) {
                            storyItem = stories.stories.get(i);
                            break;
                        }
                    }
                    if (storyItem != null) {
                        // The found item gets dialogId set before it is handed to the viewer.
                        storyItem.dialogId = dialogId;
                        BaseFragment drawer = LaunchActivity.getSafeLastFragment();
                        // With no last fragment, the task returns without showing the error
                        // bulletin.
                        if (drawer == null) return;

                        // The frame pool is optional: it is read only from an hx fragment, and a
                        // failure leaves it null while the viewer still opens.
                        StoryFramePool pool = null;
                        if (drawer instanceof hx) {
                            try {
                                pool = StoryFramePool.from(
                                    ((hx) drawer).H0.h);
                            } catch (Exception ignored) {
                            }
                        }
                        drawer.getOrCreateStoryViewer().B();
                        ArrayList dialogIds = new ArrayList();
                        dialogIds.add(dialogId);
                        // For a button unlock, v1 is set on the viewer before M opens a one-dialog
                        // list at position 0.
                        if (byButton) {
                            drawer.getOrCreateStoryViewer().v1 = true;
                        }
                        drawer.getOrCreateStoryViewer().M(activity,
                            storyItem, dialogIds, 0, null, null, pool, false);
                        return;
                    }
                }
                BulletinFactory.Y()
                    .R(R.raw.error, 36,
                        LocaleController.N0(2131744607, null))
                    .l(false);
                break;
            }
        }
    }
}
