/*
 * Hands an asynchronous lookup result back to a ChatThemeView: to the primary slot when kind is 0,
 * and to the secondary slot otherwise. A result is dropped when the view's key for that slot no
 * longer equals the key captured at creation, so replies to older requests are ignored.
 */
package app.drawing;

import android.text.TextUtils;

import org.telegram.messenger.d10;

public final class QueryResultListener implements d10 {
    public final int kind;
    public final ChatThemeView owner;
    public final String key;

    public QueryResultListener(ChatThemeView owner, String key, int i) {
        this.kind = i;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void a(Object obj) {
        // The result must be an IndexedKey; any other object throws ClassCastException before
        // either branch runs.
        IndexedKey indexedKey = (IndexedKey) obj;
        switch (this.kind) {
            case 0: {
                ChatThemeView chatThemeView = this.owner;
                if (TextUtils.equals(chatThemeView.primaryKey, this.key)) {
                    // Read before the assignment, so only the first primary result is set
                    // directly, without animation; later ones animate.
                    boolean wasEmpty = chatThemeView.primaryResult == null;
                    chatThemeView.primaryResult = indexedKey;
                    if (!chatThemeView.showSecondary) {
                        if (wasEmpty) {
                            chatThemeView.displayedResult.set(indexedKey);
                            chatThemeView.invalidate();
                        } else {
                            chatThemeView.animateTo(indexedKey);
                        }
                    }
                }
                return;
            }
            default: {
                ChatThemeView chatThemeView = this.owner;
                if (TextUtils.equals(chatThemeView.secondaryKey, this.key)) {
                    chatThemeView.secondaryResult = indexedKey;
                    if (chatThemeView.showSecondary && chatThemeView.secondaryEnabled && chatThemeView.waitingForSecondary) {
                        chatThemeView.waitingForSecondary = false;
                        // A secondary result that was awaited schedules the next refresh one
                        // minute ahead and resets the refresh index to -1.
                        chatThemeView.nextRefreshTime = System.currentTimeMillis() + 60000;
                        chatThemeView.refreshIndex = -1;
                    }
                    if (chatThemeView.showSecondary) {
                        chatThemeView.animateTo(indexedKey);
                    }
                }
                return;
            }
        }
    }
}
