package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

import editor.EditorHost;

/** A screen with an editor in it (editorView), which is readied before the screen shows (DispatchRunnable kind 9). */
public class ChatFragment extends BaseFragment {
    public EditorHost editorView;
}
