package listeners;

import android.content.DialogInterface;

import touch.TouchDispatcher;

/** A dialog button listener that hands its action code to a dispatcher. */
public class ActionListener implements DialogInterface.OnClickListener {
    public final TouchDispatcher dispatcher;
    public final int action;

    public ActionListener(TouchDispatcher dispatcher, int action) {
        this.dispatcher = dispatcher;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dispatcher.handle(action);
    }
}
