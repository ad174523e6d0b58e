package sheets;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The screen of the bots a user's star referrals are connected to; its rows open the bot
 * (DispatchTask 16) or its profile (DispatchTask 17).
 */
public class WalletDialogContainer extends BaseFragment {
}
