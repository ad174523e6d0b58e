package pages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.ThemedTextView;
import org.telegram.ui.OrientedLinearLayout;
import org.telegram.ui.RowItem;
import particles.ParticlesView;
import widgets.BackgroundView;

/**
 * A gift page's rows and header: a header (headerRow: a picture or the stars, title, subtitle),
 * the options (RowItems), a shadow, a placeholder, the terms; customStartRow..customEndRow are
 * rows its owner makes. The header's views are kept here and reused by each new header.
 */
public class GiftPageHost {
    public final Context context;
    public final ThemeResourceProvider resourceProvider;
    public final ArrayList<RowItem> options = new ArrayList<>();
    public int rowCount;
    public int headerRow = -1;
    public int customStartRow = -1;
    public int customEndRow = -1;
    public int optionsStartRow = -1;
    public int optionsEndRow = -1;
    public int shadowRow = -1;
    public int placeholderRow = -1;
    public int termsRow = -1;
    /** The picture over the title, or null for the stars. */
    public View headerView;
    public OrientedLinearLayout headerLayout;
    public BackgroundView starsView;
    public ParticlesView particlesView;
    public FrameLayout titleContainer;
    public Integer titleColor;
    public ThemedTextView[] titleViews;
    public ThemedTextView subtitleView;
    public CharSequence title;
    public CharSequence subtitle;
    /** The pages the terms and privacy links open. */
    public String termsUrl;
    public String privacyUrl;

    public GiftPageHost(Context context, ThemeResourceProvider resourceProvider) {
        this.context = context;
        this.resourceProvider = resourceProvider;
    }

    public Context getContext() {
        return context;
    }

    /** A row the owner makes itself for viewType, or null for the built-in rows. */
    public View createCustomView(Context context, int viewType) {
        return null;
    }

    public int getCustomViewType() {
        return 6;
    }

    public void bindCustomView(View view) {
    }

    /** Puts the host's picture at the top of the header. */
    public void addHeaderView(LinearLayout header) {
        header.addView(headerView);
    }

    /** Shows the title and subtitle in the header's views. */
    public void updateTexts(boolean animated) {
        if (titleViews != null) {
            titleViews[0].setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    public void onViewCreated(int viewType, View view) {
    }

    /** Opens the terms (index 0) or the privacy policy (1), when the page has its address. */
    public void openPolicy(int index) {
        String url = index == 0 ? termsUrl : privacyUrl;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
