package app.controller;

import app.drawing.HostFragment;
import app.drawing.ShareLinkFragment;

/**
 * The QR share screen's side of its scanner overlay (kind 13): once the overlay has closed, it is
 * released and taken off the screen, and the link card shows again.
 */
public final class ControllerWrapper implements HostFragment.Delegate {
    public final Object owner;
    public final int kind;

    public ControllerWrapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onStopped(HostFragment overlay) {
        ShareLinkFragment fragment = (ShareLinkFragment) owner;
        overlay.release();
        if (fragment.rootLayout != null) {
            fragment.rootLayout.removeView(overlay);
        }
        if (fragment.galleryOverlay == overlay) {
            fragment.galleryOverlay = null;
        }
        if (fragment.previewView != null) {
            fragment.previewView.setScanHidden(false);
        }
    }
}
