package webapp;

import org.telegram.ui.web.WebViewController;

/** A sheet showing a bot's web app. */
public class WebSheet {
    public WebProgressBar progressBar;
    public WebViewController controller;
    public int currentAccount;
    public long botId;
}
