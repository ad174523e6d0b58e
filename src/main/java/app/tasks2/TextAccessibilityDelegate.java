/*
 * Gives the date panel's header a spoken description: the title's current text, followed by the
 * expanded or collapsed word chosen by the owner's expanded flag, which is read each time the node
 * is built. It also gives the header's click action its own label.
 */
package app.tasks2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.telegram.messenger.LocaleController;

public final class TextAccessibilityDelegate extends android.view.View.AccessibilityDelegate {
    public final DatePanelView owner;

    public TextAccessibilityDelegate(DatePanelView viewMonthHeaderButton) {
        this.owner = viewMonthHeaderButton;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        boolean expanded = this.owner.expanded;
        String expandedString = LocaleController.getString(expanded ? 2131741551 : 2131741552, null);
        StringBuilder builder = new StringBuilder();
        builder.append(this.owner.titleView.getText());
        builder.append(", ").append(expandedString);
        info.setContentDescription(builder.toString());
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, LocaleController.getString(2131741550, null)));
    }
}
