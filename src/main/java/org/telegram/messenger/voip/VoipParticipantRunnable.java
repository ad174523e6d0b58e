/*
 * Runnable that hands a captured group call participant and its service to a static VoIPService
 * method: applyParticipant for mode 0, updateParticipant otherwise.
 */
package org.telegram.messenger.voip;

import org.telegram.tgnet.TLRPC;

public final class VoipParticipantRunnable implements Runnable {
    public final TLRPC.GroupCallParticipant participant;
    public final VoIPService service;
    public final int mode;

    public VoipParticipantRunnable(VoIPService service, TLRPC.GroupCallParticipant participant, int mode) {
        this.mode = mode;
        this.service = service;
        this.participant = participant;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 is matched, so any other mode value updates the participant rather than applying
        // it.
        switch (this.mode) {
            case 0:
                VoIPService.applyParticipant(this.service, this.participant);
                return;
            default:
                VoIPService.updateParticipant(this.service, this.participant);
                return;
        }
    }
}
