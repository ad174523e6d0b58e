package app.preferences;

import app.settings2.CheckedSetting;

/** A toggle row's state; the settings rows read and write it as a CheckedSetting. */
public interface SwitchState extends CheckedSetting {
}
