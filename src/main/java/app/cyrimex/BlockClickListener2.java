/*
 * Handles two kinds of clicks on a block's container view, chosen by the type code fixed at
 * construction. Type 0 flips the done state of a checklist-style item, updates its checkbox and
 * records the change in the page history. Any other code opens a popup of code languages for a
 * preformatted block. The popup lists a plain-text entry, the current language if one is set, a
 * divider, then every registered language in sorted order. The chosen entry's runnable then
 * applies the choice to the item.
 */
package app.cyrimex;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LanguageNames;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.CheckBoxBase;

import app.code.CodeLanguageRegistry;
import app.tasks4.TaskRunnable;

public final class BlockClickListener2 implements View.OnClickListener {

    public final int type;
    public final BlockContainerView owner;

    public BlockClickListener2(BlockContainerView owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                BlockContainerView editor = owner;
                PageItem pageItem = editor.item;
                // Disabled or unbound items ignore the click entirely.
                if (pageItem != null && pageItem.enabled) {
                    Object pendingOwner = editor.owner;
                    // Pending history entries are flushed before the state changes, so earlier
                    // edits are not merged into this toggle.
                    if (pendingOwner != null && ((PageBlockActions) pendingOwner).page.history != null) {
                        ((PageBlockActions) pendingOwner).page.history.flushPending();
                    }
                    pageItem.progress = !pageItem.progress;
                    // The checkbox is set from the flipped value, so the view matches the item
                    // before history is touched.
                    editor.checkRow.checkBox.setChecked(-1, pageItem.progress, true);
                    Object listener = editor.owner;
                    if (listener != null) {
                        boolean newValue = editor.item.progress;
                        PageLayout pageLayout = ((PageBlockActions) listener).page;
                        editor.item.progress = newValue;
                        PageHistory history = pageLayout.history;
                        // Without a history object the toggle is still applied; only the flush and
                        // commit are skipped. With one, pending entries were flushed before the
                        // toggle, so the commit records it as its own step.
                        if (history != null) {
                            pageLayout.history.commitNow();
                        }
                    }
                }
                break;
            }
            default: {
                BlockContainerView editor = owner;
                Object listener = editor.owner;
                if (listener != null) {
                    final PageItem selected = editor.item;
                    PageLayout pageLayout = ((PageBlockActions) listener).page;
                    // Only preformatted blocks get a menu; a click on any other block type, or
                    // with no bound item, does nothing.
                    if (selected != null) {
                        TL_iv.PageBlock block = selected.block;
                        if (block instanceof TL_iv.pageBlockPreformatted) {
                            Set<String> languages = CodeLanguageRegistry.instance.languages;
                            // A null language set means the registry has nothing to offer, so no
                            // popup is shown.
                            if (languages != null) {
                                // The set is copied into a list so it can be sorted without
                                // touching the registry's own collection.
                                final ArrayList<String> languagesList = new ArrayList<>(languages);
                                Collections.sort(languagesList);

                                TL_iv.pageBlockPreformatted preformatted =
                                        (TL_iv.pageBlockPreformatted) block;

                                final String currentLanguage = preformatted.language;
                                // The page's adapter builds the popup anchored to the clicked
                                // view.
                                PollOption popup = pageLayout.adapter.createPopupMenu(v);
                                popup.setPopupBackground(Theme.createRoundRectDrawable(
                                        AndroidUtilities.dp(3.0f),
                                        Theme.getColor(Theme.key_popupBackground, pageLayout.resourceProvider)));
                                popup.limitHeight = true;
                                // Height is capped at 350dp so a long language list scrolls
                                // instead of filling the screen.
                                popup.maxHeight = AndroidUtilities.dp(350.0f);

                                // The plain-text entry is shown checked when the block has no
                                // language, either null or empty.
                                boolean noLanguage = TextUtils.isEmpty(currentLanguage);
                                String plainText = LocaleController.getString(2131753999, null);
                                popup.addItem(
                                        new PageActionRunnable(pageLayout, selected, 25),
                                        plainText,
                                        noLanguage
                                );

                                // A set language is also shown on top with a null action, as a
                                // checked label only. For example, a block in "kotlin" shows
                                // "kotlin" above the divider and checks it again in the list if
                                // the registry holds it.
                                if (!TextUtils.isEmpty(currentLanguage)) {
                                    String currentDisplay = LanguageNames.displayName(currentLanguage);
                                    popup.addItem(null, currentDisplay, true);
                                }
                                popup.addDivider();
                                for (String lang : languagesList) {
                                    final String langCode = lang;
                                    // An entry is checked only when its code equals the block's
                                    // language exactly; the comparison is case-sensitive and
                                    // null-safe.
                                    boolean isSelected = TextUtils.equals(
                                            langCode,
                                            preformatted.language
                                    );
                                    String displayName = LanguageNames.displayName(langCode);
                                    popup.addItem(
                                            new TaskRunnable(pageLayout, selected, langCode, 28),
                                            displayName,
                                            isSelected
                                    );
                                }
                                popup.show();
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
