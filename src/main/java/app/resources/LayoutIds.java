/*
 * Maps layout names to fixed int identifiers in the same style as the drawable table. Every value
 * here starts with 0x7f0c instead of 0x7f08, so the two sets never overlap numerically. The fields
 * are compile-time constants inlined into callers, so a changed value only reaches code that is
 * recompiled.
 */
package app.resources;

public final class LayoutIds {

	/**
	 * Values start at 0x7f0c0000 and count up by one through abc_tooltip at 0x7f0c001b, 28 names
	 * in a row.
	 */
	static public final int abc_action_bar_title_item   = 0x7f0c0000;
	static public final int abc_action_bar_up_container   = 0x7f0c0001;
	static public final int abc_action_menu_item_layout   = 0x7f0c0002;
	static public final int abc_action_menu_layout   = 0x7f0c0003;
	static public final int abc_action_mode_bar   = 0x7f0c0004;
	static public final int abc_action_mode_close_item_material   = 0x7f0c0005;
	static public final int abc_activity_chooser_view   = 0x7f0c0006;
	static public final int abc_activity_chooser_view_list_item   = 0x7f0c0007;
	static public final int abc_alert_dialog_button_bar_material   = 0x7f0c0008;
	static public final int abc_alert_dialog_material   = 0x7f0c0009;
	static public final int abc_alert_dialog_title_material   = 0x7f0c000a;
	static public final int abc_cascading_menu_item_layout   = 0x7f0c000b;
	static public final int abc_dialog_title_material   = 0x7f0c000c;
	static public final int abc_expanded_menu_layout   = 0x7f0c000d;
	static public final int abc_list_menu_item_checkbox   = 0x7f0c000e;
	static public final int abc_list_menu_item_icon   = 0x7f0c000f;
	static public final int abc_list_menu_item_layout   = 0x7f0c0010;
	static public final int abc_list_menu_item_radio   = 0x7f0c0011;
	static public final int abc_popup_menu_header_item_layout   = 0x7f0c0012;
	static public final int abc_popup_menu_item_layout   = 0x7f0c0013;
	static public final int abc_screen_content_include   = 0x7f0c0014;
	static public final int abc_screen_simple   = 0x7f0c0015;
	static public final int abc_screen_simple_overlay_action_mode   = 0x7f0c0016;
	static public final int abc_screen_toolbar   = 0x7f0c0017;
	static public final int abc_search_dropdown_item_icons_2line   = 0x7f0c0018;
	static public final int abc_search_view   = 0x7f0c0019;
	static public final int abc_select_dialog_material   = 0x7f0c001a;
	static public final int abc_tooltip   = 0x7f0c001b;
	/**
	 * Numbering resumes at 0x7f0c0039 after skipping 0x1c to 0x38, then continues one per line
	 * through 0x7f0c003e.
	 */
	static public final int notification_action   = 0x7f0c0039;
	static public final int notification_action_tombstone   = 0x7f0c003a;
	static public final int notification_template_custom_big   = 0x7f0c003b;
	static public final int notification_template_icon_group   = 0x7f0c003c;
	static public final int notification_template_part_chronometer   = 0x7f0c003d;
	static public final int notification_template_part_time   = 0x7f0c003e;
	/**
	 * A further gap skips 0x3f to 0x41; the final four entries run from 0x7f0c0042 to 0x7f0c0045,
	 * the largest value in the class.
	 */
	static public final int select_dialog_item_material   = 0x7f0c0042;
	static public final int select_dialog_multichoice_material   = 0x7f0c0043;
	static public final int select_dialog_singlechoice_material   = 0x7f0c0044;
	static public final int support_simple_spinner_dropdown_item   = 0x7f0c0045;

}
