/*
 * Stand-in for androidx's accessibility node provider of API 26 and above under its shrunk name
 * (no served artifact carries it): hands the platform's questions to the app's provider
 * (ComponentHolder kind 16): node info (x0), focus (w0) and actions (J0).
 */
package q0;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import org.telegram.messenger.ComponentHolder;

public class e_2 extends AccessibilityNodeProvider {
    public final ComponentHolder provider;

    public e_2(ComponentHolder provider) {
        this.provider = provider;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = provider.x0(virtualViewId);
        return node == null ? null : node.unwrap();
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat node = provider.w0(focus);
        return node == null ? null : node.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return provider.J0(virtualViewId, action, arguments);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
    }
}
