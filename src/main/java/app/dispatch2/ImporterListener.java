package app.dispatch2;

/**
 * Shows and hides the preview of the join request that the list has selected.
 */
public final class ImporterListener {
    public final JoinRequestsList owner;
    public final int kind;

    public ImporterListener(JoinRequestsList owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Builds the preview of the selected request, replacing an earlier one. */
    public void prepare() {
        dismiss(false);
        if (owner.selectedImporter != null) {
            owner.importerPreview = new ImporterPreview(owner, owner.selectedImporter);
        }
    }

    public void setActive(boolean active) {
        ImporterPreview preview = owner.importerPreview;
        if (preview == null) {
            return;
        }
        if (active) {
            preview.show();
        } else {
            preview.dismiss();
        }
    }

    public void dismiss(boolean animated) {
        ImporterPreview preview = owner.importerPreview;
        owner.importerPreview = null;
        if (preview != null) {
            preview.dismiss();
        }
    }
}
