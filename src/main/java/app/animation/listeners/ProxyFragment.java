/*
 * Adapts unrelated hosts such as sheets, dialogs, navigators, web views and other fragments to the
 * BaseFragment interface, so code that expects a fragment can run inside them. Each override
 * switches on type and casts target to the class that type implies; any type an override does not
 * list falls through to the BaseFragment implementation. The typed constructors fix the pairing
 * for types 4, 10, 11 and 13, while the generic constructor relies on the caller to pass a
 * matching pair. Type 10 also builds its own join-requests list and creates its view in
 * createView.
 */
package app.animation.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch2.ImporterListener;
import app.dispatch2.ItemClickListener;
import app.dispatch2.JoinRequestsList;
import app.dispatch3.StarGiftSheet;
import app.host.FragmentHostView;
import app.layout.LayoutParamsFactory;
import app.tasks3.AccountSheet;
import app.tasks3.ThemedSheet;
import app.ui.callbacks.ContentWrapper;
import app.ui.callbacks.DefaultThemeColors;
import app.ui.callbacks.FragmentContainer;
import app.ui.callbacks.ProfileNavigator;
import app.ui.callbacks.ResourceProviderAdapter;
import app.vault.MenuItemListener;

import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.SheetOptions;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.ChatPreviewHost;
import org.telegram.ui.Components.DialogHost;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.FragmentJoinRequests;
import org.telegram.ui.Components.HostDialog;
import org.telegram.ui.Components.PatternHolder;
import org.telegram.ui.Components.SheetController;
import org.telegram.ui.Components.SheetDialog;
import org.telegram.ui.Components.TransparentSheet;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProxyResourceProvider;
import org.telegram.ui.web.WebViewController;
import org.zenlygram.android.R;

public final class ProxyFragment extends BaseFragment {

    // Object the fragment delegates to; its class depends on type.
    public final Object target;
    /**
     * Decides the class target is cast to: 0 SheetDialog, 1 StarGiftSheet, 2 ProfileNavigator, 3
     * ContentWrapper, 4 AccountSheet, 5 ThemedSheet, 6 DialogHost, 7 SheetController, 8
     * ChatPreviewHost, 9 TransparentSheet, 10 FragmentJoinRequests, 11 WebViewController, 12
     * FragmentHostView, 13 BaseFragment. A mismatched pair fails with ClassCastException in the
     * first override that casts.
     */
    public final int type;

    /**
     * Unlike the typed constructors, this one does not copy currentAccount from the target.
     */
    public ProxyFragment(Object target, int type) {
        super(null);
        this.type = type;
        this.target = target;
    }

    // Exposes the action bar of the given fragment.
    public static ActionBar actionBarOf(ProxyFragment fragment) {
        return fragment.actionBar;
    }

    @Override
    public Context getContext() {
        // Types 1, 3, 5 and 6 take the context from the host or its content view; other types,
        // including 0 and 2, use the base fragment's context.
        switch (type) {
            case 1:
                return ((StarGiftSheet) target).getContext();
            case 3:
                return ((ContentWrapper) target).content.getContext();
            case 5:
                return ((ThemedSheet) target).getContext();
            case 6:
                return ((DialogHost) target).parentView.getContext();
            default:
                return super.getContext();
        }
    }

    @Override
    public Activity getParentActivity() {
        switch (type) {
            case 0:
                // Falls back in order: the dialog's owner activity, then the static LaunchActivity
                // instance, then an activity found from the dialog's context. The result is null
                // only when all three fail.
                SheetDialog dialog = (SheetDialog) target;
                Activity activity = dialog.getOwnerActivity();
                if (activity == null) {
                    activity = LaunchActivity.instance;
                }
                if (activity == null) {
                    activity = AndroidUtilities.findActivity(dialog.getContext());
                }
                return activity;
            case 1:
                Context context = ((StarGiftSheet) target).getContext();
                // Unwraps ContextWrapper layers through getBaseContext until one of them is an
                // Activity; a chain ending in a plain Context yields null.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        return (Activity) context;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                return null;
            case 2:
                // Resolves from the navigator's context first and uses the static LaunchActivity
                // instance only when that finds nothing.
                Activity resolved = AndroidUtilities.findActivity(((ProfileNavigator) target).getContext());
                if (resolved == null) {
                    resolved = LaunchActivity.instance;
                }
                return resolved;
            case 4:
                return LaunchActivity.instance;
            case 5:
                return AndroidUtilities.findActivity(((ThemedSheet) target).getContext());
            case 6:
                // getContext() goes through its type 6 branch here, so the walk starts at the
                // dialog host's parent view context.
                Context ctx = getContext();
                while (ctx instanceof ContextWrapper) {
                    if (ctx instanceof Activity) {
                        return (Activity) ctx;
                    }
                    ctx = ((ContextWrapper) ctx).getBaseContext();
                }
                return null;
            case 11:
                return ((WebViewController) target).activity;
            case 12:
                BaseFragment fragment = ((FragmentHostView) target).parentFragment;
                // Null when the host view has no parent fragment; otherwise the parent fragment's
                // activity.
                return fragment == null ? null : fragment.getParentActivity();
            case 13:
                return ((BaseFragment) target).getParentActivity();
            default:
                return super.getParentActivity();
        }
    }

    @Override
    public ThemeResourceProvider getResourceProvider() {
        // Types 2, 4 and 11 wrap the host's provider in a new ResourceProviderAdapter on every
        // call, and type 13 builds a new ProxyResourceProvider each time, so callers get a fresh
        // object rather than a shared one.
        switch (type) {
            case 0:
                return ((SheetDialog) target).resourcesProvider;
            case 2:
                return new ResourceProviderAdapter(0, ((ProfileNavigator) target).resourcesProvider);
            case 3:
                return ((ContentWrapper) target).content.resourcesProvider;
            case 4:
                return new ResourceProviderAdapter(5, ((AccountSheet) target).themeSource);
            case 5:
                return ((ThemedSheet) target).resourcesProvider;
            case 7:
                BottomSheet sheet = ((SheetController) target).sheet;
                Pattern pattern = PatternHolder.pattern;
                return sheet.resourcesProvider;
            case 8:
                return ((ChatPreviewHost) target).chat.resourcesProvider;
            case 11:
                return new ResourceProviderAdapter(9, ((WebViewController) target).themeSource);
            case 13:
                return new ProxyResourceProvider(new DefaultThemeColors());
            default:
                return super.getResourceProvider();
        }
    }

    @Override
    public boolean onBackPressed(boolean finishing) {
        switch (type) {
            case 10:
                // While the join-requests list holds an importer listener, this returns false and,
                // only when finishing is true, dismisses the listener first; with no listener it
                // returns true.
                ImporterListener importer = ((FragmentJoinRequests) target).importerListener;
                if (importer != null) {
                    if (finishing) {
                        importer.dismiss(false);
                    }
                    return false;
                }
                return true;
            default:
                return super.onBackPressed(finishing);
        }
    }

    @Override
    public View getFragmentView() {
        switch (type) {
            case 7:
                BottomSheet sheet = ((SheetController) target).sheet;
                Pattern pattern = PatternHolder.pattern;
                // Types 7 and 8 return the same view here as in getLayoutContainer, so the
                // fragment view and its layout container coincide.
                return sheet.b;
            case 8:
                return ((ChatPreviewHost) target).chat.contentView;
            case 12:
                return ((FragmentHostView) target).contentView;
            default:
                return super.getFragmentView();
        }
    }

    @Override
    public FrameLayout getLayoutContainer() {
        switch (type) {
            case 7:
                BottomSheet sheet = ((SheetController) target).sheet;
                Pattern pattern = PatternHolder.pattern;
                // The cast requires the sheet's b view to be a FrameLayout; otherwise a
                // ClassCastException is thrown.
                return (FrameLayout) sheet.b;
            case 8:
                return ((ChatPreviewHost) target).chat.contentView;
            case 12:
                return ((FragmentHostView) target).containerLayout;
            default:
                return super.getLayoutContainer();
        }
    }

    @Override
    public Dialog showDialog(Dialog dialog) {
        switch (type) {
            // Types 1, 4, 11 and 12 call show() with no null check, so a null dialog throws there;
            // only type 2 tolerates null.
            case 1:
                dialog.show();
                return dialog;
            case 2:
                FragmentContainer container = ((ProfileNavigator) target).fragmentContainer;
                // Prefers the navigator's fragment container; without one it shows the dialog
                // directly and skips a null dialog.
                if (container != null) {
                    container.showDialog(dialog);
                } else if (dialog != null) {
                    dialog.show();
                }
                return dialog;
            case 4:
                dialog.show();
                return dialog;
            case 11:
                dialog.show();
                return dialog;
            case 12:
                dialog.show();
                return dialog;
            default:
                return super.showDialog(dialog);
        }
    }

    @Override
    public int getCurrentAccount() {
        // Only type 8 reads the account from the target's chat; types 1, 3, 5, 6, 7 and 12 return
        // this fragment's own currentAccount field, and the rest use the base implementation.
        switch (type) {
            case 1:
                return currentAccount;
            case 3:
                return currentAccount;
            case 5:
                return currentAccount;
            case 6:
                return currentAccount;
            case 7:
                return currentAccount;
            case 8:
                return ((ChatPreviewHost) target).chat.account;
            case 12:
                return currentAccount;
            default:
                return super.getCurrentAccount();
        }
    }

    @Override
    public boolean presentFragment(BaseFragment fragment) {
        switch (type) {
            case 2:
                FragmentContainer container = ((ProfileNavigator) target).fragmentContainer;
                if (container != null) {
                    container.presentFragment(fragment);
                }
                // Reports true even when the navigator has no container and nothing was presented.
                return true;
            case 5:
                boolean presented;
                // Type 5 opens the fragment as a full-size sheet over the launch activity's last
                // fragment; with no such fragment nothing is shown and false is returned.
                BaseFragment currentFragment = LaunchActivity.getLastFragment();
                if (currentFragment == null) {
                    presented = false;
                } else {
                    SheetOptions options = new SheetOptions();
                    options.fullSize = true;
                    currentFragment.showAsSheet(fragment, options);
                    presented = true;
                }
                return presented;
            case 13:
                // Type 13 returns false without presenting anything.
                return false;
            default:
                return super.presentFragment(fragment);
        }
    }

    @Override
    public Dialog getVisibleDialog() {
        switch (type) {
            case 6:
                DialogHost sheet = (DialogHost) target;
                // Builds a new HostDialog on each call, bound to this proxy and the host's parent
                // view context, rather than returning a stored dialog.
                HostDialog alert = new HostDialog(this,sheet.parentView.getContext());
                return alert;
            default:
                return super.getVisibleDialog();
        }
    }

    @Override
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        switch (type) {
            case 9:
                // Type 9 dismisses its transparent sheet once an opening transition that ran
                // backward ends, and skips the base method entirely.
                if (isOpen && backward) {
                    ((TransparentSheet) target).dismiss();
                }
                break;
            default:
                super.onTransitionAnimationEnd(isOpen, backward);
                break;
        }
    }

    @Override
    public boolean isLightStatusBar() {
        switch (type) {
            // Types 2, 4, 11 and 13 always answer false; the others defer to the base method.
            case 2:
                return false;
            case 4:
                return false;
            case 11:
                return false;
            case 13:
                return false;
            default:
                return super.isLightStatusBar();
        }
    }

    public ProxyFragment(WebViewController setup) {
        super(null);
        this.type = 11;
        this.target = setup;
        // Type 11 copies the controller's account so the fragment works in the same account as the
        // web view.
        this.currentAccount = setup.currentAccount;
    }

    public ProxyFragment(AccountSheet accountSheet) {
        super(null);
        this.type = 4;
        this.target = accountSheet;
        // Type 4 likewise copies the account sheet's currentAccount.
        this.currentAccount = accountSheet.currentAccount;
    }

    public ProxyFragment(BaseFragment rootFragment) {
        super(null);
        this.type = 13;
        // Type 13 keeps the wrapped fragment but does not copy its account.
        this.target = rootFragment;
    }

    public ProxyFragment(long dialogId) {
        super(null);
        // type is assigned before the list is built, so the getLayoutContainer call in the
        // argument list takes its default branch and never reads the still-null target. This proxy
        // is passed as both of the first two arguments.
        this.type = 10;
        this.target = new FragmentJoinRequests(this, this, getLayoutContainer(), dialogId);
    }

    @Override
    public View createView(Context context) {
        // Only types 9 and 10 build their own views; all other types use the base implementation.
        switch (this.type) {
            case 9:
                ActionBar actionRef = this.actionBar;
                // Type 9 returns a transparent placeholder, marks the fragment as providing its
                // own background, and keeps the action bar out of the container.
                this.hasOwnBackground = true;
                actionRef.setAddToContainer(false);
                View empty = new View(context);
                empty.setBackgroundColor(0);
                return empty;
            case 10:
                ActionBar actionBar = this.actionBar;
                actionBar.setAllowOverlayTitle(true);
                actionBar.setActionBarMenuOnItemClick(new MenuClickHandler(24, this));
                actionBar.setBackButtonImage(R.drawable.ic_ab_back);
                final JoinRequestsList ref = (FragmentJoinRequests) this.target;
                // The title string depends on whether the join-requests list belongs to a channel.
                this.actionBar.setTitle(LocaleController.getString(ref.isChannel ? 2131744437 : 2131748634, null));
                ActionBarMenuItem search = actionBar.createMenu().addItem(0, R.drawable.outline_header_search);
                search.enableSearchField();
                search.setActionBarMenuItemSearchListener(new MenuItemListener(this, 17));
                search.setSearchFieldHint(LocaleController.getString(2131745837, null));
                // The search item starts hidden; 8 is View.GONE.
                search.setVisibility(8);
                BaseFragment fragmentRef = ref.fragment;
                FrameLayout outer = ref.container;
                // The container and its children are built only the first time; later createView
                // calls reuse the stored container but still attach the list and reload importers.
                if (outer == null) {
                    Activity activity = fragmentRef.getParentActivity();
                    ref.container = new FrameLayout(activity);
                    ThemeHelper.setBackgroundColorKey(Theme.keyWindowBackground, ref.container, fragmentRef.getResourceProvider());
                    ref.requestButtonView = ref.getRequestButton();
                    // Children are added in this order, so the list view, added last, draws above
                    // the request button, search-empty and empty views.
                    ref.container.addView(ref.requestButtonView, -1, -1);
                    ref.searchEmptyView = ref.getSearchEmptyView();
                    ref.container.addView(ref.searchEmptyView, -1, -1);
                    ref.emptyView = ref.getEmptyView();
                    ref.container.addView(ref.emptyView, LayoutParamsFactory.createFrame(-1.0f, -1));
                    fragmentRef.getParentActivity();
                    s4.a0_2 linear = new s4.a0_2();
                    ref.listView = new GlassListView(fragmentRef.getParentActivity(), null);
                    ref.listView.setAdapter(ref.adapter);
                    ref.listView.setupDefaults();
                    ref.listView.setLayoutManager(linear);
                    ref.listView.setOnItemClickListener(new ItemClickListener(ref,1));
                    ref.listView.setOnScrollListener(ref.scrollTask);
                    ThemeHelper.setListColorKey(ref.listView, Theme.keyListColor, fragmentRef.getResourceProvider());
                    ref.container.addView(ref.listView, -1, -1);
                    s4.j_2 animator = new s4.j_2();
                    animator.n(350L);
                    animator.o(Easing.DEFAULT);
                    animator.C = false;
                    animator.m = false;
                    ref.listView.setItemAnimator(animator);
                    outer = ref.container;
                }
                actionBar.attachListView(ref.listView, Theme.keyWindowBackground, Theme.keyActionBarAccent);
                // Loading starts only after the list view exists and is attached to the action
                // bar.
                ref.loadImporters();
                this.fragmentView = outer;
                return outer;
            default:
                return super.createView(context);
        }
    }
}
