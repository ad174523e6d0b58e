/*
 * Single-method check that maps a passcode string to an int result.
 */
package app.passcode;

public interface PasscodeChecker {
    int check(String passcode);
}
