/*
 * One AnimatorListener shared by many unrelated animations: mode decides what types target and
 * payload are cast to, and which end state is applied. show selects that end state; in several
 * modes this snaps a progress or scale value to 1 or 0, after which the owner's views are
 * invalidated and an optional Runnable payload runs. Mode 0 is the only mode that reacts to
 * cancellation. It flips show to true, and because Animator calls onAnimationEnd after
 * onAnimationCancel, the end handler then skips its Runnable. Passing an object of the wrong type
 * for the mode fails with ClassCastException when the animation ends.
 */
package app.drawing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;

import app.animation.AnimationHost;
import app.tasks3.TaskSheet;
import app.zoom.ZoomPanel;

import java.util.ArrayList;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBarSwitcher;
import org.telegram.ui.AudioPlayerView;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ColorTransition;
import org.telegram.ui.ProgressOverlay;
import org.telegram.ui.SectionView;
import org.telegram.ui.VoiceCallFragment;
import org.telegram.ui.WebWrapper;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Components.ActionView;
import org.telegram.ui.Components.DispatchQueueHelper;
import org.telegram.ui.Components.WaveformDrawable;
import org.telegram.ui.Components.voip.VoipTileView;

public final class AnimationEndListener extends AnimatorListenerAdapter {

    // mode selects the owner type of target and payload
    public final int mode;
    public final Object target;
    public final Object payload;
    /**
     * Not final, because mode 0 sets it in onAnimationCancel.
     */
    public boolean show;

    public AnimationEndListener(Object target, boolean show, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.show = show;
        this.payload = payload;
    }

    /**
     * Builds mode 0 with show left false, so the Runnable runs on a normal end and is skipped
     * after a cancel.
     */
    public AnimationEndListener(HostFragment target, Runnable payload) {
        this.mode = 0;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same as the first constructor, with payload and show swapped.
     */
    public AnimationEndListener(Object target, Object payload, boolean show, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 0:
                this.show = true;
                break;

            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Runnable callback = null;

        switch (this.mode) {
            case 0:
                HostFragment hostFragment = (HostFragment) this.target;
                // The field is cleared only if it still holds this animator, so a newer animation
                // already stored in activeAnimator is kept.
                if (hostFragment.activeAnimator == animation) {
                    hostFragment.activeAnimator = null;
                }
                if (!this.show) {
                    callback = (Runnable) this.payload;
                    callback.run();
                }
                break;

            case 1:
                ShareLinkFragment shareLinkFragment = (ShareLinkFragment) this.target;
                shareLinkFragment.cancelBackdropRequests();
                shareLinkFragment.previewView.setReveal(this.show ? 1.0F : 0.0F);
                // The payload runs unconditionally, so mode 1 needs a non-null Runnable, unlike
                // modes 4 and 11 to 13.
                callback = (Runnable) this.payload;
                callback.run();
                break;

            case 2:
                // The adapter's own onAnimationEnd is empty; the finished animator is removed from
                // pendingAnimators before the final state is applied.
                super.onAnimationEnd(animation);
                AnimationHost animHost = (AnimationHost) this.target;
                animHost.pendingAnimators.remove((ValueAnimator) this.payload);
                AnimationHost.applyState(animHost, this.show);
                break;

            case 3:
                TaskSheet taskSheet = (TaskSheet) this.target;
                taskSheet.onTransitionEnd();
                // On hide, the payload View is set to 8, which is View.GONE; on show, its
                // visibility is left as it was.
                if (!this.show) {
                    ((View) this.payload).setVisibility(8);
                }
                break;

            case 4:
                WebWrapper webWrapper = (WebWrapper) this.target;
                webWrapper.progress = this.show ? 1.0F : 0.0F;
                if (!webWrapper.attached) {
                    webWrapper.attach();
                }
                webWrapper.refreshLayout();
                if (this.payload != null) {
                    callback = (Runnable) this.payload;
                    callback.run();
                }
                webWrapper.notifyChanged();
                break;

            case 5:
                ChatActivity chatActivity = (ChatActivity) this.target;
                // Only on hide: the wallpaper shader and matrix are nulled, and the bitmap is
                // recycled and dropped if present. The blur state is then cleared and both views
                // redrawn; on show, nothing happens.
                if (!this.show) {
                    if (chatActivity.wallpaperBitmap != null) {
                        chatActivity.wallpaperShader = null;
                        chatActivity.wallpaperMatrix = null;
                        chatActivity.wallpaperBitmap.recycle();
                        chatActivity.wallpaperBitmap = null;
                    }
                    MessageCell payloadCell = (MessageCell) this.payload;
                    if (payloadCell != null) {
                        payloadCell.invalidate();
                    }
                    chatActivity.setBlurView(null);
                    chatActivity.pendingBlur = null;
                    chatActivity.listView.invalidate();
                    chatActivity.fragmentView.invalidate();
                }
                break;

            case 6:
                ArrayList itemList = (ArrayList) this.payload;
                View containerView = ((SectionView) this.target).container;
                // 0 is View.VISIBLE and 8 is View.GONE; every listed view's Y translation is reset
                // to 0 whatever show is.
                int visibility = this.show ? 0 : 8;
                containerView.setVisibility(visibility);
                int idx = 0;
                while (idx < itemList.size()) {
                    ((View) itemList.get(idx)).setTranslationY(0.0F);
                    idx++;
                }
                break;

            case 7:
                DispatchQueueHelper helper = (DispatchQueueHelper) this.target;
                float scaleVal = this.show ? 1.0F : 0.0F;
                helper.scale = scaleVal;
                // lerp maps scale 0 to 0.8 and 1 to 1.0, so 0.5 would give 0.9; the payload is
                // posted to the UI thread rather than run inline.
                helper.scaleView.setScaleX(AndroidUtilities.lerp(0.8F, 1.0F, scaleVal));
                helper.scaleView.setScaleY(AndroidUtilities.lerp(0.8F, 1.0F, helper.scale));
                helper.scaleView.setAlpha(helper.scale);
                helper.backgroundView.invalidate();
                helper.overlayView.invalidate();
                if (this.payload != null) {
                    AndroidUtilities.runOnUIThread((Runnable) this.payload);
                }
                break;

            case 8:
                VoipTileView voipTile = (VoipTileView) this.target;
                VoipTileView payloadTile = (VoipTileView) this.payload;
                // The payload tile's scale and alpha are always reset and the tile ends hidden;
                // only when show is true is it removed from the target's container and the target
                // detached.
                payloadTile.setScaleX(1.0F);
                payloadTile.setScaleY(1.0F);
                payloadTile.setAlpha(1.0F);
                if (this.show) {
                    voipTile.container.removeView(payloadTile);
                    voipTile.detach();
                }
                payloadTile.setVisibility(8);
                break;

            case 9:
                VoiceCallFragment callFragment = (VoiceCallFragment) this.target;
                View containerRoot = callFragment.callContainer;
                VoipTileView tileRef = (VoipTileView) this.payload;
                // Ending the transition always unpins the tile, removes the account observer and
                // clears inTransition before the branch below.
                if (tileRef != null) {
                    tileRef.pinned = false;
                }
                AccountNotifier.getInstance(callFragment.accountState.accountId)
                        .removeObserver(callFragment.observer);
                callFragment.inTransition = false;
                float progressVal = this.show ? 1.0F : 0.0F;
                callFragment.transitionProgress = progressVal;
                callFragment.renderer.progress = progressVal;
                if (!this.show) {
                    callFragment.bottomBar.setAlpha(0);
                    callFragment.updateLayout();
                    // The overlay is removed from rootLayout only while it is still attached, then
                    // released; a layout deferred through pendingShow is applied here.
                    if (callFragment.overlayView.getParent() != null) {
                        callFragment.rootLayout.removeView(callFragment.overlayView);
                    }
                    callFragment.overlayView = null;
                    containerRoot.setVisibility(8);
                    callFragment.overlayVisible = false;
                    callFragment.callState.locked = true;
                    callFragment.bottomInfo.setVisibility(8);
                    if (callFragment.pendingShow) {
                        callFragment.pendingShow = false;
                        callFragment.applyLayout(true);
                    }
                    if (callFragment.pipView != null) {
                        callFragment.pipView.surface.setRoundCorners(0.0F);
                    }
                } else {
                    // Showing resets the container to full alpha with no scale or translation
                    // offset.
                    containerRoot.setAlpha(1.0F);
                    containerRoot.setScaleX(1.0F);
                    containerRoot.setScaleY(1.0F);
                    containerRoot.setTranslationX(0.0F);
                    containerRoot.setTranslationY(0.0F);
                }
                callFragment.refreshUi();
                callFragment.rootLayout.invalidate();
                callFragment.statusView.invalidate();
                callFragment.avatarView.invalidate();
                break;

            case 10:
                ActionView actionView = (ActionView) this.payload;
                ActionBarSwitcher switcherView = (ActionBarSwitcher) this.target;
                // The panel is shown only when the switcher is in state 0 and show is true; in
                // every case, the action view is hidden, reset and moved back to x 0.
                if (switcherView.state == 0 && this.show) {
                    switcherView.showPanel(true, true);
                }
                actionView.setVisibility(8);
                actionView.reset();
                actionView.setX(0.0F);
                break;

            case 11:
                ColorTransition colorTransition = (ColorTransition) this.target;
                // Modes 11 to 13 follow the same steps: snap progress, invalidate both views, call
                // apply, then run the optional payload inline.
                colorTransition.progress = this.show ? 1.0F : 0.0F;
                colorTransition.viewA.invalidate();
                colorTransition.viewB.invalidate();
                colorTransition.apply();
                if (this.payload != null) {
                    callback = (Runnable) this.payload;
                    callback.run();
                }
                break;

            case 12:
                AudioPlayerView playerView = (AudioPlayerView) this.target;
                playerView.progress = this.show ? 1.0F : 0.0F;
                playerView.viewA.invalidate();
                playerView.viewB.invalidate();
                playerView.apply();
                if (playerView.overlay != null) {
                    playerView.overlay.setAlpha(playerView.progress);
                }
                // Voice players redraw the message cell; other players set the waveform's alpha to
                // progress, so 0 makes it transparent, and redraw its cell when one is set.
                if (playerView.isVoice) {
                    playerView.messageCell.invalidate();
                }
                if (!playerView.isVoice && playerView.messageCell != null && playerView.messageCell.getSeekBarWaveform() != null) {
                    WaveformDrawable wfDrawable = playerView.messageCell.getSeekBarWaveform();
                    wfDrawable.alpha = playerView.progress;
                    if (wfDrawable.cell != null) {
                        wfDrawable.cell.invalidate();
                    }
                }
                if (this.payload != null) {
                    callback = (Runnable) this.payload;
                    callback.run();
                }
                break;

            case 13:
                ProgressOverlay progressOverlay = (ProgressOverlay) this.target;
                progressOverlay.progress = this.show ? 1.0F : 0.0F;
                progressOverlay.viewA.invalidate();
                progressOverlay.viewB.invalidate();
                progressOverlay.apply();
                if (this.payload != null) {
                    callback = (Runnable) this.payload;
                    callback.run();
                }
                break;

            default:
                ZoomPanel zoomPanel = (ZoomPanel) this.target;
                View panelView = zoomPanel.view;
                // Any mode outside 0 to 13 is treated as a ZoomPanel; lerp maps scale 0 to 0.9 and
                // 1 to 1.0, and the payload is posted to the UI thread.
                zoomPanel.scale = this.show ? 1.0F : 0.0F;
                panelView.setAlpha(zoomPanel.scale);
                panelView.setScaleX(AndroidUtilities.lerp(0.9F, 1.0F, zoomPanel.scale));
                panelView.setScaleY(AndroidUtilities.lerp(0.9F, 1.0F, zoomPanel.scale));
                zoomPanel.container.invalidate();
                if (this.payload != null) {
                    AndroidUtilities.runOnUIThread((Runnable) this.payload);
                }
                break;
        }
    }
}
