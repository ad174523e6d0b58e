package app.bots;

import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.web.WebViewController;

/** The container of a bot's web app: its web view, the layout bulletins show in and its theme. */
public final class BotWebAppLayout {
    public final WebViewController webViewController;
    public final FrameLayout containerLayout;
    public final ThemeResourceProvider resourcesProvider;

    public BotWebAppLayout(WebViewController webViewController, FrameLayout containerLayout, ThemeResourceProvider resourcesProvider) {
        this.webViewController = webViewController;
        this.containerLayout = containerLayout;
        this.resourcesProvider = resourcesProvider;
    }
}
