/*
 * Holds int constants, one per name, that other code reads by name through the static fields.
 * Values rise strictly from top to bottom, in runs of consecutive numbers with gaps between name
 * groups, so no two names share a value. The fields are static final with constant initializers,
 * so Java inlines them into any class that reads them. A changed value reaches such a class only
 * when that class is recompiled.
 */
package app.core;

/**
 * Final, with no methods or state, so nothing needs setting up before any constant is read.
 */
public final class LayoutIds {
    /**
     * The 26 abc_ entries fill the unbroken run 2131427328 to 2131427353: the first value plus 25
     * gives the last.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    /**
     * The design_ run restarts at 2131427385, 32 above the last abc_ value, then climbs by one
     * through 2131427398; no name in this class holds a value in between.
     */
    public static final int design_bottom_navigation_item = 2131427385;
    public static final int design_bottom_sheet_dialog = 2131427386;
    public static final int design_layout_snackbar = 2131427387;
    public static final int design_layout_snackbar_include = 2131427388;
    public static final int design_layout_tab_icon = 2131427389;
    public static final int design_layout_tab_text = 2131427390;
    public static final int design_menu_item_action_area = 2131427391;
    public static final int design_navigation_item = 2131427392;
    public static final int design_navigation_item_header = 2131427393;
    public static final int design_navigation_item_separator = 2131427394;
    public static final int design_navigation_item_subheader = 2131427395;
    public static final int design_navigation_menu = 2131427396;
    public static final int design_navigation_menu_item = 2131427397;
    public static final int design_text_input_password_icon = 2131427398;
    public static final int notification_action = 2131427476;
    public static final int notification_action_tombstone = 2131427477;
    /**
     * 2131427478 is skipped: notification_action_tombstone is 2131427477 and this entry is
     * 2131427479, so no name here maps to the value between them.
     */
    public static final int notification_media_action = 2131427479;
    public static final int notification_media_cancel_action = 2131427480;
    public static final int notification_template_big_media = 2131427481;
    public static final int notification_template_big_media_custom = 2131427482;
    public static final int notification_template_big_media_narrow = 2131427483;
    public static final int notification_template_big_media_narrow_custom = 2131427484;
    public static final int notification_template_custom_big = 2131427485;
    public static final int notification_template_icon_group = 2131427486;
    public static final int notification_template_lines_media = 2131427487;
    public static final int notification_template_media = 2131427488;
    public static final int notification_template_media_custom = 2131427489;
    public static final int notification_template_part_chronometer = 2131427490;
    public static final int notification_template_part_time = 2131427491;
    /**
     * The select_dialog_ entries follow another gap, 2131427491 to 2131427519, and
     * support_simple_spinner_dropdown_item comes after a further gap at 2131427528.
     */
    public static final int select_dialog_item_material = 2131427519;
    public static final int select_dialog_multichoice_material = 2131427520;
    public static final int select_dialog_singlechoice_material = 2131427521;
    public static final int support_simple_spinner_dropdown_item = 2131427528;
    /**
     * The 14 ts_ entries run consecutively from 2131427529 to 2131427542, directly after the
     * 2131427528 entry.
     */
    public static final int ts_activity_activity = 2131427529;
    public static final int ts_activity_receive = 2131427530;
    public static final int ts_activity_send = 2131427531;
    public static final int ts_card_activity = 2131427532;
    public static final int ts_dialog_generating_key = 2131427533;
    public static final int ts_dialog_progress = 2131427534;
    public static final int ts_dialog_receive = 2131427535;
    public static final int ts_dialog_result = 2131427536;
    public static final int ts_dialog_send = 2131427537;
    public static final int ts_fragment_send_to_device = 2131427538;
    public static final int ts_fragment_transfer_key = 2131427539;
    public static final int ts_header_devices = 2131427540;
    public static final int ts_item_devices = 2131427541;
    public static final int ts_scan_qrcode = 2131427542;
    // Ids of the SDK's two notifications (no layout of their own).
    public static final int sdk_push_notification = 2131427543;
    /**
     * One above sdk_push_notification and the highest value in the class, so both stay distinct
     * from every other entry; a name added after it needs a larger value to keep that. Java
     * rejects duplicate constants as case labels in one switch.
     */
    public static final int sdk_transfer_notification = 2131427544;
}
