/*
 * Holds a process-wide volatile ResultCallback3, which starts as DEFAULT_QUEUE.
 */
package app.autolink;

public abstract class ConfigHolder {
    public static volatile ResultCallback3 current = ResultCallback3.DEFAULT_QUEUE;
}
