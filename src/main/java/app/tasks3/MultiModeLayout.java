/*
 * A LinearLayout subclass whose behaviour is chosen by the mode each constructor sets. The untyped
 * fields data and host hold per-mode objects, and the overridden measure, draw, touch and attach
 * callbacks cast them back according to mode. Modes 0 and 8 draw an underline under the selected
 * tab child, which slides and resizes toward the next tab as the switch progress advances. Mode 3
 * fills a rounded path that is rebuilt on each measure pass; mode 1 sizes a child to a popup;
 * modes 4, 5 and 6 paint a drawable, an animated overlay or a rounded background. Mode 2 forwards
 * touches it did not consume to visible views beneath it, and mode 7 measures with unbounded
 * height and holds listeners only while attached.
 */
package app.tasks3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.PopupMenuHolder;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedValue;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.OverlayEffect;
import org.telegram.ui.Components.OverlayHost;
import org.telegram.ui.Components.PositionedDrawable;
import org.telegram.ui.Components.TargetView;
import org.telegram.ui.Components.voip.BackgroundPaintProvider;
import org.telegram.ui.Wallet.PreDrawHandler;
import org.telegram.ui.Wallet.SendAmountFragment;
import tabs.TabsScreen;

public final class MultiModeLayout extends LinearLayout {

    /**
     * Mode 0: host supplies the selected tab index, the next tab index and the switch progress
     * that onDraw reads; data is an anti-aliased, round-capped stroke paint for the underline,
     * since flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public MultiModeLayout(TabsHost host, Context context) {
        super(context);
        this.mode = 0;
        this.host = host;
        this.data = new Paint(1);

        ((Paint) this.data).setStrokeWidth(AndroidUtilities.dp(2));
        ((Paint) this.data).setStyle(Paint.Style.STROKE);
        ((Paint) this.data).setStrokeCap(Paint.Cap.ROUND);
        // LinearLayout skips onDraw by default when it has no background, so this flag must be
        // cleared for the underline to be drawn at all.
        setWillNotDraw(false);
    }

    /**
     * Mode 1: data is the child view whose layout width onMeasure overwrites from the popup layout
     * held by host.
     */
    public MultiModeLayout(PopupMenuHolder host, Context context, View v) {
        super(context);
        this.mode = 1;
        this.host = host;
        this.data = v;

    }

    /**
     * Fixed at construction and read by every overridden callback to pick its branch; modes 2 and
     * 3 come only from the kind constructor.
     */
    public final int mode;

    /**
     * Any kind other than 3 gets a two-slot int array that mode 2 reuses for screen coordinates,
     * and host starts null until a touch target is found.
     */
    public MultiModeLayout(Context context, int kind) {
        super(context);
        this.mode = kind;
        switch (kind) {
            case 3: {
                break;
            }
            default: {
                this.data = new int[2];
                host = null;
            }
        }
    }

    /**
     * Mode 8 has the same paint setup as mode 0, but host is a TabsScreen that supplies the tab
     * indices and progress.
     */
    public MultiModeLayout(TabsScreen host, Context context) {
        super(context);
        this.mode = 8;
        this.host = host;
        this.data = new Paint(1);

        ((Paint) this.data).setStrokeWidth(AndroidUtilities.dp(2));
        ((Paint) this.data).setStyle(Paint.Style.STROKE);
        ((Paint) this.data).setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);

    }

    /**
     * Mode 5: data is an AnimatedValue bound to this view, which dispatchDraw drives toward host's
     * showOverlay flag.
     */
    public MultiModeLayout(OverlayHost host, Context context) {
        super(context);
        this.mode = 5;
        this.host = host;
        data = new AnimatedValue(this, 360, Easing.emphasized);
    }

    /**
     * Mode 4: data is the drawable painted over the children, and host is the view whose x
     * position anchors it.
     */
    public MultiModeLayout(Context context, PositionedDrawable drawable, TargetView target) {
        super(context);
        mode = 4;

        data = drawable;
        host = target;
    }

    /**
     * Walks up the parent chain and returns true when possibleParent is the view itself or any
     * View ancestor; e.g. child, then frame, then decor, asked about decor, matches after two
     * recursive steps.
     */
    public static boolean isDescendantOf(View view, View possibleParent) {
        if (view == possibleParent) return true;

        if (view.getParent() != null) {
            if (view.getParent() instanceof View) return isDescendantOf((View) view.getParent(), possibleParent);
            // Once the chain reaches a parent that is not a View, that parent and the root view
            // are compared instead.
            return view.getParent() == possibleParent || view.getRootView() == possibleParent;
        }
        return false;
    }

    /**
     * Mode 6: the provider supplies the background paint and is attached to this layout at once;
     * data is a rect reused on every draw.
     */
    public MultiModeLayout(Activity activity, BackgroundPaintProvider host) {
        super(activity);
        this.mode = 6;
        this.data = new RectF();
        this.host = host;

        host.attach(this);
    }


    /**
     * Mode 7: host supplies the window focus listener, and data is a pre-draw handler bound to
     * this layout; both are registered only while the layout is attached.
     */
    public MultiModeLayout(SendAmountFragment context, Context context1) {
        super(context1);
        mode = 7;

        host = context;
        data = new PreDrawHandler(3, this);
    }


    /**
     * Per-mode payload whose runtime type depends on mode; every use casts it.
     */
    public Object data;

    /**
     * Per-mode partner object; in mode 2 it instead holds the view that claimed the current
     * gesture.
     */
    public Object host;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (mode) {
            case 7:
                // Keeps the parent's width limit but replaces the height spec with UNSPECIFIED, so
                // the content takes all the height it asks for.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                break;

            case 3: {
                // Measuring first gives the path below the new measured size.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                Path path = (Path) host;
                // Rewinding drops the previous round rect, so the path holds exactly one shape
                // after each pass.
                path.rewind();
                RectF rect = AndroidUtilities.rectTmp;
                // Insets are 12dp at the sides, 6dp at the top and 12dp at the bottom; e.g. a 300
                // by 100 pixel layout at density 1 gives the rect 12,6 to 288,88.
                rect.set(
                        AndroidUtilities.dp(12),
                        AndroidUtilities.dp(6),
                        getMeasuredWidth() - AndroidUtilities.dp(12),
                        getMeasuredHeight() - AndroidUtilities.dp(12)

                );
                path.addRoundRect(rect, AndroidUtilities.dp(10), AndroidUtilities.dp(10), Path.Direction.CW);
                break;
            }

            case 1: {
                View view = (View) data;
                PopupMenuHolder menuHolder = (PopupMenuHolder) host;

                // The popup is measured first because the child's width is taken from its measured
                // size.
                menuHolder.popupLayout.measure(widthMeasureSpec, heightMeasureSpec);

                // With a swipe-back container the width follows the container's first page;
                // otherwise it is the popup's width less 16dp.
                if (menuHolder.popupLayout.getSwipeBack() != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = menuHolder.popupLayout.getSwipeBack().getChildAt(0).getMeasuredWidth();
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = menuHolder.popupLayout.getMeasuredWidth() - AndroidUtilities.dp(16);
                }
                // The base measure runs after the layout params change, so the new width takes
                // effect in this same pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            }

            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        switch (mode) {
            case 6: {
                BackgroundPaintProvider helper = (BackgroundPaintProvider) host;

                RectF rectF = (RectF) data;
                // The rect covers the whole layout, so the 20dp rounded background fills it.
                rectF.set(0, 0, getWidth(), getHeight());

                // The provider is given this layout's position in its parent before its paint is
                // fetched for the background.
                helper.setOffset(getX(), getY());
                canvas.drawRoundRect(rectF, AndroidUtilities.dp(20), AndroidUtilities.dp(20), helper.getPaint());
                // Children are drawn after the background so they sit on top of it.
                super.dispatchDraw(canvas);
                break;
            }

            case 5: {
                canvas.save();

                AnimatedValue animatedValue = (AnimatedValue) data;
                OverlayHost overlayHost = (OverlayHost) host;

                // The returned progress moves toward the host's flag and is passed to the overlay
                // as its draw fraction.
                float p = animatedValue.animateTo(overlayHost.showOverlay);

                if(p > 0){
                    // The overlay effect is created on the first frame with positive progress and
                    // then kept on host for reuse.
                    if(overlayHost.overlay == null)
                        overlayHost.overlay = new OverlayEffect(this);

                    // The overlay is drawn around the layout's centre, and the second translate
                    // undoes the first before the children draw.
                    canvas.translate(getWidth() / 2f, getHeight() / 2f);
                    overlayHost.overlay.draw(canvas, p);
                    canvas.translate(-getWidth() / 2f, -getHeight() / 2f);
                }

                super.dispatchDraw(canvas);
                canvas.restore();
                break;
            }

            case 4: {
                // Children are drawn first so the drawable lands on top of them.
                super.dispatchDraw(canvas);

                PositionedDrawable drawable = (PositionedDrawable) data;
                TargetView owner = (TargetView) host;

                // The drawable is centred vertically, 50dp left of the target's x position; e.g. a
                // height of 120 gives y 60.
                float y = (float) getHeight() /2;
                drawable.drawAt(canvas, owner.getX() - AndroidUtilities.dp(50), y);
                break;
            }

            default:
                super.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (mode) {
            case 2:
                // Reused scratch array for screen positions, so no allocation is made per event.
                int[] location = (int[]) data;

                // The layout's own children get the event first; forwarding happens only when none
                // of them consumed it.
                boolean result = super.dispatchTouchEvent(ev);
                if (!result) {
                    // Hand touches this view did not consume to the views underneath it
                    getLocationOnScreen(location);
                    // Converts the event to screen coordinates so that it can be made local to
                    // another view by subtracting that view's screen position.
                    ev.offsetLocation(location[0], location[1]);
                    // Only a down event picks a new target; the rest of the gesture goes straight
                    // to the view stored in host.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        List<View> views = AndroidUtilities.getVisibleViews();
                        if (views != null && views.size() > 1) {
                            // Candidates run from the second-to-last visible view down to index 0,
                            // so the last entry is never tried.
                            for (int i = views.size() - 2; i >= 0; i--) {
                                View view = views.get(i);
                                // Views that contain this layout are skipped, so the event is not
                                // routed back through this layout's own ancestors.
                                if (!isDescendantOf(this, view)) {
                                    view.getLocationOnScreen(location);
                                    // Shifts the event into the candidate's local coordinates; if
                                    // the candidate declines, the shift is undone so the next
                                    // candidate starts from screen coordinates again.
                                    ev.offsetLocation(-location[0], -location[1]);
                                    if ((result = view.dispatchTouchEvent(ev)) == true) {
                                        // The view that consumed the down becomes the target for
                                        // the rest of the gesture.
                                        host = view;
                                        break;
                                    }
                                    ev.offsetLocation(location[0], location[1]);
                                }
                            }
                        }
                    } else {
                        View view = (View) host;
                        // If no view accepted the down, there is no target and the event stays
                        // unconsumed.
                        if (view != null) {
                            view.getLocationOnScreen(location);
                            ev.offsetLocation(-location[0], -location[1]);
                            result = view.dispatchTouchEvent(ev);
                        }
                    }
                }
                // An up or cancel ends the gesture, so the target is cleared whether or not the
                // event was forwarded.
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    host = null;
                }
                return result;

            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onAttachedToWindow() {
        switch (mode) {
            case 7: {
                super.onAttachedToWindow();
                // The pre-draw handler and the fragment's focus listener are attached here, and
                // onDetachedFromWindow removes these same instances.
                getViewTreeObserver().addOnPreDrawListener((PreDrawHandler) data);

                getViewTreeObserver().addOnWindowFocusChangeListener(((SendAmountFragment) host).focusChangeListener);
                break;
            }
            default:
                super.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (mode) {
            case 7: {
                // Removing the same objects before the base detach leaves none of them registered
                // on the tree observer.
                getViewTreeObserver().removeOnPreDrawListener((PreDrawHandler) data);
                getViewTreeObserver().removeOnWindowFocusChangeListener(((SendAmountFragment) host).focusChangeListener);
                super.onDetachedFromWindow();
                break;
            }
            default:
                super.onDetachedFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mode) {
            case 8: {

                Paint paint = (Paint) data;

                // Base drawing comes first so the underline is painted over it.
                super.onDraw(canvas);

                TabsScreen tabsView = (TabsScreen) host;

                // Tab indices address children directly, so the children must be the tab TextViews
                // in order; a nextTab of -1 means no switch is in progress.
                TextView selectedView = (TextView) getChildAt(tabsView.selectedTab);
                TextView newSelectedView = tabsView.nextTab != -1 ? (TextView) getChildAt(tabsView.nextTab) : null;
                paint.setColor(selectedView.getCurrentTextColor());
                // The line sits 3dp below the bottom of the selected tab's text area, which is the
                // tab's bottom edge minus its bottom padding.
                float lineY = selectedView.getY() + selectedView.getHeight() - selectedView.getPaddingBottom() + AndroidUtilities.dp(3);
                Layout selectedLayout = selectedView.getLayout();
                Layout newSelectedLayout = newSelectedView == null ? null : newSelectedView.getLayout();
                // With no next layout, progress is 0 and the line sits exactly under the selected
                // tab; otherwise the raw switch progress is eased.
                float progress = newSelectedLayout == null ? 0 : Easing.standard.getInterpolation(tabsView.switchProgress);
                // The start x moves from the selected tab's first-line left edge toward the next
                // tab's; e.g. edges at 40 and 200 with eased progress 0.5 give 120.
                float s = AndroidUtilities.lerp(
                        selectedView.getX() + selectedLayout.getPrimaryHorizontal(selectedLayout.getLineStart(0)),
                        newSelectedLayout != null ? newSelectedView.getX() + newSelectedLayout.getPrimaryHorizontal(selectedLayout.getLineStart(0)) : 0,
                        progress
                );
                // The end x adds the interpolated first-line width to the start; e.g. widths of 60
                // and 80 at 0.5 give 70, so the line spans 120 to 190.
                float e = s + AndroidUtilities.lerp(
                        selectedLayout.getPrimaryHorizontal(selectedLayout.getLineEnd(0)) - selectedLayout.getPrimaryHorizontal(selectedLayout.getLineStart(0)),
                        newSelectedLayout != null ? newSelectedLayout.getPrimaryHorizontal(newSelectedLayout.getLineEnd(0)) - newSelectedLayout.getPrimaryHorizontal(newSelectedLayout.getLineStart(0)) : 0,
                        progress
                );
                canvas.drawLine(s, lineY, e, lineY, paint);
                break;
            }
            case 3: {

                Paint paint = (Paint) data;

                // The colour follows the theme's white window background and is reassigned only
                // when it has changed.
                int color = Theme.getColor(Theme.key_windowBackgroundWhite, null, false);
                if (paint.getColor() != color) {
                    paint.setColor(color);
                }

                // The path is drawn before the base drawing, so that drawing ends up above it.
                canvas.drawPath((Path) host, paint);
                super.onDraw(canvas);
                break;
            }
            case 0: {

                Paint paint = (Paint) data;

                super.onDraw(canvas);

                TabsHost tabsView = (TabsHost) host;

                TextView selectedView = (TextView) getChildAt(tabsView.selectedTab);
                TextView newSelectedView = tabsView.nextTab != -1 ? (TextView) getChildAt(tabsView.nextTab) : null;
                paint.setColor(selectedView.getCurrentTextColor());
                float lineY = selectedView.getY() + selectedView.getHeight() - selectedView.getPaddingBottom() + AndroidUtilities.dp(3);
                Layout selectedLayout = selectedView.getLayout();
                Layout newSelectedLayout = newSelectedView == null ? null : newSelectedView.getLayout();
                // Draws the same underline as mode 8, but skips it while the selected tab has no
                // text layout yet, as happens before its first layout pass.
                if (selectedLayout != null) {
                    float progress = newSelectedLayout == null ? 0 : Easing.standard.getInterpolation(tabsView.switchProgress);
                    float s = AndroidUtilities.lerp(
                            selectedView.getX() + selectedLayout.getPrimaryHorizontal(selectedLayout.getLineStart(0)),
                            newSelectedLayout != null ? newSelectedView.getX() + newSelectedLayout.getPrimaryHorizontal(selectedLayout.getLineStart(0)) : 0,
                            progress
                    );
                    float e = s + AndroidUtilities.lerp(
                            selectedLayout.getPrimaryHorizontal(selectedLayout.getLineEnd(0)) - selectedLayout.getPrimaryHorizontal(selectedLayout.getLineStart(0)),
                            newSelectedLayout != null ? newSelectedLayout.getPrimaryHorizontal(newSelectedLayout.getLineEnd(0)) - newSelectedLayout.getPrimaryHorizontal(newSelectedLayout.getLineStart(0)) : 0,
                            progress
                    );
                    canvas.drawLine(s, lineY, e, lineY, paint);
                }
                break;
            }
            default:
                super.onDraw(canvas);
                break;
        }
    }
}
