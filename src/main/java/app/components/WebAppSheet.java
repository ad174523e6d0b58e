package app.components;

/** A sheet that shows a bot's web app; onReady runs once its page is opened. */
public class WebAppSheet {
    /** The sheet's web view. */
    public static class WebAppView {
        public int account;
        public String url;
        public boolean sameOrigin;

        public void open(int account, String url, boolean sameOrigin) {
            this.account = account;
            this.url = url;
            this.sameOrigin = sameOrigin;
        }
    }

    public long queryId;
    public final WebAppView webView = new WebAppView();
    public Runnable onReady;
}
