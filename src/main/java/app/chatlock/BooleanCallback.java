/*
 * Single-method callback receiving a boolean outcome, usable as a lambda.
 */
package app.chatlock;

@FunctionalInterface
public interface BooleanCallback {
  void onResult(boolean ok);
}
