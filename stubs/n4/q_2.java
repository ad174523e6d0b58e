/*
 * Stand-in for a flow of a data store's values under the name this code uses.
 */
package n4;

public interface q_2 extends hd.b_2 {
}
