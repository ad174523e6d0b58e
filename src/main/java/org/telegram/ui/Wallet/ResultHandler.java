/*
 * Handles the result of an async load started from WalletListFragment. Both kinds first hide the
 * loading dialog. On a null result they show an error bulletin, using "NULL_ERROR" when no message
 * came back. Kind 0 opens a selectable ItemListFragment filled from the returned ErrorMessages,
 * with a ListSelectionHandler as delegate. Other kinds receive a ReaderSession: it is closed if
 * the fragment has finished, or else recorded in openSessions and shown in a list whose AppConfig
 * delegate holds the session.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

import common.LoadingDialog;
import org.telegram.messenger.SendCallback;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

public final class ResultHandler
implements SendCallback {
    public final WalletListFragment owner;
    public final LoadingDialog loader;
    public final EngineHost controller;
    public final int kind;

    public ResultHandler(WalletListFragment fragment, LoadingDialog loadingDialog, EngineHost engineHost, int n) {
        this.kind = n;
        this.owner = fragment;
        this.loader = loadingDialog;
        this.controller = engineHost;
    }

    @Override
    public final void onResult(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                ErrorMessages messages = (ErrorMessages)object;
                String error = (String)object2;
                // The loader is hidden before either outcome, so it never stays up after a result
                // arrives.
                this.loader.setShowing(false);
                BaseFragment fragment = this.owner;
                if (messages == null) {
                    BulletinFactory.forFragment(fragment).showError(error == null ? "NULL_ERROR" : error, false);
                } else {
                    ItemListFragment listFragment = new ItemListFragment();
                    listFragment.selectable = true;
                    ArrayList items = listFragment.items;
                    // The list is cleared and then filled only when messages is non-empty;
                    // updateRows runs in both cases.
                    items.clear();
                    if (!messages.isEmpty()) {
                        items.addAll(messages.toList());
                    }
                    listFragment.updateRows();
                    listFragment.delegate = new ListSelectionHandler(0, fragment, this.controller);
                    fragment.presentFragment(listFragment);
                }
                return;
            }
            default: {
                ReaderSession session = (ReaderSession)object;
                String error = (String)object2;
                this.loader.setShowing(false);
                WalletListFragment fragment = this.owner;
                if (session == null) {
                    BulletinFactory.forFragment(fragment).showError(error == null ? "NULL_ERROR" : error, false);
                } else if (fragment.finished) {
                    session.close();
                } else {
                    // The session is recorded on the fragment before the list opens, and the same
                    // session is handed to the delegate below.
                    fragment.openSessions.add(session);
                    ItemListFragment listFragment = new ItemListFragment();
                    ErrorMessages messages = session.messages;
                    ArrayList items = listFragment.items;
                    items.clear();
                    if (!messages.isEmpty()) {
                        items.addAll(messages.toList());
                    }
                    listFragment.updateRows();
                    listFragment.delegate = new AppConfig(fragment, this.controller, session, 21);
                    fragment.presentFragment(listFragment);
                }
                return;
            }
        }
    }
}
