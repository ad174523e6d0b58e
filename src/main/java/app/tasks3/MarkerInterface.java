/*
 * Declares no methods, so implementing it only adds a type that can be tested with instanceof.
 */
package app.tasks3;

public interface MarkerInterface {
}
