package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A sheet whose content is a list: it sits at the bottom of a full-window view, at most
 * (1 - topOffsetFraction) of the window high, and scrolls inside. A subclass makes the list's
 * adapter ({@link #createContentView}); as the list moves, {@link #setSheetOffset} hears how far
 * its first row has scrolled up, and {@link #drawDimArea} paints over the window after the sheet.
 */
public abstract class BottomSheet extends Dialog {
    public final BaseFragment baseFragment;
    public final ThemeResourceProvider resourcesProvider;
    public int currentAccount = UserConfig.selectedAccount;
    /** The share of the window's height left free above the sheet. */
    public float topOffsetFraction;
    /** The horizontal padding of the sheet's content. */
    public int sidePadding;
    /** Added to the sheet's top where it is measured (a subclass moves the sheet with it). */
    public float extraOffsetY;
    /** A view laid over the top of the sheet that follows it (set by a subclass), or null. */
    public View headerView;
    public final FrameLayout windowView;
    /** The view that bulletins of the sheet show in (the window view). */
    public final FrameLayout container;
    public final FrameLayout sheetContainer;
    public final FrameLayout contentContainer;
    public final GlassListView listView;
    public final GradientDrawable backgroundDrawable = new GradientDrawable();

    public BottomSheet(Context context, BaseFragment fragment, boolean needFocus, boolean hasFixedSize, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.baseFragment = fragment;
        this.resourcesProvider = resourcesProvider;
        if (fragment != null) {
            currentAccount = fragment.getCurrentAccount();
        }
        windowView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sheetContainer.getLayoutParams();
                params.topMargin = (int) (height * topOffsetFraction);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawDimArea(canvas);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < sheetContainer.getY() + sheetOffsetNow() && isDismissable()) {
                    dismiss();
                }
                return true;
            }
        };
        windowView.setWillNotDraw(false);
        container = windowView;
        sheetContainer = new FrameLayout(context);
        float radius = AndroidUtilities.dp(12);
        backgroundDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        sheetContainer.setBackground(backgroundDrawable);
        windowView.addView(sheetContainer, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        contentContainer = new FrameLayout(context);
        sheetContainer.addView(contentContainer, new FrameLayout.LayoutParams(-1, -2));
        listView = new GlassListView(context, resourcesProvider);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setHasFixedSize(hasFixedSize);
        listView.setAdapter(createContentView(listView));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setSheetOffset(sheetOffsetNow());
            }
        });
        contentContainer.addView(listView, new FrameLayout.LayoutParams(-1, -2));
    }

    /** How far the list's first row has moved up out of the sheet (0 while it is at the top). */
    private float sheetOffsetNow() {
        View first = listView.getChildCount() > 0 ? listView.getChildAt(0) : null;
        if (first == null) {
            return 0;
        }
        if (listView.getChildAdapterPosition(first) != 0) {
            return -listView.computeVerticalScrollOffset();
        }
        return Math.min(0, first.getTop() - listView.getPaddingTop());
    }

    /** The list's adapter, made once while the sheet is built. */
    public abstract RecyclerView.Adapter createContentView(GlassListView listView);

    public abstract CharSequence getTitle();

    /** The list moved: offset is how far (0 or less) its first row is from its rest. */
    public void setSheetOffset(float offset) {
    }

    /** Paints over the window after the sheet; nothing by default. */
    public void drawDimArea(Canvas canvas) {
    }

    /** Whether a tap above the sheet, or Back, closes it. */
    public boolean isDismissable() {
        return true;
    }

    public void setSheetBackgroundColor(int color) {
        backgroundDrawable.setColor(color);
        windowView.invalidate();
    }

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    public void setNavigationBarColor(int color) {
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setContentView(windowView);
    }

    @Override
    public void show() {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof ListAdapter) {
            ((ListAdapter) adapter).update(false);
        }
        super.show();
        windowView.post(() -> setSheetOffset(sheetOffsetNow()));
    }

    @Override
    public void onBackPressed() {
        if (isDismissable()) {
            super.onBackPressed();
        }
    }
}
