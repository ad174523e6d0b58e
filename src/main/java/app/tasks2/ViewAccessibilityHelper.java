/*
 * Exposes the tappable parts of three custom-drawn views to accessibility services as virtual
 * views, choosing behaviour by a mode fixed in the constructor: 0 for a month calendar, 1 for a
 * task bar's three buttons, and any other value for a panel of link rows. getVirtualViewAt maps a
 * touch point to an id, and getVisibleVirtualViews lists the ids in traversal order.
 * onPopulateNodeForVirtualView fills each node's bounds and spoken text from the host's current
 * fields, and onPerformActionForVirtualView turns a click into calls on the host or its delegate.
 * Ids overlap across modes, so they only mean something together with mode.
 */
package app.tasks2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import app.actions.ActionRunnable;
import app.folders.EventCounts;
import app.migration.CallbackRunnable;
import app.tasks3.MarkerInterface;
import app.tasks3.TaskAccess;
import app.tasks3.TaskBarController;
import app.tasks3.TaskBarView;
import app.tasks3.TaskHintView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.WebFragmentHost;
import org.telegram.ui.ActionBar.WebLinkButton;
import org.telegram.ui.ActionBar.WebLinkItem;
import org.telegram.ui.ActionBar.WebLinksPanel;
import org.telegram.ui.ActionBar.WebOpenParams;

/**
 * Accessibility virtual views for a {@link CalendarView}, a {@link TaskBarView}
 * or a {@link WebLinksPanel}.
 */
public final class ViewAccessibilityHelper extends ExploreByTouchHelper {
    // Task bar buttons
    static final int VID_FOLDER = 0;
    static final int VID_ADD = 1;
    static final int VID_SETTINGS = 2;
    // Calendar
    static final int VID_MONTH_TITLE = 1;
    static final int VID_PREVIOUS_MONTH = 2;
    static final int VID_NEXT_MONTH = 3;
    /**
     * Day d of the shown month gets id VID_DAY + d, so days run from 101 to at most 131 and never
     * collide with the three header ids.
     */
    static final int VID_DAY = 100;
    // Links panel
    static final int VID_CLOSE = 1;
    /**
     * Row i of the links panel gets VID_ROW + i and its snooze icon VID_SNOOZE + i; decoding tests
     * the snooze range first, so 2003 is row 3's icon and 1003 is row 3 itself, which keeps ids
     * apart while there are fewer than 1000 rows.
     */
    static final int VID_ROW = 1000;
    static final int VID_SNOOZE = 2000;

    public final View host;
    /**
     * Only the constructors set this; every branch tests 0 and 1 and treats any other value as the
     * links panel.
     */
    public final int mode; // 0 calendar, 1 task bar, 2 links panel
    /**
     * Scratch rectangle shared by all populate calls; each branch overwrites it before passing it
     * to setBoundsInParent.
     */
    public final Rect boundsRect = new Rect();

    /**
     * host supplies the geometry and state read by every callback, while forView is the view
     * ExploreByTouchHelper is attached to; each constructor fixes the mode matching its view type.
     */
    public ViewAccessibilityHelper(CalendarView host, CalendarView forView) {
        super(forView);
        this.host = host;
        this.mode = 0;
    }

    public ViewAccessibilityHelper(TaskBarView host, TaskBarView forView) {
        super(forView);
        this.host = host;
        this.mode = 1;
    }

    public ViewAccessibilityHelper(WebLinksPanel host, WebLinksPanel forView) {
        super(forView);
        this.host = host;
        this.mode = 2;
    }

    /**
     * Returns an id from the set getVisibleVirtualViews lists. A task-bar miss gives
     * Integer.MIN_VALUE, ExploreByTouchHelper's invalid id, while a hidden or missed links panel
     * gives -1, the helper's host id.
     */
    @Override
    public final int getVirtualViewAt(float x, float y) {
        switch (mode) {
            case 0: return ((CalendarView) host).getItemAt(x, y);
            // The side buttons answer within 30dp of their centre on each axis, but not in cancel
            // state or mid-transition; the centre button reaches 60dp and has no such gate. Checks
            // run folder, settings, then add, so an overlap goes to a side button: a touch 20dp
            // right of leftButtonX and level with buttonsY gives VID_FOLDER.
            case 1: {
                TaskBarView bar = (TaskBarView) host;
                return Math.abs(x - bar.leftButtonX) <= AndroidUtilities.dp(30.0F)
                        && Math.abs(y - bar.buttonsY) <= AndroidUtilities.dp(30.0F)
                        && !bar.isCancelState() && !bar.transitioning ? VID_FOLDER
                        : Math.abs(x - bar.rightButtonX) <= AndroidUtilities.dp(30.0F)
                        && Math.abs(y - bar.buttonsY) <= AndroidUtilities.dp(30.0F)
                        && !bar.isCancelState() && !bar.transitioning ? VID_SETTINGS
                        : Math.abs(x - bar.centerButtonX) <= AndroidUtilities.dp(60.0F)
                        && Math.abs(y - bar.buttonsY) <= AndroidUtilities.dp(60.0F) ? VID_ADD : Integer.MIN_VALUE;
            }
            default: {
                WebLinksPanel view = (WebLinksPanel) host;
                ArrayList snoozes = view.items;
                // Below half shown progress the panel exposes nothing, matching the early return
                // in getVisibleVirtualViews.
                if (view.showProgress < 0.5f) return -1;
                Drawable closeDrawable = view.closeDrawable;
                if (closeDrawable != null && closeDrawable.getBounds().contains((int) x, (int) y)) {
                    return VID_CLOSE;
                }
                // Rows are scanned from last to first, so a later row wins where bounds overlap;
                // rows whose absolute swipe offset is 0.4 or more are skipped.
                for (int i = snoozes.size() - 1; i >= 0; i--) {
                    WebLinkItem item = (WebLinkItem) snoozes.get(i);
                    if (Math.abs(item.swipeOffset) >= 0.4f || !item.bounds.contains(x, y)) continue;

                    // Icon bounds are relative to a point 24dp below the row's top-left corner, so
                    // the touch is shifted by that much before the test; a row without a button
                    // gets an empty rect and can only match as a row.
                    Rect selectionBounds = item.button != null ? item.button.iconDrawable.getBounds() : new Rect();
                    if (!selectionBounds.isEmpty() && selectionBounds.contains(
                            (int) (x - item.bounds.left),
                            (int) (y - item.bounds.top - AndroidUtilities.dp(24.0F)))) {
                        return VID_SNOOZE + i;
                    }

                    return VID_ROW + i;
                }
                return -1;
            }
        }
    }

    /**
     * The filters mirror those in getVirtualViewAt. The calendar lists previous, title and next
     * before every day of the month, for example 101 to 128 for a 28-day February.
     */
    @Override
    public final void getVisibleVirtualViews(List<Integer> outVirtualViewIds) {
        switch (mode) {
            case 0: {
                outVirtualViewIds.add(VID_PREVIOUS_MONTH);
                outVirtualViewIds.add(VID_MONTH_TITLE);
                outVirtualViewIds.add(VID_NEXT_MONTH);
                CalendarView view = (CalendarView) host;
                for (int day = 1; day <= view.month.lengthOfMonth(); day++) {
                    outVirtualViewIds.add(VID_DAY + day);
                }
                break;
            }
            case 1: {
                TaskBarView view = (TaskBarView) host;
                // In cancel state or during a transition only the add button is exposed.
                if (!view.isCancelState() && !view.transitioning) outVirtualViewIds.add(VID_FOLDER);
                outVirtualViewIds.add(VID_ADD);
                if (!view.isCancelState() && !view.transitioning) outVirtualViewIds.add(VID_SETTINGS);
                break;
            }
            default: {
                WebLinksPanel view = (WebLinksPanel) host;
                ArrayList snoozes = view.items;
                if (view.showProgress < 0.5f) return;
                Drawable closeDrawable = view.closeDrawable;
                if (closeDrawable != null && !closeDrawable.getBounds().isEmpty()) {
                    outVirtualViewIds.add(VID_CLOSE);
                }
                // Each visible row is followed by its snooze icon when the row has a button whose
                // icon bounds are non-empty.
                for (int i = 0; i < snoozes.size(); i++) {
                    WebLinkItem item = (WebLinkItem) snoozes.get(i);
                    if (Math.abs(item.swipeOffset) >= 0.4f) continue;
                    if (item.bounds.isEmpty()) continue;
                    outVirtualViewIds.add(VID_ROW + i);
                    WebLinkButton button = item.button;
                    if (button != null && !button.iconDrawable.getBounds().isEmpty()) {
                        outVirtualViewIds.add(VID_SNOOZE + i);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat info) {
        switch (mode) {
            case 0: {
                AccessibilityNodeInfo nodeInfo = info.unwrap();
                CalendarView view = (CalendarView) host;
                // view.rect is passed to the host's bounds getter for the chosen part, then
                // rounded into boundsRect after the branches.
                RectF rect = view.rect;
                if (virtualViewId == VID_MONTH_TITLE) {
                    view.getTitleBounds(rect);
                    int year = view.month.getYear();
                    int month = view.month.getMonthValue();
                    // The month goes through a fixed day 15 with the pattern yMMMM, which shows
                    // only year and month, is capitalised, and gets one resource string appended.
                    info.setContentDescription(TaskDateUtils.capitalize(
                            TaskDateUtils.formatDate(TaskDateUtils.toDate(LocalDate.of(year, month, 15)),
                            "yMMMM")) + ", " + LocaleController.getString(2131741558, null));
                } else if (virtualViewId == VID_PREVIOUS_MONTH) {
                    view.getBackArrowBounds(rect);
                    info.setContentDescription(LocaleController.getString(2131741546, null));
                    // The arrows are disabled at the MIN_MONTH and MAX_MONTH limits, since isAfter
                    // and isBefore are strict.
                    info.setEnabled(view.month.isAfter(CalendarView.MIN_MONTH));
                } else if (virtualViewId == VID_NEXT_MONTH) {
                    view.getForwardArrowBounds(rect);
                    info.setContentDescription(LocaleController.getString(2131741549, null));
                    info.setEnabled(view.month.isBefore(CalendarView.MAX_MONTH));
                } else {
                    // Any id other than the header ids is treated as a day and clamped to the
                    // month, so id 131 in a 30-day month reads day 30 and an id below 101 reads
                    // day 1.
                    int day = Math.max(1, Math.min(view.month.lengthOfMonth(), virtualViewId - VID_DAY));
                    LocalDate date = view.month.atDay(day);
                    view.getDayBounds(rect, day);
                    // A missing event map, or no entry for the date, counts as zero tasks.
                    int count = 0;
                    EventCounts events = view.eventCounts;
                    if (events != null) {
                        Integer storedCount = (Integer) events.byDate.get(date);
                        if (storedCount != null) {
                            count = storedCount;
                        }
                    }
                    StringBuilder value = new StringBuilder();
                    String dateText = TaskDateUtils.formatDate(TaskDateUtils.toDate(date), "yMMMMEEEEd");
                    // Today is prefixed with one resource string and a comma; the selected date is
                    // marked through the unwrapped platform node.
                    value.append(date.equals(view.today)
                            ? LocaleController.getString(2131741433, null) + ", " + dateText : dateText);
                    value.append(", ").append(TaskDateUtils.formatTaskCount(count));
                    info.setContentDescription(value.toString());
                    nodeInfo.setSelected(date.equals(view.selectedDate));
                }
                // Every calendar node, disabled arrows included, gets the click action and is
                // marked clickable.
                rect.round(boundsRect);
                info.setBoundsInParent(boundsRect);
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK);
                nodeInfo.setClickable(true);
                break;
            }
            case 1: {
                TaskBarView view = (TaskBarView) host;
                // All three buttons report as android.widget.Button; the add target spans 40dp
                // around its centre, wider than the 22dp side targets.
                info.setClassName("android.widget.Button");
                if (virtualViewId == VID_ADD) {
                    int r = AndroidUtilities.dp(40.0F);
                    boundsRect.set(
                            (int) (view.centerButtonX - r), (int) (view.buttonsY - r),
                            (int) (view.centerButtonX + r), (int) (view.buttonsY + r));
                    info.setBoundsInParent(boundsRect);
                    // The description checks cancel state first, then edit mode, then refresh
                    // mode, picking one of four strings; the button stays enabled except
                    // mid-transition.
                    info.setContentDescription(view.isCancelState() ? LocaleController.getString(2131745641, null)
                            : view.editMode ? LocaleController.getString(2131754754, null)
                            : view.refreshMode ? LocaleController.getString(2131754758, null)
                            : LocaleController.getString(2131754747, null));
                    info.setEnabled(!view.transitioning);
                    if (!view.transitioning) info.addAction(AccessibilityActionCompat.ACTION_CLICK);
                } else if (virtualViewId == VID_FOLDER) {
                    int r = AndroidUtilities.dp(22.0F);
                    boundsRect.set(
                            (int) (view.leftButtonX - r), (int) (view.buttonsY - r),
                            (int) (view.leftButtonX + r), (int) (view.buttonsY + r));
                    info.setBoundsInParent(boundsRect);
                    // The folder reads as select-all only in edit mode with select-all available,
                    // the same test the click handler uses.
                    info.setContentDescription(view.editMode && view.selectAllAvailable ? LocaleController.getString(2131754846, null)
                            : LocaleController.getString(2131754912, null));
                    boolean enabled = !view.transitioning && !view.isCancelState();
                    info.setEnabled(enabled);
                    if (enabled) info.addAction(AccessibilityActionCompat.ACTION_CLICK);
                } else if (virtualViewId == VID_SETTINGS) {
                    int r = AndroidUtilities.dp(22.0F);
                    boundsRect.set(
                            (int) (view.rightButtonX - r), (int) (view.buttonsY - r),
                            (int) (view.rightButtonX + r), (int) (view.buttonsY + r));
                    info.setBoundsInParent(boundsRect);
                    info.setContentDescription(LocaleController.getString(2131754752, null));
                    boolean enabled = !view.transitioning && !view.isCancelState();
                    info.setEnabled(enabled);
                    if (enabled) info.addAction(AccessibilityActionCompat.ACTION_CLICK);
                } else {
                    // ExploreByTouchHelper requires parent bounds and text or a description for
                    // each node it builds, so unknown ids get an invisible 1x1 node with an empty
                    // description.
                    boundsRect.set(0, 0, 1, 1);
                    info.setBoundsInParent(boundsRect);
                    info.setVisibleToUser(false);
                    info.setContentDescription("");
                }
                break;
            }
            default: {
                WebLinksPanel view = (WebLinksPanel) host;
                ArrayList snoozes = view.items;
                info.setClassName("android.widget.Button");
                info.addAction(AccessibilityActionCompat.ACTION_CLICK);
                if (virtualViewId == VID_CLOSE) {
                    Drawable closeDrawable = view.closeDrawable;
                    // Without a close drawable the node keeps its description but is sized 1x1 and
                    // hidden.
                    if (closeDrawable != null) {
                        boundsRect.set(closeDrawable.getBounds());
                    } else {
                        boundsRect.set(0, 0, 1, 1);
                        info.setVisibleToUser(false);
                    }
                    info.setBoundsInParent(boundsRect);
                    info.setContentDescription(LocaleController.getString(2131753099, null));
                    break;
                }

                int detailType;
                int rowIndex;

                // Snooze ids are tested before row ids because every snooze id is also at least
                // VID_ROW; ids below VID_ROW other than VID_CLOSE become hidden 1x1 nodes.
                if (virtualViewId >= VID_SNOOZE) {
                    detailType = 1;
                    rowIndex = virtualViewId - VID_SNOOZE;
                } else if (virtualViewId >= VID_ROW) {
                    detailType = 0;
                    rowIndex = virtualViewId - VID_ROW;
                } else {
                    boundsRect.set(0, 0, 1, 1);
                    info.setBoundsInParent(boundsRect);
                    info.setVisibleToUser(false);
                    return;
                }
                // An index outside the current item list also yields a hidden 1x1 node.
                if (rowIndex < 0 || rowIndex >= snoozes.size()) {
                    boundsRect.set(0, 0, 1, 1);
                    info.setBoundsInParent(boundsRect);
                    info.setVisibleToUser(false);
                    break;
                }
                WebLinkItem item = (WebLinkItem) snoozes.get(rowIndex);
                WebOpenParams link = item.params;
                RectF rowRect = item.bounds;

                // A missing params object or title leaves linkText empty, and the description is
                // then the resource string alone, with no comma.
                String linkText = link != null && link.getTitle() != null ? item.params.getTitle() : "";

                if (detailType != 0) {
                    // Snooze ids are listed only for rows whose button is non-null, as
                    // getVisibleVirtualViews checks, so item.button is read directly here.
                    Rect selectionBounds = item.button.iconDrawable.getBounds();

                    // The icon's row-relative bounds are offset by the row's top-left corner plus
                    // 24dp down, the inverse of the shift in getVirtualViewAt; a row at top 100
                    // with icon top 10 gives a top of 110 pixels plus 24dp.
                    boundsRect.set(
                            (int) (rowRect.left + selectionBounds.left),
                            (int) (rowRect.top + AndroidUtilities.dp(24.0F) + selectionBounds.top),
                            (int) (rowRect.left + selectionBounds.right),
                            (int) (rowRect.top + AndroidUtilities.dp(24.0F) + selectionBounds.bottom)
                    );
                    info.setBoundsInParent(boundsRect);

                    info.setContentDescription(TextUtils.isEmpty(linkText) ? LocaleController.getString(2131752041, null) :
                            LocaleController.getString(2131752041, null) + ", " + linkText);
                    break;
                }

                // Row bounds are truncated, not rounded, to whole pixels.
                boundsRect.set((int) rowRect.left, (int) rowRect.top,
                        (int) rowRect.right, (int) rowRect.bottom);
                info.setBoundsInParent(boundsRect);

                info.setContentDescription(TextUtils.isEmpty(linkText) ? LocaleController.getString(2131747816, null)
                        : LocaleController.getString(2131747816, null) + ", " + linkText);
                break;
            }
        }
    }

    /**
     * Only ACTION_CLICK is handled; any other action returns false before the mode is checked.
     */
    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        if (action != AccessibilityNodeInfo.ACTION_CLICK) return false;
        switch (mode) {
            case 0: {
                CalendarView view = (CalendarView) host;
                // When the calendar consumes the click, the node is invalidated and a click event
                // (type 1, TYPE_VIEW_CLICKED) is sent for it.
                boolean consumed = view.onVirtualViewClick(virtualViewId);
                if (consumed) {
                    invalidateVirtualView(virtualViewId, 0);
                    sendEventForVirtualView(virtualViewId, 1);
                }
                return consumed;
            }
            case 1: {
                TaskBarView tasksList = (TaskBarView) host;
                // Clicks are refused while the bar has no delegate or is transitioning; every
                // delegate call casts it to TaskBarController.
                if (tasksList.delegate == null || tasksList.transitioning) return false;
                switch (virtualViewId) {
                    case VID_FOLDER:
                        if (tasksList.isCancelState()) return false;
                        // In edit mode with select-all available, the folder id switches
                        // select-all on locally and writes a hint string into the controller
                        // fragment's hint view instead of calling the delegate.
                        if (tasksList.editMode && tasksList.selectAllAvailable) {
                            tasksList.pendingHint = false;
                            tasksList.selectAllToggle.setState(true, 1.0f);
                            TaskHintView taskBar = ((TaskBarController) tasksList.delegate).fragment.hintView;
                            String name = LocaleController.getString(2131744662, null);
                            taskBar.textView.setText(name, true, true);
                            taskBar.invalidate();
                            tasksList.invalidate();
                        } else {
                            ((TaskBarController) tasksList.delegate).onLeftButton();
                        }
                        break;
                    case VID_ADD:
                        if (tasksList.isCancelState()) {
                            ((TaskBarController) tasksList.delegate).onCancel();
                        } else if (tasksList.editMode) {
                            // Leaving edit mode starts a transition stamped with elapsedRealtime,
                            // which disables add and hides the side buttons while transitioning
                            // stays true, then reports it with onEditDone(false).
                            tasksList.editMode = false;
                            tasksList.pendingHint = false;
                            tasksList.transitionStartTime = SystemClock.elapsedRealtime();
                            tasksList.transitioning = true;
                            ((TaskBarController) tasksList.delegate).onEditDone(false);
                            tasksList.invalidate();
                        } else if (tasksList.refreshMode) {
                            // A refresh runs only when TaskAccess.canRefresh allows it for the
                            // controller's fragment; the refresh timers and select-all
                            // availability are reset first, and a callback bound to this helper is
                            // passed along.
                            if (TaskAccess.canRefresh(((TaskBarController) tasksList.delegate).fragment)) {
                                tasksList.refreshElapsed = 0L;
                                tasksList.lastRefreshTime = System.currentTimeMillis();
                                tasksList.selectAllAvailable = false;
                                MarkerInterface delegate = tasksList.delegate;
                                CallbackRunnable callback = new CallbackRunnable(this, 15);
                                ((TaskBarController) delegate).refresh(callback, false);
                            }
                        } else {
                            ((TaskBarController) tasksList.delegate).onCenterButton();
                        }
                        break;
                    case VID_SETTINGS:
                        if (tasksList.isCancelState()) return false;
                        // Settings rotates its icon by 180 degrees before notifying the delegate.
                        tasksList.rotateIcon(180.0f);
                        ((TaskBarController) tasksList.delegate).onRightButton();
                        break;
                    default: return false;
                }
                return true;
            }
            default: {
                WebLinksPanel view = (WebLinksPanel) host;
                ArrayList snoozes = view.items;
                int detailType, rowIndex;
                // Close notifies the host when there is one and hides the panel, returning true
                // either way.
                if (virtualViewId == VID_CLOSE) {
                    WebFragmentHost linkHost = view.host;
                    if (linkHost != null) linkHost.onClose();
                    view.setShown(false);
                    return true;
                } else if (virtualViewId >= VID_SNOOZE) {
                    detailType = 1;
                    rowIndex = virtualViewId - VID_SNOOZE;
                } else if (virtualViewId >= VID_ROW) {
                    detailType = 0;
                    rowIndex = virtualViewId - VID_ROW;
                } else {
                    return false;
                }
                if (rowIndex < 0 || rowIndex >= snoozes.size()) return false;
                WebLinkItem item = (WebLinkItem) snoozes.get(rowIndex);
                // A snooze click hands the item's params and a callback holding this helper and
                // the item to the host, while a row click hides the panel before opening the link;
                // both return true even with no host.
                if (detailType != 0) {
                    WebFragmentHost linkHost = view.host;
                    if (linkHost != null) {
                        linkHost.onLinkAction(item.params, new ActionRunnable(8, this, item));
                    }
                } else if (view.host != null) {
                    view.setShown(false);
                    view.host.openLink(item.params);
                }
                break;
            }
        }
        return true;
    }
}
