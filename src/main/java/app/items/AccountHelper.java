package app.items;

import app.host.HostPanel;

/** An account row's helper; host is the screen that holds the row's panel. */
public class AccountHelper {
    /** The screen of the row: its panel. */
    public static class Host {
        public final HostPanel panel;

        public Host(HostPanel panel) {
            this.panel = panel;
        }
    }

    public final Host host;

    public AccountHelper(Host host) {
        this.host = host;
    }
}
