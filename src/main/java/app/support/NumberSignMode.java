/*
 * Three sign-handling modes as plain enum constants with no attached data.
 */
package app.support;

public enum NumberSignMode {
    DEFAULT,
    SIGNED,
    FIXED;
}
