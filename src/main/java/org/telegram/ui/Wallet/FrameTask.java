package org.telegram.ui.Wallet;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * One animation frame of the card sticker editor: every spring moves on by the time since the last
 * frame, a returning sticker flies on to its cell, a dropped one settles onto the card, one thrown
 * in the trash goes, and the style change runs on. Posted again while anything still moves.
 */
public final class FrameTask implements Runnable {
    public final WalletCardStickersView view;

    public FrameTask(WalletCardStickersView view) {
        this.view = view;
    }

    @Override
    public void run() {
        WalletCardStickersView v = view;
        long now = SystemClock.uptimeMillis();
        // The first frame after a rest counts as one 60 Hz frame; a stall counts at most 50 ms.
        float dt = v.lastFrameTime == 0L ? 1f / 60f : Math.min(0.05f, (now - v.lastFrameTime) / 1000f);
        v.lastFrameTime = now;
        boolean moving = false;
        for (Spring spring : new Spring[]{v.trashAlpha, v.hintScale, v.spareSpring, v.pressSpring, v.idleSpring,
                v.holdSpring, v.hintSpring, v.hintFadeSpring}) {
            moving |= spring.step(dt);
        }
        for (StickerItem item : new ArrayList<>(v.items.values())) {
            boolean itemMoving = false;
            for (Spring spring : new Spring[]{item.posX, item.posY, item.size, item.scale, item.rotation, item.lift,
                    item.tilt, item.pinchDamp, item.reveal, item.pulse, item.offsetX, item.offsetY, item.liftAnim,
                    item.pressAnim, item.depth, item.opacity, item.shadowAnim, item.visibility, item.sizeAnim,
                    item.stretchAnim, item.shakeX, item.shakeY}) {
                itemMoving |= spring.step(dt);
            }
            if (item.state == 4) {
                item.exitProgress = Math.min(1f, item.exitProgress + dt / Math.max(0.01f, item.exitDuration));
                if (item.exitProgress >= 1f) {
                    v.resetState(item);
                } else {
                    itemMoving = true;
                }
            } else if (item.state == 1 && !itemMoving) {
                item.state = 2;
            } else if (item.state == 5 && !itemMoving) {
                v.removeInstantly(item);
            }
            moving |= itemMoving;
        }
        if (v.selectProgress < 1f) {
            // The style change takes half a second.
            v.selectProgress = Math.min(1f, v.selectProgress + dt / 0.5f);
            v.applyStyle();
            moving = true;
        }
        v.invalidate();
        v.frontView.invalidate();
        v.backView.invalidate();
        if (moving) {
            v.scheduleFrame();
        } else {
            v.lastFrameTime = 0L;
        }
    }
}
