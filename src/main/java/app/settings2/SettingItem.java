/*
 * Describes one settings row as a mutable record: a type and a style code fixed at construction,
 * text held as suppliers rather than strings, and optional preference bindings, checks and click
 * callbacks. The factory methods that return SettingItem set the style and title and pass the row
 * id as type. The other factories build other row types. Optional fields are filled through
 * setters after construction, and SettingSection.addItem or the section constructor sets section,
 * so a new item has no section until it is added.
 */
package app.settings2;

import app.actions2.RowHint;
import app.autolink.StringRef;
import app.consent.RealtimeOperation;
import app.media.ChoiceOption;
import app.prefs.PrefValue;
import app.services.MapsFeatureHub;
import app.settings.BooleanPref;
import app.settings.ChoicePref;
import app.settings.RangedIntPref;

import org.telegram.messenger.zc_2;
import org.telegram.ui.Cells.r7_2;
import org.telegram.ui.Wallet.l8_2;

/**
 * Single setting row descriptor.
 */
public final class SettingItem {
    public TextSupplier title;
    public TextSupplier summary;
    public TextSupplier subtitle;
    public String key;
    public boolean visible = true;
    /**
     * Every SettingItem factory here passes its row id as type; style is the layout code, for
     * example 4 for createTextItem, 3 for createToggleItem and 1 for a section header.
     */
    public final int type, style;
    public boolean header;
    /** A locked toggle ignores clicks. */
    public boolean locked;
    /**
     * Stays at 8 until setSize replaces it together with columns.
     */
    public int height = 8;
    public int columns;
    public int iconRes;
    public boolean expanded;
    public SettingCondition view;
    public SettingSection section;
    public ChoicePref config;
    public CheckedSetting checkedSetting;
    public ChoiceOption[] icons;
    public RangedIntPref extras;
    public RowHint actions;
    public ItemClickListener clickListener;
    public ItemClickListener longClickListener;
    public EnabledCheck enabledCheck, visibleCheck, activeCheck;
    public r7_2 rowView;

    /**
     * Every other field starts at its Java default except visible (true) and height (8).
     */
    public SettingItem(int type, int style) {
        this.type = type;
        this.style = style;
    }

    /** The string with this resource id, read when the row is shown. */
    public static StringRef text(int id) {
        // Built the same way as createSpaceItem: both hand their int and 14 to StringRef, so what
        // the int means is up to StringRef.
        return new StringRef(id, 14);
    }

    public static PrefValue createCheckboxItem(BooleanPref pref) {
        return new PrefValue(pref);
    }

    /**
     * Only stores the two suppliers with 25 in an l8_2; neither supplier is called here.
     */
    public static l8_2 createDualTextItem(TextSupplier left, TextSupplier right) {
        return new l8_2(25, left, right);
    }

    public static SettingItem createTextItem(int id, TextSupplier title) {
        SettingItem item = new SettingItem(id, 4);
        item.title = title;
        return item;
    }

    /**
     * The varargs titles array goes to RowHint as is, together with the id and 28.
     */
    public static RowHint createMultiTextItem(int id, TextSupplier... titles) {
        return new RowHint(titles, id, 28);
    }

    /**
     * Uses the same code 29 as createEmptyItem, here together with the preference.
     */
    public static zc_2 createDividerItem(BooleanPref pref) {
        return new zc_2(pref, 29);
    }

    public static RealtimeOperation createHeaderItem(String title) {
        return new RealtimeOperation(title, 17);
    }

    /** A header row (style 2) that is shown but does not make its section visible. */
    public static SettingItem plainItem(int id, TextSupplier title) {
        SettingItem item = new SettingItem(id, 2);
        item.title = title;
        return item;
    }

    public static SettingItem createSubtitleItem(int id, TextSupplier title) {
        SettingItem item = new SettingItem(id, 9);
        item.title = title;
        return item;
    }

    public static StringRef createSpaceItem(int height) {
        return new StringRef(height, 14);
    }

    /**
     * icons is the varargs array itself, kept by reference, so a call without icons stores an
     * empty array rather than null.
     */
    public static SettingItem createIconItem(
            int id, TextSupplier title, ChoicePref config, ChoiceOption... icons
    ) {
        SettingItem item = new SettingItem(id, 6);
        item.title = title;
        item.config = config;
        item.icons = icons;
        return item;
    }

    public static MapsFeatureHub createEmptyItem() {
        return new MapsFeatureHub(29);
    }

    /**
     * Style 3 row whose on/off state is read and written through checkedSetting rather than kept
     * in this item.
     */
    public static SettingItem createToggleItem(int id, TextSupplier title, CheckedSetting checkedSetting) {
        SettingItem item = new SettingItem(id, 3);
        item.title = title;
        item.checkedSetting = checkedSetting;
        return item;
    }

    public final void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public final void setVisibleCheck(EnabledCheck visibleCheck) {
        this.visibleCheck = visibleCheck;
    }

    public final void expand() {
        this.expanded = true;
    }

    public final void setSubtitleSource(TextSupplier subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Writes both fields in one call; pass null for either one to clear it.
     */
    public final void setActiveCheck(EnabledCheck activeCheck, RowHint actions) {
        this.activeCheck = activeCheck;
        this.actions = actions;
    }

    public final void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public final void setSize(int columns, int height) {
        this.columns = columns;
        this.height = height;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setHeader() {
        this.header = true;
    }

    public final void setSummarySource(TextSupplier summary) {
        this.summary = summary;
    }

    public final void setEnabledCheck(EnabledCheck enabledCheck) {
        this.enabledCheck = enabledCheck;
    }
}
