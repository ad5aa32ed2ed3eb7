/*
 * Maps each string name to an int constant that other code reads by name; every field is static
 * final with a constant initializer, so readers get the value inlined and must be recompiled to
 * see a change. Values rise strictly from 2131689472 to 2131690094, so each is distinct. The whole
 * range lies above the LayoutIds and MenuIds values, so a value here never equals one from those
 * tables. Names keep their declared spelling, including Alert and Point_camera_at_a_QRCode.
 */
package app.core;

/**
 * Final and field-only, with no state to prepare before reading any constant.
 */
public final class StringIds {
    /**
     * Alert and Point_camera_at_a_QRCode hold the two lowest values, 2131689472 and 2131689473;
     * 2131689474 to 2131689478 have no name here.
     */
    public static final int Alert = 2131689472;
    public static final int Point_camera_at_a_QRCode = 2131689473;
    /**
     * The 29 abc_ entries fill 2131689479 to 2131689507 with no gap, so a new entry placed inside
     * this run could only reuse a taken value and would break the distinct-value rule.
     */
    public static final int abc_action_bar_home_description = 2131689479;
    public static final int abc_action_bar_up_description = 2131689480;
    public static final int abc_action_menu_overflow_description = 2131689481;
    public static final int abc_action_mode_done = 2131689482;
    public static final int abc_activity_chooser_view_see_all = 2131689483;
    public static final int abc_activitychooserview_choose_application = 2131689484;
    public static final int abc_capital_off = 2131689485;
    public static final int abc_capital_on = 2131689486;
    public static final int abc_font_family_body_1_material = 2131689487;
    public static final int abc_font_family_body_2_material = 2131689488;
    public static final int abc_font_family_button_material = 2131689489;
    public static final int abc_font_family_caption_material = 2131689490;
    public static final int abc_font_family_display_1_material = 2131689491;
    public static final int abc_font_family_display_2_material = 2131689492;
    public static final int abc_font_family_display_3_material = 2131689493;
    public static final int abc_font_family_display_4_material = 2131689494;
    public static final int abc_font_family_headline_material = 2131689495;
    public static final int abc_font_family_menu_material = 2131689496;
    public static final int abc_font_family_subhead_material = 2131689497;
    public static final int abc_font_family_title_material = 2131689498;
    public static final int abc_search_hint = 2131689499;
    public static final int abc_searchview_description_clear = 2131689500;
    public static final int abc_searchview_description_query = 2131689501;
    public static final int abc_searchview_description_search = 2131689502;
    public static final int abc_searchview_description_submit = 2131689503;
    public static final int abc_searchview_description_voice = 2131689504;
    public static final int abc_shareactionprovider_share_with = 2131689505;
    public static final int abc_shareactionprovider_share_with_application = 2131689506;
    public static final int abc_toolbar_collapse_description = 2131689507;
    /**
     * activity at 2131689529 is 22 above abc_toolbar_collapse_description; from here to
     * character_counter_pattern the values step by amounts from 1 to 17 rather than running
     * consecutively.
     */
    public static final int activity = 2131689529;
    public static final int activity_message_cancel_sharing = 2131689530;
    public static final int activity_message_cancel_transfer = 2131689531;
    public static final int app_name = 2131689545;
    public static final int appbar_scrolling_view_behavior = 2131689551;
    public static final int ask_for_trusted_device = 2131689554;
    public static final int bottom_sheet_behavior = 2131689571;
    public static final int button_cancel = 2131689573;
    public static final int button_link_share = 2131689576;
    public static final int button_no = 2131689578;
    public static final int button_ok = 2131689579;
    public static final int cancel = 2131689581;
    public static final int canceled = 2131689582;
    public static final int character_counter_pattern = 2131689584;
    /**
     * The common_ names run from 2131689590 to 2131689607, skipping only 2131689596, between the
     * install_title entry at 2131689595 and notification_ticker at 2131689597.
     */
    public static final int common_google_play_services_enable_button = 2131689590;
    public static final int common_google_play_services_enable_text = 2131689591;
    public static final int common_google_play_services_enable_title = 2131689592;
    public static final int common_google_play_services_install_button = 2131689593;
    public static final int common_google_play_services_install_text = 2131689594;
    public static final int common_google_play_services_install_title = 2131689595;
    public static final int common_google_play_services_notification_ticker = 2131689597;
    public static final int common_google_play_services_unknown_issue = 2131689598;
    public static final int common_google_play_services_unsupported_text = 2131689599;
    public static final int common_google_play_services_update_button = 2131689600;
    public static final int common_google_play_services_update_text = 2131689601;
    public static final int common_google_play_services_update_title = 2131689602;
    public static final int common_google_play_services_updating_text = 2131689603;
    public static final int common_google_play_services_wear_update_text = 2131689604;
    public static final int common_open_on_phone = 2131689605;
    public static final int common_signin_button_text = 2131689606;
    public static final int common_signin_button_text_long = 2131689607;
    public static final int completed = 2131689608;
    public static final int delete = 2131689622;
    public static final int delete_all = 2131689623;
    public static final int done = 2131689629;
    public static final int expired = 2131689639;
    public static final int failed = 2131689640;
    public static final int file_count = 2131689653;
    public static final int how_it_works = 2131689660;
    public static final int incoming = 2131689661;
    public static final int key_expire_in_days = 2131689673;
    public static final int key_expire_in_hour_minute = 2131689674;
    /**
     * At 2131689782 this is 108 above key_expire_in_hour_minute at 2131689674, the widest step
     * between neighbouring entries in this class.
     */
    public static final int link_shared = 2131689782;
    public static final int message_cancel_sending = 2131689787;
    public static final int message_key_expired = 2131689805;
    public static final int message_key_time = 2131689806;
    public static final int message_link_share = 2131689807;
    public static final int message_push_key = 2131689814;
    public static final int message_transfer_key = 2131689822;
    /**
     * 2131689920 is 98 above message_transfer_key, the next widest step; the notification_ entries
     * that follow sit at 2131689927 to 2131689929.
     */
    public static final int no_devices_to_send = 2131689920;
    public static final int notification_received_key = 2131689927;
    public static final int notification_title_service = 2131689928;
    public static final int notification_title_transfer = 2131689929;
    public static final int other_party_canceled = 2131689932;
    public static final int password_toggle_content_description = 2131689934;
    public static final int path_password_eye = 2131689935;
    public static final int path_password_eye_mask_strike_through = 2131689936;
    public static final int path_password_eye_mask_visible = 2131689937;
    public static final int path_password_strike_through = 2131689938;
    public static final int permissions_allow_camera = 2131689939;
    public static final int permissions_allow_contacts = 2131689940;
    public static final int permissions_allow_location = 2131689941;
    public static final int permissions_allow_storage = 2131689942;
    public static final int receive = 2131689952;
    public static final int received = 2131689953;
    public static final int receiving = 2131689954;
    /**
     * The 18 sdk_ entries are consecutive from 2131689996 to 2131690013; the step from 2131689999
     * (sdk_file_max) to 2131690000 (sdk_files) is one more step of 1, even though the decimal
     * digits roll over.
     */
    public static final int sdk_alert_delete_activity = 2131689996;
    public static final int sdk_alert_delete_activity_warning = 2131689997;
    public static final int sdk_copied_to_clipboard = 2131689998;
    public static final int sdk_file_max = 2131689999;
    public static final int sdk_files = 2131690000;
    public static final int sdk_generating_key = 2131690001;
    public static final int sdk_help_receive = 2131690002;
    public static final int sdk_help_receive_short = 2131690003;
    public static final int sdk_invalid_download_path = 2131690004;
    public static final int sdk_message_invalid_key = 2131690005;
    public static final int sdk_new_shared = 2131690006;
    public static final int sdk_no_items = 2131690007;
    public static final int sdk_please_wait = 2131690008;
    public static final int sdk_receive_ui_edit_key_hint = 2131690009;
    public static final int sdk_send_action_failed = 2131690010;
    public static final int sdk_storage_full = 2131690011;
    public static final int sdk_transfer_error_bypeer = 2131690012;
    public static final int sdk_transfer_error_with_code = 2131690013;
    /**
     * At 2131690014 this continues the sdk_ numbering directly, so the run of consecutive values
     * does not end where the sdk_ prefix ends.
     */
    public static final int search_menu_title = 2131690014;
    public static final int send = 2131690016;
    public static final int sending = 2131690018;
    public static final int sent = 2131690019;
    public static final int settings = 2131690023;
    public static final int share = 2131690030;
    public static final int status_bar_notification_info_overflow = 2131690043;
    /**
     * title_ entries take 2131690075 to 2131690078, then 2131690085 to 2131690088; the six values
     * 2131690079 to 2131690084 have no name here.
     */
    public static final int title_how_it_works = 2131690075;
    public static final int title_link_share = 2131690076;
    public static final int title_nearby_devices = 2131690077;
    public static final int title_recent_devices = 2131690078;
    public static final int title_send_activity = 2131690085;
    public static final int title_send_to_device = 2131690086;
    public static final int title_transfer_key = 2131690087;
    public static final int title_trusted_devices = 2131690088;
    public static final int toast_trusted_device_added = 2131690089;
    public static final int transfer_service_name = 2131690093;
    /**
     * Highest value in the class; a name appended after it needs a larger value to keep every
     * value distinct.
     */
    public static final int transfer_status_transferring = 2131690094;
}
