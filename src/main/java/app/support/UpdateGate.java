/*
 * Shows or removes a full-screen blocking overlay based on the license policy state, and sends the
 * user to an update source. Callers set the shared parentLayout first and then call
 * showUpdateBlock. That method builds the overlay once per context, caches it in updateBlockView
 * and attaches it on top, and any state other than 3 detaches it again. openStorePage opens either
 * the store app or a web download page. It uses the same checkLicense result that picks the
 * overlay's button and footer texts, and falls back to openUrl when the store app cannot be
 * started.
 */
package app.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.animation.listeners.NoOpClickListener;
import app.premium.PolicyManager;
import app.account.ConsentManager;
import app.text.TextStyleHelper;
import license.verify.PolicyResult;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.a6_2;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.l0_2;
import org.zenlygram.android.R;
import util.LayoutParamsFactory;

public abstract class UpdateGate {
    public static l0_2 parentLayout;
    public static FrameLayout updateBlockView;
    public static boolean blockPending;
    public static boolean blockShown;

    public static void openStorePage(Context context) {
        // When checkLicense returns false, a web download page is picked by language code; a
        // failed lookup leaves the code null and falls through to the language-neutral page.
        if(!PolicyManager.checkLicense()) {
            String s = null;
            try {
                s = ConsentManager.getLanguageCode();
            }
            catch(Throwable throwable0) {
                FileLog.g(throwable0);
            }

            if("ru".equals(s)) {
                UpdateGate.openUrl(context, "https://updates.example/ru/download");
                return;
            }

            if("en".equals(s)) {
                UpdateGate.openUrl(context, "https://updates.example/en/download");
                return;
            }

            UpdateGate.openUrl(context, "https://updates.example/download");
            return;
        }

        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
            // Limiting resolution to the store package makes a missing store app raise
            // ActivityNotFoundException instead of opening some other handler.
            intent.setPackage("com.android.vending");
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
            // context is not an Activity.
            intent.addFlags(0x10000000);
            context.startActivity(intent);
            return;
        }
        catch(ActivityNotFoundException unused_ex) {
        }
        catch(Exception exception0) {
            FileLog.g(exception0);
        }

        // A missing store app is skipped silently and other failures are logged; both paths end at
        // the web store page.
        UpdateGate.openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens a URI in a new task; any failure, including no matching activity, is only logged, so
     * callers get no signal.
     */
    public static void openUrl(Context context, String s) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
            intent.addFlags(0x10000000);
            context.startActivity(intent);
        }
        catch(Exception exception0) {
            FileLog.g(exception0);
        }
    }

    /**
     * Each call either detaches the overlay or makes sure it is attached once, on top of
     * parentLayout, reusing the cached view while its context matches.
     */
    public static void showUpdateBlock() {
        PolicyResult updateStatus = license.verify.PolicyManager.currentState();
        int state = updateStatus.code;
        // Any state other than 3 hides the overlay by detaching it, and the view stays cached for
        // a later block.
        if(state != 3) {
            if(UpdateGate.updateBlockView != null && (UpdateGate.updateBlockView.getParent() instanceof ViewGroup)) {
                ((ViewGroup)UpdateGate.updateBlockView.getParent()).removeView(UpdateGate.updateBlockView);
            }
            return;
        }

        // parentLayout must be assigned before a block can appear; until then the call does
        // nothing.
        if(UpdateGate.parentLayout == null) {
            return;
        }

        // The overlay is rebuilt when the parent's context changes, so it is always created with
        // the context of the layout that hosts it.
        if(UpdateGate.updateBlockView == null || UpdateGate.updateBlockView.getContext() != UpdateGate.parentLayout.getContext()) {
            Context context = UpdateGate.parentLayout.getContext();
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setBackgroundColor(Theme.x0(null, Theme.d6, false));
            // Being clickable and focusable lets the full-screen overlay take touches instead of
            // passing them to the content beneath.
            frameLayout.setClickable(true);
            frameLayout.setFocusable(true);
            frameLayout.setFitsSystemWindows(true);
            frameLayout.setTag("zg.update.block");
            ScrollView scrollView = new ScrollView(context);
            scrollView.setFillViewport(true);
            frameLayout.addView(scrollView, LayoutParamsFactory.frame(-1.0f, -1));
            LinearLayout linearLayout = new LinearLayout(context);
            // A vertical column with centered content (orientation 1, gravity 17).
            linearLayout.setOrientation(1);
            linearLayout.setGravity(17);
            linearLayout.setPadding(AndroidUtilities.L(32.0f), AndroidUtilities.L(48.0f), AndroidUtilities.L(32.0f), AndroidUtilities.L(32.0f));
            scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.zg_glyph);
            imageView.setColorFilter(Theme.x0(null, Theme.G6, false));
            linearLayout.addView(imageView, LayoutParamsFactory.linearWithGravity(72, 72, 1, 0, 0, 0, 24));
            TextView textView = UpdateGate.createTextView(22, Theme.G6, context, LocaleController.N0(2131742770, null));
            textView.setTypeface(AndroidUtilities.o());
            linearLayout.addView(textView, LayoutParamsFactory.linearWithMargins(0f, 0f, 0f, 12f, -1, -2));
            TextView textView1 = UpdateGate.createTextView(16, Theme.y6, context, LocaleController.N0(2131742771, null));
            // Adds the message text to the layout and returns a new view for the store button
            TextView button = c_2.g(linearLayout, textView1, LayoutParamsFactory.linearWithMargins(0f, 0f, 0f, 28f, -1, -2), context);
            // The button label follows the same checkLicense branch that openStorePage uses to
            // choose between the store and web download.
            button.setText(LocaleController.N0(PolicyManager.checkLicense() ? 2131742776 : 2131742775, null));
            button.setGravity(17);
            TextStyleHelper.applyTextSize(button, 1, 16f);
            button.setTextColor(Theme.x0(null, Theme.Gi, false));
            button.setBackground(a6_2.f(Theme.Ci, 10f));
            button.setOnClickListener(new NoOpClickListener(3));
            button.setTag("zg.update.store");
            linearLayout.addView(button, LayoutParamsFactory.linearWithMargins(0f, 0f, 0f, 12f, -1, 50));
            TextView textView3 = UpdateGate.createTextView(15, Theme.n6, context, LocaleController.N0(2131742772, null));
            textView3.setPadding(0, AndroidUtilities.L(10f), 0, AndroidUtilities.L(10f));
            textView3.setOnClickListener(new NoOpClickListener(4));
            linearLayout.addView(textView3, LayoutParamsFactory.linearWithMargins(0f, 0f, 0f, 20f, -1, -2));
            TextView textView5 = UpdateGate.createTextView(13, Theme.y6, context, LocaleController.N0(PolicyManager.checkLicense() ? 2131742774 : 2131742773, null));
            linearLayout.addView(textView5, LayoutParamsFactory.linear(-1, -2));
            updateBlockView = frameLayout;
        }

        // A view can have only one parent, so it is removed from any other ViewGroup before being
        // added; if it is already on parentLayout, re-adding is skipped.
        if(UpdateGate.updateBlockView.getParent() != UpdateGate.parentLayout) {
            if((UpdateGate.updateBlockView.getParent() instanceof ViewGroup)) {
                ((ViewGroup)UpdateGate.updateBlockView.getParent()).removeView(UpdateGate.updateBlockView);
            }

            UpdateGate.parentLayout.addView(UpdateGate.updateBlockView, LayoutParamsFactory.frame(-1.0f, -1));
        }

        // Raises the overlay above siblings that were added after it, on every call.
        UpdateGate.updateBlockView.bringToFront();
        AndroidUtilities.v1(UpdateGate.parentLayout);
    }

    /**
     * Builds a centered TextView whose size is given in sp (unit 1) and whose color is resolved
     * from the given theme key.
     */
    public static TextView createTextView(int textSize, int colorKey, Context context, String s) {
        TextView textView = new TextView(context);
        textView.setText(s);
        textView.setGravity(17);
        textView.setTextSize(1, textSize);
        textView.setTextColor(Theme.x0(null, colorKey, false));
        return textView;
    }
}
