/*
 * STAND-IN for Firebase messaging's token announcement (firebase-messaging is not served on Maven
 * Central): it sends the intent to this app only.
 */
package tokens;

import android.content.Context;
import android.content.Intent;

public class TokenBroadcaster {
    public final Context context;

    public TokenBroadcaster(Context context) {
        this.context = context;
    }

    public void send(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
