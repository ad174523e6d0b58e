/*
 * Draws one month as a grid with a title, back and forward arrows, a weekday header and day cells,
 * and turns taps, horizontal swipes and accessibility clicks into month changes or date picks. The
 * get*Bounds methods compute each layout rectangle on demand into a caller's RectF, so onDraw and
 * getItemAt agree on positions. Picks go through onVirtualViewClick and shiftMonth, which write
 * the chosen date or month into the ScheduleState of the TasksFragment reached through the
 * delegate and then call refreshUi. selectedDate, today and eventCounts are only read here, during
 * drawing.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;

import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import app.dispatch3.ValueUtils;
import app.folders.EventCounts;
import delegates.ControllerWrapper;
import org.zenlygram.android.R;

public final class CalendarView extends View implements ThemeDelegate {
    public final Drawable arrowBack;
    public final Drawable arrowForward;
    public final ViewAccessibilityHelper accessHelper;
    public final TextPaint badgePaint;
    public final TextPaint dayPaint;
    public CalendarDelegate delegate;
    public final TextPaint titlePaint;
    public final TextPaint weekdayPaint;
    /**
     * Distance in pixels that separates a tap from a drag: below it on both axes a release counts
     * as a tap, and a mostly horizontal move beyond it starts a swipe.
     */
    public final int touchSlop;
    public final ThemeResourceProvider resources;
    public YearMonth month = YearMonth.now();
    /**
     * Day that gets the selection box; null means no cell is boxed.
     */
    public LocalDate selectedDate;
    public LocalDate today = LocalDate.now();
    /**
     * ISO day-of-week value (1 = Monday through 7 = Sunday) that occupies column 0 in both the
     * weekday header and the day grid.
     */
    public int firstDayOfWeek = 1;
    /**
     * Per-date counts drawn as badges; null draws no badges.
     */
    public EventCounts eventCounts;
    /**
     * Set during ACTION_MOVE; on ACTION_UP it decides between the swipe branch and the tap branch.
     */
    public boolean dragging;
    public float touchDownX;
    public float touchDownY;
    public final Paint selectionPaint = new Paint(1);
    public final Paint strokePaint = new Paint(1);
    /**
     * Scratch rectangle shared by drawing and hit testing. Every bounds getter overwrites it, so a
     * value stays valid only until the next call.
     */
    public final RectF rect = new RectF();

    /**
     * Inclusive range for navigation: shiftMonth never steps outside it, and onDraw dims an arrow
     * once month reaches that end.
     */
    public static final YearMonth MIN_MONTH = YearMonth.of(1969, 12);
    public static final YearMonth MAX_MONTH = YearMonth.of(2038, 1);

    public CalendarView(Context context, ThemeResourceProvider resourceProvider) {
        super(context);
        this.titlePaint = new TextPaint(1);
        this.weekdayPaint = new TextPaint(1);
        this.dayPaint = new TextPaint(1);
        this.badgePaint = new TextPaint(1);
        this.resources = resourceProvider;
        this.titlePaint.setTextSize(AndroidUtilities.dp(16.0f));
        this.titlePaint.setTypeface(AndroidUtilities.getTypeface());
        this.weekdayPaint.setTextSize(AndroidUtilities.dp(12.0f));
        this.dayPaint.setTextSize(AndroidUtilities.dp(15.0f));
        this.badgePaint.setTextSize(AndroidUtilities.dp(10.0f));
        this.badgePaint.setTypeface(AndroidUtilities.getTypeface());
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(Math.max(1, AndroidUtilities.dp(1.0f)));
        // mutate() gives each drawable its own state, so the color filter and alpha set here do
        // not spread to other users of the same resource.
        this.arrowBack = context.getDrawable(R.drawable.msg_arrow_back).mutate();
        this.arrowForward = context.getDrawable(R.drawable.msg_arrow_forward).mutate();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Installed as the accessibility delegate, and shiftMonth invalidates its root whenever
        // the grid changes.
        ViewAccessibilityHelper helper = new ViewAccessibilityHelper(this, this);
        this.accessHelper = helper;
        ViewCompat.setAccessibilityDelegate(this, helper);
        setContentDescription(LocaleController.getString(R.string.Calendar, null));
        // Applies the theme colors before the first draw.
        updateColors();
    }

    public void setDelegate(CalendarDelegate calendarDelegate) {
        this.delegate = calendarDelegate;
    }

    public YearMonth getMonth() {
        return this.month;
    }

    /**
     * Example: 1969-11 returns 1969-12, 2038-02 returns 2038-01, and any month in between is
     * returned unchanged.
     */
    public static YearMonth clampMonth(YearMonth yearMonth) {
        YearMonth min = MIN_MONTH;
        if (yearMonth.isBefore(min)) {
            return min;
        }
        YearMonth max = MAX_MONTH;
        return yearMonth.isAfter(max) ? max : yearMonth;
    }

    public final void getTitleBounds(RectF rectF) {
        // The title spans between the two arrow slots: from 52dp (8dp margin plus 44dp) to width
        // minus 52dp, and from 8dp down to 54dp.
        float left = AndroidUtilities.dp(44.0f) + AndroidUtilities.dp(8.0f);
        float top = AndroidUtilities.dp(8.0f);
        float right = (getMeasuredWidth() - AndroidUtilities.dp(8.0f)) - AndroidUtilities.dp(44.0f);
        rectF.set(left, top, right, AndroidUtilities.dp(46.0f) + AndroidUtilities.dp(8.0f));
    }

    /**
     * A 40dp square inset 8dp from the left edge, or from the right edge under RTL. Its top comes
     * from ValueUtils.diffDivideOffset with the 46dp header height, the arrow size, 2 and the 8dp
     * padding.
     */
    public final void getBackArrowBounds(RectF rectF) {
        float size = AndroidUtilities.dp(40.0f);
        float padding = AndroidUtilities.dp(8.0f);
        float top = ValueUtils.diffDivideOffset(AndroidUtilities.dp(46.0f), size, 2.0f, padding);
        if (LocaleController.isRtl) {
            rectF.set((getMeasuredWidth() - AndroidUtilities.dp(8.0f)) - size, top, getMeasuredWidth() - AndroidUtilities.dp(8.0f), size + top);
        } else {
            rectF.set(AndroidUtilities.dp(8.0f), top, AndroidUtilities.dp(8.0f) + size, size + top);
        }
    }

    /**
     * Mirror of getBackArrowBounds: the right edge normally, the left edge under RTL.
     */
    public final void getForwardArrowBounds(RectF rectF) {
        float size = AndroidUtilities.dp(40.0f);
        float padding = AndroidUtilities.dp(8.0f);
        float top = ValueUtils.diffDivideOffset(AndroidUtilities.dp(46.0f), size, 2.0f, padding);
        if (LocaleController.isRtl) {
            rectF.set(AndroidUtilities.dp(8.0f), top, AndroidUtilities.dp(8.0f) + size, size + top);
        } else {
            rectF.set((getMeasuredWidth() - AndroidUtilities.dp(8.0f)) - size, top, getMeasuredWidth() - AndroidUtilities.dp(8.0f), size + top);
        }
    }

    public final void getDayBounds(RectF rectF, int day) {
        // The row is the first day's column offset plus (day - 1), divided by 7. Java % can be
        // negative, so the extra +7 and %7 keep offsets in 0..6. Example: a month starting on
        // Wednesday (3) with firstDayOfWeek 1 gives offset 2; day 6 is a Monday (1), so row = (2 +
        // 5) / 7 = 1 and column = 0. With firstDayOfWeek 7 the offset is 3, and day 6 lands in row
        // 1, column 1.
        int row = ((((this.month.atDay(1).getDayOfWeek().getValue() - this.firstDayOfWeek) % 7) + 7) % 7 + day - 1) / 7;
        int column = (((this.month.atDay(day).getDayOfWeek().getValue() - this.firstDayOfWeek) % 7) + 7) % 7;
        if (LocaleController.isRtl) {
            column = 6 - column;
        }
        // Seven equal columns share the width from ViewLayoutUtils.computeScaledInset, and each
        // cell starts 8dp from the left edge.
        float cellWidth = ViewLayoutUtils.computeScaledInset(8.0f, 2, getMeasuredWidth()) / 7.0f;
        float left = AndroidUtilities.dp(8.0f) + (column * cellWidth);
        // The grid starts below the 54dp title area and the 22dp weekday header. Each cell is 46dp
        // tall, with its top from ButtonFactory.computeRowTop.
        int gridTop = AndroidUtilities.dp(22.0f) + (AndroidUtilities.dp(46.0f) + AndroidUtilities.dp(8.0f));
        float rowTop = ButtonFactory.computeRowTop(46.0f, row, gridTop);
        rectF.set(left, rowTop, cellWidth + left, AndroidUtilities.dp(46.0f) + rowTop);
    }

    public static void drawArrow(Canvas canvas, Drawable drawable, RectF rectF, boolean enabled) {
        // Centers the drawable at its intrinsic size rather than stretching it to the rect. Alpha
        // is set on every call (70 of 255 when disabled), so no state carries over between draws.
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int centerX = (int) (rectF.centerX() - (intrinsicWidth / 2.0f));
        int centerY = (int) (rectF.centerY() - (intrinsicHeight / 2.0f));
        drawable.setBounds(centerX, centerY, intrinsicWidth + centerX, intrinsicHeight + centerY);
        drawable.setAlpha(enabled ? 255 : 70);
        drawable.draw(canvas);
    }

    // 1 = title, 2 = back arrow, 3 = forward arrow, 100 + day = day cell
    public final int getItemAt(float x, float y) {
        // Arrows are tested first, then the title, then each day cell in turn. Integer.MIN_VALUE
        // means nothing was hit, and onVirtualViewClick rejects it because it falls outside every
        // accepted id. The call overwrites rect.
        RectF rectF = this.rect;
        getBackArrowBounds(rectF);
        if (rectF.contains(x, y)) {
            return 2;
        }
        getForwardArrowBounds(rectF);
        if (rectF.contains(x, y)) {
            return 3;
        }
        getTitleBounds(rectF);
        if (rectF.contains(x, y)) {
            return 1;
        }
        for (int i = 1; i <= this.month.lengthOfMonth(); i++) {
            getDayBounds(rectF, i);
            if (rectF.contains(x, y)) {
                return i + 100;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Returns true when the click was handled. The title opens the date picker, the arrows shift
     * the month, and day ids are checked against the month's length, so 131 in a 30-day month
     * returns false.
     */
    public final boolean onVirtualViewClick(int item) {
        CalendarDelegate calendarDelegate = this.delegate;
        if (calendarDelegate == null) {
            return false;
        }
        if (item == 1) {
            TasksFragment.showDatePicker((TasksFragment) ((ControllerWrapper) calendarDelegate).fragment);
            return true;
        }
        if (item == 2) {
            return shiftMonth(false);
        }
        if (item == 3) {
            return shiftMonth(true);
        }
        // 101..131 are the only ids that can name a day of any month (days 1 to 31).
        if (item < 101 || item > 131) {
            return false;
        }
        int day = item - 100;
        if (day > this.month.lengthOfMonth()) {
            return false;
        }
        // The keyboard is hidden before the schedule state changes.
        AndroidUtilities.hideKeyboard(this);
        LocalDate date = this.month.atDay(day);
        TasksFragment tasksFragment = (TasksFragment) ((ControllerWrapper) this.delegate).fragment;
        ScheduleState currentState = tasksFragment.getCurrentState();
        currentState.timeSet = false;
        // Picking today's date stores null instead of the date; any other day is stored as is. The
        // stored month always follows the picked date.
        currentState.date = date.equals(TasksFragment.getToday()) ? null : date;
        currentState.month = YearMonth.from(date);
        tasksFragment.refreshUi();
        return true;
    }

    public final boolean shiftMonth(boolean forward) {
        // Forward is allowed only while month is before MAX_MONTH, and backward only while it is
        // after MIN_MONTH. Example: from 2037-12, forward moves to 2038-01; a second forward
        // returns false and leaves everything unchanged.
        if (!(forward ? !this.month.isBefore(MAX_MONTH) : !this.month.isAfter(MIN_MONTH))) {
            YearMonth newMonth = forward ? this.month.plusMonths(1L) : this.month.minusMonths(1L);
            this.month = newMonth;
            // The accessibility tree is rebuilt because the set and count of day cells can differ
            // between months.
            this.accessHelper.invalidateRoot();
            invalidate();
            CalendarDelegate calendarDelegate = this.delegate;
            if (calendarDelegate == null) {
                // The view has already moved to the new month, so the call reports success even
                // without a delegate.
                return true;
            }
            TasksFragment tasksFragment = (TasksFragment) ((ControllerWrapper) calendarDelegate).fragment;
            tasksFragment.getCurrentState().month = newMonth;
            tasksFragment.refreshUi();
            return true;
        }
        return false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int color = Theme.getColor(Theme.COLOR_ACCENT, this.resources);
        int color2 = Theme.getColor(Theme.COLOR_TEXT, this.resources);
        int year = this.month.getYear();
        int monthValue = this.month.getMonthValue();
        HashMap formatters = TaskDateUtils.formatCache;
        // The title is formatted from the 15th, a fixed day inside the month; only its year and
        // month affect the result.
        String title = TaskDateUtils.capitalize(TaskDateUtils.formatDate(TaskDateUtils.toDate(LocalDate.of(year, monthValue, 15)), "yMMMM"));
        RectF rectF = this.rect;
        getTitleBounds(rectF);
        TextPaint titlePaint = this.titlePaint;
        // The title is ellipsized to fit between the arrows, then centered. Subtracting (ascent +
        // descent) / 2 from the center line puts the baseline where the glyphs sit vertically
        // centered, since ascent is negative.
        CharSequence ellipsized = TextUtils.ellipsize(title, titlePaint, rectF.width(), TextUtils.TruncateAt.END);
        float measureText = titlePaint.measureText(ellipsized, 0, ellipsized.length());
        float descent = titlePaint.descent();
        canvas.drawText(ellipsized, 0, ellipsized.length(), rectF.centerX() - measureText / 2.0f,
                rectF.centerY() - (titlePaint.ascent() + descent) / 2.0f, titlePaint);

        getBackArrowBounds(rectF);
        // Under RTL the two images swap places, so each arrow points outward from its side. The
        // enabled flags match the limits in shiftMonth.
        drawArrow(canvas, LocaleController.isRtl ? this.arrowForward : this.arrowBack, rectF, this.month.isAfter(MIN_MONTH));
        getForwardArrowBounds(rectF);
        drawArrow(canvas, !LocaleController.isRtl ? this.arrowForward : this.arrowBack, rectF, this.month.isBefore(MAX_MONTH));

        float cellWidth = ViewLayoutUtils.computeScaledInset(8.0f, 2, getMeasuredWidth()) / 7.0f;
        float headerTop = AndroidUtilities.dp(46.0f) + AndroidUtilities.dp(8.0f);
        float headerCenter = AndroidUtilities.dp(22.0f) / 2.0f + headerTop;
        Paint weekdayPaint = this.weekdayPaint;
        float weekdayDescent = weekdayPaint.descent();
        float weekdayY = headerCenter - (weekdayPaint.ascent() + weekdayDescent) / 2.0f;
        for (int weekday = 1; weekday <= 7; weekday++) {
            String[] shortWeekdays = DateFormatSymbols.getInstance(TaskDateUtils.getAppLocale()).getShortWeekdays();
            // DateFormatSymbols counts from Sunday = 1, the ISO weekday from Monday = 1
            int index = weekday == 7 ? 1 : weekday + 1;
            // getShortWeekdays returns an eight-slot array with an empty slot 0; the length check
            // falls back to an empty name instead of throwing.
            String name = TaskDateUtils.capitalize(index < shortWeekdays.length ? shortWeekdays[index] : "");
            float padding = AndroidUtilities.dp(8.0f);
            // Same column formula and RTL flip as getDayBounds, so each header name sits above its
            // days.
            int column = ((weekday - this.firstDayOfWeek) % 7 + 7) % 7;
            if (LocaleController.isRtl) {
                column = 6 - column;
            }
            // The name is centered in its column: 8dp padding, plus column × cellWidth, plus half
            // a cell, minus half the text width.
            canvas.drawText(name, cellWidth / 2.0f + (column * cellWidth + padding) - weekdayPaint.measureText(name) / 2.0f, weekdayY, weekdayPaint);
        }

        boolean isDark = Theme.activeTheme.isDark();
        int lengthOfMonth = this.month.lengthOfMonth();
        for (int day = 1; day <= lengthOfMonth; day++) {
            LocalDate date = this.month.atDay(day);
            getDayBounds(rectF, day);
            boolean selected = date.equals(this.selectedDate);
            boolean isToday = date.equals(this.today);
            Paint selectionPaint = this.selectionPaint;
            if (selected) {
                float inset = AndroidUtilities.dp(3.0f);
                rectF.inset(inset, inset);
                // The selection fill uses twice the alpha in a dark theme (0.28 against 0.14), and
                // the accent stroke is drawn over it.
                selectionPaint.setColor(Theme.withAlpha(isDark ? 0.28f : 0.14f, color));
                canvas.drawRoundRect(rectF, AndroidUtilities.dp(10.0f), AndroidUtilities.dp(10.0f), selectionPaint);
                canvas.drawRoundRect(rectF, AndroidUtilities.dp(10.0f), AndroidUtilities.dp(10.0f), this.strokePaint);
                // The 3dp inset is undone so the text and bar below use the full cell rectangle.
                rectF.inset(-inset, -inset);
            }
            String dayText = String.valueOf(day);
            // dayPaint is shared by all cells, so the typeface is reset every iteration: null
            // restores the default for plain days, and the app typeface is used for today or the
            // selected day.
            Typeface typeface = !isToday && !selected ? null : AndroidUtilities.getTypeface();
            Paint dayPaint = this.dayPaint;
            dayPaint.setTypeface(typeface);
            // The color is also set per cell, which overrides the one from updateColors.
            dayPaint.setColor(isToday ? color : color2);
            EventCounts counts = this.eventCounts;
            Integer count;
            int countValue;
            if (counts != null && (count = (Integer) counts.byDate.get(date)) != null) {
                countValue = count;
            } else {
                countValue = 0;
            }
            float centerY = rectF.centerY();
            // With a badge, the number moves up to 1dp above center to leave room for the count at
            // 12dp below center. Without one, it sits 5dp below center.
            float textY = countValue > 0 ? centerY - AndroidUtilities.dp(1.0f) : centerY + AndroidUtilities.dp(5.0f);
            canvas.drawText(dayText, rectF.centerX() - dayPaint.measureText(dayText) / 2.0f, textY, dayPaint);
            if (countValue > 0) {
                String countText;
                // Counts above 99 show as "99+", which keeps the badge inside the cell.
                if (countValue > 99) {
                    countText = "99+";
                } else {
                    countText = String.valueOf(countValue);
                }
                Paint badgePaint = this.badgePaint;
                canvas.drawText(countText, rectF.centerX() - badgePaint.measureText(countText) / 2.0f,
                        rectF.centerY() + AndroidUtilities.dp(12.0f), badgePaint);
            }
            if (isToday) {
                // small bar under today's number
                selectionPaint.setColor(color);
                float barWidth = AndroidUtilities.dp(12.0f);
                float barHeight = AndroidUtilities.dp(3.0f);
                float barBottom = rectF.bottom - AndroidUtilities.dp(4.0f);
                float centerX = rectF.centerX();
                float halfWidth = barWidth / 2.0f;
                // rect is overwritten with the bar bounds: 12dp wide and 3dp tall, ending 4dp
                // above the cell bottom. This is harmless because the next iteration recomputes it
                // through getDayBounds. A radius of half the height (1.5dp) fully rounds the ends.
                rectF.set(centerX - halfWidth, barBottom - barHeight, rectF.centerX() + halfWidth, barBottom);
                float radius = barHeight / 2.0f;
                canvas.drawRoundRect(rectF, radius, radius, selectionPaint);
            }
        }
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent motionEvent) {
        // The accessibility helper sees hover events first; normal handling runs only if the
        // helper does not consume the event.
        return this.accessHelper.dispatchHoverEvent(motionEvent) || super.dispatchHoverEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Action codes follow MotionEvent: 0 DOWN, 2 MOVE, 1 UP, 3 CANCEL. Returning true on DOWN
        // keeps the rest of the gesture coming to this view.
        if (actionMasked == 0) {
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
            this.dragging = false;
            return true;
        } else if (actionMasked == 2) {
            float dx = motionEvent.getX() - this.touchDownX;
            float dy = motionEvent.getY() - this.touchDownY;
            // A drag starts once horizontal travel exceeds the slop and beats vertical travel. The
            // parent is then told not to intercept, so a scrolling container cannot take over the
            // swipe.
            if (!this.dragging && Math.abs(dx) > this.touchSlop && Math.abs(dx) > Math.abs(dy)) {
                this.dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return true;
        } else if (actionMasked != 1) {
            if (actionMasked == 3) {
                this.dragging = false;
                return true;
            }
            // Any other action, such as a pointer event, gets the default handling.
            return super.onTouchEvent(motionEvent);
        } else {
            float dx = motionEvent.getX() - this.touchDownX;
            float dy = motionEvent.getY() - this.touchDownY;
            if (this.dragging) {
                if (Math.abs(dx) > AndroidUtilities.dp(48.0f)) {
                    // A swipe counts only with more than 48dp of total horizontal travel. Dragging
                    // left (dx < 0) goes forward in LTR, and dragging right goes forward under
                    // RTL. Example: LTR, dx = -60dp calls shiftMonth(true).
                    shiftMonth(LocaleController.isRtl ? dx > 0.0f : dx < 0.0f);
                }
            } else if (Math.abs(dx) < this.touchSlop && Math.abs(dy) < this.touchSlop) {
                onVirtualViewClick(getItemAt(motionEvent.getX(), motionEvent.getY()));
            }
            this.dragging = false;
            return true;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size in any mode. The height fits six 46dp rows via
        // ButtonFactory.computeRowTop below the header, and six rows is the most any month needs;
        // for example, a 31-day month starting in the last column.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), ButtonFactory.computeRowTop(46.0f, 6, AndroidUtilities.dp(22.0f) + (AndroidUtilities.dp(46.0f) + AndroidUtilities.dp(8.0f) * 2)));
    }

    @Override
    public final void updateColors() {
        // Badge and stroke share the accent color, and day text starts with the text color that
        // onDraw then overrides per cell.
        this.titlePaint.setColor(Theme.getColor(Theme.COLOR_TEXT, this.resources));
        this.weekdayPaint.setColor(Theme.getColor(Theme.COLOR_SECONDARY_TEXT, this.resources));
        this.dayPaint.setColor(Theme.getColor(Theme.COLOR_TEXT, this.resources));
        int color = Theme.getColor(Theme.COLOR_ACCENT, this.resources);
        this.badgePaint.setColor(color);
        this.strokePaint.setColor(color);
        int color2 = Theme.getColor(Theme.COLOR_ICON, this.resources);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        // SRC_IN replaces the arrows' own colors with the icon color while keeping their shapes.
        // invalidate then redraws with the new paints.
        this.arrowBack.setColorFilter(new PorterDuffColorFilter(color2, mode));
        this.arrowForward.setColorFilter(new PorterDuffColorFilter(color2, mode));
        invalidate();
    }
}
