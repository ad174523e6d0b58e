package org.telegram.ui;

import android.os.Bundle;

/** Told when a phone number must be verified before the login goes on. */
public interface VerificationListener {
    void onVerificationNeeded(String phoneNumber, Bundle params);
}
