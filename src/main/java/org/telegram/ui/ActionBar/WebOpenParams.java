package org.telegram.ui.ActionBar;

import android.graphics.Bitmap;

/** What is kept of an open web page or mini app to show and reopen it: its target, title and a snapshot. */
public class WebOpenParams {
    public webapp.Target target;
    public String title;
    public Bitmap snapshot;

    /**
     * The sheet's look when it was kept: header colour (when the app overrode it), background
     * (a raw colour, or a theme key; a negative key means the default background), bottom colour.
     */
    public boolean overrideHeaderColor;
    public int headerColor;
    public boolean customBackground;
    public int backgroundColor;
    public int backgroundColorKey = -1;
    public int bottomColor;
    /** The sheet's flags as they were: back button shown, swipes allowed, and the app's own two flags. */
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean backButtonVisible;
    public boolean allowSwipes = true;
    /** The app's saved state, mode and option, handed back to the sheet as they were. */
    public Object savedState;
    public int savedMode;
    public int savedOption;
    /** The motion sensors the app had started, paused while kept. */
    public webapp.SensorController sensors;
    /** The bottom bar's colour and buttons, or null for the defaults. */
    public graphics.ColorFilterCache bottomBarState;
    /** The sheet's expansion state and its extra value, given back to applyState. */
    public float stateValue;
    public Object stateExtra;
    /** The kept web view (null when the page is to be loaded again), and what it was attached with. */
    public org.telegram.ui.web.WebViewWrapper webView;
    public Object attachData;
    public int attachMode;
    public Object attachExtra;
    /** Whether the page had said it is ready, and the state script value it last had. */
    public boolean ready;
    public String stateData;
    /** Whether the dark theme was on when the page was kept. */
    public boolean darkTheme;
    public boolean extraFlag;
    /** The bot's "open in attach menu" invitation was showing, with its flag. */
    public boolean showInvitation;
    public boolean invitationFlag;
    public Object extra;

    public String getTitle() {
        return title;
    }
}
