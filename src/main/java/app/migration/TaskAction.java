/*
 * Single-method contract through which ProbeAction and SetAction enqueue their queries on a
 * TaskStore.
 */
package app.migration;

public interface TaskAction {
    void apply(TaskStore store, androidx.car.app.utils.a_2 callbacks);
}
