package app.drawing3;

import android.view.View;

/** A cross-fade between two views in one place: the one going out and the one coming in (DispatchRunnable kind 5). */
public class ViewFader {
    public View outgoingView;
    public View incomingView;

    public ViewFader(View outgoingView, View incomingView) {
        this.outgoingView = outgoingView;
        this.incomingView = incomingView;
    }
}
