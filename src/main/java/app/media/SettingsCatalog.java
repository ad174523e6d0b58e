/*
 * Builds the whole settings screen as data and formats a version summary line. buildSections
 * creates each SettingSection, fills it with SettingItem rows made by SettingItem factory methods
 * and set up by setter calls, and appends the section to one ArrayList that it returns. Rows are
 * bound to Settings2 preference fields and to small supplier, check and listener objects from
 * other packages. A few of those objects are created once and handed to several rows, so those
 * rows read one shared source. getVersionSummary reads the version name and a build number, and
 * stores the build in AppInfo.cachedBuild after the first successful package lookup.
 */
package app.media;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

import app.groups.GroupBinder;
import app.actions2.RowHint;
import info.AppInfo;
import layout.LayoutHint;
import app.settings.BooleanPref;
import app.settings.Settings2;
import rows.RowBinder;
import app.settings2.CheckState;
import app.settings2.CueSetting;
import app.settings2.CueBundleDecoder;
import app.settings2.ItemFactory;
import app.settings2.SettingAction;
import app.settings2.SettingItem;
import app.settings2.SettingItem2;
import app.settings2.SettingSection;
import app.settings2.SettingsItem;
import app.settings2.SubtitleToggle;
import app.settings2.TextSupplier;
import app.settings2.ToggleSetting;
import app.autolink.StringRef;
import app.support.RecorderSupport;

/**
 * Holds only static methods and declares no fields, so nothing is kept here between calls. Being
 * abstract, it cannot be instantiated directly.
 */
public abstract class SettingsCatalog {

	/**
	 * Returns a new raw ArrayList of SettingSection objects on every call, with new rows and new
	 * supplier objects each time. Only the Settings2 preference fields the rows wrap are shared
	 * across calls. Each item id is its section's id times one hundred plus a small number:
	 * section 32's rows are 3201 and 3202, and section 91's rows are 9101 and 9102. A new row
	 * should keep to that scheme.
	 */
	public static ArrayList buildSections() {
		// Sections go into this list in the order of the sections.add calls below, not in
		// section-id order. Section 32 is added after 12 and before 13, and sections 40, 90 and 91
		// come last.
		final ArrayList sections = new ArrayList<>();

		// The first argument is the section id that the item ids in it are built from. The second
		// is a text supplier made from a string resource id through SettingItem.text.
		SettingSection pro = new SettingSection(1, SettingItem.text(2131742371));
		// Only some sections call setPosition. Sections that skip it keep whatever SettingSection
		// sets by default.
		pro.setPosition(2);
		// createTextItem makes a plain tappable row from an id and a title supplier. The calls
		// that follow add a drawable, a summary, a key and a click listener, each as its own
		// object.
		SettingItem pro0 = SettingItem.createTextItem(101, SettingItem.text(2131741972));
		pro0.setSize(R.drawable.msg_premium_liststar, 12);
		// Summary source and click listener are two separate SettingItem2 instances with different
		// numbers. Each row gets fresh objects, even where two rows pass the same number.
		pro0.setSummarySource(new SettingItem2(9));
		pro0.setKey("proSubscription");
		pro0.setClickListener(new SettingItem2(1));
		pro.addItem(pro0);

		SettingItem pro1 = SettingItem.createTextItem(102, SettingItem.text(2131741983));
		pro1.setSize(R.drawable.msg_contact, 3);
		pro1.setSummarySource(new SettingItem2(10));
		pro1.setIconRes(4);
		// pro1 gets both an enabled check and a click listener. pro0 gets a click listener but no
		// enabled check.
		pro1.setEnabledCheck(new SettingItem2(21));
		pro1.setClickListener(new SettingsItem(3));
		pro.addItem(pro1);

		SettingItem pro2 = SettingItem.createTextItem(103, SettingItem.text(2131741979));
		pro2.setSize(R.drawable.msg_retry, 5);
		pro2.setIconRes(5);
		pro2.setEnabledCheck(new SettingsItem(15));
		pro2.setClickListener(new SettingsItem(24));
		pro.addItem(pro2);

		// Subtitle rows take only an id and a text. Here they get no drawable, key or listener,
		// and are often given the same setIconRes number as the row they follow.
		SettingItem pro3 = SettingItem.createSubtitleItem(104, SettingItem.text(2131741980));
		pro3.setIconRes(3);
		pro3.setVisibleCheck(new SettingsItem(10));
		pro.addItem(pro3);
		sections.add(pro);

		// This one instance serves as the toggle source of secret0 and as the enabled check of
		// secret1, secret2 and secret3. Those rows therefore all follow the same object rather
		// than separate copies.
		SettingsItem secretActive = new SettingsItem(25);

		SettingSection secret = new SettingSection(2, SettingItem.text(2131742373));
		secret.setPosition(6);
		// ToggleSetting wraps the shared secretActive object, so the toggle and the enabled state
		// of the rows below read the same source.
		SettingItem secret0 = SettingItem.createToggleItem(201, SettingItem.text(2131741954), new ToggleSetting(secretActive));
		secret0.setSubtitleSource(SettingItem.text(2131741959));
		secret0.setSize(R.drawable.msg_archive_hide, 7);
		secret0.setKey("secretVaultEnabled");
		// Every row in this method that calls expand() also sets a click listener right after:
		// secret0, secret1, messages4, deleted0, edit and messageIndicator0.
		secret0.expand();
		secret0.setClickListener(new SettingsItem(26));
		secret.addItem(secret0);

		// The third argument of createToggleItem is the value source. Here it is a checkbox
		// wrapper around a static Settings2 field. Other rows pass ToggleSetting, CueSetting,
		// CheckState, SettingAction, SubtitleToggle, RowBinder, ChoiceOption or ComponentFactory
		// helpers instead.
		SettingItem secret1 = SettingItem.createToggleItem(203, SettingItem.text(2131741953), SettingItem.createCheckboxItem(Settings2.secretVaultUseSecretCode));
		secret1.setSubtitleSource(SettingItem.text(2131741952));
		secret1.setSize(R.drawable.msg_text_outlined, 5);
		secret1.setKey("secretVaultUseSecretCode");
		secret1.expand();
		secret1.setClickListener(new SettingItem2(19));
		// secret1 and secret3 each get their own SettingsItem(0) as the visible check, built with
		// the same number rather than as one shared instance.
		secret1.setVisibleCheck(new SettingsItem(0));
		secret1.setEnabledCheck(secretActive);
		secret.addItem(secret1);

		SettingItem secret2 = SettingItem.createTextItem(204, SettingItem.text(2131741960));
		secret2.setSize(R.drawable.msg_pin_code, 8);
		secret2.setKey("secretVaultChangePin");
		secret2.setEnabledCheck(secretActive);
		secret2.setClickListener(new SettingsItem(11));
		secret.addItem(secret2);

		SettingItem secret3 = SettingItem.createSubtitleItem(205, SettingItem.text(2131741951));
		secret3.setVisibleCheck(new SettingsItem(0));
		secret3.setEnabledCheck(secretActive);
		secret.addItem(secret3);

		// Item ids need not be ascending or contiguous. This row is 210 and the next one added is
		// 208, while 202 is used by none.
		SettingItem secret4 = SettingItem.createSubtitleItem(210, SettingItem.text(2131741805));
		secret4.setEnabledCheck(new SettingsItem(22));
		secret.addItem(secret4);

		SettingItem secret5 = SettingItem.createSubtitleItem(208, SettingItem.text(2131741958));
		// Unlike secret1 to secret3, which pass secretActive directly, this row wraps it in
		// another SettingsItem before using it as the enabled check.
		secret5.setEnabledCheck(new SettingsItem(secretActive));
		secret.addItem(secret5);
		sections.add(secret);

		SettingSection privacy = new SettingSection(3, SettingItem.text(2131742374));

		// ComponentFactory has no import because it sits in this same package, app.media. Its
		// tertiary, primary and secondary helpers feed three toggles: blockForeignUsers,
		// autoAcceptRequests and autoDownloadDisabled.
		SettingItem privacy0 = SettingItem.createToggleItem(301, SettingItem.text(2131742104), ComponentFactory.newTertiaryHelper());
		privacy0.setSubtitleSource(SettingItem.text(2131742103));
		privacy0.setSize(R.drawable.msg_user_remove, 6);
		privacy0.setKey("blockForeignUsers");
		privacy0.setIconRes(8);
		privacy.addItem(privacy0);

		SettingItem privacy1 = SettingItem.createSubtitleItem(302, SettingItem.text(2131742416));
		privacy1.setIconRes(8);
		privacy.addItem(privacy1);

		SettingItem privacy2 = SettingItem.createToggleItem(303, SettingItem.text(2131742109), ComponentFactory.newPrimaryHelper());
		privacy2.setSubtitleSource(SettingItem.text(2131742108));
		privacy2.setSize(R.drawable.msg_requests, 2);
		privacy2.setKey("autoAcceptRequests");
		privacy2.setIconRes(9);
		privacy.addItem(privacy2);

		SettingItem privacy3 = SettingItem.createSubtitleItem(306, SettingItem.text(2131742417));
		privacy3.setIconRes(9);
		privacy.addItem(privacy3);

		// privacy4 gets no direct setter calls. Its subtitle id, drawable, a number and an icon
		// number all go to RecorderSupport.configure in one call instead.
		SettingItem privacy4 = SettingItem.createToggleItem(304, SettingItem.text(2131742101), SettingItem.createCheckboxItem(Settings2.confirmCalls));
		// configure takes a string id, the item, a drawable and two numbers. These are the same
		// kinds of values other rows pass one by one to setSubtitleSource, setSize and setIconRes.
		// The last number, 10 here, matches the setIconRes value given to the subtitle row after
		// it.
		RecorderSupport.configure(2131742100, privacy4, R.drawable.msg_calls, 6, 10);
		privacy.addItem(privacy4);

		SettingItem privacy5 = SettingItem.createSubtitleItem(305, SettingItem.text(2131742099));
		privacy5.setIconRes(10);
		privacy.addItem(privacy5);
		sections.add(privacy);

		SettingSection visibility = new SettingSection(4, SettingItem.text(2131742372));

		SettingItem visibility0 = SettingItem.createToggleItem(401, SettingItem.text(2131742004), SettingItem.createCheckboxItem(Settings2.hidePhoneInSettings));
		visibility0.setSubtitleSource(SettingItem.text(2131742003));
		visibility0.setSize(R.drawable.msg_newphone, 8);
		// setHeader is called on a few toggles only: visibility0, navigation0, navigation1,
		// navigation4, chatFilters0, chatFilters3 and chatFilters4.
		visibility0.setHeader();
		visibility0.setIconRes(11);
		visibility.addItem(visibility0);

		SettingItem visibility1 = SettingItem.createSubtitleItem(402, SettingItem.text(2131742002));
		visibility1.setIconRes(11);
		visibility.addItem(visibility1);

		SettingItem visibility2 = SettingItem.createToggleItem(403, SettingItem.text(2131741918), SettingItem.createCheckboxItem(Settings2.warnOnStoriesOpen));
		RecorderSupport.configure(2131741917, visibility2, R.drawable.msg_warning, 11, 12);
		visibility.addItem(visibility2);
		sections.add(visibility);

		SettingSection dates = new SettingSection(5, SettingItem.text(2131742370));

		SettingItem dates0 = SettingItem.createToggleItem(503, SettingItem.text(2131741933), SettingItem.createCheckboxItem(Settings2.showRegDate));
		// Each row in the dates section gets its own setIconRes number, 14 to 18. The subtitle
		// rows dates1 and dates3 repeat the number of the toggle before them.
		RecorderSupport.configure(2131741932, dates0, R.drawable.msg_calendar2, 2, 14);
		dates.addItem(dates0);

		SettingItem dates1 = SettingItem.createSubtitleItem(504, SettingItem.text(2131741931));
		dates1.setIconRes(14);
		dates.addItem(dates1);

		SettingItem dates2 = SettingItem.createToggleItem(505, SettingItem.text(2131741946), SettingItem.createCheckboxItem(Settings2.showCreationDate));
		RecorderSupport.configure(2131741945, dates2, R.drawable.msg_calendar, 4, 15);
		dates.addItem(dates2);

		SettingItem dates3 = SettingItem.createSubtitleItem(506, SettingItem.text(2131741944));
		dates3.setIconRes(15);
		dates.addItem(dates3);

		SettingItem dates4 = SettingItem.createToggleItem(507, SettingItem.text(2131741943), SettingItem.createCheckboxItem(Settings2.showDC));
		RecorderSupport.configure(2131741942, dates4, R.drawable.msg_satellite, 5, 16);
		dates.addItem(dates4);

		SettingItem dates5 = SettingItem.createToggleItem(508, SettingItem.text(2131741935), SettingItem.createCheckboxItem(Settings2.showProfileId));
		RecorderSupport.configure(2131741934, dates5, R.drawable.msg_info, 3, 17);
		dates.addItem(dates5);

		SettingItem dates6 = SettingItem.createToggleItem(509, SettingItem.text(2131741871), SettingItem.createCheckboxItem(Settings2.showViewFirstMessage));
		dates6.setSubtitleSource(SettingItem.text(2131741870));
		dates6.setSize(R.drawable.msg_go_up, 3);
		dates6.setKey("showViewFirstMessage");
		dates6.setIconRes(18);
		dates.addItem(dates6);
		sections.add(dates);

		// One SettingsItem(28) is shared as the visible check of translation4 and translation5, so
		// those two rows follow a single source.
		final SettingsItem translationEnabled = new SettingsItem(28);

		SettingSection translation = new SettingSection(7, SettingItem.text(2131743956));

		// createIconItem binds a Settings2 field to a fixed list of ChoiceOption entries. Each
		// entry pairs a stored key string with a label supplier, and the keys are written in the
		// order they are listed.
		SettingItem translation0 = SettingItem.createIconItem(701, SettingItem.text(2131741891), Settings2.translationBackend, new ChoiceOption("default", SettingItem.text(2131741888)), new ChoiceOption("telegramOnly", SettingItem.text(2131741847)), new ChoiceOption("gtranslate", SettingItem.text(2131741887)), new ChoiceOption("system", SettingItem.text(2131741888)));
		translation0.setIconRes(19);
		translation0.setClickListener(new SettingsItem(29));
		translation.addItem(translation0);

		// Here the subtitle text comes from a CueBundleDecoder object rather than from a fixed
		// string resource.
		SettingItem translation1 = SettingItem.createSubtitleItem(702, new CueBundleDecoder(0));
		translation1.setIconRes(19);
		translation.addItem(translation1);

		SettingItem translation2 = SettingItem.createToggleItem(703, SettingItem.text(2131741883), new CueSetting(0));
		RecorderSupport.configure(2131742154, translation2, R.drawable.msg_translate, 9, 20);
		translation.addItem(translation2);

		// createMultiTextItem takes a string resource id plus a second text supplier. The rows
		// below use it wherever one string is built together with another, such as translation3,
		// translation5 and send2's title.
		SettingItem translation3 = SettingItem.createSubtitleItem(706, SettingItem.createMultiTextItem(2131742152, SettingItem.text(2131741887)));
		translation3.setEnabledCheck(new SettingItem2(0));
		translation3.setIconRes(20);
		translation.addItem(translation3);

		SettingItem translation4 = SettingItem.createTextItem(704, SettingItem.text(2131743958));
		translation4.setSize(R.drawable.msg_language, 9);
		translation4.setVisibleCheck(translationEnabled);
		translation4.setIconRes(21);
		translation4.setClickListener(new SettingItem2(2));
		translation.addItem(translation4);

		SettingItem translation5 = SettingItem.createSubtitleItem(705, SettingItem.createMultiTextItem(2131741885, SettingItem.text(2131744232)));
		translation5.setVisibleCheck(translationEnabled);
		translation5.setIconRes(21);
		translation.addItem(translation5);
		sections.add(translation);

		SettingSection transcription = new SettingSection(8, SettingItem.text(2131742366));
		transcription.setPosition(22);
		// This section's enabled check is set on the field directly rather than through a setter.
		// newYear does the same later with a SettingsItem.
		transcription.enabledCheck = new SettingItem2(3);

		// transcription0 is created and added without any extra setters, so its look comes only
		// from createIconItem's defaults.
		SettingItem transcription0 = SettingItem.createIconItem(801, SettingItem.text(2131741898), Settings2.transcriptionBackend, new ChoiceOption("default", SettingItem.text(2131741894)), new ChoiceOption("apple", SettingItem.text(2131741893)));
		transcription.addItem(transcription0);

		SettingItem transcription1 = SettingItem.createSubtitleItem(802, SettingItem.createMultiTextItem(2131741896, SettingItem.text(2131741894)));
		transcription.addItem(transcription1);

		SettingItem transcription2 = SettingItem.createSubtitleItem(803, SettingItem.text(2131741897));
		transcription2.setEnabledCheck(new SettingItem2(4));
		transcription.addItem(transcription2);
		sections.add(transcription);

		SettingSection voice = new SettingSection(9, SettingItem.text(2131746757));
		voice.setPosition(23);

		SettingItem voice0 = SettingItem.createToggleItem(901, SettingItem.text(2131741869), new CheckState(0));
		voice0.setSubtitleSource(SettingItem.text(2131741868));
		voice0.setSize(R.drawable.msg_voice_unmuted, 1);
		voice.addItem(voice0);

		SettingItem voice1 = SettingItem.createSubtitleItem(902, SettingItem.text(2131741867));
		voice.addItem(voice1);
		sections.add(voice);

		SettingSection chats = new SettingSection(10, SettingItem.text(2131742386));

		SettingItem chats0 = SettingItem.createToggleItem(1001, SettingItem.text(2131742077), new SubtitleToggle());
		// The subtitle is a nested pair: the first text, then a pair of a one-space header item
		// and a second text. chats1, chats3, messages2, messages4 and about3 build their subtitles
		// the same way.
		chats0.setSubtitleSource(SettingItem.createDualTextItem(SettingItem.text(2131742076), SettingItem.createDualTextItem(SettingItem.createHeaderItem(" "), SettingItem.text(2131742489))));
		chats0.setSize(R.drawable.msg_list, 4);
		chats0.setIconRes(24);
		chats.addItem(chats0);

		// The value source here is a SettingAction rather than a preference wrapper.
		SettingItem chats1 = SettingItem.createToggleItem(1002, SettingItem.text(2131742075), new SettingAction(1));
		chats1.setSubtitleSource(SettingItem.createDualTextItem(SettingItem.text(2131742074), SettingItem.createDualTextItem(SettingItem.createHeaderItem(" "), SettingItem.createMultiTextItem(2131742488, new SettingItem2(5)))));
		chats1.setSize(R.drawable.msg_message, 5);
		// setActiveCheck pairs a check with a RowHint. The RowHint's text is built from chats0's
		// title id, 2131742077, so the hint repeats the title of the toggle above. The numbers
		// 2131742051 and 28 are passed through unchanged.
		chats1.setActiveCheck(new SettingItem2(6), new RowHint(new TextSupplier[]{SettingItem.text(2131742077)}, 2131742051, 28));
		chats1.setIconRes(25);
		chats.addItem(chats1);

		SettingItem chats2 = SettingItem.createToggleItem(1003, SettingItem.text(2131741881), SettingItem.createCheckboxItem(Settings2.unlimitedPinnedChats));
		chats2.setSubtitleSource(SettingItem.text(2131741880));
		chats2.setSize(R.drawable.msg_pin, 6);
		chats2.setKey("unlimitedPinnedChats");
		chats2.setIconRes(26);
		chats.addItem(chats2);

		// createDividerItem is a second wrapper factory for a Settings2 field, used here in place
		// of createCheckboxItem. Which wrapper a row uses is kept exactly as written.
		SettingItem chats3 = SettingItem.createToggleItem(1004, SettingItem.text(2131742079), SettingItem.createDividerItem(Settings2.disableChatSwipeOptions));
		chats3.setSubtitleSource(SettingItem.createDualTextItem(SettingItem.text(2131742078), SettingItem.createDualTextItem(SettingItem.createHeaderItem(" "), SettingItem.text(2131742487))));
		chats3.setSize(R.drawable.msg_select, 3);
		chats3.setIconRes(27);
		chats.addItem(chats3);

		SettingItem chats4 = SettingItem.createToggleItem(1005, SettingItem.text(2131742055), SettingItem.createDividerItem(Settings2.disableDeleteChatSwipeOption));
		chats4.setSubtitleSource(SettingItem.text(2131742054));
		chats4.setSize(R.drawable.msg_delete, 1);
		// Like chats1, this hint reuses the title id of the row above, chats3's 2131742079. chats4
		// and cameraCapture1 pass 2131742050 as the RowHint's second argument, while the other
		// hints pass 2131742051.
		chats4.setActiveCheck(new SettingItem2(7), new RowHint(new TextSupplier[]{SettingItem.text(2131742079)}, 2131742050, 28));
		chats4.setVisibleCheck(new SettingItem2(8));
		chats4.setIconRes(27);
		chats.addItem(chats4);
		sections.add(chats);

		SettingSection messages = new SettingSection(11, SettingItem.text(2131742376));

		// The checkbox wrapper is itself wrapped in a RowBinder with 14 and a LayoutHint(2).
		// messages0, messages1 and messages2 all use this same layering.
		SettingItem messages0 = SettingItem.createToggleItem(1101, SettingItem.text(2131742001), new RowBinder(14, SettingItem.createCheckboxItem(Settings2.hideReactions), new LayoutHint(2)));
		RecorderSupport.configure(2131742000, messages0, R.drawable.msg_reactions, 1, 28);
		messages.addItem(messages0);

		SettingItem messages1 = SettingItem.createToggleItem(1102, SettingItem.text(2131741864), new RowBinder(14, SettingItem.createCheckboxItem(Settings2.secondsInMessages), new LayoutHint(2)));
		RecorderSupport.configure(2131741863, messages1, R.drawable.msg_recent, 3, 29);
		messages.addItem(messages1);

		SettingItem messages2 = SettingItem.createToggleItem(1103, SettingItem.text(2131741857), new RowBinder(14, SettingItem.createCheckboxItem(Settings2.wideChannelPosts), new LayoutHint(2)));
		messages2.setSubtitleSource(SettingItem.createDualTextItem(SettingItem.text(2131741856), SettingItem.createDualTextItem(SettingItem.createHeaderItem(" "), SettingItem.text(2131741426))));
		messages2.setSize(R.drawable.msg_expand, 6);
		messages2.setIconRes(30);
		messages.addItem(messages2);

		SettingItem messages3 = SettingItem.createToggleItem(1104, SettingItem.text(2131741862), SettingItem.createDividerItem(Settings2.hideChannelBottomButton));
		RecorderSupport.configure(2131742490, messages3, R.drawable.msg_channel, 5, 31);
		messages.addItem(messages3);

		// ToggleSetting is built here from the number 1, whereas secret0 builds it from the shared
		// SettingsItem. Both constructor forms are in use.
		SettingItem messages4 = SettingItem.createToggleItem(1105, SettingItem.text(2131741929), new ToggleSetting(1));
		messages4.setSubtitleSource(SettingItem.createDualTextItem(SettingItem.text(2131741928), SettingItem.createDualTextItem(SettingItem.createHeaderItem(" "), SettingItem.createMultiTextItem(2131742488, new SettingItem2(11)))));
		messages4.setSize(R.drawable.msg_customize, 7);
		messages4.expand();
		messages4.setClickListener(new SettingItem2(12));
		messages4.setVisibleCheck(new SettingItem2(13));
		messages4.setIconRes(32);
		messages.addItem(messages4);

		SettingItem messages5 = SettingItem.createToggleItem(1106, SettingItem.text(2131741970), SettingItem.createDividerItem(Settings2.disableScrollToNextChannel));
		RecorderSupport.configure(2131741969, messages5, R.drawable.msg_go_down, 3, 33);
		messages.addItem(messages5);

		SettingItem messages6 = SettingItem.createToggleItem(1107, SettingItem.text(2131741968), SettingItem.createDividerItem(Settings2.disableScrollToNextTopic));
		RecorderSupport.configure(2131741967, messages6, R.drawable.msg_topics, 4, 34);
		messages.addItem(messages6);
		sections.add(messages);

		SettingSection send = new SettingSection(12, SettingItem.text(2131742385));

		// createEmptyItem gives this toggle a value source built without any Settings2 field.
		SettingItem send0 = SettingItem.createToggleItem(1201, SettingItem.text(2131742321), SettingItem.createEmptyItem());
		RecorderSupport.configure(2131742320, send0, R.drawable.msg_send, 3, 35);
		send.addItem(send0);

		// This ChoiceOption form takes a preference, a value string, a second string and a number,
		// and serves as a toggle's value source. video0 and both newYear rows use the same
		// four-argument shape.
		SettingItem send1 = SettingItem.createToggleItem(1202, SettingItem.text(2131741866), new ChoiceOption(Settings2.messageDoubleTapActionOutgoing, "edit", "default", 6));
		RecorderSupport.configure(2131741865, send1, R.drawable.msg_edit, 7, 36);
		send.addItem(send1);

		SettingItem send2 = SettingItem.createToggleItem(1203, SettingItem.createMultiTextItem(2131741950, SettingItem.text(2131745601)), SettingItem.createDividerItem(Settings2.disableSendAsButton));
		RecorderSupport.configure(2131741949, send2, R.drawable.msg_openprofile, 5, 37);
		send.addItem(send2);

		SettingItem send3 = SettingItem.createToggleItem(1204, SettingItem.text(2131741966), SettingItem.createDividerItem(Settings2.hideRecordingButton));
		RecorderSupport.configure(2131741965, send3, R.drawable.msg_tabs_mic1, 1, 38);
		send.addItem(send3);

		SettingItem send4 = SettingItem.createToggleItem(1205, SettingItem.text(2131742019), SettingItem.createCheckboxItem(Settings2.forceEmojiTab));
		RecorderSupport.configure(2131742018, send4, R.drawable.msg_emoji_smiles, 11, 39);
		send.addItem(send4);

		SettingItem send5 = SettingItem.createToggleItem(1206, SettingItem.text(2131742058), SettingItem.createCheckboxItem(Settings2.defaultEmojisFirst));
		RecorderSupport.configure(2131742057, send5, R.drawable.msg_emoji_cat, 12, 40);
		send.addItem(send5);

		SettingItem send6 = SettingItem.createSubtitleItem(1207, SettingItem.text(2131742056));
		send6.setIconRes(40);
		send.addItem(send6);
		sections.add(send);

		// Section 32 is built and added between sections 12 and 13, so list order and id order
		// differ here.
		SettingSection deleted = new SettingSection(32, SettingItem.text(2131742354));

		SettingItem deleted0 = SettingItem.createToggleItem(3201, SettingItem.text(2131741941), SettingItem.createCheckboxItem(Settings2.showDeletedMessages));
		deleted0.setSubtitleSource(SettingItem.text(2131742360));
		deleted0.setSize(R.drawable.msg_delete, 6);
		deleted0.setKey("showDeletedMessages");
		deleted0.expand();
		deleted0.setClickListener(new SettingItem2(14));
		deleted0.setIconRes(13);
		deleted.addItem(deleted0);

		SettingItem deleted1 = SettingItem.createSubtitleItem(3202, SettingItem.text(2131742359));
		deleted1.setIconRes(13);
		deleted.addItem(deleted1);
		sections.add(deleted);

		// The edit history section holds a single toggle and no subtitle row.
		SettingSection editHistory = new SettingSection(13, SettingItem.text(2131742392));
		editHistory.setPosition(41);

		SettingItem edit = SettingItem.createToggleItem(1301, SettingItem.text(2131742044), SettingItem.createCheckboxItem(Settings2.editHistoryEnabled));
		edit.setSubtitleSource(SettingItem.text(2131742364));
		edit.setSize(R.drawable.msg_recent, 5);
		edit.setKey("editHistoryEnabled");
		edit.expand();
		edit.setClickListener(new SettingItem2(15));
		editHistory.addItem(edit);
		sections.add(editHistory);

		// the per-entry toggles below depend on the master context-menu toggle
		final BooleanPref contextMenuCustomItems = Settings2.contextMenuZenlygramItems;
		// The master preference goes both into contextMenu0's checkbox and into this GroupBinder.
		// The single GroupBinder instance is then set as the enabled check of contextMenu1 through
		// contextMenu11.
		final GroupBinder contextMenuVisible = new GroupBinder(contextMenuCustomItems, 17);

		SettingSection contextMenu = new SettingSection(14, SettingItem.text(2131742384));
		contextMenu.setPosition(42);

		// The master row has id 1412 but is added first, ahead of 1401 to 1411.
		SettingItem contextMenu0 = SettingItem.createToggleItem(1412, SettingItem.text(2131742474), SettingItem.createCheckboxItem(contextMenuCustomItems));
		contextMenu0.setSubtitleSource(SettingItem.text(2131742473));
		contextMenu0.setSize(R.drawable.msg_customize, 3);
		contextMenu.addItem(contextMenu0);

		SettingItem contextMenu1 = SettingItem.createToggleItem(1401, SettingItem.text(2131742470), SettingItem.createCheckboxItem(Settings2.contextShowSaveToCloud));
		contextMenu1.setSubtitleSource(SettingItem.text(2131742469));
		contextMenu1.setSize(R.drawable.msg_saved, 3);
		// Each per-entry row reuses the same contextMenuVisible instance rather than building its
		// own check, so any change to that binder affects all eleven rows together.
		contextMenu1.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu1);

		SettingItem contextMenu2 = SettingItem.createToggleItem(1402, SettingItem.text(2131745930), SettingItem.createCheckboxItem(Settings2.contextShowSaveMedia));
		contextMenu2.setSubtitleSource(SettingItem.text(2131742326));
		contextMenu2.setSize(R.drawable.msg_download, 2);
		contextMenu2.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu2);

		SettingItem contextMenu3 = SettingItem.createToggleItem(1403, SettingItem.text(2131746262), SettingItem.createCheckboxItem(Settings2.contextShowReply));
		contextMenu3.setSubtitleSource(SettingItem.text(2131742065));
		contextMenu3.setSize(R.drawable.msg_reply_small, 3);
		contextMenu3.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu3);

		SettingItem contextMenu4 = SettingItem.createToggleItem(1404, SettingItem.text(2131747244), SettingItem.createCheckboxItem(Settings2.contextShowPin));
		contextMenu4.setSubtitleSource(SettingItem.text(2131742066));
		contextMenu4.setSize(R.drawable.msg_pin, 6);
		contextMenu4.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu4);

		SettingItem contextMenu5 = SettingItem.createToggleItem(1405, SettingItem.text(2131742468), SettingItem.createCheckboxItem(Settings2.contextShowSelectFromUser));
		contextMenu5.setSubtitleSource(SettingItem.text(2131742467));
		contextMenu5.setSize(R.drawable.msg_select, 5);
		contextMenu5.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu5);

		SettingItem contextMenu6 = SettingItem.createToggleItem(1406, SettingItem.text(2131743541), SettingItem.createCheckboxItem(Settings2.contextShowMessageReplies));
		contextMenu6.setSubtitleSource(SettingItem.text(2131742067));
		contextMenu6.setSize(R.drawable.msg_viewreplies, 7);
		contextMenu6.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu6);

		SettingItem contextMenu7 = SettingItem.createToggleItem(1407, SettingItem.text(2131749308), SettingItem.createCheckboxItem(Settings2.contextShowHideForwardName));
		contextMenu7.setSubtitleSource(SettingItem.text(2131742069));
		contextMenu7.setSize(R.drawable.msg_forward, 6);
		contextMenu7.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu7);

		SettingItem contextMenu8 = SettingItem.createToggleItem(1408, SettingItem.text(2131746231), SettingItem.createCheckboxItem(Settings2.contextShowReport));
		contextMenu8.setSubtitleSource(SettingItem.text(2131742064));
		contextMenu8.setSize(R.drawable.msg_report, 6);
		contextMenu8.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu8);

		SettingItem contextMenu9 = SettingItem.createToggleItem(1409, SettingItem.text(2131746064), SettingItem.createCheckboxItem(Settings2.contextShowRestrict));
		contextMenu9.setSubtitleSource(SettingItem.text(2131742063));
		contextMenu9.setSize(R.drawable.msg_block, 1);
		contextMenu9.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu9);

		// The title is a literal header item, not a string resource, so it is not looked up
		// through the resource table.
		SettingItem contextMenu10 = SettingItem.createToggleItem(1410, SettingItem.createHeaderItem("JSON"), SettingItem.createCheckboxItem(Settings2.contextShowJson));
		contextMenu10.setSubtitleSource(SettingItem.text(2131742068));
		contextMenu10.setSize(R.drawable.formatting_code, 8);
		contextMenu10.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu10);

		// The closing subtitle row is gated by the same binder as the toggles above it.
		SettingItem contextMenu11 = SettingItem.createSubtitleItem(1411, SettingItem.text(2131742070));
		contextMenu11.setEnabledCheck(contextMenuVisible);
		contextMenu.addItem(contextMenu11);
		sections.add(contextMenu);

		// Both objects are created once and handed to navigation1 through navigation4 through
		// setActiveCheck. The RowHint's text reuses navigation0's title id, 2131741915.
		final SettingItem2 tabBarCheck = new SettingItem2(16);
		final RowHint chatListActive = new RowHint(new TextSupplier[]{SettingItem.text(2131741915)}, 2131742051, 28);

		SettingSection navigation = new SettingSection(15, SettingItem.text(2131742368));
		navigation.setPosition(43);

		SettingItem navigation0 = SettingItem.createToggleItem(1501, SettingItem.text(2131741915), SettingItem.createCheckboxItem(Settings2.hideTabBar));
		navigation0.setSubtitleSource(SettingItem.text(2131742400));
		navigation0.setSize(R.drawable.msg_viewchats, 3);
		navigation0.setHeader();
		navigation.addItem(navigation0);

		SettingItem navigation1 = SettingItem.createToggleItem(1502, SettingItem.text(2131741908), SettingItem.createCheckboxItem(Settings2.showTabNames));
		navigation1.setSubtitleSource(SettingItem.text(2131741907));
		navigation1.setSize(R.drawable.msg_text_outlined, 5);
		navigation1.setHeader();
		navigation1.setActiveCheck(tabBarCheck, chatListActive);
		navigation.addItem(navigation1);

		SettingItem navigation2 = SettingItem.createToggleItem(1503, SettingItem.text(2131741913), SettingItem.createCheckboxItem(Settings2.tabBarSearchEnabled));
		navigation2.setSubtitleSource(SettingItem.text(2131741912));
		navigation2.setSize(R.drawable.msg_search, 3);
		navigation2.setActiveCheck(tabBarCheck, chatListActive);
		navigation2.setIconRes(44);
		navigation.addItem(navigation2);

		// CueSetting(1) is the value source here. translation2 uses CueSetting(0) in the same way.
		SettingItem navigation3 = SettingItem.createToggleItem(1506, SettingItem.text(2131741906), new CueSetting(1));
		navigation3.setSubtitleSource(SettingItem.text(2131742396));
		navigation3.setSize(R.drawable.msg_list, 3);
		navigation3.setActiveCheck(tabBarCheck, chatListActive);
		navigation3.setIconRes(45);
		navigation.addItem(navigation3);

		SettingItem navigation4 = SettingItem.createToggleItem(1507, SettingItem.text(2131741904), SettingItem.createCheckboxItem(Settings2.wideTabBar));
		navigation4.setSubtitleSource(SettingItem.text(2131741903));
		navigation4.setSize(R.drawable.msg_expand, 7);
		navigation4.setHeader();
		navigation4.setActiveCheck(tabBarCheck, chatListActive);
		navigation.addItem(navigation4);

		SettingItem navigation5 = SettingItem.createSubtitleItem(1508, SettingItem.text(2131741902));
		navigation.addItem(navigation5);
		sections.add(navigation);

		SettingSection chatFilters = new SettingSection(16, SettingItem.text(2131750697));

		SettingItem chatFilters0 = SettingItem.createToggleItem(1601, SettingItem.text(2131742033), SettingItem.createCheckboxItem(Settings2.foldersTabAtBottom));
		chatFilters0.setSubtitleSource(SettingItem.text(2131742402));
		chatFilters0.setSize(R.drawable.msg_folders, 3);
		chatFilters0.setHeader();
		chatFilters0.setIconRes(46);
		chatFilters.addItem(chatFilters0);

		SettingItem chatFilters1 = SettingItem.createToggleItem(1602, SettingItem.text(2131742399), SettingItem.createCheckboxItem(Settings2.rememberLastFolder));
		RecorderSupport.configure(2131742398, chatFilters1, R.drawable.msg_saved, 6, 47);
		chatFilters.addItem(chatFilters1);

		SettingItem chatFilters2 = SettingItem.createSubtitleItem(1603, SettingItem.text(2131742020));
		chatFilters2.setIconRes(47);
		chatFilters.addItem(chatFilters2);

		SettingItem chatFilters3 = SettingItem.createToggleItem(1604, SettingItem.createMultiTextItem(2131742039, SettingItem.text(2131750808)), SettingItem.createCheckboxItem(Settings2.allChatsHidden));
		chatFilters3.setSubtitleSource(SettingItem.text(2131742403));
		chatFilters3.setSize(R.drawable.msg_archive_hide, 8);
		chatFilters3.setHeader();
		chatFilters3.setIconRes(48);
		chatFilters.addItem(chatFilters3);

		SettingItem chatFilters4 = SettingItem.createToggleItem(1605, SettingItem.text(2131742028), SettingItem.createCheckboxItem(Settings2.compactFolderNames));
		chatFilters4.setSubtitleSource(SettingItem.text(2131742401));
		chatFilters4.setSize(R.drawable.msg_zoomout, 5);
		chatFilters4.setHeader();
		chatFilters4.setIconRes(49);
		chatFilters.addItem(chatFilters4);

		// The last two choices use a four-argument ChoiceOption: key, StringRef with 15, label
		// supplier and 7. The first choice uses the two-argument form.
		SettingItem chatFilters5 = SettingItem.createIconItem(1606, SettingItem.text(2131742037), Settings2.allChatsTitleLengthOverride, new ChoiceOption("none", SettingItem.text(2131742035)), new ChoiceOption("short", new StringRef(2131750807, 15), SettingItem.text(2131742034), 7), new ChoiceOption("long", new StringRef(2131750808, 15), SettingItem.text(2131742036), 7));
		// longClickListener is assigned as a field directly. stories0 and devMode1 also set it
		// this way, and no setter is used for it anywhere in this method.
		chatFilters5.longClickListener = new SettingItem2(17);
		// The hint repeats chatFilters3's exact title, createMultiTextItem(2131742039, text(2131750808)).
		// The id 2131750808 is also the StringRef of the "long" choice, so three places share that
		// one string.
		chatFilters5.setActiveCheck(new SettingItem2(18), new RowHint(new TextSupplier[]{SettingItem.createMultiTextItem(2131742039, SettingItem.text(2131750808))}, 2131742051, 28));
		chatFilters5.setIconRes(50);
		chatFilters.addItem(chatFilters5);
		sections.add(chatFilters);

		SettingSection stories = new SettingSection(17, SettingItem.text(2131753809));

		SettingItem stories0 = SettingItem.createToggleItem(1701, SettingItem.text(2131741922), SettingItem.createCheckboxItem(Settings2.hideStories));
		stories0.setSubtitleSource(SettingItem.text(2131741921));
		stories0.setSize(R.drawable.msg_stories_myhide, 10);
		stories0.longClickListener = new SettingItem2(20);
		stories0.setIconRes(51);
		stories.addItem(stories0);

		SettingItem stories1 = SettingItem.createToggleItem(1702, SettingItem.text(2131741924), SettingItem.createCheckboxItem(Settings2.disableSwipeToRecordStory));
		RecorderSupport.configure(2131741923, stories1, R.drawable.msg_stories_add, 9, 52);
		stories.addItem(stories1);

		// The title comes from a SettingItem2 supplier instead of a fixed resource string, while
		// the subtitle still goes through RecorderSupport.configure.
		SettingItem stories2 = SettingItem.createToggleItem(1703, new SettingItem2(22), SettingItem.createCheckboxItem(Settings2.showRepostToStoryV2));
		RecorderSupport.configure(2131741920, stories2, R.drawable.msg_shareout, 5, 53);
		stories.addItem(stories2);
		sections.add(stories);

		SettingSection downloads = new SettingSection(18, SettingItem.text(2131742377));

		SettingItem downloads0 = SettingItem.createToggleItem(1801, SettingItem.text(2131742053), ComponentFactory.newSecondaryHelper());
		downloads0.setSubtitleSource(SettingItem.text(2131742052));
		downloads0.setSize(R.drawable.msg_download_settings, 6);
		downloads0.setKey("autoDownloadDisabled");
		downloads0.setIconRes(54);
		downloads.addItem(downloads0);

		// Three stored keys are offered: none, medium and maximum, each with its own label
		// resource.
		SettingItem downloads1 = SettingItem.createIconItem(1802, SettingItem.text(2131742049), Settings2.downloadSpeedBoost, new ChoiceOption("none", SettingItem.text(2131742045)), new ChoiceOption("medium", SettingItem.text(2131742046)), new ChoiceOption("maximum", SettingItem.text(2131742047)));
		downloads1.setIconRes(55);
		downloads.addItem(downloads1);

		SettingItem downloads2 = SettingItem.createSubtitleItem(1803, SettingItem.text(2131742048));
		downloads2.setIconRes(55);
		downloads.addItem(downloads2);

		SettingItem downloads3 = SettingItem.createToggleItem(1804, SettingItem.text(2131741876), SettingItem.createCheckboxItem(Settings2.uploadSpeedBoost));
		RecorderSupport.configure(2131741875, downloads3, R.drawable.msg_speed, 2, 56);
		downloads.addItem(downloads3);
		sections.add(downloads);

		SettingSection media = new SettingSection(19, SettingItem.text(2131748762));

		// This row is built with the plain constructor, taking an id and a second number, and then
		// has its fields assigned. The sticker and pip sections use the same pattern with the
		// numbers 2, 7 and 5.
		SettingItem media0 = new SettingItem(1901, 2);
		media0.title = SettingItem.text(2131746467);
		media0.setIconRes(57);
		media.addItem(media0);

		SettingItem media1 = new SettingItem(1902, 7);
		// extras holds the Settings2 field itself rather than a wrapper. sticker1 and pip1 do the
		// same with their own fields.
		media1.extras = Settings2.outgoingPhotoQuality;
		media1.setIconRes(57);
		media.addItem(media1);

		SettingItem media2 = SettingItem.createSubtitleItem(1903, SettingItem.text(2131741991));
		media2.setIconRes(57);
		media.addItem(media2);

		SettingItem media3 = SettingItem.createToggleItem(1904, SettingItem.text(2131741990), SettingItem.createCheckboxItem(Settings2.sendLargePhotos));
		RecorderSupport.configure(2131741989, media3, R.drawable.msg_photos, 3, 58);
		media.addItem(media3);

		SettingItem media4 = SettingItem.createSubtitleItem(1905, SettingItem.text(2131741988));
		media4.setIconRes(58);
		media.addItem(media4);
		sections.add(media);

		SettingSection sticker = new SettingSection(20, SettingItem.text(2131744858));

		SettingItem sticker0 = new SettingItem(2001, 2);
		sticker0.title = SettingItem.text(2131742369);
		sticker0.setIconRes(59);
		sticker.addItem(sticker0);

		SettingItem sticker1 = new SettingItem(2002, 7);
		sticker1.extras = Settings2.stickerSize;
		sticker1.setClickListener(new SettingItem2(23));
		sticker1.setIconRes(59);
		sticker.addItem(sticker1);

		SettingItem sticker2 = SettingItem.createToggleItem(2003, SettingItem.text(2131741926), SettingItem.createCheckboxItem(Settings2.stickerTimestamp));
		RecorderSupport.configure(2131741925, sticker2, R.drawable.msg_recent, 5, 60);
		sticker.addItem(sticker2);
		sections.add(sticker);

		SettingSection video = new SettingSection(21, SettingItem.text(2131742365));

		SettingItem video0 = SettingItem.createToggleItem(2101, SettingItem.text(2131741860), new ChoiceOption(Settings2.videoPIPSwipeDirection, "up", "none", 6));
		RecorderSupport.configure(2131741859, video0, R.drawable.msg_voice_pip, 3, 61);
		video.addItem(video0);

		SettingItem video1 = SettingItem.createSubtitleItem(2102, SettingItem.text(2131741858));
		video1.setIconRes(61);
		video.addItem(video1);

		SettingItem video2 = SettingItem.createToggleItem(2103, SettingItem.text(2131741873), SettingItem.createCheckboxItem(Settings2.startTelescopeWithRearCam));
		RecorderSupport.configure(2131741872, video2, R.drawable.msg_photo_switch2, 3, 62);
		video.addItem(video2);

		SettingItem video3 = SettingItem.createToggleItem(2104, SettingItem.text(2131741962), SettingItem.createCheckboxItem(Settings2.sendRoundVideoFromGallery));
		video3.setSubtitleSource(SettingItem.text(2131741961));
		video3.setSize(R.drawable.msg_video, 3);
		video3.setKey("sendRoundVideoFromGallery");
		video3.setIconRes(63);
		video.addItem(video3);

		SettingItem video4 = SettingItem.createSubtitleItem(2105, SettingItem.text(2131742407));
		video4.setIconRes(63);
		video.addItem(video4);
		sections.add(video);

		SettingSection cameraCapture = new SettingSection(22, SettingItem.text(2131742387));
		cameraCapture.setPosition(65);

		SettingItem cameraCapture0 = SettingItem.createToggleItem(2201, SettingItem.text(2131742015), SettingItem.createDividerItem(Settings2.disableGalleryCamera));
		cameraCapture0.setSubtitleSource(SettingItem.text(2131742012));
		cameraCapture0.setSize(R.drawable.msg_camera, 8);
		cameraCapture.addItem(cameraCapture0);

		SettingItem cameraCapture1 = SettingItem.createToggleItem(2202, SettingItem.text(2131742014), SettingItem.createDividerItem(Settings2.disableGalleryCameraPreview));
		cameraCapture1.setSubtitleSource(SettingItem.text(2131742013));
		cameraCapture1.setSize(R.drawable.msg_media_gallery, 8);
		cameraCapture1.setActiveCheck(new SettingItem2(24), new RowHint(new TextSupplier[]{SettingItem.text(2131742015)}, 2131742050, 28));
		cameraCapture.addItem(cameraCapture1);
		sections.add(cameraCapture);

		SettingSection pip = new SettingSection(23, SettingItem.text(2131742383));
		pip.setPosition(66);

		SettingItem pip0 = new SettingItem(2301, 2);
		pip0.title = SettingItem.text(2131742382);
		pip.addItem(pip0);

		SettingItem pip1 = new SettingItem(2302, 7);
		pip1.extras = Settings2.accountColorsSaturation;
		pip1.setClickListener(new SettingItem2(25));
		pip.addItem(pip1);

		// pip2, pip3 and pip4 start with visible set to false, and their titles come from
		// SettingItem2 suppliers rather than fixed strings.
		SettingItem pip2 = new SettingItem(2303, 5);
		pip2.title = new SettingItem2(26);
		pip2.visible = false;
		pip.addItem(pip2);

		SettingItem pip3 = new SettingItem(2304, 5);
		pip3.title = new SettingItem2(27);
		pip3.visible = false;
		pip3.setEnabledCheck(new SettingItem2(28));
		pip.addItem(pip3);

		SettingItem pip4 = new SettingItem(2305, 5);
		pip4.title = new SettingItem2(29);
		pip4.visible = false;
		// pip4's enabled check is a SettingsItem, while pip3 uses a SettingItem2.
		pip4.setEnabledCheck(new SettingsItem(1));
		pip.addItem(pip4);

		SettingItem pip5 = SettingItem.createSubtitleItem(2310, SettingItem.text(2131742059));
		pip.addItem(pip5);
		sections.add(pip);

		SettingSection messageIndicator = new SettingSection(24, SettingItem.text(2131742342));

		SettingItem messageIndicator0 = SettingItem.createToggleItem(2403, SettingItem.text(2131741879), SettingItem.createCheckboxItem(Settings2.unreadReminderEnabled));
		messageIndicator0.setSubtitleSource(SettingItem.text(2131741878));
		messageIndicator0.setSize(R.drawable.msg_notifications, 6);
		messageIndicator0.setKey("unreadReminderEnabled");
		messageIndicator0.expand();
		messageIndicator0.setClickListener(new SettingsItem(2));
		messageIndicator0.setIconRes(67);
		messageIndicator.addItem(messageIndicator0);

		SettingItem messageIndicator1 = SettingItem.createSubtitleItem(2404, SettingItem.text(2131741877));
		messageIndicator1.setIconRes(67);
		messageIndicator.addItem(messageIndicator1);
		sections.add(messageIndicator);

		SettingSection noTrack = new SettingSection(25, SettingItem.text(2131752596));
		noTrack.setPosition(68);

		// The toggle's value source comes from ItemFactory.createDefault rather than from a
		// Settings2 field named here.
		SettingItem noTrack0 = SettingItem.createToggleItem(2501, SettingItem.text(2131742017), ItemFactory.createDefault());
		noTrack0.setSubtitleSource(SettingItem.text(2131742016));
		noTrack0.setSize(R.drawable.msg_link2, 2);
		noTrack.addItem(noTrack0);

		SettingItem noTrack1 = SettingItem.createSubtitleItem(2502, SettingItem.text(2131742484));
		noTrack.addItem(noTrack1);
		sections.add(noTrack);

		SettingSection voiceCalls = new SettingSection(26, SettingItem.text(2131742388));
		voiceCalls.setPosition(69);

		SettingItem voiceCalls0 = SettingItem.createTextItem(2601, SettingItem.text(2131742586));
		voiceCalls0.setSize(R.drawable.msg_voicechat2, 1);
		voiceCalls0.setClickListener(new SettingsItem(4));
		voiceCalls.addItem(voiceCalls0);

		SettingItem voiceCalls1 = SettingItem.createToggleItem(2602, SettingItem.text(2131742096), SettingItem.createCheckboxItem(Settings2.callRecordingNotifyOtherParty));
		voiceCalls1.setSubtitleSource(SettingItem.text(2131742095));
		voiceCalls1.setSize(R.drawable.msg_tone_on, 6);
		voiceCalls.addItem(voiceCalls1);

		SettingItem voiceCalls2 = SettingItem.createToggleItem(2603, SettingItem.text(2131742094), SettingItem.createCheckboxItem(Settings2.callRecordingSendToSavedMessages));
		voiceCalls2.setSubtitleSource(SettingItem.text(2131742093));
		voiceCalls2.setSize(R.drawable.msg_saved, 3);
		voiceCalls.addItem(voiceCalls2);

		SettingItem voiceCalls3 = SettingItem.createSubtitleItem(2604, SettingItem.text(2131742097));
		voiceCalls.addItem(voiceCalls3);
		sections.add(voiceCalls);

		SettingSection proxy = new SettingSection(27, SettingItem.text(2131742390));

		SettingItem proxy0 = SettingItem.createTextItem(2701, SettingItem.text(2131742072));
		proxy0.setSize(R.drawable.filled_sensitive, 1);
		// proxy0 has a summary source, a visible check and a click listener, three separate
		// SettingsItem instances numbered 5, 6 and 7.
		proxy0.setSummarySource(new SettingsItem(5));
		proxy0.setVisibleCheck(new SettingsItem(6));
		proxy0.setClickListener(new SettingsItem(7));
		proxy0.setIconRes(70);
		proxy.addItem(proxy0);

		SettingItem proxy1 = SettingItem.createToggleItem(2702, SettingItem.text(2131742107), SettingItem.createCheckboxItem(Settings2.autoProxyEnabled));
		proxy1.setSubtitleSource(SettingItem.text(2131742106));
		proxy1.setSize(R.drawable.outline_shield_check, 2);
		proxy1.setKey("autoProxyEnabled");
		proxy1.setIconRes(71);
		proxy.addItem(proxy1);

		SettingItem proxy2 = SettingItem.createSubtitleItem(2703, SettingItem.text(2131742105));
		proxy2.setIconRes(71);
		proxy.addItem(proxy2);
		sections.add(proxy);

		SettingSection newYear = new SettingSection(28, SettingItem.text(2131742375));
		newYear.setPosition(72);
		// Like transcription, the section-level enabled check is set on the field, here to a
		// SettingsItem(8).
		newYear.enabledCheck = new SettingsItem(8);

		// newYear0 and newYear1 both bind Settings2.nyStyle, one with "snow" and one with
		// "lightning", each alongside "default" and 6. The two rows therefore act on one
		// preference.
		SettingItem newYear0 = new SettingItem(2801, 8);
		newYear0.title = SettingItem.text(2131741992);
		newYear0.checkedSetting = new ChoiceOption(Settings2.nyStyle, "snow", "default", 6);
		newYear.addItem(newYear0);

		SettingItem newYear1 = new SettingItem(2802, 8);
		newYear1.title = SettingItem.text(2131741993);
		newYear1.checkedSetting = new ChoiceOption(Settings2.nyStyle, "lightning", "default", 6);
		newYear.addItem(newYear1);

		SettingItem newYear2 = SettingItem.createSubtitleItem(2803, SettingItem.text(2131741996));
		newYear.addItem(newYear2);
		sections.add(newYear);

		// Sections 40, 90 and 91 all call setPosition(1).
		SettingSection policy = new SettingSection(40, SettingItem.text(2131742710));
		policy.setPosition(1);

		// This row reuses pro1's title id, 2131741983, and its drawable with 3, but has its own
		// summary, check and listener objects.
		SettingItem policy0 = SettingItem.createTextItem(4004, SettingItem.text(2131741983));
		policy0.setSize(R.drawable.msg_contact, 3);
		policy0.setSummarySource(new SettingsItem(9));
		policy0.setEnabledCheck(new SettingsItem(10));
		policy0.setClickListener(new SettingsItem(12));
		policy.addItem(policy0);

		SettingItem policy1 = SettingItem.createTextItem(4001, SettingItem.text(2131742717));
		policy1.setSize(R.drawable.msg_policy, 3);
		policy1.setSummarySource(new SettingsItem(13));
		policy1.setClickListener(new SettingsItem(14));
		policy.addItem(policy1);

		SettingItem policy2 = SettingItem.createTextItem(4002, SettingItem.text(2131742746));
		policy2.setSize(R.drawable.msg_delete, 1);
		policy2.setClickListener(new SettingsItem(16));
		policy.addItem(policy2);

		SettingItem policy3 = SettingItem.createTextItem(4003, SettingItem.text(2131742715));
		policy3.setSize(R.drawable.msg_report, 8);
		policy3.setEnabledCheck(new SettingsItem(10));
		policy3.setClickListener(new SettingsItem(17));
		policy.addItem(policy3);
		sections.add(policy);

		SettingSection about = new SettingSection(90, SettingItem.text(2131742394));
		about.setPosition(1);

		// The title is supplied by a SettingsItem rather than a string resource. The subtitle
		// combines a resource id with a literal header item.
		SettingItem about0 = SettingItem.createTextItem(9001, new SettingsItem(18));
		about0.setSubtitleSource(SettingItem.createMultiTextItem(2131742700, SettingItem.createHeaderItem("13.2.1")));
		about0.setSize(R.drawable.zg_glyph, 14);
		about0.setClickListener(new SettingsItem(19));
		about.addItem(about0);

		SettingItem about1 = SettingItem.createTextItem(9002, SettingItem.text(2131742696));
		// The summary is a literal string wrapped in createHeaderItem, so it is shown as written
		// and not looked up.
		about1.setSummarySource(SettingItem.createHeaderItem("project.example"));
		about1.setSize(R.drawable.msg_language, 3);
		about1.setClickListener(new SettingsItem(20));
		about.addItem(about1);

		SettingItem about2 = new SettingItem(9003, 5);
		about2.title = SettingItem.text(2131742698);
		about2.setSubtitleSource(SettingItem.text(2131742697));
		about2.setSize(R.drawable.iv_code, 8);
		about.addItem(about2);

		SettingItem about3 = SettingItem.createSubtitleItem(9004, SettingItem.createDualTextItem(SettingItem.text(2131742674), SettingItem.createDualTextItem(SettingItem.createHeaderItem(" "), SettingItem.text(2131742699))));
		about.addItem(about3);
		sections.add(about);

		SettingSection devMode = new SettingSection(91, SettingItem.text(2131742393));
		devMode.setPosition(1);
		// Only this section sets a listener on the section itself.
		devMode.setListener(new SettingsItem(21));

		SettingItem devMode0 = SettingItem.createToggleItem(9101, SettingItem.text(2131742466), SettingItem.createCheckboxItem(Settings2.zgDevPreviewAllRows));
		devMode0.setSubtitleSource(SettingItem.text(2131742464));
		devMode0.setSize(R.drawable.msg_settings, 8);
		devMode.addItem(devMode0);

		// Six stored keys are offered, with "off" listed first. The labels are literal English
		// header items, so they are not looked up through the resource table.
		SettingItem devMode1 = SettingItem.createIconItem(9102, SettingItem.createHeaderItem("Preview Pro state"), Settings2.zgDevProPreview, new ChoiceOption("off", SettingItem.createHeaderItem("Off (the real state)")), new ChoiceOption("grace", SettingItem.createHeaderItem("Paid: free until the end of the local grace")), new ChoiceOption("inactive", SettingItem.createHeaderItem("Paid: not active (never subscribed)")), new ChoiceOption("lapsed", SettingItem.createHeaderItem("Paid: subscription ended")), new ChoiceOption("reconnect", SettingItem.createHeaderItem("Paid: reconnect")), new ChoiceOption("active", SettingItem.createHeaderItem("Paid: active")));
		devMode1.longClickListener = new SettingsItem(23);
		devMode1.setSize(R.drawable.msg_premium_liststar, 12);
		devMode.addItem(devMode1);
		sections.add(devMode);
		// The caller receives every section built above, in insertion order.
		return sections;
	}

	/**
	 * Builds a display line from the version name and a build number, then hands it to
	 * LocaleController.formatString as the argument for string resource 2131741848.
	 */
	public static String getVersionSummary() {
		Locale locale = Locale.US;
		String version = AppInfo.getVersionName();
		// the build number is cached once it has been read from the package info
		int build = AppInfo.cachedBuild;
		// A negative cached value means no build number has been stored yet, so the package info
		// is read instead.
		if (build < 0) {
			PackageInfo info = AppInfo.getPackageInfo();
			if (info == null) {
				// When the package info is null, the build falls back to 0 without being cached.
				// The cache stays negative, so the next call tries the lookup again.
				build = 0;
			} else {
				// Integer division drops the last digit of versionCode. A versionCode of 12345
				// gives 1234, and 7 gives 0. That value is cached, so later calls skip the lookup,
				// including when it is 0.
				build = info.versionCode / 10;
				AppInfo.cachedBuild = build;
			}
		}
		// With version "1.0" and build 1234, the argument passed is "v1.0 (1234)". The two null
		// arguments go to formatString unchanged.
		return LocaleController.formatString(null, null, 2131741848, "v" + version + " (" + build + ")");
	}

}
