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
public final class CardClickListener implements d10 {
    public final int kind;
    public final TaskEditFragment owner;
    public final TaskContent content;

    public CardClickListener(int kind, TaskEditFragment owner, TaskContent content) {
        this.kind = kind;
        this.owner = owner;
        this.content = content;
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
