package updates;

import android.animation.ValueAnimator;

import org.telegram.ui.Wallet.WalletTransferCard;

/**
 * Kind 4: a released transfer card turns back to where its idle motion is now; the deltas shrink
 * to nothing over the animation, and at its end the card follows its idle motion again.
 */
public final class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WalletTransferCard card;
    public final float rollDelta;
    public final float pitchDelta;
    public final int kind;

    public RotationUpdateListener(WalletTransferCard card, float rollDelta, float pitchDelta, int kind) {
        this.card = card;
        this.rollDelta = rollDelta;
        this.pitchDelta = pitchDelta;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind != 4) {
            return;
        }
        float left = 1f - animation.getAnimatedFraction();
        card.roll = card.currentAngle() + rollDelta * left;
        card.pitch = card.tilt.pitchOffset * 0.14F + pitchDelta * left;
        if (left <= 0f) {
            card.releasing = false;
            card.rotateAnimator = null;
        }
        card.updateOutline();
        card.cell.invalidate();
    }
}
