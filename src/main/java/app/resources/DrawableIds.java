/*
 * Holds a fixed table of integer identifiers, one public static final int per named drawable
 * entry, so other code can pass around or compare a number instead of a name. The class has no
 * methods and no mutable state. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it. Changing a value here has no effect on already compiled callers
 * until they are recompiled too.
 */
package app.resources;

/**
 * Declared final so no subclass can add or shadow entries; its only members are the constants,
 * which are read statically as DrawableIds.name.
 */
public final class DrawableIds {

	/**
	 * Every value here shares the high half 0x7f08 and differs only in the low 16 bits, which rise
	 * by one per line in declaration order, so 0x7f080006 is followed by 0x7f080007. Keep each
	 * value distinct, because two names with one value could not be told apart by any code that
	 * compares or switches on them.
	 */
	static public final int abc_ab_share_pack_mtrl_alpha   = 0x7f080006;
	static public final int abc_action_bar_item_background_material   = 0x7f080007;
	static public final int abc_btn_borderless_material   = 0x7f080008;
	static public final int abc_btn_check_material   = 0x7f080009;
	/**
	 * Because these values are constants, they are valid as case labels in a switch on an int,
	 * where a duplicate value would be a compile error.
	 */
	static public final int abc_btn_check_to_on_mtrl_000   = 0x7f08000a;
	static public final int abc_btn_check_to_on_mtrl_015   = 0x7f08000b;
	static public final int abc_btn_colored_material   = 0x7f08000c;
	static public final int abc_btn_default_mtrl_shape   = 0x7f08000d;
	static public final int abc_btn_radio_material   = 0x7f08000e;
	static public final int abc_btn_radio_to_on_mtrl_000   = 0x7f08000f;
	static public final int abc_btn_radio_to_on_mtrl_015   = 0x7f080010;
	static public final int abc_btn_switch_to_on_mtrl_00001   = 0x7f080011;
	static public final int abc_btn_switch_to_on_mtrl_00012   = 0x7f080012;
	static public final int abc_cab_background_internal_bg   = 0x7f080013;
	static public final int abc_cab_background_top_material   = 0x7f080014;
	static public final int abc_cab_background_top_mtrl_alpha   = 0x7f080015;
	static public final int abc_control_background_material   = 0x7f080016;
	static public final int abc_dialog_material_background   = 0x7f080017;
	static public final int abc_edit_text_material   = 0x7f080018;
	static public final int abc_ic_ab_back_material   = 0x7f080019;
	static public final int abc_ic_arrow_drop_right_black_24dp   = 0x7f08001a;
	static public final int abc_ic_clear_material   = 0x7f08001b;
	static public final int abc_ic_commit_search_api_mtrl_alpha   = 0x7f08001c;
	static public final int abc_ic_go_search_api_material   = 0x7f08001d;
	static public final int abc_ic_menu_copy_mtrl_am_alpha   = 0x7f08001e;
	static public final int abc_ic_menu_cut_mtrl_alpha   = 0x7f08001f;
	static public final int abc_ic_menu_overflow_material   = 0x7f080020;
	static public final int abc_ic_menu_paste_mtrl_am_alpha   = 0x7f080021;
	static public final int abc_ic_menu_selectall_mtrl_alpha   = 0x7f080022;
	static public final int abc_ic_menu_share_mtrl_alpha   = 0x7f080023;
	static public final int abc_ic_search_api_material   = 0x7f080024;
	/**
	 * Names that differ only in a size suffix such as 16dp, 36dp and 48dp still get separate
	 * consecutive values (0x7f080025 to 0x7f080027). Code that picks one by size must name the
	 * exact constant, because nothing here maps a size to an id.
	 */
	static public final int abc_ic_star_black_16dp   = 0x7f080025;
	static public final int abc_ic_star_black_36dp   = 0x7f080026;
	static public final int abc_ic_star_black_48dp   = 0x7f080027;
	static public final int abc_ic_star_half_black_16dp   = 0x7f080028;
	static public final int abc_ic_star_half_black_36dp   = 0x7f080029;
	static public final int abc_ic_star_half_black_48dp   = 0x7f08002a;
	static public final int abc_ic_voice_search_api_material   = 0x7f08002b;
	static public final int abc_item_background_holo_dark   = 0x7f08002c;
	static public final int abc_item_background_holo_light   = 0x7f08002d;
	static public final int abc_list_divider_material   = 0x7f08002e;
	static public final int abc_list_divider_mtrl_alpha   = 0x7f08002f;
	static public final int abc_list_focused_holo   = 0x7f080030;
	static public final int abc_list_longpressed_holo   = 0x7f080031;
	static public final int abc_list_pressed_holo_dark   = 0x7f080032;
	static public final int abc_list_pressed_holo_light   = 0x7f080033;
	static public final int abc_list_selector_background_transition_holo_dark   = 0x7f080034;
	static public final int abc_list_selector_background_transition_holo_light   = 0x7f080035;
	static public final int abc_list_selector_disabled_holo_dark   = 0x7f080036;
	static public final int abc_list_selector_disabled_holo_light   = 0x7f080037;
	static public final int abc_list_selector_holo_dark   = 0x7f080038;
	static public final int abc_list_selector_holo_light   = 0x7f080039;
	static public final int abc_menu_hardkey_panel_mtrl_mult   = 0x7f08003a;
	static public final int abc_popup_background_mtrl_mult   = 0x7f08003b;
	static public final int abc_ratingbar_indicator_material   = 0x7f08003c;
	static public final int abc_ratingbar_material   = 0x7f08003d;
	static public final int abc_ratingbar_small_material   = 0x7f08003e;
	static public final int abc_scrubber_control_off_mtrl_alpha   = 0x7f08003f;
	static public final int abc_scrubber_control_to_pressed_mtrl_000   = 0x7f080040;
	static public final int abc_scrubber_control_to_pressed_mtrl_005   = 0x7f080041;
	static public final int abc_scrubber_primary_mtrl_alpha   = 0x7f080042;
	static public final int abc_scrubber_track_mtrl_alpha   = 0x7f080043;
	static public final int abc_seekbar_thumb_material   = 0x7f080044;
	static public final int abc_seekbar_tick_mark_material   = 0x7f080045;
	static public final int abc_seekbar_track_material   = 0x7f080046;
	static public final int abc_spinner_mtrl_am_alpha   = 0x7f080047;
	static public final int abc_spinner_textfield_background_material   = 0x7f080048;
	static public final int abc_switch_thumb_material   = 0x7f080049;
	static public final int abc_switch_track_mtrl_alpha   = 0x7f08004a;
	static public final int abc_tab_indicator_material   = 0x7f08004b;
	static public final int abc_tab_indicator_mtrl_alpha   = 0x7f08004c;
	static public final int abc_text_cursor_material   = 0x7f08004d;
	static public final int abc_text_select_handle_left_mtrl_dark   = 0x7f08004e;
	static public final int abc_text_select_handle_left_mtrl_light   = 0x7f08004f;
	static public final int abc_text_select_handle_middle_mtrl_dark   = 0x7f080050;
	static public final int abc_text_select_handle_middle_mtrl_light   = 0x7f080051;
	static public final int abc_text_select_handle_right_mtrl_dark   = 0x7f080052;
	static public final int abc_text_select_handle_right_mtrl_light   = 0x7f080053;
	static public final int abc_textfield_activated_mtrl_alpha   = 0x7f080054;
	static public final int abc_textfield_default_mtrl_alpha   = 0x7f080055;
	static public final int abc_textfield_search_activated_mtrl_alpha   = 0x7f080056;
	static public final int abc_textfield_search_default_mtrl_alpha   = 0x7f080057;
	static public final int abc_textfield_search_material   = 0x7f080058;
	static public final int abc_vector_test   = 0x7f080059;
	/**
	 * The sequence jumps here from 0x7f080059 to 0x7f0800a0, so the low halves 0x5a through 0x9f
	 * belong to no name in this class. Code must not derive an id by adding an offset to a
	 * neighbour, since the step is not always one.
	 */
	static public final int notification_action_background   = 0x7f0800a0;
	static public final int notification_bg   = 0x7f0800a1;
	static public final int notification_bg_low   = 0x7f0800a2;
	static public final int notification_bg_low_normal   = 0x7f0800a3;
	static public final int notification_bg_low_pressed   = 0x7f0800a4;
	static public final int notification_bg_normal   = 0x7f0800a5;
	static public final int notification_bg_normal_pressed   = 0x7f0800a6;
	static public final int notification_icon_background   = 0x7f0800a7;
	static public final int notification_template_icon_bg   = 0x7f0800a8;
	static public final int notification_template_icon_low_bg   = 0x7f0800a9;
	static public final int notification_tile_bg   = 0x7f0800aa;
	/**
	 * Another gap: 0x7f0800ab is skipped between notification_tile_bg and this entry.
	 */
	static public final int notify_panel_notification_icon_bg   = 0x7f0800ac;
	/**
	 * The low half jumps from 0xac to 0xb8 here, and the last entry, tooltip_frame_light at
	 * 0x7f0800b9, is the largest value in the class.
	 */
	static public final int tooltip_frame_dark   = 0x7f0800b8;
	static public final int tooltip_frame_light   = 0x7f0800b9;

}
