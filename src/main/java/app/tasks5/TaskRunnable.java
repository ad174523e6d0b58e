/*
 * Runs one of many small deferred actions, chosen by taskId, against a single target object. Each
 * case casts target to the type that case expects. A mismatch between taskId and target type
 * therefore fails with a ClassCastException when run executes, not when the runnable is built.
 * Arrow cases do not fall through. Any id not listed, including negative ones, takes the default
 * branch.
 */
package app.tasks5;

import android.graphics.RectF;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.listeners.DrawUtils;
import app.checks.StateChecks;
import app.delegate.ItemFactoryAlt;
import app.history.DialogResultCallback;
import app.host.Dialog2;
import app.host.Event;
import app.host.HostFragment;
import app.host.HostPanel;
import app.insets.VisibilityState;
import app.items.AccountHelper;
import app.items.ItemBinder;
import app.items.ItemHolder;
import app.messages.MessageIdGenerator;
import app.messages.MessagePager;
import app.messages.PageColumn;
import app.pages.PageCell;
import app.pages.PageLayoutManager;
import app.pages.TextEditor;
import app.paint.ErrorMessages;
import app.paint.RenderNode2;
import app.paint.RenderThread;
import app.paint.Stroke;
import app.paint.SyncTask;
import app.paint.SyncTaskHolder;
import app.premium.PremiumFragment;
import app.render.DrawableRenderer;
import app.screens.ModeScreen;
import app.sync.CountdownTask;
import app.taskapi.TaskSink;
import app.taskimpl.TaskSinkImpl;
import app.tasks3.CellEditListener;
import app.tasks4.ChainBuilder;
import app.ui.callbacks.CallbackHolder;
import app.views.ViewHost;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.di_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.t9_2;
import org.telegram.messenger.voip.GroupCallMessage;
import org.telegram.messenger.zc_2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.p_2;
import org.telegram.ui.Components.mg0;
import org.telegram.ui.Wallet.b6_2;
import org.telegram.ui.ba1;
import org.telegram.ui.g51;
import org.telegram.ui.gg_2;
import org.telegram.ui.gn;

/**
 * The instance is immutable, so one instance can be posted many times and repeats the same action
 * each time.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int taskId;
    public TaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(taskId) {
            // The default branch assumes target is a CallbackHolder whose own target is a
            // HostPanel.
            default -> ((HostPanel) ((CallbackHolder) target).target).onDismiss();
            case 0 -> {
                final GroupCallMessageCell state = (GroupCallMessageCell) target;
                final GroupCallMessage msg = state.message;
                // A cell with no message is left untouched. Otherwise both indicators are updated
                // from that message.
                if(msg != null) {
                    state.delayedIndicator.setVisible(msg.isSendDelayed(), true);
                    state.errorIndicator.setVisible(state.message.isSendError(), true);
                }
            }
            case 1 -> ((DialogResultCallback) target).onResult(0);
            case 2 -> ((DialogResultCallback) target).onResult(0);
            case 3 -> {
                final CountdownTask value = (CountdownTask) target;
                // The whole decrement-and-check runs under the task's lock. The nested
                // synchronized on the same lock is reentrant, so it does not block.
                synchronized(value.lock) {
                    if (value.cancelled) return;
                    // Example: remaining 2 → 1, which returns early. The next run gives 0 and
                    // calls complete. A further run gives -1 and records an IllegalStateException
                    // instead.
                    long c = (value.remaining -= 1);
                    if(c > 0) return;
                    if(c < 0) {
                        IllegalStateException e = new IllegalStateException();
                        synchronized(value.lock) {
                            value.error = e;
                        }
                    } else {
                        value.complete();
                    }
                }
            }
            case 4 -> {
                final DrawableRenderer value = (DrawableRenderer) target;
                // The scheduler is cast to TaskSinkImpl, so this case requires that concrete
                // implementation.
                final TaskSink state = (TaskSink) value.scheduler;
                ((TaskSinkImpl) state).post(new p_2(value, 18));
            }
            case 5 -> {
                final RecyclerView v = (RecyclerView) target;
                // A RecyclerView without an adapter is skipped, which avoids a null dereference.
                if(v.getAdapter() != null) {
                    v.getAdapter().notifyDataSetChanged();
                }
            }
            case 6 -> {
                final ba1 fragment = (ba1) target;
                // Nothing is presented unless the fragment is attached to a parent layout. The H
                // flag is set only in that case.
                if(fragment.getParentLayout() != null) {
                    fragment.H = true;
                    final Bundle bundle = new Bundle();
                    // The new screen receives the fragment's field a under the key chat_id.
                    bundle.putLong("chat_id", fragment.a);
                    final gn chatActivity = new gn(bundle);
                    chatActivity.Ga = true;
                    fragment.presentFragment(chatActivity);
                }
            }
            case 7 -> ((gg_2) target).o(2);
            case 8 -> ((ModeScreen) target).setMode(2);
            case 9 -> {
                final ChainBuilder value = (ChainBuilder) target;
                final VisibilityState state = (VisibilityState) value.state;
                // Only the two animating states are settled into their final hidden or visible
                // state. Any other state is left as it is.
                if(state == VisibilityState.STATE_ANIMATING_TO_FULLY_HIDDEN) {
                    value.setState(VisibilityState.STATE_FULLY_HIDDEN, true);
                } else if(state == VisibilityState.STATE_ANIMATING_TO_FULLY_VISIBLE) {
                    value.setState(VisibilityState.STATE_FULLY_VISIBLE, true);
                }
            }
            case 10 -> {
                final t9_2 tg = ((ErrorMessages) target).node.session;
                // A null session makes this case a no-op.
                if(tg != null)  {
                    tg.u0();
                }
            }
            case 11 -> {
                final RenderNode2 renderResult = ((ErrorMessages) target).node;
                // With no pending stroke, only the pending action is cleared.
                if(renderResult.pendingStroke == null) {
                    renderResult.pendingAction = null;
                } else {
                    // The color is read once, so the action and the stroke action both use the
                    // same value.
                    final int color = renderResult.colorPicker.getCurrentColor();
                    renderResult.applyBrush(renderResult.brush, false, false);
                    // The action is built from a copy of the old bounds, taken before they are
                    // replaced below.
                    final app.actions.ColorFilterCache cc = renderResult.createAction(renderResult.brush, color, new RectF(renderResult.bounds));
                    renderResult.clearPlayback();
                    final Stroke factory = renderResult.pendingStroke;
                    // A new RectF is assigned before computeBounds fills it. The copy taken above
                    // therefore keeps the previous bounds.
                    factory.computeBounds(renderResult.bounds = new RectF());
                    // The stroke action is pushed first and the earlier-built action second, so
                    // they land in that order.
                    renderResult.pushAction(renderResult.createStrokeAction(factory, color, new RectF(renderResult.bounds)), false);
                    renderResult.pushAction(cc, false);

                    renderResult.createStrokeAction(factory, color, null);
                    // Clearing the pending stroke, progress and action means a second run takes
                    // the empty branch above.
                    renderResult.pendingStroke = null;
                    renderResult.progress = 0;
                    renderResult.pendingAction = null;
                }
            }
            case 12 -> ((RenderThread) ((b6_2) target).b).surface.renderer.requestRender();
            case 13 -> {
                final SyncTask p = ((SyncTaskHolder) target).task;
                // A holder whose task is null is ignored.
                if(p != null) {
                    p.execute();
                }
            }
            case 14 -> AndroidUtilities.H3(((ItemBinder) target).pendingTask);
            case 15 -> {
                final ItemBinder item = (ItemBinder) ((DrawUtils) target).binder;
                // Both the cell and its delegate must exist before the delegate is called with
                // false.
                if(item.cell != null && item.cell.getDelegate() != null) {
                    item.cell.getDelegate().n1(item.cell, false);
                }
            }
            case 16 -> ((AccountHelper) target).host.panel.setExpanded(true);
            case 17 -> ((ItemHolder) target).refresh();
            case 18 -> {
                final PageCell l = (CellEditListener) target;
                // The flag is set before update() runs, so update sees it as pending.
                l.needsUpdate = true;
                l.update();
            }
            case 19 -> {
                final PageLayoutManager manager = (PageLayoutManager) target;
                // The timestamp is in whole seconds, truncated. For example, 5,500 ms gives 5.
                di_2.b0(q00.s0).d(2, null, manager.entry.document, (int) (System.currentTimeMillis() / 1000L), false);
            }
            case 20 -> AndroidUtilities.H3(((TextEditor) target).pendingTask);
            case 21 -> ((FrameLayout) target).invalidate();
            case 22 -> {
                final MessageIdGenerator value = (MessageIdGenerator) ((ViewHost) target).owner;
                // The content view is redrawn and the container is re-laid out.
                value.contentView.invalidate();
                value.containerView.requestLayout();
            }
            case 23 -> applyPagers((ItemFactoryAlt) target);
            case 24 -> ((MessagePager) target).refresh();
            case 25 -> {
                final PageColumn value = (PageColumn) target;
                // Columns in any mode other than 1 are not reloaded.
                if(value.mode == 1) {
                    value.pager.reload();
                }
            }
            case 26 -> {
                final BaseFragment fragment = (PremiumFragment) ((zc_2) target).b;
                // The isFinished check avoids finishing the fragment a second time.
                if(!fragment.isFinished) fragment.finishFragment();
            }
            case 27 -> {
                final HostFragment value = ((HostFragment) target);
                Dialog2 b = value.dialog;
                // The presented screen is built from the dialog's target id.
                b.fragment.presentFragment(g51.i0(b.getTargetId(), true));
            }
            case 28 -> {
                final mg0 value = ((Event) target).iconView;
                value.getAnimatedDrawable().N(0, true, false);
                value.d();
            }
        }
    }

    /**
     * Walks every column and rebuilds the generators whose linked state no longer matches. It then
     * notifies the factory once, after the loop.
     */
    private void applyPagers(final ItemFactoryAlt m) {
        final ArrayList<PageColumn> columns = (ArrayList<PageColumn>) m.items;
        int i = 0, c;
        while(i < columns.size()) {
            final PageColumn column = columns.get(i++);
            MessageIdGenerator u;
            // A column qualifies only when its generator exists, its mode is 1, and the generator
            // is attached and not released. Short-circuiting means mode is read only when a
            // generator exists.
            if((u = column.generator) != null && (c = column.mode) == 1 && u.attached && !u.released) {
                final boolean addChatLink = u.source.isEnabled() && StateChecks.isReady(u.context);
                // A rebuild happens only when the computed value differs from u.linked. Matching
                // generators are left intact.
                if(addChatLink != u.linked) {
                    u.clear();
                    u.rebuild();
                }
            }
        }
        m.notifyChanged();
    }
}
