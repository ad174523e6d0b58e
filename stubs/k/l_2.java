/*
 * Stand-in for a support library listener type that the menu adapter is registered as.
 */
package k;

public interface l_2 {
}
