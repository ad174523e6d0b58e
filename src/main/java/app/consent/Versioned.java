/*
 * Single-method contract for types that report an integer version.
 */
package app.consent;

public interface Versioned {
    int getVersion();
}
