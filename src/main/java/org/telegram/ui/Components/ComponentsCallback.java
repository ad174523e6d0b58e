/*
 * Both callbacks cast target to PremiumFragment and do nothing once that screen is destroyed, so a
 * reply arriving after the screen closed cannot touch it.
 */
package org.telegram.ui.Components;

import app.autolink.ResultCallback4;
import app.autolink.ServiceException;
import app.premium.PremiumFragment;

/**
 * Kind 26: the Pro link screen's unlink ended. The screen reads the account again; a refusal shows
 * the server's message.
 */
public final class ComponentsCallback implements ResultCallback4 {
    public final Object target;
    public final int kind;

    public ComponentsCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        PremiumFragment fragment = (PremiumFragment) target;
        // A null state leaves nothing to refresh, so the success is dropped without any feedback.
        if (!fragment.destroyed && fragment.state != null) {
            fragment.state.refreshState();
            fragment.state.notifyChanged();
        }
    }

    @Override
    public void onError2(ServiceException error) {
        PremiumFragment fragment = (PremiumFragment) target;
        // An error that carries no message text shows no bulletin at all.
        if (!fragment.destroyed && error != null && error.message != null) {
            BulletinFactory.of(fragment).createSimpleBulletin(error.message).show();
        }
    }
}
