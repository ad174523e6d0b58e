/*
 * Draws one button of a page button-row block and turns a tap into a change of that button's
 * background style in the page data. A press down marks the view pressed and hands longPressAction
 * to AndroidUtilities with the system long-press timeout; release, moving out or cancel clears the
 * press. Only a release that is still pressed and had no long press edits the style. That edit is
 * bracketed by the layout manager's onBeforeChange and onAfterChange, then the list is refreshed
 * and the page delegate notified.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import actions.DelayedRunnable;
import app.callback.AndroidUtils;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonDrawer;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import runnables.LongPressTask;

public final class PageButtonView extends View {
   public final ButtonRowView owner;
   public final int buttonIndex;
   public final ButtonDrawer buttonDrawer;
   public final LongPressTask longPressAction;
   public boolean pressed;
   public boolean longPressed;

   public PageButtonView(ButtonRowView owner, Context context, TL_keyboard.PageButton button, int index) {
      super(context);
      this.owner = owner;
      this.buttonIndex = index;
      int maxWidth = AndroidUtilities.L(240.0F);
      int v = AndroidUtils.fitWidth(32.0F, AndroidUtilities.q.x, maxWidth);
      DelayedRunnable delayed = new DelayedRunnable(this, 18);
      this.buttonDrawer = new ButtonDrawer(TextProcessor.toCharSequence(button.text, null, true), v, button, owner.resourcesProvider, delayed);
      this.longPressAction = new LongPressTask(this, index, 19);
      //Description for TalkBack
      this.setContentDescription(TextProcessor.toPlainText(button.text));

      this.setClickable(true);
      this.setLongClickable(true);
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
   }

   @Override
   public final void onDetachedFromWindow() {
      // longPressAction goes back to AndroidUtilities on detach, the same call used when a press
      // ends.
      AndroidUtilities.r(this.longPressAction);
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      canvas.save();
      // Centres the drawer vertically: a 60px view with a 44px drawer translates by 8px.
      canvas.translate(0.0F, (float)(this.getHeight() - this.buttonDrawer.getHeight()) / 2.0F);
      this.buttonDrawer.draw(canvas);
      canvas.restore();
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = this.buttonDrawer.width;
      int height = this.buttonDrawer.getHeight();
      // Width follows the drawer and ignores the measure specs; the extra L(8) of height is split
      // above and below by the centring in onDraw.
      this.setMeasuredDimension(width, height + AndroidUtilities.L(8.0F));
   }

   @Override
   public final boolean onTouchEvent(MotionEvent ev) {
      switch(ev.getActionMasked()) {
      // ACTION_DOWN: returning true keeps the following move and up events coming to this view.
      case 0:
         this.pressed = true;
         this.longPressed = false;
         this.buttonDrawer.setPressed(true);
         AndroidUtilities.f3(this.longPressAction, (long)ViewConfiguration.getLongPressTimeout());
         return true;
      case 1:
         // pressed is already false if a move left the bounds, so dragging off and releasing edits
         // nothing.
         boolean wasPressed = this.pressed && !this.longPressed;
         this.pressed = false;
         this.buttonDrawer.setPressed(false);
         AndroidUtilities.r(this.longPressAction);
         if (wasPressed) {
            RowCallback host = this.owner.callback;
            if (host != null && this.owner.block != null) {
               PageLayout page = ((EditorHost)host).fragment;
               PageItem block = this.owner.block;
               if (block.block instanceof TL_iv.pageBlockButtonRow) {
                  TL_iv.pageBlockButtonRow row = (TL_iv.pageBlockButtonRow)block.block;
                  int i = this.buttonIndex;
                  // Guards against an index outside the row's current button list.
                  if (i >= 0 && i < row.buttons.size()) {
                     PageLayoutManager lastHandler = page.layoutManager;
                     if (lastHandler != null) {
                        // onBeforeChange runs before the style is touched and onAfterChange after
                        // the list update, so the manager sees the whole edit between them.
                        lastHandler.onBeforeChange();
                     }

                     TL_keyboard.PageButton b = row.buttons.get(i);
                     if (b != null) {
                        // Cycles the style: none -> primary -> danger -> success -> none.
                        TL_keyboard.RichButtonStyle style = b.style;
                        // Checks run in order, so a style with several flags set is read by the
                        // first of bg_primary, bg_danger, bg_success. For example bg_primary gives
                        // 2, which sets only bg_danger below.
                        int currentStyle;
                        if (style != null && style.bg_primary) {
                           currentStyle = 2;
                        } else if (style != null && style.bg_danger) {
                           currentStyle = 3;
                        } else if (style != null && style.bg_success) {
                           currentStyle = 0;
                        } else {
                           currentStyle = 1;
                        }

                        if (style == null) {
                           style = new TL_keyboard.RichButtonStyle();
                        }

                        // Flags are zeroed and link cleared on every tap, so afterwards at most
                        // one background flag is set; currentStyle 0 leaves all three false.
                        style.flags = 0;
                        style.bg_primary = currentStyle == 1;
                        style.bg_danger = currentStyle == 2;
                        style.bg_success = currentStyle == 3;
                        style.link = false;
                        b.style = style;
                     }

                     page.listAdapter.update(false);
                     PageLayoutManager handler = page.layoutManager;
                     if (handler != null) {
                        handler.onAfterChange();
                     }

                     page.delegate.onContentChanged();
                  }
               }
            }
         }

         return true;
      case 2:
         // ACTION_MOVE: leaving the view's bounds drops the press for good; moving back inside
         // does not restore it.
         if (ev.getX() < 0.0F || ev.getY() < 0.0F || ev.getX() > (float)this.getWidth() || ev.getY() > (float)this.getHeight()) {
            this.pressed = false;
            this.buttonDrawer.setPressed(false);
            AndroidUtilities.r(this.longPressAction);
            return true;
         }
         return true;
      case 3:
         // ACTION_CANCEL clears the press just as a move out of bounds does.
         this.pressed = false;
         this.buttonDrawer.setPressed(false);
         AndroidUtilities.r(this.longPressAction);
         return true;
      }

      // Other actions, such as extra pointers, fall to View's own handling.
      return super.onTouchEvent(ev);
   }
}
