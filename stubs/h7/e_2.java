/* STAND-IN for the identity credential client under another shrunk name (Play services, not served): the same client as remote.e_2. */
package h7;

public class e_2 extends remote.e_2 {
}
