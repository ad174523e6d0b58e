/*
 * Renders one document attachment inside a message block: either a photo thumbnail or a round icon
 * with a progress ring, plus the file name, the file size and an optional overflow menu icon. Taps
 * on the content open the cached file, start a download or cancel one. Taps on the menu icon hand
 * off to the cell interactor. Download progress arrives through the ProgressObserver callbacks,
 * which NotificationCenterHolder delivers once updateDownloadState has registered this block under
 * the document's attach file name. The constructor builds the text layouts and the initial state
 * first. onDraw rebuilds the layouts whenever the available width changes, and onRecycle detaches
 * the image and unregisters the observer.
 */
package org.telegram.messenger;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import java.io.File;

import helpers.SizeUtils;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.RadialProgress2;

public final class DocumentMessageCell extends BaseMessageBlock implements ProgressObserver {
    /**
     * Layout constants in dp units, converted with dp() where they are used.
     */
    private static final int ICON_PADDING_LEFT = 16;
    private static final int ICON_PADDING_TOP = 9;
    private static final int ICON_SIZE = 42;
    private static final int ICON_TEXT_GAP = 14;
    public final TLRPC.Document document;
    public final RadialProgress2 progress;
    /**
     * Tag taken from the account's notification center and handed back through getObserverTag.
     */
    public final int observerTag;
    public final ImageReceiver imageReceiver = new ImageReceiver(null);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint sizePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final boolean hasPhotoThumb;
    /**
     * Thumbnail x already includes params.leftOffset; onDraw translates the canvas by -leftOffset,
     * so the thumbnail appears 10dp in from the block edge.
     */
    public final int thumbLeft;
    public final int contentPadding = dp(ICON_PADDING_LEFT);
    public final int iconSize = dp(ICON_SIZE);
    public final int textGap = dp(ICON_TEXT_GAP);
    // Touch area of the overflow menu icon
    public final RectF menuRect = new RectF();
    public StaticLayout titleLayout;
    public StaticLayout sizeLayout;
    /**
     * -1 means no layout has been built yet; afterwards it caches the getTextAreaWidth value used
     * by the last updateLayouts call.
     */
    public int contentWidth = -1;
    // 0: file available, 1: not loaded, 2: loading
    public int downloadState;
    public boolean pressed;
    /**
     * Set by a press that starts inside menuRect, and kept apart from pressed so a menu tap never
     * opens or downloads the file.
     */
    public boolean menuPressed;

    /**
     * Resolves the document from the block id, places the progress ring and thumbnail, then builds
     * layouts and download state in that order.
     */
    public DocumentMessageCell(MessageLayoutParams params,
                               Rect margins,
                               int position,
                               TL_iv.pageBlockDocument block) {
        super(params, margins, position);
        int contentTop = dp(ICON_PADDING_TOP);
        document = params.findDocument(block.document_id);
        thumbLeft = dp(10) + params.leftOffset;
        hasPhotoThumb = MessageObject.isPhotoDocument(document);
        observerTag = NotificationCenterHolder.getInstance(params.accountId).nextObserverTag();
        progress = new RadialProgress2(null, null);
        progress.setCircleRadius(iconSize / 2);
        // With a thumbnail, the ring is centred in the 86dp square: at density 1, (86 - 42) / 2 =
        // 22, so the ring sits at thumbLeft + 22 and top 32. Without one, it goes at
        // contentPadding and 9dp from the top.
        int progressLeft = hasPhotoThumb ? thumbLeft + (dp(86) - iconSize) / 2 : contentPadding;
        int progressTop = hasPhotoThumb ? dp(10) + (dp(86) - iconSize) / 2 : contentTop;
        progress.setProgressRect(progressLeft, progressTop, progressLeft + iconSize, progressTop + iconSize);
        imageReceiver.setRoundRadius(dp(6));
        imageReceiver.forcePreview = true;
        if (hasPhotoThumb) {
            // Chooses the stored thumb size closest to 320 and loads it into the 86dp square as a
            // preview; a null size passes a null location.
            TLRPC.PhotoSize size = FileLoaderHelper.getClosestPhotoSizeWithSize(document.thumbs, 320, false, null, true);
            imageReceiver.setImageCoords(thumbLeft, dp(10), dp(86), dp(86));
            imageReceiver.setImage(
                    size != null ? ImageLocationFactory.create(size, document) : null, "86_86",
                    ImageLoaderHelper.getImageKey(document.thumbs), null, params.message, 1);
        }
        // Layouts must exist before computeWidth or onDraw run, since both read sizeLayout and
        // titleLayout directly.
        updateLayouts();
        updateDownloadState(false);
    }

    @Override
    public final int computeHeight() {
        // 106dp with a thumbnail (10 above, 86 square, 10 below), 60dp for the icon row.
        return padding.top + dp(hasPhotoThumb ? 106 : 60) + padding.bottom;
    }

    @Override
    public final int computeWidth() {
        int width;
        if (hasPhotoThumb) {
            // thumbLeft minus leftOffset is dp(10), so the width is 10dp margin plus the 86dp
            // square.
            width = thumbLeft - params.leftOffset + dp(86);
        } else {
            // Only the last line of the size text is measured here; the title's width is not
            // considered. A missing or empty layout counts as 0.
            int textWidth = sizeLayout != null && sizeLayout.getLineCount() > 0
                    ? (int) Math.ceil(sizeLayout.getLineWidth(sizeLayout.getLineCount() - 1))
                    : 0;
            // At density 1 with leftOffset 0, this is 16 + 42 + 14 + size text width.
            width = contentPadding - params.leftOffset + iconSize + textGap + textWidth;
        }
        return padding.left + width + padding.right;
    }

    @Override
    public final int computeMaxWidth() {
        String title = document == null ? "" : FileLoaderHelper.getFileName(document);
        String size = document == null ? "" : AndroidUtilities.formatFileSize(document.size, false, false);
        // Takes the wider of title and size text. For example, 150px and 40px give 150; the icon
        // column of 72 then makes 72 + 150 + 48 = 270, which is raised to at least 220 and capped
        // at maxWidth.
        int textWidth = (int) Math.ceil(Math.max(titlePaint.measureText(title), sizePaint.measureText(size)));
        int iconWidth = hasPhotoThumb ? dp(107) : contentPadding + iconSize + textGap;
        int rawWidth = Math.max(dp(220), iconWidth + textWidth + dp(48));
        int clampedWidth = Math.min(maxWidth, rawWidth);
        return padding.left + clampedWidth + padding.right;
    }

    @Override
    public final void refreshProgress(boolean animated) {
        updateDownloadState(true);
    }

    @Override
    public final void onRecycle() {
        imageReceiver.onDetachedFromWindow();
        NotificationCenterHolder.getInstance(params.accountId).removeObserver(this);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (document == null) {
            return;
        }
        // Relayout only when the width available to the block differs from the one the current
        // layouts were built for.
        if (contentWidth != getTextAreaWidth()) {
            updateLayouts();
        }
        canvas.save();
        // Shifts back by leftOffset, because thumbLeft, the ring and the menu coordinates all
        // include it.
        canvas.translate(-params.leftOffset, 0);
        // While the thumbnail image has not drawn, a rounded rect in the in/out file background
        // colour fills the same 86dp square.
        if (hasPhotoThumb && !imageReceiver.draw(canvas, null)) {
            int color = Theme.getColor(
                    params.message.isOutOwner()
                            ? Theme.key_chat_outFileBackground
                            : Theme.key_chat_inFileBackground,
                    params.resourcesProvider);
            backgroundPaint.setColor(color);
            canvas.drawRoundRect(
                    thumbLeft, dp(10), thumbLeft + dp(86), dp(96), dp(6), dp(6), backgroundPaint);
        }
        progress.draw(canvas);

        int titleColor = Theme.getColor(
                params.message.isOutOwner()
                        ? Theme.key_chat_outFileTitle
                        : Theme.key_chat_inFileTitle,
                params.resourcesProvider);
        titlePaint.setColor(titleColor);
        int subColor = Theme.getColor(
                params.message.isOutOwner()
                        ? Theme.key_chat_outFileSubtitle
                        : Theme.key_chat_inFileSubtitle,
                params.resourcesProvider);
        sizePaint.setColor(subColor);
        int textLeft = hasPhotoThumb
                ? thumbLeft + dp(86 + 11)
                : contentPadding + iconSize + textGap;
        int textTop = dp(11);
        int sizeTop = textTop + titleLayout.getHeight() + dp(2);
        canvas.save();
        canvas.translate(textLeft, textTop);
        titleLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(textLeft, sizeTop);
        sizeLayout.draw(canvas);
        canvas.restore();

        Drawable menuDrawable = null;
        // The menu icon is drawn only when the interactor allows a menu for this message cell;
        // otherwise menuRect is emptied so touches cannot hit a stale area.
        if (document != null
                && params.messageCell != null
                && params.cellInteractor != null
                && params.cellInteractor.canShowMenu(params.messageCell)) {
            if (params.message.isOutOwner()) {
                ThemeResourceProvider resourceProvider = params.resourcesProvider;
                if (resourceProvider != null) {
                    // A drawable from the resource provider takes priority, with the theme
                    // drawable used when the provider is absent or returns none.
                    menuDrawable = resourceProvider.getDrawable("drawableMsgOutMenu");
                }
                if (menuDrawable == null) {
                    menuDrawable = Theme.getThemeDrawable("drawableMsgOutMenu");
                }
            } else {
                menuDrawable = Theme.drawableMsgInMenu;
            }
            // Anchored 32dp in from the right edge of the text area plus right padding.
            int menuLeft = contentWidth + padding.right - dp(32);
            int menuTop = dp(7);
            menuDrawable.setBounds(
                    menuLeft,
                    menuTop,
                    menuLeft + menuDrawable.getIntrinsicWidth(),
                    menuTop + menuDrawable.getIntrinsicHeight());
            menuDrawable.draw(canvas);
            // The touch area is 8dp wider than the icon on each side and spans 0 to 54dp
            // vertically, giving a larger target than the drawn icon.
            menuRect.set(
                    menuLeft - dp(8),
                    0,
                    menuLeft + menuDrawable.getIntrinsicWidth() + dp(8),
                    dp(54));
        } else {
            menuRect.setEmpty();
        }
        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Adds leftOffset so touch coordinates match the untranslated coordinates stored in
        // menuRect and thumbLeft.
        float x = event.getX() + params.leftOffset;
        float y = event.getY();
        boolean insideMenu = menuRect.contains(x, y);
        // A press starting on the menu takes priority over the content press below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && insideMenu) {
            menuPressed = true;
            return true;
        }
        if (menuPressed) {
            // Sliding off the menu silently abandons the menu press.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !insideMenu) {
                menuPressed = false;
                return true;
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Only a release inside the menu area shows the menu; a cancel just clears the
                // press while still consuming the event.
                boolean handled = event.getActionMasked() == MotionEvent.ACTION_UP && insideMenu;
                menuPressed = false;
                if (handled && document != null) {
                    if (document != null
                            && params.messageCell != null
                            && params.cellInteractor != null
                            && params.cellInteractor.canShowMenu(params.messageCell)) {
                        if (attachedView != null) {
                            attachedView.playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        params.cellInteractor.showMenu(params.messageCell, document, getPosition());
                    }
                    return true;
                }
                return true;
            }
        }
        // The content hit area runs from the thumbnail or icon to 12dp short of the text area's
        // right edge, vertically 10dp to 96dp (thumbnail) or 53dp (icon).
        int leftLimit = hasPhotoThumb ? thumbLeft : contentPadding;
        boolean insideContent = x >= leftLimit
                && x <= contentWidth - dp(12)
                && y >= dp(10)
                && y <= dp(hasPhotoThumb ? 96 : 53);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && insideContent) {
            pressed = true;
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pressed) {
            pressed = false;
            if (insideContent) {
                if (attachedView != null) {
                    attachedView.playSoundEffect(SoundEffectConstants.CLICK);
                }
                // downloadState 0 opens the file, 1 starts loading and moves to 2, and 2 cancels
                // and moves back to 1. The ring icon is switched at once instead of waiting for
                // the observer.
                if (downloadState == 0) {
                    Activity activity = null;
                    Context context = attachedView == null ? null : attachedView.getContext();
                    // Unwraps ContextWrapper layers until an Activity is found. If none is found,
                    // or the cached path is null, nothing is opened.
                    while (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    File file = getCachedFile();
                    if (activity != null && file != null) {
                        AndroidUtilities.openFile(
                                file,
                                FileLoaderHelper.getFileName(document),
                                document.mime_type,
                                activity,
                                params.resourcesProvider,
                                false);
                    }
                } else if (downloadState == 1 && document != null) {
                    FileLoaderHelper.getInstance(params.accountId).loadFile(
                            document, params.message, 1, 1);
                    downloadState = 2;
                    progress.setIcon(3, true, true);
                } else if (downloadState == 2 && document != null) {
                    FileLoaderHelper.getInstance(params.accountId).cancelLoad(document);
                    downloadState = 1;
                    progress.setIcon(2, false, true);
                }
                if (attachedView != null) {
                    attachedView.invalidate();
                }
            }
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }
        // Returning pressed keeps the rest of a gesture that began inside the content routed to
        // this block.
        return pressed;
    }

    @Override
    public final void onDetach() {
        // The view is handed to the progress ring and image receiver before the receiver detaches,
        // and the download state is then re-evaluated.
        if (attachedView != null) {
            progress.onDetach(attachedView);
            imageReceiver.setParentView(attachedView);
        }
        imageReceiver.onDetachedFromWindow();
        updateDownloadState(false);
    }

    @Override
    public final int getObserverTag() {
        return observerTag;
    }

    @Override
    public final void onProgressChanged(long loaded, long total) {
        // Fraction of bytes loaded: 512 of 2048 gives 0.25. A total of zero or less gives 0, and
        // results above 1 are capped.
        float value = total <= 0 ? 0 : Math.min(1f, loaded / (float) total);
        progress.setProgress(true, value);
        // Progress arriving while not marked as loading re-runs the state check, so the icon
        // switches to the loading state.
        if (downloadState != 2) {
            updateDownloadState(true);
        }
    }

    @Override
    public final void onDownloadComplete(String archivedPath) {
        // Fills the ring, then re-checks the cache; if the file now exists, the state becomes 0
        // and observing stops.
        progress.setProgress(true, 1f);
        updateDownloadState(true);
    }

    @Override
    public final void onTotalProgress(long currentSize, long expectedSize) {
    }

    /**
     * Width available for the text area, including the side offsets. For example, contentWidth
     * 300, padding 12 + 12 and maxWidth 250 give min(250, 276) = 250, plus leftOffset and
     * rightOffset. A non-positive contentWidth falls back to maxWidth, and negative remainders
     * clamp to 0.
     */
    public final int getTextAreaWidth() {
        int textAreaWidth;
        if (params.contentWidth > 0) {
            textAreaWidth = Math.min(
                    maxWidth,
                    Math.max(0, params.contentWidth - padding.left - padding.right));
        } else {
            textAreaWidth = maxWidth;
        }
        return textAreaWidth + params.leftOffset + params.rightOffset;
    }

    /**
     * Tries the first attach path and returns it if the file exists. Otherwise it returns the
     * second path, which is not checked for existence here, so callers that need a real file check
     * exists() themselves.
     */
    public final File getCachedFile() {
        if (document == null) {
            return null;
        }
        File file = FileLoaderHelper.getInstance(params.accountId)
                .getPathToAttach(document, null, false, true);
        if (file != null && file.exists()) {
            return file;
        }
        return FileLoaderHelper.getInstance(params.accountId)
                .getPathToAttach(document, null, true, true);
    }

    public final void updateLayouts() {
        contentWidth = getTextAreaWidth();
        // Text width is the area left after the thumbnail column (86 + 11dp past thumbLeft) or the
        // icon column.
        int textWidth = contentWidth - (hasPhotoThumb
                ? dp(86 + 11) + thumbLeft
                : contentPadding + iconSize + textGap);
        int measuredTextWidth = SizeUtils.fitWidth(
                48.0F, textWidth, dp(40));
        // Title and size text sizes follow params.textSize, 1dp and 3dp smaller respectively.
        titlePaint.setTextSize(dp(params.textSize - 1));
        titlePaint.setTypeface(AndroidUtilities.getTypeface());
        sizePaint.setTextSize(dp(params.textSize - 3));
        String title = document == null ? "" : FileLoaderHelper.getFileName(document);
        String size = document == null ? "" : AndroidUtilities.formatFileSize(document.size, false, false);
        // The title is truncated with an ellipsis to measuredTextWidth, the same width both
        // StaticLayouts are built with.
        CharSequence title1 = TextUtils.ellipsize(title, titlePaint, measuredTextWidth, TextUtils.TruncateAt.END);
        titleLayout = new StaticLayout(
                title1,
                titlePaint,
                measuredTextWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        sizeLayout = new StaticLayout(
                size,
                sizePaint,
                measuredTextWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    public final void updateDownloadState(boolean animated) {
        // Icon shown when the file is available: 4 with a thumbnail, 5 otherwise. While loading,
        // the icon is 3; when not loaded, it is 2.
        int fileIcon = hasPhotoThumb?4:5;
        RadialProgress2 progress = this.progress;
        // Thumbnail documents use media loader colours regardless of direction; icon documents
        // pick in or out colours from isOutOwner.
        if (hasPhotoThumb) {
            progress.setColors(
                    Theme.key_chat_mediaLoader,
                    Theme.key_chat_mediaLoaderSelected,
                    Theme.key_chat_mediaInIcon,
                    Theme.key_chat_mediaInIconSelected);
            progress.iconColor = Theme.getColor(Theme.key_chat_mediaProgress, params.resourcesProvider);
        } else {
            progress.setColors(
                    params.message.isOutOwner()
                            ? Theme.key_chat_outLoader
                            : Theme.key_chat_inLoader,
                    params.message.isOutOwner()
                            ? Theme.key_chat_outLoaderSelected
                            : Theme.key_chat_inLoaderSelected,
                    params.message.isOutOwner()
                            ? Theme.key_chat_outMediaIcon
                            : Theme.key_chat_inMediaIcon,
                    params.message.isOutOwner()
                            ? Theme.key_chat_outMediaIconSelected
                            : Theme.key_chat_inMediaIconSelected);
            progress.iconColor = Theme.getColor(
                    params.message.isOutOwner()
                            ? Theme.key_chat_outFileIcon
                            : Theme.key_chat_inFileIcon,
                    params.resourcesProvider);
        }
        String fileName = FileLoaderHelper.getAttachFileName(null, document);
        File cachedFile = getCachedFile();
        // A cached file stops observing and sets state 0. Otherwise, a non-empty attach name
        // registers this block for progress under that name and sets state 2 or 1 from isLoading.
        // With no name, only the icon changes and downloadState is left as it was.
        if (cachedFile != null && cachedFile.exists()) {
            NotificationCenterHolder.getInstance(params.accountId).removeObserver(this);
            downloadState = 0;
            progress.setIcon(fileIcon, false, animated);
        } else if (!TextUtils.isEmpty(fileName)) {
            NotificationCenterHolder.getInstance(params.accountId).addObserver(fileName, null, this);
            boolean loading = FileLoaderHelper.getInstance(params.accountId).isLoading(fileName);
            downloadState = loading ? 2 : 1;
            if (loading) {
                // Resumes the ring from the image loader's recorded progress, or from 0 when none
                // is recorded.
                Float fileProgress = ImageLoaderHelper.getInstance().getFileProgress(fileName);
                progress.setProgress(animated, fileProgress != null ? fileProgress : 0f);
                progress.setIcon(3, true, animated);
            } else {
                progress.setProgress(animated, 0f);
                progress.setIcon(2, false, animated);
            }
        } else {
            progress.setIcon(4, false, animated);
        }
        if (attachedView != null) {
            attachedView.invalidate();
        }
    }
}
