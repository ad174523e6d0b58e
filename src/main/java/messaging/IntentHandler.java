package messaging;

import android.content.Intent;

/** Takes an intent that was handed on to run later (DispatchTask 3). */
public interface IntentHandler {
    void handle(Intent intent);
}
