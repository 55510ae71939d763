/*
 * Holds string IDs whose upper 16 bits are 0x7F11, which keeps them apart from the 0x7F08 drawable
 * and 0x7F0C layout values. Each is a literal compile-time constant, so readers embed the number
 * when they are compiled.
 */
package app.resources;

/** Application string IDs. */
@SuppressWarnings({"ALL", "SpellCheckingInspection"})
public final class StringIds {
	// In decimal 0x7F110000 is 2131820544. The 27 abc_ entries run one apart through 0x001A.
	public static final int abc_action_bar_home_description = 0x7F110000;
	public static final int abc_action_bar_up_description = 0x7F110001;
	public static final int abc_action_menu_overflow_description = 0x7F110002;
	public static final int abc_action_mode_done = 0x7F110003;
	public static final int abc_activity_chooser_view_see_all = 0x7F110004;
	public static final int abc_activitychooserview_choose_application = 0x7F110005;
	public static final int abc_capital_off = 0x7F110006;
	public static final int abc_capital_on = 0x7F110007;
	public static final int abc_menu_alt_shortcut_label = 0x7F110008;
	public static final int abc_menu_ctrl_shortcut_label = 0x7F110009;
	public static final int abc_menu_delete_shortcut_label = 0x7F11000A;
	public static final int abc_menu_enter_shortcut_label = 0x7F11000B;
	public static final int abc_menu_function_shortcut_label = 0x7F11000C;
	public static final int abc_menu_meta_shortcut_label = 0x7F11000D;
	public static final int abc_menu_shift_shortcut_label = 0x7F11000E;
	public static final int abc_menu_space_shortcut_label = 0x7F11000F;
	public static final int abc_menu_sym_shortcut_label = 0x7F110010;
	public static final int abc_prepend_shortcut_label = 0x7F110011;
	public static final int abc_search_hint = 0x7F110012;
	public static final int abc_searchview_description_clear = 0x7F110013;
	public static final int abc_searchview_description_query = 0x7F110014;
	public static final int abc_searchview_description_search = 0x7F110015;
	public static final int abc_searchview_description_submit = 0x7F110016;
	public static final int abc_searchview_description_voice = 0x7F110017;
	public static final int abc_shareactionprovider_share_with = 0x7F110018;
	public static final int abc_shareactionprovider_share_with_application = 0x7F110019;
	public static final int abc_toolbar_collapse_description = 0x7F11001A;
	// The last two values, 0x017F and 0x019B, sit far past the abc_ run and 0x1C (28) apart from
	// each other, so code must not derive one string ID from another by adding an offset.
	public static final int search_menu_title = 0x7F11017F;
	public static final int status_bar_notification_info_overflow = 0x7F11019B;
}
