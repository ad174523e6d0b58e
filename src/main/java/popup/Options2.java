package popup;

import android.view.View;

import callbacks.ComponentFactory;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.PollOption;
import org.zenlygram.android.R;

/** The options shown for a tapped link: open it, copy it. Built once and shown again for each tap. */
public class Options2 {
    public final ComponentFactory actions;
    public final ThemeResourceProvider resourcesProvider;
    /** The options on screen, or null. */
    public PollOption shown;

    public Options2(ComponentFactory actions, ThemeResourceProvider resourcesProvider) {
        this.actions = actions;
        this.resourcesProvider = resourcesProvider;
    }

    public void show(View anchor, String url) {
        if (shown != null) {
            shown.dismiss();
        }
        shown = new PollOption(null, resourcesProvider, anchor)
                .add(0, LocaleController.getString(R.string.OpenLinkOption), () -> actions.openLink(anchor.getContext(), url))
                .add(0, LocaleController.getString(R.string.CopyLinkOption), () -> actions.copyLink(url))
                .show();
    }
}
