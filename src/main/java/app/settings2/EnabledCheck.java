/*
 * Boolean predicate that can be a lambda, stored for enabled, visible and active checks.
 */
package app.settings2;

@FunctionalInterface
public interface EnabledCheck {
    boolean isEnabled();
}
