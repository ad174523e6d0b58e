package app.account;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

/**
 * Rows of the account deletion screen's status: a notice (title in m, text in n) or a status line
 * (text in l) with a spinner while the request runs (e) and in the accent colour when it is
 * settled (q). The static block registers one instance when the class is first initialised.
 */
public final class ConsentItemFactory extends c31 {
    public static final int VIEW_TYPE;

    static {
        c31.h(new ConsentItemFactory());
        VIEW_TYPE = c31.viewType;
    }

    /** A status line that takes no taps: with a spinner while running, in the accent colour when settled. */
    public static d31 createItem(boolean running, int id, CharSequence text, boolean settled) {
        d31 item = d31.K(ConsentItemFactory.class);
        item.d = id;
        item.l = text;
        item.e = running;
        item.q = settled;
        item.g = false;
        return item;
    }

    @Override
    public View d(Context context, aj0 listView, int currentAccount, ThemeResourceProvider resourcesProvider) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        texts.addView(title);
        texts.addView(text);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        ProgressBar spinner = new ProgressBar(context);
        row.addView(spinner, new LinearLayout.LayoutParams(pad * 3 / 2, pad * 3 / 2));
        row.setTag(new View[]{title, text, spinner});
        return row;
    }

    @Override
    public void b(View view, d31 item, boolean divider, r31 adapter, w31 listView) {
        View[] parts = (View[]) view.getTag();
        TextView title = (TextView) parts[0];
        TextView text = (TextView) parts[1];
        title.setText(item.m);
        title.setVisibility(TextUtils.isEmpty(item.m) ? View.GONE : View.VISIBLE);
        text.setText(item.m != null ? item.n : item.l);
        text.setTextColor(Theme.getColor(item.q ? Theme.key_windowBackgroundWhiteBlueText4 : Theme.key_windowBackgroundWhiteGrayText2, null));
        parts[2].setVisibility(item.e ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean c(d31 a, d31 b) {
        return a.d == b.d && a.e == b.e && a.q == b.q && TextUtils.equals(a.l, b.l)
                && TextUtils.equals(a.m, b.m) && TextUtils.equals(a.n, b.n);
    }

    @Override
    public boolean f() {
        return false;
    }
}
