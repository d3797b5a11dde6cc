/*
 * Holds 467 named int constants in a final class that can't be instantiated, so the class serves
 * only as a namespace reached through static field access such as R$color.colorAccent. The values
 * run without gaps from 2131099648 to 2131100114, each one more than the field above it. The
 * fields are sorted by name in character-code order, so position in the file, name order and
 * numeric order all agree. The class has no methods and no mutable state, so call order never
 * matters.
 */
package com.bravatro.assemble;

/**
 * Each field is a static final int with a literal initializer, which makes it a Java compile-time
 * constant. The compiler copies such values into the bytecode of every class that reads them. If a
 * value here changes, a class compiled earlier keeps the old number until it is recompiled as
 * well. No two fields share a value, because the sequence rises by exactly one per field, so each
 * value maps back to exactly one name.
 */
public final class R$color {
    /**
     * This is the base of the run. Subtracting 2131099648 from any field's value gives its
     * zero-based position in the file. Here that gives 0. For colorAccent further down, 2131099711
     * − 2131099648 = 63, so it is the 64th field.
     */
    public static final int a_tag_color = 2131099648;
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_decor_view_status_guard = 2131099654;
    public static final int abc_decor_view_status_guard_light = 2131099655;
    public static final int abc_hint_foreground_material_dark = 2131099656;
    public static final int abc_hint_foreground_material_light = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    /**
     * Names are compared character by character, so accent_material_* comes after every abc_*
     * name. The second characters decide it: 'b' has a lower code than 'c'.
     */
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int androidx_core_ripple_material_light = 2131099676;
    public static final int androidx_core_secondary_text_default_material_light = 2131099677;
    public static final int background_floating_material_dark = 2131099678;
    public static final int background_floating_material_light = 2131099679;
    public static final int background_material_dark = 2131099680;
    public static final int background_material_light = 2131099681;
    public static final int bg_color = 2131099682;
    public static final int bg_primary_color = 2131099683;
    public static final int bg_sub_color = 2131099684;
    public static final int black_color = 2131099685;
    public static final int body_color = 2131099686;
    public static final int border_primary_color = 2131099687;
    public static final int border_sub_color = 2131099688;
    public static final int bright_foreground_disabled_material_dark = 2131099689;
    public static final int bright_foreground_disabled_material_light = 2131099690;
    public static final int bright_foreground_inverse_material_dark = 2131099691;
    public static final int bright_foreground_inverse_material_light = 2131099692;
    public static final int bright_foreground_material_dark = 2131099693;
    public static final int bright_foreground_material_light = 2131099694;
    /**
     * btn_color comes before btn_commonTxt_color because "btn_col" and "btn_com" first differ at
     * 'l' versus 'm'. The capital T later in the name never takes part in the comparison.
     */
    public static final int btn_color = 2131099695;
    public static final int btn_commonTxt_color = 2131099696;
    public static final int btn_shadow_color = 2131099697;
    public static final int button_material_dark = 2131099698;
    public static final int button_material_light = 2131099699;
    public static final int camera_pop_normal = 2131099700;
    public static final int cancel_button_color = 2131099701;
    public static final int cardview_dark_background = 2131099702;
    public static final int cardview_light_background = 2131099703;
    public static final int cardview_shadow_end_color = 2131099704;
    public static final int cardview_shadow_start_color = 2131099705;
    public static final int chat_bg = 2131099706;
    public static final int chat_list_text = 2131099707;
    public static final int chat_msg_gold = 2131099708;
    public static final int chat_unread_msg_color = 2131099709;
    public static final int checkbox_themeable_attribute_color = 2131099710;
    /**
     * The capitals in colorAccent, colorPrimary and colorPrimaryDark have lower character codes
     * (65 to 90) than '_' (95). That is why these three come before
     * color_balance_insufficient_recharge at 2131099714, even though an underscore name might seem
     * likely to sort first.
     */
    public static final int colorAccent = 2131099711;
    public static final int colorPrimary = 2131099712;
    public static final int colorPrimaryDark = 2131099713;
    public static final int color_balance_insufficient_recharge = 2131099714;
    public static final int color_calldialog_level = 2131099715;
    /**
     * The hex-like suffix in this name has no bearing on the stored number. The value is
     * 2131099716, offset 68 from the base, and it follows the same +1 step as every other field.
     * The int is a sequence value, not the colour the name mentions.
     */
    public static final int color_ffdb02 = 2131099716;
    public static final int color_red = 2131099717;
    public static final int color_tab_text_select = 2131099718;
    public static final int color_tab_text_unselect = 2131099719;
    public static final int combo_center_circle_bg_end = 2131099720;
    public static final int combo_center_circle_bg_start = 2131099721;
    public static final int confirm_button_color = 2131099722;
    public static final int default_circle_indicator_fill_color = 2131099723;
    public static final int default_circle_indicator_page_color = 2131099724;
    public static final int default_circle_indicator_stroke_color = 2131099725;
    public static final int default_pressed_solid_color = 2131099726;
    /**
     * default_shadow_color comes before default_shadowback_color because, at the first differing
     * character, '_' (95) sorts below 'b' (98).
     */
    public static final int default_shadow_color = 2131099727;
    public static final int default_shadowback_color = 2131099728;
    public static final int design_bottom_navigation_shadow_color = 2131099729;
    public static final int design_box_stroke_color = 2131099730;
    public static final int design_dark_default_color_background = 2131099731;
    public static final int design_dark_default_color_error = 2131099732;
    public static final int design_dark_default_color_on_background = 2131099733;
    public static final int design_dark_default_color_on_error = 2131099734;
    public static final int design_dark_default_color_on_primary = 2131099735;
    public static final int design_dark_default_color_on_secondary = 2131099736;
    public static final int design_dark_default_color_on_surface = 2131099737;
    public static final int design_dark_default_color_primary = 2131099738;
    public static final int design_dark_default_color_primary_dark = 2131099739;
    public static final int design_dark_default_color_primary_variant = 2131099740;
    public static final int design_dark_default_color_secondary = 2131099741;
    public static final int design_dark_default_color_secondary_variant = 2131099742;
    public static final int design_dark_default_color_surface = 2131099743;
    public static final int design_default_color_background = 2131099744;
    public static final int design_default_color_error = 2131099745;
    public static final int design_default_color_on_background = 2131099746;
    public static final int design_default_color_on_error = 2131099747;
    public static final int design_default_color_on_primary = 2131099748;
    public static final int design_default_color_on_secondary = 2131099749;
    public static final int design_default_color_on_surface = 2131099750;
    public static final int design_default_color_primary = 2131099751;
    public static final int design_default_color_primary_dark = 2131099752;
    public static final int design_default_color_primary_variant = 2131099753;
    public static final int design_default_color_secondary = 2131099754;
    public static final int design_default_color_secondary_variant = 2131099755;
    public static final int design_default_color_surface = 2131099756;
    public static final int design_error = 2131099757;
    public static final int design_fab_shadow_end_color = 2131099758;
    public static final int design_fab_shadow_mid_color = 2131099759;
    public static final int design_fab_shadow_start_color = 2131099760;
    public static final int design_fab_stroke_end_inner_color = 2131099761;
    public static final int design_fab_stroke_end_outer_color = 2131099762;
    public static final int design_fab_stroke_top_inner_color = 2131099763;
    public static final int design_fab_stroke_top_outer_color = 2131099764;
    public static final int design_icon_tint = 2131099765;
    public static final int design_snackbar_background_color = 2131099766;
    public static final int dialog_bg_select_category = 2131099767;
    public static final int dialog_select_category_item_split = 2131099768;
    public static final int dialog_select_category_item_split_auth = 2131099769;
    public static final int dialog_select_category_item_split_d8d8d8 = 2131099770;
    public static final int dialog_select_category_item_split_pop = 2131099771;
    public static final int dim_foreground_disabled_material_dark = 2131099772;
    public static final int dim_foreground_disabled_material_light = 2131099773;
    public static final int dim_foreground_material_dark = 2131099774;
    public static final int dim_foreground_material_light = 2131099775;
    public static final int dkplayer_theme_color_translucent = 2131099776;
    public static final int dynamic_split_color = 2131099777;
    /**
     * The emui_color_gray_* suffixes sort as text, not by number. "1" comes before "10", which
     * comes before "7", so the values 2131099778, 2131099779 and 2131099780 follow that textual
     * order.
     */
    public static final int emui_color_gray_1 = 2131099778;
    public static final int emui_color_gray_10 = 2131099779;
    public static final int emui_color_gray_7 = 2131099780;
    public static final int end_color = 2131099781;
    public static final int error = 2131099782;
    public static final int error_color_material_dark = 2131099783;
    public static final int error_color_material_light = 2131099784;
    public static final int fairly = 2131099785;
    public static final int family_search_button_end = 2131099786;
    public static final int family_search_button_select_end = 2131099787;
    public static final int family_search_button_select_start = 2131099788;
    public static final int family_search_button_start = 2131099789;
    public static final int foreground_material_dark = 2131099790;
    public static final int foreground_material_light = 2131099791;
    public static final int global_color = 2131099792;
    public static final int got_it_color = 2131099793;
    public static final int gray = 2131099794;
    public static final int highlighted_text_material_dark = 2131099795;
    public static final int highlighted_text_material_light = 2131099796;
    public static final int info = 2131099797;
    public static final int isb_selector_tick_marks_color = 2131099798;
    public static final int isb_selector_tick_texts_color = 2131099799;
    /**
     * Of all the level_* names, only eight, nine and ten have a center field next to start and
     * end, and the same holds in the level_nearby_* series below. Levels one through seven have no
     * center constant at all. Code that picks a field by level word therefore finds nothing under
     * center for those seven.
     */
    public static final int level_eight_center_color = 2131099800;
    public static final int level_eight_end_color = 2131099801;
    public static final int level_eight_start_color = 2131099802;
    public static final int level_five_end_color = 2131099803;
    public static final int level_five_start_color = 2131099804;
    public static final int level_four_end_color = 2131099805;
    public static final int level_four_start_color = 2131099806;
    /**
     * The level_nearby_* names fall inside the level_* block. "level_ne" sorts after "level_fo"
     * and before "level_ni". As a result the two series are split around this point rather than
     * stored as two separate blocks, and the values on either side are not grouped by series.
     */
    public static final int level_nearby_eight_center_color = 2131099807;
    public static final int level_nearby_eight_end_color = 2131099808;
    public static final int level_nearby_eight_start_color = 2131099809;
    public static final int level_nearby_five_end_color = 2131099810;
    public static final int level_nearby_five_start_color = 2131099811;
    public static final int level_nearby_four_end_color = 2131099812;
    public static final int level_nearby_four_start_color = 2131099813;
    public static final int level_nearby_nine_center_color = 2131099814;
    public static final int level_nearby_nine_end_color = 2131099815;
    public static final int level_nearby_nine_start_color = 2131099816;
    public static final int level_nearby_one_end_color = 2131099817;
    public static final int level_nearby_one_start_color = 2131099818;
    public static final int level_nearby_seven_end_color = 2131099819;
    public static final int level_nearby_seven_start_color = 2131099820;
    public static final int level_nearby_six_end_color = 2131099821;
    public static final int level_nearby_six_start_color = 2131099822;
    public static final int level_nearby_ten_center_color = 2131099823;
    public static final int level_nearby_ten_end_color = 2131099824;
    public static final int level_nearby_ten_start_color = 2131099825;
    public static final int level_nearby_three_end_color = 2131099826;
    public static final int level_nearby_three_start_color = 2131099827;
    public static final int level_nearby_two_end_color = 2131099828;
    public static final int level_nearby_two_start_color = 2131099829;
    public static final int level_nine_center_color = 2131099830;
    public static final int level_nine_end_color = 2131099831;
    public static final int level_nine_start_color = 2131099832;
    public static final int level_one_end_color = 2131099833;
    public static final int level_one_start_color = 2131099834;
    public static final int level_seven_end_color = 2131099835;
    public static final int level_seven_start_color = 2131099836;
    public static final int level_six_end_color = 2131099837;
    public static final int level_six_start_color = 2131099838;
    public static final int level_ten_center_color = 2131099839;
    public static final int level_ten_end_color = 2131099840;
    public static final int level_ten_start_color = 2131099841;
    public static final int level_three_end_color = 2131099842;
    public static final int level_three_start_color = 2131099843;
    public static final int level_two_end_color = 2131099844;
    public static final int level_two_start_color = 2131099845;
    public static final int lib_bg_press = 2131099846;
    public static final int lib_black = 2131099847;
    public static final int lib_disable_bg_color = 2131099848;
    public static final int lib_icon_dark_color = 2131099849;
    public static final int lib_image_placeholder_color = 2131099850;
    public static final int lib_line = 2131099851;
    public static final int lib_line_dark = 2131099852;
    public static final int lib_status_bar_dim = 2131099853;
    public static final int lib_tran_dark = 2131099854;
    public static final int lib_white = 2131099855;
    public static final int lib_white_dark = 2131099856;
    public static final int lib_white_press = 2131099857;
    public static final int line_color = 2131099858;
    public static final int login_floating_layer = 2131099859;
    public static final int login_login_phone = 2131099860;
    public static final int login_login_weixin = 2131099861;
    public static final int login_meet = 2131099862;
    public static final int login_register_agreement = 2131099863;
    public static final int login_register_agreement_highlight = 2131099864;
    public static final int login_register_agreement_underline = 2131099865;
    public static final int login_registration_black_default = 2131099866;
    /**
     * mainColor comes before the main_button_bg_* fields because 'C' (67) sorts below '_' (95). It
     * takes 2131099867, offset 219, just ahead of main_button_bg_center at 2131099868.
     */
    public static final int mainColor = 2131099867;
    public static final int main_button_bg_center = 2131099868;
    public static final int main_button_bg_end = 2131099869;
    public static final int main_button_bg_end_press = 2131099870;
    public static final int main_button_bg_start = 2131099871;
    public static final int main_button_bg_start_press = 2131099872;
    public static final int material_blue_grey_800 = 2131099873;
    public static final int material_blue_grey_900 = 2131099874;
    public static final int material_blue_grey_950 = 2131099875;
    public static final int material_cursor_color = 2131099876;
    public static final int material_deep_teal_200 = 2131099877;
    public static final int material_deep_teal_500 = 2131099878;
    public static final int material_grey_100 = 2131099879;
    public static final int material_grey_300 = 2131099880;
    /**
     * material_grey_50 sits between 300 and 600 because the comparison looks at the character '5'
     * against '3' and '6', not at numeric size. Its value 2131099881 follows that textual
     * position.
     */
    public static final int material_grey_50 = 2131099881;
    public static final int material_grey_600 = 2131099882;
    public static final int material_grey_800 = 2131099883;
    public static final int material_grey_850 = 2131099884;
    public static final int material_grey_900 = 2131099885;
    public static final int material_on_background_disabled = 2131099886;
    public static final int material_on_background_emphasis_high_type = 2131099887;
    public static final int material_on_background_emphasis_medium = 2131099888;
    public static final int material_on_primary_disabled = 2131099889;
    public static final int material_on_primary_emphasis_high_type = 2131099890;
    public static final int material_on_primary_emphasis_medium = 2131099891;
    public static final int material_on_surface_disabled = 2131099892;
    public static final int material_on_surface_emphasis_high_type = 2131099893;
    public static final int material_on_surface_emphasis_medium = 2131099894;
    public static final int material_on_surface_stroke = 2131099895;
    public static final int material_slider_active_tick_marks_color = 2131099896;
    public static final int material_slider_active_track_color = 2131099897;
    public static final int material_slider_halo_color = 2131099898;
    public static final int material_slider_inactive_tick_marks_color = 2131099899;
    public static final int material_slider_inactive_track_color = 2131099900;
    public static final int material_slider_thumb_color = 2131099901;
    public static final int material_timepicker_button_background = 2131099902;
    public static final int material_timepicker_button_stroke = 2131099903;
    public static final int material_timepicker_clock_text_color = 2131099904;
    public static final int material_timepicker_clockface = 2131099905;
    public static final int material_timepicker_modebutton_tint = 2131099906;
    /**
     * The mn_color* names differ only in a capitalised word partway through. Their order follows
     * those capitals: BarBg, then BarColor, then BarProgress, then Text, Trans, View and Window.
     * That fixes the values 2131099907 through 2131099913.
     */
    public static final int mn_colorDialogProgressBarBgColor = 2131099907;
    public static final int mn_colorDialogProgressBarColor = 2131099908;
    public static final int mn_colorDialogProgressBarProgressColor = 2131099909;
    public static final int mn_colorDialogTextColor = 2131099910;
    public static final int mn_colorDialogTrans = 2131099911;
    public static final int mn_colorDialogViewBg = 2131099912;
    public static final int mn_colorDialogWindowBg = 2131099913;
    public static final int msg_dot_bg = 2131099914;
    public static final int msg_list_my_family_end_color = 2131099915;
    public static final int msg_list_my_family_start_color = 2131099916;
    public static final int msg_list_tourist_family_end_color = 2131099917;
    public static final int msg_list_tourist_family_start_color = 2131099918;
    /**
     * Each mtrl_* name is ordered by its full text, not by its first word. For example,
     * mtrl_text_btn_text_color_selector at 2131099964 comes before every mtrl_textinput_* name
     * because '_' sorts below 'i'.
     */
    public static final int mtrl_btn_bg_color_selector = 2131099919;
    public static final int mtrl_btn_ripple_color = 2131099920;
    public static final int mtrl_btn_stroke_color_selector = 2131099921;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099922;
    public static final int mtrl_btn_text_btn_ripple_color = 2131099923;
    public static final int mtrl_btn_text_color_disabled = 2131099924;
    public static final int mtrl_btn_text_color_selector = 2131099925;
    public static final int mtrl_btn_transparent_bg_color = 2131099926;
    public static final int mtrl_calendar_item_stroke_color = 2131099927;
    public static final int mtrl_calendar_selected_range = 2131099928;
    public static final int mtrl_card_view_foreground = 2131099929;
    public static final int mtrl_card_view_ripple = 2131099930;
    public static final int mtrl_chip_background_color = 2131099931;
    public static final int mtrl_chip_close_icon_tint = 2131099932;
    public static final int mtrl_chip_surface_color = 2131099933;
    public static final int mtrl_chip_text_color = 2131099934;
    public static final int mtrl_choice_chip_background_color = 2131099935;
    public static final int mtrl_choice_chip_ripple_color = 2131099936;
    public static final int mtrl_choice_chip_text_color = 2131099937;
    public static final int mtrl_error = 2131099938;
    public static final int mtrl_fab_bg_color_selector = 2131099939;
    public static final int mtrl_fab_icon_text_color_selector = 2131099940;
    public static final int mtrl_fab_ripple_color = 2131099941;
    public static final int mtrl_filled_background_color = 2131099942;
    public static final int mtrl_filled_icon_tint = 2131099943;
    public static final int mtrl_filled_stroke_color = 2131099944;
    public static final int mtrl_indicator_text_color = 2131099945;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131099946;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131099947;
    public static final int mtrl_navigation_bar_item_tint = 2131099948;
    public static final int mtrl_navigation_bar_ripple_color = 2131099949;
    public static final int mtrl_navigation_item_background_color = 2131099950;
    public static final int mtrl_navigation_item_icon_tint = 2131099951;
    public static final int mtrl_navigation_item_text_color = 2131099952;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099953;
    public static final int mtrl_on_surface_ripple_color = 2131099954;
    public static final int mtrl_outlined_icon_tint = 2131099955;
    public static final int mtrl_outlined_stroke_color = 2131099956;
    public static final int mtrl_popupmenu_overlay_color = 2131099957;
    public static final int mtrl_scrim_color = 2131099958;
    public static final int mtrl_tabs_colored_ripple_color = 2131099959;
    public static final int mtrl_tabs_icon_color_selector = 2131099960;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131099961;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131099962;
    public static final int mtrl_tabs_ripple_color = 2131099963;
    public static final int mtrl_text_btn_text_color_selector = 2131099964;
    public static final int mtrl_textinput_default_box_stroke_color = 2131099965;
    public static final int mtrl_textinput_disabled_color = 2131099966;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131099967;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131099968;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099969;
    public static final int notification_action_color_filter = 2131099970;
    public static final int notification_icon_bg_color = 2131099971;
    public static final int notification_material_background_media_default_color = 2131099972;
    public static final int other_color = 2131099973;
    public static final int phone_login_agreement = 2131099974;
    public static final int phone_login_agreement_highlight = 2131099975;
    public static final int phone_login_phone = 2131099976;
    public static final int phone_login_phone_hint = 2131099977;
    public static final int phone_login_send_verif_code = 2131099978;
    public static final int phone_login_split = 2131099979;
    public static final int phone_login_verif_code = 2131099980;
    public static final int phone_login_verif_code_hint = 2131099981;
    /**
     * Like color_ffdb02, the picture_color_* suffixes are part of the name only. Digits sort
     * before letters, so 9b precedes a83, and a shorter name sorts before any longer name that
     * begins with it, so picture_color_e at 2131099998 precedes e0ff6100 at 2131099999.
     */
    public static final int picture_color_20 = 2131099982;
    public static final int picture_color_20c064 = 2131099983;
    public static final int picture_color_394a3e = 2131099984;
    public static final int picture_color_4d = 2131099985;
    public static final int picture_color_4e4d4e = 2131099986;
    public static final int picture_color_529BeA = 2131099987;
    public static final int picture_color_53575e = 2131099988;
    public static final int picture_color_70 = 2131099989;
    public static final int picture_color_80 = 2131099990;
    public static final int picture_color_9b = 2131099991;
    public static final int picture_color_a83 = 2131099992;
    public static final int picture_color_aab2bd = 2131099993;
    public static final int picture_color_ba3 = 2131099994;
    public static final int picture_color_bfe85d = 2131099995;
    public static final int picture_color_black = 2131099996;
    public static final int picture_color_blue = 2131099997;
    public static final int picture_color_e = 2131099998;
    public static final int picture_color_e0ff6100 = 2131099999;
    /**
     * The step from 2131099999 to 2131100000 is still exactly one. The offset check gives
     * 2131100000 − 2131099648 = 352, so picture_color_eb is the 353rd field.
     */
    public static final int picture_color_eb = 2131100000;
    public static final int picture_color_ec = 2131100001;
    public static final int picture_color_f0 = 2131100002;
    public static final int picture_color_f2 = 2131100003;
    public static final int picture_color_fa = 2131100004;
    public static final int picture_color_fa632d = 2131100005;
    public static final int picture_color_ff572e = 2131100006;
    public static final int picture_color_ffd042 = 2131100007;
    public static final int picture_color_ffe85d = 2131100008;
    public static final int picture_color_grey = 2131100009;
    public static final int picture_color_grey_3e = 2131100010;
    public static final int picture_color_half_grey = 2131100011;
    public static final int picture_color_half_white = 2131100012;
    public static final int picture_color_light_grey = 2131100013;
    public static final int picture_color_transparent = 2131100014;
    public static final int picture_color_transparent_e0db = 2131100015;
    public static final int picture_color_transparent_white = 2131100016;
    public static final int picture_color_white = 2131100017;
    public static final int picture_list_text_color = 2131100018;
    public static final int picture_preview_text_color = 2131100019;
    public static final int pns_action_bar_background = 2131100020;
    public static final int primary_dark_material_dark = 2131100021;
    public static final int primary_dark_material_light = 2131100022;
    public static final int primary_material_dark = 2131100023;
    public static final int primary_material_light = 2131100024;
    public static final int primary_text_default_material_dark = 2131100025;
    public static final int primary_text_default_material_light = 2131100026;
    public static final int primary_text_disabled_material_dark = 2131100027;
    public static final int primary_text_disabled_material_light = 2131100028;
    public static final int privacy_text_color = 2131100029;
    public static final int prl_text_color = 2131100030;
    public static final int progress_end = 2131100031;
    public static final int progress_gray = 2131100032;
    public static final int progress_start = 2131100033;
    public static final int radar_scanner_avatar_border_color = 2131100034;
    public static final int radiobutton_themeable_attribute_color = 2131100035;
    public static final int recharge_item_product_nomal = 2131100036;
    public static final int recharge_item_product_slected = 2131100037;
    public static final int red_color = 2131100038;
    public static final int ripple_color = 2131100039;
    public static final int ripple_material_dark = 2131100040;
    public static final int ripple_material_light = 2131100041;
    public static final int s_c_d_a = 2131100042;
    public static final int secondary_text_default_material_dark = 2131100043;
    public static final int secondary_text_default_material_light = 2131100044;
    public static final int secondary_text_disabled_material_dark = 2131100045;
    public static final int secondary_text_disabled_material_light = 2131100046;
    public static final int splite_color = 2131100047;
    public static final int start_color = 2131100048;
    public static final int success = 2131100049;
    public static final int switch_thumb_disabled_material_dark = 2131100050;
    public static final int switch_thumb_disabled_material_light = 2131100051;
    public static final int switch_thumb_material_dark = 2131100052;
    public static final int switch_thumb_material_light = 2131100053;
    public static final int switch_thumb_normal_material_dark = 2131100054;
    public static final int switch_thumb_normal_material_light = 2131100055;
    /**
     * The test_mtrl_calendar_day names are ordinary constants like the rest. They take 2131100056
     * and 2131100057 in name order between switch_thumb_normal_material_light and
     * text_general_color.
     */
    public static final int test_mtrl_calendar_day = 2131100056;
    public static final int test_mtrl_calendar_day_selected = 2131100057;
    public static final int text_general_color = 2131100058;
    public static final int text_place_color = 2131100059;
    public static final int text_primary_color = 2131100060;
    public static final int text_sub_color = 2131100061;
    public static final int tinge_text_color = 2131100062;
    public static final int title_background_color = 2131100063;
    public static final int title_color = 2131100064;
    public static final int title_right_text_color = 2131100065;
    public static final int title_text_color = 2131100066;
    public static final int toast_text_color = 2131100067;
    public static final int tooltip_background_dark = 2131100068;
    public static final int tooltip_background_light = 2131100069;
    public static final int transparent = 2131100070;
    /**
     * transparent100 falls between transparent10 and transparent20 because names are compared as
     * text. The numbers 2131100071, 2131100072 and 2131100073 therefore follow that text order,
     * not the size of the number in each name.
     */
    public static final int transparent10 = 2131100071;
    public static final int transparent100 = 2131100072;
    public static final int transparent20 = 2131100073;
    public static final int transparent30 = 2131100074;
    public static final int transparent40 = 2131100075;
    public static final int transparent50 = 2131100076;
    public static final int transparent60 = 2131100077;
    public static final int transparent80 = 2131100078;
    /**
     * The ucrop_* block sorts with the same character rules. Examples: ucrop_color_ebony_clay
     * before ucrop_color_ec ('b' below 'c'), and ucrop_color_black before ucrop_color_blaze ('c'
     * below 'z').
     */
    public static final int ucrop_color_active_aspect_ratio = 2131100079;
    public static final int ucrop_color_active_controls_color = 2131100080;
    public static final int ucrop_color_ba3 = 2131100081;
    public static final int ucrop_color_black = 2131100082;
    public static final int ucrop_color_blaze_orange = 2131100083;
    public static final int ucrop_color_crop_background = 2131100084;
    public static final int ucrop_color_default_crop_frame = 2131100085;
    public static final int ucrop_color_default_crop_grid = 2131100086;
    public static final int ucrop_color_default_dimmed = 2131100087;
    public static final int ucrop_color_default_logo = 2131100088;
    public static final int ucrop_color_ebony_clay = 2131100089;
    public static final int ucrop_color_ec = 2131100090;
    public static final int ucrop_color_heather = 2131100091;
    public static final int ucrop_color_inactive_aspect_ratio = 2131100092;
    public static final int ucrop_color_inactive_controls_color = 2131100093;
    public static final int ucrop_color_progress_wheel_line = 2131100094;
    public static final int ucrop_color_statusbar = 2131100095;
    public static final int ucrop_color_toolbar = 2131100096;
    public static final int ucrop_color_toolbar_widget = 2131100097;
    public static final int ucrop_color_white = 2131100098;
    public static final int ucrop_color_widget = 2131100099;
    public static final int ucrop_color_widget_active = 2131100100;
    public static final int ucrop_color_widget_background = 2131100101;
    public static final int ucrop_color_widget_rotate_angle = 2131100102;
    public static final int ucrop_color_widget_rotate_mid_line = 2131100103;
    public static final int ucrop_color_widget_text = 2131100104;
    /**
     * ucrop_scale_text_view_selector follows every ucrop_color_* name because, at the first
     * differing character, 'c' sorts below 's'.
     */
    public static final int ucrop_scale_text_view_selector = 2131100105;
    public static final int upsdk_blue_text_007dff = 2131100106;
    public static final int upsdk_category_button_select_pressed = 2131100107;
    public static final int upsdk_white = 2131100108;
    public static final int warning = 2131100109;
    public static final int white_normal = 2131100110;
    public static final int x_recycler_color_loading_color1 = 2131100111;
    public static final int x_recycler_color_loading_color2 = 2131100112;
    public static final int x_recycler_color_loading_color3 = 2131100113;
    /**
     * This is the last and highest value. Its offset is 2131100114 − 2131099648 = 466, which
     * confirms 467 fields in all with no gaps. All values stay positive inside the int range,
     * 16383533 below Integer.MAX_VALUE. Any new constant must avoid every value from 2131099648 to
     * 2131100114 to keep each value tied to one name.
     */
    public static final int x_recycler_color_text_gray = 2131100114;

    /**
     * The constructor is private and empty, so code outside this class can't create an instance.
     * Nothing inside the class calls it either. Together with final on the class, this keeps
     * R$color a holder of static constants only.
     */
    private R$color() {
    }
}
