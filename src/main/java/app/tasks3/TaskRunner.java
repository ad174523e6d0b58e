/*
 * Runs one of three actions on a ChatListView, chosen by kind. Kind 0 refreshes it, kind 1 ends
 * touch tracking and shows both hints again, and any other kind rewinds the chat host's
 * TextProcessor.
 */
package app.tasks3;

import android.view.View;

public final class TaskRunner implements Runnable {
    public final ChatListView target;
    public final int kind;

    public TaskRunner(ChatListView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.refresh();
                return;
            case 1: {
                target.touchActive = false;
                // Integer.MIN_VALUE serves as the no-touch value for lastTouchY.
                target.lastTouchY = Integer.MIN_VALUE;
                target.invalidate();
                target.topHint.setVisibility(View.VISIBLE);
                target.bottomHint.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                ChatHost h = target.chatHost;
                TextProcessor p = h.textProcessor;
                // Nothing happens when there is no TextProcessor. Otherwise it is unpaused, reset
                // and moved back to 0, and its progress view, if it has one, is set to 0.
                if (p != null)
                {
                    p.paused = false;
                    p.reset();
                    TextProcessor current = h.textProcessor;
                    current.seekTo(0L);
                    ProgressView progressView = current.progressView;
                    if (progressView != null)
                        progressView.setProgress(0L);
                }
                return;
            }
        }
    }
}
