/*
 * Reacts to a dialog closing in one of several ways chosen by kind, with the three Object slots
 * cast to whatever that case expects. Cases 0, 1, 2 and 5 pass a view or listener to
 * AndroidUtilities.v1 and then call X2 with the activity and a fragment's class guid. Cases 3 and
 * 4 use a shared one-element boolean array as a once-only flag, so a later dismiss, or another
 * path that already set the flag, does nothing. Case 6 merges two picker values into one number,
 * and the default case reports a closed popup to a controller and records when it closed.
 */
package app.animation.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.ui.callbacks.MediaInfo;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.d10;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.qa0;

import state.RequestState;

public final class DismissAction implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch of onDismiss; 0 to 6 have their own cases and any other value runs the
     * default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Slot types must match what the chosen kind casts them to; a mismatch throws
     * ClassCastException when the dialog is dismissed, not here.
     */
    public DismissAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                DrawUtils drawUtils = (DrawUtils) first;
                BaseFragment baseFragment = (BaseFragment) second;
                Activity activity = (Activity) third;

                AndroidUtilities.v1(drawUtils);

                // A null fragment skips X2, but v1 has already run.
                if (baseFragment != null) {
                    AndroidUtilities.X2(activity, baseFragment.getClassGuid());
                }

                break;
            }
            case 1: {
                FragmentHolder fragmentHolder = (FragmentHolder) first;
                AnimatorUpdateListener animatorUpdateListener = (AnimatorUpdateListener) second;
                Activity activity = (Activity) third;

                AndroidUtilities.v1(animatorUpdateListener);
                // The holder and its fragment are dereferenced with no null check here, so both
                // must be set.
                AndroidUtilities.X2(activity, fragmentHolder.fragment.getClassGuid());
                break;
            }
            case 2: {
                EditTextBoldCursor editText = (EditTextBoldCursor) first;
                Activity activity = (Activity) third;
                BaseFragment baseFragment = (BaseFragment) second;

                AndroidUtilities.v1(editText);

                AndroidUtilities.X2(activity, baseFragment.getClassGuid());

                break;
            }
            case 3: {
                RequestState requestState = (RequestState) first;
                boolean[] dismissed = (boolean[]) second;
                org.telegram.ui.web.n_2 callback = (org.telegram.ui.web.n_2) third;

                // Order matters: the state flags change and applyState runs before the listeners,
                // and the flag is set before the callback, so anything the callback triggers finds
                // dismissed[0] already true.
                if (!dismissed[0]) {
                    requestState.completed = true;
                    requestState.active = false;
                    requestState.applyState();

                    // Listeners run in HashSet iteration order, which is unspecified.
                    for (Runnable listener : (HashSet<Runnable>) requestState.listeners) {
                        listener.run();
                    }

                    dismissed[0] = true;
                    callback.a(
                            true,
                            false
                    );
                }

                break;
            }
            case 4: {
                boolean[] resolved = (boolean[]) first;
                boolean[] cancelled = (boolean[]) second;
                d10 callback = (d10) third;

                // Cancelled is set before the callback so a re-entrant dismiss cannot send a
                // second decline; an already resolved request sends nothing.
                if (!resolved[0] && !cancelled[0]) {
                    cancelled[0] = true;
                    callback.a("USER_DECLINED");
                }

                break;
            }
            case 5: {
                org.telegram.ui.Components.n4_2 customReactionsView = (org.telegram.ui.Components.n4_2) first;
                BaseFragment baseFragment = (BaseFragment) second;
                Activity activity = (Activity) third;

                AndroidUtilities.v1(customReactionsView);

                if (baseFragment != null) {
                    AndroidUtilities.X2(activity, baseFragment.getClassGuid());
                }

                break;
            }
            case 6: {
                // Example: 2 in the first picker and 15 in the second give 2 * 60 + 15 = 135.
                d10 callback = (d10) first;
                qa0 largeUnitPicker = (org.telegram.ui.Components.j3_2) second;
                qa0 smallUnitPicker = (org.telegram.ui.Components.l3_2) third;

                // the first picker counts in units of 60 of the second
                callback.a(
                        largeUnitPicker.getValue() * 60 + smallUnitPicker.getValue()
                );
                break;
            }
            default: {
                org.telegram.ui.web.t0_2 controller = (org.telegram.ui.web.t0_2) first;
                AtomicBoolean resolver = (AtomicBoolean) second;
                MediaInfo panelTitle = (MediaInfo) third;

                // Only an unresolved popup reports popup_closed, with an empty JSON object as its
                // payload.
                if (!resolver.get()) {
                    controller.x(
                            panelTitle,
                            "popup_closed",
                            new JSONObject()
                    );
                }

                // Runs whether or not the event was sent, clearing c0 and stamping e0 with the
                // dismiss time in milliseconds.
                controller.c0 = null;
                controller.e0 = System.currentTimeMillis();
                break;
            }
        }

    }

    /**
     * Shortcut for kind 2: the fragment goes to second and the activity to third, the slots case 2
     * reads them from.
     */
    public DismissAction(EditTextBoldCursor editText, Activity activity, BaseFragment fragment) {
        kind = 2;

        first = editText;
        third = activity;
        second = fragment;
    }
}
