/*
 * Result callback for a TextProcessor; mode decides how the delivered value is cast and used. The
 * modes toggle two buttons and switch to page 1, store a search query and reload page 1, collapse
 * the container's children by a progress value, show a status string, or open a SendAmountFragment
 * for a looked-up user. The value must have the type its mode casts to.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.RangeUtils;

public final class ValueHandler implements BooleanCallback {

    public final int mode;

    public final TextProcessor owner;

    public ValueHandler(final TextProcessor owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object value) {
        switch (mode) {
            case 0 -> {
                final Boolean visible = (Boolean) value;
                final var holder = owner;
                // Both buttons accept clicks only while the value is false.
                holder.firstButton.setClickable(!visible);
                holder.secondButton.setClickable(!visible);
                if (visible) {
                    holder.pageIndex = 1;
                    holder.tabBar.setPosition(1);
                    holder.tabBar.post(new WalletRunnable(holder, 6));
                }
            }
            case 1 -> {
                final String rawText = ((String) value).trim();
                // Locale.ROOT keeps lowercasing the same whatever the device language; for
                // example, "  Alice " becomes "alice".
                String normalizedText = rawText.toLowerCase(Locale.ROOT);
                final var holder = owner;
                holder.searchQuery = normalizedText;
                final var secondPane = holder.pages[1];
                // If the second page does not exist yet, the query is still stored but nothing
                // reloads.
                if (secondPane != null) {
                    TextProcessor.setFragmentLoading(secondPane, true);
                    holder.pages[1].scrollTo(0);
                    holder.pages[1].post(new WalletRunnable(holder, 6));
                }
            }
            case 2 -> {
                final float progress = (Float) value;
                final var holder = owner;
                // An unchanged progress skips the child updates and the layout request.
                if (holder.progress != progress) {
                    holder.progress = progress;
                    float alpha = RangeUtils.mapRange(progress, 0.6F, 1.0F, 0.0F);
                    for (int i = 0; i < holder.container.getChildCount(); i++) {
                        View child = holder.container.getChildAt(i);
                        child.setAlpha(alpha);
                        child.setPivotY(0.0F);
                        // Children shrink from their top edge: progress 0.25 leaves scaleY at
                        // 0.75, and progress 1 flattens them completely.
                        child.setScaleY(1.0F - progress);
                    }
                    // Any nonzero progress hides the container and its children from accessibility
                    // (value 4), and 0 returns it to automatic.
                    holder.container.setImportantForAccessibility(progress != 0.0F ? 4 : 0);
                    holder.container.requestLayout();
                }
            }
            case 3 -> TextProcessor.showStatus(owner, ((String) value));
            default -> {
                final TLRPC.User user = (TLRPC.User) value;
                final var fragment = owner;
                // Results that arrive after the fragment has finished are dropped. A null user
                // posts a WalletRunnable in mode 11 to the UI thread instead of opening the send
                // screen.
                if (!fragment.isFinished) {
                    if (user == null) {
                        AndroidUtilities.runOnUiThread(new WalletRunnable(fragment, 11));
                    } else {
                        fragment.presentFragment(new SendAmountFragment(user));
                    }
                }
            }
        }
    }
}
