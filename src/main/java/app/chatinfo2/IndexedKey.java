package app.chatinfo2;

import android.text.TextUtils;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.ImageOptions;

/** Builds the data-center and registration rows of InfoRows. */
public final class IndexedKey {
    private IndexedKey() {
    }

    /** "DC 2", "DC 2, US" or "US"; null when neither the DC nor the country is known. */
    public static ImageOptions buildDcRow(int dc, String country) {
        String text;
        if (dc > 0) {
            text = country != null ? "DC " + dc + ", " + country : "DC " + dc;
        } else if (country != null) {
            text = country;
        } else {
            return null;
        }
        return new ImageOptions(text, LocaleController.getString("ZG_settings_show_dc"), text, 0x1B);
    }

    /** The month the account was registered in, as the server tells it; null when it doesn't. */
    public static ImageOptions buildRegDateRow(TLRPC.UserFull userInfo) {
        if (userInfo == null || userInfo.settings == null || TextUtils.isEmpty(userInfo.settings.registration_month)) {
            return null;
        }
        String month = userInfo.settings.registration_month;
        return new ImageOptions(month, LocaleController.getString("ZG_settings_show_reg_date"), month, 0x1B);
    }
}
