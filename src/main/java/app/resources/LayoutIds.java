/*
 * Maps layout names to int constants laid out like the drawable IDs, but every value here carries
 * 0x7F0C in its upper 16 bits, so none can equal a drawable or string value. The fields are
 * literal compile-time constants, copied into readers when those are compiled and usable as switch
 * labels.
 */
package app.resources;

/** Application layout IDs. */
@SuppressWarnings({"ALL", "SpellCheckingInspection"})
public final class LayoutIds {
	// In decimal 0x7F0C0000 is 2131492864. The 28 abc_ entries fill 0x0000 through 0x001B with no
	// gaps.
	public static final int abc_action_bar_title_item = 0x7F0C0000;
	public static final int abc_action_bar_up_container = 0x7F0C0001;
	public static final int abc_action_menu_item_layout = 0x7F0C0002;
	public static final int abc_action_menu_layout = 0x7F0C0003;
	public static final int abc_action_mode_bar = 0x7F0C0004;
	public static final int abc_action_mode_close_item_material = 0x7F0C0005;
	public static final int abc_activity_chooser_view = 0x7F0C0006;
	public static final int abc_activity_chooser_view_list_item = 0x7F0C0007;
	public static final int abc_alert_dialog_button_bar_material = 0x7F0C0008;
	public static final int abc_alert_dialog_material = 0x7F0C0009;
	public static final int abc_alert_dialog_title_material = 0x7F0C000A;
	public static final int abc_cascading_menu_item_layout = 0x7F0C000B;
	public static final int abc_dialog_title_material = 0x7F0C000C;
	public static final int abc_expanded_menu_layout = 0x7F0C000D;
	public static final int abc_list_menu_item_checkbox = 0x7F0C000E;
	public static final int abc_list_menu_item_icon = 0x7F0C000F;
	public static final int abc_list_menu_item_layout = 0x7F0C0010;
	public static final int abc_list_menu_item_radio = 0x7F0C0011;
	public static final int abc_popup_menu_header_item_layout = 0x7F0C0012;
	public static final int abc_popup_menu_item_layout = 0x7F0C0013;
	public static final int abc_screen_content_include = 0x7F0C0014;
	public static final int abc_screen_simple = 0x7F0C0015;
	public static final int abc_screen_simple_overlay_action_mode = 0x7F0C0016;
	public static final int abc_screen_toolbar = 0x7F0C0017;
	public static final int abc_search_dropdown_item_icons_2line = 0x7F0C0018;
	public static final int abc_search_view = 0x7F0C0019;
	public static final int abc_select_dialog_material = 0x7F0C001A;
	public static final int abc_tooltip = 0x7F0C001B;
	// From here on the lower halves are sparse: 0x0035, then 0x00A5 and 0x00A6, 0x00AD and 0x00AE,
	// 0x00B2 and 0x00B3, so neighbouring names need not hold neighbouring values.
	public static final int custom_dialog = 0x7F0C0035;
	public static final int notification_action = 0x7F0C00A5;
	public static final int notification_action_tombstone = 0x7F0C00A6;
	public static final int notification_template_custom_big = 0x7F0C00AD;
	public static final int notification_template_icon_group = 0x7F0C00AE;
	public static final int notification_template_part_chronometer = 0x7F0C00B2;
	public static final int notification_template_part_time = 0x7F0C00B3;
	// The three select_dialog entries take 0x00D0 to 0x00D2 in a row, and the spinner entry after
	// them holds the highest value in the class, 0x00D8.
	public static final int select_dialog_item_material = 0x7F0C00D0;
	public static final int select_dialog_multichoice_material = 0x7F0C00D1;
	public static final int select_dialog_singlechoice_material = 0x7F0C00D2;
	public static final int support_simple_spinner_dropdown_item = 0x7F0C00D8;
}
