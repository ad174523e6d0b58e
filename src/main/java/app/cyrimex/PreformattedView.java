package app.cyrimex;

import android.content.Context;
import android.graphics.Typeface;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A code block row: the block's text in a monospace field whose edits go back into the block, and
 * which is highlighted for the block's language. PreformattedViewFactory sets pageItem; the field
 * shows it when the row is next measured.
 */
public final class PreformattedView extends BlockContainerView {
    public PageItem pageItem;
    private PageItem shownItem;

    public PreformattedView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
        setInsets(AndroidUtilities.dp(16), AndroidUtilities.dp(6), AndroidUtilities.dp(16), AndroidUtilities.dp(6));
        editText.setTypeface(Typeface.MONOSPACE);
        languageKey = new android.widget.TextView(context);
        languageKey.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 12);
        languageKey.setTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhiteBlueText4, resourcesProvider));
        languageKey.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(2), AndroidUtilities.dp(8), AndroidUtilities.dp(2));
        languageKey.setOnClickListener(new BlockClickListener2(this, 1));
        addView(languageKey, org.telegram.ui.Components.LayoutHelper.createFrame(-2, -2, android.view.Gravity.TOP | android.view.Gravity.END));
    }

    /** The block's language, over its end corner: a tap picks another from the known ones. */
    public final android.widget.TextView languageKey;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shownItem != pageItem) {
            shownItem = pageItem;
            item = pageItem;
            block = pageItem;
            TL_iv.PageBlock code = pageItem == null ? null : pageItem.block;
            loading = true;
            try {
                editText.setTextSilently(code == null || code.text == null ? "" : TextProcessor.toCharSequence(code.text, null, true));
            } finally {
                loading = false;
            }
            appliedText = null;
            scheduleHighlight();
        }
        String language = pageItem != null && pageItem.block instanceof TL_iv.pageBlockPreformatted ? ((TL_iv.pageBlockPreformatted) pageItem.block).language : null;
        String label = android.text.TextUtils.isEmpty(language) ? "{ }" : org.telegram.messenger.LanguageNames.displayName(language);
        if (!label.contentEquals(languageKey.getText())) {
            languageKey.setText(label);
        }
        // The row's block actions (its language menu) are the page's, once the row is on it.
        if (owner == null && getParent() != null && getParent().getParent() instanceof PageLayout) {
            owner = ((PageLayout) getParent().getParent()).blockActions;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
