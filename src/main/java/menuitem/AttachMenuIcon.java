/*
 * Builds the round face of an attach-menu button. create sets the image, caps its width and height
 * at iconSize dp, then calls update. update paints a 28dp-radius rounded background and tints the
 * icon with SRC_IN, taking both colours from the ColorProvider with the theme resources. update
 * reads direction each time it runs, so after direction changes it must be called again before the
 * icon turns.
 */
package menuitem;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import app.glass.ViewBinder;
import colors.ColorProvider;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The round face of an attach-menu button: its icon on a filled circle; direction -1 turns the icon over. */
public class AttachMenuIcon extends ImageView {
    public final ColorProvider colors;
    public final ThemeResourceProvider resourcesProvider;
    public final ViewBinder binder;
    public float direction = 1f;

    public AttachMenuIcon(Context context, ViewBinder binder, ColorProvider colors, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.binder = binder;
        this.colors = colors;
        this.resourcesProvider = resourcesProvider;
        // CENTER_INSIDE shrinks a larger image to fit inside the view but never enlarges a smaller
        // one, so the icon stays centred on its circle.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public static AttachMenuIcon create(Context context, ViewBinder binder, ColorProvider colors, ThemeResourceProvider resourcesProvider, int iconRes, int iconSize) {
        AttachMenuIcon icon = new AttachMenuIcon(context, binder, colors, resourcesProvider);
        icon.setImageResource(iconRes);
        icon.setMaxWidth(AndroidUtilities.dp(iconSize));
        icon.setMaxHeight(AndroidUtilities.dp(iconSize));
        icon.update();
        return icon;
    }

    public void setIconPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    /** Colours and turns the icon for its state. */
    public void update() {
        // The background asks the provider with false and the tint below asks with true, so the
        // two colours come from the same provider call with different flags.
        setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(28), colors.getThemeColor(resourcesProvider, false)));
        setColorFilter(new PorterDuffColorFilter(colors.getThemeColor(resourcesProvider, true), PorterDuff.Mode.SRC_IN));
        // Any negative direction turns the icon upside down; zero or positive leaves it upright.
        setRotation(direction < 0 ? 180f : 0f);
    }
}
