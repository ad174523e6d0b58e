/*
 * Builds two kinds of components for the component container, with the constructor's int choosing
 * which. Kind 0 gathers a Context, the app key, a dependency set, a user-agent provider and an
 * executor from the container's lookup object and assembles a HeartbeatController from them. Any
 * other kind hands the stored qualifier and the lookup object to FirebaseMessagingRegistrar.
 */
package app.firebase;

import android.content.Context;

import com.google.android.gms.internal.cast.w5_2;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

import app.components.MessageRecord;
import app.components.Monitor;
import app.core.AppConfig;
import app.useragent.UserAgentProvider;

public final class ComponentFactory implements Monitor {
    public final int kind;
    public final MessageRecord qualifier;

    public ComponentFactory(MessageRecord messageRecord, int i10) {
        this.kind = i10;
        this.qualifier = messageRecord;
    }

    @Override
    public final Object createComponent(w5_2 w5_2Var) {
        // Only 0 is handled specially, so every nonzero kind takes the messaging path.
        switch (this.kind) {
            case 0:
                // The executor is fetched through the qualifier. The same qualifier means
                // something else in the default branch.
                return new HeartbeatController((Context) w5_2Var.a(Context.class), ((AppConfig) w5_2Var.a(AppConfig.class)).getKey(), w5_2Var.i(MessageRecord.of(MultiBridge.class)), w5_2Var.c(UserAgentProvider.class), (Executor) w5_2Var.e(this.qualifier));
            default:
                return FirebaseMessagingRegistrar.a(this.qualifier, w5_2Var);
        }
    }
}
