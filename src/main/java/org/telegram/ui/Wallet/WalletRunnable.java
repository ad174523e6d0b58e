/*
 * Runs one of several screen actions on a TextProcessor, selected by action, so callers can post
 * work to a handler or a view without a separate class for each task. Most cases call a single
 * screen method. Case 3 syncs asset state, tab selection and the list after assets change. Case 7
 * adjusts scrolling and requests layout, and case 12 defers case 7 by posting it on the container
 * view.
 */
package org.telegram.ui.Wallet;

import extras.ExtrasFragment;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.BulletinFactory;

public final class WalletRunnable implements Runnable {

    public final int action;

    public final TextProcessor screen;

    public WalletRunnable(TextProcessor screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                TextProcessor.performRefresh(screen);
                break;
            }
            case 1: {
                screen.presentFragment(new WalletSettingsFragment());
                break;
            }
            case 2: {
                screen.presentFragment(new ExtrasFragment());
                break;
            }
            case 3: {
                final WalletCardStickersView walletCardStickersView;
                // Binds the assets to the sticker view only when both exist.
                if ((walletCardStickersView = screen.cardStickersView) != null && screen.assets != null) {
                    walletCardStickersView.bind(screen.assets);
                }
                final boolean noOp;
                // noOp ends up true exactly when there is at least one asset item; a null assets
                // object counts as empty.
                if (screen.assets == null || screen.assets.items.isEmpty()) {
                    noOp = false;
                } else {
                    noOp = true;
                }
                // setHasAssets is called only when the value changes, so an unchanged state
                // doesn't redo its work.
                if (screen.hasAssets != noOp) {
                    screen.setHasAssets(noOp);
                }
                // A pending switch to the assets tab is acted on only once assets are present. It
                // deactivates the search bar, then either keeps the request pending if hasAssets
                // is still false, or clears it and moves to tab 1.
                if (noOp && screen.switchToAssetsTab) {
                    final SearchBarLayout searchBarLayout = screen.searchBar;
                    if (searchBarLayout != null) {
                        searchBarLayout.setActive(false);
                    }
                    if (!screen.hasAssets) {
                        screen.switchToAssetsTab = true;
                    } else {
                        screen.switchToAssetsTab = false;
                        screen.currentTab = 1;
                        if (screen.tabs != null) {
                            screen.tabs.setPosition(1);
                        }
                    }
                }
                if (screen.listView != null && screen.listView.contentAdapter != null) {
                    screen.updateList(true);
                    break;
                }
                break;
            }
            case 4: {
                screen.loadData(false);
                break;
            }
            case 5: {
                screen.updateState();
                return;
            }
            // Actions 6 and 13 and any unlisted value all refresh the list.
            case 6:
            case 13:
            default: {
                screen.refreshList();
                break;
            }
            case 7: {
                // Nothing happens while the container is detached. Otherwise, if the list is
                // already at the top and can't scroll up, item 0 is re-pinned with zero offset
                // before layout is requested.
                if (screen.containerView.isAttachedToWindow()) {
                    if (!screen.listView.canScrollVertically(-1)) {
                        screen.listView.layoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    screen.containerView.requestLayout();
                }
                return;
            }
            case 8: {
                screen.pendingTask = null;
                break;
            }
            case 9: {
                TextProcessor.performReload(screen);
                break;
            }
            case 10: {
                screen.refreshHeader();
                break;
            }
            case 11: {
                BulletinFactory.of(screen).createSimpleBulletin(LocaleController.getString(2131745862, null),
                        LocaleController.getString(2131751106, null)).show();
                break;
            }
            case 12: {
                // Action 7 runs later from the container view's message queue instead of now.
                screen.containerView.post(new WalletRunnable(screen, 7));
                break;
            }
        }
    }
}
