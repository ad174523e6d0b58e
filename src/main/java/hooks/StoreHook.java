package hooks;

/**
 * The policy hook of the local Tasks database (TaskStore.sharedTarget): while one is installed,
 * task creation asks PolicyManager instead of the Pro account alone. Nothing installs one.
 */
public interface StoreHook {
}
