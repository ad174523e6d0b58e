/*
 * PageLayout keeps one of these in actionListener. It uses it to report editing events such as
 * reloads, selection, caret and scroll changes, link taps and focus. It also uses it to ask the
 * host to show menus, find a block's holder view, or allow a scroll by a delta.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.ui.Components.PollOption;

public interface PageActionListener {

    void onPageReloaded();

    void onSelectionCleared();

    void onContentChanged();

    void onBlockSelected(PageItem item);

    void onCaretMoved(int caret);

    void onPageScrolled(int caret);

    PollOption getBlockHolder(View source);

    void showMediaMenu(WalletDialogContainer menu, View anchor);

    void showEditMenu(ButtonEditAction action, View anchor);

    void onKeyboardHidden();
    void onLinkTapped(BlockContainerView source, String url);
    void onDetached();

    void onRefresh();

    void onFieldFocusChanged(EditableText field, boolean hasFocus);

    boolean canScrollBy(float delta);
}
