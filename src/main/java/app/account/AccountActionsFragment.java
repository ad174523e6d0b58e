/*
 * Builds the account actions list and handles its taps. a0 fills the list with a plan row, a
 * consent row, a delete row and a closing info line, b0 gives the title, and c0 acts on taps. c0
 * tells rows apart by comparing item.d with the same ROW_ constants that a0 builds the rows with.
 * Long presses are never handled, because d0 returns false.
 */
package app.account;

import android.view.View;

import app.premium.PolicyManager;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.zenlygram.android.R;

/**
 * The account's actions screen (the settings root opens it as {@link AccountStatusFragment}): the
 * account's Pro plan and consent (its row opens the consent screen), and the row that opens the Pro account deletion screen, which
 * closes this screen along with itself once the deletion is done.
 */
public class AccountActionsFragment extends t31 {
    /**
     * These are row ids that c0 matches against item.d, so they must stay distinct. ROW_PLAN has
     * no branch in c0, so a tap on the plan row does nothing.
     */
    private static final int ROW_PLAN = 1;
    private static final int ROW_CONSENT = 2;
    private static final int ROW_DELETE = 3;

    @Override
    public void a0(ArrayList<d31> items, r31 adapter) {
        String plan;
        // The plan code picks the label. Codes 3 and 4 share one string, and any code outside 1 to
        // 6 (for example 0) takes the default label.
        switch (PolicyManager.getPlanCode(currentAccount)) {
            case 1: plan = LocaleController.N0(2131742434, null); break;
            case 2: plan = LocaleController.N0(2131742420, null); break;
            case 3: case 4: plan = LocaleController.N0(2131742436, null); break;
            case 5: plan = LocaleController.N0(2131742428, null); break;
            case 6: plan = LocaleController.N0(2131742427, null); break;
            default: plan = LocaleController.N0(2131742423, null); break;
        }
        items.add(d31.e(ROW_PLAN, LocaleController.N0(2131742122, null), plan));
        // isSlotGranted is false for a slot without a user, so such a slot shows the "none" text
        // rather than failing.
        items.add(d31.e(ROW_CONSENT, LocaleController.getString("ZG_account_consent", 0),
                LocaleController.getString(ConsentManager.isSlotGranted(currentAccount) ? "ZG_account_consent_given" : "ZG_account_consent_none", 0)));
        d31 delete = d31.c(ROW_DELETE, R.drawable.msg_delete, LocaleController.N0(2131741202, null));
        delete.r = true;
        items.add(delete);
        items.add(d31.C(LocaleController.getString("ZG_account_info", 0)));
    }

    @Override
    public CharSequence b0() {
        return LocaleController.getString("ZG_account_title", 0);
    }

    @Override
    public void c0(d31 item, View view) {
        if (item.d == ROW_DELETE) {
            new FragmentAction(this, 0).run();
        } else if (item.d == ROW_CONSENT) {
            // The screen opens with lockMode false, so back can close it and Accept records the
            // consent through submitConsent.
            presentFragment(new VaultSettingsFragment(false));
        }
    }

    @Override
    public boolean d0(d31 item, View view) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (a != null) {
            a.s1();
        }
    }
}
