package app.dispatch;

import app.dispatch2.JoinRequestsList;

import org.telegram.ui.Cells.e5_2;

/**
 * A tap's follow-up, chosen by kind; target and arg depend on the kind. Kind 9 opens the preview
 * of the join request in the tapped row; 19 hands a sticker's file on, 24 starts the QR share
 * screen's reveal, 25 saves its code to the gallery, 26 picks a picture to scan. Kind 14 is
 * written with the part that posts it.
 */
public final class ClickRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ClickRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19: {
                // A sticker's file arrived: the loader hands it on, once.
                app.drawing.StickerFileLoader loader = (app.drawing.StickerFileLoader) target;
                if (!loader.completed) {
                    loader.completed = true;
                    loader.callback.onStickerReady((java.io.File) arg);
                }
                return;
            }
            case 24: {
                // The QR share screen's reveal: started here unless the screen stack started it.
                android.animation.AnimatorSet set = (android.animation.AnimatorSet) arg;
                if (!set.isStarted()) {
                    set.start();
                }
                return;
            }
            case 25: {
                // The share screen's code goes into the gallery as a picture (posted on the stage queue).
                android.net.Uri file = org.telegram.messenger.AndroidUtilities.saveBitmapToUri((android.graphics.Bitmap) arg, "qr_save.jpg", android.graphics.Bitmap.CompressFormat.JPEG);
                if (file != null) {
                    org.telegram.messenger.MediaController.saveFile(file.getPath(), org.telegram.messenger.ApplicationLoader.applicationContext, 0, "qr_" + System.currentTimeMillis() + ".jpg", "image/jpeg", null);
                }
                return;
            }
            case 26: {
                // The scanner's gallery key: a picture is picked, whose QR code the share screen reads.
                app.drawing.ShareLinkFragment fragment = (app.drawing.ShareLinkFragment) target;
                if (fragment.getParentActivity() != null) {
                    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    try {
                        fragment.getParentActivity().startActivityForResult(intent, app.drawing.ShareLinkFragment.REQUEST_QR_PICTURE);
                    } catch (android.content.ActivityNotFoundException e) {
                        org.telegram.messenger.FileLog.e(e);
                    }
                }
                return;
            }
            case 9: {
                JoinRequestsList list = (JoinRequestsList) target;
                list.selectedImporter = ((e5_2) arg).getImporter();
                list.importerListener.prepare();
                list.importerListener.setActive(true);
                return;
            }
        }
    }
}
