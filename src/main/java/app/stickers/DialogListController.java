package app.stickers;

/** Loads state of the dialog list of one account (such as read max ids) off the UI thread. */
public final class DialogListController {
    public final int currentAccount;

    public DialogListController(int currentAccount) {
        this.currentAccount = currentAccount;
    }
}
