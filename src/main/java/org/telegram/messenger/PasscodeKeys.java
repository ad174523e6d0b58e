package org.telegram.messenger;

import java.security.KeyPairGenerator;

/** The passcode's key pair ("tmessages_passcode" in AndroidKeyStore): its generator, made once (SettingsUpdateTask kind 1). */
public final class PasscodeKeys {
    public static KeyPairGenerator keyGenerator;

    private PasscodeKeys() {
    }
}
