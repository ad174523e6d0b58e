package org.telegram.ui;

/** The short name of {@link SettingsActivity}, under which screens ask whether they were opened from it. */
public class r31 extends SettingsActivity {
}
