/*
 * Full-screen container for a wallet card dialog. It places a 60 dp button near the bottom, a
 * balance line near the top and the card between them, and stretches two overlay views over
 * everything. When the card would not fit, it is shrunk proportionally. While cardOffsetY is
 * positive, the part of the card above that offset is covered with blur. All sizes come from the
 * dialog's insets (blurType), the status bar height and dp constants.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import app.drawing2.ViewDrawUtils;
import androidx.core.graphics.Insets;
import org.telegram.messenger.AndroidUtilities;

public final class WalletSheetLayout extends FrameLayout {

    public final WalletCardDialog cardDialog;

    public WalletSheetLayout(WalletCardDialog dialog, Context context) {
      super(context);
      this.cardDialog = dialog;
    }

    @Override
    public boolean drawChild(Canvas canvas, View v, long time) {
      // Only the card gets the blur pass, and only while cardOffsetY is positive; every other
      // child draws normally.
      if (v == cardDialog.cardView && cardDialog.cardOffsetY > 0) {
        cardDialog.tmpRect2.set(0, 0, cardDialog.cardView.getWidth(), cardDialog.cardView.getHeight());
        // Mapping through the view matrix makes the bounds follow the card's scale, rotation and
        // translation, and a 4 dp margin is added on each side.
        cardDialog.cardView.getMatrix().mapRect(cardDialog.tmpRect2);
        cardDialog.tmpRect2.offset(cardDialog.cardView.getLeft(), cardDialog.cardView.getTop());
        cardDialog.tmpRect2.inset(-AndroidUtilities.dp(4), -AndroidUtilities.dp(4));
        float blurBottom = cardDialog.cardOffsetY + AndroidUtilities.dp(28);
        // The blur is skipped when the card's top lies at or below cardOffsetY + 28 dp or the card
        // is entirely outside this layout; intersect also clips tmpRect2 to the layout.
        if (cardDialog.tmpRect2.top < blurBottom && cardDialog.tmpRect2.intersect(0, 0, getWidth(), getHeight())) {
          // The card draws into its own layer limited to tmpRect2, so the blur drawn next lands
          // only inside those bounds.
          int saved = canvas.saveLayer(cardDialog.tmpRect2, null);
          boolean ok = super.drawChild(canvas, v, time);

          // Above cardOffsetY the card is covered with the full blur paint, and a 28 dp band
          // starting at cardOffsetY is drawn with drawFrame. For a card spanning 100 to 500 with
          // an offset of 200, the solid part covers 100 to 200 and the band covers 200 to 200 +
          // dp(28).
          cardDialog.tmpRect1.set(cardDialog.tmpRect2.left, cardDialog.tmpRect2.top, cardDialog.tmpRect2.right, Math.min(cardDialog.tmpRect2.bottom, cardDialog.cardOffsetY));
          if (cardDialog.tmpRect1.height() > 0) {
            canvas.drawRect(cardDialog.tmpRect1, cardDialog.blurState.getPaint(1.0F, 1));
          }
          cardDialog.tmpRect1.set(cardDialog.tmpRect2.left, cardDialog.cardOffsetY, cardDialog.tmpRect2.right, cardDialog.cardOffsetY + AndroidUtilities.dp(28));
          cardDialog.blurState.drawFrame(canvas, cardDialog.tmpRect1, 1, 1.0F);

          canvas.restoreToCount(saved);
          return ok;
        }
      }
      return super.drawChild(canvas, v, time);
    }

    public void onLayout(boolean a, int left, int top, int right, int bottom) {
      final View balanceView = cardDialog.balanceView;
      final View buttonView = cardDialog.buttonView;
      final View cardView = cardDialog.cardView;

      getLocationOnScreen(cardDialog.locationOnScreen);

      Insets insets = cardDialog.blurType;
      int contentLeft = insets.left;
      int contentWidth = getWidth() - insets.left - insets.right;

      int buttonCenterX = contentLeft + contentWidth / 2;
      // The button sits 16 dp above the bottom inset. When it is hidden its height counts as 0, so
      // buttonTop is that 16 dp line and the card can use the space.
      int buttonTop = getHeight() - insets.bottom - AndroidUtilities.dp(16) - (cardDialog.isButtonVisible() ? buttonView.getMeasuredHeight() : 0);
      // Using (w + 1) / 2 on the right edge keeps odd widths exact: a width of 101 gives 50 px
      // left of centre and 51 px right.
      buttonView.layout(
        buttonCenterX - buttonView.getMeasuredWidth() / 2,
        buttonTop,
        buttonCenterX + (buttonView.getMeasuredWidth() + 1) / 2,
        buttonTop + buttonView.getMeasuredHeight()
      );

      int balanceCenterX = contentLeft + contentWidth / 2;
      // The balance starts 36 dp below whichever is larger, the top inset or the status bar.
      int balanceTop = Math.max(insets.top, AndroidUtilities.statusBarHeight) + AndroidUtilities.dp(36);
      balanceView.layout(
        balanceCenterX - balanceView.getMeasuredWidth() / 2,
        balanceTop,
        balanceCenterX + (balanceView.getMeasuredWidth() + 1) / 2,
        balanceTop + balanceView.getMeasuredHeight()
      );
      cardDialog.updateTextColor();

      int topBoundary = Math.max(insets.top, AndroidUtilities.statusBarHeight) + AndroidUtilities.dp(24);
      // The card may start no higher than 24 dp below that top line, plus 12 dp and the balance
      // height when the balance is visible.
      topBoundary += balanceView.getVisibility() == View.VISIBLE ? AndroidUtilities.dp(12) + balanceView.getMeasuredHeight() : 0;
      int popupHeight = cardView.getMeasuredHeight();
      int minTop = topBoundary;
      int maxTop = Math.max(minTop, buttonTop - AndroidUtilities.dp(24) - popupHeight);
      // The card is centred vertically, then kept at least 24 dp above the button and not above
      // minTop; minTop wins when both limits cannot hold. At 1x density, with a height of 2000, a
      // card of 600, minTop 300 and buttonTop 1800, maxTop is 1176 and t = min(1176, 700) = 700.
      int t = Math.min(maxTop, (getHeight() - popupHeight) / 2);
      t = Math.max(minTop, t);

      int cardCenterX = contentLeft + contentWidth / 2;
      int l2 = cardCenterX - cardView.getMeasuredWidth() / 2;
      cardView.layout(
        l2,
        t,
        l2 + cardView.getMeasuredWidth(),
        t + cardView.getMeasuredHeight()
      );

      cardDialog.cardInfoView.layout(0, 0, getWidth(), getHeight());
      cardDialog.blurView.layout(0, 0, getWidth(), getHeight());

      ViewDrawUtils.fitMatrixToView(cardDialog.animationHelper, this);
      // Runs last, after every child has its new bounds.
      cardDialog.updateLayout();
    }

    public void onMeasure(int widthSpec, int heightSpec) {
      int width = MeasureSpec.getSize(widthSpec);
      int height = MeasureSpec.getSize(heightSpec);
      setMeasuredDimension(width, height);

      View cardView = cardDialog.cardView;

      int contentWidth = width - cardDialog.blurType.left - cardDialog.blurType.right;
      // Content width excludes the side insets and is kept at least 1 so that no later spec goes
      // non-positive.
      contentWidth = Math.max(1, contentWidth);

      int buttonWidth = contentWidth - AndroidUtilities.dp(24);
      buttonWidth = Math.max(1, buttonWidth);
      // The button is at most 24 dp narrower than the content and exactly 60 dp tall.
      cardDialog.buttonView.measure(
        MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(60), MeasureSpec.EXACTLY)
      );

      int balanceWidth = contentWidth - AndroidUtilities.dp(48);
      balanceWidth = Math.max(1, balanceWidth);

      cardDialog.balanceView.measure(
        MeasureSpec.makeMeasureSpec(balanceWidth, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      );

      // The card is 24 dp narrower than the content but never wider than 420 dp.
      int popupWidth = Math.min(AndroidUtilities.dp(420), contentWidth - AndroidUtilities.dp(24));
      popupWidth = Math.max(1, popupWidth);

      // Height left for the card is the total minus the larger of top inset and status bar, the
      // bottom inset, 120 dp with the button or 48 dp without, and the balance block when visible;
      // the balance was measured above, so its height is current.
      int availableHeight = height;
      availableHeight -= Math.max(cardDialog.blurType.top, AndroidUtilities.statusBarHeight);
      availableHeight -= cardDialog.blurType.bottom;
      availableHeight -= AndroidUtilities.dp(cardDialog.isButtonVisible() ? 120 : 48);
      availableHeight -= (cardDialog.balanceView.getVisibility() == View.VISIBLE ? AndroidUtilities.dp(12) + cardDialog.balanceView.getMeasuredHeight() : 0);
      availableHeight = Math.max(1, availableHeight);

      cardView.measure(
        MeasureSpec.makeMeasureSpec(popupWidth, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      );

      // An oversized card is remeasured narrower by the same factor its content height must
      // shrink. With 500 available, vertical padding 20, a measured height of 980, a width of 400
      // and horizontal padding 40: 480 * 360 / 960 = 180, so the exact width becomes 220.
      if (cardView.getMeasuredHeight() > availableHeight) {
        int paddingX = cardView.getPaddingLeft() + cardView.getPaddingRight();
        int paddingY = cardView.getPaddingTop() + cardView.getPaddingBottom();
        int targetContentHeight = Math.max(0, availableHeight - paddingY);
        int targetWidthContent = popupWidth - paddingX;
        int measuredContentHeight = Math.max(1, cardView.getMeasuredHeight() - paddingY);
        targetWidthContent = Math.round((float) targetContentHeight * targetWidthContent / measuredContentHeight);
        cardView.measure(
          MeasureSpec.makeMeasureSpec(Math.max(1, targetWidthContent + paddingX), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
      }

      // Both overlay views exactly fill the layout.
      cardDialog.cardInfoView.measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      );
      cardDialog.blurView.measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      );
    }
  }
