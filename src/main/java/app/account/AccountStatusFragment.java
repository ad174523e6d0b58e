package app.account;

/** The account's data and consent status screen, opened from the settings root's policy section. */
public class AccountStatusFragment extends AccountActionsFragment {
}
