/* Stand-in for the push-messaging library's intent handler: a handles a delivered message intent. */
package ja;

import android.content.Intent;

public interface g_2 {
    void a(Intent intent);
}
