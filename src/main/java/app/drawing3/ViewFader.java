package app.drawing3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A cross-fade between two views in one place: the one going out and the one coming in
 * (DispatchRunnable kind 5). As a themed cell (ThemedTextCell), the frame that holds them.
 */
public class ViewFader extends FrameLayout {
    public final ThemeResourceProvider resourcesProvider;

    public View outgoingView;
    public View incomingView;

    public ViewFader(View outgoingView, View incomingView) {
        super(outgoingView.getContext());
        this.resourcesProvider = null;
        this.outgoingView = outgoingView;
        this.incomingView = incomingView;
    }

    public ViewFader(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    /** The cell follows the theme: its background. */
    public void applyTheme() {
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider));
    }

    /** The cell's size class; a plain cell has one size. */
    public void setSize(int size) {
    }
}
