/*
 * Builds a block cell holding one EditableText with newlines disallowed, coloured from the given
 * theme provider. When a selection host is attached, dispatchDraw gets the page's text selection
 * helper and lets it draw over each layout that k reports, before the children draw. saveText
 * turns the field's text into rich text and stores it in the page's richTexts under the block id,
 * or removes the entry when the text is empty.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.HashSet;

import app.editor.ActionDelegate;
import layout.LayoutParamsFactory;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AppConfig;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.g9_2;
import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Cells.SelectableView;

/**
 * Text input block with an editable text field.
 * Draws its text layout through the page's text selection helper for selection highlight.
 */
public final class TextInputCell extends BaseBlockView implements b6_2, g9_2 {

   /**
    * While this is null no selection is drawn and saveText does nothing.
    */
   public PageMarker selectionHost;
   public final EditableText editText;
   /**
    * Reused by each draw: cleared, then refilled through k.
    */
   public final ArrayList childViews = new ArrayList();
   public boolean dirty;
   public final ThemeResourceProvider actionBar;

   public TextInputCell(Context context, ThemeResourceProvider actionBar) {
      super(context);
      this.actionBar = actionBar;
      this.setInsets(AndroidUtilities.L(16.0F), AndroidUtilities.L(1.0F), AndroidUtilities.L(16.0F), AndroidUtilities.L(8.0F));

      this.editText = new EditableText(context, actionBar);
      this.editText.setPadding(AndroidUtilities.L(2.0F), AndroidUtilities.L(1.0F), AndroidUtilities.L(2.0F), AndroidUtilities.L(1.0F));
      this.editText.setAllowNewlines(false);
      this.editText.setInputType(147457);
      this.editText.setGravity(Gravity.TOP | Gravity.START);
      // Two below AppConfig.fontSize, never under 8. For example, 16 gives 14 and 9 gives 8. Unit 1 is dp.
      int textSize = Math.max(8, AppConfig.fontSize - 2);
      this.editText.setTextSize(1, (float)textSize);
      Typeface tf = AndroidUtilities.o1("fonts/rmedium.ttf");
      this.editText.setTypeface(tf);
      this.editText.setTextColorKey(Theme.Ci);
      this.editText.setAccentHint(true);
      this.editText.setHint(LocaleController.N0(2131754020, null));
      this.editText.setListener(new InputListener(this));
      this.editText.setDelegate(new ActionDelegate(this, 24));
      this.addView(this.editText, LayoutParamsFactory.createFrame(-1, -2, 51));
      // Runs last because updateColors works on editText, which must exist by then.
      this.updateColors();
   }

   @Override
   public final void addColorKeys(HashSet keys) {
      keys.add(Theme.Ci);
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      TextBlockCell selectionHelper = null;
      PageMarker host = this.selectionHost;
      if (host != null) {
         selectionHelper = ((TextSelectionHost)host).listView.getTextSelectionHelper();
      }

      if (selectionHelper != null) {
         ArrayList views = this.childViews;
         views.clear();
         // k adds at most one entry, so the index passed to the helper is 0 whenever a layout
         // exists.
         this.k(views);
         for (int i = 0; i < views.size(); i++) {
            SelectableView cell = (SelectableView) views.get(i);
            canvas.save();
            // Shifts the canvas to the reported layout origin so the helper draws in layout
            // coordinates, beneath the text that super.dispatchDraw draws afterwards.
            canvas.translate(cell.getX(), cell.getY());
            selectionHelper.draw(canvas, this, i);
            canvas.restore();
         }
      }

      super.dispatchDraw(canvas);
   }

   public final void saveText() {
      PageMarker host = this.selectionHost;
      if (host != null) {
         PageItem row = this.block;
         if (row != null) {
            long blockId = row.id;
            TL_iv.RichText rt = TextProcessor.fromSequence(this.editText.getText());
            PageLayout fragment = ((TextSelectionHost)host).listView;
            // A null or textEmpty result removes the block's entry instead of storing an empty
            // value.
            if (rt != null && !(rt instanceof TL_iv.textEmpty)) {
               fragment.richTexts.put(blockId, rt);
            } else {
               Long keyRemove = Long.valueOf(blockId);
               fragment.richTexts.remove(keyRemove);
            }
         }
      }

   }

   public PageItem getRow() {
      return this.block;
   }

   @Override
   public final void k(ArrayList out) {
      EditableText editText = this.editText;
      Layout layout = editText.getLayout();
      // Before the field's first layout pass there is no Layout, so nothing is reported and no
      // selection is drawn.
      if (layout == null) {
         return;
      }
      // The origin is the field's position plus its padding; for example left 32 with left padding
      // 4 gives x 36.
      int x = editText.getLeft() + editText.getPaddingLeft();
      int y = editText.getTop() + editText.getPaddingTop();
      out.add(new LayoutCell(layout, x, y, 0));
   }

   @Override
   public final void updateColors() {
      EditableText editText = this.editText;
      editText.updateColors();
      ThemeResourceProvider provider = this.actionBar;
      editText.setTextColor(Theme.w0(Theme.Ci, provider));
      editText.setHintTextColor(Theme.r1(0.5F, Theme.w0(Theme.Ci, provider)));
   }
}
