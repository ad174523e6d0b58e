package app.preview;

import org.telegram.ui.Components.rh_2;

import previewbase.PreviewDrawable;

/** Loads an attachment's preview and shows it in previewView. */
public class PreviewController {
    public final rh_2 previewView;
    public PreviewDrawable preview;

    public PreviewController(rh_2 previewView) {
        this.previewView = previewView;
    }
}
