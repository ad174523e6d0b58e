/*
 * STAND-IN for a library change source under the app's shrunk name (not served under this name):
 * h its pending changes, i the listeners told of each.
 */
package e6;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class h {
    public final ArrayList<Object> h = new ArrayList<>();
    public final CopyOnWriteArrayList<g_2> i = new CopyOnWriteArrayList<>();
}
