/* STAND-IN for the identity credential service (Play services, not served on Maven Central; not rebuilt). */
package h7;

public interface d {
}
