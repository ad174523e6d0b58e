/*
 * Shows the consent text and records acceptance. createView loads the text for the current
 * language into consentText, which accept later reads. If no text loads, the body shows an
 * "unavailable" message, the button is disabled and accept returns early. When a recording
 * succeeds, accept resets VaultUtil.updating, asks for the slot to sync again and closes the
 * screen. When it fails, an error bulletin appears and the screen stays open so the user can try
 * again.
 */
package app.account;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.autolink.ProAccount;
import app.consent.ConsentItem;
import app.consent.ConsentManager2;
import app.consent.ConsentText;
import app.consent.EventBatch;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The consent screen: the consent text in the app's language and an Accept button that records
 * the consent. In lock mode (opened by BackgroundTask 15 when consent was withdrawn or must be
 * given again) back does not close it; only accepting does.
 */
public final class VaultSettingsFragment extends BaseFragment {
    public final boolean lockMode;
    public ConsentText consentText;

    public VaultSettingsFragment(boolean lockMode) {
        this.lockMode = lockMode;
    }

    @Override
    public View createView(Context context) {
        // This must run before the body and button are set up, since both depend on whether a
        // record came back for the language.
        consentText = app.consent.ConsentManager.loadRecord(ConsentManager.getLanguageCode());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        int pad = AndroidUtilities.dp(20.0f);

        TextView title = new TextView(context);
        title.setText(LocaleController.getString("ZG_consent_screen_title"));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so every size on this screen is in
        // density-independent pixels.
        title.setTextSize(1, 20.0f);
        title.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        title.setPadding(pad, pad, pad, pad / 2);
        layout.addView(title);

        ScrollView scroll = new ScrollView(context);
        TextView body = new TextView(context);
        body.setTextSize(1, 15.0f);
        body.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        body.setPadding(pad, 0, pad, pad);
        body.setText(consentText != null ? render(consentText.mode) : LocaleController.getString("ZG_consent_screen_unavailable"));
        // Without LinkMovementMethod, the URLSpans that render adds would not react to taps.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        scroll.addView(body);
        // Height 0 with weight 1 makes the scroll view fill the space between the title and the
        // button, which keeps the button pinned at the bottom however long the text is.
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        TextView accept = new TextView(context);
        accept.setText(LocaleController.getString("ZG_consent_screen_accept"));
        accept.setTextSize(1, 16.0f);
        accept.setGravity(Gravity.CENTER);
        accept.setTextColor(0xffffffff);
        accept.setBackgroundColor(Theme.getColor(Theme.key_buttonAccent));
        accept.setMinHeight(AndroidUtilities.dp(48.0f));
        accept.setEnabled(consentText != null);
        accept.setOnClickListener(v -> accept());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad, 0, pad, pad);
        layout.addView(accept, params);

        fragmentView = layout;
        return layout;
    }

    /**
     * The consent markdown as text: headings bold and larger, bullets with a dot, bold spans, and
     * https links that open.
     */
    public static CharSequence render(String markdown) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Object item : ConsentManager2.parseBlocks(markdown)) {
            EventBatch block = (EventBatch) item;
            // The separator goes only between blocks, so blocks "A" and "B" give "A\n\nB". Empty
            // markdown gives empty text.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            // start marks where the block begins, and the heading spans below cover everything
            // from there to the block's end.
            int start = text.length();
            if (block.kind == 3) {
                text.append("\u2022 ");
            }
            for (Object part : (java.util.List<?>) block.items) {
                ConsentItem segment = (ConsentItem) part;
                // from is taken per segment, so the bold and link spans cover only that segment.
                // EXCLUSIVE_EXCLUSIVE stops the spans from stretching over text appended after it.
                int from = text.length();
                text.append(segment.key);
                if (segment.granted) {
                    text.setSpan(new StyleSpan(Typeface.BOLD), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A non-null value becomes the target of a link over the segment's text.
                if (segment.value != null) {
                    text.setSpan(new URLSpan(segment.value), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (block.kind == 1) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A heading whose priority is 1 is drawn at 1.3 times the size. Any other
                // priority, such as 2, gets 1.15.
                text.setSpan(new RelativeSizeSpan(block.priority == 1 ? 1.3f : 1.15f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /**
     * Records the consent for the account; on success the screen closes and the server hears of it.
     * A first consent goes through submitConsent (its mode 0 grants only on an empty record). The
     * lock screen shows only over a recorded (withdrawn or outdated) consent, so there the grant is
     * made in mode 1.
     */
    public void accept() {
        if (consentText == null) {
            return;
        }
        boolean saved;
        if (!lockMode) {
            // The server time and the app version name are recorded along with the text and its
            // locale.
            saved = app.consent.ConsentManager.submitConsent(currentAccount, consentText, consentText.locale,
                    ProAccount.serverNowSeconds(), ProAccount.getAppVersionName());
        } else {
            // The update targets the slot's user id and carries the Pro primary key.
            app.consent.ConsentResult result = app.consent.ConsentManager.updateAccount(app.consent.ConsentManager.getUserId(currentAccount),
                    new app.consent.ConsentUpdate(consentText, consentText.locale, ProAccount.serverNowSeconds(),
                            ProAccount.getAppVersionName(), ProAccount.getPrimaryKey(), 1));
            // All three conditions must hold. A successful call that still leaves a non-granted
            // state counts as a failure.
            saved = result != null && result.success && result.state.isGranted();
        }
        // On failure, consentText is kept and the screen stays open, so Accept can be pressed
        // again.
        if (!saved) {
            BulletinFactory.of(this).createErrorBulletin(LocaleController.getString("ZG_consent_screen_failed")).show();
            return;
        }
        // This resets the flag that records a shown prompt, then syncs the slot again before the
        // screen closes.
        VaultUtil.updating = false;
        ConsentManager.markVerified(currentAccount);
        finishFragment();
    }

    @Override
    public boolean onBackPressed() {
        // The && short-circuits, so super.onBackPressed is never called in lock mode. Outside lock
        // mode, the result is whatever super returns.
        return !lockMode && super.onBackPressed();
    }
}
