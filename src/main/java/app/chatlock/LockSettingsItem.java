/*
 * Row kinds of the lock settings list; each setting row is followed by its footer row.
 */
package app.chatlock;

public enum LockSettingsItem {
    CHANGE_PINCODE,
    CHANGE_PINCODE_FOOTER,
    BIOMETRICS,
    BIOMETRICS_FOOTER,
    REMOVE_LOCK,
    REMOVE_FOOTER
}
