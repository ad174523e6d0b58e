package org.telegram.ui.Wallet;

/** How a wallet address is set on the card's plate. */
public final class AddressFormatter {
    /** The paint that draws an address on the plate; a shadow is set on it (WalletCallback kind 2). */
    public final android.text.TextPaint paint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);

    /** Only the address's letters, digits and the base64url signs, without spaces or breaks. */
    public static String strip(String address) {
        return address == null ? "" : address.replaceAll("[^A-Za-z0-9_\\-+/=:]", "");
    }

    /** The address in two lines of equal length, as the plate shows it. */
    public static String format(String address) {
        if (address.length() < 16) {
            return address;
        }
        int half = (address.length() + 1) / 2;
        return address.substring(0, half) + "\n" + address.substring(half);
    }
}
