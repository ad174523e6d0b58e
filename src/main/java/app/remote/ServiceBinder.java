package app.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Hands a push message the background limits kept from its receiver to the app's own messaging
 * service: the intent goes to the service in this package; the task fails when none takes it.
 */
public final class ServiceBinder {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private ServiceBinder() {
    }

    public static Task<Void> bind(Context context, Intent intent, boolean ordered) {
        Intent serviceIntent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        if (intent.getExtras() != null) {
            serviceIntent.putExtras(intent.getExtras());
        }
        try {
            ComponentName started = context.startService(serviceIntent);
            return started != null ? Tasks.forResult(null) : Tasks.forException(new IllegalStateException("No messaging service"));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
