/*
 * Declares an empty interface with no methods.
 */
package app.cyrimex;

public interface PageListener {}
