package org.telegram.ui.Wallet;

import org.telegram.messenger.AppContext;

/**
 * The fiat currency the wallet shows amounts in, kept in the prefs gram_wallet "currency"; the
 * listener is told when another one is chosen (WalletClickListener kind 2).
 */
public final class CurrencySettings {
    public interface Listener {
        void onCurrencyChanged();
    }

    public String selectedCurrency;
    public Listener listener;

    public CurrencySettings(Listener listener) {
        this.listener = listener;
        selectedCurrency = AppContext.applicationContext.getSharedPreferences("gram_wallet", 0).getString("currency", "USD");
    }

    public String getCurrency() {
        return selectedCurrency;
    }
}
