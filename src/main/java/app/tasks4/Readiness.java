/*
 * Callback contract that reports whether something is ready.
 */
package app.tasks4;

public interface Readiness {
    boolean isReady();
}
