package app.account;

import org.telegram.ui.ActionBar.BaseFragment;

/** The account's data and consent status screen, opened from the settings root's policy section. */
public class AccountStatusFragment extends BaseFragment {
}
