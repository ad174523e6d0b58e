package org.telegram.ui;

/** The crop view's events as the photo editor hears them: selection cleared, page reloaded, crop changed, aspect lock. */
public interface PhotoEditorDelegate {
    void onSelectionCleared();

    void onPageReloaded();

    void onCropChanged(boolean changed);

    void setAspectLocked(boolean locked);
}
