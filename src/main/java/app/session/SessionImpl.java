package app.session;

import android.view.KeyEvent;

import java.util.ArrayList;

/**
 * A media session: the controllers it knows, its legacy side, its callback and the player
 * commands it has been asked for.
 */
public final class SessionImpl {
    public final ArrayList<ControllerEntry> controllers = new ArrayList<>();
    public final LegacySession legacySession = new LegacySession(this);
    public SessionCallback sessionCallback;
    /** The command the player should carry out next (9 play/pause, 0 none). */
    public int lastCommand;
    public boolean playing;
    private boolean released;

    public boolean isKnownController(ControllerEntry entry) {
        return controllers.contains(entry);
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    /** Play, pause and play/pause keys turn into player commands; other keys are not handled. */
    public boolean handleMediaKey(KeyEvent event, boolean doubleTap, boolean fromController) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                onCommand(9);
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playing = true;
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                playing = false;
                return true;
            default:
                return false;
        }
    }

    /** Carries out a player command: 9 toggles play and pause. */
    public void onCommand(int code) {
        lastCommand = code;
        if (code == 9) {
            playing = !playing;
        }
    }
}
