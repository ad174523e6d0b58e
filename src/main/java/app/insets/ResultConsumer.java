/*
 * Single-method callback that turns an asynchronous result into a UI or state update for one of
 * many owners, chosen by the type fixed at construction. onResult casts target and the result to
 * the classes each branch expects. The target given to the constructor must therefore match the
 * type number, or a ClassCastException follows. Types 0 to 13 have their own branches; every other
 * value falls to the default, which refills a ResultsStore map.
 */
package app.insets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.TextureView;

import app.blur.BlurImageHolder;
import app.countries.CountryClickListener;
import app.countries.CountryGroupConsumer;
import app.countries.CountrySelectLayout;
import app.giveaway.GiveawayHelper;
import app.giveaway.SessionContext;
import app.media.BlurBackground;
import app.paint.DrawUtils;
import app.paint.PaintingTask;
import app.paint.RenderNode2;
import app.paint.RenderState;
import app.paint.Stroke;
import app.preview.PreviewController;
import previewbase.PreviewDrawable;
import app.results.ResponseHandler;
import app.results.ResultsCache;
import app.results.ResultsStore;
import app.tasks5.TaskRunnable;
import app.tasks3.CellEditListener;
import app.tasks3.DraftQuickReply;
import app.widgets.AnimatedView;
import app.widgets.Dialog2;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatHelper;
import org.telegram.messenger.FlagSettings;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.BulletinLayout;
import org.telegram.ui.Components.CountryCell;
import org.telegram.ui.Components.SparseListFactory;
import org.telegram.ui.LaunchActivity;
import org.zenlygram.android.R;

public final class ResultConsumer implements org.telegram.messenger.BooleanCallback {
	public final int type;
	public final Object target;
	
	public ResultConsumer(Object target, int type) {
		this.type = type;
		this.target = target;
	}
	
	@Override
	public final void onResult(Object o) {
		switch (type) {
			case 0:
			{
				ImeInsetsAnimator thiz = (ImeInsetsAnimator)target;
				// Leave the hide modes once the IME is fully visible
				if ((VisibilityState)o == VisibilityState.STATE_FULLY_VISIBLE) {
					if (thiz.animationMode == 2 || thiz.animationMode == 3) {
						thiz.animationMode = 1;
					}
				}
				// onDone runs for any reported state, after the possible mode reset, so the owner
				// re-reads the getters.
				thiz.onDone.run();
			}
			break;
			case 1:
			{
				final File file = (File)target;
				final Uri uri = (Uri)o;
				// Deletes the target file if one was given.
				if (file != null) {
					file.delete();
				}
			}
			break;
			case 2:
			{
				final Stroke stroke = (Stroke)o;
				DrawUtils drawer = (DrawUtils)target;
				RenderState state = drawer.renderState;

				if (stroke != null) {
					// The stroke starts at the render state's current weight. With pressure above
					// zero it is scaled by pressure over pressureBase; for example, weight 4,
					// pressure 0.5 and base 1.0 give 2.
					float initialWeight = state.getCurrentWeight();
					stroke.weight = initialWeight;
					if (drawer.pressure > 0) {
						stroke.weight = (float)(drawer.pressure / drawer.pressureBase * initialWeight);
					}

					// For brush type 4 the size also grows with the weight, so a size of 10 at
					// weight 2 becomes 20.
					if (stroke.brush.getType() == 4) {
						stroke.size *= stroke.weight;
					}			
				}
				RenderNode2 painting = state.getPainting();
				// The painting task is queued only while no path is being drawn.
				if (painting.currentPath == null) {
					painting.queue.postRunnable(new PaintingTask(painting, stroke, 1));
				}
			}
			break;
			case 3:
			{
				final PreviewController thiz = (PreviewController)target;
				// The preview is stored before the view shows it, and a follow-up task runs on the
				// UI thread 200 ms later.
				thiz.preview = (PreviewDrawable)o;
				thiz.previewView.setPreview(thiz.preview, true);
				AndroidUtilities.runOnUiThread(new TaskRunnable(thiz, 14), 200L);
			}
			break;
			case 4:
			final CellEditListener holder = (CellEditListener)target;
			holder.textureView = (TextureView)o;
			// Added at index 0, so it sits first in the container's drawing order, below the other
			// children.
			if (holder.textureView != null) {
				holder.container.addView(holder.textureView, 0);
			}
			break;
			case 5:
			{
				final BlurBackground thiz = (BlurBackground)target;
				thiz.bitmap = (Bitmap)o;
				thiz.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// Clamp tiling repeats the edge pixels when the drawn area exceeds the bitmap.
				thiz.paint.setShader(thiz.shader = new BitmapShader(thiz.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

				final ColorMatrix matrix = new ColorMatrix();
				// Dark themes get stronger desaturation and less darkening: saturation 0.08
				// instead of 0.25, and brightness -0.02 instead of -0.07.
				float saturation = 0.25f;
				if (Theme.current.isDark()) {
					saturation = 0.08f;
				}
				AndroidUtilities.adjustSaturation(matrix, saturation);
				float f = -0.07f;
				if (Theme.current.isDark()) {
					f = -0.02f;
				}
				AndroidUtilities.adjustBrightness(matrix, f);
				thiz.paint.setColorFilter(new ColorMatrixColorFilter(matrix));
				thiz.matrix = new Matrix();
			}
			break;
			case 6:
			{
				final HashMap singleCounts = (HashMap)o;
				((Dialog2)target).setCounts(singleCounts);
			}
			break;
			case 7:
			{
				final AnimatedView thiz = (AnimatedView)target;
				final Boolean nextShiftDrag = (Boolean)o;
				// Re-reads flag 131072 and invalidates only when the stored state actually
				// changes.
				final boolean enabled = FlagSettings.isSet(131072);
				if (thiz.enabled != enabled) {
					thiz.enabled = enabled;
					thiz.invalidate();
				}
			}
			break;
			case 8:
			{
				final CountrySelectLayout thiz = (CountrySelectLayout)target;
				HashMap textViews = thiz.selectedViews;
				Pair<HashMap<String, List<TLRPC.TL_help_country>>, List<String>> pair = (Pair<HashMap<String, List<TLRPC.TL_help_country>>, List<String>>)o;
				
				// Adds the loaded sections to what is already there rather than replacing it, then
				// passes each section entry to a CountryGroupConsumer.
				thiz.countriesBySection.putAll(pair.first);
				thiz.sections.addAll(pair.second);
				thiz.countriesBySection.forEach(new CountryGroupConsumer(thiz, 0));
				
				if (thiz.initialSelection != null) {
					// For each preselected code, the labelled break stops the search at the first
					// country, in section order, whose iso2 matches; a code with no match adds no
					// chip.
					for (String code : (HashSet<String>) thiz.initialSelection) {
						TLRPC.TL_help_country item = null;
						main:
						for (String key : (List<String>) thiz.sections) {
							for (TLRPC.TL_help_country i : (List<TLRPC.TL_help_country>) thiz.countriesBySection.get(key)) {
								if (TextUtils.equals(code, i.iso2)) {
									item = i;
									break main;
								}
							}
						}
						
						if (item != null) {
							CountryCell item2 = new CountryCell(thiz.getContext(), item);
							item2.setOnClickListener(new CountryClickListener(thiz, 3));
							thiz.chipsLayout.addChip(item2);
							textViews.put(item.iso2, item2);
						}
					}
				}
				thiz.contentView.showContent(true);
				// The counter shows how many chips were recorded by iso2 in selectedViews.
				thiz.counterView.setCount(textViews.size(), true);
			}
			break;
			case 9:
			MessageObject thiz = (MessageObject)target;
			TLRPC.payments_GiveawayInfo giveawayInfo = (TLRPC.payments_GiveawayInfo)o;
			TLRPC.TL_messageMediaGiveaway objGiveaway;
			if (thiz.message.media instanceof TLRPC.TL_messageMediaGiveawayResults) {
				TLRPC.TL_messageMediaGiveawayResults results = (TLRPC.TL_messageMediaGiveawayResults)thiz.message.media;
				// Results media is rebuilt as giveaway media so the later steps get one type.
				// Quantity adds the unclaimed count to the winners, for example 8 + 2 = 10.
				objGiveaway = new TLRPC.TL_messageMediaGiveaway();
				objGiveaway.prize_description = results.prize_description;
				objGiveaway.months = results.months;
				objGiveaway.quantity = results.winners_count + results.unclaimed_count;
				objGiveaway.only_new_subscribers = results.only_new_subscribers;
				objGiveaway.until_date = results.until_date;
				// Bit 32 marks a stars value; the flag and the value are copied only when it is
				// set.
				if ((results.flags & 32) != 0) {
					objGiveaway.flags |= 32;
					objGiveaway.stars = results.stars;
				}
			} else {
				objGiveaway = (TLRPC.TL_messageMediaGiveaway) thiz.message.media;
			}
			// Message dates are in seconds. The cast to long comes before multiplying by 1000, so
			// the milliseconds value can't overflow an int.
			long date = (long) thiz.message.date * 1000;
			BaseFragment fragment = LaunchActivity.getLastFragment();
			// Without a current fragment no bulletin is shown and the result is dropped.
			if (fragment != null) {
				final String giveawayText = GiveawayHelper.getGiveawayText(thiz);
				long chatId = thiz.getDialogId();
				// The dialog id is negated to look up the chat.
				TLRPC.Chat chat = AccountHub.getInstance(AccountInstance.currentAccount).getChat(-chatId);
				boolean isChannel = chat != null && ChatHelper.isChannel(chat);
				BulletinLayout cell = new BulletinLayout(fragment.getParentActivity(), fragment.getResourceProvider());
				
				// Results-type info gets one text and plain info picks its text by participating;
				// any other subtype leaves the text unset.
				if (giveawayInfo instanceof TLRPC.TL_payments_giveawayInfoResults) {
					cell.setAnimation(R.raw.chats_infotip, 30, 30);
					cell.textView.setText(LocaleController.getString(2131753371, null));
				} else if (giveawayInfo instanceof TLRPC.TL_payments_giveawayInfo) {
					if (((TLRPC.TL_payments_giveawayInfo) giveawayInfo).participating) {
						cell.setAnimation(R.raw.forward, 30, 30);
						cell.textView.setText(LocaleController.getString(2131753369, null));
					} else {
						cell.setAnimation(R.raw.chats_infotip, 30, 30);
						cell.textView.setText(LocaleController.getString(2131753370, null));
					}
				}
				cell.textView.setSingleLine(false);
				cell.textView.setMaxLines(2);
				
				final SparseListFactory button = new SparseListFactory(fragment.getParentActivity(), fragment.getResourceProvider(), true);
				button.setText(LocaleController.getString(2131749009, null));
				button.clickAction = new DraftQuickReply(giveawayInfo, isChannel, giveawayText, date, objGiveaway, fragment);
				cell.setButton(button);
				
				BulletinFactory.make(fragment, cell, 2750).show();
			}
			break;
			case 10:
			final SessionContext h = (SessionContext)target;
			// Loading stops before the error is shown, so the button returns to its normal state.
			h.actionButton.setLoading(false);
			GiveawayHelper.showError(h.getContext(), (TLRPC.TL_error)o);
			break;
			case 11:
			final BlurImageHolder imageHolder = (BlurImageHolder)target;
			Bitmap bitmap = (Bitmap)o;
			final Matrix matrix2 = imageHolder.shaderMatrix;
			// A destroyed holder won't draw the bitmap, so it is recycled right away to release
			// its memory.
			if (imageHolder.destroyed) {
				bitmap.recycle();
			} else {
				imageHolder.bitmap = bitmap;
				imageHolder.shader = new BitmapShader(imageHolder.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				imageHolder.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
				imageHolder.paint.setShader(imageHolder.shader);

				final ColorMatrix matrix3 = new ColorMatrix();
				float saturation2 = 1.25f;
				if (Theme.current.isDark()) {
					saturation2 = 0.08f;
				}
				AndroidUtilities.adjustSaturation(matrix3, saturation2);
				float f2 = -0.15f;
				if (Theme.current.isDark()) {
					f2 = 0.02f;
				}
				AndroidUtilities.adjustBrightness(matrix3, f2);
				imageHolder.paint.setColorFilter(new ColorMatrixColorFilter(matrix3));
				// The shader matrix is reset and then scaled by 15 on both axes, so each bitmap
				// pixel covers 15 × 15 canvas units.
				matrix2.reset();

				final float scaleX = 15.00f;
				final float scaleY = 15.00f;
				matrix2.setScale(scaleX, scaleY);
				imageHolder.shader.setLocalMatrix(matrix2);
			}
			break;
			case 12:
			{
				final ResultsCache b = (ResultsCache)target;
				HashMap map = (HashMap)o;
				// The map is cleared and refilled in place, so keys missing from the new result
				// disappear while the same map object is kept.
				b.results.clear();
				b.results.putAll(map);
			}
			break;
			case 13:
			((ResponseHandler)target).onResponse((TLObject)o);
			break;
			default:
			{
				// Same clear-and-refill as type 12, applied to a ResultsStore.
				final ResultsStore thiz2 = (ResultsStore)target;
				HashMap map = (HashMap)o;
				thiz2.results.clear();
				thiz2.results.putAll(map);
			}
		}
	}
}
