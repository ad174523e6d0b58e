package app.animation.listeners;

import app.tasks.ResultCallback3;
import app.tasks.TaskEditFragment;
import app.tasks4.SyncTask;
import app.tasks4.TaskContent;

import org.telegram.messenger.d10;

/**
 * Kind 4: the cloud task editor took a failed mutation out of the outbox to repair it; the answer
 * is the task id, and the edited content is sent as an update of that task. Success closes the
 * editor, failure goes to its handleResult.
 */
public final class CardClickListener implements d10, org.telegram.tgnet.RequestDelegate {
    public final int kind;
    public final TaskEditFragment owner;
    public final TaskContent content;
    /** Kind 7: the story privacy page that asked for the live stream's URL, and its progress dialog. */
    public final app.tasks3.SelectorView selector;
    public final org.telegram.ui.ActionBar.AlertDialog2 progress;
    public final org.telegram.tgnet.tl.TL_phone.getGroupCallStreamRtmpUrl request;

    public CardClickListener(app.tasks3.SelectorView selector, org.telegram.ui.ActionBar.AlertDialog2 progress,
            org.telegram.tgnet.tl.TL_phone.getGroupCallStreamRtmpUrl request, int kind) {
        this.kind = kind;
        this.owner = null;
        this.content = null;
        this.selector = selector;
        this.progress = progress;
        this.request = request;
    }

    /**
     * Kind 7: the answer to phone.getGroupCallStreamRtmpUrl. The progress goes away; the URL and
     * key show in a dialog, or the error in a bulletin.
     */
    @Override
    public void run(org.telegram.tgnet.TLObject response, org.telegram.tgnet.TLRPC.TL_error error) {
        org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
            progress.dismiss();
            if (response instanceof org.telegram.tgnet.tl.TL_phone.groupCallStreamRtmpUrl) {
                org.telegram.tgnet.tl.TL_phone.groupCallStreamRtmpUrl url = (org.telegram.tgnet.tl.TL_phone.groupCallStreamRtmpUrl) response;
                org.telegram.ui.ActionBar.AlertDialog.Builder builder = new org.telegram.ui.ActionBar.AlertDialog.Builder(0, selector.getContext(), selector.sheet.resourcesProvider);
                builder.a.setTitle(org.telegram.messenger.LocaleController.N0(org.zenlygram.android.R.string.StoryPrivacyStreamUrl, null));
                builder.a.T = url.url + "\n" + url.key;
                builder.k(org.telegram.messenger.LocaleController.N0(org.zenlygram.android.R.string.OK, null), null);
                builder.a.show();
            } else if (error != null) {
                org.telegram.ui.Components.BulletinFactory.showError(error);
            }
        });
    }

    public CardClickListener(int kind, TaskEditFragment owner, TaskContent content) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
        this.selector = null;
        this.progress = null;
        this.request = null;
    }

    @Override
    public void a(Object result) {
        TaskEditFragment fragment = owner;
        if (fragment.session == null) {
            fragment.finish();
            return;
        }
        fragment.session.submitAsync(
                fragment.createSessionCallback(new ResultCallback3(fragment, 0), new ResultCallback3(fragment, 1)),
                new SyncTask((String) result, content, 2));
    }
}
