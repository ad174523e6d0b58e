/*
 * Extends `w31` so that one class serves five different owners, with each constructor fixing a
 * `kind` from 0 to 4 and storing the owner that overrides cast back to its matching type.
 * Overrides switch on `kind`. `E0` and `V0` fall back to the superclass for kinds they do not
 * handle, while `G1`, `L1` and `l0` do nothing for those kinds and do not call the superclass.
 * `onLayout` lays out through the superclass for every kind, then kinds 0, 2 and 3 notify their
 * owner.
 */
package app.animation.listeners;

import android.content.Context;

import app.cyrimex.PageListAdapter;
import app.tasks3.ListTask;
import app.tasks3.TaskListAdapter;
import app.tasks3.TaskListController;
import app.ui.callbacks.SwitchCallback;
import app.ui.callbacks.ThemeHolder;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ci_2;
import org.telegram.ui.Components.cp0;
import org.telegram.ui.Components.s31;
import org.telegram.ui.Components.sh_2;
import org.telegram.ui.Components.t31;
import org.telegram.ui.Components.w31;
import org.telegram.ui.Components.wh_2;
import org.telegram.ui.hd1;

public final class VariantLayout extends w31 {
    /**
     * Set once by the constructor that was used; each override chooses its behaviour from it.
     */
    public final int kind;
    /**
     * Cast to `cp0`, `TaskListController`, `ci_2`, `t31` or `j_2` according to `kind`.
     */
    public final Object owner;

    /**
     * Kind 3: the owner is stored separately from the parent passed to the superclass; its field
     * `c` is reset after each layout.
     */
    public VariantLayout(t31 owner, t31 parent, org.telegram.ui.Components.d delegate, s31 first, s31 second) {
        super(parent, delegate, first, second);
        this.kind = 3;
        this.owner = owner;
    }

    /**
     * Kind 0: the superclass also receives 3 and 1, and the owner is notified after each layout.
     */
    public VariantLayout(Context context, int mode, SectionAdapter adapter, ItemCallback callback, ItemCallback secondCallback, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider, cp0 owner) {
        super(context, mode, 0, false, adapter, callback, secondCallback, resourcesProvider, 3, 1);
        this.kind = 0;
        this.owner = owner;
    }

    /**
     * Kind 2: the owner supplies the attach view used by `E0`, `G1` and `onLayout`.
     */
    public VariantLayout(ci_2 owner, Context context, int mode, org.telegram.ui.Components.d delegate, wh_2 callback, wh_2 secondCallback, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        super(context, mode, 0, false, delegate, callback, secondCallback, resourcesProvider);
        this.kind = 2;
        this.owner = owner;
    }

    /**
     * Kind 4: no second callback is passed, and the owner's loader is checked when scrolling
     * reaches the bottom.
     */
    public VariantLayout(org.telegram.ui.web.j_2 owner, Context context, int mode, PageListAdapter adapter, org.telegram.ui.web.a_2 callback, hd1 resourcesProvider) {
        super(context, mode, 0, false, adapter, callback, null, resourcesProvider);
        this.kind = 4;
        this.owner = owner;
    }

    /**
     * Kind 1: the superclass receives -1 and 0, and `L1` and `V0` use their kind-1 branches.
     */
    public VariantLayout(TaskListController owner, Context context, int mode, TaskListAdapter adapter, SwitchCallback callback, ThemeHolder themeHolder) {
        super(context, mode, 0, false, adapter, callback, null, themeHolder, -1, 0);
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final boolean E0(float y) {
        switch (this.kind) {
            case 2:
                sh_2 attachView = ((ci_2) this.owner).b;
                int top = attachView.V3[0];
                return y >= AndroidUtilities.L(30.0f) + top + (!attachView.X1 ? AndroidUtilities.m : 0);
            default:
                return super.E0(y);
        }
    }

    @Override
    public final void G1() {
        switch (this.kind) {
            case 2:
                ci_2 host = (ci_2) this.owner;
                host.b.M1(host, 0);
                break;
        }
    }

    @Override
    public final void L1() {
        switch (this.kind) {
            case 1:
                AndroidUtilities.d0(((TaskListController) this.owner).rootView, new ListTask(this, 0));
                break;
            default:
                break;
        }
    }

    @Override
    public final Integer V0(int position) {
        switch (this.kind) {
            case 1:
                return 0;
            default:
                return super.V0(position);
        }
    }

    @Override
    public final void l0(int state) {
        switch (this.kind) {
            case 4:
                // `canScrollVertically(1)` is false once the list cannot move further down, which
                // is when the loader's `d()` is called if its `h` flag is set.
                if (!canScrollVertically(1)) {
                    org.telegram.ui.web.h loader = ((org.telegram.ui.web.j_2) this.owner).D;
                    if (loader != null && loader.h) {
                        loader.d();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        switch (this.kind) {
            case 0:
                super.onLayout(changed, left, top, right, bottom);
                ((cp0) this.owner).p();
                break;
            case 1:
            default:
                super.onLayout(changed, left, top, right, bottom);
                break;
            case 2:
                super.onLayout(changed, left, top, right, bottom);
                ci_2 host = (ci_2) this.owner;
                host.b.M1(host, 0);
                break;
            case 3:
                super.onLayout(changed, left, top, right, bottom);
                ((t31) this.owner).c = -1;
                break;
        }
    }
}
