package accounts;

/**
 * The messenger-side account service that Pro reads user profiles through; set on
 * ProAccount.accountService by the host once it runs. Badge labels are looked up only then.
 */
public interface AccountService {
}
