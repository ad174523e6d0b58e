package app.callbacks;

import app.autolink.ResultCallback4;
import app.autolink.ServiceException;

/**
 * Adapts a result callback to its owner. Kind 22: the Pro server's answer to a purchase check
 * (owner the check, value the purchases claimed in it); a success ends the check, a refusal goes
 * back to the owner, which tries again later.
 */
public final class CallbackAdapter implements ResultCallback4 {
    public final ResultCallback4 owner;
    public final Object value;
    public final boolean flag;
    public final int kind;
    public Object result;

    public CallbackAdapter(ResultCallback4 owner, Object value, boolean flag, int kind) {
        this.owner = owner;
        this.value = value;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object obj) {
        result = obj;
    }

    @Override
    public void onError2(ServiceException exc) {
        owner.onError2(exc);
    }
}
