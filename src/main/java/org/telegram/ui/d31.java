package org.telegram.ui;

import app.settings2.SettingItem;
import app.settings2.SettingsFragment;

import org.telegram.messenger.d10;

/**
 * A callback whose kind picks its job. Kind 6: a gift's deposit into the wallet went out (host the
 * wallet, target what tells the user). Kind 20: a settings slider's chosen value goes into the
 * row's setting (target, a SettingItem), then the list of host (a SettingsFragment) is rebuilt.
 */
public final class d31 implements d10 {
    public final int kind;
    public final Object host;
    public final Object target;

    public d31(int kind, Object host, Object target) {
        this.kind = kind;
        this.host = host;
        this.target = target;
    }

    @Override
    public void a(Object value) {
        switch (kind) {
            case 6:
                // A gift's deposit into the wallet was sent: the wallet's state is read again and the sender told.
                ((org.telegram.ui.Wallet.EngineHost) host).loadState();
                ((Runnable) target).run();
                break;
            case 20:
                ((SettingItem) target).extras.setValue((Integer) value);
                ((SettingsFragment) host).scheduleListUpdate();
                break;
        }
    }
}
