package app.dispatch3;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.TwoStepVerificationActivity;

/**
 * A screen whose action needs the two-step password: it goes on once the SRP check is computed
 * (confirmed, the id the action is for, the check, and the password screen to close).
 */
public interface PasswordCheckHost {
    void checkPassword(boolean confirmed, long id, TLRPC.TL_inputCheckPasswordSRP check, TwoStepVerificationActivity passwordScreen);
}
