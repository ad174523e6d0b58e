package webapp;

import android.widget.FrameLayout;

import org.telegram.tgnet.TLObject;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.web.WebViewController;

/** A sheet showing a bot's web app. */
public class WebSheet {
    public WebProgressBar progressBar;
    public WebViewController controller;
    public int currentAccount;
    public long botId;
    /** Where bulletins over the sheet are shown. */
    public FrameLayout containerLayout;
    public ThemeResourceProvider resourcesProvider;
    /** Set once the sheet is closed; replies that come later are ignored. */
    public boolean dismissed;
    /** Re-checks the bot while the sheet is shown (every 60 s, DispatchTask 14). */
    public Runnable pollRunnable;
    /** The bot's app settings, as its full info gives them. */
    public TLObject appSettings;

    public void applySettings(TLObject settings, boolean animated) {
        appSettings = settings;
        if (containerLayout != null) {
            containerLayout.invalidate();
        }
    }

    public void close(boolean animated) {
        dismissed = true;
        org.telegram.messenger.AndroidUtilities.cancelRunOnUIThread(pollRunnable);
        if (containerLayout != null && containerLayout.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) containerLayout.getParent()).removeView(containerLayout);
        }
    }
}
