/*
 * Mode 0 rebuilds a BlockContainerView; any other mode starts a highlighting pass for a
 * preformatted block's text. The pass clears pendingHighlight, then skips blocks without a
 * language and text equal to appliedText. Otherwise it tags the request with a new requestId and
 * delivers a spannable of the text to a TaskCallback. Delivery goes either straight through the UI
 * thread or after the spell checker processes the text.
 */
package app.cyrimex;

import android.text.SpannableString;
import android.text.TextUtils;

import app.tasks.TaskCallback;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Wallet.SpellCheckCallback;
import org.telegram.ui.Wallet.SpellCheckRunnable;
import ph.SpellChecker;
import ph.SpellCheckerHolder;

public final class PreformattedHighlightTask implements Runnable {

    public final int mode;
    public final BlockContainerView view;

    public PreformattedHighlightTask(BlockContainerView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BlockContainerView view = this.view;

        switch (mode) {
            case 0: {
                view.rebuild();
                return;
            }

            default: {
                view.pendingHighlight = null;
                final PageItem aggregatedItem = view.currentItem;
                // only preformatted blocks with a language
                if (
                        aggregatedItem == null ||
                        !(aggregatedItem.block instanceof TL_iv.pageBlockPreformatted) ||
                        TextUtils.isEmpty(
                                ((TL_iv.pageBlockPreformatted) aggregatedItem.block).language
                        )
                ) {
                    return;
                }

                String s = view.editText.getText().toString();
                // no change -> skip
                if (s.equals(view.appliedText)) {
                    return;
                }

                PageItem item = view.currentItem;
                String lang = ((TL_iv.pageBlockPreformatted) item.block).language;
                // Each pass gets a fresh, increasing id, and the id is handed to its callback
                // together with the item and text snapshot.
                final int id = ++view.requestId;
                final String currText = s;

                SpannableString ss = new SpannableString(currText);

                TaskCallback callback = new TaskCallback(view, id, item, currText);
                String srci = SpellChecker.resolveLanguage(lang);

                // When resolveLanguage yields an empty string, or the text is empty, the checker
                // is skipped and the unchanged spannable is posted directly to the UI thread.
                if (srci.isEmpty() || ss.length() == 0) {
                    AndroidUtilities.runOnUIThread(new SpellCheckRunnable(23, callback, ss));
                } else {
                    SpellCheckerHolder.instance.check(ss.toString(), srci, new SpellCheckCallback(9, ss, callback));
                }
                return;
            }
        }
    }

}
