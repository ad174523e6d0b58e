/*
 * Player listener shared by three targets chosen by kind. Kind 0 drives a TextProcessor's progress
 * updater and aspect layout, and kind 1 acts on a q30 host when playback reaches state 4. Any
 * other kind updates a th0 controller. onRenderedFirstFrame does nothing for any kind.
 */
package app.tasks3;

import app.media.AspectRatioLayout;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.k10;
import org.telegram.ui.Components.q30;
import org.telegram.ui.Components.qd0;
import org.telegram.ui.Components.s41;
import org.telegram.ui.Components.th0;
import org.telegram.ui.Components.u41;
import org.telegram.ui.Components.ya0;

public final class VideoPlayerListener implements s41 {
    public final int kind;
    public final Object target;

    public VideoPlayerListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreError(u41 player, Exception error) {
    }

    private final void ignoreFailure(u41 player, Exception error) {
    }

    private final void ignoreStart() {
    }

    private final void ignoreFinish() {
    }

    private final void ignoreRelease() {
    }

    private final void ignoreSize(int width, int height, float ratio, int rotation) {
    }

    private final void ignoreResize(int width, int height, float ratio, int rotation) {
    }

    @Override
    public final void onError(u41 player, Exception e) {
        // Only kind 1 passes the exception to FileLog.g; every other kind ignores it.
        switch (kind) {
            case 0:
                break;
            case 1:
                FileLog.g(e);
                break;
            default:
                return;
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        switch (kind) {
        }
    }

    @Override
    public final void onStateChanged(boolean playWhenReady, int playbackState) {
        switch (kind) {
            case 0: {
                TextProcessor textProcessor = (TextProcessor) target;
                ProgressUpdater progressUpdater = textProcessor.progressUpdater;
                u41 player = textProcessor.player;
                if (player != null) {
                    // While d0() is true the updater goes to e3, and otherwise it goes to r;
                    // nothing happens when no player is set.
                    if (player.d0()) {
                        AndroidUtilities.e3(progressUpdater);
                    } else {
                        AndroidUtilities.r(progressUpdater);
                    }
                }
                break;
            }
            case 1: {
                q30 host = (q30) target;
                u41 player = host.H0.S;
                // This requires a player whose d0() is true and a playbackState of 4. The item's a
                // is clamped to at least 0 before p0, so -3 becomes 0.
                if (player != null && player.d0() && playbackState == 4) {
                    k10 item = host.H0.R;
                    if (item != null) {
                        u41 currentPlayer = host.H0.S;
                        long startPosition = item.a;
                        if (startPosition <= 0) {
                            startPosition = 0;
                        }
                        currentPlayer.p0(startPosition);
                    }
                }
                break;
            }
            default: {
                th0 controller = (th0) target;
                // x is only ever set to true here, when playWhenReady holds and n.S() is
                // non-negative; a paused state leaves it as it was.
                if (playWhenReady && controller.n.S() >= 0) {
                    controller.x = true;
                }
                qd0 toggle = controller.f;
                ya0 updater = controller.y;
                toggle.a(playWhenReady, true);
                // The updater is always passed to r, and it is handed to f3 with 16 again only
                // while playWhenReady is true.
                AndroidUtilities.r(updater);
                if (playWhenReady) {
                    AndroidUtilities.f3(updater, 16);
                }
                break;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        switch (kind) {
            case 0:
                TextProcessor textProcessor = (TextProcessor) target;
                AspectRatioLayout aspectLayout = textProcessor.aspectLayout;
                if (aspectLayout != null) {
                    float f = (float) width;
                    // Float division gives the ratio, e.g. 1920 by 1080 is about 1.7778. The
                    // layout is updated and relaid out only when the change is at least 0.0001,
                    // and rotation and pixel ratio are ignored.
                    float ratio = f / height;
                    if (Math.abs(aspectLayout.aspectRatio - ratio) >= 0.0001f) {
                        aspectLayout.aspectRatio = ratio;
                        aspectLayout.requestLayout();
                    }
                }
                break;
            default:
                break;
        }
    }
}
