/*
 * RecyclerView adapter that flattens the StickerPanel's sections into one run of positions. Each
 * position maps to its section through sectionIndexFor. A position equal to a titled section's
 * offset has view type 0 and gets a header; any other position has type 1 and gets an emoji cell.
 * Binding fills a header with its title and shows the action button only for non-premium users on
 * kind-2 sections. A cell gets the section's document at its index within that section.
 */
package app.drawing;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;

public final class ShareListAdapter extends s4.g0_2 {
    public final AnchorView host;

    public ShareListAdapter(AnchorView anchor) {
        host = anchor;
    }

    @Override
    public final int b() {
        StickerPanel panel = (StickerPanel) host;
        // The panel's contentHeight is the number of positions the other methods index into.
        return panel.contentHeight;
    }

    @Override
    public final int d(int position) {
        StickerPanel panel = (StickerPanel) host;
        int sectionIndex = panel.sectionIndexFor(position);
        ShareSection section = (ShareSection) panel.sections.get(sectionIndex);
        // For a titled section at offset 10, position 10 gives 0 and position 11 gives 1; untitled
        // sections yield only type 1.
        return (section.title == null || position != section.offset) ? 1 : 0;
    }

    @Override
    public final void t(s4.d1_2 holder, int position) {
        StickerPanel panel_adapter = ((StickerPanel) host);
        int index = panel_adapter.sectionIndexFor(position);
        ShareSection section = (ShareSection) panel_adapter.sections.get(index);
        int type = holder.f;
        View v = holder.a;
        if (type == 0) {
            ShareHeaderView header = (ShareHeaderView)v;
            String string = section.title;
            StickerPanel panel_header = header.host;
            boolean show = (panel_adapter.premiumUser || section.kind != 2) ? false : true;

            TextView v1 = header.actionView;
            TextView v2 = header.titleView;
            if (string != null) {
                // Newlines become spaces so the title stays on its single line.
                string = string.replace('\n', ' ');
            }
            v2.setText(string);
            v2.setTextColor(panel_header.headerColor);
            v1.setVisibility(show ? View.VISIBLE : View.GONE);

            FrameLayout.LayoutParams fr = (FrameLayout.LayoutParams) v2.getLayoutParams();
            int val = AndroidUtilities.dp(15);
            if (show) {
                Paint p = v1.getPaint();
                String str = v1.getText().toString();
                int val1 = AndroidUtilities.dp(12);
                int val2 = (int)Math.ceil(p.measureText(str));
                // With the button shown, the margin is 15 + 20 + 12 + 6 = 53 dp plus the measured
                // button text width.
                val += AndroidUtilities.dp(20) + val1+val2;
                val += AndroidUtilities.dp(6);
            }
            // Layout params are reassigned only when the margin changes, which avoids requesting
            // layout on every bind.
            if (fr.rightMargin != val) {
                fr.rightMargin = val;
                v2.setLayoutParams(fr);
            }
        } else {
            // compute local document index within the (possibly titled) section
            int part_two;
            String sectionTitle = section.title;
            if (sectionTitle == null) {
                part_two = 0;
            } else {
                part_two = 1;
            }
            // For a titled section at offset 10, position 13 gives local index 13 − 10 − 1 = 2,
            // skipping the header slot.
            int local = (position - section.offset) - part_two;
            ArrayList<TLRPC.Document> docs = section.documents;
            TLRPC.Document doc = docs.get(local);
            KeyedAvatarView av = (KeyedAvatarView)v;
            av.set(doc);
        }
    }

    @Override
    public final s4.d1_2 x(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 0) {
            ShareHeaderView header = new ShareHeaderView(host, parent.getContext());
            // Headers have a fixed height of 44 dp.
            header.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(44)));
            v = header;
        } else {
            // The panel's accountId becomes the cell's type, which set() hands on to
            // AnimatedEmojiDrawable.make.
            int type = host.accountId;
            KeyedAvatarView cell = new KeyedAvatarView(parent.getContext(), type);
            // Wrap-content height; the cell's onMeasure makes it square to its width.
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            v = cell;
        }
        return new MessageIdGenerator(v);
    }
}
