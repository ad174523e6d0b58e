package app.animation.listeners;

import java.io.File;

/** Told once that a sticker's file is on the device. */
public interface StickerReadyCallback {
    void onStickerReady(File file);
}
