/*
 * Runs one session operation on a DispatchThread: mode 0 connects the owner session and any other
 * mode disconnects it. If connecting throws a CodedException, the error is recorded with the
 * session's FailureHandler. Each listener from snapshotListeners then gets a task on the UI thread
 * that carries its request id and a "connect error: " message.
 */
package app.websocket;

import java.util.ArrayList;
import java.util.Iterator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.UiTask;
import org.telegram.ui.Wallet.ColorScheme;
import org.telegram.ui.Wallet.ResultValue;

public final class ConnectTask extends DispatchThread {
    public final int mode;

    public ConnectTask(String str, Session session, int i, int i2) {
        super(str, session, i);
        this.mode = i2;
    }

    @Override
    public void doWork() {
        if (this.mode != 0) {
            this.owner.disconnect();
            return;
        }
        Session session = this.owner;
        try {
            // Only CodedException is caught here; any other exception from connect propagates out
            // of doWork.
            session.connect();
        } catch (CodedException e) {
            FailureHandler failureHandler = session.failureHandler;
            failureHandler.recordError(e);
            Iterator it2 = ((ArrayList) failureHandler.snapshotListeners()).iterator();
            while (it2.hasNext()) {
                ResultValue resultValue = (ResultValue) it2.next();
                try {
                    Session session2 = (Session) failureHandler.session;
                    int i = resultValue.requestId;
                    String concat = "connect error: " + ColorScheme.describeError(e);
                    AndroidUtilities.runOnUiThread(new UiTask(resultValue.colorScheme, session2, i, concat, 22));
                } catch (Throwable th) {
                    // A failing listener does not stop the others
                }
            }
        }
    }
}
