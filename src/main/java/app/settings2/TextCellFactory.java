/*
 * Creates and binds list rows made of an icon, a title, an optional subtitle, a value text and a
 * switch. The create methods store the row data in a d31: the id in d, the icon resource in k, the
 * three texts in l, m and n, flag bits in z and two more ints packed into the long B. b unpacks
 * these onto a TextCellView built by d. e treats two items as the same row when their ids match,
 * and c reports equal content only when every field that b reads matches, including the title's
 * span colors.
 */
package app.settings2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.Switch;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;
import org.telegram.ui.nz;

/**
 * List item factory for rows with an icon, a title, a subtitle, a value text and an optional switch.
 */
public final class TextCellFactory extends c31 {

    public static final int TYPE_DEFAULT = 0;

    static {
        c31.h(new TextCellFactory());
    }

    /**
     * Flags: 1 shows the switch, 2 adds a badge to the title, 4 dims the row, 8 draws a divider.
     */
    public static d31 createCell(int id, int drawable1, int drawable2, int drawable3, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, int flags) {
        d31 item = d31.K(TextCellFactory.class);
        item.d = id;
        item.l = charSequence;
        item.m = charSequence2;
        item.n = charSequence3;
        item.k = drawable1;
        item.z = flags;
        // Puts drawable3 in the high 32 bits and drawable2 in the low 32. The mask stops a
        // negative drawable2 from being sign-extended over the high half. Example: drawable3 = 5
        // and drawable2 = 7 give 21474836487, and b gets 7 back with (int) B and 5 with B >>> 32.
        item.B = (((long) drawable3) << 32) | (drawable2 & 0xffffffffL);
        return item;
    }

    public static d31 createPlainCell(int id,  int drawable1, int drawable2, int drawable3, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, boolean f2) {
        int flags = 0;
        // Here f2 only turns on the dim bit 4, and g is then forced to false.
        if (f2) flags |= 4;

        d31 item = createCell(id, drawable1, drawable2, drawable3, charSequence, charSequence2, charSequence3, flags);
        item.g = false;
        return item;
    }

    public static d31 createCheckedCell(int id, int drawable1, int drawable2, int drawable3, CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, boolean f2, boolean checked) {
        int flags = 0;
        // f2 adds the badge bit 2 here, an unchecked cell gets the dim bit 4, and checked is kept
        // in g.
        if (f2) flags |= 2;
        if (!checked) flags |= 4;

        d31 item = createCell(id, drawable1, drawable2, drawable3, charSequence, charSequence2, charSequence3, flags);
        item.g = checked;
        return item;
    }

    public static void setDivider(d31 item, boolean divider) {
        // Changes only bit 8 and keeps the others: z = 5 becomes 13 with a divider and stays 5
        // without one.
        item.z = divider ? item.z | 8 : item.z & ~8;
    }

    @Override
    public final View d(Context context, aj0 listView, int f2, ThemeResourceProvider resourcesProvider) {
        return new TextCellView(context, resourcesProvider);
    }

    @Override
    public final boolean e(d31 i0, d31 i1) {
        // Only the id decides identity, so changed text or flags still count as the same row.
        return i0.d == i1.d;
    }

    @Override
    public final boolean c(d31 i0, d31 i1) {
        if (i0.d != i1.d) return false;
        if (i0.k != i1.k) return false;
        if (i0.B != i1.B) return false;
        if (i0.z != i1.z) return false;
        if (i0.e != i1.e) return false;
        if (i0.g != i1.g) return false;
        // TextUtils.equals compares only the characters, so a title that changed only its colors
        // would pass; the span check below catches that.
        if (!TextUtils.equals(i0.l, i1.l)) return false;

        CharSequence charSequence0 = i0.l;
        CharSequence charSequence1 = i1.l;
        boolean b0 = charSequence0 instanceof Spanned;
        boolean b1 = charSequence1 instanceof Spanned;
        // If only one of the two titles is Spanned they differ. If both are, their
        // ForegroundColorSpan arrays must have the same length and matching colors pair by pair in
        // getSpans order. Plain titles skip this check.
        if (b0 || b1) {
            if (b0 != b1) return false;
            ForegroundColorSpan[] spans0 = ((Spanned) charSequence0).getSpans(0, charSequence0.length(), ForegroundColorSpan.class);
            ForegroundColorSpan[] spans1 = ((Spanned) charSequence1).getSpans(0, charSequence1.length(), ForegroundColorSpan.class);
            if (spans0.length != spans1.length)  return false;
            int i = 0;
            while (true) {
                if (i >= spans0.length) {
                    break;
                }
                if (spans0[i].getForegroundColor() != spans1[i].getForegroundColor()) {
                    return false;
                }
                i++;
            }
        }
        if (!TextUtils.equals(i0.m, i1.m)) return false;
        if (!TextUtils.equals(i0.n, i1.n)) return false;
        return true;
    }

    @Override
    public final void b(View view, d31 item, boolean selected, r31 adapter, w31 fragmentView) {
        // Reverses the packing in createCell: the low 32 bits give the first value and the high 32
        // bits the second, and both go to iconBackground.b.
        int withMinHeightRes = (int) item.B;
        int columns = (int) (item.B >>> 32);
        TextCellView cell = (TextCellView) view;
        int id = item.d;
        int res = item.k;
        CharSequence charSequence0 = item.l;
        CharSequence charSequence1 = item.m;
        CharSequence charSequence2 = item.n;
        boolean checked = item.e;
        int flags = item.z;

        FrameLayout frameLayout = cell.iconContainer;
        ImageView imageView = cell.iconView;
        LinearLayout linearLayout = cell.textLayout;
        TextView textView0 = cell.titleView;
        TextView textView1 = cell.subtitleView;
        TextView textView2 = cell.valueView;
        Switch switch_ = cell.switchView;

        // True only when this view already shows the same id and is attached, so it is rebinding
        // the same row rather than a recycled view that held another row. It is passed to the
        // switch along with the checked state.
        boolean b0 = cell.boundId == id && cell.isAttachedToWindow();
        cell.boundId = id;
        // Icon resource 0 means no icon: the container is hidden and the old drawable is cleared
        // so a recycled view shows nothing stale.
        cell.hasIcon = res != 0;
        frameLayout.setVisibility(cell.hasIcon ? View.VISIBLE : View.GONE);


        cell.iconBackground.b(withMinHeightRes, columns);

        if (cell.hasIcon) {
            imageView.setImageResource(res);
        } else {
            imageView.setImageDrawable(null);
        }

        // The unbadged title is kept on the view; accessibility reads it so the appended badge
        // characters are not spoken.
        cell.title = charSequence0;
        cell.showBadge = (flags & 2) != 0;
        if (cell.showBadge) {
            // A null title becomes "" so the builder always starts from text before the badge is
            // appended.
            if (charSequence0 == null) {
                charSequence0 = "";
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence0);
            // Two spaces and a "d" are appended; the span set below covers only that last
            // character, from length - 1 to length.
            spannableStringBuilder.append("  d");
            nz badgeSpan = new nz();
            badgeSpan.f = -13318311;
            badgeSpan.n = false;
            // string resource of the badge label
            badgeSpan.b(LocaleController.N0(2131742264, null));
            spannableStringBuilder.setSpan(badgeSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            charSequence0 = spannableStringBuilder;
        }

        textView0.setText(charSequence0);

        // An empty or null subtitle hides its view and also picks the smaller minimum height
        // below.
        boolean isEmpty = TextUtils.isEmpty(charSequence1);
        textView1.setText(charSequence1);
        textView1.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        cell.hasSwitch = (flags & 1) != 0;
        switch_.setVisibility(cell.hasSwitch ? View.VISIBLE : View.GONE);
        switch_.c(checked, b0);

        // The switch takes priority: value text is shown only when there is no switch and the text
        // is non-empty; otherwise it is cleared as well as hidden.
        boolean b1 = !cell.hasSwitch && !TextUtils.isEmpty(charSequence2);
        textView2.setText(b1 ? charSequence2 : null);
        textView2.setVisibility(b1 ? View.VISIBLE :View.GONE);

        cell.disabled = (flags & 4) != 0;
        // Alpha goes on the children but not on the row itself, so the divider drawn in onDraw
        // stays at full strength on a dimmed row.
        float disabledAlpha = cell.disabled ? 0.5f : 1f;

        frameLayout.setAlpha(disabledAlpha);
        linearLayout.setAlpha(disabledAlpha);
        textView2.setAlpha(disabledAlpha);
        switch_.setAlpha(disabledAlpha);

        cell.showDivider = (flags & 8) != 0;
        // 50 when the subtitle is empty and 60 when it is shown, both passed through
        // AndroidUtilities.L.
        cell.setMinimumHeight(AndroidUtilities.L(isEmpty ? 50f : 60f));

        // updateColors reads hasIcon, so it has to run after hasIcon is set for this item.
        cell.updateColors();
        cell.requestLayout();
    }
}
