/*
 * Draws a one-row toolbar whose idle, search and action-mode looks blend into each other without
 * sharp switches. Three TransitionAnimators hold the progress values. Every tick reaches
 * onAnimationUpdate, which either updates the clear button or calls refreshLayout, and
 * refreshLayout fades, scales and shifts each child from the search and action-mode factors.
 * computePillBounds supplies the shared pill geometry: dispatchDraw puts glass behind it,
 * drawChild clips the search field to it, refreshLayout slides the search pill along it, and
 * getItemBounds reports it for menu items. Parts created on demand are inserted just below the
 * back button in z-order. Animation only runs once the view has been attached and then drawn.
 */
package org.telegram.ui.ActionBar;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.lerp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animation.AnimationListener;
import animation.AnimationState;
import animation.TransitionAnimator;
import app.glass.BackgroundDrawable;
import app.glass.ViewBinder;
import app.listener.Listener;
import drawing.CrossfadePainter;
import layout.LayoutParamsFactory;
import mathutil.MathHelper;
import app.tasks3.SearchTextWatcher;
import app.tasks4.ProtocolStrings;
import search.SearchEditText;
import widget.BackButtonView;
import widget.EditorActionListener;

import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationObserver;
import org.telegram.messenger.OverlayProvider;
import org.telegram.ui.Components.AnimatedTextView;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.EditTextBoldCursor;

import org.zenlygram.android.R;

/**
 * Action bar with a back button, a title block, a morphing search pill with its text field and
 * clear button, an action-mode menu and an optional done button. Transitions between the idle,
 * search and action-mode states are driven by {@link TransitionAnimator}s.
 */
public class SearchActionBar extends FrameLayout
    implements AnimationListener, NotificationObserver, ThemeDelegate, MenuHost {

    /**
     * IDs passed to the animators and read back in onAnimationUpdate; only ANIM_SEARCHCLEAR is
     * handled apart, and the other two both lead to refreshLayout.
     */
    private static final int ANIM_SEARCH = 0;
    private static final int ANIM_ACTION = 1;
    private static final int ANIM_SEARCHCLEAR = 2;

    /**
     * Kept so the hint can be applied when ensureSearchField builds the field later.
     */
    public CharSequence searchHint;
    /**
     * Holds text set before the search field exists; openSearch puts it into the field and clears
     * it, and until then it is not shown anywhere.
     */
    public CharSequence pendingSearchText;
    /**
     * Logical search state, which flips at once while searchAnimator's value catches up over 380
     * ms; openSearch and closeSearch use it as their guard.
     */
    public boolean searchActive;
    /**
     * Logical action-mode state; startActionMode and endActionMode flip it, and openSearch refuses
     * to run while it is set.
     */
    public boolean actionModeActive;

    /**
     * Glass drawn behind the back button, the pill and the done button. updateGlowDrawables always
     * sets all three together, so a non-null backButtonGlow means the other two exist as well.
     */
    public BackgroundDrawable backButtonGlow;
    public BackgroundDrawable pillGlow;
    public BackgroundDrawable doneButtonGlow;
    /**
     * Last corner radius given to pillGlow, despite the name. dispatchDraw only calls
     * setCornerRadius when the pill's half height moves more than half a pixel away from it, and
     * -1 forces the first call.
     */
    public float lastPillHeight = -1;

    /**
     * For button glass, the custom factory and color provider win over these defaults; menu glass
     * uses menuGlassFactory, then the default factory, and always the default color provider.
     */
    public ViewBinder defaultGlassFactory;
    public Listener glassColorProvider;
    public Listener customGlassColorProvider;
    public ViewBinder customGlassFactory;
    public OverlayProvider menuOverlayProvider;

    /**
     * Set together through setOpenMenu. While openMenuItem's parent is the menu, drawChild skips
     * the menu and dispatchDraw skips the pill glass.
     */
    public TableView openMenuOverlay;
    public ActionItemView openMenuItem;

    public ActionBar.ActionBarMenuOnItemClick actionBarMenuOnItemClick;

    /**
     * Extra pixels added below the action row when the height is measured.
     */
    public int extraHeight;
    /**
     * Copied from windowVisible on every dispatchDraw, so it turns true only at the first draw
     * after attach; animations start from that point.
     */
    public boolean attachedToWindow;
    public boolean windowVisible;

    public CellTextDrawable menu;
    public int titleColor;
    public CellTextDrawable actionMode;
    public int subtitleColor;
    public AnimatedTextView actionModeTitle;
    public int fallbackColor;
    public int actionModeTitleColor;
    public AnimatedTextView actionModeSubtitle;
    public int searchBackgroundColor;
    public int searchIconColor;
    /**
     * Once a setter has supplied a color, refreshColors stops overwriting that color from the
     * theme.
     */
    public boolean titleColorSet;
    public boolean subtitleColorSet;
    public boolean fallbackColorSet;

    public DoneButton doneButton;
    public ViewBinder menuGlassFactory;
    public CrossfadePainter menuGlassPainter;
    /**
     * When set, onTouchEvent reports touches as unhandled so they can reach views underneath.
     */
    public boolean forceSkipTouches;

    /** The search pill holding the search field and its clear button. */
    public FrameLayout searchPill;
    public SearchEditText searchField;
    public ImageView searchClearButton;
    public TextView searchCaption;
    public ActionBarMenuItem searchItem;

    /**
     * Each animator is moved with setValue(boolean, animated), and its value field is read back as
     * a progress factor by getSearchFactor, getActionModeFactor and the clear-button update.
     */
    public final TransitionAnimator searchAnimator = new TransitionAnimator(ANIM_SEARCH, this, Easing.DEFAULT, 380L, false);
    public final TransitionAnimator actionModeAnimator = new TransitionAnimator(ANIM_ACTION, this, Easing.DEFAULT, 380L, false);
    public final TransitionAnimator searchClearAnimator = new TransitionAnimator(ANIM_SEARCHCLEAR, this, Easing.DEFAULT, 250L, false);

    /**
     * When true, the action row starts below the status bar height; see getRowTop.
     */
    public boolean occupyStatusBar = true;
    public boolean menuGlassStroke = true;
    /**
     * Scratch rect shared by dispatchDraw, drawChild, refreshLayout and getMenuPillLeft; its
     * contents are only valid straight after a computePillBounds call.
     */
    public final RectF pillBounds = new RectF();
    /**
     * Extra multiplier on the title alpha, applied on top of the search and action-mode fade in
     * refreshLayout.
     */
    public float titlesAlpha = 1f;

    public final ThemeResourceProvider resourcesProvider;
    public final TitleLayout titleLayout;
    public final BackButtonView backButton;

    public SearchActionBar(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);

        // Colors are resolved before the title layout and back button are built, so the color
        // fields already hold theme values once those children exist.
        this.resourcesProvider = resourcesProvider;
        // Children that refreshLayout scales or translates may paint outside their own bounds.
        setClipChildren(false);
        setWillNotDraw(false);
        refreshColors();

        titleLayout = new TitleLayout(this, context);
        addView(titleLayout, LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        backButton = new BackButtonView(this, context);
        // Hidden until it has a drawable or action mode starts; refreshLayout decides which.
        backButton.setVisibility(View.GONE);
        backButton.setContentDescription(LocaleController.getString(R.string.Back, null));
        backButton.setOnClickListener(new ActionClickListener(this, 0));
        // A 46dp square; onMeasure sets its margins each pass to center it in the row.
        addView(backButton, LayoutParamsFactory.createFrameParams(46, 46, Gravity.TOP | Gravity.LEFT));
    }

    /** Handles the search key or enter from the search field's keyboard. */
    public static void onSearchEditorAction(SearchActionBar bar, int actionId, KeyEvent event) {
        // Fires on the IME search action, on a hardware search key release or on an enter key
        // press; a null event only passes through the first test.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                || event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            AndroidUtilities.hideKeyboard(bar.searchField);
            ActionBarMenuItem.ActionBarMenuItemSearchListener listener = bar.getSearchListener();
            if (listener != null) {
                listener.onSearchPressed(bar.searchField);
            }
        }
    }

    /**
     * Static way to reach the private listener lookup, which is otherwise hidden.
     */
    public static ActionBarMenuItem.ActionBarMenuItemSearchListener searchListenerOf(SearchActionBar bar) {
        return bar.getSearchListener();
    }

    /**
     * Top of the action row in pixels, which is the status bar height or zero.
     */
    private int getRowTop() {
        return occupyStatusBar ? AndroidUtilities.statusBarHeight : 0;
    }

    private ActionBarMenuItem.ActionBarMenuItemSearchListener getSearchListener() {
        // Resolves the listener through the current search item each time, so replacing the item
        // also replaces the listener.
        return searchItem != null ? searchItem.getSearchListener() : null;
    }

    private float getSearchPillLeft() {
        // With a back icon: a 6dp margin plus the 46dp button plus a 6dp gap gives 58dp. Without
        // one, the pill starts right at the 6dp margin.
        return dp(backButton.drawable != null ? 58f : 6f);
    }

    public static void setFadeVisibility(View view, float alpha) {
        // Uses INVISIBLE, not GONE, at zero alpha, so the view keeps its place in measure and
        // layout.
        view.setAlpha(alpha);
        view.setVisibility(alpha > 0f ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setMargins(View view, int left, int top, int right) {
        // Changes the params in place without asking for layout; onMeasure calls this before
        // super.onMeasure, so the new margins apply in that same pass.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.rightMargin = right;
    }

    /**
     * Swaps the two title views: the new title slides in while the old one fades out in the
     * direction given by {@code up}.
     */
    public final void setTitleAnimated(CharSequence text, boolean up, long duration, Interpolator interpolator) {
        // Without a drawn, attached window there is nothing to watch, so the text is set directly.
        if (!isAttachedAndVisible()) {
            setTitle(text);
            return;
        }
        TitleLayout layout = titleLayout;
        // Both slots must exist before the swap; after it, titles[0] is always the current title,
        // which getTitle and getTitleTextView read.
        layout.ensureTitle(0);
        layout.ensureTitle(1);
        TableGrid[] titles = layout.titles;
        TableGrid oldTitle = titles[0];
        TableGrid newTitle = titles[1];
        titles[0] = newTitle;
        titles[1] = oldTitle;
        // Cancelling drops any pending end action from an earlier swap, so a leftover hide cannot
        // fire on the view that is now being shown.
        newTitle.animate().cancel();
        newTitle.setText(text);
        newTitle.setVisibility(View.VISIBLE);
        newTitle.setAlpha(0f);
        int offset = dp(16);
        // With up true, the new title starts 16dp below and rises to 0 while the old one moves to
        // -16dp; with up false, both go the other way.
        newTitle.setTranslationY(!up ? -offset : offset);
        newTitle.animate().alpha(1f).translationY(0f).setDuration(duration).setInterpolator(interpolator).start();
        oldTitle.animate().cancel();
        oldTitle.animate().alpha(0f)
                .translationY(up ? -dp(16) : dp(16))
                .setDuration(duration).setInterpolator(interpolator).withEndAction(new HideViewRunnable(oldTitle, 1)).start();
        layout.requestLayout();
    }

    public final void startActionMode() {
        // Does nothing until ensureActionMode has built the action-mode views, or while action
        // mode is already on.
        if (actionMode == null || actionModeActive) return;
        actionModeActive = true;
        if (menu != null) {
            // The menu is told before the animation starts.
            menu.refreshState();
        }
        // Search stays logically open. Visually it is hidden, because every search alpha is
        // multiplied by one minus the action factor.
        if (searchField != null && searchActive) {
            AndroidUtilities.hideKeyboard(searchField);
        }
        // Jumps at once when not visible; refreshLayout then applies whatever value the animator
        // now holds.
        actionModeAnimator.setValue(true, isAttachedAndVisible());
        refreshLayout();
        backButton.animateShow(true, isAttachedAndVisible());
        // Broadcast to any observer of the shared notifier, for both start and end.
        AccountNotifier.getInstance().postNotification(AccountNotifier.actionModeChanged);
    }

    /**
     * Needs the search views to exist; ensureSearchField and the guarded branch in updateColors
     * are the only callers here.
     */
    public final void updateSearchFieldColors() {
        searchField.setTextColor(Theme.getColor(Theme.key_actionBarText, resourcesProvider));
        searchCaption.setTextColor(Theme.getColor(Theme.key_actionBarText, resourcesProvider));
        searchField.setHintTextColor(Theme.getColor(Theme.key_actionBarHint, resourcesProvider));
        searchField.setCursorColor(Theme.getColor(Theme.key_actionBarText, resourcesProvider));
        searchField.setHighlightColor(Theme.getColor(Theme.key_searchHighlight, resourcesProvider));
        searchField.setHandlesColor(Theme.getColor(Theme.key_searchHandles, resourcesProvider));
        searchClearButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_actionBarIcon, resourcesProvider), PorterDuff.Mode.SRC_IN));
        searchClearButton.setBackground(Theme.createSelectorDrawable(searchBackgroundColor, 1, -1));
    }

    @Override
    public final boolean getItemBounds(ActionItemView item, RectF bounds) {
        ViewParent parent = item.getParent();
        if (parent == menu && getSearchFactor() == 0f && getActionModeFactor() == 0f) {
            computePillBounds(bounds);
            return true;
        }
        float size = dp(23);
        View parentView = (View) item.getParent();
        // Item x is relative to its parent, so the parent's x is added to turn it into this view's
        // coordinates.
        float offset = parentView != null ? parentView.getX() : 0f;
        float cx = item.getX() + offset + item.getWidth() / 2f;
        float cy = getRowTop() + ActionBar.getCurrentActionBarHeight() / 2f;
        bounds.set(cx - size, cy - size, cx + size, cy + size);
        return false;
    }

    @Override
    public final boolean hasMenuGlassStroke() {
        return menuGlassStroke;
    }

    @Override
    public final BackgroundDrawable createMenuGlass(TableView overlay) {
        ViewBinder factory = menuGlassFactory;
        if (factory == null) {
            factory = defaultGlassFactory;
        }
        if (factory == null) {
            return null;
        }
        BackgroundDrawable node = factory.bindNode(overlay, null, false);
        node.setListener(glassColorProvider);
        ViewLayoutUtils.setSizeAndMargin(node, dp(23), 6f);
        return node;
    }

    @Override
    public final void setOpenMenu(TableView overlay, ActionItemView item) {
        openMenuOverlay = overlay;
        openMenuItem = item;
        // Redraw so drawChild and dispatchDraw pick up the new open-menu state.
        invalidate();
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Only registered while attached; see onAttachedToWindow.
        if (id == AccountNotifier.colorsChanged) {
            updateColors();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The first draw after attach turns on animated transitions, because isAttachedAndVisible
        // needs both flags.
        attachedToWindow = windowVisible;

        // Every glass rectangle extends 6dp past the thing it backs on each side.
        final int glassExpand = dp(6);

        // Glass backgrounds are drawn first so the buttons render on top of them.
        if (backButtonGlow != null && backButton.getVisibility() == View.VISIBLE && backButton.getAlpha() > 0f) {
            float cx = backButton.getX() + backButton.getWidth() / 2f;
            float cy = backButton.getY() + backButton.getHeight() / 2f;
            // Half extents follow the button's scale. Example: a 46dp button at scale 0.6 gives a
            // half size of 13.8dp, or 19.8dp with the expansion, so the glass box is 39.6dp.
            float hw = backButton.getScaleX() * (backButton.getWidth() / 2f);
            float hh = backButton.getScaleY() * (backButton.getHeight() / 2f);
            backButtonGlow.setBounds((int) (cx - hw) - glassExpand, (int) (cy - hh) - glassExpand,
                    (int) (cx + hw) + glassExpand, (int) (cy + hh) + glassExpand);
            // Glass fades with its button, mapping 0..1 alpha onto 0..255.
            backButtonGlow.setAlpha((int) (backButton.getAlpha() * 255));
            backButtonGlow.draw(canvas);
        }

        // Only the GLASS style of the done button gets a glass backing.
        if (doneButtonGlow != null && doneButton != null && doneButton.style == ButtonStyle.GLASS && doneButton.getVisibility() == View.VISIBLE && doneButton.getAlpha() > 0f) {
            float cx = doneButton.getX() + doneButton.getWidth() / 2f;
            float cy = doneButton.getY() + doneButton.getHeight() / 2f;
            float hw = doneButton.getScaleX() * (doneButton.getWidth() / 2f);
            float hh = doneButton.getScaleY() * (doneButton.getHeight() / 2f);
            doneButtonGlow.setBounds((int) (cx - hw) - glassExpand, (int) (cy - hh) - glassExpand,
                    (int) (cx + hw) + glassExpand, (int) (cy + hh) + glassExpand);
            doneButtonGlow.setAlpha((int) (doneButton.getAlpha() * 255));
            doneButtonGlow.draw(canvas);
        }

        if (pillGlow != null) {
            RectF r = pillBounds;
            // Fills pillBounds for this frame and returns the pill's alpha; the same rect is
            // reused by drawChild.
            float alpha = computePillBounds(r);

            // While a menu item is open inside the menu, the open menu draws its own pill.
            boolean menuOpen = openMenuItem != null && openMenuItem.getParent() == menu;
            if (alpha > 0f && r.width() > 0f && !menuOpen) {
                // A full radius of half the height keeps the pill's ends round at every morph
                // step.
                float radius = r.height() / 2f;
                if (Math.abs(radius - lastPillHeight) > 0.5f) {
                    lastPillHeight = radius;
                    pillGlow.setCornerRadius(radius);
                }
                pillGlow.setBounds((int) r.left - glassExpand, (int) r.top - glassExpand, (int) r.right + glassExpand, (int) r.bottom + glassExpand);
                pillGlow.setAlpha((int) (alpha * 255));
                pillGlow.draw(canvas);
            }
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The menu is not drawn here while one of its own items is open.
        if (child == menu && openMenuItem != null && openMenuItem.getParent() == menu) {
            return false;
        }
        // While search is partly open, the field is clipped to the growing pill so it shows up
        // inside it. At factor 1 it is drawn without a clip.
        if (child == searchPill && getSearchFactor() < 1f) {
            RectF bounds = pillBounds;
            computePillBounds(bounds);
            canvas.save();
            canvas.clipRect(bounds);
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return more;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Derives every child's alpha, scale and offset from the two animator factors alone, so it can
     * run at any time and gives the same result for the same state.
     */
    public final void refreshLayout() {
        float search = getSearchFactor();
        float action = getActionModeFactor();
        float chrome = 1f - action;
        // Example: search 0.5 and action 0 give searchAlpha 0.5 and elsewhere 0.5. Any action
        // value of 1 drives both to zero.
        float searchAlpha = search * chrome;
        // Whatever shares the pill's row fades when either search or action mode is up.
        float elsewhere = (1f - search) * chrome;
        float titleAlpha = titlesAlpha * elsewhere;
        // The title shrinks toward 94% as the larger of the two factors grows.
        float titleScale = lerp(1f, 0.94f, Math.max(search, action));
        setFadeVisibility(titleLayout, titleAlpha);
        titleLayout.setScaleX(titleScale);
        titleLayout.setScaleY(titleScale);

        if (doneButton != null) {
            float doneAlpha = doneButton.getVisibleFactor() * elsewhere;
            setFadeVisibility(doneButton, doneAlpha);
            float d;
            // A glass done button scales from 60% along with its own alpha; the other style scales
            // from 80% with the shared fade alone.
            if (doneButton.style == ButtonStyle.GLASS) {
                d = lerp(0.6f, 1f, doneAlpha);
            } else {
                d = lerp(0.8f, 1f, elsewhere);
            }
            doneButton.setScaleX(d);
            doneButton.setScaleY(d);
        }

        if (menu != null) {
            // The menu makes room for the done button.
            menu.setTranslationX(-getDoneButtonSpace(false));
            setFadeVisibility(menu, elsewhere);
            // The pivot sits 19dp in from the right edge, so that point stays fixed while the menu
            // shrinks to 70%.
            float s = lerp(0.7f, 1f, elsewhere);
            menu.setPivotX(menu.getWidth() - dp(19));
            menu.setPivotY(menu.getHeight() / 2f);
            menu.setScaleX(s);
            menu.setScaleY(s);
        }

        // Non-chrome children, placed by onLayout, fade with the idle content; GONE children are
        // left alone.
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (!isChromeView(child) && child.getVisibility() != View.GONE) {
                setFadeVisibility(child, elsewhere);
            }
        }

        if (actionMode != null) {
            setFadeVisibility(actionMode, action);
            float s = lerp(0.7f, 1f, action);
            actionMode.setPivotX(actionMode.getWidth() - dp(19));
            actionMode.setPivotY(actionMode.getHeight() / 2f);
            actionMode.setScaleX(s);
            actionMode.setScaleY(s);
        }
        if (actionModeTitle != null) {
            setFadeVisibility(actionModeTitle, action);
            // Slides from -16dp at action 0 to 0 at action 1.
            actionModeTitle.setTranslationX(-dp(16) * chrome);
        }
        if (actionModeSubtitle != null) {
            setFadeVisibility(actionModeSubtitle, action);
            actionModeSubtitle.setTranslationX(-dp(16) * chrome);
        }
        if (searchPill != null) {
            setFadeVisibility(searchPill, searchAlpha);
            RectF bounds = pillBounds;
            computePillBounds(bounds);
            // The pill's layout left is already getSearchPillLeft, so this shift is the morph
            // edge's distance past it. It is zero once search is fully open, and clamped so it
            // never moves left.
            searchPill.setTranslationX(Math.max(0f, bounds.left - getSearchPillLeft()));
        }
        // With an icon, the back button is always fully shown. Without one, it only appears in
        // action mode, growing from 60% with the action factor.
        if (backButton.drawable != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setAlpha(1f);
            backButton.setScaleX(1f);
            backButton.setScaleY(1f);
        } else {
            backButton.setVisibility(action > 0f ? View.VISIBLE : View.GONE);
            backButton.setAlpha(action);
            backButton.setScaleX(lerp(0.6f, 1f, action));
            backButton.setScaleY(lerp(0.6f, 1f, action));
        }
        backButton.invalidate();
        invalidate();
    }

    @Override
    public void onAnimationUpdate(int id, float value, float velocity, AnimationState state) {
        // The clear-button animator only touches that button and never triggers a full relayout.
        if (id == ANIM_SEARCHCLEAR) {
            if (searchClearButton != null) {
                searchClearButton.setAlpha(value);
                // Example: a value of 0.4 gives alpha 0.4 and a scale of 0.7.
                float scale = value * 0.5f + 0.5f;
                searchClearButton.setScaleX(scale);
                searchClearButton.setScaleY(scale);
                searchClearButton.setVisibility(value > 0f ? VISIBLE : INVISIBLE);
            }
            return;
        }
        refreshLayout();
    }

    public ActionBar.ActionBarMenuOnItemClick getActionBarMenuOnItemClick() {
        return actionBarMenuOnItemClick;
    }

    public CellTextDrawable getActionMode() {
        return actionMode;
    }

    public float getActionModeFactor() {
        return actionModeAnimator.value;
    }

    public AnimatedTextView getActionModeTitle() {
        // Builds the action-mode views on first use, so the returned title is never null.
        ensureActionMode();
        return actionModeTitle;
    }

    public View getBackButton() {
        return backButton;
    }

    public Drawable getBackButtonDrawable() {
        return backButton.drawable;
    }

    @Override
    public int getButtonsGlassBackgroundColor() {
        Listener provider = customGlassColorProvider;
        if (provider == null) {
            provider = glassColorProvider;
        }
        if (provider != null) {
            return provider.getColor();
        }
        return 0;
    }

    @Override
    public Listener getButtonsGlassColorProvider() {
        Listener provider = customGlassColorProvider;
        if (provider != null) {
            return provider;
        }
        return glassColorProvider;
    }

    public DoneButton getDoneButton() {
        return doneButton;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public CellTextDrawable getMenu() {
        return menu;
    }

    @Override
    public Listener getMenuGlassColorProvider() {
        return glassColorProvider;
    }

    @Override
    public View getMenuHostView() {
        return this;
    }

    public TableView getMenuOverlay() {
        OverlayProvider provider = menuOverlayProvider;
        if (provider != null) {
            // The provider's result is cast to TableView; null without a provider.
            return (TableView) provider.run();
        }
        return null;
    }

    public float getMenuPillLeft() {
        RectF bounds = pillBounds;
        // Recomputes the pill bounds into the shared scratch rect before reading the left edge.
        computePillBounds(bounds);
        return bounds.left;
    }

    @Override
    public ThemeResourceProvider getMenuResourcesProvider() {
        return resourcesProvider;
    }

    @Override
    public int getMenuRise() {
        return 0;
    }

    @Override
    public View getMenuView() {
        return menu;
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }

    @Override
    public TableView getOpenMenuOverlay() {
        return openMenuOverlay;
    }

    public float getSearchFactor() {
        return searchAnimator.value;
    }

    public EditTextBoldCursor getSearchField() {
        // Builds the search views on first use.
        ensureSearchField();
        return searchField;
    }

    public String getSubtitle() {
        CharSequence text = titleLayout.subtitleText;
        return text != null ? text.toString() : null;
    }

    public TableGrid getSubtitleTextView() {
        return titleLayout.subtitleView;
    }

    public String getTitle() {
        TableGrid view = titleLayout.titles[0];
        CharSequence text = view != null ? view.getText() : null;
        return text != null ? text.toString() : null;
    }

    public Paint.FontMetricsInt getTitleFontMetricsInt() {
        // Makes sure slot 0 exists before its paint is read.
        titleLayout.ensureTitle(0);
        return titleLayout.titles[0].getTextPaint().getFontMetricsInt();
    }

    public TableGrid getTitleTextView() {
        return titleLayout.titles[0];
    }

    public TableGrid getTitleTextView2() {
        return titleLayout.titles[1];
    }

    public float getTitlesAlpha() {
        return titlesAlpha;
    }

    public final void updateClearButton() {
        // Does nothing until the search field exists.
        if (searchField == null) return;
        ActionBarMenuItem.ActionBarMenuItemSearchListener listener = getSearchListener();

        boolean forciblyShown = listener != null && listener.isClearVisible();
        boolean forciblyAllowed = listener != null && listener.isClearAllowed();
        // The clear button is wanted when there is text, or a visible caption with no listener or
        // with a listener that forces the button shown, or when the listener allows clearing.
        // Example: empty text and a visible caption with no listener still show it.
        boolean textClear = searchField.length() > 0 || (searchCaption != null && searchCaption.getVisibility() == VISIBLE && (listener == null || forciblyShown)) || forciblyAllowed;
        // Only animates while search is open and the view is on screen; otherwise it jumps.
        boolean animated = isAttachedAndVisible() && searchActive;
        searchClearAnimator.setValue(textClear, animated);
        searchClearButton.setEnabled(textClear);
    }

    public final void resetSearchCaption() {
        ActionBarMenuItem.ActionBarMenuItemSearchListener listener = getSearchListener();
        // The listener may veto the reset; with no listener the caption is always removed.
        if (listener == null || listener.canResetCaption()) {
            searchCaption.setVisibility(GONE);
            // Caption visibility feeds into whether the clear button is wanted, so it is checked
            // again.
            updateClearButton();
            if (listener != null) {
                listener.onCaptionReset();
            }
        }
    }

    public final void closeSearch(boolean hideKeyboard) {
        if (!searchActive) return;
        ActionBarMenuItem.ActionBarMenuItemSearchListener listener = getSearchListener();
        // The listener may keep search open by refusing here.
        if (listener != null && !listener.canClose()) return;

        searchActive = false;
        // Focus is dropped before the keyboard is hidden and before the collapse animation begins.
        searchField.clearFocus();
        if (hideKeyboard) {
            AndroidUtilities.hideKeyboard(searchField);
        }
        searchAnimator.setValue(false, isAttachedAndVisible());
        refreshLayout();
        if (listener != null) {
            // The listener hears of the collapse after the animation has started.
            listener.onSearchCollapse();
        }
    }

    /**
     * Computes the current bounds of the morphing pill into {@code out} and returns its alpha.
     * The pill follows the menu or action-mode pill width, shrinks to a circle when that width
     * is small and widens over the row while search is open.
     */
    public final float computePillBounds(RectF out) {
        int padding = dp(6);
        float radius = dp(23);
        float centerY = getRowTop() + ActionBar.getCurrentActionBarHeight() / 2f;
        float search = getSearchFactor();
        float action = getActionModeFactor();
        float menuWidth;
        // A GONE menu counts as having no width.
        if (menu != null && menu.getVisibility() != View.GONE) {
            menuWidth = menu.getPillWidth();
        } else {
            menuWidth = 0f;
        }
        float actionModeWidth;
        if (actionMode != null) {
            actionModeWidth = actionMode.getPillWidth();
        } else {
            actionModeWidth = 0f;
        }
        float visibility;
        // With no menu width, the pill exists only as the action-mode pill and appears with
        // action. With no action-mode width, it fades out as action mode arrives. With both, the
        // width blends and the pill stays visible.
        if (menuWidth <= 0f) {
            visibility = action;
            menuWidth = actionModeWidth;
        } else if (actionModeWidth <= 0f) {
            visibility = 1f - action;
        } else {
            menuWidth = lerp(menuWidth, actionModeWidth, action);
            visibility = 1f;
        }
        // Action mode cancels search's widening, matching the search alpha in refreshLayout.
        float searchProgress = (1f - action) * search;
        float diameter = radius * 2f;
        // Widths under one 46dp diameter shrink the pill and dim it in proportion.
        float widthRatio = menuWidth / diameter;
        // Example: a 23dp width at full visibility gives a ratio of 0.5 and a scale of 0.5; a
        // hidden pill also drops to 80% of that.
        float scale = lerp(0.8f, 1f, visibility) * Math.min(1f, widthRatio);
        // The right edge stays 6dp from the border, less the space currently taken by the done
        // button.
        float right = getWidth() - padding - getDoneButtonSpace(false);
        // The pill is never narrower than one diameter before scaling.
        float left = right - Math.max(menuWidth, diameter);
        float top = centerY - radius;
        float bottom = centerY + radius;
        float scaledTop;
        float scaledBottom;
        // When shrunk, the half width comes from MathHelper.shrink and the height scales around
        // centerY. Example: scale 0.5 gives a vertical half size of 11.5dp.
        if (scale < 1f) {
            float centerX = (left + right) / 2f;
            float halfWidth = MathHelper.shrink(1f, scale, radius, (right - left) / 2f);
            right = centerX + halfWidth;
            float scaledRadius = radius * scale;
            scaledBottom = centerY + scaledRadius;
            scaledTop = centerY - scaledRadius;
            left = centerX - halfWidth;
        } else {
            scaledTop = top;
            scaledBottom = bottom;
        }
        // Each edge blends toward the full-row search pill, running from getSearchPillLeft to 6dp
        // short of the right edge at full height.
        out.set(lerp(left, getSearchPillLeft(), searchProgress),
                lerp(scaledTop, top, searchProgress), lerp(right, getWidth() - padding, searchProgress),
                lerp(scaledBottom, bottom, searchProgress));
        // Example: a ratio of 0.5, visibility 1 and search 0 give alpha 0.5; at search 1 the alpha
        // is 1 whatever the width.
        return lerp(Math.min(1f, widthRatio) * visibility, 1f, searchProgress);
    }

    public final CellTextDrawable ensureActionMode() {
        if (actionMode == null) {
            actionMode = new CellTextDrawable(getContext(), this, true);
            // Inserted at the back button's index, so it draws below the back button.
            addView(actionMode, indexOfChild(backButton), LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

            actionModeTitle = new AnimatedTextView(getContext(), true, true, true);
            actionModeTitle.setTextSize(dp(18));
            actionModeTitle.setTypeface(AndroidUtilities.getMediumTypeface());
            actionModeTitle.setTextColor(actionModeTitleColor);
            actionModeTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            actionModeTitle.setEllipsizeByGradient(true);
            actionModeTitle.animateValue(0.6f, 320L, Easing.DEFAULT);
            addView(actionModeTitle, indexOfChild(backButton), LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
            // New views take their alpha from the current factors right away, so they stay hidden
            // while action is 0.
            refreshLayout();
        }
        return actionMode;
    }

    public final void updateGlowDrawables() {
        // Custom factory first; with no factory at all, the existing glass is kept.
        ViewBinder factoryGlass = customGlassFactory != null ? customGlassFactory : defaultGlassFactory;
        if (factoryGlass == null) return;
        Listener colorProvider = customGlassColorProvider != null ? customGlassColorProvider : glassColorProvider;
        BackgroundDrawable back = factoryGlass.bindNode(this, null, false);
        back.setListener(colorProvider);
        ViewLayoutUtils.setSizeAndMargin(back, dp(23), 6f);
        backButtonGlow = back;

        BackgroundDrawable pill = factoryGlass.bindNode(this, null, false);
        pill.setListener(colorProvider);
        ViewLayoutUtils.setSizeAndMargin(pill, dp(23), 6f);
        pillGlow = pill;

        BackgroundDrawable done = factoryGlass.bindNode(this, null, false);
        done.setListener(colorProvider);
        ViewLayoutUtils.setSizeAndMargin(done, dp(23), 6f);
        doneButtonGlow = done;
        // Matches a full 46dp pill's radius, so dispatchDraw only re-sets the corner once the
        // pill's height moves away from that.
        lastPillHeight = dp(23);
        invalidate();
    }

    public final DoneButton createDoneButton(String text) {
        // The text only matters on the first call; later calls return the existing button
        // unchanged.
        if (doneButton == null) {
            doneButton = new DoneButton(getContext(), this, text);
            // 46dp high and placed below the back button in z-order; onMeasure sets its top and
            // right margins.
            addView(doneButton, indexOfChild(backButton), LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, 46, Gravity.TOP | Gravity.RIGHT));
            refreshLayout();
        }
        return doneButton;
    }

    public final CellTextDrawable createMenu() {
        // Created once and inserted below the back button; refreshLayout sets its first alpha and
        // scale.
        if (menu == null) {
            menu = new CellTextDrawable(getContext(), this, false);
            addView(menu, indexOfChild(backButton), LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            refreshLayout();
        }
        return menu;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only marks the window visible; animation waits until dispatchDraw copies this into
        // attachedToWindow.
        windowVisible = true;
        AccountNotifier.getInstance().addObserver(this, AccountNotifier.colorsChanged);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowVisible = false;
        // Both flags clear on detach, so later changes jump instead of animating.
        attachedToWindow = false;
        AccountNotifier.getInstance().removeObserver(this, AccountNotifier.colorsChanged);
    }

    /**
     * FrameLayout places chrome views by their margins; this pass moves every other visible child
     * into the action row.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int row = getRowTop();
        final int actionBarHeight = ActionBar.getCurrentActionBarHeight();
        final int width = r - l;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            final View child = getChildAt(i);
            if (isChromeView(child) || child.getVisibility() == View.GONE) continue;
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            final int cw = child.getMeasuredWidth();
            final int ch = child.getMeasuredHeight();
            int childLeft;
            // Resolves start and end gravity for the layout direction before the horizontal mask
            // is applied.
            final int gravity = Gravity.getAbsoluteGravity(lp.gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            switch (gravity) {
                case Gravity.CENTER_HORIZONTAL:
                    childLeft = (width - cw) / 2 + lp.leftMargin - lp.rightMargin;
                    break;
                case Gravity.RIGHT:
                    childLeft = width - cw - lp.rightMargin;
                    break;
                case Gravity.LEFT:
                default:
                    childLeft = lp.leftMargin;
            }
            // Vertical placement comes from ProtocolStrings.centerVertically applied to the row,
            // then shifts by top minus bottom margin.
            int childTop = ProtocolStrings.centerVertically(actionBarHeight, ch, 2, row) + lp.topMargin - lp.bottomMargin;
            child.layout(childLeft, childTop, childLeft + cw, childTop + ch);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int row = getRowTop();
        final int actionBarHeight = ActionBar.getCurrentActionBarHeight();
        // Example: a 63px status bar row, a 147px bar and no extra height give an exact height of
        // 210px.
        final int height = row + actionBarHeight + extraHeight;

        final boolean hasBack = backButton.drawable != null;
        // Centers the 46dp buttons in the bar: a 56dp bar gives 5dp plus the row top.
        final int backTop = (actionBarHeight - dp(46)) / 2 + row;
        setMargins(backButton, dp(6), backTop, 0);

        // Target widths are used here rather than the animated ones, so the layout matches the end
        // state of a transition.
        final float pillW = menu != null && menu.getVisibility() != View.GONE ? menu.getTargetPillWidth() : 0f;
        final float doneW = getDoneButtonSpace(true);

        // The title keeps clear of the back button and of the trailing buttons.
        final int titleWant = hasBack ? dp(64) : dp(18);
        final int endWant;
        // Example: a 92dp pill and an 80dp done space give 18 + 172 = 190dp; with neither present,
        // the end takes no room.
        if (!(pillW > 0f) && !(doneW > 0f)) {
            endWant = 0;
        } else {
            endWant = dp(18) + (int) (pillW + doneW);
        }
        final int minWidth = Math.max(titleWant, endWant);
        // Asks for layout only on a change, so measuring does not keep requesting layout.
        if (titleLayout.minWidth != minWidth) {
            titleLayout.minWidth = minWidth;
            titleLayout.requestLayout();
        }
        setMargins(titleLayout, 0, row, 0);
        titleLayout.getLayoutParams().height = actionBarHeight;
        if (menu != null) {
            setMargins(menu, 0, row, dp(10));
            menu.getLayoutParams().height = actionBarHeight;
        }
        if (actionMode != null) {
            setMargins(actionMode, 0, row, dp(10));
            actionMode.getLayoutParams().height = actionBarHeight;
        }
        if (actionModeTitle != null) {
            int titleEnd = dp(18) + (int) (actionMode != null ? actionMode.getTargetPillWidth() : 0f);
            // A tagged subtitle splits the row: the title is 22dp high and ends at the center
            // line, and the subtitle is 18dp high and starts 1dp below it.
            if (actionModeSubtitle != null && actionModeSubtitle.getTag() != null) {
                int y = actionBarHeight / 2 + row;
                setMargins(actionModeTitle, dp(66), y - dp(22), titleEnd);
                actionModeTitle.getLayoutParams().height = dp(22);
                setMargins(actionModeSubtitle, dp(66), dp(1) + y, titleEnd);
                actionModeSubtitle.getLayoutParams().height = dp(18);
            } else {
                setMargins(actionModeTitle, dp(66), row, titleEnd);
                actionModeTitle.getLayoutParams().height = actionBarHeight;
            }
        }
        if (searchPill != null) {
            // These margins make a fully open pill span the same rectangle that computePillBounds
            // reaches at search 1.
            setMargins(searchPill, (int) getSearchPillLeft(), backTop, dp(6));
        }
        if (doneButton != null) {
            setMargins(doneButton, 0, backTop, dp(6));
        }

        // Always measured at the exact full width and the computed height, whatever the parent
        // asked for.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The base handling still runs, but its result is ignored: touches are consumed unless
        // forceSkipTouches is set.
        super.onTouchEvent(event);
        return !forceSkipTouches;
    }

    public final void ensureSearchField() {
        // The pill acts as the built-once flag for all the search views.
        if (searchPill != null) return;
        Context context = getContext();

        searchPill = new FrameLayout(context);
        // Starts hidden; refreshLayout reveals it through searchAlpha.
        searchPill.setVisibility(INVISIBLE);
        addView(searchPill, indexOfChild(backButton), LayoutParamsFactory.createFrameParams(ViewGroup.LayoutParams.MATCH_PARENT, 46, Gravity.TOP | Gravity.LEFT));

        LinearLayout searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The 42dp right margin leaves room for the clear button on the right.
        searchPill.addView(searchLayout, LayoutParamsFactory.createFrameParamsWithMargins(ViewGroup.LayoutParams.MATCH_PARENT, -1f, Gravity.TOP | Gravity.LEFT, 18f, 0f, 42f, 0f));

        searchCaption = new TextView(context);
        searchCaption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        searchCaption.setSingleLine(true);
        searchCaption.setEllipsize(TextUtils.TruncateAt.END);
        searchCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchCaption.setPadding(0, 0, dp(4), 0);
        searchCaption.setVisibility(GONE);
        searchLayout.addView(searchCaption, LayoutParamsFactory.createLinearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        searchField = new SearchEditText(4, context, this);
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        searchField.setSingleLine(true);
        searchField.setBackground(null);
        searchField.setPadding(0, 0, 0, 0);
        searchField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Suggestions are turned off on top of the field's own input type.
        searchField.setInputType(searchField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The keyboard shows a search action and never goes full screen.
        searchField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        searchField.setTextIsSelectable(false);
        searchField.setCursorSize(dp(20));
        searchField.setCursorWidth(1.5f);
        if (searchHint != null) {
            searchField.setHint(searchHint);
        }
        searchField.setOnEditorActionListener(new EditorActionListener(this, 6));
        searchField.addTextChangedListener(new SearchTextWatcher(this, 12));
        searchLayout.addView(searchField, LayoutParamsFactory.createWeightParams(1f, 0, ViewGroup.LayoutParams.MATCH_PARENT));

        searchClearButton = new ImageView(context);
        searchClearButton.setScaleType(ImageView.ScaleType.CENTER);
        searchClearButton.setImageResource(R.drawable.ic_close_white);
        searchClearButton.setContentDescription(LocaleController.getString(R.string.Clear, null));
        searchClearButton.setOnClickListener(new ActionClickListener(this, 1));
        searchPill.addView(searchClearButton, LayoutParamsFactory.createFrameParamsWithMargins(42, 42f, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0f, 0f, 2f, 0f));

        // Matches colors and the clear state right away, then pushes the clear animator's current
        // value straight onto the button, because no animation tick may come.
        updateSearchFieldColors();
        updateClearButton();
        onAnimationUpdate(ANIM_SEARCHCLEAR, searchClearAnimator.value, 0f, null);
    }

    /**
     * With target true, the target visibility is used and a GONE button takes no space. Otherwise
     * the live factor is dimmed by search and action mode. Example: an 80dp button at factor 1
     * takes 92dp.
     */
    public final float getDoneButtonSpace(boolean target) {
        if (doneButton == null || doneButton.getVisibility() == View.GONE && target) {
            return 0f;
        }
        float alpha;
        if (target) {
            alpha = doneButton.getTargetVisibleFactor();
        } else {
            alpha = (1f - getActionModeFactor()) * ((1f - getSearchFactor()) * doneButton.getVisibleFactor());
        }
        return (dp(12) + doneButton.getButtonWidth()) * alpha;
    }

    public final void endActionMode() {
        // Ignored when action mode is absent or already off.
        if (actionMode == null || !actionModeActive) return;
        actionModeActive = false;
        // Keyboard and search state are not restored here; search only shows again as the action
        // factor falls.
        actionMode.refreshState();
        actionModeAnimator.setValue(false, isAttachedAndVisible());
        refreshLayout();
        backButton.animateShow(false, isAttachedAndVisible());
        AccountNotifier.getInstance().postNotification(AccountNotifier.actionModeChanged);
    }

    public final boolean isActionModeActive() {
        return actionMode != null && actionModeActive;
    }

    public void setActionBarMenuOnItemClick(ActionBar.ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public void setBackButtonContentDescription(CharSequence description) {
        backButton.setContentDescription(description);
    }

    public void setBackButtonDrawable(Drawable drawable) {
        // The pill's left edge and the title's minimum width both depend on whether there is an
        // icon, so both a refresh and a relayout follow.
        backButton.setDrawable(drawable);
        refreshLayout();
        requestLayout();
    }

    public void setBackButtonImage(int resId) {
        // Resource 0 removes the icon. Mutating keeps tinting from reaching other users of the
        // same drawable.
        setBackButtonDrawable(resId != 0 ? getContext().getDrawable(resId).mutate() : null);
    }

    public void setBackButtonImageAnimated(int resId) {
        Drawable drawable = getContext().getDrawable(resId).mutate();
        Drawable current = backButton.drawable;
        boolean hadDrawable = current != null;
        AnimationState animator = backButton.animator;
        // Cross-fades through the button's animator only when an old icon exists and the view is
        // on screen.
        if (current != null && ((SearchActionBar) backButton.owner).isAttachedAndVisible()) {
            Drawable previous = backButton.drawable;
            backButton.setDrawable(drawable);
            backButton.previousDrawable = previous;
            animator.setValue(0f);
            animator.animateTo(1f);
        } else {
            backButton.setDrawable(drawable);
        }
        // A relayout is only needed when the button goes from no icon to having one.
        if (!hadDrawable) {
            refreshLayout();
            requestLayout();
        }
    }

    public void setButtonsGlass(ViewBinder factory) {
        customGlassFactory = factory;
        // Until a default factory exists, the custom factory is only stored.
        if (defaultGlassFactory != null) {
            updateGlowDrawables();
        }
    }

    public void setButtonsGlassColorProvider(Listener provider) {
        customGlassColorProvider = provider;
        if (provider == null) {
            provider = glassColorProvider;
        }
        // All three glass drawables exist together, so checking one is enough.
        if (backButtonGlow != null) {
            backButtonGlow.setListener(provider);
            pillGlow.setListener(provider);
            doneButtonGlow.setListener(provider);
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        backButton.setEnabled(enabled);
        if (menu != null) {
            menu.setEnabled(enabled);
        }
        if (doneButton != null) {
            doneButton.setEnabled(enabled);
        }
    }

    public void setExtraHeight(int extraHeight) {
        // Relayout only on a real change.
        if (this.extraHeight != extraHeight) {
            this.extraHeight = extraHeight;
            requestLayout();
        }
    }

    public void setForceSkipTouches(boolean forceSkipTouches) {
        this.forceSkipTouches = forceSkipTouches;
    }

    @Override
    public void setMenuGlassFrostedProgress(float progress) {
        if (menuGlassPainter != null) {
            menuGlassPainter.setAlpha(progress);
        }
    }

    public void setMenuGlassStroke(boolean menuGlassStroke) {
        this.menuGlassStroke = menuGlassStroke;
    }

    public void setMenuOverlayProvider(OverlayProvider provider) {
        menuOverlayProvider = provider;
    }

    public void setOccupyStatusBar(boolean occupy) {
        if (occupyStatusBar != occupy) {
            occupyStatusBar = occupy;
            requestLayout();
        }
    }

    public void setSearchFieldCaption(CharSequence caption) {
        // Builds the search views first, so a caption can be set before search opens.
        ensureSearchField();
        searchCaption.setText(caption);
        // An empty caption hides it completely, which also drops its space in the row.
        searchCaption.setVisibility(TextUtils.isEmpty(caption) ? GONE : VISIBLE);
        updateClearButton();
    }

    public void setSearchFieldHint(CharSequence hint) {
        searchHint = hint;
        if (searchField != null) {
            searchField.setHint(hint);
        }
    }

    public void setSearchFieldText(CharSequence text) {
        // Without a field, the text waits for the next openSearch.
        if (searchField == null) {
            pendingSearchText = text;
            return;
        }
        searchField.setText(text);
        if (!TextUtils.isEmpty(text)) {
            // Puts the cursor after the new text.
            searchField.setSelection(text.length());
        }
    }

    public void setSearchItem(ActionBarMenuItem item) {
        // Closes an open search while the old item, and so the old listener, is still in place.
        if (item == null && searchItem != null && searchActive) {
            closeSearch(true);
        }
        searchItem = item;
    }

    public void setSubtitle(CharSequence text) {
        titleLayout.setSubtitle(text);
    }

    /** Swaps in the new subtitle with a short rise-and-fade when it changes. */
    public void setSubtitleAnimated(CharSequence text) {
        if (!isAttachedAndVisible()) {
            setSubtitle(text);
            return;
        }
        TitleLayout layout = titleLayout;
        View current = layout.subtitleView;
        // Animates only when a subtitle is already showing and the new text is non-empty and
        // different; otherwise it falls through to a plain set when the text changed.
        if (current != null && current.getVisibility() != View.GONE && !TextUtils.isEmpty(text) && !TextUtils.equals(layout.subtitleText, text)) {
            layout.subtitleText = text;
            // A second view is made on first need and then swapped back and forth.
            if (layout.spareSubtitleView == null) {
                layout.spareSubtitleView = layout.createSubtitleView();
            }
            TableGrid oldSubtitle = layout.subtitleView;
            layout.subtitleView = layout.spareSubtitleView;
            layout.spareSubtitleView = oldSubtitle;
            layout.subtitleView.animate().cancel();
            layout.subtitleView.setText(text, false);
            layout.subtitleView.setVisibility(View.VISIBLE);
            layout.subtitleView.setAlpha(0f);
            // The new subtitle rises from 6dp below while the old one leaves 6dp upward.
            layout.subtitleView.setTranslationY(dp(6));
            ViewPropertyAnimator animator = layout.subtitleView.animate().alpha(1f).translationY(0f).setDuration(380L);
            animator.setInterpolator(Easing.DEFAULT).start();
            oldSubtitle.animate().cancel();
            oldSubtitle.animate().alpha(0f).translationY(-dp(6)).setDuration(380L)
                    .setInterpolator(Easing.DEFAULT).withEndAction(new HideViewRunnable(oldSubtitle, 0)).start();
            layout.requestLayout();
            return;
        }
        if (!TextUtils.equals(layout.subtitleText, text)) {
            layout.setSubtitle(text);
        }
    }

    public void setSubtitleColor(int color) {
        subtitleColorSet = true;
        subtitleColor = color;
        titleLayout.updateColors();
    }

    public void setTitle(CharSequence text) {
        TitleLayout layout = titleLayout;
        layout.ensureTitle(0);
        TableGrid[] titles = layout.titles;
        // Stops any running swap and hides the second slot, so only titles[0] shows.
        if (titles[1] != null) {
            titles[1].animate().cancel();
            titles[1].setVisibility(GONE);
        }
        titles[0].animate().cancel();
        titles[0].setAlpha(1f);
        titles[0].setTranslationY(0f);
        titles[0].setText(text);
        // Empty text keeps the title's space but hides it.
        titles[0].setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setTitleColor(int color) {
        titleColorSet = true;
        titleColor = color;
        titleLayout.updateColors();
    }

    public void setTitlesAlpha(float alpha) {
        // Skips the relayout when the value is unchanged.
        if (titlesAlpha != alpha) {
            titlesAlpha = alpha;
            refreshLayout();
        }
    }

    public final boolean isAttachedAndVisible() {
        return attachedToWindow && windowVisible;
    }

    /**
     * These views get their own placement and fade rules; every other child goes through the
     * generic fade in refreshLayout and the row placement in onLayout.
     */
    public final boolean isChromeView(View child) {
        return child == backButton
                || child == titleLayout
                || child == menu
                || child == actionMode
                || child == actionModeTitle
                || child == actionModeSubtitle
                || child == searchPill
                || child == doneButton;
    }

    @Override
    public final void updateColors() {
        // Theme colors are read again first, so the color pushes below use fresh values.
        refreshColors();
        titleLayout.updateColors();
        backButton.updateColors();
        if (menu != null) {
            menu.refreshColors();
        }
        if (actionMode != null) {
            actionMode.refreshColors();
        }
        if (actionModeTitle != null) {
            actionModeTitle.setTextColor(actionModeTitleColor);
        }
        if (doneButton != null) {
            doneButton.refreshColors();
        }
        if (actionModeSubtitle != null) {
            actionModeSubtitle.setTextColor(subtitleColor);
        }
        if (searchField != null) {
            updateSearchFieldColors();
        }
        if (backButtonGlow != null) {
            backButtonGlow.updateColors();
        }
        if (pillGlow != null) {
            pillGlow.updateColors();
        }
        if (doneButtonGlow != null) {
            doneButtonGlow.updateColors();
        }
        invalidate();
    }

    public final boolean openSearch(boolean openKeyboard, boolean animated) {
        // Refuses without a search item, while search is already open, during action mode, or when
        // the listener vetoes; returns true only when search actually opens.
        if (searchItem == null || searchActive || actionModeActive) return false;
        ActionBarMenuItem.ActionBarMenuItemSearchListener listener = getSearchListener();
        if (listener != null && !listener.canOpen()) return false;

        ensureSearchField();

        searchActive = true;
        if (menu != null) {
            menu.refreshState();
        }
        // Pending text, or an empty string, replaces any earlier query.
        searchField.setText(pendingSearchText != null ? pendingSearchText : "");
        pendingSearchText = null;
        searchField.requestFocus();
        if (openKeyboard) {
            AndroidUtilities.showKeyboard(searchField);
        }
        // Animated only when asked and on screen.
        searchAnimator.setValue(true, animated && isAttachedAndVisible());
        refreshLayout();
        if (listener != null) {
            listener.onSearchExpand();
        }
        return true;
    }

    public final void refreshColors() {
        if (!titleColorSet) {
            titleColor = Theme.getColor(Theme.key_actionBarText, resourcesProvider);
        }
        if (!subtitleColorSet) {
            subtitleColor = Theme.getColor(Theme.key_actionBarSubtitle, resourcesProvider);
        }
        if (!fallbackColorSet) {
            fallbackColor = Theme.getColor(Theme.key_actionBarText, resourcesProvider);
        }
        actionModeTitleColor = Theme.getColor(Theme.key_actionBarText, resourcesProvider);
        // The search background and the search icon color both come from the action-bar selector
        // key.
        searchBackgroundColor = Theme.getColor(Theme.key_actionBarSelector, resourcesProvider);
        searchIconColor = Theme.getColor(Theme.key_actionBarSelector, resourcesProvider);
    }

    public final void setActionModeCount(int count, boolean animated) {
        // The count is formatted through LocaleController, with a space passed as the second
        // argument.
        String text = LocaleController.formatNumber(count, ' ');
        ensureActionMode();
        // Animates the change only during active action mode while on screen.
        actionModeTitle.setText(text, animated && isAttachedAndVisible() && actionModeActive, true);
    }
}
