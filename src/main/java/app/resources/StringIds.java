/*
 * Declares fixed int identifiers for named text entries, with every value in the 0x7f0f range, so
 * none collides with the drawable (0x7f08) or layout (0x7f0c) tables. Callers use the constant
 * rather than the text itself. Each is a compile-time constant, so its value is copied into the
 * using class when that class is compiled.
 */
package app.resources;

public final class StringIds {

	/**
	 * Values climb by one per line from 0x7f0f0000 to abc_toolbar_collapse_description at
	 * 0x7f0f0026, 39 consecutive names.
	 */
	static public final int abc_action_bar_home_description   = 0x7f0f0000;
	static public final int abc_action_bar_up_description   = 0x7f0f0001;
	static public final int abc_action_menu_overflow_description   = 0x7f0f0002;
	static public final int abc_action_mode_done   = 0x7f0f0003;
	static public final int abc_activity_chooser_view_see_all   = 0x7f0f0004;
	static public final int abc_activitychooserview_choose_application   = 0x7f0f0005;
	static public final int abc_capital_off   = 0x7f0f0006;
	static public final int abc_capital_on   = 0x7f0f0007;
	static public final int abc_font_family_body_1_material   = 0x7f0f0008;
	static public final int abc_font_family_body_2_material   = 0x7f0f0009;
	static public final int abc_font_family_button_material   = 0x7f0f000a;
	static public final int abc_font_family_caption_material   = 0x7f0f000b;
	static public final int abc_font_family_display_1_material   = 0x7f0f000c;
	static public final int abc_font_family_display_2_material   = 0x7f0f000d;
	static public final int abc_font_family_display_3_material   = 0x7f0f000e;
	static public final int abc_font_family_display_4_material   = 0x7f0f000f;
	static public final int abc_font_family_headline_material   = 0x7f0f0010;
	static public final int abc_font_family_menu_material   = 0x7f0f0011;
	static public final int abc_font_family_subhead_material   = 0x7f0f0012;
	static public final int abc_font_family_title_material   = 0x7f0f0013;
	/**
	 * The shortcut label entries from 0x7f0f0014 to 0x7f0f001c are separate constants, one per key
	 * name, and abc_prepend_shortcut_label follows at 0x7f0f001d. Their order in this run has no
	 * meaning beyond their values.
	 */
	static public final int abc_menu_alt_shortcut_label   = 0x7f0f0014;
	static public final int abc_menu_ctrl_shortcut_label   = 0x7f0f0015;
	static public final int abc_menu_delete_shortcut_label   = 0x7f0f0016;
	static public final int abc_menu_enter_shortcut_label   = 0x7f0f0017;
	static public final int abc_menu_function_shortcut_label   = 0x7f0f0018;
	static public final int abc_menu_meta_shortcut_label   = 0x7f0f0019;
	static public final int abc_menu_shift_shortcut_label   = 0x7f0f001a;
	static public final int abc_menu_space_shortcut_label   = 0x7f0f001b;
	static public final int abc_menu_sym_shortcut_label   = 0x7f0f001c;
	static public final int abc_prepend_shortcut_label   = 0x7f0f001d;
	static public final int abc_search_hint   = 0x7f0f001e;
	static public final int abc_searchview_description_clear   = 0x7f0f001f;
	static public final int abc_searchview_description_query   = 0x7f0f0020;
	static public final int abc_searchview_description_search   = 0x7f0f0021;
	static public final int abc_searchview_description_submit   = 0x7f0f0022;
	static public final int abc_searchview_description_voice   = 0x7f0f0023;
	static public final int abc_shareactionprovider_share_with   = 0x7f0f0024;
	static public final int abc_shareactionprovider_share_with_application   = 0x7f0f0025;
	static public final int abc_toolbar_collapse_description   = 0x7f0f0026;
	/**
	 * The numbering leaps from 0x7f0f0026 to 0x7f0f00b3 here and again to 0x7f0f00b9 on the last
	 * line, so neighbouring names are not one apart and no id should be computed from another.
	 */
	static public final int search_menu_title   = 0x7f0f00b3;
	static public final int status_bar_notification_info_overflow   = 0x7f0f00b9;

}
