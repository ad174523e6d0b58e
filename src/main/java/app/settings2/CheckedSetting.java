/*
 * Boolean state behind a toggle row: get reads it, setChecked writes it.
 */
package app.settings2;

public interface CheckedSetting {
    void setChecked(boolean checked);

    boolean get();
}
