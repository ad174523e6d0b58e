package webapp;

import android.widget.FrameLayout;

import org.telegram.tgnet.TLObject;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.web.WebViewController;

/** A sheet showing a bot's web app. */
public class WebSheet {
    public WebProgressBar progressBar;
    public WebViewController controller;
    public int currentAccount;
    public long botId;
    /** Where bulletins over the sheet are shown. */
    public FrameLayout containerLayout;
    public ThemeResourceProvider resourcesProvider;
    /** Set once the sheet is closed; replies that come later are ignored. */
    public boolean dismissed;
    /** Re-checks the bot while the sheet is shown (every 60 s, DispatchTask 14). */
    public Runnable pollRunnable;
    /** The bot's app settings, as its full info gives them. */
    public TLObject appSettings;

    public WebSheet() {
    }

    /** A sheet to be shown over an activity of context; the page's container is made here. */
    public WebSheet(android.content.Context context, ThemeResourceProvider resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
        android.app.Activity activity = org.telegram.messenger.AndroidUtilities.findActivity(context);
        if (activity != null) {
            controller = new WebViewController(activity, resourcesProvider, currentAccount);
        }
        actionBar = new org.telegram.ui.ActionBar.ActionBar(context, resourcesProvider);
        swipeContainer = new SwipeContainer(context);
        bottomBar = new SlideView(context);
        backgroundPaint.setColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.keyBackground, resourcesProvider));
    }

    public android.app.Activity parentActivity;
    /** Set while the sheet is open (not kept as a tab). */
    public boolean active;
    /** The app set its own header colour. */
    public boolean headerColorOverridden;
    public boolean backButtonVisible;
    /** The app's own two flags, kept across reopening. */
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean extraFlag;
    public org.telegram.ui.ActionBar.ActionBar actionBar;
    /** The options button, drawn as a back arrow or as a menu. */
    public org.telegram.messenger.FormatView optionsIcon;
    public SwipeContainer swipeContainer;
    public SlideView bottomBar;
    public final android.graphics.Paint backgroundPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    /** The app's saved state, mode and option. */
    public Object savedState;
    public int savedMode;
    public int savedOption;
    public SensorController sensors;
    /** The expansion state and its extra value, and the app's extra value. */
    public float stateValue;
    public Object stateExtra;
    public Object extra;
    /** The screen the sheet is shown over and what it was opened for. */
    public org.telegram.ui.ActionBar.BaseFragment fragment;
    public Target target;
    /** The bot's own name, when the sheet was given one (null otherwise). */
    public DisplayInfo displayInfo;
    /** The invitation to add the bot to the attach menu, once made; invitationFlag is what it was bound with. */
    public InvitationView invitation;
    public boolean invitationShown;
    public boolean invitationFlag;

    public void setHeaderColor(int color, boolean animated) {
        actionBar.setBackgroundColor(color);
    }

    public void applyBackgroundColor(int color, boolean custom, boolean animated) {
        backgroundPaint.setColor(color);
        if (controller != null) {
            controller.setBackgroundColor(color);
        }
    }

    public void applyBottomColor(int color, boolean animated) {
        bottomBar.colorAnimator.setColor(color, !animated);
    }

    public void applyState(float value, boolean animated, Object extra) {
        stateValue = value;
        stateExtra = extra;
    }

    public void applyExtra(Object extra) {
        this.extra = extra;
    }

    /** Ties the sheet to the screen it shows over and to what it was opened for. */
    public void bind(org.telegram.ui.ActionBar.BaseFragment fragment, Target target) {
        this.fragment = fragment;
        this.target = target;
        if (target != null) {
            currentAccount = target.currentAccount;
            if (controller != null) {
                controller.currentAccount = currentAccount;
            }
        }
    }

    public boolean hasDisplayInfo() {
        return displayInfo != null && displayInfo.displayName != null;
    }

    public void createInvitation() {
        if (invitation == null && parentActivity != null) {
            invitation = new InvitationView(parentActivity);
        }
    }

    /** Shows the sheet over its activity: header, page, bottom bar, and the invitation when made. */
    public void show() {
        if (parentActivity == null) {
            return;
        }
        if (containerLayout == null) {
            containerLayout = new FrameLayout(parentActivity);
            android.widget.LinearLayout column = new android.widget.LinearLayout(parentActivity);
            column.setOrientation(android.widget.LinearLayout.VERTICAL);
            column.setBackgroundColor(backgroundPaint.getColor());
            column.addView(actionBar, new android.widget.LinearLayout.LayoutParams(-1, org.telegram.messenger.AndroidUtilities.dp(56)));
            if (controller != null) {
                swipeContainer.addView(controller, new FrameLayout.LayoutParams(-1, -1));
            }
            column.addView(swipeContainer, new android.widget.LinearLayout.LayoutParams(-1, 0, 1.0f));
            column.addView(bottomBar, new android.widget.LinearLayout.LayoutParams(-1, -2));
            containerLayout.addView(column, new FrameLayout.LayoutParams(-1, -1));
            if (invitation != null) {
                containerLayout.addView(invitation, new FrameLayout.LayoutParams(-1, -2, android.view.Gravity.BOTTOM));
            }
        }
        android.view.ViewGroup content = parentActivity.findViewById(android.R.id.content);
        if (content != null && containerLayout.getParent() == null) {
            content.addView(containerLayout, new FrameLayout.LayoutParams(-1, -1));
        }
        dismissed = false;
        active = true;
    }

    /** Holds the page; the app may forbid closing the sheet by a swipe. */
    public static class SwipeContainer extends FrameLayout {
        public boolean allowSwipes = true;

        public SwipeContainer(android.content.Context context) {
            super(context);
        }

        public void setAllowSwipes(boolean allowSwipes) {
            this.allowSwipes = allowSwipes;
        }
    }

    public static class DisplayInfo {
        public String displayName;
    }

    /** "Add the bot to the attach menu": the bot's name, styled for a dark or light background. */
    public static class InvitationView extends android.widget.TextView {
        public boolean flag;
        public boolean dark;

        public InvitationView(android.content.Context context) {
            super(context);
            setPadding(org.telegram.messenger.AndroidUtilities.dp(16), org.telegram.messenger.AndroidUtilities.dp(12), org.telegram.messenger.AndroidUtilities.dp(16), org.telegram.messenger.AndroidUtilities.dp(12));
            setVisibility(GONE);
        }

        public void bind(String name, boolean flag) {
            this.flag = flag;
            setText(name);
        }

        public void setDarkMode(boolean dark, boolean animated) {
            this.dark = dark;
            setTextColor(dark ? 0xffffffff : 0xff000000);
        }
    }

    public void applySettings(TLObject settings, boolean animated) {
        appSettings = settings;
        if (containerLayout != null) {
            containerLayout.invalidate();
        }
    }

    public void close(boolean animated) {
        dismissed = true;
        active = false;
        org.telegram.messenger.AndroidUtilities.cancelRunOnUIThread(pollRunnable);
        if (containerLayout != null && containerLayout.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) containerLayout.getParent()).removeView(containerLayout);
        }
    }
}
