/*
 * Makes brief text notices and lays them over a fragment as a long-lasting bulletin. show first
 * builds the text view through build, then hands it to BulletinFactory.make.
 */
package screens;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;

/** Short notices over a screen: build makes one's view, show puts it over a fragment. */
public final class Notices {
    private Notices() {
    }

    public static TextView build(CharSequence text, ThemeResourceProvider theme, int icon) {
        // Uses the application context, so building needs no fragment or activity in hand.
        TextView view = new TextView(ApplicationLoader.applicationContext);
        view.setText(text);
        return view;
    }

    public static Bulletin show(BaseFragment fragment, CharSequence text, ThemeResourceProvider theme, int icon) {
        // Returns whatever show() gives back for the bulletin that make wraps around the built
        // view, with the long duration.
        return BulletinFactory.make(fragment, build(text, theme, icon), Bulletin.DURATION_LONG).show();
    }
}
