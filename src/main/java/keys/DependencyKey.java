package keys;

/** Marks a sheet that was opened for one job, so that what it hands back goes to that job alone. */
public final class DependencyKey {
}
