/*
 * Stand-in for androidx's ViewModel under the app's shrunk name (the served lifecycle library
 * names it androidx.lifecycle.ViewModel): state kept across configuration changes.
 */
package androidx.lifecycle;

public class p0_2 {
}
