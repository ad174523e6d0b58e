/*
 * Shows each business chat link as a plain TextView row holding the link text, one row per entry
 * of links, in list order.
 */
package app.business;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_account;

import s4.d1_2;
import s4.g0_2;

/** The business chat links of one account, in list order, one row each. */
public class BusinessLinksAdapter extends g0_2 {
    public final int currentAccount;
    public final ArrayList<TL_account.TL_businessChatLink> links = new ArrayList<>();

    public BusinessLinksAdapter(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * b gives links.size(), and t reads links at the same position, so any position passed to t
     * stays below that size.
     */
    @Override
    public int b() {
        return links.size();
    }

    @Override
    public d1_2 x(ViewGroup parent, int viewType) {
        return new d1_2(new TextView(parent.getContext()));
    }

    /**
     * The cast relies on x wrapping a new TextView in every holder.
     */
    @Override
    public void t(d1_2 holder, int position) {
        ((TextView) holder.a).setText(links.get(position).link);
    }
}
