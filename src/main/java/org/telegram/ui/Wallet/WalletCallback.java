/*
 * One adapter class serves as a dialog-button listener, a window-insets listener and an image-set
 * listener, casting target to the type each role expects. kind selects the branch in setShadow and
 * onClick. onApplyWindowInsets and onImageSet ignore kind and always treat target as a
 * WalletCardDialog and an NftPreviewSheet.
 */
package org.telegram.ui.Wallet;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.ImageSetListener;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.SectionFragment;

public final class WalletCallback implements org.telegram.ui.ActionBar.DialogButtonListener, OnApplyWindowInsetsListener, ImageSetListener {

    /**
     * Selects the behavior in setShadow (2, 3, otherwise) and in onClick (0, otherwise). It must
     * match the real type of target, or the casts throw ClassCastException.
     */
    public final int kind;

    public final Object target;

    public WalletCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WalletCardDialog current = (WalletCardDialog) this.target;
        // Stores the value read from the insets as the dialog's blurType and relayouts the
        // container. The insets are always replaced by WindowInsetsCompat.CONSUMED on return.
        current.blurType = insets.getInsets(647);
        current.container.requestLayout();
        return WindowInsetsCompat.CONSUMED;
    }

    public void setShadow(float shadowWidth, float dy, int color) {
        switch (kind) {
            // Doubles the blur radius and halves the color's alpha. For example, shadowWidth 3
            // with an opaque color gives radius 6 at alpha 128, since Math.round(255 * 0.5) is
            // 128.
            case 2: {
                ((AddressFormatter) target).paint.setShadowLayer(shadowWidth * 2,
                        0f, dy, ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * 0.5f)));
                break;
            }
            case 3: {
                ((TextPaint) target).setShadowLayer(shadowWidth, 0f, dy, color);
                break;
            }
            // Any other kind passes the values straight to the ShadowedView, which takes no
            // horizontal offset.
            default: {
                ((org.telegram.ui.Components.ShadowedView) target).setShadowLayer(shadowWidth, dy, color);
                break;
            }
        }
    }

    @Override
    public void onClick(AlertDialog2 dialog, int which) {
        switch (kind) {
            case 0: {
                ((BaseFragment) target).presentFragment(new SectionFragment(6, null));
                break;
            }
            default: {
                WalletSettingsFragment.onDialogButton((WalletSettingsFragment) target, dialog, which);
                break;
            }
        }
    }

    @Override
    public void onImageSet(ImageReceiver receiver, boolean set, boolean thumb, boolean memCache) {
        NftPreviewSheet dialog = (NftPreviewSheet) this.target;
        // Every image callback, for the full image or the thumbnail, refreshes the preview.
        dialog.previewView.onImageUpdated();
    }
}
