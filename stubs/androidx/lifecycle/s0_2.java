/*
 * Stand-in for androidx's ViewModelProvider.Factory under the app's shrunk name: makes view models
 * by class.
 */
package androidx.lifecycle;

public interface s0_2 {
    p0_2 g(Class modelClass);
}
