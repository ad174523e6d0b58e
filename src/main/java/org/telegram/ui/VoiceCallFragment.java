package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.voip.VoipTileView;

/**
 * The messenger's call screen, as far as the app's parts use it: its views, the open/close
 * transition's state, and the picture-in-picture tile. The call itself is the call service's,
 * which is a device host and runs no call here.
 */
public class VoiceCallFragment extends BaseFragment {
    /** The account the call runs on. */
    public static class AccountState {
        public int accountId;
    }

    /** What draws the call's background; it follows the transition's progress. */
    public static class Renderer {
        public float progress;
    }

    /** Whether the screen's controls are locked while the call shows minimised. */
    public static class CallState {
        public boolean locked;
    }

    /** The picture-in-picture window and the tile it shows. */
    public static class PipView {
        public VoipTileView surface;
    }

    public final AccountState accountState = new AccountState();
    public final Renderer renderer = new Renderer();
    public final CallState callState = new CallState();
    public PipView pipView;
    /** Listens to the call's events while the screen shows. */
    public NotificationCenter.NotificationCenterDelegate observer;
    public FrameLayout rootLayout;
    public View callContainer;
    public View overlayView;
    public View bottomBar;
    public View bottomInfo;
    public View statusView;
    public View avatarView;
    /** Records the call's audio (app.call.recording); the settings can hide it. */
    public app.call.recording.RecordingButton recordingButton;
    public boolean inTransition;
    public float transitionProgress;
    public boolean overlayVisible;
    /** A show asked for during the transition, applied when it ends. */
    public boolean pendingShow;

    @Override
    public View createView(Context context) {
        rootLayout = new FrameLayout(context);
        // The call screen is dark, as its white texts (the record button's) need.
        rootLayout.setBackgroundColor(0xff1b2631);
        callContainer = new FrameLayout(context);
        bottomBar = new View(context);
        bottomInfo = new View(context);
        statusView = new View(context);
        avatarView = new View(context);
        rootLayout.addView(callContainer);
        rootLayout.addView(avatarView);
        rootLayout.addView(statusView);
        rootLayout.addView(bottomInfo);
        rootLayout.addView(bottomBar);
        if (!app.settings.Settings2.hideRecordingButton.b1()) {
            recordingButton = new app.call.recording.RecordingButton(getParentActivity());
            rootLayout.addView(recordingButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    org.telegram.messenger.AndroidUtilities.L(32f), android.view.Gravity.TOP | android.view.Gravity.CENTER_HORIZONTAL));
        }
        fragmentView = rootLayout;
        return rootLayout;
    }

    /** Places the bar and info for the transition's progress. */
    public void updateLayout() {
        bottomBar.setTranslationY((1f - transitionProgress) * bottomBar.getHeight());
        bottomInfo.setAlpha(transitionProgress);
    }

    /** Shows the call expanded (or collapsed), at once. */
    public void applyLayout(boolean expanded) {
        transitionProgress = expanded ? 1f : 0f;
        renderer.progress = transitionProgress;
        callContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        bottomInfo.setVisibility(expanded ? View.VISIBLE : View.GONE);
        updateLayout();
    }

    /** The controls follow the lock state. */
    public void refreshUi() {
        bottomBar.setEnabled(!callState.locked);
        bottomBar.setAlpha(callState.locked ? 0f : 1f);
    }
}
