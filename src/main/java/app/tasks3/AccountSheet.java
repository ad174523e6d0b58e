package app.tasks3;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A sheet about an account (currentAccount), in the colours of its source screen (themeSource). */
public class AccountSheet {
    public final int currentAccount;
    public final ThemeResourceProvider themeSource;

    public AccountSheet(int currentAccount, ThemeResourceProvider themeSource) {
        this.currentAccount = currentAccount;
        this.themeSource = themeSource;
    }
}
