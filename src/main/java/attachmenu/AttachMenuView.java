/*
 * Hosts up to seven icon buttons, each built on the first request to show it and then kept, with
 * two TransitionAnimators per button: one for visibility and one for its badge. Animator updates
 * come back through onAnimationUpdate, which reruns layoutItems to stack the buttons by
 * translation from those values. Counts, dots and active flags live in states, so they can be set
 * before a button exists and are replayed when it is built. Taps reach onPositionClick through
 * ClickPosition and go on by index to clickListener.
 */
package attachmenu;

import android.content.Context;
import android.widget.FrameLayout;

import animation.AnimationListener;
import animation.AnimationState;
import animation.TransitionAnimator;
import colors.ColorProvider;
import colors.ColorProviderImpl;
import app.drawing.ClickPosition;
import app.glass.ViewBinder;
import layout.LayoutParamsFactory;
import widgets.ViewAnimations;
import menuitem.AttachMenuIcon;
import menuitem.AttachMenuItemView;
import menustate.MenuItemState;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.mq;
import org.zenlygram.android.R;
import app.tasks4.MenuItemHolder;

public final class AttachMenuView extends FrameLayout implements AnimationListener, ClickPosition.PositionTarget {
   /**
    * Indexed like items, states and labels, so all four must keep seven entries.
    */
   public static final int[] menuIconResIds = new int[]{
      R.drawable.msg_input_attach2,
      R.drawable.pagedown,
      R.drawable.mentionbutton,
      R.drawable.reactionbutton,
      R.drawable.menu_poll_notify,
      R.drawable.pagedown,
      R.drawable.pagedown
   };
   /**
    * Read only when a button is added, so changing it affects later buttons only.
    */
   public int gravity = 83;
   public final ViewBinder resourceProvider;
   public final ColorProvider dataProvider;
   public final ThemeResourceProvider actionBar;
   public final String[] labels = new String[]{
      LocaleController.N0(2131753953, null),
      LocaleController.N0(2131754815, null),
      LocaleController.N0(2131754842, null),
      LocaleController.N0(2131754790, null),
      LocaleController.N0(2131754804, null),
      LocaleController.N0(2131754778, null),
      LocaleController.N0(2131754779, null)
   };
   public BlockState clickListener;
   public AvatarItem longClickListener;
   /**
    * Each holder keeps the view in first, the visibility animator in second and the badge animator
    * in third.
    */
   public final MenuItemHolder[] items = new MenuItemHolder[7];
   public final MenuItemState[] states = new MenuItemState[7];

   public AttachMenuView(Context context, ThemeResourceProvider actionBar, ColorProviderImpl dataProvider, ViewBinder resourceProvider) {
      super(context);
      this.resourceProvider = resourceProvider;
      this.dataProvider = dataProvider;
      this.actionBar = actionBar;
   }

   public final void layoutItems() {
      float y = 0.0F;

      for(int i = 0; i < this.items.length; ++i) {
         MenuItemHolder h = this.items[i];
         if (h != null) {
            AttachMenuItemView v = (AttachMenuItemView)h.first;
            float visible = ((TransitionAnimator)h.second).value;
            float badge = ((TransitionAnimator)h.third).value;
            // A value of exactly 0 hides the view as GONE; any positive value shows it.
            v.setVisibility((double)visible > (double)0.0F ? 0 : 8);
            v.setAlpha(visible);
            v.setScaleX(AndroidUtilities.T1(0.7F, 1.0F, visible));
            v.setScaleY(AndroidUtilities.T1(0.7F, 1.0F, visible));
            // Button 0 is never translated and serves as the anchor the others stack from.
            if (i != 0) {
               // A hidden button sits L(80) lower; a fully shown one rises by the summed height of
               // the shown buttons before it.
               v.setTranslationY((1.0F - visible) * (float)AndroidUtilities.L(80.0F) - y);
            }

            // A fully shown button adds L(44)+L(10) without a badge or L(44)+L(20) with one,
            // scaled by visibility, so a half-shown button adds half that.
            y += (AndroidUtilities.L(44.0F) + AndroidUtilities.L(10.0F + 10.0F * badge)) * visible;
         }
      }

   }

   /**
    * Creates state lazily so setters work for buttons not yet built.
    */
   public final MenuItemState getOrCreateState(int i) {
      if (this.states[i] == null) {
         MenuItemState s = new MenuItemState();
         s.count = 0;
         s.dot = false;
         s.active = true;
         this.states[i] = s;
      }

      return this.states[i];
   }

   public final void setBadgeCount(int i, int count, boolean animated) {
      MenuItemState s = this.getOrCreateState(i);
      s.count = count;
      // When the holder exists, the badge animator follows count > 0, which widens the gap after
      // this button in layoutItems.
      MenuItemHolder h = this.items[i];
      if (h != null) {
         ((AttachMenuItemView)h.first).setCount(count, animated);
         ((TransitionAnimator)h.third).setValue(count > 0, animated);
      }
   }

   public final void setDotVisible(boolean show) {
      // Only button 1 has a dot; when the button exists the change is always animated.
      this.getOrCreateState(1).dot = show;
      MenuItemHolder h = this.items[1];
      if (h != null) {
         ((AttachMenuItemView)h.first).setDot(show, true);
      }
   }

   public final void setItemVisible(int i, boolean visible, boolean animated) {
      MenuItemHolder h = this.items[i];
      // Hiding a button that was never built does nothing, so it stays unbuilt.
      if (h != null || visible) {
         if (h == null) {
            // Ids pack the index above bit 16 with kind 1 for visibility and 2 for badge; index 3
            // gives 0x30001 and 0x30002.
            TransitionAnimator vis = new TransitionAnimator(i << 16 | 1, this, i == 0 ? mq.h : org.telegram.ui.Components.CubicBezierInterpolator.DEFAULT, i == 0 ? 300L : 280L, false);
            TransitionAnimator dot = new TransitionAnimator(i << 16 | 2, this, i == 0 ? mq.h : org.telegram.ui.Components.CubicBezierInterpolator.DEFAULT, i == 0 ? 300L : 280L, false);
            // Button 0 is smaller, 50 with a 32 icon against 56 with 48, and animates over 300 ms
            // against 280.
            int size = i == 0 ? 50 : 56;
            int iconSize = i == 0 ? 32 : 48;
            AttachMenuItemView view = new AttachMenuItemView(this.getContext(), this.actionBar);
            AttachMenuIcon icon = AttachMenuIcon.create(this.getContext(), this.resourceProvider, this.dataProvider, this.actionBar, menuIconResIds[i], iconSize);
            view.icon = icon;
            view.addView(icon, LayoutParamsFactory.createFrame(size, size, 80));
            icon.setIconPadding(AndroidUtilities.L(2.0F));
            ViewAnimations.addPressScale(view, 0.13F, 2.0F);
            float half = (float)size / 2.0F;
            view.setPivotX((float)AndroidUtilities.L(half));
            // The pivot sits L(8) below the centre, matching the extra 8 of height in the frame
            // added below.
            view.setPivotY((float)AndroidUtilities.L(half + 8.0F));
            view.setVisibility(8);
            view.setContentDescription(this.labels[i]);
            view.setOnClickListener(new ClickPosition(this, i, 9));
            view.setOnLongClickListener(new AppConfig(this, i, 0));
            // Button 6 flips its icon direction and button 1 reverses its counter.
            if (i == 6) {
               view.icon.direction = -1.0F;
               view.icon.update();
            }

            if (i == 1) {
               view.reversed = true;
               if (view.counter != null) {
                  view.counter.setReverse(true);
               }
            }

            this.addView(view, LayoutParamsFactory.createFrame(size, size + 8, this.gravity));
            this.items[i] = new MenuItemHolder(view, vis, dot, false, 18);
            MenuItemState s = this.states[i];
            if (s != null) {
               view.setCount(s.count, false);
               // Replays saved state; visibility is set false without animation so the setValue
               // after this block starts from hidden.
               vis.setValue(false, false);
               dot.setValue(s.count > 0, false);
               view.setDot(s.dot, false);
               view.setActive(s.active, false);
            }

            this.layoutItems();
         }

         TransitionAnimator visibility = (TransitionAnimator)this.items[i].second;
         visibility.setValue(visible, animated);
      }
   }

   @Override
   public final void onAnimationUpdate(int id, float value, float velocity, AnimationState st) {
      // The id holds the item index in its high 16 bits and the animator kind in the low ones.
      int index = id >> 16;
      int kid = id & 0xffff;
      // Ids with another kind or an index of a button not yet built are ignored.
      if (index >= 0 && index < this.items.length && this.items[index] != null && (kid == 1 || kid == 2)) {
         this.layoutItems();
      }

   }

   @Override
   public final boolean hasOverlappingRendering() {
      // Returning false lets View apply alpha without an offscreen layer.
      return false;
   }

   /** A button was tapped: the click listener hears of it by the button's index. */
   @Override
   public void onPositionClick(int index) {
      if (this.clickListener != null) {
         this.clickListener.onMenuItemClick(index);
      }
   }

   public void setGravity(int gravity) {
      this.gravity = gravity;
   }

   public void setOnClickListener(BlockState l) {
      this.clickListener = l;
   }

   public void setOnLongClickListener(AvatarItem l) {
      this.longClickListener = l;
   }
}
