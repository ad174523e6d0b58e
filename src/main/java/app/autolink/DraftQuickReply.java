/*
 * Routes many unrelated callback interfaces through one object, in which the int kind and the
 * Object target decide what each method casts target to and forwards to. The Bundle-based methods
 * read notification parameters. getParam falls back from "gcm.n." keys to "gcm.notification."
 * keys, and the int, boolean, JSON and localized-string readers all build on getParam. The page
 * and editor callbacks reach a page either through a PageTextCell (kind 21) or through a
 * PageMapView's adapter, and they drive an EditorFragment's state, buttons and menus. Other
 * methods parse WebVTT cue boxes out of MP4 data into a reused buffer, post audio-renderer events
 * to a Handler, react to sync failures, and keep paint brush sizes. Each method casts target
 * without checking, so the constructor's choice of target must match the methods later called.
 */
package app.autolink;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.ui.callbacks.RunnableTask;

import app.tasks3.BasePaintView;
import app.tasks3.CaptionPanel;
import app.tasks3.ProgressRunnable;
import app.tasks3.IdFactory;
import app.tasks3.TextProcessor;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.MissingFormatArgumentException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import app.tasks4.Operation;
import app.tasks4.OutboxSync;
import app.tasks4.PositionCursor;
import app.tasks4.SessionTask;
import app.tasks4.SyncFailure;
import app.tasks4.TaskFactory;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;

import app.options.Options2;
import app.options.OptionsDelegate;

import app.cyrimex.PageHistory;
import cyrimex.ActionMenuFactory;
import app.cyrimex.PageListener;
import app.cyrimex.PageMapView;
import app.cyrimex.PageOwner;
import app.cyrimex.PageAdapter;
import app.cyrimex.WalletDialogContainer;
import app.cyrimex.PageActionListener;
import app.cyrimex.PageLayout;
import app.cyrimex.BlockContainerView;
import app.cyrimex.PageTextCell;
import app.cyrimex.EditorFragment;
import app.cyrimex.PageItem;
import app.cyrimex.EditableText;
import app.cyrimex.Owner;
import app.cyrimex.ButtonEditAction;
import app.cyrimex.PageContentDelegate;

import app.camera.CameraScreen;
import animation.TransitionAnimator;
import app.util.Dimens;
import app.theme.Palette;
import app.paint.Brush;
import app.paint.BrushSettings;
import app.paint.PaintState;
import app.handlers.SheetCallback;
import app.stats.StatsReporter;
import app.maps.MapSheetAction;
import app.events.EventCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.telegram.messenger.TableModel;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultListener;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.TimedEntry;
import org.telegram.messenger.PendingQueue;
import org.telegram.messenger.StateStore;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextSelectable;
import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Cells.PageHeaderCell;
import org.telegram.ui.Components.CameraOverlayDelegate;
import org.telegram.ui.Components.TextEditDelegate;
import org.telegram.ui.Components.SliderDelegate;
import org.telegram.ui.Components.PlayerEventListener;
import org.telegram.ui.Components.BotAttachView;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.VideoPlayback;
import org.telegram.ui.Components.DrawerSlideView;
import org.telegram.ui.ActionBarFragmentView;

import app.support.c7_2;

// Shared callback holder: kind selects which wrapped target object the methods work on.
public class DraftQuickReply implements DraftStore, com.google.android.gms.common.api.internal.p_2, SliderDelegate, EventCallback, PlayerEventListener, z3.m_2, CameraOverlayDelegate, OnCompleteListener, TaskFactory, OptionsDelegate, k2.u_2, TextEditDelegate, PageContentDelegate, PageActionListener, ResultListener {
   /**
    * Set once by a constructor. Only the methods with a switch read it: 21 means target is a
    * PageTextCell, and any other value means a PageMapView.
    */
   public final int kind;
   /**
    * Its runtime type must match the method called, because each method casts it directly. The int
    * constructor leaves it null for kind 29.
    */
   public Object target;

   /**
    * True only when the value is exactly "1" under the short "gcm.n.e" key or its
    * "gcm.notification.e" form. A missing key gives null, which equals() treats as false.
    */
   public static boolean hasNotificationFlag(Bundle bundle) {
      return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
   }

   /**
    * Example: "gcm.n.title" becomes "title", since the prefix is six characters long. Any other
    * key, including "gcm.notification.title", is returned unchanged. The result only shortens keys
    * in log messages.
    */
   public static String stripGcmPrefix(String key) {
      return key.startsWith("gcm.n.") ? key.substring(6) : key;
   }

   /**
    * Parses the cue boxes in data into one cue group and hands it to output. outputOptions is not
    * read.
    */
   @Override
   public void A(byte[] data, int offset, int length, z3.l_2 outputOptions, e2.j_2 output) {
      // The buffer object held in target is reused across calls, so it is loaded with the new
      // bytes and start offset before any reading.
      e2.x_2 parsableByteArray = (e2.x_2) this.target;
      parsableByteArray.L(offset + length, data);
      parsableByteArray.N(offset);
      ArrayList<d2.b_2> list = new ArrayList<>();

      // Each pass consumes one top-level box: two header values, then either the cue's child boxes
      // or a skip over the rest of the box.
      while (parsableByteArray.a() > 0) {
         // Fails with this message unless at least eight bytes remain for the header.
         c7_2.e("Incomplete Mp4Webvtt Top Level box header found.", parsableByteArray.a() >= 8);
         int boxSize = parsableByteArray.m();
         int boxTypeInt = parsableByteArray.m();
         // "vttc" cue box
         if (boxTypeInt == 1987343459) {
            d2.a_2 mp4VttCueBuilder = null;
            CharSequence cueText = null;

            // The size includes the eight header bytes already read, so only the remainder is
            // walked. Example: a cue box of size 40 holding two 16-byte children leaves 32, then
            // 16 after the first child, then 0, which ends the loop.
            boxSize -= 8;
            while (boxSize > 0) {
               c7_2.e("Incomplete vtt cue box header found.", boxSize >= 8);
               int innerBoxSize = parsableByteArray.m();
               int innerBoxType = parsableByteArray.m();
               boxSize -= 8;
               // A child's payload is its size minus its own eight-byte header. The bytes are
               // decoded as UTF-8 from the buffer's current position and then skipped past.
               int payloadSize = innerBoxSize - 8;
               String s = e2.l0_2.a;
               String boxContent = new String(parsableByteArray.a, parsableByteArray.b, payloadSize, StandardCharsets.UTF_8);
               parsableByteArray.O(payloadSize);
               boxSize -= payloadSize;
               // "sttg" settings box, then "payl" payload box
               if (innerBoxType == 1937011815) {
                  i4.g_2 cueBuilder = new i4.g_2();
                  // The settings text is parsed into a fresh builder, and the builder it yields
                  // carries those settings to the cue made below.
                  i4.h.e(boxContent, cueBuilder);
                  mp4VttCueBuilder = cueBuilder.a();
               } else if (innerBoxType == 1885436268) {
                  // Only the trimmed payload is used. A later payload box in the same cue
                  // overwrites the text from an earlier one.
                  cueText = i4.h.f(null, boxContent.trim(), Collections.EMPTY_LIST);
               }
            }

            // A cue with no payload box still yields an entry, with empty text.
            if (cueText == null) {
               cueText = "";
            }

            // When a settings box was seen, its builder keeps the parsed settings and gets the
            // text. Otherwise a default builder gets only the text.
            if (mp4VttCueBuilder != null) {
               mp4VttCueBuilder.a = cueText;
               mp4VttCueBuilder.b = null;
               list.add(mp4VttCueBuilder.a());
            } else {
               Pattern pattern = i4.h.a;
               i4.g_2 cueBuilder = new i4.g_2();
               cueBuilder.c = cueText;
               list.add(cueBuilder.a().a());
            }
         } else {
            // Boxes of any other type are skipped by their size minus the header already read.
            boxSize -= 8;
            parsableByteArray.O(boxSize);
         }
      }

      // Both time fields get the same constant. The list holds cues in box order and may be empty.
      z3.a_2 cueGroupInfo = new z3.a_2(
         -9223372036854775807L,
         -9223372036854775807L,
         list
      );
      output.accept(cueGroupInfo);
   }

   /**
    * Kind 21 reaches the page through the PageTextCell's pageOwner. Any other kind goes through
    * the PageMapView's listener, which must be a PageAdapter. Returns null when that link is
    * missing.
    */
   @Override
   public TextBlockCell getTextSelectionHelper() {
      switch (this.kind) {
         case 21:
            PageOwner pageOwner = ((PageTextCell) this.target).pageOwner;
            return pageOwner == null ? null : pageOwner.page.getTextSelectionHelper();
         default:
            PageListener pageAdapter = ((PageMapView) target).listener;
            return pageAdapter != null ? ((PageAdapter) pageAdapter).page.getTextSelectionHelper() : null;
      }
   }

   /**
    * Milliseconds left until retryAfterUntil. Example: a deadline 5000 ms ahead gives 5000, a
    * deadline already passed is clamped to 0, and a missing outboxSync also gives 0.
    */
   public long getRemainingTime() {
      OutboxSync jobEngine = ((TasksCloudAccount) target).outboxSync;
      if (jobEngine == null) {
         return 0L;
      } else {
         long until = jobEngine.retryAfterUntil;
         jobEngine.clock.getClass();
         return Math.max(0L, until - System.currentTimeMillis());
      }
   }

   /**
    * The stored value is in seconds, and TimeUnit.convert truncates, so 90 seconds asked for in
    * minutes gives 1.
    */
   public long getTimeoutIn(TimeUnit timeUnit) {
      return timeUnit.convert(((TimedEntry) target).timeoutSeconds, TimeUnit.SECONDS);
   }

   @Override
   public PollOption getBlockHolder(View cell) {
      // Builds a menu for the given cell on the EditorFragment held in target.
      return PollOption.create((EditorFragment) target, cell);
   }

   @Override
   public void onLinkTapped(BlockContainerView container, String text) {
      EditorFragment pageController = (EditorFragment) this.target;
      // The options sheet is created on the first tap and reused afterwards. Its SheetCallback
      // wraps this object with kind 20.
      if (pageController.linkOptions == null) {
         pageController.linkOptions = new Options2(new SheetCallback(this, 20), pageController.getResourceProvider());
      }
      pageController.linkOptions.show(container, text);
   }

   /**
    * Inserts text into the resolved page. Null or empty text, or a page that cannot be reached, is
    * ignored.
    */
   @Override
   public void setSearchText(CharSequence text) {
      switch (this.kind) {
         case 21:
            PageOwner pageOwner = ((PageTextCell) this.target).pageOwner;
            if (pageOwner != null) {
               if (text != null && text.length() > 0) {
                  pageOwner.page.insertText(text.toString());
               }
            }

            return;
         default:
            PageListener pageAdapter = ((PageMapView) target).listener;
            if (pageAdapter != null) {
               if (text != null && text.length() > 0) {
                  ((PageAdapter) pageAdapter).page.insertText(text.toString());
               }
            }

            return;
      }
   }

   @Override
   public Operation createOperation(String operationName) {
      // Returns target itself whatever operationName is, so every call yields the same object.
      return (Operation) target;
   }

   @Override
   public void onFieldFocusChanged(EditableText textView, boolean hasFocus) {
   }

   /**
    * Animates the transition when an animator exists, then redraws the overlay view so it reflects
    * the new state. Either may be null.
    */
   @Override
   public void setOverlayVisible(boolean overlay) {
      CameraScreen unitedCamera = (CameraScreen) this.target;
      TransitionAnimator transitionAnimator = unitedCamera.transitionAnimator;
      if (transitionAnimator != null) {
         transitionAnimator.animate(overlay, true);
      }

      View dialogAlbumSelector = unitedCamera.overlayView;
      if (dialogAlbumSelector != null) {
         dialogAlbumSelector.invalidate();
      }
   }

   /**
    * Returns target as the cell: a PageTextCell for kind 21, otherwise a PageMapView.
    */
   @Override
   public TextSelectable getCellView() {
      switch (this.kind) {
         case 21:
            return (PageTextCell) this.target;
         default:
            return (PageMapView) target;
      }
   }

   /**
    * The item bound to the cell: pageItem for kind 21, otherwise the map view's dr field.
    */
   @Override
   public PageItem getSettings() {
      switch (this.kind) {
         case 21:
            return ((PageTextCell) target).pageItem;
         default:
            return ((PageMapView) target).dr;
      }
   }

   @Override
   public void replaceEditorText(int oldId, int newId, CharSequence object, boolean revoteInfo) {
      DrawerSlideView botAttachView = ((CaptionPanel) target).editView;
      if (botAttachView != null) {
         try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(botAttachView.getText());
            spannableStringBuilder.replace(oldId, newId + oldId, object);
            // When the flag is set, emoji in the edited text are replaced using the field's
            // current font metrics before the text is set back.
            if (revoteInfo) {
               TableModel.replaceEmoji(spannableStringBuilder, botAttachView.getEditText().getPaint().getFontMetricsInt(), false);
            }

            botAttachView.setText(spannableStringBuilder);
            botAttachView.setSelection(oldId + object.length());
         } catch (Exception exception1) {
            FileLog.error(exception1);
         }
      }
   }

   /**
    * True only when a page can be reached and reports an active selection.
    */
   @Override
   public boolean hasVisibleContent() {
      switch (this.kind) {
         case 21:
            PageOwner pageOwner = ((PageTextCell) this.target).pageOwner;
            if (pageOwner != null) {
               if (pageOwner.page.hasActiveSelection()) {
                  return true;
               }
            }

            return false;
         default:
            PageListener pageAdapter = ((PageMapView) target).listener;
            if (pageAdapter != null) {
               if (((PageAdapter) pageAdapter).page.hasActiveSelection()) {
                  return true;
               }
            }

            return false;
      }
   }

   /**
    * Reports the selection to the owner first, then dismisses any overlay. Clearing the field
    * means a repeated call does not dismiss the overlay twice.
    */
   @Override
   public void dismissPanel(int exception, int localizedException, boolean localizedMessage) {
      ((Owner) target).onSelect(exception, localizedException, 0L, localizedMessage, false);
      Owner titlePagerStrip = (Owner) this.target;
      ActionBarFragmentView editOverlay = titlePagerStrip.overlay;
      if (editOverlay != null) {
         editOverlay.dismiss();
         titlePagerStrip.overlay = null;
      }
   }

   /**
    * The event is posted to the Handler held in the target's Z0 holder. When that Handler is null,
    * the event is dropped.
    */
   @Override
   public void N(long requested, int received, long pending) {
      j4.d0_2 sharedHolder = ((k2.r0_2) this.target).Z0;
      Handler handler = (Handler) sharedHolder.a;
      if (handler != null) {
         handler.post(new k2.q_2(sharedHolder, received, requested, pending));
      }
   }

   /**
    * Passes both ints to the page's history, but only when both the page and its history exist.
    */
   @Override
   public void notifyRangeChanged(int throwable, int positionStart) {
      switch (this.kind) {
         case 21:
            PageOwner pageOwner = ((PageTextCell) this.target).pageOwner;
            if (pageOwner != null) {
               PageHistory pageHistory = pageOwner.page.history;
               if (pageHistory != null) {
                  pageHistory.onViewportChanged(throwable, positionStart);
               }
            }

            return;
         default:
            PageListener pageAdapter = ((PageMapView) target).listener;
            if (pageAdapter != null) {
               PageHistory adapterHistory = ((PageAdapter) pageAdapter).page.history;
               if (adapterHistory != null) {
                  adapterHistory.onViewportChanged(throwable, positionStart);
               }
            }

            return;
      }
   }

   /**
    * "1" and any casing of "true" give true. A missing key gives null, which parseBoolean reads as
    * false.
    */
   public boolean getBooleanParam(String string) {
      string = this.getParam(string);
      boolean visible;
      if (!"1".equals(string) && !Boolean.parseBoolean(string)) {
         visible = false;
      } else {
         visible = true;
      }

      return visible;
   }

   /**
    * Example: "12" gives 12. "abc" logs a warning with the short key and gives null, and a missing
    * or empty value also gives null.
    */
   public Integer getIntParam(String context) {
      String value = this.getParam(context);
      if (!TextUtils.isEmpty(value)) {
         try {
            Integer parsed = Integer.parseInt(value);
            return parsed;
         } catch (NumberFormatException e) {
            StringBuilder message = new StringBuilder("Couldn't parse value of ");
            message.append(stripGcmPrefix(context));
            message.append("(");
            message.append(value);
            message.append(") into an int");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * The history commit is scheduled before the delegate hears of the change. The delegate is
    * still told when there is no history, but nothing happens when there is no page.
    */
   @Override
   public void refreshContent() {
      switch (this.kind) {
         case 21:
            PageOwner pageOwner = ((PageTextCell) this.target).pageOwner;
            if (pageOwner != null) {
               PageLayout pageLayout = pageOwner.page;
               PageHistory pageHistory = pageLayout.history;
               if (pageHistory != null) {
                  pageHistory.scheduleCommit();
               }
               pageLayout.delegate.onContentChanged();
            }

            return;
         default:
            PageListener pageAdapter = ((PageMapView) target).listener;
            if (pageAdapter != null) {
               PageLayout adapterLayout = ((PageAdapter) pageAdapter).page;
               PageHistory adapterHistory = adapterLayout.history;
               if (adapterHistory != null) {
                  adapterHistory.scheduleCommit();
               }
               adapterLayout.delegate.onContentChanged();
            }

            return;
      }
   }

   @Override
   public void onClosed() {
   }

   /** The page changed its layout: the editor's buttons and state follow it. */
   @Override
   public void onRefresh() {
      EditorFragment controller = (EditorFragment) this.target;
      controller.updateButtons();
      EditorFragment.refreshState(controller);
   }

   /**
    * Returns null for a missing, empty or malformed value. Malformed JSON is also logged with the
    * short key.
    */
   public JSONArray getJsonArrayParam(String string) {
      String string2 = this.getParam(string);
      if (!TextUtils.isEmpty(string2)) {
         try {
            return new JSONArray(string2);
         } catch (JSONException e) {
            StringBuilder message = new StringBuilder("Malformed JSON for key ");
            message.append(stripGcmPrefix(string));
            message.append(": ");
            message.append(string2);
            message.append(", falling back to default");
            Log.w("NotificationParams", message.toString());
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * target must be a Bundle. Only keys that start with "google.c.a." and the "from" key are kept.
    * The loop walks the source's keys while removing entries from the copy, so the set being
    * iterated never changes.
    */
   public Bundle getFilteredExtras() {
      Bundle source = (Bundle) this.target;
      Bundle filtered = new Bundle(source);

      for (String key : source.keySet()) {
         if (!key.startsWith("google.c.a.") && !key.equals("from")) {
            filtered.remove(key);
         }
      }

      return filtered;
   }

   /**
    * Lookup order: first the key's own value. Otherwise its "_loc_key" entry names a string
    * resource in packageName, and a "_loc_args" JSON array, if present, fills that resource's
    * format arguments. Each failure returns null so the caller can use its default.
    */
   public String getLocalizedMessage(Resources resources, String packageName, String key) {
      String value = this.getParam(key);
      if (!TextUtils.isEmpty(value)) {
         return value;
      } else {
         String locKey = this.getParam(key.concat("_loc_key"));
         if (TextUtils.isEmpty(locKey)) {
            return null;
         } else {
            int identifier = resources.getIdentifier(locKey, "string", packageName);
            // getIdentifier returns 0 when no resource of that name and type exists.
            if (identifier == 0) {
               StringBuilder message = new StringBuilder();
               message.append(stripGcmPrefix(key.concat("_loc_key")));
               message.append(" resource not found: ");
               message.append(key);
               message.append(" Default value will be used.");
               Log.w("NotificationParams", message.toString());
               return null;
            } else {
               JSONArray array = getJsonArrayParam(key.concat("_loc_args"));
               String[] args;
               if (array == null) {
                  args = null;
               } else {
                  // optString turns each item into text. Example: ["a",3] becomes {"a","3"}.
                  int length = array.length();
                  args = new String[length];

                  for (int i = 0; i < length; ++i) {
                     args[i] = array.optString(i);
                  }
               }

               if (args == null) {
                  return resources.getString(identifier);
               } else {
                  try {
                     // A format needing more arguments than were given throws
                     // MissingFormatArgumentException, which is logged here.
                     return resources.getString(identifier, (Object[]) args);
                  } catch (MissingFormatArgumentException e) {
                     StringBuilder message = new StringBuilder();
                     message.append("Missing format argument for ");
                     message.append(stripGcmPrefix(key));
                     message.append(": ");
                     message.append(Arrays.toString(args));
                     message.append(" Default value will be used.");
                     Log.w("NotificationParams", message.toString(), e);
                     return null;
                  }
               }
            }
         }
      }
   }

   // Looks up the key, falling back to the "gcm.notification." form of a "gcm.n." key.
   public String getParam(String string) {
      Bundle bundle = (Bundle) target;

      // The long form is tried only when the short key is absent. Example: with "gcm.n.title"
      // absent and "gcm.notification.title" present, the latter is read. If neither exists, the
      // original key is read and null is returned.
      if (!bundle.containsKey(string) && string.startsWith("gcm.n.")) {
         String concat = string.startsWith("gcm.n.") ? string.replace("gcm.n.", "gcm.notification.") : string;
         if (bundle.containsKey(concat)) {
            string = concat;
         }
      }

      return bundle.getString(string);
   }

   /**
    * Marks the item as the page's focused field before telling the delegate, so the delegate sees
    * the new focus.
    */
   @Override
   public void bindItem(EditableText item) {
      switch (this.kind) {
         case 21:
            PageOwner pageOwner = ((PageTextCell) this.target).pageOwner;

            if (pageOwner != null) {
               PageLayout pageLayout = pageOwner.page;
               PageLayout.setFocusedEditText(pageLayout, item);
               pageLayout.delegate.onTextFocused(item, true);
            }

            return;
         default:
            PageListener pageAdapter = ((PageMapView) this.target).listener;

            if (pageAdapter != null) {
               PageLayout adapterLayout = ((PageAdapter) pageAdapter).page;
               PageLayout.setFocusedEditText(adapterLayout, item);
               adapterLayout.delegate.onTextFocused(item, true);
            }

            return;
      }
   }

   @Override
   public void onCaretMoved(int start) {
   }

   @Override
   public float getScaleFactor() {
      // The result depends on the camera's themeMode, resolved through Palette.
      return Dimens.scaled(9.66F, Palette.resolve(((CameraScreen) this.target).themeMode), 0);
   }

   @Override
   public void accept(Object client, Object completionSource) throws android.os.RemoteException {
      TaskCompletionSource source = (TaskCompletionSource) completionSource;
      g7.f_2 request = (g7.f_2) this.target;
      n6.d credmanEnumerationManager = (h7.e_2) client;
      h7.f_2 callback = new h7.f_2(0, source);
      h7.d service = (h7.d) credmanEnumerationManager.n();
      com.google.android.gms.common.api.h options = new com.google.android.gms.common.api.h(-1, -1, 0, true);
      com.google.android.gms.common.api.g_2 requestOptions = new com.google.android.gms.common.api.g_2(options, false);
      requestOptions.c = false;
      h7.b_2 proxy = (h7.b_2) service;
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
      int marker = q7.a_2.a;
      parcel.writeStrongBinder(callback);
      q7.a_2.b(parcel, request);
      q7.a_2.b(parcel, requestOptions);
      proxy.H0(parcel, 6);
   }

   @Override
   public void onSuccess(Object result) {
      // Runs the task held in target. The result's value does not change what runs.
      SuccessResult archive = (SuccessResult) result;
      ((RunnableTask) target).run();
   }

   /**
    * Counts the target latch down once for each completed task, whether it succeeded or not, so a
    * thread awaiting the latch wakes after enough completions.
    */
   @Override
   public void onComplete(Task task) {
      ((CountDownLatch) target).countDown();
   }

   /**
    * With no current brush, the size is the type's default. Otherwise the size is stored per brush
    * under the brush's index in BRUSHES as text, falling back to the brush's own default. Example:
    * the brush at index 2 is kept under "2".
    */
   @Override
   public float getBrushSize() {
      BasePaintView paintView = (IdFactory) target;
      int type = paintView.currentType;
      Brush brush = paintView.renderView.getCurrentBrush();
      if (brush == null) {
         return BrushSettings.get(type).defaultSize;
      } else {
         String key = String.valueOf(Brush.BRUSHES.indexOf(brush));
         return BrushSettings.get(type).getSize(key, brush.getDefaultSize());
      }
   }

   /**
    * Stores the size under the same key getBrushSize reads, then copies it into paintState and
    * reapplies that state.
    */
   @Override
   public void setBrushSize(float size) {
      BasePaintView paintView = (IdFactory) target;
      BrushSettings.get(paintView.currentType).setSize(String.valueOf(Brush.BRUSHES.indexOf(paintView.renderView.getCurrentBrush())), size);
      PaintState state = paintView.paintState;
      state.size = size;
      paintView.applySettings(state, null, false);
   }

   /**
    * Cancels any pending progress update and reposts it only while the player is playing. At most
    * one update is queued, and updates stop when playback stops.
    */
   @Override
   public void onStateChanged(boolean playWhenReady, int playbackState) {
      TextProcessor videoView = (TextProcessor) this.target;
      ProgressRunnable progressRunnable = videoView.progressRunnable;
      AndroidUtilities.cancelRunnable(progressRunnable);
      VideoPlayback player = videoView.player;
      if (player != null && player.isPlaying()) {
         AndroidUtilities.postRunnable(progressRunnable);
      }
   }

   @Override
   public Paint.FontMetricsInt getFontMetrics() {
      // The same paint metrics replaceEditorText uses when replacing emoji.
      return ((CaptionPanel) target).editView.getEditText().getPaint().getFontMetricsInt();
   }

   @Override
   public void h() {
      ((k2.r0_2) target).j1 = true;
   }

   @Override
   public void o() {
      ((k2.r0_2) target).h1 = true;
   }

   @Override
   public void onSurfaceTextureUpdated(SurfaceTexture texture) {
      ((TextProcessor) target).invalidateFrame();
   }

   @Override
   public void l() {
      ((k2.r0_2) target).t();
   }

   @Override
   public int g1() {
      return ((CameraScreen) target).colorIndex;
   }

   /**
    * Kind 18, holding value in an AtomicBoolean as target.
    */
   public DraftQuickReply(boolean value) {
      this.kind = 18;
      this.target = new AtomicBoolean(value);
   }

   @Override
   public void onPageScrolled(int progress) {
      EditorFragment.notifyChange((EditorFragment) target, 74, progress);
   }

   @Override
   public void onContentChanged() {
      // The back button, when present, mirrors whether the page can go back, and the other buttons
      // are refreshed every time.
      EditorFragment pageController = ((EditorFragment) target);

      if (pageController.backButton != null) {
         boolean z = pageController.pageLayout.canGoBack();
         pageController.canGoBack = z;
         pageController.backButton.setActive(z);
         pageController.backButton.invalidate();
      }
      pageController.updateButtons();
      // Cancelling before scheduling restarts the one-second delay on every change. Example:
      // changes at 0 ms and 600 ms run pendingUpdate once, at 1600 ms.
      Runnable r = pageController.pendingUpdate;
      AndroidUtilities.cancelRunnable(r);
      AndroidUtilities.runDelayed(r, 1000L);
   }

   /**
    * f is compared with the top of bottomView on screen, and a value at or below it gives true.
    * The panel is shown or hidden to match. Without a bottom view, the panel is hidden and false
    * is returned.
    */
   @Override
   public boolean canScrollBy(float f) {
      boolean rightSlide = false;
      EditorFragment instantPageController = (EditorFragment) this.target;
      View bottomPanel = instantPageController.bottomView;
      if (bottomPanel != null) {
         int[] iArr = new int[2];
         bottomPanel.getLocationOnScreen(iArr);
         if (f >= ((float) iArr[1])) {
            rightSlide = true;
         }
      }

      EditorFragment.setPanelVisible(instantPageController, rightSlide, true);

      return rightSlide;
   }

   /**
    * Opens the cell's item in its page. Nothing happens when the cell has no page.
    */
   @Override
   public void onViewAttached() {
      switch (this.kind) {
         case 21:
            PageTextCell cell = (PageTextCell) this.target;
            PageOwner pageOwner = cell.pageOwner;
            if (pageOwner != null) {
               PageLayout.openItem(pageOwner.page, cell.pageItem);
            }
            return;
         default:
            PageMapView mapView = (PageMapView) this.target;
            PageListener pageAdapter = mapView.listener;
            if (pageAdapter != null) {
               PageLayout.openItem(((PageAdapter) pageAdapter).page, mapView.dr);
            }
            return;
      }
   }

   /**
    * Closes the page's sheet when the page can be reached.
    */
   @Override
   public void onPageClosed() {
      switch (this.kind) {
         case 21:
            PageOwner pageOwner = ((PageTextCell) this.target).pageOwner;
            if (pageOwner != null) {
               PageLayout.closeSheet(pageOwner.page);
            }
            return;
         default:
            PageListener pageAdapter = ((PageMapView) this.target).listener;
            if (pageAdapter != null) {
               PageLayout.closeSheet(((PageAdapter) pageAdapter).page);
            }
            return;
      }
   }

   /**
    * The menu is anchored to view, and the menu built from it is kept in blockMenu.
    */
   @Override
   public void showEditMenu(ButtonEditAction persistableBundle, View view) {
      EditorFragment pageController = ((EditorFragment) target);

      PollOption menu = PollOption.create(pageController, view);

      menu.anchored = true;

      pageController.getParentActivity();
      pageController.getResourceProvider();
      pageController.blockMenu = ActionMenuFactory.createButtonMenu(menu, pageController, persistableBundle, false);
   }

   /**
    * The current state is saved in lastState before switching to state 2, so onKeyboardHidden can
    * restore it.
    */
   @Override
   public void onSelectionCleared() {
      EditorFragment pageController = ((EditorFragment) target);

      pageController.lastState = pageController.state;
      EditorFragment.setPanelVisible(pageController, false, false);
      pageController.setState(2, true);
   }

   @Override
   public void showMediaMenu(WalletDialogContainer walletDialogContainer, View view) {
      EditorFragment instantPageController = (EditorFragment) this.target;
      PollOption m = PollOption.create(instantPageController, view);
      m.anchored = true;
      // Like showEditMenu, this anchors the menu to view and keeps the result in blockMenu, here
      // built for media.
      instantPageController.blockMenu = ActionMenuFactory.createMediaMenu(m, instantPageController, instantPageController.getParentActivity(), instantPageController.getResourceProvider(), walletDialogContainer, false);
   }

   @Override
   public int u() {
      return 2;
   }

   /**
    * State 1 only when a header cell exists and is active and the layout is expanded; otherwise
    * state 0. The title and footer are refreshed afterwards.
    */
   @Override
   public void onDetached() {
      EditorFragment controller = (EditorFragment) this.target;
      PageHeaderCell headerCell = controller.pageLayout.headerCell;
      controller.setState(headerCell != null && headerCell.isActive() && controller.pageLayout.isExpanded() ? 1 : 0, true);
      controller.updateTitle();
      controller.updateFooter();
   }

   @Override
   public void onPageReloaded() {
      EditorFragment controller = (EditorFragment) this.target;
      controller.updateLayout();
      controller.updateButtons();
   }

   @Override
   public void d(long position) {
      // The k1 flag is set even when no Handler exists to receive the posted position.
      k2.r0_2 renderer = (k2.r0_2) this.target;
      renderer.k1 = true;
      j4.d0_2 dispatcher = renderer.Z0;
      Handler handler = (Handler) dispatcher.a;
      if (handler != null) {
         handler.post(new k2.q_2(dispatcher, position));
      }
   }

   @Override
   public void c(boolean hasFocus) {
      j4.d0_2 sharedHolder = ((k2.r0_2) target).Z0;
      Handler handler = (Handler) sharedHolder.a;
      if (handler != null) {
         handler.post(new ah.f_2(14, sharedHolder, hasFocus));
      }
   }

   /**
    * Only a map block on a device where maps are available opens a sheet; other blocks and null
    * are ignored. The sheet is fullscreen with its header hidden (8 is View.GONE), and its onDone
    * action gets the block.
    */
   @Override
   public void onBlockSelected(PageItem block) {
      BaseFragment instantPageController = (EditorFragment) this.target;
      if (block != null) {
         if ((block.block instanceof TL_iv.pageBlockMap) && AndroidUtilities.isMapAvailable(instantPageController)) {
            BotAttachView botAttachView = new BotAttachView(instantPageController.getParentActivity(), instantPageController, false, false, false, instantPageController.getResourceProvider());
            botAttachView.reporter = new StatsReporter();
            botAttachView.fullscreen = true;
            botAttachView.headerView.setVisibility(8);
            botAttachView.onDone = new MapSheetAction(instantPageController, block, botAttachView, 4);
            botAttachView.prepare();
            botAttachView.show();
         }
      }
   }

   @Override
   public void onError2(ResultEvent error) {
      ((RunnableTask) target).run();
   }

   @Override
   public void onError(VideoPlayback player, Exception e) {
   }

   @Override
   public void onRenderedFirstFrame() {
   }

   @Override
   public void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
   }

   @Override
   public void n(Exception error) {
      // The error is logged first, then posted when a Handler exists.
      e2.a_2.d("MediaCodecAudioRenderer", "Audio sink error", error);
      j4.d0_2 dispatcher = ((k2.r0_2) this.target).Z0;
      Handler handler = (Handler) dispatcher.a;
      if (handler != null) {
         handler.post(new k2.q_2(dispatcher, error, 8));
      }
   }

   /**
    * Restores lastState unless it is 2, which becomes 0. Example: clearing a selection from state
    * 1 saves 1, so hiding the keyboard returns to 1.
    */
   @Override
   public void onKeyboardHidden() {
      EditorFragment controller = (EditorFragment) this.target;
      EditorFragment.setPanelVisible(controller, false, true);
      int lastState = controller.lastState;
      int newState;
      if (lastState != 2) {
         newState = lastState;
      } else {
         newState = 0;
      }

      controller.setState(newState, true);
   }

   @Override
   public void b(int audioSessionId) {
      // On API 35 and later, the session id also goes to b1 when that is set. The post happens on
      // any API level when a Handler exists.
      k2.r0_2 renderer = (k2.r0_2) this.target;
      if (Build.VERSION.SDK_INT >= 35) {
         r2.k_2 loudnessController = renderer.b1;
         if (loudnessController != null) {
            loudnessController.d(audioSessionId);
         }
      }

      j4.d0_2 dispatcher = renderer.Z0;
      Handler handler = (Handler) dispatcher.a;
      if (handler != null) {
         handler.post(new c2.f_2(dispatcher, audioSessionId, 16));
      }
   }

   @Override
   public void onModeChanged(int mode) {
   }

   @Override
   public void onCountChanged(int count) {
   }

   @Override
   public void p(k2.p0_2 config) {
      // Posts config like y() does, differing only in the int passed to k2.q_2.
      j4.d0_2 dispatcher = ((k2.r0_2) this.target).Z0;
      Handler handler = (Handler) dispatcher.a;
      if (handler != null) {
         handler.post(new k2.q_2(dispatcher, config, 7));
      }
   }

   @Override
   public void y(k2.p0_2 config) {
      j4.d0_2 dispatcher = ((k2.r0_2) this.target).Z0;
      Handler handler = (Handler) dispatcher.a;
      if (handler != null) {
         handler.post(new k2.q_2(dispatcher, config, 3));
      }
   }

   @Override
   public void j() {
      i2.k0 wakeupListener = ((k2.r0_2) this.target).Y;
      if (wakeupListener != null) {
         wakeupListener.a.i0 = true;
      }
   }

   /**
    * Does nothing unless both outboxSync and positionCursor exist. While not halted: code 2 only
    * applies the retry-after, code 13 handles the rate limit and then runs, and any other code
    * runs only when applyPause returns true. A kind-6 SessionTask is queued on updater whether
    * halted or not.
    */
   public void handleInputEvent(SyncFailure syncFailure, PositionCursor positionCursor) {
      TasksCloudAccount od = (TasksCloudAccount) target;
      OutboxSync jobEngine = od.outboxSync;
      if (jobEngine != null && (positionCursor != null)) {
         if (!jobEngine.halted) {
            int code = TaskSyncHelper.codeOf(syncFailure);
            if (code == 2) {
               jobEngine.applyRetryAfter(syncFailure);
            } else if (code == 13) {
               jobEngine.handleRateLimit(syncFailure);
               jobEngine.runOrDefer();
            } else if (jobEngine.applyPause(code, positionCursor)) {
               jobEngine.runOrDefer();
            }
         }
         od.executeThenRun(od.updater, new SessionTask(6, (TasksCloudAccount) target));
      }
   }

   @Override
   public void z() {
      i2.k0 wakeupListener = ((k2.r0_2) this.target).Y;
      if (wakeupListener != null) {
         wakeupListener.a();
      }
   }

   /**
    * Kind 10, with a copy of bundle, so later changes to the caller's bundle do not reach the
    * parameter lookups.
    */
   public DraftQuickReply(Bundle bundle) {
      this.kind = 10;
      this.target = new Bundle(bundle);
   }

   /**
    * Chooses target by kind: 8 gets an AtomicInteger at zero, 11 an IdentityHashMap, 25 a
    * SparseArray, 26 a PendingQueue and 27 a StateStore. Kind 29 leaves target null. Every other
    * kind, listed or not, gets a new e2.x_2 buffer of the type A reuses.
    */
   public DraftQuickReply(int kind) {
      this.kind = kind;
      switch (this.kind) {
      case 8:
         this.target = new AtomicInteger(0);
         break;
      case 9:
      case 10:
      case 17:
      case 18:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 28:
      default:
         this.target = new e2.x_2();
         break;
      case 11:
         this.target = new IdentityHashMap();
         break;
      case 25:
         this.target = new SparseArray();
         break;
      case 26:
         this.target = new PendingQueue();
         break;
      case 27:
         this.target = new StateStore();
         break;
      case 29:
         return;
      }

   }

   /**
    * Kind 28, with a TimedEntry built from name and timeout; getTimeoutIn casts target to this
    * type.
    */
   public DraftQuickReply(String name, long timeout) {
      this.kind = 28;
      TimeUnit unit = TimeUnit.SECONDS;
      this.target = new TimedEntry(name, timeout);
   }

   /**
    * The caller supplies both values, and nothing checks that target matches what the methods for
    * that kind cast it to.
    */
   public DraftQuickReply(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
