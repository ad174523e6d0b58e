package app.dispatch3;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import org.telegram.ui.Components.IconSpan;

/** Texts of the gift screens where a star sign stands for an icon. */
public final class GiftTextUtils {
    /** The star sign the texts use. */
    public static final String STAR = "\u2b50";

    private GiftTextUtils() {
    }

    /** A price whose star signs are drawn as the icon, scale times the text size; a TON price keeps its text. */
    public static CharSequence createPriceSpan(boolean ton, String text, float scale, IconSpan icon) {
        return replaceStar(text, ton || icon == null ? null : new IconSpan[]{icon}, scale);
    }

    /** A button label whose star signs are drawn as the first of icons, scale times the text size. */
    public static CharSequence createButtonText(String text, float scale, IconSpan[] icons) {
        return replaceStar(text, icons, scale);
    }

    /** Shows what the unique gift is (its name and number); onClose runs when the dialog is closed with OK. */
    public static void showUpgradeDialog(android.content.Context context, int account, org.telegram.tgnet.tl.TL_stars.TL_starGiftUnique gift, Runnable onClose, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        String title = StarGiftSheet.titleOf(gift);
        new org.telegram.ui.ActionBar.AlertDialog.Builder(context, resourcesProvider)
                .setTitle(title)
                .setMessage(org.telegram.messenger.LocaleController.formatString("GiftUniqueText", null, org.zenlygram.android.R.string.GiftUniqueText, title))
                .setPositiveButton(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.OK), new org.telegram.ui.ActionBar.q1_2() {
                    @Override
                    public void i(org.telegram.ui.ActionBar.AlertDialog dialog, int which) {
                        if (onClose != null) {
                            onClose.run();
                        }
                    }
                })
                .show();
    }

    private static CharSequence replaceStar(String text, IconSpan[] icons, float scale) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (icons == null || icons.length == 0 || icons[0] == null) {
            return builder;
        }
        icons[0].scale = scale;
        int at = text.indexOf(STAR);
        while (at >= 0) {
            builder.setSpan(icons[0], at, at + STAR.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            at = text.indexOf(STAR, at + STAR.length());
        }
        return builder;
    }
}
