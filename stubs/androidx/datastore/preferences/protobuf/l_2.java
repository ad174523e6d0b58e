/*
 * STAND-IN for the preferences store's protocol buffer writer error (androidx.datastore is not
 * served on Maven Central): thrown when a write needs more room than the buffer has left.
 */
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class l_2 extends IOException {
    public l_2(int position, int limit) {
        super("Out of space at position " + position + " of limit " + limit);
    }
}
