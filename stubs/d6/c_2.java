/*
 * STAND-IN for the cast library's client under the app's shrunk name (Cast is not served on Maven
 * Central; devices are not rebuilt): h takes the task of a call made by name, and keeps the last.
 */
package d6;

import com.google.android.gms.tasks.Task;

public class c_2 {
    public String lastCall;
    public Task lastTask;

    public static void h(c_2 client, String call, Task task) {
        client.lastCall = call;
        client.lastTask = task;
    }
}
