package org.telegram.messenger;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.EmojiSpan;

/**
 * One laid-out text of a rich message's block: the layout of its text at the block's width, drawn
 * in the message's text colour, with its custom emoji (spoilers) attached to the view it shows
 * in. The view's frame is set to the layout's size. A collapsed cell (collapsedFlag) shows at
 * most COLLAPSED_LINES lines; titleLayout and sizeLayout are the extra lines of a file's cell.
 */
public class RichBlockCell extends TextCell {
    public static final int COLLAPSED_LINES = 3;

    public final MessageLayoutParams owner;
    public final CharSequence text;
    public final Layout.Alignment alignment;
    public Layout layout;
    public Layout titleLayout;
    public Layout sizeLayout;
    public EmojiSpan.Group spoilers;
    public View attachedView;
    public boolean collapsedFlag;
    /** Horizontal shift of the text within its block, and the start of its first line. */
    public int offsetX;
    public int lineOffset;
    public int layoutWidth;

    public RichBlockCell(MessageLayoutParams owner, CharSequence text, int width, Layout.Alignment alignment) {
        super(ApplicationLoader.applicationContext, owner.resourcesProvider);
        this.owner = owner;
        this.text = text == null ? "" : text;
        this.alignment = alignment == null ? Layout.Alignment.ALIGN_NORMAL : alignment;
        // Never added to a parent, so it gets its own params: set text again relays out against them.
        setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        build(width);
    }

    /**
     * Lays the text out again at the width: the cell (a TextView) is measured at exactly that
     * width, so its layout is the text's; its frame is set to the layout's size.
     */
    public void build(int width) {
        layoutWidth = Math.max(1, width);
        setPadding(0, 0, 0, 0);
        setMinHeight(0);
        setMinimumHeight(0);
        setIncludeFontPadding(false);
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, owner.textPaint.getTextSize());
        setTextColor(textColor());
        setLinkTextColor(owner.textPaint.linkColor);
        final Layout.Alignment align = owner.isRtl() && alignment == Layout.Alignment.ALIGN_NORMAL ? Layout.Alignment.ALIGN_OPPOSITE : alignment;
        setGravity(align == Layout.Alignment.ALIGN_CENTER ? android.view.Gravity.CENTER_HORIZONTAL
                : align == Layout.Alignment.ALIGN_OPPOSITE ? android.view.Gravity.END : android.view.Gravity.START);
        if (collapsedFlag) {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
        setText(text);
        measure(View.MeasureSpec.makeMeasureSpec(layoutWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout = getLayout();
        lineOffset = layout != null && layout.getLineCount() > 0 ? (int) layout.getLineLeft(0) : 0;
        setLeft(0);
        setTop(0);
        setRight(layoutWidth);
        setBottom(layout != null ? layout.getHeight() : 0);
        if (attachedView != null) {
            spoilers = EmojiSpan.update(0, attachedView, true, spoilers, new Layout[]{layout});
        }
    }

    /** The height of the laid-out text. */
    public int contentHeight() {
        return layout == null ? 0 : layout.getHeight();
    }

    /** The width of the widest line. */
    public int contentWidth() {
        if (layout == null) {
            return 0;
        }
        float w = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            w = Math.max(w, layout.getLineWidth(i));
        }
        return (int) Math.ceil(w);
    }

    /** The baseline of the first line. */
    public int firstBaseline() {
        return layout == null || layout.getLineCount() == 0 ? 0 : layout.getLineBaseline(0);
    }

    public int textColor() {
        return owner.isGroupMessage() ? Theme.getColor(Theme.key_chat_messageTextOut, owner.resourcesProvider)
                : Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, owner.resourcesProvider);
    }

    /** Draws the text with its top left at the canvas origin (shifted by offsetX). */
    public void drawText(Canvas canvas) {
        if (layout == null) {
            return;
        }
        getPaint().setColor(textColor());
        getPaint().linkColor = owner.textPaint.linkColor;
        canvas.save();
        canvas.translate(offsetX, 0);
        layout.draw(canvas);
        canvas.restore();
    }

    public void attachTo(View view) {
        if (attachedView != view) {
            detachView();
            attachedView = view;
            if (view != null) {
                spoilers = EmojiSpan.update(0, view, false, spoilers, new Layout[]{layout});
            }
        }
    }

    public void detachView() {
        if (attachedView != null) {
            EmojiSpan.release(attachedView, spoilers);
            spoilers = null;
            attachedView = null;
        }
    }

    /** The link (or other tappable span) under x, y of the text, or null. */
    public ClickableSpan linkAt(float x, float y) {
        if (layout == null || !(layout.getText() instanceof Spanned) || y < 0 || y > layout.getHeight()) {
            return null;
        }
        final int line = layout.getLineForVertical((int) y);
        final float lx = x - offsetX;
        if (lx < layout.getLineLeft(line) || lx > layout.getLineRight(line)) {
            return null;
        }
        final int off = layout.getOffsetForHorizontal(line, lx);
        final ClickableSpan[] spans = ((Spanned) layout.getText()).getSpans(off, off, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    /** Opens a tapped link: URLs in the browser (tg: links in the app). */
    public void openLink(ClickableSpan span) {
        if (span instanceof URLSpan) {
            final String url = ((URLSpan) span).getURL();
            final android.content.Context context = attachedView != null ? attachedView.getContext() : ApplicationLoader.applicationContext;
            if (url != null && url.contains(":")) {
                browser.BrowserLauncher.openUrl(context, url, true, null);
            }
        } else if (span != null && attachedView != null) {
            span.onClick(attachedView);
        }
    }
}
