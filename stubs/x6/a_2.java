/*
 * Stand-in for a Play services API handle under the name this code uses (a type only handed
 * through here).
 */
package x6;

public class a_2 {
}
