package app.business;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;

/** The server's list of time zones for business hours, kept per account. */
public final class TimezonesController {
    public final int currentAccount;
    public final ArrayList<TLObject> timezones = new ArrayList<>();
    public boolean loading;
    public boolean loaded;

    public TimezonesController(int currentAccount) {
        this.currentAccount = currentAccount;
    }
}
