/*
 * Holds drawable IDs as public static final int fields that other code reads by name, with no
 * methods or other state. Every value shares the upper 16 bits 0x7F08 and differs only in the
 * lower 16 bits, which rise strictly with the alphabetical order of the names, so no two constants
 * here are equal. Each field is a compile-time constant set from a literal, so the Java compiler
 * copies its number into every class that reads it. A changed value therefore reaches only callers
 * that are recompiled. The same rule lets every field serve as a case label in a switch. The class
 * annotation silences all warnings, including spelling checks on the lowercase underscore names.
 */
package app.resources;

/** Application drawable IDs. */
@SuppressWarnings({"ALL", "SpellCheckingInspection"})
public final class DrawableIds {
	// This is the lowest value in the class; in decimal 0x7F080009 is 2130706432 + 524288 + 9 =
	// 2131230729, which is how it appears when the int is printed. The abc_ entries from here
	// through abc_vector_test run without gaps: 79 names on 0x0009 through 0x0057.
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080009;
	public static final int abc_action_bar_item_background_material = 0x7F08000A;
	public static final int abc_btn_borderless_material = 0x7F08000B;
	public static final int abc_btn_check_material = 0x7F08000C;
	public static final int abc_btn_check_material_anim = 0x7F08000D;
	// The _000 and _015 frames of the check and radio animations take consecutive values, 0x000E
	// and 0x000F for the check pair, not values spaced by the 15 in their names.
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7F08000E;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08000F;
	public static final int abc_btn_colored_material = 0x7F080010;
	public static final int abc_btn_default_mtrl_shape = 0x7F080011;
	public static final int abc_btn_radio_material = 0x7F080012;
	public static final int abc_btn_radio_material_anim = 0x7F080013;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080014;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080015;
	// The two switch entries step by one like their neighbours, although their suffixes 00001 and
	// 00012 differ by eleven, so a number inside a name says nothing about the value.
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080016;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080017;
	public static final int abc_cab_background_internal_bg = 0x7F080018;
	public static final int abc_cab_background_top_material = 0x7F080019;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7F08001A;
	public static final int abc_control_background_material = 0x7F08001B;
	public static final int abc_dialog_material_background = 0x7F08001C;
	public static final int abc_edit_text_material = 0x7F08001D;
	public static final int abc_ic_ab_back_material = 0x7F08001E;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08001F;
	public static final int abc_ic_clear_material = 0x7F080020;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F080021;
	public static final int abc_ic_go_search_api_material = 0x7F080022;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080023;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F080024;
	public static final int abc_ic_menu_overflow_material = 0x7F080025;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080026;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080027;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080028;
	public static final int abc_ic_search_api_material = 0x7F080029;
	public static final int abc_ic_voice_search_api_material = 0x7F08002A;
	// Because values follow name order, each holo_dark entry gets the smaller value of its dark
	// and light pair, as with 0x002B and 0x002C here.
	public static final int abc_item_background_holo_dark = 0x7F08002B;
	public static final int abc_item_background_holo_light = 0x7F08002C;
	public static final int abc_list_divider_material = 0x7F08002D;
	public static final int abc_list_divider_mtrl_alpha = 0x7F08002E;
	public static final int abc_list_focused_holo = 0x7F08002F;
	public static final int abc_list_longpressed_holo = 0x7F080030;
	public static final int abc_list_pressed_holo_dark = 0x7F080031;
	public static final int abc_list_pressed_holo_light = 0x7F080032;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7F080033;
	public static final int abc_list_selector_background_transition_holo_light = 0x7F080034;
	public static final int abc_list_selector_disabled_holo_dark = 0x7F080035;
	public static final int abc_list_selector_disabled_holo_light = 0x7F080036;
	public static final int abc_list_selector_holo_dark = 0x7F080037;
	public static final int abc_list_selector_holo_light = 0x7F080038;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080039;
	public static final int abc_popup_background_mtrl_mult = 0x7F08003A;
	public static final int abc_ratingbar_indicator_material = 0x7F08003B;
	public static final int abc_ratingbar_material = 0x7F08003C;
	public static final int abc_ratingbar_small_material = 0x7F08003D;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F08003E;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08003F;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080040;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080041;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7F080042;
	public static final int abc_seekbar_thumb_material = 0x7F080043;
	public static final int abc_seekbar_tick_mark_material = 0x7F080044;
	public static final int abc_seekbar_track_material = 0x7F080045;
	public static final int abc_spinner_mtrl_am_alpha = 0x7F080046;
	public static final int abc_spinner_textfield_background_material = 0x7F080047;
	public static final int abc_star_black_48dp = 0x7F080048;
	public static final int abc_star_half_black_48dp = 0x7F080049;
	public static final int abc_switch_thumb_material = 0x7F08004A;
	public static final int abc_switch_track_mtrl_alpha = 0x7F08004B;
	public static final int abc_tab_indicator_material = 0x7F08004C;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7F08004D;
	public static final int abc_text_cursor_material = 0x7F08004E;
	public static final int abc_text_select_handle_left_mtrl = 0x7F08004F;
	public static final int abc_text_select_handle_middle_mtrl = 0x7F080050;
	public static final int abc_text_select_handle_right_mtrl = 0x7F080051;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7F080052;
	public static final int abc_textfield_default_mtrl_alpha = 0x7F080053;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080054;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080055;
	public static final int abc_textfield_search_material = 0x7F080056;
	public static final int abc_vector_test = 0x7F080057;
	// Values jump here from 0x0057 to 0x0096, leaving 62 numbers between them unused in this
	// class, so the lower half cannot serve as a dense array index. The eight btn_ entries then
	// fill 0x0096 through 0x009D.
	public static final int btn_checkbox_checked_mtrl = 0x7F080096;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F080097;
	public static final int btn_checkbox_unchecked_mtrl = 0x7F080098;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F080099;
	public static final int btn_radio_off_mtrl = 0x7F08009A;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7F08009B;
	public static final int btn_radio_on_mtrl = 0x7F08009C;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7F08009D;
	// A second gap, from 0x009D to 0x02A7, comes before the twelve notification entries, which
	// again run one apart up to 0x02B2.
	public static final int notification_action_background = 0x7F0802A7;
	public static final int notification_bg = 0x7F0802A8;
	public static final int notification_bg_low = 0x7F0802A9;
	public static final int notification_bg_low_normal = 0x7F0802AA;
	public static final int notification_bg_low_pressed = 0x7F0802AB;
	public static final int notification_bg_normal = 0x7F0802AC;
	public static final int notification_bg_normal_pressed = 0x7F0802AD;
	public static final int notification_icon_background = 0x7F0802AE;
	public static final int notification_template_icon_bg = 0x7F0802AF;
	public static final int notification_template_icon_low_bg = 0x7F0802B0;
	public static final int notification_tile_bg = 0x7F0802B1;
	public static final int notify_panel_notification_icon_bg = 0x7F0802B2;
	// The two tooltip frames hold the highest values, 0x04E0 and 0x04E1, so any range check over
	// this class must reach at least 0x7F0804E1.
	public static final int tooltip_frame_dark = 0x7F0804E0;
	public static final int tooltip_frame_light = 0x7F0804E1;
}
