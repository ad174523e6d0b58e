package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A sheet that previews an NFT; the preview is drawn again once its image has come (WalletCallback, as the image's listener). */
public class NftPreviewSheet extends BottomSheet {
    public final PreviewView previewView;

    public NftPreviewSheet(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
        previewView = new PreviewView(context);
        setCustomView(previewView);
    }

    public static class PreviewView extends View {
        public PreviewView(Context context) {
            super(context);
        }

        public void onImageUpdated() {
            invalidate();
        }
    }
}
