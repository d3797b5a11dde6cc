/*
 * Holds int constants that name mipmap image resources in the form of the Android platform's R
 * classes, one field per image, so other code can refer to an image by a fixed field rather than
 * by file name. The class keeps no state and has no behaviour; it cannot be created or extended.
 * Names are in ascending string order, and the values rise in the same order with gaps, so
 * neighbouring names often, but not always, have neighbouring values.
 */
package oto.ndqt.hzlqbq;

/**
 * Final, with only static members. Each public static final int set from a literal is a
 * compile-time constant, and the Java compiler copies it into every class that reads it. A value
 * changed here reaches a caller only after that caller is compiled again against this class.
 */
public final class R$mipmap {

    /**
     * This private constructor is the only one, so nothing outside can create an instance, and
     * with the class final nothing can subclass it; all access is through the static fields.
     */
    private R$mipmap(){}

    /**
     * anim_bulingbuling holds 2131623936, the smallest value in the class. The two anim_ fields
     * after it follow at plus one and plus two, so the three form an unbroken run.
     */
    public static final int anim_bulingbuling = 2131623936;
    public static final int anim_bulingbuling_star = 2131623937;
    public static final int anim_bulingbuling_wa_wa = 2131623938;
    /**
     * The two audio placeholders are at 2131623939 and 2131623940, one apart. The next field,
     * bg_call_dialog, jumps to 2131623947, a gap of seven. Values mark identity, not position in
     * this list, so no value should be found by counting lines from a known field.
     */
    public static final int audio_play_placeholder = 2131623939;
    public static final int audio_play_placeholder_brown = 2131623940;
    public static final int bg_call_dialog = 2131623947;
    public static final int bg_chat_list_empty = 2131623959;
    /**
     * The four red packet backgrounds fill 2131623960 to 2131623963 in the order left normal, left
     * select, right normal, right select. On each side the select value is the normal value plus
     * one, for example 2131623960 + 1 = 2131623961.
     */
    public static final int bg_chat_red_packet_left_normal = 2131623960;
    public static final int bg_chat_red_packet_left_select = 2131623961;
    public static final int bg_chat_red_packet_right_normal = 2131623962;
    public static final int bg_chat_red_packet_right_select = 2131623963;
    public static final int bg_dynamic_empty_auth = 2131623967;
    public static final int bg_empty = 2131623968;
    public static final int bg_exit = 2131623970;
    public static final int bg_exit_dialog_avatar = 2131623971;
    public static final int bg_exit_no_msg = 2131623972;
    public static final int bg_fans_empty = 2131623973;
    public static final int bg_finish_unread = 2131623975;
    public static final int bg_first_buy_button = 2131623976;
    /**
     * The five combo backgrounds run unbroken from 2131623978 to 2131623982. So bg_gift_combox_1
     * plus (n − 1) gives bg_gift_combox_n for n from 1 to 5; for n = 4 that is 2131623978 + 3 =
     * 2131623981.
     */
    public static final int bg_gift_combox_1 = 2131623978;
    public static final int bg_gift_combox_2 = 2131623979;
    public static final int bg_gift_combox_3 = 2131623980;
    public static final int bg_gift_combox_4 = 2131623981;
    public static final int bg_gift_combox_5 = 2131623982;
    public static final int bg_gift_customtag = 2131623983;
    public static final int bg_gift_naming = 2131623984;
    public static final int bg_giftview_banner_noble = 2131623985;
    public static final int bg_grab_ball = 2131623986;
    public static final int bg_item_first_product = 2131623989;
    public static final int bg_join_family_limit = 2131623990;
    public static final int bg_launcher = 2131623991;
    public static final int bg_level_up_dialog = 2131623995;
    public static final int bg_live_upgrade_dialog = 2131623996;
    public static final int bg_login = 2131623997;
    public static final int bg_medal_top = 2131623999;
    public static final int bg_medal_upgrade_dialog = 2131624000;
    public static final int bg_member_coming = 2131624001;
    /**
     * The barrage backgrounds follow string order of the spelled-out word, not numeric order:
     * default 2131624007, eight 2131624008, five, four, seven, then six at 2131624012. A tier
     * number cannot be turned into one of these fields by adding to a base, and the set has no
     * one, two or three entry.
     */
    public static final int bg_noble_barrage_bg_default = 2131624007;
    public static final int bg_noble_barrage_bg_eight = 2131624008;
    public static final int bg_noble_barrage_bg_five = 2131624009;
    public static final int bg_noble_barrage_bg_four = 2131624010;
    public static final int bg_noble_barrage_bg_seven = 2131624011;
    public static final int bg_noble_barrage_bg_six = 2131624012;
    public static final int bg_noble_family_member_coming_default = 2131624013;
    public static final int bg_noble_medal = 2131624015;
    public static final int bg_noble_medal_name = 2131624016;
    public static final int bg_noble_member_coming = 2131624017;
    public static final int bg_noble_member_coming_default = 2131624018;
    /**
     * bg_online_matching_01 and _02 are consecutive at 2131624019 and 2131624020, and the title
     * background follows directly at 2131624021.
     */
    public static final int bg_online_matching_01 = 2131624019;
    public static final int bg_online_matching_02 = 2131624020;
    public static final int bg_online_matching_title = 2131624021;
    public static final int bg_perfect_information = 2131624023;
    public static final int bg_rab_ball = 2131624024;
    /**
     * The room chat backgrounds go eight, five, four, seven, six, from 2131624025 to 2131624029.
     * So bg_room_chat_four (2131624027) is larger than bg_room_chat_five (2131624026) but smaller
     * than bg_room_chat_seven (2131624028); pick each one by name.
     */
    public static final int bg_room_chat_eight = 2131624025;
    public static final int bg_room_chat_five = 2131624026;
    public static final int bg_room_chat_four = 2131624027;
    public static final int bg_room_chat_seven = 2131624028;
    public static final int bg_room_chat_six = 2131624029;
    public static final int bg_sign_cancel_btn = 2131624030;
    public static final int bg_sign_in = 2131624031;
    public static final int bg_sign_in_btn = 2131624032;
    public static final int bg_sign_succeed = 2131624033;
    public static final int bg_sign_succeed_btn = 2131624034;
    public static final int bg_station_recommend_hot = 2131624036;
    public static final int bg_throw_ball = 2131624037;
    public static final int bg_tip_top = 2131624038;
    public static final int bg_today_fate = 2131624039;
    public static final int bg_top_title = 2131624040;
    public static final int bg_update_version_head = 2131624041;
    /**
     * Eight category backgrounds fill 2131624042 to 2131624049 in word order: eight, five, four,
     * one, seven, six, three, two. That puts bg_user_category_one at 2131624045 and
     * bg_user_category_two at 2131624049, four apart rather than one, so a numeric category must
     * be mapped to its field by name.
     */
    public static final int bg_user_category_eight = 2131624042;
    public static final int bg_user_category_five = 2131624043;
    public static final int bg_user_category_four = 2131624044;
    public static final int bg_user_category_one = 2131624045;
    public static final int bg_user_category_seven = 2131624046;
    public static final int bg_user_category_six = 2131624047;
    public static final int bg_user_category_three = 2131624048;
    public static final int bg_user_category_two = 2131624049;
    public static final int bg_voice_record_horn_select = 2131624058;
    public static final int bg_voice_record_horn_unselect = 2131624059;
    public static final int close_icon_white = 2131624065;
    public static final int dynamic_play_audio = 2131624066;
    public static final int dynamic_stop_audio = 2131624069;
    public static final int emperor_2 = 2131624070;
    public static final int ic_launcher = 2131624072;
    /**
     * The accost and agreement icon pairs each place select directly before unselect: 2131624075
     * and 2131624076, then 2131624085 and 2131624086. Here unselect is select plus one, the
     * reverse of the normal and select pairs further down.
     */
    public static final int icon_accost_select = 2131624075;
    public static final int icon_accost_unselect = 2131624076;
    public static final int icon_add = 2131624078;
    public static final int icon_add_album = 2131624079;
    public static final int icon_add_audio = 2131624081;
    public static final int icon_agreement_select = 2131624085;
    public static final int icon_agreement_unselect = 2131624086;
    public static final int icon_alipay = 2131624099;
    public static final int icon_audio_duke = 2131624109;
    public static final int icon_audio_eight = 2131624111;
    public static final int icon_audio_king = 2131624112;
    public static final int icon_audio_left = 2131624113;
    public static final int icon_audio_marquis = 2131624115;
    public static final int icon_audio_monarch = 2131624116;
    public static final int icon_audio_mute_momal = 2131624117;
    public static final int icon_audio_mute_select = 2131624118;
    public static final int icon_audio_play = 2131624120;
    public static final int icon_audio_right = 2131624122;
    public static final int icon_audio_type = 2131624124;
    public static final int icon_auth_white = 2131624128;
    public static final int icon_avatar_error_four = 2131624129;
    public static final int icon_avatar_error_one = 2131624130;
    public static final int icon_avatar_error_three = 2131624131;
    public static final int icon_avatar_error_two = 2131624132;
    public static final int icon_back_black = 2131624133;
    public static final int icon_back_white = 2131624135;
    public static final int icon_banded = 2131624136;
    public static final int icon_bannner_close = 2131624137;
    public static final int icon_beauty = 2131624138;
    public static final int icon_birthday_dialog_close = 2131624142;
    public static final int icon_birthday_happy = 2131624143;
    public static final int icon_boy = 2131624144;
    public static final int icon_boy_blue = 2131624145;
    public static final int icon_bronze_medal_bg = 2131624149;
    public static final int icon_bulingbuling = 2131624150;
    /**
     * The cake icons are consecutive, from 2131624151 for icon_cake_1 to 2131624155 for
     * icon_cake_5. For example, icon_cake_1 + 2 gives 2131624153, which is icon_cake_3.
     */
    public static final int icon_cake_1 = 2131624151;
    public static final int icon_cake_2 = 2131624152;
    public static final int icon_cake_3 = 2131624153;
    public static final int icon_cake_4 = 2131624154;
    public static final int icon_cake_5 = 2131624155;
    /**
     * Answer icons for audio and video sit at 2131624156 and 2131624157. The four call record
     * icons skip 2131624159 and run from 2131624160 to 2131624163 in string order: audio, in, out,
     * video.
     */
    public static final int icon_call_answer_audio = 2131624156;
    public static final int icon_call_answer_video = 2131624157;
    public static final int icon_call_follow = 2131624158;
    public static final int icon_call_record_audio = 2131624160;
    public static final int icon_call_record_in = 2131624161;
    public static final int icon_call_record_out = 2131624162;
    public static final int icon_call_record_video = 2131624163;
    public static final int icon_call_vip = 2131624164;
    public static final int icon_camera_open = 2131624167;
    public static final int icon_change_batch = 2131624169;
    /**
     * The chat bubble parts run unbroken from 2131624173 to 2131624179 in string order (end, main,
     * noble, start, style01, style02, top). start therefore sits after end, and the two style
     * variants are adjacent at 2131624177 and 2131624178.
     */
    public static final int icon_chat_bubble_end = 2131624173;
    public static final int icon_chat_bubble_main = 2131624174;
    public static final int icon_chat_bubble_noble = 2131624175;
    public static final int icon_chat_bubble_start = 2131624176;
    public static final int icon_chat_bubble_style01 = 2131624177;
    public static final int icon_chat_bubble_style02 = 2131624178;
    public static final int icon_chat_bubble_top = 2131624179;
    public static final int icon_chat_image = 2131624186;
    public static final int icon_chat_king = 2131624188;
    public static final int icon_chat_red_packet_received = 2131624194;
    public static final int icon_chat_red_packet_unreceived = 2131624195;
    public static final int icon_chat_white_back = 2131624203;
    public static final int icon_chatinput_assistant = 2131624204;
    public static final int icon_chatinput_send_redpacket = 2131624205;
    public static final int icon_circle_avatar_default = 2131624208;
    public static final int icon_close = 2131624210;
    public static final int icon_close_add_remark_clear = 2131624211;
    public static final int icon_close_add_remark_dialog_top = 2131624212;
    public static final int icon_close_redpacket = 2131624214;
    public static final int icon_close_speeddating_cmm = 2131624215;
    public static final int icon_contrast = 2131624222;
    public static final int icon_dear_friend_intimacy = 2131624253;
    public static final int icon_default_avatar = 2131624254;
    public static final int icon_default_avatar_woman = 2131624255;
    public static final int icon_default_gift = 2131624256;
    public static final int icon_delete_image = 2131624260;
    public static final int icon_dialog_bottom_close = 2131624266;
    public static final int icon_dialog_close = 2131624267;
    public static final int icon_dialog_close_x = 2131624268;
    public static final int icon_dialog_diamond = 2131624269;
    public static final int icon_dialog_loading_img = 2131624270;
    public static final int icon_dialog_narrow = 2131624271;
    public static final int icon_dialog_status_lock = 2131624272;
    public static final int icon_dialog_throwball = 2131624273;
    public static final int icon_dialog_today_fate_close = 2131624274;
    public static final int icon_dialog_today_fate_title = 2131624275;
    public static final int icon_dialog_today_fate_title_bg = 2131624276;
    public static final int icon_dialog_upload_avatar = 2131624277;
    public static final int icon_dialog_video_fuzzy = 2131624278;
    public static final int icon_diamond_give_bg = 2131624279;
    public static final int icon_diamonds = 2131624280;
    public static final int icon_diamonds_alpha = 2131624281;
    public static final int icon_diamonds_p = 2131624282;
    public static final int icon_dice = 2131624283;
    /**
     * icon_dice, at 2131624283, is followed by icon_dynamic_comment at 2131625320. That jump of
     * 1037 is far larger than any other step between neighbouring fields. The fields below keep
     * rising from the new base, and nothing in this class depends on the space between them.
     */
    public static final int icon_dynamic_comment = 2131625320;
    public static final int icon_dynamic_like = 2131625332;
    public static final int icon_dynamic_like_auth = 2131625333;
    public static final int icon_dynamic_more = 2131625334;
    public static final int icon_dynamic_new_user = 2131625335;
    public static final int icon_dynamic_unlike = 2131625338;
    public static final int icon_dynamic_unlike_auth = 2131625339;
    public static final int icon_emoticon_delete = 2131625355;
    public static final int icon_exit_icon = 2131625363;
    public static final int icon_expression = 2131625364;
    public static final int icon_extension_audio = 2131625365;
    public static final int icon_extension_camera = 2131625366;
    public static final int icon_extension_gift = 2131625367;
    public static final int icon_extension_image = 2131625368;
    public static final int icon_extension_redpacket = 2131625369;
    public static final int icon_extension_video = 2131625370;
    public static final int icon_family_invitation_bg = 2131625381;
    public static final int icon_family_upgrade_title = 2131625390;
    public static final int icon_fast_reply_gift = 2131625391;
    public static final int icon_fast_reply_red = 2131625392;
    public static final int icon_fate_location = 2131625393;
    public static final int icon_finish_avatar_bg = 2131625397;
    public static final int icon_finish_title = 2131625398;
    public static final int icon_finish_unread = 2131625399;
    public static final int icon_first_recharge_close = 2131625402;
    public static final int icon_first_recharge_top = 2131625403;
    public static final int icon_firstrecharge_alipay = 2131625404;
    /**
     * The first recharge buttons use string order: center 2131625405, left 2131625406, right
     * 2131625407, then the selected state at 2131625408. As a result, center comes before left in
     * value.
     */
    public static final int icon_firstrecharge_btn_center = 2131625405;
    public static final int icon_firstrecharge_btn_left = 2131625406;
    public static final int icon_firstrecharge_btn_right = 2131625407;
    public static final int icon_firstrecharge_btn_select = 2131625408;
    public static final int icon_firstrecharge_wechatpay = 2131625409;
    public static final int icon_float_audio = 2131625410;
    public static final int icon_follow = 2131625412;
    public static final int icon_fortune_default_box = 2131625415;
    public static final int icon_fortune_group_box = 2131625418;
    /**
     * The fortune level backgrounds 01 to 10 fill 2131625419 to 2131625428, and the foregrounds
     * follow directly at 2131625429 to 2131625438. For level n from 1 to 10, the background is
     * 2131625418 + n and the foreground is ten more. For n = 3 that gives 2131625421 and
     * 2131625431.
     */
    public static final int icon_fortune_lv_bg_01 = 2131625419;
    public static final int icon_fortune_lv_bg_02 = 2131625420;
    public static final int icon_fortune_lv_bg_03 = 2131625421;
    public static final int icon_fortune_lv_bg_04 = 2131625422;
    public static final int icon_fortune_lv_bg_05 = 2131625423;
    public static final int icon_fortune_lv_bg_06 = 2131625424;
    public static final int icon_fortune_lv_bg_07 = 2131625425;
    public static final int icon_fortune_lv_bg_08 = 2131625426;
    public static final int icon_fortune_lv_bg_09 = 2131625427;
    public static final int icon_fortune_lv_bg_10 = 2131625428;
    public static final int icon_fortune_lv_fg_01 = 2131625429;
    public static final int icon_fortune_lv_fg_02 = 2131625430;
    public static final int icon_fortune_lv_fg_03 = 2131625431;
    public static final int icon_fortune_lv_fg_04 = 2131625432;
    public static final int icon_fortune_lv_fg_05 = 2131625433;
    public static final int icon_fortune_lv_fg_06 = 2131625434;
    public static final int icon_fortune_lv_fg_07 = 2131625435;
    public static final int icon_fortune_lv_fg_08 = 2131625436;
    public static final int icon_fortune_lv_fg_09 = 2131625437;
    public static final int icon_fortune_lv_fg_10 = 2131625438;
    /**
     * The six dice faces fill 2131625441 to 2131625446, so icon_game_msg_dice_1 + (face − 1) gives
     * a face; face 4 is 2131625444. The three finger icons continue at 2131625447 to 2131625449.
     * Adding six to dice_1 therefore lands on finger_1, not on a seventh face.
     */
    public static final int icon_game_msg_dice_1 = 2131625441;
    public static final int icon_game_msg_dice_2 = 2131625442;
    public static final int icon_game_msg_dice_3 = 2131625443;
    public static final int icon_game_msg_dice_4 = 2131625444;
    public static final int icon_game_msg_dice_5 = 2131625445;
    public static final int icon_game_msg_dice_6 = 2131625446;
    public static final int icon_game_msg_finger_1 = 2131625447;
    public static final int icon_game_msg_finger_2 = 2131625448;
    public static final int icon_game_msg_finger_3 = 2131625449;
    /**
     * Across the general dialog check, general gift and gift type pairs, normal comes first and
     * select is normal plus one. For example, 2131625450 and 2131625451, and 2131625464 and
     * 2131625465.
     */
    public static final int icon_general_dialog_check_normal = 2131625450;
    public static final int icon_general_dialog_check_select = 2131625451;
    public static final int icon_general_dialog_close = 2131625452;
    public static final int icon_general_gift_normal = 2131625453;
    public static final int icon_general_gift_select = 2131625454;
    public static final int icon_gift_all_select = 2131625455;
    public static final int icon_gift_all_select_cancle = 2131625456;
    public static final int icon_gift_all_select_mic = 2131625457;
    public static final int icon_gift_default = 2131625458;
    public static final int icon_gift_dynamic_item = 2131625459;
    public static final int icon_gift_item_select_bg = 2131625461;
    public static final int icon_gift_send = 2131625463;
    public static final int icon_gift_type_normal = 2131625464;
    public static final int icon_gift_type_select = 2131625465;
    public static final int icon_gift_view_all_users = 2131625466;
    public static final int icon_gift_vip_tag = 2131625467;
    public static final int icon_giftstreamerview_bg = 2131625468;
    public static final int icon_giftview_bag_empty = 2131625469;
    public static final int icon_giftview_more = 2131625470;
    public static final int icon_giftview_noble_open = 2131625471;
    public static final int icon_giftview_noble_right = 2131625472;
    public static final int icon_girl = 2131625473;
    public static final int icon_girl_pink = 2131625475;
    public static final int icon_give_diamonds = 2131625477;
    public static final int icon_give_phone_bill = 2131625478;
    public static final int icon_gold_medal_bg = 2131625479;
    public static final int icon_guessing_game = 2131625496;
    public static final int icon_hang_up = 2131625512;
    public static final int icon_home_default = 2131625517;
    public static final int icon_home_new_user = 2131625521;
    public static final int icon_home_scroll_top = 2131625524;
    public static final int icon_image_add = 2131625533;
    public static final int icon_input_cancle = 2131625535;
    public static final int icon_item_right = 2131625541;
    public static final int icon_join_family_limit_close = 2131625547;
    public static final int icon_join_family_limit_top = 2131625548;
    public static final int icon_keyboard = 2131625549;
    public static final int icon_keyboard_group = 2131625550;
    /**
     * icon_level_bg, bg2 and bg3 are consecutive at 2131625553, 2131625554 and 2131625555. The
     * unnumbered name takes the place of a first entry, since no bg1 field exists.
     */
    public static final int icon_level_bg = 2131625553;
    public static final int icon_level_bg2 = 2131625554;
    public static final int icon_level_bg3 = 2131625555;
    public static final int icon_level_diamond = 2131625556;
    public static final int icon_level_icon = 2131625557;
    public static final int icon_level_icon2 = 2131625558;
    public static final int icon_level_up_close = 2131625559;
    public static final int icon_lightening_normal = 2131625561;
    public static final int icon_lightening_select = 2131625562;
    public static final int icon_like_dynamic_remind_title = 2131625563;
    /**
     * The live level icons 00 to 50 are 51 fields running unbroken from 2131625565 to 2131625615.
     * Zero padding makes string order match numeric order, so icon_live_level_00 + n is
     * icon_live_level_nn for n from 0 to 50. For example, 2131625565 + 17 = 2131625582, which is
     * icon_live_level_17. For n = 51 the sum is 2131625616, which is icon_live_lv_bg_01.
     */
    public static final int icon_live_level_00 = 2131625565;
    public static final int icon_live_level_01 = 2131625566;
    public static final int icon_live_level_02 = 2131625567;
    public static final int icon_live_level_03 = 2131625568;
    public static final int icon_live_level_04 = 2131625569;
    public static final int icon_live_level_05 = 2131625570;
    public static final int icon_live_level_06 = 2131625571;
    public static final int icon_live_level_07 = 2131625572;
    public static final int icon_live_level_08 = 2131625573;
    public static final int icon_live_level_09 = 2131625574;
    public static final int icon_live_level_10 = 2131625575;
    public static final int icon_live_level_11 = 2131625576;
    public static final int icon_live_level_12 = 2131625577;
    public static final int icon_live_level_13 = 2131625578;
    public static final int icon_live_level_14 = 2131625579;
    public static final int icon_live_level_15 = 2131625580;
    public static final int icon_live_level_16 = 2131625581;
    public static final int icon_live_level_17 = 2131625582;
    public static final int icon_live_level_18 = 2131625583;
    public static final int icon_live_level_19 = 2131625584;
    public static final int icon_live_level_20 = 2131625585;
    public static final int icon_live_level_21 = 2131625586;
    public static final int icon_live_level_22 = 2131625587;
    public static final int icon_live_level_23 = 2131625588;
    public static final int icon_live_level_24 = 2131625589;
    public static final int icon_live_level_25 = 2131625590;
    public static final int icon_live_level_26 = 2131625591;
    public static final int icon_live_level_27 = 2131625592;
    public static final int icon_live_level_28 = 2131625593;
    public static final int icon_live_level_29 = 2131625594;
    public static final int icon_live_level_30 = 2131625595;
    public static final int icon_live_level_31 = 2131625596;
    public static final int icon_live_level_32 = 2131625597;
    public static final int icon_live_level_33 = 2131625598;
    public static final int icon_live_level_34 = 2131625599;
    public static final int icon_live_level_35 = 2131625600;
    public static final int icon_live_level_36 = 2131625601;
    public static final int icon_live_level_37 = 2131625602;
    public static final int icon_live_level_38 = 2131625603;
    public static final int icon_live_level_39 = 2131625604;
    public static final int icon_live_level_40 = 2131625605;
    public static final int icon_live_level_41 = 2131625606;
    public static final int icon_live_level_42 = 2131625607;
    public static final int icon_live_level_43 = 2131625608;
    public static final int icon_live_level_44 = 2131625609;
    public static final int icon_live_level_45 = 2131625610;
    public static final int icon_live_level_46 = 2131625611;
    public static final int icon_live_level_47 = 2131625612;
    public static final int icon_live_level_48 = 2131625613;
    public static final int icon_live_level_49 = 2131625614;
    public static final int icon_live_level_50 = 2131625615;
    /**
     * The live level backgrounds and foregrounds use the same layout as the fortune set.
     * Backgrounds 01 to 10 fill 2131625616 to 2131625625 and foregrounds fill 2131625626 to
     * 2131625635, so foreground n is background n plus ten. For example, bg_07 at 2131625622 maps
     * to fg_07 at 2131625632.
     */
    public static final int icon_live_lv_bg_01 = 2131625616;
    public static final int icon_live_lv_bg_02 = 2131625617;
    public static final int icon_live_lv_bg_03 = 2131625618;
    public static final int icon_live_lv_bg_04 = 2131625619;
    public static final int icon_live_lv_bg_05 = 2131625620;
    public static final int icon_live_lv_bg_06 = 2131625621;
    public static final int icon_live_lv_bg_07 = 2131625622;
    public static final int icon_live_lv_bg_08 = 2131625623;
    public static final int icon_live_lv_bg_09 = 2131625624;
    public static final int icon_live_lv_bg_10 = 2131625625;
    public static final int icon_live_lv_fg_01 = 2131625626;
    public static final int icon_live_lv_fg_02 = 2131625627;
    public static final int icon_live_lv_fg_03 = 2131625628;
    public static final int icon_live_lv_fg_04 = 2131625629;
    public static final int icon_live_lv_fg_05 = 2131625630;
    public static final int icon_live_lv_fg_06 = 2131625631;
    public static final int icon_live_lv_fg_07 = 2131625632;
    public static final int icon_live_lv_fg_08 = 2131625633;
    public static final int icon_live_lv_fg_09 = 2131625634;
    public static final int icon_live_lv_fg_10 = 2131625635;
    public static final int icon_login_phone = 2131625650;
    public static final int icon_love_flower_close = 2131625657;
    public static final int icon_main_auth = 2131625668;
    public static final int icon_main_auth_noble = 2131625669;
    public static final int icon_main_auth_person = 2131625670;
    public static final int icon_main_auth_white = 2131625671;
    public static final int icon_main_location = 2131625673;
    public static final int icon_manger = 2131625674;
    public static final int icon_manger_empty = 2131625675;
    public static final int icon_medal_light_up = 2131625677;
    public static final int icon_menu = 2131625679;
    public static final int icon_min_audio_tip = 2131625690;
    public static final int icon_money_right = 2131625692;
    public static final int icon_more_payset = 2131625695;
    /**
     * Each tiered message bubble has left then right one apart, such as duke at 2131625696 and
     * 2131625697, or king at 2131625700 and 2131625701. The plain pair is split, though: plain
     * left is 2131625702 and plain right is 2131625707, with the marquis and monarch pairs between
     * them.
     */
    public static final int icon_msg_bubble_duke_left = 2131625696;
    public static final int icon_msg_bubble_duke_right = 2131625697;
    public static final int icon_msg_bubble_eight_left = 2131625698;
    public static final int icon_msg_bubble_eight_right = 2131625699;
    public static final int icon_msg_bubble_king_left = 2131625700;
    public static final int icon_msg_bubble_king_right = 2131625701;
    public static final int icon_msg_bubble_left = 2131625702;
    public static final int icon_msg_bubble_marquis_left = 2131625703;
    public static final int icon_msg_bubble_marquis_right = 2131625704;
    public static final int icon_msg_bubble_monarch_left = 2131625705;
    public static final int icon_msg_bubble_monarch_right = 2131625706;
    public static final int icon_msg_bubble_right = 2131625707;
    public static final int icon_nearby_open_location_cancel = 2131625724;
    /**
     * The noble icons 01 to 08 are consecutive from 2131625727 to 2131625734, so icon_noble_01 + 7
     * is icon_noble_08. The next value, 2131625735, is icon_noble_level, so any index past eight
     * gives an unrelated image.
     */
    public static final int icon_noble_01 = 2131625727;
    public static final int icon_noble_02 = 2131625728;
    public static final int icon_noble_03 = 2131625729;
    public static final int icon_noble_04 = 2131625730;
    public static final int icon_noble_05 = 2131625731;
    public static final int icon_noble_06 = 2131625732;
    public static final int icon_noble_07 = 2131625733;
    public static final int icon_noble_08 = 2131625734;
    public static final int icon_noble_level = 2131625735;
    public static final int icon_noble_medal_go_to_live = 2131625736;
    public static final int icon_noble_medal_up_to = 2131625737;
    public static final int icon_noble_small = 2131625738;
    public static final int icon_online_matching_close = 2131625739;
    public static final int icon_open_red_packet = 2131625742;
    public static final int icon_packet_normal = 2131625746;
    public static final int icon_packet_select = 2131625747;
    public static final int icon_perfect_exit_dialog_ava = 2131625752;
    public static final int icon_permission_title_bg = 2131625757;
    public static final int icon_play_cover = 2131625778;
    public static final int icon_pop_bg = 2131625779;
    public static final int icon_popwin_top_image = 2131625780;
    /**
     * The preview like icons are two apart, with select at 2131625784 and unselect at 2131625786.
     * Unlike most pairs in this class, neither can be derived from the other by adding one.
     */
    public static final int icon_preview_like_select = 2131625784;
    public static final int icon_preview_like_unselect = 2131625786;
    public static final int icon_product_select = 2131625789;
    public static final int icon_question_mark = 2131625792;
    public static final int icon_rab_close = 2131625793;
    public static final int icon_ranking_empty = 2131625799;
    /**
     * The ranking icons follow word order: one at 2131625800, three at 2131625801, two at
     * 2131625802. By value, third place sits between first and second, so rank cannot be added to
     * a base to find its icon.
     */
    public static final int icon_ranking_one = 2131625800;
    public static final int icon_ranking_three = 2131625801;
    public static final int icon_ranking_two = 2131625802;
    public static final int icon_real_name_person = 2131625803;
    public static final int icon_received_new_message = 2131625807;
    public static final int icon_recharge_bg = 2131625808;
    public static final int icon_recharge_commen_close = 2131625809;
    public static final int icon_recharge_diamonds_close = 2131625810;
    public static final int icon_recorder = 2131625812;
    public static final int icon_red_packet_bg = 2131625814;
    public static final int icon_red_packet_bg_two = 2131625815;
    public static final int icon_red_packet_expired = 2131625816;
    public static final int icon_red_packet_open_bg = 2131625817;
    public static final int icon_red_packet_timeout_bg = 2131625820;
    public static final int icon_redness_normal = 2131625821;
    public static final int icon_redness_select = 2131625822;
    public static final int icon_redpacket_rain_start_bg = 2131625827;
    public static final int icon_refresh = 2131625830;
    public static final int icon_report = 2131625831;
    public static final int icon_resend = 2131625834;
    public static final int icon_right_white = 2131625838;
    public static final int icon_say_hello_input_bg = 2131625850;
    public static final int icon_say_hello_location = 2131625851;
    public static final int icon_search = 2131625852;
    public static final int icon_select_number_normal = 2131625854;
    public static final int icon_select_number_unselect = 2131625855;
    public static final int icon_send = 2131625857;
    public static final int icon_send_redpacket = 2131625860;
    public static final int icon_show_effect_bg = 2131625869;
    public static final int icon_show_tease = 2131625871;
    public static final int icon_sign_in_close = 2131625872;
    public static final int icon_sign_in_tip = 2131625873;
    public static final int icon_sign_succeed = 2131625874;
    public static final int icon_sign_tag = 2131625875;
    public static final int icon_silver_medal_bg = 2131625876;
    /**
     * The smoothness pair, like the redness pair above it, puts normal first and select directly
     * after it, at 2131625877 and 2131625878.
     */
    public static final int icon_smoothness_normal = 2131625877;
    public static final int icon_smoothness_select = 2131625878;
    /**
     * The left sound frames interleave with their _white variants, from 2131625880 to 2131625885.
     * That makes the plain left frames two apart: frame k is icon_sound_left_1 + 2(k − 1), so
     * frame 3 is 2131625884. The three right frames have no white variant and are consecutive,
     * from 2131625886 to 2131625888.
     */
    public static final int icon_sound_left_1 = 2131625880;
    public static final int icon_sound_left_1_white = 2131625881;
    public static final int icon_sound_left_2 = 2131625882;
    public static final int icon_sound_left_2_white = 2131625883;
    public static final int icon_sound_left_3 = 2131625884;
    public static final int icon_sound_left_3_white = 2131625885;
    public static final int icon_sound_right_1 = 2131625886;
    public static final int icon_sound_right_2 = 2131625887;
    public static final int icon_sound_right_3 = 2131625888;
    public static final int icon_speaker_nomal = 2131625889;
    public static final int icon_speaker_select = 2131625890;
    public static final int icon_speed_dating = 2131625891;
    /**
     * The four status icons fill 2131625895 to 2131625898 in string order: busy, leave,
     * not_disturb, online.
     */
    public static final int icon_status_busy = 2131625895;
    public static final int icon_status_leave = 2131625896;
    public static final int icon_status_not_disturb = 2131625897;
    public static final int icon_status_online = 2131625898;
    public static final int icon_switch_camera = 2131625899;
    public static final int icon_test = 2131625922;
    public static final int icon_third_login = 2131625923;
    /**
     * The throw ball close pair puts select before unselect at 2131625924 and 2131625925, so here
     * unselect is select plus one.
     */
    public static final int icon_throw_ball_close_select = 2131625924;
    public static final int icon_throw_ball_close_unselect = 2131625925;
    public static final int icon_timeout_hangup = 2131625928;
    public static final int icon_tip_popup_close = 2131625929;
    public static final int icon_tippopu_close = 2131625930;
    public static final int icon_title_back = 2131625931;
    public static final int icon_to_chat_message = 2131625932;
    public static final int icon_today_fate_normal = 2131625935;
    public static final int icon_today_fate_select = 2131625936;
    public static final int icon_todayfate_location = 2131625937;
    public static final int icon_top_add = 2131625938;
    public static final int icon_top_call = 2131625940;
    public static final int icon_top_camera = 2131625941;
    public static final int icon_top_close = 2131625943;
    public static final int icon_top_emoticon = 2131625944;
    public static final int icon_top_gift = 2131625945;
    public static final int icon_top_image = 2131625946;
    public static final int icon_tv_luck = 2131625956;
    public static final int icon_update_version_close = 2131625961;
    public static final int icon_user_datails_medal_bg = 2131625970;
    public static final int icon_userdetail_level_20 = 2131625995;
    public static final int icon_userdetail_level_bg_20 = 2131625996;
    public static final int icon_verify_code = 2131626015;
    public static final int icon_video_dialog_beauty = 2131626019;
    public static final int icon_video_dialog_close = 2131626020;
    public static final int icon_video_dialog_close_au = 2131626021;
    /**
     * The video mute icons are a run of three from 2131626024 to 2131626026: the unsuffixed one
     * first, then normal, then select.
     */
    public static final int icon_video_mute = 2131626024;
    public static final int icon_video_mute_normal = 2131626025;
    public static final int icon_video_mute_select = 2131626026;
    public static final int icon_video_smallcover_bg = 2131626027;
    public static final int icon_video_smallcover_center = 2131626028;
    public static final int icon_vip_gift_normal = 2131626034;
    public static final int icon_vip_gift_select = 2131626035;
    public static final int icon_voice = 2131626037;
    public static final int icon_voice_cancel = 2131626039;
    public static final int icon_voice_done = 2131626040;
    /**
     * The voice levels are spelled out and sorted as words: five 2131626043, four, one 2131626045,
     * seven, six, three, two 2131626049. Starting at level one and adding one gives seven, not
     * two, so each level must be chosen by name.
     */
    public static final int icon_voice_level_five = 2131626043;
    public static final int icon_voice_level_four = 2131626044;
    public static final int icon_voice_level_one = 2131626045;
    public static final int icon_voice_level_seven = 2131626046;
    public static final int icon_voice_level_six = 2131626047;
    public static final int icon_voice_level_three = 2131626048;
    public static final int icon_voice_level_two = 2131626049;
    public static final int icon_voice_pause = 2131626052;
    public static final int icon_voice_play = 2131626053;
    public static final int icon_voice_record_article_cancel_voice = 2131626057;
    public static final int icon_voice_record_article_voice = 2131626058;
    public static final int icon_voice_record_cancel_select = 2131626059;
    public static final int icon_voice_record_cancel_z = 2131626060;
    public static final int icon_voice_record_horn = 2131626061;
    public static final int icon_voice_record_pour_triangle = 2131626062;
    public static final int icon_voice_record_pour_triangle_precancel = 2131626063;
    public static final int icon_voice_reload = 2131626064;
    /**
     * The seven voice room category icons run unbroken from 2131626066 to 2131626072 in string
     * order: at, chat, close_mic, down_mic, gift, open_mic, up_mic. close_mic and open_mic are
     * therefore three apart, not paired.
     */
    public static final int icon_voice_room_category_at = 2131626066;
    public static final int icon_voice_room_category_chat = 2131626067;
    public static final int icon_voice_room_category_close_mic = 2131626068;
    public static final int icon_voice_room_category_down_mic = 2131626069;
    public static final int icon_voice_room_category_gift = 2131626070;
    public static final int icon_voice_room_category_open_mic = 2131626071;
    public static final int icon_voice_room_category_up_mic = 2131626072;
    public static final int icon_voice_start = 2131626086;
    public static final int icon_voice_stop = 2131626087;
    public static final int icon_voice_to_short = 2131626088;
    public static final int icon_weixin_login = 2131626118;
    public static final int icon_weixinpay = 2131626119;
    public static final int icon_ws_warning = 2131626122;
    public static final int iocn_voice_room_status = 2131626146;
    /**
     * The three thumb images are consecutive from 2131626147 to 2131626149, with the unsuffixed
     * name first and then barrage and top.
     */
    public static final int ios_thumb_disable = 2131626147;
    public static final int ios_thumb_disable_barrage = 2131626148;
    public static final int ios_thumb_disable_top = 2131626149;
    public static final int net_error = 2131626152;
    public static final int percent_wave = 2131626153;
    /**
     * The four pop positions first, last, middle and single each take a normal then a pressed
     * value, from 2131626154 to 2131626161. Pressed is always normal plus one here;
     * pop_middle_normal 2131626158 pairs with 2131626159.
     */
    public static final int pop_first_normal = 2131626154;
    public static final int pop_first_pressed = 2131626155;
    public static final int pop_last_normal = 2131626156;
    public static final int pop_last_pressed = 2131626157;
    public static final int pop_middle_normal = 2131626158;
    public static final int pop_middle_pressed = 2131626159;
    public static final int pop_single_normal = 2131626160;
    public static final int pop_single_pressed = 2131626161;
    public static final int refresh = 2131626162;
    /**
     * The spinner frames follow string order, not frame order: spinner_0 2131626163, spinner_1
     * 2131626164, spinner_10 2131626165, spinner_11 2131626166, then spinner_2 to spinner_9 at
     * 2131626167 to 2131626174. spinner_0 + 2 therefore gives spinner_10. For k from 2 to 9, frame
     * k is 2131626165 + k, while frames 0, 1, 10 and 11 must be taken by name.
     */
    public static final int spinner_0 = 2131626163;
    public static final int spinner_1 = 2131626164;
    public static final int spinner_10 = 2131626165;
    public static final int spinner_11 = 2131626166;
    public static final int spinner_2 = 2131626167;
    public static final int spinner_3 = 2131626168;
    public static final int spinner_4 = 2131626169;
    public static final int spinner_5 = 2131626170;
    public static final int spinner_6 = 2131626171;
    public static final int spinner_7 = 2131626172;
    public static final int spinner_8 = 2131626173;
    public static final int spinner_9 = 2131626174;
    /**
     * title_bg_black, at 2131626176, is the largest value in the class. It sits two above
     * spinner_9 at 2131626174, another gap like those above.
     */
    public static final int title_bg_black = 2131626176;
}
