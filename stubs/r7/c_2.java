/*
 * Stand-in for Play services' listener registry under its shrunk name: c drops the registration
 * of a listener key, with the status code it ended with.
 */
package r7;

import java.util.HashMap;

import com.google.android.gms.common.api.internal.m_2;

public class c_2 {
    public final HashMap<Object, Integer> ended = new HashMap<>();

    public synchronized void c(m_2 key, int statusCode) {
        if (key != null) {
            ended.put(key.a, statusCode);
        }
    }
}
