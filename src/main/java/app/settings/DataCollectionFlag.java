package app.settings;

/** Whether data collection is on by default, as the stored preference or the manifest sets it. */
public final class DataCollectionFlag {
    public boolean enabled;
}
