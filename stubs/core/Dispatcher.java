/*
 * STAND-IN for the on-device ML library's executor selector component (not served on Maven
 * Central); its users only keep it.
 */
package core;

public class Dispatcher {
}
