/*
 * Runnable that captures a TL response, two lists and a follow-up callback, then hands all four to
 * one of two static VoIPService list handlers when run.
 */
package org.telegram.messenger.voip;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;

public final class VoipCallbackRunnable implements Runnable {
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final Runnable callback;
    public final TLObject response;
    public final int mode;

    public VoipCallbackRunnable(TLObject response, ArrayList firstList, ArrayList secondList, Runnable callback, int mode) {
        this.mode = mode;
        this.response = response;
        this.firstList = firstList;
        this.secondList = secondList;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 selects applyLoadedLists, and any other value selects applyReloadedLists. The
        // same captured arguments are passed in the same order either way.
        switch (this.mode) {
            case 0:
                VoIPService.applyLoadedLists(this.response, this.firstList, this.secondList, this.callback);
                return;
            default:
                VoIPService.applyReloadedLists(this.response, this.firstList, this.secondList, this.callback);
                return;
        }
    }
}
