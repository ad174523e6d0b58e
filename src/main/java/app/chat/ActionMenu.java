/*
 * Holds three index-aligned, untyped lists that are read in two different ways. As a text
 * template, the parts are literal pieces and the types choose which value is spliced in after each
 * piece. As a submenu, as MessageMenus fills it, parts holds item ids, types holds titles and
 * formats holds icon resources. buildPopupLayout turns that form into a popup column with a
 * leading Back row, so the lists must stay the same length and in step for either use.
 */
package app.chat;

import android.app.Activity;
import android.widget.LinearLayout;

import app.drawing.ClickPosition;

import java.util.ArrayList;
import java.util.Locale;

import app.callback.AndroidUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBarPopupWindow;
import org.telegram.ui.ActionBar.d1_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.z0_2;
import org.telegram.ui.se_2;
import org.zenlygram.android.R;

import app.layout.LayoutParamsFactory;

public final class ActionMenu {
	
	/**
	 * Text pieces for formatText, or Integer item ids for buildPopupLayout; both casts fail if the
	 * wrong form is passed.
	 */
	public final ArrayList parts;
	public final ArrayList types;
	public final ArrayList formats;
	
	public ActionMenu(
			ArrayList parts,
			ArrayList types,
			ArrayList formats) {
		this.parts = parts;
		this.types = types;
		this.formats = formats;
	}
	
	public ActionMenu() {
		parts = new ArrayList<>();
		types = new ArrayList<>();
		formats = new ArrayList<>();
	}
	
	/**
	 * Appends parts[i] and then, by types[i], the global name (1), or formats[i] applied to the
	 * dialog id (2), message id (3) or thread id (4); any other code adds nothing. parts needs one
	 * more entry than types, because the last piece is appended after the loop. For example, parts
	 * ["a","b"], types [2], formats ["%d"] and dialogId 5 give "a5b".
	 */
	public String formatText(int messageId, long dialogId, long threadId, String globalName) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < types.size(); ++i) {
			builder.append((String) parts.get(i));
			if ((int) types.get(i) == 1) {
				builder.append(globalName);
			} else if ((int) types.get(i) == 2) {
				// Locale.US keeps the formatted numbers in ASCII digits whatever the device locale
				// is.
				builder.append(String.format(Locale.US, (String) formats.get(i), dialogId));
			} else if ((int) types.get(i) == 3) {
				builder.append(String.format(Locale.US, (String) formats.get(i), messageId));
			} else if ((int) types.get(i) == 4) {
				builder.append(String.format(Locale.US, (String) formats.get(i), threadId));
			}
		}
		builder.append((String) parts.get(types.size()));
		return builder.toString();
	}
	
	public LinearLayout buildPopupLayout(Activity activity, ActionBarPopupWindow.ActionBarPopupWindowLayout parentMenu, ThemeResourceProvider resourcesProvider, se_2 listener) {
		LinearLayout itemsLayout = AndroidUtils.createLinearLayout(activity, 1);
		itemsLayout.setMinimumWidth(AndroidUtilities.L(200));
		
		{
			z0_2 cell = new z0_2(0, activity, resourcesProvider, true, false);
			cell.setItemHeight(44);
			cell.j(LocaleController.N0(R.string.Back, null), R.drawable.msg_arrow_back, null);
			// Puts the 40dp text padding on the left or on the right, depending on the
			// LocaleController.a0_3 flag.
			cell.getTextView().setPadding(LocaleController.a0_3 ? 0 : AndroidUtilities.L(40), 0, LocaleController.a0_3 ? AndroidUtilities.L(40) : 0, 0);
			cell.setOnClickListener(new androidx.mediarouter.app.c_2(parentMenu, 26));
			itemsLayout.addView(cell, LayoutParamsFactory.linear(-1, -2));
		}
		
		itemsLayout.addView(new d1_2(activity, resourcesProvider), LayoutParamsFactory.linear(-1, 8));
		// Each entry becomes one row with title types[i] and icon formats[i]; a click hands id
		// parts[i] to the listener through ClickPosition, and only the last row gets true as the
		// final z0_2 flag.
		for (int i = 0, size = parts.size(); i < size; ++i) {
			int itemId = (Integer) parts.get(i);
			z0_2 cell = new z0_2(0, activity, resourcesProvider, false, i == size - 1);
			cell.setMinimumWidth(AndroidUtilities.L(200));
			CharSequence text = (CharSequence) types.get(i);
			cell.j(text, (Integer) formats.get(i), null);
			cell.setOnClickListener(new ClickPosition(listener, itemId, 5));
			itemsLayout.addView(cell, LayoutParamsFactory.linear(-1, -2));
		}
		
		return itemsLayout;
	}
}
