/*
 * Holds a flat table of named public static final int fields and nothing else. There are no
 * methods, and any code that needs a value reads the field directly. Every value is a compile-time
 * constant, so Java copies it into the code that reads it, and callers built against an old value
 * keep that value until they are rebuilt.
 */
package com.lorveno.multiple_media_picker;

/**
 * Declared final so it cannot be subclassed. It still has the implicit public no-argument
 * constructor.
 */
public final class ResourceIds {
    /**
     * Values rise strictly in declaration order from here to the last field, so no two fields
     * share a value, and all of them can stand together as case labels in one switch.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The run of consecutive values stops just before this field: the previous field ends at
     * 2131820570, and this one jumps to 2131820572. The ordering still holds, but a new field
     * cannot assume the next integer is free.
     */
    public static final int action_settings = 2131820572;
    public static final int alert_ok_button = 2131820580;
    public static final int alert_title_failure = 2131820581;
    public static final int app_name = 2131820587;
    public static final int appbar_scrolling_view_behavior = 2131820588;
    public static final int bottom_sheet_behavior = 2131820608;
    public static final int bottomsheet_action_expand_halfway = 2131820609;
    /**
     * Gaps between neighbours vary in size. The previous field holds 2131820609 and this one
     * 2131820617, so a lookup must use the names and never step from one value to the next.
     */
    public static final int camera = 2131820617;
    public static final int character_counter_content_description = 2131820619;
    public static final int character_counter_overflowed_content_description = 2131820620;
    public static final int character_counter_pattern = 2131820621;
    public static final int chip_text = 2131820623;
    public static final int choose = 2131820624;
    public static final int clear_text_end_icon_content_description = 2131820627;
    public static final int error_icon_content_description = 2131820712;
    public static final int exposed_dropdown_menu_content_description = 2131820717;
    public static final int fab_transformation_scrim_behavior = 2131820719;
    public static final int fab_transformation_sheet_behavior = 2131820720;
    /**
     * Names keep their original spelling and mixed case, such as fileNotFound here and maxSelected
     * and selectError below, so code must refer to them exactly as written.
     */
    public static final int fileNotFound = 2131820733;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820761;
    public static final int icon_content_description = 2131820764;
    public static final int image = 2131820765;
    public static final int item_view_role_description = 2131820773;
    /**
     * Sixteen fields from here through maxSelected run consecutively, 2131820785 to 2131820800,
     * with each value one more than the last.
     */
    public static final int material_clock_display_divider = 2131820785;
    public static final int material_clock_toggle_content_description = 2131820786;
    public static final int material_hour_selection = 2131820787;
    public static final int material_hour_suffix = 2131820788;
    public static final int material_minute_selection = 2131820789;
    public static final int material_minute_suffix = 2131820790;
    public static final int material_slider_range_end = 2131820791;
    public static final int material_slider_range_start = 2131820792;
    public static final int material_timepicker_am = 2131820793;
    public static final int material_timepicker_clock_mode_description = 2131820794;
    public static final int material_timepicker_hour = 2131820795;
    public static final int material_timepicker_minute = 2131820796;
    public static final int material_timepicker_pm = 2131820797;
    public static final int material_timepicker_select_time = 2131820798;
    public static final int material_timepicker_text_input_mode_description = 2131820799;
    public static final int maxSelected = 2131820800;
    /**
     * Another consecutive block begins here and runs to mtrl_picker_toggle_to_year_selection at
     * 2131820844, thirty-five fields in all.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820810;
    public static final int mtrl_chip_close_icon_content_description = 2131820811;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820812;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820813;
    public static final int mtrl_picker_a11y_next_month = 2131820814;
    public static final int mtrl_picker_a11y_prev_month = 2131820815;
    public static final int mtrl_picker_announce_current_selection = 2131820816;
    public static final int mtrl_picker_cancel = 2131820817;
    public static final int mtrl_picker_confirm = 2131820818;
    public static final int mtrl_picker_date_header_selected = 2131820819;
    public static final int mtrl_picker_date_header_title = 2131820820;
    public static final int mtrl_picker_date_header_unselected = 2131820821;
    public static final int mtrl_picker_day_of_week_column_header = 2131820822;
    public static final int mtrl_picker_invalid_format = 2131820823;
    public static final int mtrl_picker_invalid_format_example = 2131820824;
    public static final int mtrl_picker_invalid_format_use = 2131820825;
    public static final int mtrl_picker_invalid_range = 2131820826;
    public static final int mtrl_picker_navigate_to_year_description = 2131820827;
    public static final int mtrl_picker_out_of_range = 2131820828;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820829;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820830;
    public static final int mtrl_picker_range_header_selected = 2131820831;
    public static final int mtrl_picker_range_header_title = 2131820832;
    public static final int mtrl_picker_range_header_unselected = 2131820833;
    public static final int mtrl_picker_save = 2131820834;
    public static final int mtrl_picker_text_input_date_hint = 2131820835;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820836;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820837;
    public static final int mtrl_picker_text_input_day_abbr = 2131820838;
    public static final int mtrl_picker_text_input_month_abbr = 2131820839;
    public static final int mtrl_picker_text_input_year_abbr = 2131820840;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820841;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820842;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820843;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820844;
    /**
     * After the previous block ends at 2131820844, this field jumps by 13.
     */
    public static final int no_sdcard = 2131820857;
    public static final int password_toggle_content_description = 2131820880;
    public static final int path_password_eye = 2131820881;
    public static final int path_password_eye_mask_strike_through = 2131820882;
    public static final int path_password_eye_mask_visible = 2131820883;
    public static final int path_password_strike_through = 2131820884;
    public static final int sdcard_readonly = 2131820925;
    public static final int sdcard_shared = 2131820926;
    public static final int search_menu_title = 2131820927;
    public static final int select = 2131820928;
    public static final int selectError = 2131820929;
    public static final int selected = 2131820930;
    public static final int start = 2131820953;
    public static final int status_bar_notification_info_overflow = 2131820955;
    /**
     * The largest value, 2131821010, is below Integer.MAX_VALUE of 2147483647, so each field fits
     * in an int without overflowing into a negative number.
     */
    public static final int video = 2131821010;
}
