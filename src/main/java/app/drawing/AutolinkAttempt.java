package app.drawing;

/**
 * A share link screen's deferred step; kind picks it. 0: the card is revealed, so its emoji panel
 * shows; 1: the picked emoji changed, so the list makes room for them; 2: the panel was added, so
 * its tabs and list are set up.
 */
public final class AutolinkAttempt implements Runnable {
    public final ShareLinkFragment fragment;
    public final int kind;

    public AutolinkAttempt(ShareLinkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (fragment.previewView != null) {
                    fragment.previewView.setHeaderShown(true);
                }
                break;
            case 1:
                fragment.updateGridPadding();
                if (fragment.secondaryHeader != null) {
                    fragment.secondaryHeader.invalidate();
                }
                break;
            default:
                fragment.setupTabs();
                break;
        }
    }
}
