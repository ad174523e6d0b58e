/*
 * Builds a searchable, paged settings list and handles taps on its rows. buildItems runs once and
 * builds two lists of sections: the raw catalog, from which each page takes its sections, and a
 * root list that adds links to those pages. It also indexes every item by type id. a0 rebuilds the
 * rows on each refresh. filterItems and getItemState decide which items show, createRowItem turns
 * each item into a CellSpec, and a0 then maps each CellSpec to a d31 row by style. c0 looks tapped
 * rows up in itemsById, so buildItems must run before any lookup, and both a0 and c0 call it
 * first. "New" badges live in SharedPreferences as a first-seen time and an interacted flag per
 * item key, read in createRowItem and written in c0.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.account.AccountChoiceListener;
import app.account.VaultUtil;
import app.status.AccountStatusMapper;
import app.actions2.RowHint;
import app.animation.listeners.VariantLayout;
import app.autolink.StringRef;
import app.callbacks.ScrollCallback;
import app.chatinfo2.TaskRunnable;
import app.consent.ConsentManager2;
import app.consent.Feature;
import app.consent.Versioned;
import app.dispatch3.ValueUtils;
import app.drawing.ValueMapper;
import app.groups.GroupBinder;
import app.handlers.ActionCallback;
import app.history.DialogResultCallback;
import app.media.ChoiceOption;
import app.media.ItemFactory;
import app.media.SearchFilter;
import app.media.SettingsCatalog;
import app.runnables.ViewRunnable;
import app.session.SessionTracker;
import app.settings.ActionTask;
import app.settings.RangedIntPref;
import app.settings.Settings2;
import app.support.RecorderSupport;
import app.tasks4.ProtocolStrings;
import app.vault.VaultCallback;

import license.verify.KeySet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.k2_2;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.f5_2;
import org.telegram.ui.Cells.aa_2;
import org.telegram.ui.Cells.r7_2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.md_2;
import org.telegram.ui.Components.AlertsHelper;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.Components.w31;
import org.telegram.ui.Components.yl0;
import org.zenlygram.android.R;

/**
 * currentCategory and searchQuery pick what a0 shows. getVersion returns 1 on the root list, 20 on
 * the HISTORY page and 6 on every other page.
 */
public final class SettingsFragment extends t31 implements Versioned {
  public static final md_2 SECTION_MENU = new md_2(2);
  /** Given to disabled sliders in place of their own, so they offer no seek actions. */
  public static final View.AccessibilityDelegate NO_ACCESSIBILITY_DELEGATE = new View.AccessibilityDelegate();
  /**
   * Maps an item's type id to its SettingItem and is filled by buildItems. The root list is
   * indexed after the raw catalog, so on a repeated id the root-list entry replaces the earlier
   * one.
   */
  public final SparseArray itemsById = new SparseArray<>();
  /**
   * Root-page sections: section 81, then section 82, then catalog sections 40 and 1 when present,
   * then section 84 with the page links, then the remaining catalog sections that belong to no
   * page.
   */
  public ArrayList allItems;
  /**
   * Raw catalog sections. While this is null, buildItems has not run yet, and its first call fills
   * it.
   */
  public ArrayList cachedItems;
  /**
   * Recomputed on each a0 call as an int[2] per page; getCategoryCount reads slot 0.
   */
  public final EnumMap categoryStates = new EnumMap(SettingsPage.class);
  /**
   * Consumed once in onResume, which clears it before posting the delayed task.
   */
  public String pendingDeepLink;
  public int pendingIndex;
  /**
   * Posted with a delay by scheduleListUpdate, which removes any pending copy first so at most one
   * is queued.
   */
  public final ActionTask updateRunnable = new ActionTask(this, 6);
  public long lastUpdate;
  /**
   * Null means the root list. Otherwise a0 shows only the sections whose id maps to this page.
   */
  public SettingsPage currentCategory;
  /**
   * Null means no search is active; any other value, even blank, sends a0 through SearchFilter.
   */
  public String searchQuery;
  public ActionBarMenuItem searchItem;

  /**
   * Turns sections into rows, dropping each section whose listener check fails. A section appears
   * only if at least one kept item has a style other than 1, 2 or 9. Its first item then becomes
   * the header row, if it has a title, followed by the kept rows. With a categoryFilter, the
   * header title is formatted together with the page title.
   */
  public static ArrayList<CellSpec> filterItems(
      ArrayList<SettingSection> sections, SettingsPage categoryFilter) {
    ArrayList<CellSpec> result = new ArrayList<>();
    ArrayList<CellSpec> visibleItems = new ArrayList<>();

    for (SettingSection section : sections) {
      SettingsItem condition = section.listener;
      ArrayList<SettingItem> items = section.items;
      boolean isSectionEnabled = isEnabledOrNull(condition);

      if (isSectionEnabled) {
        visibleItems.clear();
        boolean hasVisible = false;
        boolean hasActive = false;
        for (SettingItem item : items) {
          // Style 1 items never become body rows; they can show only as the header taken from
          // items.get(0).
          if (item.style == 1) {
            continue;
          }

          int state = getItemState(item);
          // getItemState returns only 1 or 3, so every row kept here has state 3 and hasActive
          // ends up equal to hasVisible.
          if (state == 1) {
            continue;
          }
          // Style 2 and 9 rows stay in the output but cannot make a section visible on their own.
          // For example, a section holding only a style 9 item produces no rows at all.
          if (item.style != 1 && item.style != 2 && item.style != 9) {
            hasVisible = true;
            if (state == 3) {
              hasActive = true;
            }
          }
          visibleItems.add(createRowItem(item, state));
        }

        // hasVisible is set only after at least one item, so items.get(0) below is always in
        // range.
        if (hasVisible) {
          if (items.get(0).title != null) {
            // The first item is also in visibleItems unless its style is 1, so a titled non-header
            // first item shows twice: once as header and once as a body row.
            CellSpec headerRow = createRowItem(items.get(0), hasActive ? 3 : 2);
            if (categoryFilter != null && headerRow.title != null) {
              CharSequence prefix = getCategoryTitle(categoryFilter);
              headerRow.title = LocaleController.a0(null, null, 2131742340, prefix, headerRow.title);
            }
            result.add(headerRow);
          }
          result.addAll(visibleItems);
        }
      }
    }
    return result;
  }

  /**
   * Copies the item's text into a CellSpec. The subtitle gets an extra localized suffix when
   * item.header is set and the subtitle is non-empty. The summary comes from the matching choice
   * for style 6 items and from item.summary otherwise. checked carries the new-badge result for
   * keyed items, unless a view accessor replaces it.
   */
  public static CellSpec createRowItem(SettingItem item, int state) {
    CellSpec row = new CellSpec(item, state);

    row.title = item.title != null ? item.title.get() : null;

    CharSequence subtitle = null;
    if (item.subtitle != null) {
      subtitle = item.subtitle.get();
    }
    if (item.header && !TextUtils.isEmpty(subtitle)) {
      subtitle = TextUtils.concat(subtitle, LocaleController.N0(2131741964, null));
    }
    row.subtitle = subtitle;

    CharSequence summary = null;
    // For style 6 the summary is the label of the choice whose value equals the current config
    // value, preferring shortLabel. If no choice matches, or the config or choices are missing,
    // the summary stays null.
    if (item.style == 6) {
      if (item.config != null && item.icons != null) {
        String currentValue = item.config.getValue();
        for (ChoiceOption choice : item.icons) {
          if (((String) choice.value).equals(currentValue)) {
            TextSupplier label =
                choice.shortLabel != null ? (TextSupplier) choice.shortLabel : (TextSupplier) choice.label;
            summary = label.get();
            break;
          }
        }
      }
    } else if (item.summary != null) {
      summary = item.summary.get();
    }
    row.summary = summary;

    String prefKey = item.key;
    if (prefKey != null) {
      boolean newState = false;
      // The badge is computed only for state 3 rows; any other state leaves checked false for
      // keyed items.
      if (state == 3) {
        ArrayList all = Settings2.all;
        // Locks the same monitor that c0 holds while writing the interacted flag, so the
        // first-seen write and the interacted write do not interleave.
        synchronized(Settings2.class) {
          // An empty key gives no badge, and no first-seen time is stored for it.
          if (!TextUtils.isEmpty(prefKey)) {
            SharedPreferences prefs = Settings2.getPreferences();
            try {
              boolean interacted = prefs.getBoolean("newBadgeInteracted." + prefKey, false);
              if (!interacted) {
                // The badge stays for 30 days after it was first seen.
                long now = System.currentTimeMillis() / 1000L;
                long firstSeen = prefs.getLong("newBadgeFirstSeen." + prefKey, 0L);
                // The first time an active row is built, the current time in seconds is stored and
                // the badge shows.
                if (firstSeen <= 0L) {
                  prefs.edit().putLong("newBadgeFirstSeen." + prefKey, now).apply();
                  newState = true;
                } else {
                  // Example: first seen at 1,000,000 s and now 3,000,000 s gives age 2,000,000 <
                  // 2,592,000 (30 × 86,400), so the badge still shows. At 3,600,000 s the age is
                  // 2,600,000 and the badge goes.
                  long ageSeconds = now - firstSeen;
                  newState = ageSeconds < 2592000L;
                }
              }
            } catch (ClassCastException ignored) {}
          }
        }
      }
      row.checked = newState;
    }

    SettingCondition accessor = item.view;
    if (accessor != null) {
      // When the item has a view accessor, its value replaces the badge result in checked, and it
      // counts only for active rows.
      row.checked = state == 3 && accessor.isEnabled();
    }

    return row;
  }

  /**
   * A missing check counts as passing.
   */
  public static boolean isEnabledOrNull(EnabledCheck val) {
    return val == null || val.isEnabled();
  }

  /**
   * Returns 3 only when all of these hold: the section listener passes, the item's enabledCheck
   * passes, a non-zero flag position is set according to ProtocolStrings.isFlagSet, the section's
   * enabledCheck passes, and the item's visibleCheck passes. Otherwise it returns 1. The flag
   * position is item.iconRes, or the section position when iconRes is 0. For example, the chatLock
   * item uses 7, while an item in section 82 with iconRes 0 uses 1.
   */
  public static int getItemState(SettingItem item) {
    SettingSection group = item.section;
    if (isEnabledOrNull(group.listener) && isEnabledOrNull(item.enabledCheck)) {
      int pos = 0;
      if (item.iconRes != 0) {
        pos = item.iconRes;
      } else if (item.section != null) {
        pos = item.section.position;
      }
      if (pos != 0 && ProtocolStrings.isFlagSet(pos)) {
        if (isEnabledOrNull(group.enabledCheck) && isEnabledOrNull(item.visibleCheck)) {
          return 3;
        }
      }
    }
    return 1;
  }

  /**
   * Depth-limited search: a yl0 view answers with its x field, and a ViewGroup is searched through
   * its children while depth stays above 0. With depth 0, only the view itself is checked.
   */
  public static boolean containsChecked(int depth, View view) {
    if (view instanceof yl0) {
      return ((yl0) view).x;
    }
    if (depth > 0 && view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (containsChecked(depth - 1, group.getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final boolean useSimpleActionBar() {
    return true;
  }

  @Override
  public final int getVersion() {
    if (currentCategory == null)
      return 1;
    if (currentCategory == SettingsPage.HISTORY)
      return 20;
    return 6;
  }

  @Override
  public final aj0 getListViewForSimpleGlass() {
    return a;
  }

  /**
   * Fills items with the rows for the current state. It rebuilds the per-page states, picks the
   * CellSpec list by page and search query, and converts each CellSpec to a d31 by style. After
   * each section it inserts a closing row with id sectionId * 100 + 99, and it finally sets
   * dividers on TextCellFactory rows.
   */
  @Override
  public final void a0(ArrayList items, r31 adapter) {
    ArrayList sections = Settings2.all;
    boolean debug = k2_2.a;

    buildItems();
    categoryStates.clear();
    // Per page: [0] is 0 (nothing shown), 1 (shown) or 2 (has an active item); [1] is 1 when a badge is set.
    for (SettingsPage cat : SettingsPage.values()) {
      // Page states ignore any search, so getCategoryCount stays the same while the user types.
      ArrayList<CellSpec> categoryItems = filterItems(getItemsForCategory(cat), null);
      int state = 0;
      boolean hasChecked = false;
      for (CellSpec spec : categoryItems) {
        int style = spec.item.style;
        // Style 1, 2 and 9 rows do not count toward a page's state.
        if (style == 1 || style == 2 || style == 9) {
          continue;
        }
        boolean isActive = spec.index == 3;
        if (isActive) {
          if (spec.checked) {
            hasChecked = true;
          }
          state = 2;
        } else if (state == 0) {
          state = 1;
        }
      }
      // Example: a page with active rows where one has its badge set is stored as {2, 1}; a page
      // with no counted rows is stored as {0, 0}.
      categoryStates.put(cat, new int[] {state, hasChecked ? 1 : 0});
    }

    ArrayList<CellSpec> displayList;
    // No search shows the current page, or the root list. A search on a page filters only that
    // page. A search at the root filters the root rows except section 84, plus every page's rows,
    // with header titles prefixed by the page title only for pages whose enabled flag is set.
    if (searchQuery == null) {
      displayList = filterItems(currentCategory == null ? allItems : getItemsForCategory(currentCategory), null);
    } else if (currentCategory != null) {
      ArrayList<CellSpec> catItems =
          filterItems(currentCategory == null ? allItems : getItemsForCategory(currentCategory), null);
      displayList = SearchFilter.filter(searchQuery, catItems);
    } else {
      ArrayList<CellSpec> fullList = new ArrayList<>();
      ArrayList<CellSpec> filtered =
          filterItems(currentCategory == null ? allItems : getItemsForCategory(currentCategory), null);
      for (CellSpec spec : filtered) {
        if (spec.item.section.id != 84) {
          fullList.add(spec);
        }
      }
      for (SettingsPage cat : SettingsPage.values()) {
        fullList.addAll(filterItems(getItemsForCategory(cat), cat.enabled ? cat : null));
      }
      displayList = SearchFilter.filter(searchQuery, fullList);
    }

    String normalizedQuery = "";
    // With no rows, a single labeled placeholder is added, and only when the trimmed, normalized
    // query is non-empty. The method returns early, so no closing rows are added.
    if (displayList.isEmpty()) {
      if (searchQuery != null) {
        normalizedQuery = SearchFilter.normalize(searchQuery.trim());
      }
      if (!TextUtils.isEmpty(normalizedQuery)) {
        ValueUtils.addLabeledItem(null, 2131745477, 1, items);
      }
      return;
    }

    // Starting as true with id -1 keeps a closing row from being added before the first section.
    boolean lastWasSeparator = true;
    int lastSectionId = -1;

    for (CellSpec spec : displayList) {
      SettingItem item = spec.item;
      int sectionId = item.section.id;
      if (sectionId != lastSectionId) {
        // Example: moving from section 82 to 84 adds a row with id 8299, unless the last row of 82
        // had style 9.
        if (lastSectionId != -1 && !lastWasSeparator) {
          items.add(d31.B(lastSectionId * 100 + 99, null));
        }
        lastSectionId = sectionId;
      }

      boolean isActive = spec.index == 3;
      // A row is interactive only when it is active and its activeCheck passes. c0 reads that flag
      // back through g.
      boolean enabled = isActive && isEnabledOrNull(item.activeCheck);
      int height = item.height;
      int type = item.type;
      switch (AccountStatusMapper.ordinalOf(item.style)) {
        case 0:
          {
            d31 shadowItem = d31.t(type, spec.title);
            shadowItem.g = isActive;
            items.add(shadowItem);
            break;
          }
        case 1:
          {
            d31 headerItem = d31.b(spec.title);
            headerItem.d = type;
            headerItem.g = isActive;
            items.add(headerItem);
            break;
          }
        // Flag bits: 1 is always set, 2 marks a badge, and 4 marks a disabled row. For example, a
        // badged disabled row gets 2 | 1 | 4 = 7.
        case 2:
          {
            int adjHeight = RecorderSupport.getPrimaryColor(height);
            int b2 = RecorderSupport.getSecondaryColor(height);
            d31 moneyItem =
                TextCellFactory.createCell(
                    item.type,
                    item.columns,
                    adjHeight,
                    b2,
                    spec.title,
                    spec.subtitle,
                    null,
                    (spec.checked ? 2 : 0) | 1 | (enabled ? 0 : 4));

            CheckedSetting ts = item.checkedSetting;
            // A missing checkedSetting shows as off.
            moneyItem.e = ts != null && ts.get();
            moneyItem.g = enabled;
            items.add(moneyItem);
            break;
          }
        case 3:
          {
            d31 subItem =
                TextCellFactory.createCheckedCell(
                    item.type,
                    item.columns,
                    RecorderSupport.getPrimaryColor(height),
                    RecorderSupport.getSecondaryColor(height),
                    spec.title,
                    spec.subtitle,
                    spec.summary,
                    spec.checked,
                    enabled);
            items.add(subItem);
            break;
          }
        case 4:
          {
            d31 detailItem =
                TextCellFactory.createPlainCell(
                    item.type,
                    item.columns,
                    RecorderSupport.getPrimaryColor(height),
                    RecorderSupport.getSecondaryColor(height),
                    spec.title,
                    spec.subtitle,
                    spec.summary,
                    !isActive);
            items.add(detailItem);
            break;
          }
        case 5:
          {
            d31 limitItem = d31.e(type, spec.title, spec.summary);
            limitItem.g = enabled;
            items.add(limitItem);
            break;
          }
        case 6:
          {
            // Slider rows read their range and current value from item.extras, so extras must be
            // set for this style.
            RangedIntPref rangeSetter = item.extras;
            int minValue = rangeSetter.minValue;
            int currentValue = rangeSetter.getValue();
            int maxValue = rangeSetter.maxValue;

            org.telegram.ui.d31 changeListener =
                new org.telegram.ui.d31(20, this, item);

            ValueMapper mapper = new ValueMapper(14);
            d31 rangeItem = new d31(15);
            rangeItem.z = currentValue;
            rangeItem.C = changeListener;
            r7_2 callbackMapper = new r7_2();
            callbackMapper.a = minValue;
            callbackMapper.b = maxValue;
            callbackMapper.e = new aa_2(mapper, 7);
            rangeItem.G = callbackMapper;
            rangeItem.B = -1L;
            rangeItem.d = type;
            // The mapper is created the first time the item becomes a row and is stored on the
            // item, so later rebuilds reuse the same object.
            if (item.rowView == null) {
              int cachedMin = rangeSetter.minValue;
              ValueMapper cachedValueMapper = new ValueMapper(15);
              r7_2 cachedMapper = new r7_2();
              cachedMapper.a = cachedMin;
              cachedMapper.b = maxValue;
              cachedMapper.e = new aa_2(cachedValueMapper, 7);
              item.rowView = cachedMapper;
            }
            rangeItem.G = item.rowView;
            rangeItem.F = new ViewEnabler(0, enabled);
            items.add(rangeItem);
            break;
          }
        case 7:
          {
            d31 checkItem = d31.i(type, spec.title);
            CheckedSetting ts = item.checkedSetting;
            checkItem.L(ts != null && ts.get());
            checkItem.g = enabled;
            items.add(checkItem);
            break;
          }
        default:
          {
            // A null title falls back to an empty string.
            CharSequence fallback = spec.title != null ? spec.title : "";
            d31 fallbackItem = d31.B(type, AndroidUtilities.T2(fallback));
            items.add(fallbackItem);
            break;
          }
      }
      // A style 9 row counts as the section's separator, so no closing row follows it.
      lastWasSeparator = item.style == 9;
    }

    // Closes the last section; displayList is non-empty here, so lastSectionId is a real id.
    if (!lastWasSeparator) {
      items.add(d31.B(lastSectionId * 100 + 99, null));
    }

    for (int i = 0; i < items.size(); i++) {
      d31 row = (d31) items.get(i);
      int unused = TextCellFactory.TYPE_DEFAULT;
      // A TextCellFactory row gets a divider only when another row follows and r31.K is false for
      // that row's a; the last row never gets one.
      if (row != null && row.H(TextCellFactory.class)) {
        d31 nextRow = i + 1 < items.size() ? (d31) items.get(i + 1) : null;
        TextCellFactory.setDivider(
            row, nextRow != null && !r31.K(nextRow.a));
      }
    }
  }

  @Override
  public final CharSequence b0() {
    // Shows the page title on a page, and a fixed localized title on the root list.
    return currentCategory != null ? getCategoryTitle(currentCategory)
        : LocaleController.N0(2131742678, null);
  }

  /**
   * Handles a tap by finding the SettingItem whose type id equals the row's d. It ignores items
   * that are not active. For a row whose activeCheck fails, it only shows the item's hint, when
   * non-empty. For rows marked interactive in g, it clears the new badge, runs the item's click
   * listener or the default for its style, and schedules a refresh.
   */
  @Override
  public final void c0(d31 item, View view) {
    int id = item.d;
    // Called before the lookup because itemsById is filled only by buildItems.
    buildItems();
    SettingItem entry = (SettingItem) itemsById.get(id);
    if (entry == null) {
      return;
    }

    ArrayList sections = Settings2.all;
    boolean debug = k2_2.a;
    if (getItemState(entry) != 3) {
      return;
    }

    CharSequence hintText = null;
    if (!isEnabledOrNull(entry.activeCheck)) {
      RowHint hintSupplier = entry.actions;
      if (hintSupplier != null) {
        hintText = hintSupplier.get();
      }
      if (!TextUtils.isEmpty(hintText)) {
        BulletinFactory.b0(this).R(R.raw.info, 36, hintText).k();
      }
      return;
    } else if (item.g) {

      String prefKey = entry.key;
      // The interacted flag is written once, so createRowItem shows no badge for this key from
      // then on, whatever the first-seen time.
      if (prefKey != null) {
        synchronized (Settings2.class) {
          if (!TextUtils.isEmpty(prefKey)) {
            SharedPreferences prefs = Settings2.getPreferences();
            boolean interacted = false;
            try {
              interacted = prefs.getBoolean("newBadgeInteracted." + prefKey, false);
            } catch (ClassCastException ignored) {
            }
            if (!interacted) {
              prefs.edit().putBoolean("newBadgeInteracted." + prefKey, true).apply();
            }
          }
        }
      }

      ItemClickListener onItemClick = entry.clickListener;
      if (onItemClick != null) {
        onItemClick.onItemClick(this, entry);
      } else {
        switch (AccountStatusMapper.ordinalOf(entry.style)) {
          case 2:
          case 7:
            {
              CheckedSetting ts = entry.checkedSetting;
              // Locked items neither toggle nor run the follow-up listeners.
              if (ts != null && !entry.locked) {
                ts.setChecked(!ts.get());
                int account = currentAccount;
                int typeId = entry.type;
                boolean checked = entry.checkedSetting.get();
                // Logs the toggle through the consent manager for the first of the first 8
                // settingMappings entries whose key maps, through PageSettings.settingIds, to this
                // type id. A key missing from that map counts as 0, so it never matches the
                // non-zero typeId checked here. Reading 8 entries needs the array to hold at least
                // 8.
                if (typeId != 0) {
                  KeySet[] featureMap = VaultUtil.settingMappings;
                  for (int i = 0; i < 8; i++) {
                    KeySet pair = featureMap[i];
                    String prefKeyInner = (String) pair.first;
                    Integer expectedId = (Integer) PageSettings.settingIds.get(prefKeyInner);
                    if ((expectedId != null ? expectedId : 0) == typeId) {
                      Feature feature = (Feature) pair.second;
                      ConsentManager2.logFeatureToggle(account, feature, checked);
                      break;
                    }
                  }
                }
                // longClickListener runs after the value has changed, so it sees the new state.
                ItemClickListener onLongClick = entry.longClickListener;
                if (onLongClick != null) {
                  onLongClick.onItemClick(this, entry);
                }
                if (entry.header) {
                  showInfoBanner();
                }
              }
              break;
            }
          case 5:
            {
              Activity act = getParentActivity();
              if (act != null && entry.config != null && entry.icons != null) {
                String[] labels = new String[entry.icons.length];
                String currentValue = entry.config.getValue();
                // Stays -1 when no choice matches the current value, and that -1 is what the
                // dialog receives.
                int selected = -1;
                for (int i = 0; i < entry.icons.length; i++) {
                  CharSequence text = ((TextSupplier) entry.icons[i].label).get();
                  labels[i] = text != null ? text.toString() : "";
                  if (((String) entry.icons[i].value).equals(currentValue)) {
                    selected = i;
                  }
                }
                CharSequence titleSeq = entry.title != null ? entry.title.get() : null;
                String title = titleSeq != null ? titleSeq.toString() : null;
                showDialog(
                    AlertsHelper.createSingleChoiceDialog(
                        act,
                        labels,
                        title,
                        selected,
                        new AccountChoiceListener(16, this, entry)));
              }
              break;
            }
        }
      }
      // Runs after any handled tap, not only a value change, so badge and state changes are
      // redrawn.
      scheduleListUpdate();
    }
  }

  @Override
  public final View createView(Context context) {
    // Set before super.createView, which builds fragmentView.
    setHasOwnBackground(true);
    fragmentView = super.createView(context);
    a.s1();
    a.setSectionsDrawBackground(true);
    a.j(new ScrollCallback(this, 5));
    VaultCallback onQuery = new VaultCallback(this, 25);
    if (simpleActionBar != null) {
      f5_2 menu = simpleActionBar.o();
      getResourceProvider();
      // The search item takes id 1 in whichever bar exists, and both paths feed queries to the
      // same VaultCallback.
      searchItem =
          menu.b(
              1,
              R.drawable.outline_header_search);
    } else {
      searchItem =
          actionBar.p().c(
              1,
              R.drawable.outline_header_search,
              getResourceProvider());
    }
    searchItem.O().L(onQuery);
    searchItem.setSearchFieldHint(LocaleController.N0(2131745837, null));
    searchItem.setContentDescription(LocaleController.N0(2131745837, null));

    // Three notifications each redraw through a DialogResultCallback: one global, two for the
    // current account.
    NotificationCenter.e()
        .h(
            fragmentView,
            1514602497,
            new DialogResultCallback(this, 3));

    NotificationCenter.f(currentAccount)
        .h(
            fragmentView,
            NotificationCenter.proStateChanged,
            new DialogResultCallback(this, 4));

    NotificationCenter.f(currentAccount)
        .h(
            fragmentView,
            NotificationCenter.R3,
            new DialogResultCallback(this, 5));

    getMessagesController().P0(null);
    return fragmentView;
  }

  @Override
  public final boolean d0(d31 item, View view) {
    String url;
    // Only id 9002 is handled; it opens a fixed link and reports the event as consumed.
    if (item.d == 9002) {
      url = "https://project.example";
    } else {
      url = null;
    }
    if (url != null) {
      openLink(url, true);
      return true;
    }
    return false;
  }

  /** Taps on the version row that came within 1.5 s of each other, and when the last came. */
  public int versionTapCount;
  public long lastVersionTapTime;

  /** Shows the text in a bulletin; with copy it also goes to the clipboard. */
  public final void showInfo(String text, boolean copy) {
    if (copy) {
      AndroidUtilities.addToClipboard(text);
    }
    BulletinFactory.b0(this).createSimpleBulletin(text).show();
  }

  /**
   * Returns without showing anything when BulletinFactory.a(this) is false. Otherwise the bulletin
   * stays for 5000 ms and runs ActionTask(this, 0) as its action.
   */
  public final void showInfoBanner() {
    if (!BulletinFactory.a(this)) {
      return;
    }
    BulletinFactory.b0(this)
        .K(
            R.raw.info,
            LocaleController.N0(2131742480, null),
            LocaleController.N0(2131742481, null),
            5000,
            false,
            new ActionTask(this, 0))
        .k();
  }

  @Override
  public final boolean isSupportEdgeToEdge() {
    return true;
  }

  public final void openLink(String url, boolean clipboard) {
    // An empty url, or one that AndroidUtilities.g rejects, does nothing.
    if (!TextUtils.isEmpty(url) && AndroidUtilities.g(url)) {
      if (!clipboard) {
        org.telegram.ui.ActionBar.c_2.q(
            null, 2131744195, BulletinFactory.b0(this));
        return;
      }
      BulletinFactory.b0(this).k(false).k();
    }
  }

  /**
   * Builds the section lists on the first call only, then returns the raw catalog list each time;
   * allItems and itemsById are set as side effects. Catalog sections whose id maps to a page are
   * left out of the root list and are reached through getItemsForCategory.
   */
  public final ArrayList buildItems() {
    if (cachedItems == null) {
      ArrayList<SettingSection> rawList = SettingsCatalog.buildSections();
      cachedItems = rawList;
      PageNavigator navigator = new PageNavigator(this);
      ArrayList mainItems = new ArrayList();
      RowHint formatSupplier =
          new RowHint(
              new TextSupplier[] {
                new StringRef(2131741915, 14)
              },
              2131742051, 28);
      SettingSection topExtraSection = new SettingSection(81, null);
      // getItemState uses this position as the flag for any item in this section whose iconRes is
      // 0.
      topExtraSection.position = 43;
      SettingItem buyPremiumItem = SettingItem.createToggleItem(8101, new StringRef(2131741851, 14), new SettingAction(0));
      buyPremiumItem.subtitle = new StringRef(2131741850, 14);
      buyPremiumItem.columns = R.drawable.msg_contacts;
      buyPremiumItem.height = 2;
      // When this check fails, a tap shows formatSupplier's text instead of acting.
      buyPremiumItem.activeCheck = new ActionCallback(24);
      buyPremiumItem.actions = formatSupplier;
      buyPremiumItem.section = topExtraSection;
      topExtraSection.items.add(buyPremiumItem);
      mainItems.add(topExtraSection);

      SettingSection chatSecretsSection = new SettingSection(82, new StringRef(2131742353, 14));
      chatSecretsSection.position = 1;

      StringRef vaultLabel = new StringRef(2131741954, 14);
      SettingItem secretVaultItem = ItemFactory.pageItem(SettingsPage.SECRET_VAULT, vaultLabel, R.drawable.msg_archive_hide, 7, navigator);
      secretVaultItem.summary = new GroupBinder(navigator, 16);
      secretVaultItem.section = chatSecretsSection;
      chatSecretsSection.items.add(secretVaultItem);

      SettingItem toggleItem = SettingItem.createTextItem(8202, new StringRef(2131742086, 14));
      toggleItem.columns = R.drawable.msg_secret;
      toggleItem.height = 3;
      toggleItem.summary = new ActionCallback(25);
      toggleItem.key = "chatLock";
      // Gives this item flag 7 instead of the section's position 1.
      toggleItem.iconRes = 7;
      toggleItem.clickListener = new ActionCallback(26);
      toggleItem.section = chatSecretsSection;
      chatSecretsSection.items.add(toggleItem);

      SettingItem secretPrivacyItem = SettingItem.plainItem(8203, new StringRef(2131742343, 14));
      secretPrivacyItem.iconRes = 7;
      secretPrivacyItem.enabledCheck = new ActionCallback(27);
      secretPrivacyItem.section = chatSecretsSection;
      chatSecretsSection.items.add(secretPrivacyItem);

      SettingItem warningItem = SettingItem.createTextItem(8204, new StringRef(2131742341, 14));
      warningItem.columns = R.drawable.msg_warning;
      warningItem.height = 6;
      warningItem.summary = new StringRef(2131742347, 14);
      warningItem.iconRes = 7;
      warningItem.enabledCheck = new ActionCallback(27);
      warningItem.clickListener = new ActionCallback(28);
      warningItem.section = chatSecretsSection;
      chatSecretsSection.items.add(warningItem);

      SettingItem taskAndroidItem = SettingItem.createTextItem(8205, new StringRef(2131741901, 14));
      taskAndroidItem.columns = R.drawable.msg_list;
      taskAndroidItem.height = 3;
      taskAndroidItem.key = "tasks";
      taskAndroidItem.iconRes = 45;
      taskAndroidItem.clickListener = new ActionCallback(29);
      taskAndroidItem.section = chatSecretsSection;
      chatSecretsSection.items.add(taskAndroidItem);

      StringRef historyLabel = new StringRef(2131742351, 14);
      SettingItem historyItem = ItemFactory.pageItem(SettingsPage.HISTORY, historyLabel, R.drawable.msg_recent, 5, navigator);
      historyItem.section = chatSecretsSection;
      chatSecretsSection.items.add(historyItem);

      StringRef callLabel = new StringRef(2131742358, 14);
      SettingItem callRecordingItem = ItemFactory.pageItem(SettingsPage.CALL_RECORDING, callLabel, R.drawable.msg_voicechat2, 1, navigator);
      callRecordingItem.section = chatSecretsSection;
      chatSecretsSection.items.add(callRecordingItem);
      mainItems.add(chatSecretsSection);

      // Sections without a page keep their order, except 40 and 1, which come first.
      ArrayList processedSections = new ArrayList();
      SettingSection vaultMenuSection = null;
      SettingSection warningsMenuSection = null;

      // Sections that belong to a page are skipped here; getItemsForCategory returns them for
      // their page.
      for (SettingSection section : rawList) {
        if (PageSettings.pageFromCode(section.id) != null) {
          continue;
        }
        switch (section.id) {
          case 40:
            vaultMenuSection = section;
            break;
          case 1:
            warningsMenuSection = section;
            break;
          default:
            processedSections.add(section);
            break;
        }
      }
      if (vaultMenuSection != null) {
        mainItems.add(vaultMenuSection);
      }
      if (warningsMenuSection != null) {
        mainItems.add(warningsMenuSection);
      }
      // Holds one link row per page. Root search drops this section by its id, 84.
      SettingSection mainCategorySection = new SettingSection(84, new StringRef(2131742352, 14));
      mainCategorySection.position = 1;
      StringRef chatsCategoryLabel = new StringRef(2131742356, 14);
      SettingItem catChatsItem = ItemFactory.pageItem(SettingsPage.CHATS, chatsCategoryLabel, R.drawable.msg_discussion, 4, navigator);
      catChatsItem.section = mainCategorySection;
      mainCategorySection.items.add(catChatsItem);

      StringRef messagesLabel = new StringRef(2131742348, 14);
      SettingItem catMessagesItem = ItemFactory.pageItem(SettingsPage.MESSAGES, messagesLabel, R.drawable.msg_message, 3, navigator);
      catMessagesItem.section = mainCategorySection;
      mainCategorySection.items.add(catMessagesItem);

      StringRef messageMenuLabel = new StringRef(2131742349, 14);
      SettingItem catMessageMenuItem = ItemFactory.pageItem(SettingsPage.MESSAGE_MENU, messageMenuLabel, R.drawable.msg_list, 6, navigator);
      catMessageMenuItem.section = mainCategorySection;
      mainCategorySection.items.add(catMessageMenuItem);

      StringRef tabBarLabel = new StringRef(2131742339, 14);
      SettingItem catTabBarItem = ItemFactory.pageItem(SettingsPage.TAB_BAR, tabBarLabel, R.drawable.msg_viewchats, 5, navigator);
      catTabBarItem.section = mainCategorySection;
      mainCategorySection.items.add(catTabBarItem);

      StringRef privacyCatLabel = new StringRef(2131742344, 14);
      SettingItem catPrivacyItem = ItemFactory.pageItem(SettingsPage.PRIVACY, privacyCatLabel, R.drawable.msg_secret, 2, navigator);
      catPrivacyItem.section = mainCategorySection;
      mainCategorySection.items.add(catPrivacyItem);

      StringRef translateCatLabel = new StringRef(2131742338, 14);
      SettingItem catTranslationItem = ItemFactory.pageItem(SettingsPage.TRANSLATION, translateCatLabel, R.drawable.msg_translate, 9, navigator);
      catTranslationItem.section = mainCategorySection;
      mainCategorySection.items.add(catTranslationItem);

      StringRef mediaCatLabel = new StringRef(2131742350, 14);
      SettingItem catMediaItem = ItemFactory.pageItem(SettingsPage.MEDIA, mediaCatLabel, R.drawable.msg_media, 6, navigator);
      catMediaItem.section = mainCategorySection;
      mainCategorySection.items.add(catMediaItem);

      StringRef colorsCatLabel = new StringRef(2131742355, 14);
      SettingItem catColorsItem = ItemFactory.pageItem(SettingsPage.COLORS, colorsCatLabel, R.drawable.msg_colors, 7, navigator);
      catColorsItem.section = mainCategorySection;
      mainCategorySection.items.add(catColorsItem);

      StringRef advancedCatLabel = new StringRef(2131742357, 14);
      SettingItem catCallsAdvancedItem = ItemFactory.pageItem(SettingsPage.CALLS_ADVANCED, advancedCatLabel, R.drawable.msg_settings, 8, navigator);
      catCallsAdvancedItem.section = mainCategorySection;
      mainCategorySection.items.add(catCallsAdvancedItem);

      mainItems.add(mainCategorySection);
      mainItems.addAll(processedSections);
      allItems = mainItems;
      itemsById.clear();
      // The raw list is indexed first and the root list second.
      for (ArrayList list : Arrays.asList(new ArrayList[] {cachedItems, allItems})) {
        for (Object sectionObj : list) {
          ArrayList entries = ((SettingSection) sectionObj).items;
          for (Object obj : entries) {
            SettingItem entry = (SettingItem) obj;
            itemsById.put(entry.type, entry);
          }
        }
      }
    }
    return cachedItems;
  }

  /**
   * Returns 0, 1 or 2 from a0's last run, and 0 for a page a0 has not yet measured.
   */
  public final int getCategoryCount(SettingsPage cat) {
    int[] state = (int[]) categoryStates.get(cat);
    return state != null ? state[0] : 0;
  }

  public static String getCategoryTitle(SettingsPage category) {
    switch (category) {
      case SECRET_VAULT:
        return LocaleController.N0(2131741954, null);
      case HISTORY:
        return LocaleController.N0(2131742351, null);
      case CALL_RECORDING:
        return LocaleController.N0(2131742358, null);
      case CHATS:
        return LocaleController.N0(2131742356, null);
      case MESSAGES:
        return LocaleController.N0(2131742348, null);
      case MESSAGE_MENU:
        return LocaleController.N0(2131742349, null);
      case TAB_BAR:
        return LocaleController.N0(2131742339, null);
      case PRIVACY:
        return LocaleController.N0(2131742344, null);
      case TRANSLATION:
        return LocaleController.N0(2131742338, null);
      case MEDIA:
        return LocaleController.N0(2131742350, null);
      case COLORS:
        return LocaleController.N0(2131742355, null);
      case CALLS_ADVANCED:
        return LocaleController.N0(2131742357, null);
      // Any other page gets the same title as CALLS_ADVANCED.
      default:
        return LocaleController.N0(2131742357, null);
    }
  }

  /**
   * Does nothing before the view in a exists. If that view is attached and a yl0 within three
   * levels reports x, the refresh is delayed 200 ms. Otherwise a.f3.O(true) runs at once. Either
   * way, any earlier pending refresh is cancelled first.
   */
  public final void scheduleListUpdate() {
    if (a == null) {
      return;
    }
    ActionTask runnable = updateRunnable;
    AndroidUtilities.r(runnable);

    if (a != null && a.isAttachedToWindow() && containsChecked(3, a)) {
      AndroidUtilities.f3(runnable, 200L);
    } else {
      a.f3.O(true);
    }
  }

  /**
   * Returns a new list of the catalog sections whose id maps to the page, keeping catalog order. A
   * null page gives an empty list. Calls buildItems, so it also works before the first a0 call.
   */
  public final ArrayList<SettingSection> getItemsForCategory(SettingsPage category) {
    ArrayList<SettingSection> result = new ArrayList<>();
    ArrayList<SettingSection> sections = buildItems();
    for (SettingSection section : sections) {
      if (PageSettings.pageFromCode(section.id) == category
          && category != null) {
        result.add(section);
      }
    }
    return result;
  }

  @Override
  public final boolean onBackPressed(boolean delegate) {
    // While the search field is open, back never reaches super. It is closed only when delegate is
    // true.
    if (simpleActionBar != null && simpleActionBar.isSearchFieldVisible()) {
      if (delegate) {
        simpleActionBar.closeSearchField();
      }
      return false;
    }
    return super.onBackPressed(delegate);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    w31 listView = a;
    if (listView != null) {
      // Posts work for the list view after super has applied the new configuration.
      AndroidUtilities.e3(new ViewRunnable(listView, 20));
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Refreshes on every resume, so changes made elsewhere show when the fragment returns.
    SessionTracker.refresh();
    scheduleListUpdate();

    String link = pendingDeepLink;
    if (link != null) {
      // Cleared before posting, so a later resume does not open the same link again. The link is
      // handled 300 ms after resume.
      pendingDeepLink = null;
      AndroidUtilities.f3(new TaskRunnable(17, this, link), 300L);
    }
  }
}
