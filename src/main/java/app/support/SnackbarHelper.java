/*
 * Shows an undo snackbar for a pending SyncTask on the front fragment, or runs the task at once
 * when that cannot be done. showUndoSnackbar asks findSnackbarHost for a BulletinFactory. It
 * passes two TaskRunnable wrappers of the same task, with modes 0 and 1, as the bulletin's
 * callbacks.
 */
package app.support;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.FragmentHost;
import org.telegram.ui.LaunchActivity;

import sync.SyncTask;
import app.tasks.TaskRunnable;

public abstract class SnackbarHelper {

    public static BulletinFactory findSnackbarHost() {


        BaseFragment lastFragment = LaunchActivity.getLastFragment();

        // Without an activity and a view there is nothing to attach to, so null is returned and
        // showUndoSnackbar runs the task instead.
        if (lastFragment != null && ((BaseFragment) lastFragment).getParentActivity() != null && ((BaseFragment) lastFragment).getFragmentView() != null) {

            BaseFragment snackbarContainer = lastFragment;
            if (lastFragment instanceof FragmentHost) {
                snackbarContainer = ((FragmentHost) lastFragment).getCurrentFragment();
            }

            // A host's current fragment is used only if it has a view; otherwise the outer
            // fragment is used.
            if (snackbarContainer == null || ((BaseFragment) snackbarContainer).getFragmentView() == null) {
                snackbarContainer = lastFragment;
            }
            View fragmentView = ((BaseFragment) snackbarContainer).getFragmentView();

            if (fragmentView instanceof FrameLayout) {
                BaseFragment fragment = snackbarContainer;
                Object object = ((FrameLayout) fragmentView);
                final ThemeResourceProvider resourceProvider = fragment.getResourceProvider();
                return new BulletinFactory((FrameLayout) object, resourceProvider != null ? resourceProvider : null);
            }


            // When the view is not a FrameLayout, the factory comes from lastFragment, not from
            // the inner fragment chosen above.
            return BulletinFactory.of(lastFragment);
        }
        return null;

    }

    public static void showUndoSnackbar(final SyncTask task, long deleteAtRealtime) {

        // This is the remaining time less a 500 ms margin. With deletion 3000 ms away the bulletin
        // lasts 2500 ms. With deletion 1600 ms away the result is 1100, below 1200, so the task
        // runs immediately.
        long duration = (deleteAtRealtime - SystemClock.elapsedRealtime()) - 500L;

        // too little time left to show an undo snackbar
        final BulletinFactory host = (duration < 1200)
                ? null
                : findSnackbarHost();

        if (host == null) {

            task.run();
            return;
        }

        Bulletin bulletin = host.createUndoBulletin(
                LocaleController.getString(2131741427, null),
                false,
                new TaskRunnable(task, 0),
                new TaskRunnable(task, 1)
        );
        bulletin.duration = ((int) (duration));
        bulletin.show();
    }
}
