package app.business;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_account;

/** The business chat links of one account, in list order. */
public class BusinessLinksAdapter {
    public final int currentAccount;
    public final ArrayList<TL_account.TL_businessChatLink> links = new ArrayList<>();

    public BusinessLinksAdapter(int currentAccount) {
        this.currentAccount = currentAccount;
    }
}
