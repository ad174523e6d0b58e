package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarThemeHelper;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

/**
 * The in-app browser: its pages (pages[0] the one shown), its header, the sheet that holds it
 * (wrapper, null when shown on its own) and the text settings (size, font) its menu sets.
 */
public class WebActivity {
    public Activity parentActivity;
    public int currentAccount;
    public WebWrapper wrapper;
    public final WebViewHolder[] pages;
    public final HeaderView headerView;
    public int headerHeight;
    /** The font rows of the text settings sheet, and the font picked (0 default, 1 serif). */
    public final OptionRow[] fontRows = new OptionRow[2];
    public int selectedFont;
    public ActionBarThemeHelper fontSheet;
    /** The text size in percent of the page's own. */
    public int textZoom = 100;
    /** The sheet shown over the browser, or null. */
    public Dialog visibleSheet;

    public WebActivity(Activity parentActivity, int currentAccount) {
        this.parentActivity = parentActivity;
        this.currentAccount = currentAccount;
        pages = new WebViewHolder[]{new WebViewHolder(parentActivity), new WebViewHolder(parentActivity)};
        headerView = new HeaderView(parentActivity);
        headerHeight = AndroidUtilities.dp(56);
    }

    /** Shows a sheet over the browser in place of the one shown before. */
    public void showSheet(Dialog sheet) {
        if (visibleSheet != null && visibleSheet != sheet && visibleSheet.isShowing()) {
            visibleSheet.dismiss();
        }
        visibleSheet = sheet;
        sheet.show();
    }

    /** Shows an article in the front page. */
    public void openPage(TLRPC.WebPage page, Object anchor, int mode) {
        WebViewHolder holder = pages[0];
        holder.webMode = false;
        holder.pageContainer.webPage = page;
        holder.invalidate();
    }

    public void setTextZoom(int percent) {
        textZoom = percent;
        for (WebViewHolder page : pages) {
            if (page.isWebMode() && page.getWebView() != null) {
                page.getWebView().getSettings().setTextZoom(percent);
            }
        }
    }

    public void setFont(int index) {
        selectedFont = index;
        for (WebViewHolder page : pages) {
            if (page.isWebMode() && page.getWebView() != null) {
                WebSettings settings = page.getWebView().getSettings();
                settings.setStandardFontFamily(index == 1 ? "serif" : "sans-serif");
            }
        }
    }

    /** Copies the page's link and says so over the page's container. */
    public static void handleUrlAction(String url, int account, FrameLayout container, WebWrapper wrapper, Object extra) {
        if (url == null) {
            return;
        }
        AndroidUtilities.addToClipboard(url);
        BulletinFactory.of(container, null).createSimpleBulletin(LocaleController.getString(R.string.LinkCopied)).show();
    }

    /** The browser's header: its height may change, and it can be expanded again after scrolling away. */
    public static class HeaderView extends FrameLayout {
        public boolean expanded = true;

        public HeaderView(Context context) {
            super(context);
        }

        public void setHeight(int height) {
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            } else {
                setMinimumHeight(height);
            }
        }

        public void expand(boolean animated) {
            expanded = true;
            if (animated) {
                animate().translationY(0).setDuration(200).start();
            } else {
                setTranslationY(0);
            }
        }

        public int getBackgroundColor() {
            Drawable background = getBackground();
            return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0xffffffff;
        }
    }
}
