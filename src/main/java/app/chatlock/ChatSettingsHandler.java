/*
 * Serves several unrelated listener interfaces from one class, with `mode` deciding which
 * behaviour a shared entry point takes. `context` and `payload` are untyped and are cast at use to
 * whatever the matching constructor stored. `onConfirm` removes a chat lock in mode 0; in any
 * other mode it pushes a passcode page. `i` hides a bot from the attachment menu in mode 3; in any
 * other mode it renames a user or chat from two edit fields. `onComplete` fills in an avatar
 * bitmap, `a` applies a result under a shared lock, and `z` builds the bot-verification dialog.
 */
package app.chatlock;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.botverify.BotMenuResponse;
import app.botverify.FlushResult;
import app.botverify.SafeRunnable;
import app.botverify.VerifiedAlert;
import app.botverify.VerifyClickListener;
import app.callback.AndroidUtils;
import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.EventParams;
import app.dispatch3.FocusListener;
import app.layout.LayoutParamsFactory;
import app.legacyimport.CapturedTask;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.tasks3.ActionButton;
import app.ui.callbacks.RequestCallbacks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

import org.telegram.messenger.a6_2;
import org.telegram.messenger.di_2;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.er;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.u00;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.wr;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_bots;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.e2_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.l5_2;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.ActionBar.o6_2;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Cells.j3_2;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.b5_2;
import org.telegram.ui.Components.e9_2;
import org.telegram.ui.Components.gz0;
import org.telegram.ui.Components.jo;
import org.telegram.ui.Components.p8_2;
import org.telegram.ui.Components.va0;
import org.telegram.ui.Components.z90;
import org.telegram.ui.ba1;
import org.telegram.ui.bx;
import org.telegram.ui.hx;
import org.zenlygram.android.R;

/** Shared callback object; {@code mode} selects which of the listener behaviours applies,
 * and {@code context}/{@code payload} hold the per-mode objects.
 */
public final class ChatSettingsHandler
		implements ConfirmListener, bx, q1_2,
				    ResultCallback, ph.m_2 {

	public final int mode;
	public final Object context;
	/**
	 * Besides a dialog id, `a` uses this value as a map key and `z` uses it as the bot's user id.
	 */
	public final long chatId;
	public final Object payload;
	/**
	 * Most methods use this as an account index. In `a` it is passed on as a plain index, and in
	 * `onComplete` only its sign matters.
	 */
	public final int accountId;

	/**
	 * General constructor. Its argument order differs from the specialised constructors below, so
	 * callers must match positions carefully.
	 */
	public ChatSettingsHandler(final int accountId, final int mode, final long chatId, final Object context, final Object payload) {

		this.mode = mode;
		this.context = context;
		this.chatId = chatId;
		this.payload = payload;
		this.accountId = accountId;
	}
	/**
	 * Stores the completion runnable in `context` and the fragment in `payload`, which is the
	 * layout the mode-0 branch of `onConfirm` casts back to.
	 */
	public ChatSettingsHandler(int accountId, long chatId, Runnable onDone, e2_2 fragment, int mode) {
		this.mode=mode;
		this.accountId=accountId;
		this.chatId=chatId;
		this.context=onDone;
		this.payload= fragment;
	}
	public ChatSettingsHandler(int accountId, long chatId, TLRPC.TL_attachMenuBot bot, Runnable onRemoved) {
		this.mode=3;
		this.accountId=accountId;
		this.chatId=chatId;
		this.context=onRemoved;
		this.payload= bot;
	}
	/**
	 * Mode 4: both fields are edit texts, and the first holds either the first name or the chat
	 * title.
	 */
	public ChatSettingsHandler(EditText firstNameField, long chatId, int accountId, EditText lastNameField) {
		this.mode=4;
			this.context=firstNameField;
			this.chatId=chatId;
			this.accountId=accountId;
			this.payload= lastNameField;
	}
	public ChatSettingsHandler(hx fragment, int accountId, long chatId, TL_bots.BotVerifierSettings settings) {
		this.mode=2;
		this.context=fragment;
		this.accountId=accountId;
		this.chatId=chatId;
		this.payload= settings;
	}


	@Override
	public void a(final j4.d0_2 result) {
		final ph.i_2 holder = (ph.i_2) context;
		final long key = chatId;
		final ph.f_2 entry = (ph.f_2) payload;
		final int index = accountId;
		boolean applied;
		// The check and the apply step run under the shared lock. If the holder's spannable is
		// gone, or the holder no longer maps this key to this entry, the result is stale and is
		// dropped without posting.
		synchronized (ph.j_2.d_2) {
			final Spannable spannable = (Spannable) holder.a.get();
			if (spannable == null || holder.b.get(key) != entry) {
				return;
			}
			// The result is applied only to a `ph.d` spannable whose `a` flag is false. In every
			// other case `applied` stays false, but the result is still forwarded.
			if (spannable instanceof ph.d && !((ph.d) spannable).a) {
				ph.j_2.a(spannable, index, (com.google.android.gms.internal.play_billing.s0_2) result.a);
				applied = true;
			} else {
				applied = false;
			}
		}
		// Posted after the lock is released, carrying the `applied` outcome so the receiver knows
		// whether the spannable changed.
		e0_2.e3(new org.telegram.messenger.voip.r_2(holder, key, entry, index, applied, result));
	}

	@Override
	public void onConfirm(final PasscodeDialog dialog, final boolean post) {
		switch (mode) {
			case 0: {
				final Runnable done = (Runnable) context;
				final e2_2 fragment = (e2_2) payload;
				final ChatLockState state = ChatPickerDialogs.buildDialogsState(accountId);
				final long[] ids = state.dialogIds;
				// Maps a dialog id to its parent id. For example, with this chat as 10, ids [10,
				// 11, 12] and parents {11→10, 12→7}, the targets become {10, 11}.
				final Map parents = state.cache;
				// the chat itself plus every chat whose parent is this chat
				final HashSet<Long> targets = new HashSet<>();
				final long chatId = this.chatId;
				targets.add(chatId);
				for (final long id : ids) {
					if (id != chatId) {
						final Long parent = (Long) parents.get(id);
						if (parent != null && parent.longValue() == chatId) {
							targets.add(id);
						}
					}
				}
				// Starts true and is AND-ed with each result. `&=` always evaluates its right
				// side, so every target is still unlocked after an earlier failure.
				boolean removed = true;
				for (final Long id : targets) {
					removed &= ChatLockStore.unlockChat(id);
				}
				// Only when every target unlocked does the dialog finish, the runnable run, the
				// event get logged and the notice appear. Any failure leaves the dialog open and
				// shows an error in it.
				if (removed) {
					dialog.onFinish();
					if (done != null) {
						done.run();
					}
					final Pattern pattern = EventFactory.NAME_PATTERN;
					ConsentManager2.logEvent(accountId, EventFactory.create("chat_lock.lock_removed", new EventParams()));
					ChatLockDialogs.showNotice(R.raw.done, qc_2.N0(2131742627, null), (org.telegram.ui.ActionBar.BaseFragment) fragment);
				} else {
					dialog.showError(qc_2.N0(2131742514, null));
				}
				return;
			}
			// Every mode other than 0 reads a runnable and an `UpdateListener`, then pushes a
			// callback page built from the chat's meta flags instead of finishing the dialog.
			default: {
				final Runnable done = (Runnable) context;
				final UpdateListener request = (UpdateListener) payload;
				final long chatId = this.chatId;
				final int account = accountId;
				final String title = ChatLockDialogs.getChatTitle(account, chatId);
				final PasscodeOptions ov;
				{
					final int flags = ChatLockStore.getChatMetaFlags(chatId);
					final CapturedTask task = new CapturedTask(chatId, done, request, 9);
					ov = PasscodeOptions.newCallbackOptions(flags, task);
					final String text;
					// When the title is known it is formatted into the message; otherwise a
					// generic text is used.
					if (title != null) {
						text = qc_2.a0(null, null, 2131742666, title);
					} else {
						text = qc_2.N0(2131742665, null);
					}
					ov.message = text;
					ov.subtitle = text;
				}
				dialog.pushPage(ov);
				return;
			}
		}
	}

	@Override
	public void i(final t1_2 dialog, final int which) {
		switch (mode) {
			default:
				// Handles every mode except 3. The two fields must be edit texts, as set by the
				// mode-4 constructor.
				final EditText firstNameField = (EditText) context;
				final EditText lastNameField = (EditText) payload;
				// A null text aborts without dismissing the dialog.
				if (firstNameField.getText() == null) {
					return;
				}
				final long chatId = this.chatId;
				final int currentAccount = accountId;
				// Positive ids are users; any other id is a chat looked up by its negation, so
				// -500 reads chat 500.
				if (chatId > 0) {
					final TLRPC.User user = vo.r1(currentAccount).Z1(chatId);
					final String newFirst = firstNameField.getText().toString();
					final String newLast = lastNameField.getText().toString();
					final String oldFirst = user.first_name;
					final String oldLast = user.last_name == null ? "" : user.last_name;
					// Null stored names compare as "". If neither name changed, the dialog closes
					// without sending a request.
					if ((oldFirst == null ? "" : oldFirst).equals(newFirst) && oldLast.equals(newLast)) {
						dialog.dismiss();
						return;
					}
					// Flags 3 marks both name fields as present. Cached user objects are updated
					// before the request is sent, so the new name shows at once.
					final TL_account.updateProfile req = new TL_account.updateProfile();
					req.flags = 3;
					req.first_name = newFirst;
					user.first_name = newFirst;
					req.last_name = newLast;
					user.last_name = newLast;
					// The account's own user object is also updated, so a rename of that user is
					// reflected in both cached copies.
					final org.telegram.tgnet.TLRPC.User currentUser = vo.r1(currentAccount).Z1(q00.i(currentAccount).e());
					if (currentUser != null) {
						currentUser.first_name = req.first_name;
						currentUser.last_name = req.last_name;
					}
					q00.i(currentAccount).v(true);
					wr.f(currentAccount).k(wr.dialogsNeedReload);
					wr.f(currentAccount).k(wr.updateInterfaces, 1);
					ConnectionsManager.getInstance(currentAccount).sendRequest(req, new RequestCallbacks(19));
					wr.e().k(292, 3, chatId);
				}
				else {
					final MessagesController accountInstance = vo.r1(currentAccount);
					final long chatId2 = -chatId;
					final TLRPC.Chat updateChannel = accountInstance.K0(chatId2);
					final String newTitle = firstNameField.getText().toString();
					final String oldTitle = updateChannel.title;
					// A null old title never matches, so a chat with no cached title always takes
					// the update path.
					if (oldTitle != null && oldTitle.equals(newTitle)) {
						dialog.dismiss();
						return;
					}
					// The cached title is changed and the interface refreshed before the rename
					// call is made.
					updateChannel.title = newTitle;
					wr.f(currentAccount).k(wr.updateInterfaces, 16);
					vo.r1(currentAccount).A(chatId2, newTitle, null);
					wr.e().k(292, 3, chatId);
				}
				dialog.dismiss();
				return;
			// Mode 3: sends a request that disables the bot in the attachment menu. The local flag
			// is cleared at once without waiting for the response, and the optional runnable runs
			// afterwards.
			case 3:
				final org.telegram.tgnet.TLRPC.TL_attachMenuBot menuBot = (org.telegram.tgnet.TLRPC.TL_attachMenuBot) payload;
				final Runnable restoreRunnable = (Runnable) context;
				final org.telegram.tgnet.TLRPC.TL_messages_toggleBotInAttachMenu req2 = new org.telegram.tgnet.TLRPC.TL_messages_toggleBotInAttachMenu();
				int acc = accountId;
				req2.bot = vo.r1(acc).n1(this.chatId);
				req2.enabled = false;
				ConnectionsManager.getInstance(acc).sendRequest(req2, new BotMenuResponse(acc, 0), 66);
				menuBot.show_in_side_menu = false;
				wr.f(acc).k(299);
				di_2.b0(acc).i2(di_2.c2, this.chatId);
				if (restoreRunnable != null) {
					restoreRunnable.run();
				}
				return;
		}
	}

	@Override
	public void onComplete(final Object result) {
		final gz0 cb = (gz0) context;
		final jo tmp = (jo) payload;
		final Pair res = (Pair) result;
		// The result is a pair of an id and a bitmap. Only a pair whose id equals `chatId` changes
		// the view; the bitmap is set only if the drawable is a `z90`, but the view is invalidated
		// on every match.
		if (res != null && (Long) res.first == chatId) {
			final Drawable drawable = tmp.b;
			if (drawable instanceof z90) {
				final z90 bw = (z90) drawable;
				// A non-negative `accountId` passes 100 and a negative one passes -100.
				final int mask = accountId >= 0 ? 100 : -100;
				bw.s(gz0.e((Bitmap) res.second), mask);
				bw.t(cb.L);
			}
			cb.invalidate();
		}
	}

	@Override
	public boolean z(final hx chatFragment, final ArrayList dialogs, final CharSequence message, final boolean param, final boolean notify, final int scheduleDate, final int option, final ba1 cb) {
		final hx ownerFragment = (hx) context;
		final TL_bots.BotVerifierSettings botVerificationSettings = (TL_bots.BotVerifierSettings) payload;
		// An empty selection returns false. Otherwise only the first selected dialog is used.
		if (dialogs.isEmpty()) return false;
		final long dialogId = ((er) dialogs.get(0)).a;

		final Activity activity = ownerFragment.getParentActivity();
		final SafeRunnable after = new SafeRunnable(cb, ownerFragment, dialogId, accountId);
		// With no activity the method still returns true, so the caller treats the selection as
		// handled although no dialog appears.
		if (activity == null) {
			return true;
		}

		final TLObject bot;
		final String name;
		final TLRPC.User user;
		final TLRPC.Chat chat;
		final int account = accountId;
		final MessagesController accountInstance = vo.r1(account);
		final long botId = chatId;
		accountInstance.Z1(botId);
		// Non-negative dialog ids are users; negative ones are chats looked up by negation. If the
		// target already shows this verifier's icon, the existing-verification alert is shown
		// instead.
		if (dialogId >= 0) {
			user = accountInstance.Z1(dialogId);
			bot = user;
			name = u00.k(user);
			if (user.bot_verification_icon == botVerificationSettings.icon) {
				VerifiedAlert.show(activity, account, botId, dialogId, botVerificationSettings, after);
				return true;
			}
			chat = null;
		} else {
			chat = accountInstance.K0(-dialogId);
			bot = chat;
			name = bot == null ? "" : chat.title;
			if (chat.bot_verification_icon == botVerificationSettings.icon) {
				VerifiedAlert.show(activity, account, botId, dialogId, botVerificationSettings, after);
				return true;
			}
			user = null;
		}

		final v2_2 builder = c_2.h(1, activity, null, true);

		final LinearLayout contentLayout = AndroidUtils.createLinearLayout(activity, 1);
		contentLayout.setPadding(e0_2.L(16.0F), e0_2.L(20.0F), e0_2.L(16.0F), e0_2.L(8.0F));
		contentLayout.setClipChildren(false);
		contentLayout.setClipToPadding(false);

		final FrameLayout header = new FrameLayout(activity);
		final int size = e0_2.L(28.0F);
		final int bg = l6_2.Qi;
		final ShapeDrawable bgDrawable = l6_2.e0(size, size, l6_2.x0(null, bg, false));
		final o6_2 du = s6_2.M(bg);
		header.setBackground(bgDrawable);
		s6_2.k(header, bgDrawable, du, null, null);
		final e9_2 avatarView = new e9_2(activity);
		avatarView.setRoundRadius(e0_2.L(28.0F));
		final p8_2 avatarDrawable = new p8_2((ThemeResourceProvider) null);
		avatarDrawable.l(bot);
		avatarView.f(bot, avatarDrawable);
		header.addView(avatarView, LayoutParamsFactory.frame(28, 28, Gravity.LEFT | Gravity.TOP));
		final e9_2 emojiView = new e9_2(activity);
		emojiView.setEmojiColorFilter(new PorterDuffColorFilter(l6_2.x0(null, l6_2.z9, false), PorterDuff.Mode.SRC_IN));
		emojiView.setAnimatedEmojiDrawable(b5_2.m(account, botVerificationSettings.icon, null, 3));
		header.addView(emojiView, LayoutParamsFactory.frameWithMargins(20, 20.0F, Gravity.CENTER_VERTICAL | Gravity.LEFT, 34.0F, 0.0F, 0.0F, 0.0F));
		final l5_2 textView = new l5_2(activity);
		s6_2.X(textView, l6_2.j5, null);
		textView.setTextSize(13);
		textView.setEllipsizeByGradient(true);
		textView.l(name, false);
		textView.setWidthWrapContent(true);
		header.addView(textView, LayoutParamsFactory.frameWithMargins(-2, -2.0F, Gravity.CENTER_VERTICAL | Gravity.LEFT, 57.0F, 0.0F, 10.0F, 0.0F));
		contentLayout.addView(header, LayoutParamsFactory.linearGravityMargins(-2, -2, Gravity.CENTER_HORIZONTAL, 16, 0, 16, 0));

		final TextView titleTextView = new TextView(activity);
		s6_2.U(titleTextView, l6_2.G6, null);
		titleTextView.setTextSize(1, 20.0F);
		titleTextView.setGravity(Gravity.CENTER);
		// The checks run in order, so the user test comes first, then any user, then the chat
		// test. The first match picks one of four title texts.
		if (u00.t(user)) {
			titleTextView.setText(qc_2.N0(2131752928, null));
		} else if (user != null) {
			titleTextView.setText(qc_2.N0(2131752921, null));
		} else if (!n3_2.V(chat)) {
			titleTextView.setText(qc_2.N0(2131752923, null));
		} else {
			titleTextView.setText(qc_2.N0(2131752927, null));
		}
		titleTextView.setTypeface(e0_2.o());
		contentLayout.addView(titleTextView, LayoutParamsFactory.linearMargins(24.0F, 21.0F, 24.0F, 8.33F, -1, -2));

		final TextView descTextView = new TextView(activity);
		s6_2.U(descTextView, l6_2.G6, null);
		descTextView.setTextSize(1, 14.0F);
		descTextView.setGravity(Gravity.CENTER);
		wr.i(descTextView);
		descTextView.setText(a6_2.m(e0_2.U2(qc_2.a0(null, null, 2131752922, name)), descTextView.getPaint().getFontMetricsInt(), false, null, 0));
		contentLayout.addView(descTextView, LayoutParamsFactory.linearMargins(24.0F, 0.0F, 24.0F, 22.0F, -1, -2));

		// The same limit goes to the text watcher and to the click listener, so typing and sending
		// use one bound.
		final int maxSize = vo.r1(account).j6;

		final EditTextBoldCursor editText = new EditTextBoldCursor(activity);
		final va0 box = new va0(activity, null);
		box.setForceForceUseCenter(true);
		box.setText(qc_2.N0(2131752926, null));
		box.setLeftPadding(e0_2.L(2.0F));
		s6_2.U(editText, l6_2.G6, null);
		editText.setCursorSize(e0_2.L(20.0F));
		editText.setCursorWidth(1.5f);
		editText.setBackground(null);
		editText.setTextSize(1, 18.0F);
		editText.setMaxLines(15);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
		editText.setTypeface(Typeface.DEFAULT);
		editText.setSelectAllOnFocus(true);
		s6_2.C(editText, l6_2.ig, null);
		s6_2.m(editText, 36, l6_2.jg, null);
		editText.setGravity(qc_2.a0_3 ? Gravity.RIGHT : Gravity.LEFT);
		editText.setOnFocusChangeListener(new FocusListener(box, editText, 1));
		box.e(editText);
		box.addView(editText, LayoutParamsFactory.frameWithMargins(-1, -2.0F, Gravity.TOP, 12.0F, 4.0F, 12.0F, 4.0F));
		contentLayout.addView(box, LayoutParamsFactory.linear(-1, -2));
		editText.addTextChangedListener(new j3_2());
		editText.addTextChangedListener(new FlushResult(editText, maxSize, box));

		final TL_bots.BotVerifierSettings settings = botVerificationSettings;
		final TLRPC.TL_textWithEntities description = settings.custom_description;
		// An existing description is prefilled, and locked when it cannot be modified. With no
		// description and no right to modify it, the whole field is hidden.
		if (description != null && !TextUtils.isEmpty(description.text)) {
			editText.setText(settings.custom_description.text);
			if (!settings.can_modify_custom_description) {
				editText.setEnabled(false);
				editText.setFocusable(false);
				editText.setFocusableInTouchMode(false);
			}
		} else if (!settings.can_modify_custom_description) {
			box.setVisibility(View.GONE);
		}

		// A hint appears only when the description can be edited; otherwise a 12-unit spacer keeps
		// the gap before the button.
		if (settings.can_modify_custom_description) {
			final TextView hintTextView = new TextView(activity);
			s6_2.U(hintTextView, l6_2.B6, null);
			hintTextView.setTextSize(1, 12.0F);
			hintTextView.setText(qc_2.N0(dialogId >= 0 ? 2131752925 : 2131752924, null));
			hintTextView.setPadding(e0_2.L(14.0F), e0_2.L(7.0F), e0_2.L(14.0F), e0_2.L(27.0F));
			contentLayout.addView(hintTextView, LayoutParamsFactory.linearHeight(-2.0F, -1));
		} else {
			contentLayout.addView(new View(activity), LayoutParamsFactory.linearHeight(12.0F, -1));
		}

		final ActionButton button = new ActionButton(activity, null, true);
		// The button reuses the title text, so it follows the same four-way choice.
		button.setText(titleTextView.getText(), false, true);
		contentLayout.addView(button, LayoutParamsFactory.linear(-1, 48));
		builder.N = contentLayout;
		final v2_2 dialog = builder;

		// The listener receives the field, limit, ids, dialog and follow-up runnable, so sending
		// happens entirely in the click handler.
		button.setOnClickListener(new VerifyClickListener(button, settings, editText, maxSize, box, account, botId, dialogId, dialog, after));

		builder.P0 = true;
		builder.Q0 = true;
		dialog.show();

		return true;
	}

}
