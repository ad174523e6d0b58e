/*
 * Callback for task edit fragment requests; the action code picks the reaction. Codes 0, 2, 4 and
 * 6, and any other code, finish the fragment and ignore the value. Code 1 hands an error to
 * handleResult. Codes 3 and 5 show the error's text as a tip, after which 3 clears dismissed and
 * reloads, while 5 finishes.
 */
package app.tasks;

import app.tasks4.ProtocolException;

import org.telegram.messenger.d10;

public final class ResultCallback3 implements d10 {
    public final int action;
    public final TaskEditFragment owner;

    public ResultCallback3(TaskEditFragment taskEditFragment, int i) {
        this.action = i;
        this.owner = taskEditFragment;
    }

    @Override
    public final void a(Object obj) {
        switch (this.action) {
            case 0:
                // These casts only check the value's type. A non-null value of another type throws
                // ClassCastException.
                String str = (String) obj;
                this.owner.finish();
                return;
            case 1:
                this.owner.handleResult((ProtocolException) obj);
                return;
            case 2:
                String str2 = (String) obj;
                this.owner.finish();
                return;
            case 3:
                ProtocolException protocolException = (ProtocolException) obj;
                TaskEditFragment taskEditFragment = this.owner;
                // This undoes the dismissed flag that DeferredTextAction sets before sending its
                // invitation request.
                taskEditFragment.dismissed = false;
                taskEditFragment.showInfoTip(TaskStatusText.errorText(protocolException));
                taskEditFragment.reloadState();
                return;
            case 4:
                Void voidR = (Void) obj;
                this.owner.finish();
                return;
            case 5:
                String statusText = TaskStatusText.errorText((ProtocolException) obj);
                TaskEditFragment taskEditFragment2 = this.owner;
                taskEditFragment2.showInfoTip(statusText);
                taskEditFragment2.finish();
                return;
            case 6:
                String str4 = (String) obj;
                this.owner.finish();
                return;
            default:
                String str5 = (String) obj;
                this.owner.finish();
                return;
        }
    }
}
