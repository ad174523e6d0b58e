/*
 * Adapts many unrelated callback interfaces through one class: each instance carries a numeric
 * kind and an untyped target, and every interface method casts target to the type that method
 * expects. Constructors either build the target themselves (an action sheet, an array of size
 * entries, shared preferences, an accessibility node provider) or take it from the caller along
 * with a kind. Calling a method on a holder whose target is another type fails with a
 * ClassCastException. Only toString, openGallery, accept and onPhotosPicked branch on kind. A
 * static instance, built on first request from the display size, is kept for reuse.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;

import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.Components.ImagePicker;
import org.telegram.ui.Components.LegacyNodeProvider;
import org.telegram.ui.Components.MenuItemClickListener;
import org.telegram.ui.Components.PhotoCropDelegate;
import org.telegram.ui.Components.PhotoCropView;
import org.telegram.ui.Components.PhotoLayoutDelegate;
import org.telegram.ui.Components.PhotoPickDelegate;
import org.telegram.ui.Components.PopupMenuDelegate;
import org.telegram.ui.Components.PopupMenuLayout;
import org.telegram.ui.Components.SizeEntry;
import org.telegram.ui.WallpapersListActivity;
import org.telegram.ui.PhotoEditorDelegate;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.PhotoViewerCropDelegate;

public class ComponentHolder implements ImageLoadListener, org.telegram.ui.Cells.CellPressDelegate, PhotoLayoutDelegate, org.telegram.ui.Components.FilterValuesDelegate, PhotoEditorDelegate, qf.m_2, OnApplyWindowInsetsListener, PopupMenuDelegate, com.google.android.gms.common.api.internal.p_2, pd.b_2, r4.b_2,
        com.google.android.gms.common.api.internal.n_2, s4.j1_2, paintviews.BrushSizeDelegate {

    /**
     * Filled by getInstance on its first call and returned unchanged afterwards; being public and
     * non-final, other code can also assign it.
     */
    public static ComponentHolder instance;

    /**
     * Constructors set 2, 4, 16 and 29 themselves; any other value, such as 7, 13 or 14, comes
     * from the two-argument constructor and selects a branch in toString, openGallery,
     * onPhotosPicked or accept.
     */
    public final int kind;
    /**
     * Its runtime type must match whichever interface methods are called on this holder, because
     * each method casts it without checking.
     */
    public Object target;

    /**
     * Leaves target null, so this holder only suits methods that never read target, such as
     * isLocked or y.
     */
    public ComponentHolder(int kind) {
        this.kind = kind;
    }

    public ComponentHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public String toString() {
        // Only kind 13 gets custom text, and it needs a ComponentName target; every other kind
        // falls back to Object.toString.
        switch (kind) {
            case 13:
                return "ProviderMetadata{ componentName=" + ((ComponentName)target).flattenToShortString() + " }";
        }
        return super.toString();
    }

    /**
     * Uses the two-int constructor, so the shared instance has kind 29 and wraps preferences named
     * from the display width and height read at first call; a later change in display size does
     * not rebuild it.
     */
    public static ComponentHolder getInstance() {
        if (instance == null) {
            instance = new ComponentHolder(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y);
        }
        return instance;
    }

    /**
     * Scales the display size and truncates with the int cast. For a 1080x1920 display and scale
     * 0.5, w is 540 and h is 960: orientation 1 gives one entry 540x960, orientation 2 gives one
     * swapped entry 960x540, and orientation 3 gives two entries, 540x960 then 960x540. A square
     * result always gives a single entry.
     */
    public static ComponentHolder createForScale(float scale, int orientation) {
        int w = (int) (AndroidUtilities.displaySize.x * scale), h = (int) (AndroidUtilities.displaySize.y * scale);
        int[] array;
        if (w == h) {
            array = new int[0];
        } else {
            if (orientation == 3) {
                array = new int[]{h, w};
            } else {
                boolean portrait = orientation == 1;
                if (portrait == (w < h)) {
                    array = new int[0];
                } else {
                    // the screen is turned the other way, so width and height swap places
                    return new ComponentHolder(h, w, new int[0]);
                }
            }
        }
        return new ComponentHolder(w, h, array);
    }

    /**
     * Entry 0 is always width by height; the array then supplies extra width/height pairs. An
     * empty array gives one entry, a length of 4 gives three, and an odd length drops the last
     * element (length 3 gives two entries). A null array throws a NullPointerException.
     */
    public ComponentHolder(int width, int height, int[] widthAndHeightArray) {
        kind = 4;
        target = new SizeEntry[widthAndHeightArray.length / 2 + 1];
        ((SizeEntry[]) target)[0] = new SizeEntry(width, height);

        for (int i = 0; i < widthAndHeightArray.length / 2; i++) {
            ((SizeEntry[]) target)[i + 1] = new SizeEntry(widthAndHeightArray[i * 2], widthAndHeightArray[i * 2 + 1]);
        }
    }

    /**
     * The preference file name comes from StringFormatter.join over both sizes and two fixed
     * pieces, and MODE_PRIVATE keeps the file to this app.
     */
    public ComponentHolder(int width, int height) {
        kind = 29;
        target = AppContext.applicationContext.getSharedPreferences(format.StringFormatter.join(width, height, "pip_floating_", "_"), Context.MODE_PRIVATE);
    }

    /**
     * The sheet is built and init is called right away, so setSheetDelegate and disableDismiss can
     * be used as soon as construction returns.
     */
    public ComponentHolder(Context context, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        kind = 2;
        target = new org.telegram.ui.ActionBar.ActionSheet(1, context, resourcesProvider, false);
        ((org.telegram.ui.ActionBar.ActionSheet) target).init();
    }

    public ComponentHolder() {
        kind = 16;
        // Build.VERSION_CODES.O is API level 26; older devices get the LegacyNodeProvider instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            target = new q0.e_2(this);
        } else {
            target = new LegacyNodeProvider(this);
        }
    }

    /**
     * Valid only for a kind 2 holder, whose target is the ActionSheet built by the context
     * constructor.
     */
    public void setSheetDelegate(org.telegram.ui.ActionSheetDelegate delegate) {
        ((org.telegram.ui.ActionBar.ActionSheet) target).delegate = delegate;
    }

    /**
     * Sets dismissible to false on the same ActionSheet, and nothing here turns it back on.
     */
    public void disableDismiss() {
        ((org.telegram.ui.ActionBar.ActionSheet) target).dismissible = false;
    }

    /**
     * Ignores every argument and always returns false.
     */
    public boolean J0(int i, int i1, Bundle bundle) {
        return false;
    }

    /**
     * Both lookups return null for any index.
     */
    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat x0(int i) {
        return null;
    }

    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat w0(int i) {
        return null;
    }

    /**
     * target must be a p4.e_2. The first branch needs controller to equal router.y and a non-null
     * descriptor; it builds a route from router.x.a and the descriptor's id, calls h with 3 and
     * then clears x and y. If controller equals router.y but descriptor is null, the code falls
     * through to the router.e check.
     */
    public void I0(p4.p_2 controller, p4.m_2 descriptor, Collection routes) {
        p4.e_2 router = (p4.e_2) target;
        if (controller == router.y && descriptor != null) {
            p4.u_2 provider = router.x.a;
            String routeId = descriptor.d();
            String uniqueId = router.b(provider, routeId);
            p4.v_2 route = new p4.v_2(provider, routeId, uniqueId, false);
            route.i(descriptor);
            if (router.d != route) {
                router.h(router, route, router.y, 3, router.x, routes);
                router.x = null;
                router.y = null;
                return;
            }
        } else if (controller == router.e) {
            // With a null descriptor, n is skipped, but the route list is still handed to
            // router.d.
            if (descriptor != null) {
                router.n(router.d, descriptor);
            }
            router.d.n(routes);
        }
    }

    @Override
    public org.telegram.ui.ActionBar.MenuSubItem addItem(int id, Runnable onClick, String text, boolean needCheck, boolean dismissOnClick) {
        PopupMenuLayout menu = (PopupMenuLayout) target;
        // The item count taken before adding is the index that addItem gives the new row, so
        // getItemAt(from) fetches it; a null return means that view is not a MenuSubItem.
        int from = menu.getItemCount();
        menu.addItem(id, text, new MenuItemClickListener(onClick, dismissOnClick, menu, 1), needCheck);
        View call = menu.getItemAt(from);
        if (call instanceof org.telegram.ui.ActionBar.MenuSubItem) {
            return (org.telegram.ui.ActionBar.MenuSubItem) call;
        }
        return null;
    }

    @Override
    public void onSelectionCleared() {
        // Does nothing without a crop delegate; when one is set, it must be a
        // PhotoViewerCropDelegate or the cast fails.
        PhotoCropDelegate editDelegate = ((PhotoCropView) target).delegate;
        if (editDelegate != null) {
            ((PhotoViewerCropDelegate) editDelegate).photoViewer.photoContainer.invalidate();
        }
    }

    @Override
    public void onPageReloaded() {
        PhotoCropDelegate editDelegate = ((PhotoCropView) target).delegate;
        if (editDelegate != null) {
            final PhotoViewer accImg = ((PhotoViewerCropDelegate) editDelegate).photoViewer;
            // Applies only in edit mode 1; pendingApply is set before applyEdit runs.
            if (accImg.editMode == 1) {
                accImg.pendingApply = true;
                accImg.applyEdit();
            }
        }
    }

    @Override
    public void onCropChanged(boolean changed) {
        PhotoCropDelegate editDelegate = ((PhotoCropView) target).delegate;
        if (editDelegate != null) {
            ((PhotoViewerCropDelegate) editDelegate).onCropStateChanged(changed);
        }
    }

    @Override
    public org.telegram.ui.ActionBar.MenuSubItem addText(String text) {
        // Reads the item from addTextItem, sets its text and returns it, so the caller can change
        // it further.
        org.telegram.ui.ActionBar.MenuSubItem az = ((PopupMenuLayout) target).addTextItem();
        az.setText(text);
        return az;
    }

    @Override
    public void G(float a1, int a2) {
        ((pd.h) target).f(a1);
    }

    @Override
    public void g0(int i, float f1, float f2, pd.c_2 c) {
        ((pd.h) target).f(f1);
    }

    @Override
    public void setAspectLocked(boolean boo) {
        ((PhotoCropView) target).cropArea.setAspectLock(boo);
    }

    /**
     * Writes a single 0 into the parcel from P0 and hands it to T0 with code 1. The three disable
     * methods differ only in that code (1, 3 or 2), and each wraps a RemoteException in the
     * unchecked androidx.car.app.j_2.
     */
    public void disableFirstControl() {
        gf.r1_2 settings = (gf.r1_2) target;
        try {
            a9.a_2 delegate = (i8.b_2) settings.b;
            Parcel beforeParcel = delegate.P0();
            int ignored = s7.b_2.a;
            beforeParcel.writeInt(0);
            delegate.T0(beforeParcel, 1);
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    /**
     * Same steps as disableFirstControl, but sends code 3.
     */
    public void disableThirdControl() {
        gf.r1_2 settings = (gf.r1_2) target;
        try {
            a9.a_2 delegate = (i8.b_2) settings.b;
            Parcel beforeParcel = delegate.P0();
            int ignored = s7.b_2.a;
            beforeParcel.writeInt(0);
            delegate.T0(beforeParcel, 3);
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    /**
     * Same steps as disableFirstControl, but sends code 2.
     */
    public void disableSecondControl() {
        gf.r1_2 settings = (gf.r1_2) target;
        try {
            a9.a_2 delegate = (i8.b_2) settings.b;
            Parcel beforeParcel = delegate.P0();
            int ignored = s7.b_2.a;
            beforeParcel.writeInt(0);
            delegate.T0(beforeParcel, 2);
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    @Override
    public void dismissMenu() {
        ((PopupMenuLayout) target).dismiss();
    }

    @Override
    public View a0(int j) {
        return ((s4.n0_2) target).q(j);
    }

    @Override
    public int M() {
        // Result is the target's n field minus its C() value.
        return ((s4.n0_2) target).n - ((s4.n0_2) target).C();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The false argument is passed to AndroidUtilities.getInsets unchanged.
        Insets inset = AndroidUtilities.getInsets(insets, false);
        WallpapersListActivity listActivity = ((WallpapersListActivity) target);
        // The insets become padding on the content view, and the method returns WindowInsetsCompat.CONSUMED rather
        // than the insets it was given.
        listActivity.contentView.setPadding(inset.left, inset.top, inset.right, inset.bottom);
        // The container, and not only the padded content view, is asked to lay out again so the
        // new padding takes effect.
        listActivity.containerLayout.requestLayout();
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void openGallery() {
        // Kind 7 asks the picker's fragment for content with ACTION_GET_CONTENT and request code
        // 14. Every other kind starts ACTION_PICK from the Activity in the target's field a, with
        // request code 11. The receiving onActivityResult tells the two apart by these codes. Any
        // exception, such as no app able to handle the intent, is logged and not rethrown.
        switch (kind) {
            case 7:
                try {
                    final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    ImagePicker picker = (ImagePicker) target;
                    intent.setType("image/*");
                    picker.fragment.startActivityForResult(intent, 14);
                } catch (Exception e) {
                    FileLog.e(e);
                }
                return;
            default:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    ((Activity) ((com.google.android.gms.internal.cast.w5_2) target).a).startActivityForResult(intent, 11);
                } catch (Exception e) {
                    FileLog.e(e);
                }
                return;
            }
    }

    @Override
    public boolean isLocked() {
        // Always false, whatever the state of target.
        return false;
    }

    @Override
    public boolean isActive() {
        return ((org.telegram.ui.Cells.ButtonPressState) target).isEnabled();
    }

    @Override
    public void onButtonPressed(org.telegram.ui.Cells.MessageCell cell, int position, float dx, float dy, boolean longPress) {
        org.telegram.ui.Cells.ButtonPressState z = (org.telegram.ui.Cells.ButtonPressState) target;
        org.telegram.ui.Cells.StateResetRunnable f = z.resetRunnable;
        if (z.isEnabled()) {
            z.state = 0;
            cell.invalidate();
            AndroidUtilities.cancelRunOnUIThread(f);
            AndroidUtilities.runOnUIThread(f, 5000);
        }
    }

    @Override
    public boolean isButtonState(org.telegram.ui.Cells.MessageCell view, int i) {
        // True only when i equals the current state, for example 2 after onButtonReleased or
        // onLinkAction.
        return i == ((org.telegram.ui.Cells.ButtonPressState) target).state;
    }

    @Override
    public void onButtonReleased(org.telegram.ui.Cells.MessageCell cell, int i) {
        // Same steps as onButtonPressed, but it sets state 2 instead of 0.
        org.telegram.ui.Cells.ButtonPressState z = (org.telegram.ui.Cells.ButtonPressState) target;
        org.telegram.ui.Cells.StateResetRunnable f = z.resetRunnable;
        if (z.isEnabled()) {
            z.state = 2;
            cell.invalidate();
            AndroidUtilities.cancelRunOnUIThread(f);
            AndroidUtilities.runOnUIThread(f, 5000);
        }
    }

    @Override
    public void onLinkAction(MessageObject message, String thumbQuality, String gifText, String webpageTitle, String webpageDescription, int selection, int selectionEnd) {
        final org.telegram.ui.Cells.ButtonPressState z = (org.telegram.ui.Cells.ButtonPressState) target;
        final org.telegram.ui.Cells.StateResetRunnable f = z.resetRunnable;
        if (z.isEnabled()) {
            z.state = 2;
            AndroidUtilities.cancelRunOnUIThread(f);
            AndroidUtilities.runOnUIThread(f, 5000);
        }
    }

    @Override
    public void accept(Object o, Object o1) {
        try {
            switch (kind) {
                case 14: {
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
                    a9.a_2 service = (p6.b_2) ((p6.a_2) o).n();
                    n6.s_2 request = (n6.s_2) target;
                    Parcel obtained = service.J0();
                    k7.a_2.b(obtained, request);
                    try {
                        service.b.transact(1, obtained, null, 1);
                    } finally {
                        // Recycling in finally returns the parcel even when transact throws.
                        obtained.recycle();
                    }
                    taskCompletionSource.setResult(null);
                    return;
                }
                default: {
                    v8.e_2 walletRequest = (v8.e_2) target;
                    e8.b_2 walletClient = (e8.b_2) o;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o1;
                    walletClient.getClass();
                    e8.a_2 callback = new e8.a_2(1, taskCompletionSource);
                    try {
                        e8.i_2 service = (e8.i_2) walletClient.n();
                        Bundle out = walletClient.A();
                        final Parcel obtained = Parcel.obtain();
                        // The interface token goes first, followed by a 1 written before each
                        // parcelable and then the callback binder; this order is how the request
                        // is laid out for the remote interface.
                        obtained.writeInterfaceToken("com.google.android.gms.wallet.internal.IOwService");
                        int ignored = e8.c_2.a;
                        obtained.writeInt(1);
                        walletRequest.writeToParcel(obtained, 0);
                        obtained.writeInt(1);
                        out.writeToParcel(obtained, 0);
                        obtained.writeStrongBinder(callback);
                        try {
                            service.a.transact(14, obtained, null, 1);
                        } finally {
                            obtained.recycle();
                        }
                    } catch (RemoteException e) {
                        // On failure the internal-error status and Boolean.FALSE go to callback.b,
                        // so the waiting task still gets a result.
                        Log.e("WalletClientImpl", "RemoteException during isReadyToPay", e);
                        Bundle bundle = Bundle.EMPTY;
                        v7.s5_2.a(Status.RESULT_INTERNAL_ERROR, Boolean.FALSE, callback.b);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void o(Object o) {
        dj.n_2 dataHolder = ((r7.i_2) target).b;
        com.google.android.gms.common.api.internal.m_2 listener;
        // Clears b and reads the listener while holding dataHolder's lock, but calls the listener
        // only after the lock is released.
        synchronized (dataHolder) {
            dataHolder.b = false;
            listener = ((com.google.android.gms.common.api.internal.o_2) dataHolder.c).b;
        }
        // A null listener means nothing is notified; only the flag is cleared.
        if (listener != null) {
            ((r7.c_2) dataHolder.d_2).c(listener, 2441);
        }
    }

    @Override
    public void onModeToggled(boolean p) {
        // true maps to selection mode 1 and false to 0, and the parent alert's layout is then
        // updated with true.
        ChatAttachAlertPhotoLayout photo = (ChatAttachAlertPhotoLayout) target;
        photo.selectionMode = p ? 1 : 0;
        photo.parentAlert.updateLayout(true);
    }

    @Override
    public void onPreviewStateChanged(View view, boolean visible) {
        // Acts only when the new visibility equals the layout's previewVisible and the view is a
        // PhotoAttachCell; it then tells that cell's delegate the cell is visible.
        if (visible == ((ChatAttachAlertPhotoLayout) target).previewVisible && view instanceof org.telegram.ui.Cells.PhotoAttachCell) {
            org.telegram.ui.Cells.PhotoAttachCell cell = (org.telegram.ui.Cells.PhotoAttachCell) view;
            cell.delegate.onCellVisible(cell);
        }
    }

    @Override
    public ByteBuffer getCurvesBuffer() {
        // prepareBuffer runs before buffer is read, so the returned buffer reflects the current
        // curves.
        PhotoFilterValues editor = (PhotoFilterValues) target;
        editor.curves.prepareBuffer();
        return (ByteBuffer) editor.curves.buffer;
    }

    @Override
    public boolean shouldDrawCurves() {
        return !((PhotoFilterValues) target).curves.isDefault();
    }

    @Override
    public float getEnhanceValue() {
        // Filter values are stored scaled by 100, so a stored 50 comes out as 0.5; several getters
        // below use the same division.
        return ((PhotoFilterValues) target).enhanceValue / 100.0f;
    }

    @Override
    public float getSoftenSkinValue() {
        return ((PhotoFilterValues) target).softenSkinValue / 100.0f;
    }

    @Override
    public float getExposureValue() {
        return ((PhotoFilterValues) target).exposureValue / 100.0f;
    }

    @Override
    public float getContrastValue() {
        // The stored contrast is passed to StringFormatter.mapRange together with 100, 0.3 and
        // 1.0.
        return format.StringFormatter.mapRange(((PhotoFilterValues) target).contrastValue, 100.0f, 0.3f, 1.0f);
    }

    @Override
    public float getWarmthValue() {
        return ((PhotoFilterValues) target).warmthValue / 100.0f;
    }

    @Override
    public float getSaturationValue() {
        // Positive values are boosted by 5 percent before the 1.0 offset: 40 gives 0.4, then 0.42,
        // then 1.42. -40 gives 0.6, and 0 gives exactly 1.0.
        float value = ((PhotoFilterValues) target).saturationValue / 100.0f;
        if (value > 0) {
            value *= 1.05f;
        }
        return 1.0f + value;
    }

    @Override
    public float getFadeValue() {
        return ((PhotoFilterValues) target).fadeValue / 100.0f;
    }

    @Override
    public int getTintShadowsColor() {
        return ((PhotoFilterValues) target).tintShadowsColor;
    }

    @Override
    public int getTintHighlightsColor() {
        return ((PhotoFilterValues) target).tintHighlightsColor;
    }

    @Override
    public float getHighlightsValue() {
        // highlightsValue is passed to ValueUtils.mulAddDivide with 0.75 and two values of 100;
        // getShadowsValue below does the same with 0.55.
        return app.dispatch3.ValueUtils.mulAddDivide(((PhotoFilterValues) target).highlightsValue, 0.75f, 100.0f, 100.0f);
    }

    @Override
    public float getShadowsValue() {
        return app.dispatch3.ValueUtils.mulAddDivide(((PhotoFilterValues) target).shadowsValue, 0.55f, 100.0f, 100.0f);
    }

    @Override
    public float getVignetteValue() {
        return ((PhotoFilterValues) target).vignetteValue / 100.0f;
    }

    @Override
    public float getGrainValue() {
        // A stored 100 gives 1.0 × 0.04 = 0.04, and 50 gives 0.02.
        return (((PhotoFilterValues) target).grainValue / 100.0f) * 0.04f;
    }

    @Override
    public int getBlurType() {
        return ((PhotoFilterValues) target).blurType;
    }

    @Override
    public float getSharpenValue() {
        // sharpenValue is passed to StringFormatter.mapRange with 100, 0.6 and 0.11.
        return format.StringFormatter.mapRange(((PhotoFilterValues) target).sharpenValue, 100.0f, 0.6f, 0.11f);
    }

    @Override
    public float getTintHighlightsIntensityValue() {
        // A colour of 0 gives intensity 0, and any other colour a fixed 0.5;
        // getTintShadowsIntensityValue follows the same rule.
        return ((PhotoFilterValues) target).tintHighlightsColor == 0 ? 0 : 0.5f;
    }

    @Override
    public float getTintShadowsIntensityValue() {
        return ((PhotoFilterValues) target).tintShadowsColor == 0 ? 0 : 0.5f;
    }

    @Override
    public float getBlurAngle() {
        return ((PhotoFilterValues) target).blurAngle;
    }

    @Override
    public PointF getBlurExcludePoint() {
        return ((PhotoFilterValues) target).blurExcludePoint;
    }

    @Override
    public float getBlurExcludeSize() {
        return ((PhotoFilterValues) target).blurExcludeSize;
    }

    @Override
    public float getBlurExcludeBlurSize() {
        return ((PhotoFilterValues) target).blurExcludeBlurSize;
    }

    @Override
    public float get() {
        paintviews.BrushSizeSlider slider = (paintviews.BrushSizeSlider) target;
        int currentAccount = slider.currentAccount;
        app.paint.Brush currentBrush = slider.paintView.getCurrentBrush();
        if (currentBrush == null) {
            return paint.BrushSettings.getInstance(currentAccount).currentSize;
        } else {
            return paint.BrushSettings.getInstance(currentAccount).getSize("-1", currentBrush.getDefaultSize());
        }
    }

    @Override
    public int w() {
        return ((s4.n0_2) target).G();
    }

    @Override
    public boolean isPhotoItem(int position) {
        return ((ChatAttachAlertPhotoLayout) target).adapter.getItemType(position) == 0;
    }

    @Override
    public boolean isEntrySelected(int i3) {
        ChatAttachAlertPhotoLayout photo = (ChatAttachAlertPhotoLayout) target;
        MediaEntry entry = photo.adapter.getEntry(i3);
        return entry != null && ChatAttachAlertPhotoLayout.selectedEntries.containsKey(entry.imageId);
    }

    @Override
    public int h(View child) {
        // The child's top margin is subtracted here and the bottom margin added in k0, so the span
        // from h to k0 is wider than that from z to v by both margins.
        return s4.n0_2.z(child) - ((s4.o0_2) child.getLayoutParams()).topMargin;
    }

    @Override
    public int k0(View child) {
        return s4.n0_2.v(child) + ((s4.o0_2) child.getLayoutParams()).bottomMargin;
    }

    @Override
    public void onImageReady(ImageReceiver receiver) {
        ((PreviewImageView) target).invalidateImage(true);
    }

    @Override
    public void onImageSet(ImageReceiver receiver, boolean set, boolean thumb, boolean memCache) {
    }

    /**
     * Does nothing while the view has no renderer. Any task already scheduled is cancelled and
     * cleared before a new one is posted 1 ms later, so scheduledTask tracks a single pending
     * render.
     */
    public void scheduleRender() {
        final paint.RenderView v = (paint.RenderView) target;
        final paint.Renderer renderThread = v.renderer;
        if (renderThread != null) {
            paint.RenderTask renderTask = renderThread.scheduledTask;
            if (renderTask != null) {
                renderThread.cancelRunnable(renderTask);
                renderThread.scheduledTask = null;
            }
            renderThread.postRunnable(renderThread.scheduledTask = new paint.RenderTask(renderThread, 1), 1L);
        }
    }

    @Override
    public void set(float size) {
        paintviews.BrushSizeSlider slider = (paintviews.BrushSizeSlider) target;
        int currentAccount = slider.currentAccount;
        // The size is stored under the same "-1" key that get reads, and is then pushed to the
        // paint view so the brush in use changes at once.
        paint.BrushSettings.getInstance(currentAccount).setSize("-1", size);
        slider.paintView.setBrushSize(size);
    }

    @Override
    public void onPhotosPicked(ArrayList arr) {
        // Kind 7 passes the whole list to ImagePicker.onPhotosSelected with false. Every other
        // kind uses only the first photo, and only when it has a path.
        switch (kind) {
            case 7:
                ImagePicker.onPhotosSelected((ImagePicker) target, false, arr);
                return;
            default:
                com.google.android.gms.internal.cast.w5_2 picker = (com.google.android.gms.internal.cast.w5_2) target;
                try {
                    if (!arr.isEmpty()) {
                        PickedPhoto e = (PickedPhoto) arr.get(0);
                        if (e.path != null) {
                            // The file name is a random int, which can be negative, for example
                            // "-42.jpg". The file is stored in picker.e before any bytes are
                            // written.
                            picker.e = new File(FileLoaderHelper.getDirectory(4), Utilities.random.nextInt() + ".jpg");
                            Point size = AndroidUtilities.getScreenSize();
                            // The bitmap is loaded bounded by the screen size and saved as JPEG at
                            // quality 87. The stream is closed by try-with-resources before the
                            // delegate receives the file, the bitmap and true. Any failure is
                            // logged and does not reach the caller.
                            Bitmap scaledBitmap = ImageLoaderHelper.loadBitmap(e.path, null, size.x, size.y, true);
                            try (FileOutputStream stream = new FileOutputStream((File) picker.e)) {
                                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 87, stream);
                            }
                            ((PhotoPickDelegate) picker.d_2).onPhotoPicked((File) picker.e, scaledBitmap, true);
                        }
                    }
                } catch (Throwable e) {
                    FileLog.e(e);
                }
        }
    }

    @Override
    public void V(int code, Object data) {
        // Maps the result code to its name for the log; a code outside the listed ten, such as 9,
        // logs an empty string.
        String fieldName = "";
        switch (code) {
            case 6: fieldName = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: fieldName = "RESULT_IO_EXCEPTION"; break;
            case 8: fieldName = "RESULT_PARSE_EXCEPTION"; break;
            case 5: fieldName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 2: fieldName = "RESULT_ALREADY_INSTALLED"; break;
            case 1: fieldName = "RESULT_INSTALL_SUCCESS"; break;
            case 3: fieldName = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: fieldName = "RESULT_NOT_WRITABLE"; break;
            case 10: fieldName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: fieldName = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
        }
        // only the error results carry a throwable
        if (code != 6 &&
                code != 7 &&
                code != 8) {
            Log.d("ProfileInstaller", fieldName);
        } else {
            // For codes 6, 7 and 8, data must be a Throwable. Code 7, for example, logs
            // "RESULT_IO_EXCEPTION" as an error together with that throwable.
            Log.e("ProfileInstaller", fieldName, (Throwable) data);
        }
        ProfileInstallReceiver receiver = (ProfileInstallReceiver) target;
        // The code is always set on the receiver, whether or not it was logged as an error.
        receiver.setResultCode(code);
    }

    @Override
    public void y() {
        // Only writes a debug log line; no state changes.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable leaves unchanged. The
        // declared RuntimeException is never returned; it only lets callers write throw
        // sneakyThrow(thrown).
        throw (T) thrown;
    }
}
