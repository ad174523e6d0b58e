package androidx.car.app.utils;

/** Holds the inline bot results panel of a chat's input. */
public final class InlineBotPanelHolder {
    private InlineBotPanelHolder() {
    }

    /** The panel of an account: update asks the bot again (now with the location the user allowed). */
    public static class Panel {
        public final int account;
        public final Runnable query;

        public Panel(int account, Runnable query) {
            this.account = account;
            this.query = query;
        }

        public void update() {
            if (query != null) {
                query.run();
            }
        }
    }
}
