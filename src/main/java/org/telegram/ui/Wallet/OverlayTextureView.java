/*
 * A video texture view shared by two owners, told apart by the kind that each constructor sets: 0
 * for a transfer card, 1 for a preview holder. When playback finishes, the view pauses and hides
 * itself. It then either flags the card's video as finished and redraws the card, or shows the
 * preview image again. For the preview holder it also hides the static image once a frame has
 * rendered, so image and video swap in both directions.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.widget.ImageView;

import video.VideoTextureView;

public final class OverlayTextureView extends VideoTextureView {
    public final int kind;
    public final Object owner;

    public OverlayTextureView(WalletTransferCard owner, Context context, SurfaceSource source) {
        super(context, source, 2);
        this.kind = 0;
        this.owner = owner;
    }

    public OverlayTextureView(PreviewHolder owner, Context context, ValueProvider provider) {
        super(context, provider, 0);
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final void onFinished() {
        switch (this.kind) {
            case 0:
                final WalletTransferCard walletTransferCard = (WalletTransferCard) this.owner;
                // The flag is set before the card is invalidated, so the redraw already sees the
                // finished state.
                walletTransferCard.videoFinished = true;
                this.setPaused(true);
                this.setVisibility(View.GONE);
                ((WalletTransferCard) this.owner).cardView.invalidate();
                break;
            default:
                this.setPaused(true);
                this.setVisibility(View.GONE);
                ((PreviewHolder) this.owner).previewImage.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        switch (this.kind) {
            // Kind 0 only forwards frames to the superclass.
            default:
                super.onSurfaceTextureUpdated(surface);
                break;
            case 1:
                final PreviewHolder previewHolder = (PreviewHolder) this.owner;
                final ImageView preview = previewHolder.previewImage;
                super.onSurfaceTextureUpdated(surface);
                // hide the static preview once a video frame has been drawn
                if (this.frameRendered && preview.getVisibility() == VISIBLE) {
                    preview.setVisibility(INVISIBLE);
                }
                break;
        }
    }
}
