package sync;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

import cloudimport.ImportAccount;
import cloudimport.ImportException;

/** The cloud sync screen: its theme, the account it syncs now, and reload to show the lists again. */
public class SyncScreen {
    public final ThemeResourceProvider theme;
    public ImportAccount account;
    public int reloads;

    public SyncScreen(ThemeResourceProvider theme) {
        this.theme = theme;
    }

    /** The text that tells an import error. */
    public static CharSequence describe(ImportException error) {
        return error.getMessage();
    }

    public ImportAccount current() {
        return account;
    }

    public void reload() {
        reloads++;
    }
}
