/*
 * Adapts the platform accessibility callbacks to the compat-based methods of the given holder.
 * Each callback passes its arguments through unchanged. The two node queries turn the compat
 * wrapper they get back into the platform node that the framework expects.
 */
package org.telegram.ui.Components;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.telegram.messenger.ComponentHolder;

/**
 * The accessibility node provider below API 26: hands node info (x0), focus (w0) and actions (J0)
 * to the app's provider (ComponentHolder kind 16).
 */
public class LegacyNodeProvider extends AccessibilityNodeProvider {
    public final ComponentHolder provider;

    public LegacyNodeProvider(ComponentHolder provider) {
        this.provider = provider;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = provider.x0(virtualViewId);
        // A null from the holder stays null, which tells the framework there is no node for that
        // virtual view id.
        return node == null ? null : node.unwrap();
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        // Here focus is the focus type the framework asks about (input or accessibility focus),
        // not a view id.
        AccessibilityNodeInfoCompat node = provider.w0(focus);
        return node == null ? null : node.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // The holder's boolean goes back to the framework as whether the action was handled.
        return provider.J0(virtualViewId, action, arguments);
    }
}
