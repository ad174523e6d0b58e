/*
 * Handles the reply to a password-state request, which arrives as a Password and an error. If
 * resolver.active is already true, the reply is ignored. On success it builds a
 * PasswordSetupFragment with a ValidationException delegate of kind 0 and shows it over the last
 * fragment, either as an expanded sheet or as a pushed screen. On error it calls resolver.apply()
 * and builds an alert with a title, a text and two bulleted rows. The buttons, and an extra
 * paragraph, depend on the error stored in this callback. The alert is shown by twoStepActivity
 * when one was given, and by fragment otherwise.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.CheckPasswordRequest;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.PendingMessage;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.SheetOptions;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.TwoStepVerificationActivity;
import app.callback.AndroidUtils;
import layout.LayoutParamsFactory;
import app.tasks4.VisibilityToggle;
import org.zenlygram.android.R;

public final class PasswordCheckCallback implements SendCallback {
    public final VisibilityToggle resolver;
    public final int accountId;
    public final CheckPasswordRequest sessionHelper;
    public final SendCallback parentCallback;
    public final PendingMessage passwordCallbackTarget;
    public final boolean showAsSheet;
    public final boolean forceNewPassword;
    public final Activity activity;
    /**
     * This stored error, not the error in the reply, decides which buttons and text the alert
     * gets.
     */
    public final TLRPC.TL_error error;
    public final BaseFragment fragment;
    public final TwoStepVerificationActivity twoStepActivity;

    public PasswordCheckCallback(VisibilityToggle resolver, int accountId, CheckPasswordRequest sessionHelper, SendCallback parentCallback, PendingMessage passwordCallbackTarget, boolean showAsSheet, boolean forceNewPassword, Activity activity, TLRPC.TL_error error, BaseFragment fragment, TwoStepVerificationActivity twoStepActivity) {
        this.resolver = resolver;
        this.accountId = accountId;
        this.sessionHelper = sessionHelper;
        this.parentCallback = parentCallback;
        this.passwordCallbackTarget = passwordCallbackTarget;
        this.showAsSheet = showAsSheet;
        this.forceNewPassword = forceNewPassword;
        this.activity = activity;
        this.error = error;
        this.fragment = fragment;
        this.twoStepActivity = twoStepActivity;
    }

    @Override
    public final void onResult(Object arg1, Object arg2) {
        final TL_account.Password password = (TL_account.Password) arg1;
        final TLRPC.TL_error tl_error = (TLRPC.TL_error) arg2;
        // When resolver.active is true nothing is shown and apply is not called, so the reply is
        // fully dropped.
        if (this.resolver.active) return;

        if (tl_error == null) {
            PasswordSetupFragment passwordSetupFragment = new PasswordSetupFragment(this.resolver);
            passwordSetupFragment.setCurrentAccount(this.accountId);
            // The delegate carries the account, session helper, parent callback, the new fragment,
            // the pending target and both flags, so the setup fragment can report back through
            // them.
            ValidationException validationException = new ValidationException(this.accountId, this.sessionHelper, this.parentCallback, passwordSetupFragment, this.passwordCallbackTarget, this.showAsSheet, this.forceNewPassword, this.resolver, 0);
            // Delegate mode, delegate and password are all set before the fragment is presented.
            // The password state starts unconfirmed.
            passwordSetupFragment.delegateMode = 1;
            passwordSetupFragment.setupDelegate = validationException;
            passwordSetupFragment.currentPassword = password;
            passwordSetupFragment.passwordConfirmed = false;
            BaseFragment baseFragment = LaunchActivity.getLastFragment();
            // Without a last fragment that has a context there is nothing to present on, so
            // apply() ends the flow without any UI.
            if (baseFragment == null || baseFragment.getContext() == null) {
                this.resolver.apply();
                return;
            }
            if (this.showAsSheet) {
                // expanded = true opens the sheet fully instead of at a partial height.
                SheetOptions params = new SheetOptions();
                params.expanded = true;
                baseFragment.showAsSheet(passwordSetupFragment, params);
                return;
            }
            // Without the sheet option, the fragment is pushed as a normal screen.
            baseFragment.presentFragment(passwordSetupFragment);
        } else {
            // apply() runs on every error path, before the dialog is built.
            this.resolver.apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            // The title goes straight onto the builder's AlertDialog2, the same object later
            // passed to showDialog.
            String title = LocaleController.getString(2131751298, null);
            AlertDialog2 dialog2 = builder.dialog;
            dialog2.title = title;
            LinearLayout linearLayout = new LinearLayout(this.activity);
            // Content is padded 24dp on both sides and 2dp on top, with no bottom padding.
            linearLayout.setPadding(AndroidUtilities.dp(24.0f), AndroidUtilities.dp(2.0f), AndroidUtilities.dp(24.0f), 0);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            builder.setView(linearLayout);
            TextView textView = new TextView(this.activity);
            int i = Theme.dialogTextColorKey;
            ThemeHelper.setTextColor(textView, i, null);
            textView.setTextSize(1, 16.0f);
            // Gravity follows text direction: right for RTL locales, left otherwise, always
            // aligned to the top.
            textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
            textView.setText(AndroidUtilities.formatTags(LocaleController.getString(2131742865, null)));
            linearLayout.addView(textView, LayoutParamsFactory.createLinear(-1, -2));
            // First bulleted row: a horizontal layout holding a circle icon and a text, placed
            // 11dp below the paragraph.
            LinearLayout linearLayout2 = new LinearLayout(this.activity);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(linearLayout2, LayoutParamsFactory.createLinearWithMargins(0.0f, 11.0f, 0.0f, 0.0f, -1, -2));
            ImageView imageView = new ImageView(this.activity);
            imageView.setImageResource(R.drawable.list_circle);
            // The 11dp padding sits on the side of the icon that faces the text, so it flips with
            // RTL. The 9dp top padding lowers the icon from the row's top.
            imageView.setPadding(LocaleController.isRTL ? AndroidUtilities.dp(11.0f) : 0, AndroidUtilities.dp(9.0f), LocaleController.isRTL ? 0 : AndroidUtilities.dp(11.0f), 0);
            // The icon is tinted with the same dialog text color key as the texts, in MULTIPLY
            // mode.
            ThemeHelper.setColorFilter(imageView, i, null, PorterDuff.Mode.MULTIPLY);
            TextView textView2 = new TextView(this.activity);
            ThemeHelper.setTextColor(textView2, i, null);
            textView2.setTextSize(1, 16.0f);
            textView2.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
            textView2.setText(AndroidUtilities.formatTags(LocaleController.getString(2131751301, null)));
            // In RTL the text is added first and the icon is placed with right gravity, so the
            // bullet stays on the reading-start side. In LTR the icon comes first.
            if (LocaleController.isRTL) {
                linearLayout2.addView(textView2, LayoutParamsFactory.createLinear(-1, -2));
                linearLayout2.addView(imageView, LayoutParamsFactory.createLinearWithGravity(-2, -2, Gravity.RIGHT));
            } else {
                linearLayout2.addView(imageView, LayoutParamsFactory.createLinear(-2, -2));
                linearLayout2.addView(textView2, LayoutParamsFactory.createLinear(-1, -2));
            }
            // The second bulleted row comes from AndroidUtils.createRowLayout and is filled the
            // same way as the first, with its own icon and text.
            ViewGroup rowLayout = AndroidUtils.createRowLayout(this.activity, 0);
            linearLayout.addView(rowLayout, LayoutParamsFactory.createLinearWithMargins(0.0f, 11.0f, 0.0f, 0.0f, -1, -2));
            ImageView imageView2 = new ImageView(this.activity);
            imageView2.setImageResource(R.drawable.list_circle);
            imageView2.setPadding(LocaleController.isRTL ? AndroidUtilities.dp(11.0f) : 0, AndroidUtilities.dp(9.0f), LocaleController.isRTL ? 0 : AndroidUtilities.dp(11.0f), 0);
            ThemeHelper.setColorFilter(imageView2, i, null, PorterDuff.Mode.MULTIPLY);
            TextView textView3 = new TextView(this.activity);
            ThemeHelper.setTextColor(textView3, i, null);
            textView3.setTextSize(1, 16.0f);
            textView3.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP);
            textView3.setText(AndroidUtilities.formatTags(LocaleController.getString(2131751300, null)));
            if (LocaleController.isRTL) {
                rowLayout.addView(textView3, LayoutParamsFactory.createLinear(-1, -2));
                rowLayout.addView(imageView2, LayoutParamsFactory.createLinearWithGravity(-2, -2, Gravity.RIGHT));
            } else {
                rowLayout.addView(imageView2, LayoutParamsFactory.createLinear(-2, -2));
                rowLayout.addView(textView3, LayoutParamsFactory.createLinear(-1, -2));
            }
            // "PASSWORD_MISSING" gets two buttons: a positive one handled by WalletCallback of
            // kind 0 on the fragment, and a negative one with no listener.
            if ("PASSWORD_MISSING".equals(this.error.text)) {
                builder.setPositiveButton(LocaleController.getString(2131751292, null), new WalletCallback(this.fragment, 0));
                builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
            } else {
                // Any other error text adds a fourth paragraph, 11dp below the rows, and only a
                // negative button.
                TextView textView4 = new TextView(this.activity);
                ThemeHelper.setTextColor(textView4, i, null);
                textView4.setTextSize(1, 16.0f);
                ButtonFactory.setGravityAndText(textView4, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), null, 2131751299);
                linearLayout.addView(textView4, LayoutParamsFactory.createLinearWithMargins(0.0f, 11.0f, 0.0f, 0.0f, -1, -2));

                builder.setNegativeButton(LocaleController.getString(2131747830, null), null);
            }
            // twoStepActivity takes precedence as the dialog host. Otherwise fragment must be
            // non-null here.
            if (this.twoStepActivity != null) {
                this.twoStepActivity.showDialog(dialog2);
            } else {
                this.fragment.showDialog(dialog2);
            }
        }
    }
}
