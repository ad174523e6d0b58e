package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.DispatchRunnable;

import org.telegram.messenger.AndroidUtilities;

/** Hears network changes; while connected, a change lets the host's helper raise its level. */
public class ConnectivityReceiver extends BroadcastReceiver {
    /** The connection state last heard. */
    public static class State {
        public boolean connected;
    }

    /** Adjusts its level as the connection changes. */
    public interface LevelHelper {
        void onLevelChanged(int level, boolean immediate);
    }

    /** The owner of the helper. */
    public static class Host {
        public LevelHelper helper;
    }

    public final State state = new State();
    public final Host host = new Host();

    @Override
    public void onReceive(Context context, Intent intent) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        state.connected = info != null && info.isConnected();
        AndroidUtilities.runOnUIThread(new DispatchRunnable(this, 22));
    }
}
