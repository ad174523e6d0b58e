package app.account;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The account's actions screen (the settings root opens it as {@link AccountStatusFragment}); the
 * account deletion screen above it closes it along with itself once the deletion is done.
 */
public class AccountActionsFragment extends BaseFragment {
}
