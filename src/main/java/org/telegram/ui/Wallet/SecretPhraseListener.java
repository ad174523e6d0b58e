package org.telegram.ui.Wallet;

import org.telegram.messenger.SendCallback;

/** Hears the wallet's secret phrase (an ErrorMessages, its to close) once its parts are put together, or why that failed. */
public interface SecretPhraseListener extends SendCallback {
}
