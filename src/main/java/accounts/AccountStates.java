package accounts;

/** Moves accounts through their lookup states. */
public final class AccountStates {
    private AccountStates() {
    }

    public static boolean isActive(AccountState account) {
        return account.active;
    }

    public static void moveTo(AccountState account, int state) {
        account.state = state;
    }
}
