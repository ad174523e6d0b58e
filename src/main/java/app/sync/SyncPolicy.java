package app.sync;

import app.drawing.ChatThemeView;
import app.drawing.ShareLinkFragment;

/** A screen's listener; kind picks the screen. Kind 10: a share link screen moves its emoji panel with the card and takes the card's keys. */
public final class SyncPolicy implements ChatThemeView.HeaderListener {
    public final Object owner;
    public final int kind;

    public SyncPolicy(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onHeaderChanged(float translationY, float alpha, boolean visible) {
        if (kind == 10) {
            ((ShareLinkFragment) owner).updateHeader(translationY, alpha, visible);
        }
    }

    /** Kind 10: the keys under the share link card; scanning asks for the camera first (request 34). */
    @Override
    public void onAction(int action) {
        if (kind != 10) {
            return;
        }
        ShareLinkFragment fragment = (ShareLinkFragment) owner;
        if (action == 0) {
            fragment.shareLink(fragment.previewView.getCurrentLink());
        } else if (action == 1) {
            fragment.saveQrToGallery();
        } else if (fragment.getParentActivity() != null) {
            if (fragment.getParentActivity().checkSelfPermission(android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                fragment.showGalleryOverlay();
            } else {
                fragment.getParentActivity().requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 34);
            }
        }
    }
}
