/*
 * Stand-in for androidx.mediarouter's route provider under its shrunk name (mediarouter is not on
 * the class path): the component it comes from.
 */
package p4;

import android.content.ComponentName;

public class u_2 {
    public final ComponentName component;

    public u_2(ComponentName component) {
        this.component = component;
    }
}
