/*
 * Long-press listener whose kind field picks one of three behaviours, each casting owner, first
 * and second differently, so the constructor arguments must match the kind. Kind 0 responds to a
 * long press on a visible action bar title while the vault is active: it hit-tests the touch
 * point, then shows an alert, a recovery dialog, a fragment or a credentials dialog depending on
 * SecretVault state. Kind 1 fills a t50 with two items for a d0_2 view. Any other kind builds an
 * eg0 with an r90 switch for a message of a ChatActivityEnterView. Returning true consumes the
 * press; false lets it pass on.
 */
package app.vault;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;

import app.animation.listeners.ActionListener;
import app.dialogs.AccountAction;
import app.menu.MenuAction;
import app.passcode.PasscodeDialog;
import app.settings.Settings2;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.mi_2;
import org.telegram.messenger.ri;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.rr;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.os;
import org.telegram.ui.Components.r90;
import org.telegram.ui.Components.t50;
import org.telegram.ui.eg0;
import org.telegram.ui.hx;
import org.zenlygram.android.R;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final rr owner;
    public final Object first;
    public final Object second;

    public LongClickHandler(rr owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean onLongClick(final View v) {
        switch (kind) {
            case 0: {
                hx lastFragment = (hx) owner;
                ActionBar actionBar = (ActionBar) first;
                // Holds the touch point as [x, y] in action bar coordinates; a negative component
                // counts as no point and fails the press.
                float[] convViewSwipeRefresh = (float[]) second;
                if (SecretVault.vaultActive) {
                    // Each of these cases returns false, so the press is not consumed: the secret
                    // code setting is on, the fragment has no activity or is finished, or the
                    // action bar reports u() or n0.
                    if (Settings2.secretVaultUseSecretCode.getValue() || lastFragment.getParentActivity() == null || lastFragment.isFinished || actionBar.u() || actionBar.n0) {
                        return false;
                    }
                    View titleTextView = actionBar.getTitleTextView();
                    // The title must be visible and at least half opaque, the same test applied to
                    // each of its ancestors in the walk below.
                    if (titleTextView == null || titleTextView.getVisibility() != View.VISIBLE || titleTextView.getAlpha() < 0.5f) {
                        return false;
                    }
                    // With accessibility touch exploration on, the hit test below is skipped. An
                    // exception while reading the service is swallowed and leaves touchExploration
                    // false, so the hit test still runs.
                    boolean touchExploration = false;
                    try {
                        AccessibilityManager accessibilityManager = (AccessibilityManager) actionBar.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
                        if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            touchExploration = true;
                        }
                    } catch (Throwable ignored) {
                    }
                    if (!touchExploration) {
                        // o toque precisa cair sobre o título visível, em coordenadas da action bar
                        float x = convViewSwipeRefresh[0];
                        float y = convViewSwipeRefresh[1];
                        if (x < 0 || y < 0) return false;
                        // Accumulates the title's offset inside the action bar by adding each
                        // view's left/top and translation while walking up the parents. For
                        // example, a title at left 40 with no translation inside a container at
                        // left 16 gives scanX 56.
                        float scanX = 0;
                        float scanY = 0;
                        View cur = titleTextView;
                        while (cur != null && cur != actionBar) {
                            // An invisible or mostly transparent ancestor ends the walk with cur
                            // set to null, which makes the check after the loop fail.
                            if (cur.getVisibility() != View.VISIBLE || cur.getAlpha() < 0.5f) {
                                cur = null;
                                break;
                            }
                            scanX += cur.getLeft() + cur.getTranslationX();
                            scanY += cur.getTop() + cur.getTranslationY();
                            ViewParent parent = cur.getParent();
                            cur = parent instanceof View ? (View) parent : null;
                        }
                        // Fails if the walk never reached the action bar or the point lies outside
                        // the title's rectangle. With scanX 56 and a width of 100, x from 56 to
                        // 155 is inside, because Rect.contains excludes the right edge.
                        if (cur != actionBar || !new Rect((int) scanX, (int) scanY, (int) (scanX + titleTextView.getWidth()), (int) (scanY + titleTextView.getHeight())).contains((int) x, (int) y)) {
                            return false;
                        }
                    }
                    try {
                        actionBar.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    } catch (Throwable ignored) {
                    }
                    // Re-checks the activity and vaultActive after the haptic call; the press
                    // returns true whether or not anything is shown. Each case is handled in turn:
                    // a pending read (recoveryState 1) only shows an alert, a needed recovery
                    // shows the recovery dialog, an account that AccountCache reports active opens
                    // the fragment directly, and any other case shows the credentials dialog with
                    // an AccountAction of kind 3.
                    if (lastFragment.getParentActivity() != null && SecretVault.vaultActive) {
                        Activity parentActivity = lastFragment.getParentActivity();
                        int currentAccount = lastFragment.getCurrentAccount();
                        if (SecretVault.recoveryState == 1) {
                            DialogUtils.showAlert(parentActivity, LocaleController.N0(2131741803, null), LocaleController.N0(2131741804, null));
                        } else if (SecretVault.needsRecovery()) {
                            PasscodeDialog.show(parentActivity, DialogUtils.buildRecoveryDialog(lastFragment, null));
                        } else if (AccountCache.isAccountActive(currentAccount)) {
                            DialogUtils.showFragment(lastFragment, currentAccount);
                        } else {
                            PasscodeDialog.show(parentActivity, DialogUtils.buildCredentialsDialog(0, lastFragment, null, new AccountAction(currentAccount, lastFragment, 3)));
                        }
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                org.telegram.ui.Components.d0_2 view = (org.telegram.ui.Components.d0_2) owner;
                ThemeResourceProvider resourcesProvider = (ThemeResourceProvider) first;
                Context context = (Context) second;
                // The items are added only when e2 is false and either g2 is non-null and l1()
                // returns non-null, or g2 is null and f2 and m1() are both non-null. Otherwise the
                // press is not consumed.
                if (!view.e2 && (view.g2 != null ? view.l1() != null : view.f2 != null && view.m1() != null)) {
                    // self is true when d2 equals UserConfig.i(view.a).e(). It is passed negated
                    // to the first item and chooses which of two string ids labels the second.
                    boolean self = view.d2 == UserConfig.i(view.a).e();
                    t50 options = t50.F(view.c, resourcesProvider, view.x2);
                    options.l(R.drawable.input_notify_off, LocaleController.N0(2131745584, null),
                            new org.telegram.ui.Components.a_2(view, 4), !self);
                    options.c(R.drawable.msg_calendar2, LocaleController.N0(self ? 2131745515 : 2131745860, null),
                            new MenuAction(view, context, resourcesProvider, 14), false);
                    options.Z();
                    return true;
                }
                return false;
            }
            default: {
                ChatActivityEnterView enterView = (ChatActivityEnterView) owner;
                MessageObject message = (MessageObject) first;
                mi_2 group = (mi_2) second;
                ThemeResourceProvider resourcesProvider = enterView.W3;
                if (!message.H3()) {
                    os editField = enterView.E0;
                    // Requires non-empty text in the edit field and either no group or a group
                    // with c set and i clear. Message types other than 1, 3 and 8 also fall
                    // through to false.
                    if (editField != null && !TextUtils.isEmpty(editField.getTextToUse()) && (group == null || group.c && !group.i)) {
                        int type = message.D;
                        if (type == 1 || type == 3 || type == 8) {
                            eg0 preview = new eg0(enterView.getContext(), resourcesProvider);
                            preview.g0_3 = true;
                            ArrayList list = new ArrayList<>();
                            // Builds one entry per group message, passing true only for index 0,
                            // or a single entry with true when there is no group. The same list is
                            // handed to the switch's ActionListener of kind 11.
                            if (group != null) {
                                ArrayList messages = group.d;
                                for (int i = 0; i < messages.size(); i++) {
                                    list.add(enterView.c0((MessageObject) messages.get(i), i == 0));
                                }
                            } else {
                                list.add(enterView.c0(message, true));
                            }
                            preview.p(list);
                            t50 options = t50.F(enterView.m1, resourcesProvider, enterView.F1);
                            r90 positionSwitch = new r90(enterView.getContext(), R.raw.position_below, LocaleController.N0(2131752560, null),
                                    R.raw.position_above, LocaleController.N0(2131752559, null), enterView.W3);
                            positionSwitch.a(!enterView.R4, false);
                            positionSwitch.setOnClickListener(new ActionListener(enterView, list, positionSwitch, preview, 11));
                            options.q(positionSwitch);
                            options.Y();
                            preview.o(options);
                            preview.q(enterView.F1, false, new ActionListener(enterView, group, message, preview, 12));
                            preview.show();
                            return true;
                        }
                    }
                }
                return false;
            }
        }
    }

}
