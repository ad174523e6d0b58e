package app.cyrimex;

/**
 * Declares no methods, so any class can implement it as a marker type.
 */
public interface PageCallback {
}
