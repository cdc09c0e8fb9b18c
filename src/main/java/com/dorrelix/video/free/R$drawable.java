/*
 * Gives every drawable resource of the app a fixed int ID, so code can pass a constant to Android
 * resource APIs such as setImageResource or getDrawable instead of naming a file. Each field is a
 * static final int with a constant initializer, so the Java compiler copies the number into every
 * class that reads it, and those reads never load this class at run time. The values follow
 * Android's 0xPPTTEEEE resource ID layout: 0x7f is the app's own package, 0x07 is the type this
 * build gave to drawables, and the low four hex digits are the entry index. Indexes run without
 * gaps from 0x0006 to 0x00cb, rising in the same order as the field names sort.
 */
package com.dorrelix.video.free;

/**
 * Carries no instance state: it has only the implicit public constructor and every member is
 * static, so an instance holds nothing. Being final, it cannot be subclassed to add or hide IDs.
 * Because every value is inlined where it is used, editing a number here without recompiling the
 * classes that read it leaves them holding the old ID.
 */
public final class R$drawable {
    /**
     * Worked split of the first ID: 0x7f070006 gives package 0x7f, type 0x07 and entry 0x0006,
     * which is index 6. No field here uses indexes 0 to 5, so the drawable numbering in this class
     * starts at 6 rather than 0.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    /**
     * The _000 and _015 pair holds neighbouring IDs, 0x7f07000a and 0x7f07000b, because their
     * names sort next to each other; ID order in this class follows name order.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000b;
    public static final int abc_btn_colored_material = 0x7f07000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000d;
    public static final int abc_btn_radio_material = 0x7f07000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070010;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070012;
    public static final int abc_cab_background_internal_bg = 0x7f070013;
    public static final int abc_cab_background_top_material = 0x7f070014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070015;
    public static final int abc_control_background_material = 0x7f070016;
    public static final int abc_dialog_material_background = 0x7f070017;
    public static final int abc_edit_text_material = 0x7f070018;
    /**
     * Fields with the abc_ prefix carry the same package byte 0x7f and type 0x07 as the app's own
     * names such as ic_back, so both groups draw their indexes from one numbering rather than from
     * separate ranges.
     */
    public static final int abc_ic_ab_back_material = 0x7f070019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001a;
    public static final int abc_ic_clear_material = 0x7f07001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001c;
    public static final int abc_ic_go_search_api_material = 0x7f07001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001f;
    public static final int abc_ic_menu_overflow_material = 0x7f070020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070023;
    public static final int abc_ic_search_api_material = 0x7f070024;
    public static final int abc_ic_star_black_16dp = 0x7f070025;
    public static final int abc_ic_star_black_36dp = 0x7f070026;
    public static final int abc_ic_star_black_48dp = 0x7f070027;
    public static final int abc_ic_star_half_black_16dp = 0x7f070028;
    public static final int abc_ic_star_half_black_36dp = 0x7f070029;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002a;
    public static final int abc_ic_voice_search_api_material = 0x7f07002b;
    public static final int abc_item_background_holo_dark = 0x7f07002c;
    public static final int abc_item_background_holo_light = 0x7f07002d;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002e;
    public static final int abc_list_focused_holo = 0x7f07002f;
    public static final int abc_list_longpressed_holo = 0x7f070030;
    public static final int abc_list_pressed_holo_dark = 0x7f070031;
    public static final int abc_list_pressed_holo_light = 0x7f070032;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070033;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070034;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070035;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070036;
    public static final int abc_list_selector_holo_dark = 0x7f070037;
    public static final int abc_list_selector_holo_light = 0x7f070038;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070039;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003a;
    /**
     * Worked index: abc_ratingbar_indicator_material is 0x7f07003b, entry 0x3b = 59; with the
     * first entry at 6, it is field number 59 - 6 + 1 = 54.
     */
    public static final int abc_ratingbar_indicator_material = 0x7f07003b;
    public static final int abc_ratingbar_material = 0x7f07003c;
    public static final int abc_ratingbar_small_material = 0x7f07003d;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070040;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070042;
    public static final int abc_seekbar_thumb_material = 0x7f070043;
    public static final int abc_seekbar_tick_mark_material = 0x7f070044;
    public static final int abc_seekbar_track_material = 0x7f070045;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070046;
    public static final int abc_spinner_textfield_background_material = 0x7f070047;
    public static final int abc_switch_thumb_material = 0x7f070048;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070049;
    public static final int abc_tab_indicator_material = 0x7f07004a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004b;
    public static final int abc_text_cursor_material = 0x7f07004c;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004d;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004e;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004f;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070050;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070051;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070052;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070053;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070054;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070055;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_search_material = 0x7f070057;
    /**
     * abc_vector_test at entry 0x58 = 88 closes the abc_ block, which spans 88 - 6 + 1 = 83
     * consecutive IDs starting at 0x7f070006.
     */
    public static final int abc_vector_test = 0x7f070058;
    /**
     * alert_error takes 0x59, the next index after the abc_ block, since names beginning "al" sort
     * after "abc_".
     */
    public static final int alert_error = 0x7f070059;
    public static final int avd_hide_password = 0x7f07005a;
    public static final int avd_show_password = 0x7f07005b;
    public static final int background = 0x7f07005c;
    public static final int bg_btn_refresh = 0x7f07005d;
    public static final int bg_divider = 0x7f07005e;
    public static final int bg_tv_movie_type_nor = 0x7f07005f;
    public static final int bg_tv_movie_type_pre = 0x7f070060;
    public static final int clean_ad = 0x7f070061;
    public static final int control_shape = 0x7f070062;
    public static final int custom_dialog_bg = 0x7f070063;
    public static final int custom_radius_button_selector = 0x7f070064;
    public static final int custom_radius_seekbar_end_shape = 0x7f070065;
    public static final int custom_radius_seekbar_shape = 0x7f070066;
    public static final int custom_radius_selector = 0x7f070067;
    public static final int custom_seekbar_horizontal = 0x7f070068;
    public static final int custom_top_raduis_bg = 0x7f070069;
    /**
     * The six design_ entries take 0x6a through 0x6f with no gap, so each ID from 0x7f07006a to
     * 0x7f07006f belongs to exactly one of them.
     */
    public static final int design_bottom_navigation_item_background = 0x7f07006a;
    public static final int design_fab_background = 0x7f07006b;
    public static final int design_ic_visibility = 0x7f07006c;
    public static final int design_ic_visibility_off = 0x7f07006d;
    public static final int design_password_eye = 0x7f07006e;
    public static final int design_snackbar_background = 0x7f07006f;
    public static final int focusads_default = 0x7f070070;
    public static final int gray_circle = 0x7f070071;
    /**
     * hplpya_alert_right sorts before the hpplay_ names because "l" precedes "p"; together these
     * 17 fields hold 0x72 through 0x82 (0x82 - 0x72 + 1 = 17).
     */
    public static final int hplpya_alert_right = 0x7f070072;
    public static final int hplpya_cusre_right = 0x7f070073;
    public static final int hpplay_button_selector_bg = 0x7f070074;
    public static final int hpplay_cusre_button_selector = 0x7f070075;
    public static final int hpplay_cusre_dialog_bg = 0x7f070076;
    public static final int hpplay_custom_dialog_bg = 0x7f070077;
    public static final int hpplay_custom_dialog_button_bg = 0x7f070078;
    public static final int hpplay_item_state_selector = 0x7f070079;
    public static final int hpplay_mirr_selector = 0x7f07007a;
    public static final int hpplay_phone_icon = 0x7f07007b;
    public static final int hpplay_progressbg = 0x7f07007c;
    public static final int hpplay_qr_code_bg = 0x7f07007d;
    public static final int hpplay_qr_code_line = 0x7f07007e;
    public static final int hpplay_title_custom_lift_bg = 0x7f07007f;
    public static final int hpplay_title_custom_right_bg = 0x7f070080;
    public static final int hpplay_video_selector = 0x7f070081;
    public static final int hpplay_window_close_button = 0x7f070082;
    public static final int ic_back = 0x7f070083;
    public static final int ic_close_gray_24dp = 0x7f070084;
    public static final int ic_history_gray_24dp = 0x7f070085;
    /**
     * Colour variants such as ic_history_gray_24dp and ic_history_white_24dp are separate
     * resources with separate IDs, 0x85 and 0x86; code chooses a variant only by choosing which
     * constant it passes.
     */
    public static final int ic_history_white_24dp = 0x7f070086;
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f070087;
    public static final int ic_launcher_background = 0x7f070088;
    public static final int ic_night_gray_24dp = 0x7f070089;
    public static final int ic_search_black_24dp = 0x7f07008a;
    public static final int ic_search_white_24dp = 0x7f07008b;
    /**
     * No value in this class is 0, which Android resource APIs treat as the empty resource ID, so
     * none of these constants can be mistaken for "no drawable".
     */
    public static final int image_progress = 0x7f07008c;
    public static final int indicator_normal = 0x7f07008d;
    public static final int indicator_selected = 0x7f07008e;
    public static final int item_track = 0x7f07008f;
    public static final int lightness_icon = 0x7f070090;
    public static final int link_icon_mirror_dark = 0x7f070091;
    public static final int link_icon_mirror_light = 0x7f070092;
    public static final int link_icon_tv_dark = 0x7f070093;
    public static final int link_icon_tv_light = 0x7f070094;
    public static final int list_device_icon = 0x7f070095;
    public static final int loading_device = 0x7f070096;
    public static final int loading_iamge_progress = 0x7f070097;
    /**
     * The 13 md_ fields cover 0x98 to 0xa4; the entries ending in _dark are distinct resources, so
     * md_btn_selector (0x9a) and md_btn_selector_dark (0x9b) are switched only by passing a
     * different constant.
     */
    public static final int md_btn_selected = 0x7f070098;
    public static final int md_btn_selected_dark = 0x7f070099;
    public static final int md_btn_selector = 0x7f07009a;
    public static final int md_btn_selector_dark = 0x7f07009b;
    public static final int md_btn_selector_ripple = 0x7f07009c;
    public static final int md_btn_selector_ripple_dark = 0x7f07009d;
    public static final int md_btn_shape = 0x7f07009e;
    public static final int md_item_selected = 0x7f07009f;
    public static final int md_item_selected_dark = 0x7f0700a0;
    public static final int md_nav_back = 0x7f0700a1;
    public static final int md_selector = 0x7f0700a2;
    public static final int md_selector_dark = 0x7f0700a3;
    public static final int md_transparent = 0x7f0700a4;
    public static final int nav_item_color_state = 0x7f0700a5;
    public static final int navigation_empty_icon = 0x7f0700a6;
    public static final int next = 0x7f0700a7;
    /**
     * not_fullscreen (0xa8) and play_fullscreen (0xb5) sit 13 indexes apart because not_ and play_
     * sort into different places; nothing in this class links icons that are used as a pair.
     */
    public static final int not_fullscreen = 0x7f0700a8;
    /**
     * The notification_ entries run from 0xa9 to 0xb3, eleven IDs, and
     * notify_panel_notification_icon_bg follows at 0xb4 because "notific" sorts before "notify".
     */
    public static final int notification_action_background = 0x7f0700a9;
    public static final int notification_bg = 0x7f0700aa;
    public static final int notification_bg_low = 0x7f0700ab;
    public static final int notification_bg_low_normal = 0x7f0700ac;
    public static final int notification_bg_low_pressed = 0x7f0700ad;
    public static final int notification_bg_normal = 0x7f0700ae;
    public static final int notification_bg_normal_pressed = 0x7f0700af;
    public static final int notification_icon_background = 0x7f0700b0;
    public static final int notification_template_icon_bg = 0x7f0700b1;
    public static final int notification_template_icon_low_bg = 0x7f0700b2;
    public static final int notification_tile_bg = 0x7f0700b3;
    public static final int notify_panel_notification_icon_bg = 0x7f0700b4;
    public static final int play_fullscreen = 0x7f0700b5;
    public static final int progressbar_drawable = 0x7f0700b6;
    public static final int sample_footer_loading = 0x7f0700b7;
    public static final int sample_footer_loading_progress = 0x7f0700b8;
    public static final int seekbar_layer_list = 0x7f0700b9;
    public static final int seekbar_thumb = 0x7f0700ba;
    public static final int selector_tv_movie_type = 0x7f0700bb;
    public static final int series_bg = 0x7f0700bc;
    public static final int shape_corner = 0x7f0700bd;
    public static final int shape_gray = 0x7f0700be;
    public static final int shape_green = 0x7f0700bf;
    public static final int shape_loading_dialog = 0x7f0700c0;
    public static final int text_normal = 0x7f0700c1;
    public static final int text_press = 0x7f0700c2;
    public static final int text_selector = 0x7f0700c3;
    public static final int thumb_default = 0x7f0700c4;
    public static final int thumb_press = 0x7f0700c5;
    /**
     * The five video_ entries take 0xc6 to 0xca; video_pause and video_play are separate IDs (0xc7
     * and 0xc8), so toggling between those icons means swapping which constant is passed.
     */
    public static final int video_item_play_icon = 0x7f0700c6;
    public static final int video_pause = 0x7f0700c7;
    public static final int video_play = 0x7f0700c8;
    public static final int video_radio = 0x7f0700c9;
    public static final int video_title_color = 0x7f0700ca;
    /**
     * volume_icon at 0x7f0700cb is the last and highest ID: 0xcb is 203, so the class holds 203 -
     * 6 + 1 = 198 drawable constants, all distinct because each step adds exactly one.
     */
    public static final int volume_icon = 0x7f0700cb;
}
