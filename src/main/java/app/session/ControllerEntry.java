package app.session;

import app.sessioncompat.CallerInfo;

/** A controller connected to the media session, known by its caller info. */
public final class ControllerEntry {
    public final CallerInfo callerInfo;

    public ControllerEntry(CallerInfo callerInfo) {
        this.callerInfo = callerInfo;
    }
}
