/*
 * Holds a fixed table of named int constants in a final class that cannot be created or extended,
 * so callers only read values by name and nothing here computes, stores or changes state. Every
 * value shares the upper half 0x7f0e and differs only in its low 16 bits, so each one is a
 * positive, nonzero int; the smallest is 0x7f0e0000, or 2131623936 in decimal. The order of
 * declarations in the file does not match the order of the values, and the low halves skip numbers
 * in places, so code must look constants up by name rather than work them out from their
 * neighbours.
 */
package c.m.commonwords;

/**
 * All members are public static final int fields set from literals, which makes them compile-time
 * constants. Java copies such values into each class that reads them, so a changed value here
 * reaches an already built caller only after that caller is built again. Because they are
 * constants, they can also serve as switch case labels.
 */
public final class R$mipmap {
    /**
     * The empty private constructor is the only constructor, so code outside the class cannot make
     * an instance and no implicit public constructor is created. Nothing inside the class calls it
     * either.
     */
    private R$mipmap() {
    }

    /**
     * The bare name anim_bulingbuling is declared third but holds the lowest value, 0x7f0e0000,
     * with _star at 0x0001 and _wa_wa at 0x0002. Values put a name before its suffixed forms while
     * the file lists it after them, so position in the file is no guide to value.
     */
    public final static int anim_bulingbuling_star = 0x7f0e0001;
    public final static int anim_bulingbuling_wa_wa = 0x7f0e0002;
    public final static int anim_bulingbuling = 0x7f0e0000;
    /**
     * Same pattern as the entries above: audio_play_placeholder is 0x0003 and the _brown form that
     * is declared first is 0x0004.
     */
    public final static int audio_play_placeholder_brown = 0x7f0e0004;
    public final static int audio_play_placeholder = 0x7f0e0003;
    /**
     * The low half jumps from 0x0004 to 0x000b here (2131623947 in decimal), so the low halves do
     * not count up one per constant, and the number of constants tells nothing about the largest
     * value.
     */
    public final static int bg_call_dialog = 0x7f0e000b;
    public final static int bg_chat_list_empty = 0x7f0e0017;
    /**
     * The four red packet entries run 0x0018 to 0x001b in the order left_normal, left_select,
     * right_normal, right_select, so each select value is its normal value plus one on the same
     * side.
     */
    public final static int bg_chat_red_packet_left_normal = 0x7f0e0018;
    public final static int bg_chat_red_packet_left_select = 0x7f0e0019;
    public final static int bg_chat_red_packet_right_normal = 0x7f0e001a;
    public final static int bg_chat_red_packet_right_select = 0x7f0e001b;
    public final static int bg_dynamic_empty_auth = 0x7f0e001f;
    public final static int bg_empty = 0x7f0e0020;
    public final static int bg_exit = 0x7f0e0022;
    public final static int bg_exit_dialog_avatar = 0x7f0e0023;
    public final static int bg_exit_no_msg = 0x7f0e0024;
    public final static int bg_fans_empty = 0x7f0e0025;
    public final static int bg_finish_unread = 0x7f0e0027;
    public final static int bg_first_buy_button = 0x7f0e0028;
    /**
     * The combox entries are consecutive from 0x002a to 0x002e, so in this set combox_n equals
     * 0x7f0e0029 + n for n from 1 to 5; for example, n = 3 gives 0x002c.
     */
    public final static int bg_gift_combox_1 = 0x7f0e002a;
    public final static int bg_gift_combox_2 = 0x7f0e002b;
    public final static int bg_gift_combox_3 = 0x7f0e002c;
    public final static int bg_gift_combox_4 = 0x7f0e002d;
    public final static int bg_gift_combox_5 = 0x7f0e002e;
    public final static int bg_gift_customtag = 0x7f0e002f;
    public final static int bg_gift_naming = 0x7f0e0030;
    public final static int bg_giftview_banner_noble = 0x7f0e0031;
    public final static int bg_grab_ball = 0x7f0e0032;
    public final static int bg_item_first_product = 0x7f0e0035;
    public final static int bg_join_family_limit = 0x7f0e0036;
    public final static int bg_launcher = 0x7f0e0037;
    public final static int bg_level_up_dialog = 0x7f0e003b;
    public final static int bg_live_upgrade_dialog = 0x7f0e003c;
    public final static int bg_login = 0x7f0e003d;
    public final static int bg_medal_top = 0x7f0e003f;
    public final static int bg_medal_upgrade_dialog = 0x7f0e0040;
    public final static int bg_member_coming = 0x7f0e0041;
    /**
     * The barrage suffixes are number words, and the values follow their spelling, not their
     * meaning: default 0x0047, eight 0x0048, five 0x0049, four 0x004a, seven 0x004b, six 0x004c.
     * Adding one to "four" gives "seven", not "five".
     */
    public final static int bg_noble_barrage_bg_default = 0x7f0e0047;
    public final static int bg_noble_barrage_bg_eight = 0x7f0e0048;
    public final static int bg_noble_barrage_bg_five = 0x7f0e0049;
    public final static int bg_noble_barrage_bg_four = 0x7f0e004a;
    public final static int bg_noble_barrage_bg_seven = 0x7f0e004b;
    public final static int bg_noble_barrage_bg_six = 0x7f0e004c;
    public final static int bg_noble_family_member_coming_default = 0x7f0e004d;
    public final static int bg_noble_medal = 0x7f0e004f;
    public final static int bg_noble_medal_name = 0x7f0e0050;
    public final static int bg_noble_member_coming = 0x7f0e0051;
    public final static int bg_noble_member_coming_default = 0x7f0e0052;
    /**
     * The two numbered matching entries are 0x0053 and 0x0054, and the _title form comes right
     * after them at 0x0055.
     */
    public final static int bg_online_matching_01 = 0x7f0e0053;
    public final static int bg_online_matching_02 = 0x7f0e0054;
    public final static int bg_online_matching_title = 0x7f0e0055;
    public final static int bg_perfect_information = 0x7f0e0057;
    public final static int bg_rab_ball = 0x7f0e0058;
    /**
     * Like the barrage set, these run eight 0x0059, five 0x005a, four 0x005b, seven 0x005c, six
     * 0x005d, so the order follows the spelling of the words.
     */
    public final static int bg_room_chat_eight = 0x7f0e0059;
    public final static int bg_room_chat_five = 0x7f0e005a;
    public final static int bg_room_chat_four = 0x7f0e005b;
    public final static int bg_room_chat_seven = 0x7f0e005c;
    public final static int bg_room_chat_six = 0x7f0e005d;
    /**
     * bg_sign_in is 0x005f and bg_sign_in_btn is 0x0060, although the _btn line is declared first.
     * The succeed pair below follows the same rule, with 0x0061 and 0x0062.
     */
    public final static int bg_sign_cancel_btn = 0x7f0e005e;
    public final static int bg_sign_in_btn = 0x7f0e0060;
    public final static int bg_sign_in = 0x7f0e005f;
    public final static int bg_sign_succeed_btn = 0x7f0e0062;
    public final static int bg_sign_succeed = 0x7f0e0061;
    public final static int bg_station_recommend_hot = 0x7f0e0064;
    public final static int bg_throw_ball = 0x7f0e0065;
    public final static int bg_tip_top = 0x7f0e0066;
    public final static int bg_today_fate = 0x7f0e0067;
    public final static int bg_top_title = 0x7f0e0068;
    public final static int bg_update_version_head = 0x7f0e0069;
    /**
     * The eight category entries fill 0x006a to 0x0071 in spelling order: one is 0x006d and two is
     * 0x0071. Code that steps from one by +1 would get seven (0x006e).
     */
    public final static int bg_user_category_eight = 0x7f0e006a;
    public final static int bg_user_category_five = 0x7f0e006b;
    public final static int bg_user_category_four = 0x7f0e006c;
    public final static int bg_user_category_one = 0x7f0e006d;
    public final static int bg_user_category_seven = 0x7f0e006e;
    public final static int bg_user_category_six = 0x7f0e006f;
    public final static int bg_user_category_three = 0x7f0e0070;
    public final static int bg_user_category_two = 0x7f0e0071;
    /**
     * In this pair select is 0x007a and unselect is 0x007b, one apart.
     */
    public final static int bg_voice_record_horn_select = 0x7f0e007a;
    public final static int bg_voice_record_horn_unselect = 0x7f0e007b;
    public final static int close_icon_white = 0x7f0e0081;
    public final static int dynamic_play_audio = 0x7f0e0082;
    public final static int dynamic_stop_audio = 0x7f0e0085;
    public final static int emperor_2 = 0x7f0e0086;
    public final static int ic_launcher = 0x7f0e0088;
    /**
     * select is 0x008b and unselect is 0x008c; the agreement pair below follows the same rule at
     * 0x0095 and 0x0096.
     */
    public final static int icon_accost_select = 0x7f0e008b;
    public final static int icon_accost_unselect = 0x7f0e008c;
    /**
     * icon_add is 0x008e, _album is 0x008f and _audio is 0x0091. The jump over 0x0090 means these
     * are not consecutive either.
     */
    public final static int icon_add_album = 0x7f0e008f;
    public final static int icon_add_audio = 0x7f0e0091;
    public final static int icon_add = 0x7f0e008e;
    public final static int icon_agreement_select = 0x7f0e0095;
    public final static int icon_agreement_unselect = 0x7f0e0096;
    public final static int icon_alipay = 0x7f0e00a3;
    /**
     * These audio entries do not form one dense run: duke is 0x00ad and eight is 0x00af, and the
     * mute pair at 0x00b5 and 0x00b6 sits between monarch at 0x00b4 and play at 0x00b8.
     */
    public final static int icon_audio_duke = 0x7f0e00ad;
    public final static int icon_audio_eight = 0x7f0e00af;
    public final static int icon_audio_king = 0x7f0e00b0;
    public final static int icon_audio_left = 0x7f0e00b1;
    public final static int icon_audio_marquis = 0x7f0e00b3;
    public final static int icon_audio_monarch = 0x7f0e00b4;
    public final static int icon_audio_mute_momal = 0x7f0e00b5;
    public final static int icon_audio_mute_select = 0x7f0e00b6;
    public final static int icon_audio_play = 0x7f0e00b8;
    public final static int icon_audio_right = 0x7f0e00ba;
    public final static int icon_audio_type = 0x7f0e00bc;
    public final static int icon_auth_white = 0x7f0e00c0;
    /**
     * The four avatar error entries take 0x00c1 to 0x00c4 in spelling order: four, one, three,
     * two. So one is 0x00c2 and two is 0x00c4.
     */
    public final static int icon_avatar_error_four = 0x7f0e00c1;
    public final static int icon_avatar_error_one = 0x7f0e00c2;
    public final static int icon_avatar_error_three = 0x7f0e00c3;
    public final static int icon_avatar_error_two = 0x7f0e00c4;
    public final static int icon_back_black = 0x7f0e00c5;
    public final static int icon_back_white = 0x7f0e00c7;
    public final static int icon_banded = 0x7f0e00c8;
    public final static int icon_bannner_close = 0x7f0e00c9;
    public final static int icon_beauty = 0x7f0e00ca;
    public final static int icon_birthday_dialog_close = 0x7f0e00ce;
    public final static int icon_birthday_happy = 0x7f0e00cf;
    /**
     * icon_boy is 0x00d0 and _blue is 0x00d1, even though the file lists _blue first.
     */
    public final static int icon_boy_blue = 0x7f0e00d1;
    public final static int icon_boy = 0x7f0e00d0;
    public final static int icon_bronze_medal_bg = 0x7f0e00d5;
    public final static int icon_bulingbuling = 0x7f0e00d6;
    /**
     * The cake entries run 0x00d7 to 0x00db, so cake_n equals 0x7f0e00d6 + n for n from 1 to 5.
     */
    public final static int icon_cake_1 = 0x7f0e00d7;
    public final static int icon_cake_2 = 0x7f0e00d8;
    public final static int icon_cake_3 = 0x7f0e00d9;
    public final static int icon_cake_4 = 0x7f0e00da;
    public final static int icon_cake_5 = 0x7f0e00db;
    /**
     * The call entries are spread out: the answer pair is 0x00dc and 0x00dd, follow is 0x00de, and
     * the four record entries run 0x00e0 to 0x00e3, followed by vip at 0x00e4.
     */
    public final static int icon_call_answer_audio = 0x7f0e00dc;
    public final static int icon_call_answer_video = 0x7f0e00dd;
    public final static int icon_call_follow = 0x7f0e00de;
    public final static int icon_call_record_audio = 0x7f0e00e0;
    public final static int icon_call_record_in = 0x7f0e00e1;
    public final static int icon_call_record_out = 0x7f0e00e2;
    public final static int icon_call_record_video = 0x7f0e00e3;
    public final static int icon_call_vip = 0x7f0e00e4;
    public final static int icon_camera_open = 0x7f0e00e7;
    public final static int icon_change_batch = 0x7f0e00e9;
    /**
     * The seven bubble entries take 0x00ed to 0x00f3 in spelling order: end, main, noble, start,
     * style01, style02, top.
     */
    public final static int icon_chat_bubble_end = 0x7f0e00ed;
    public final static int icon_chat_bubble_main = 0x7f0e00ee;
    public final static int icon_chat_bubble_noble = 0x7f0e00ef;
    public final static int icon_chat_bubble_start = 0x7f0e00f0;
    public final static int icon_chat_bubble_style01 = 0x7f0e00f1;
    public final static int icon_chat_bubble_style02 = 0x7f0e00f2;
    public final static int icon_chat_bubble_top = 0x7f0e00f3;
    public final static int icon_chat_image = 0x7f0e00fa;
    public final static int icon_chat_king = 0x7f0e00fc;
    public final static int icon_chat_red_packet_received = 0x7f0e0102;
    public final static int icon_chat_red_packet_unreceived = 0x7f0e0103;
    public final static int icon_chat_white_back = 0x7f0e010b;
    public final static int icon_chatinput_assistant = 0x7f0e010c;
    public final static int icon_chatinput_send_redpacket = 0x7f0e010d;
    public final static int icon_circle_avatar_default = 0x7f0e0110;
    public final static int icon_close_add_remark_clear = 0x7f0e0113;
    public final static int icon_close_add_remark_dialog_top = 0x7f0e0114;
    public final static int icon_close_redpacket = 0x7f0e0116;
    public final static int icon_close_speeddating_cmm = 0x7f0e0117;
    public final static int icon_close = 0x7f0e0112;
    public final static int icon_common_words_top = 0x7f0e011a;
    public final static int icon_contrast = 0x7f0e011e;
    /**
     * icon_default_avatar is 0x013e, _woman is 0x013f and icon_default_gift is 0x0140, so the bare
     * avatar name again comes just before its suffixed form.
     */
    public final static int icon_dear_friend_intimacy = 0x7f0e013d;
    public final static int icon_default_avatar_woman = 0x7f0e013f;
    public final static int icon_default_avatar = 0x7f0e013e;
    public final static int icon_default_gift = 0x7f0e0140;
    public final static int icon_delete_image = 0x7f0e0144;
    /**
     * close_x is 0x014c and the bare close is 0x014b. The bare name sorts first by value even
     * though it is declared after.
     */
    public final static int icon_dialog_bottom_close = 0x7f0e014a;
    public final static int icon_dialog_close_x = 0x7f0e014c;
    public final static int icon_dialog_close = 0x7f0e014b;
    public final static int icon_dialog_diamond = 0x7f0e014d;
    public final static int icon_dialog_loading_img = 0x7f0e014e;
    public final static int icon_dialog_narrow = 0x7f0e014f;
    public final static int icon_dialog_status_lock = 0x7f0e0150;
    public final static int icon_dialog_throwball = 0x7f0e0151;
    public final static int icon_dialog_today_fate_close = 0x7f0e0152;
    /**
     * title is 0x0153 and title_bg is 0x0154, the reverse of the order in which they are declared.
     */
    public final static int icon_dialog_today_fate_title_bg = 0x7f0e0154;
    public final static int icon_dialog_today_fate_title = 0x7f0e0153;
    public final static int icon_dialog_upload_avatar = 0x7f0e0155;
    public final static int icon_dialog_video_fuzzy = 0x7f0e0156;
    public final static int icon_diamond_give_bg = 0x7f0e0157;
    /**
     * The bare diamonds is 0x0158, then _alpha at 0x0159 and _p at 0x015a.
     */
    public final static int icon_diamonds_alpha = 0x7f0e0159;
    public final static int icon_diamonds_p = 0x7f0e015a;
    public final static int icon_diamonds = 0x7f0e0158;
    public final static int icon_dice = 0x7f0e015b;
    /**
     * The low half leaps from icon_dice at 0x015b to 0x0568 here, a gap of 0x040d (1037).
     * Neighbouring lines can therefore lie far apart in value.
     */
    public final static int icon_dynamic_comment = 0x7f0e0568;
    /**
     * The like entries take 0x0574 to 0x0577 (like, like_auth, more, new_user), and the unlike
     * pair resumes at 0x057a and 0x057b.
     */
    public final static int icon_dynamic_like_auth = 0x7f0e0575;
    public final static int icon_dynamic_like = 0x7f0e0574;
    public final static int icon_dynamic_more = 0x7f0e0576;
    public final static int icon_dynamic_new_user = 0x7f0e0577;
    public final static int icon_dynamic_unlike_auth = 0x7f0e057b;
    public final static int icon_dynamic_unlike = 0x7f0e057a;
    public final static int icon_emoticon_delete = 0x7f0e058b;
    public final static int icon_exit_icon = 0x7f0e0593;
    public final static int icon_expression = 0x7f0e0594;
    /**
     * The six extension entries are consecutive, 0x0595 through 0x059a, in the order audio,
     * camera, gift, image, redpacket, video.
     */
    public final static int icon_extension_audio = 0x7f0e0595;
    public final static int icon_extension_camera = 0x7f0e0596;
    public final static int icon_extension_gift = 0x7f0e0597;
    public final static int icon_extension_image = 0x7f0e0598;
    public final static int icon_extension_redpacket = 0x7f0e0599;
    public final static int icon_extension_video = 0x7f0e059a;
    public final static int icon_family_invitation_bg = 0x7f0e05a5;
    public final static int icon_family_upgrade_title = 0x7f0e05ae;
    public final static int icon_fast_reply_gift = 0x7f0e05af;
    public final static int icon_fast_reply_red = 0x7f0e05b0;
    public final static int icon_fate_location = 0x7f0e05b1;
    public final static int icon_finish_avatar_bg = 0x7f0e05b5;
    public final static int icon_finish_title = 0x7f0e05b6;
    public final static int icon_finish_unread = 0x7f0e05b7;
    public final static int icon_first_recharge_close = 0x7f0e05ba;
    public final static int icon_first_recharge_top = 0x7f0e05bb;
    /**
     * These six first recharge entries run 0x05bc to 0x05c1 in spelling order, with the three btn
     * positions at 0x05bd, 0x05be and 0x05bf.
     */
    public final static int icon_firstrecharge_alipay = 0x7f0e05bc;
    public final static int icon_firstrecharge_btn_center = 0x7f0e05bd;
    public final static int icon_firstrecharge_btn_left = 0x7f0e05be;
    public final static int icon_firstrecharge_btn_right = 0x7f0e05bf;
    public final static int icon_firstrecharge_btn_select = 0x7f0e05c0;
    public final static int icon_firstrecharge_wechatpay = 0x7f0e05c1;
    public final static int icon_float_audio = 0x7f0e05c2;
    public final static int icon_follow = 0x7f0e05c4;
    public final static int icon_fortune_default_box = 0x7f0e05c7;
    public final static int icon_fortune_group_box = 0x7f0e05ca;
    /**
     * The numbers are zero padded, so spelling order equals numeric order and 01 to 10 are
     * consecutive: bg_k equals 0x7f0e05ca + k, for example bg_10 = 0x05d4.
     */
    public final static int icon_fortune_lv_bg_01 = 0x7f0e05cb;
    public final static int icon_fortune_lv_bg_02 = 0x7f0e05cc;
    public final static int icon_fortune_lv_bg_03 = 0x7f0e05cd;
    public final static int icon_fortune_lv_bg_04 = 0x7f0e05ce;
    public final static int icon_fortune_lv_bg_05 = 0x7f0e05cf;
    public final static int icon_fortune_lv_bg_06 = 0x7f0e05d0;
    public final static int icon_fortune_lv_bg_07 = 0x7f0e05d1;
    public final static int icon_fortune_lv_bg_08 = 0x7f0e05d2;
    public final static int icon_fortune_lv_bg_09 = 0x7f0e05d3;
    public final static int icon_fortune_lv_bg_10 = 0x7f0e05d4;
    /**
     * fg_01 at 0x05d5 comes right after bg_10, so in this set fg_k equals bg_k + 10; for example
     * fg_04 = 0x05d8 = 0x05ce + 10.
     */
    public final static int icon_fortune_lv_fg_01 = 0x7f0e05d5;
    public final static int icon_fortune_lv_fg_02 = 0x7f0e05d6;
    public final static int icon_fortune_lv_fg_03 = 0x7f0e05d7;
    public final static int icon_fortune_lv_fg_04 = 0x7f0e05d8;
    public final static int icon_fortune_lv_fg_05 = 0x7f0e05d9;
    public final static int icon_fortune_lv_fg_06 = 0x7f0e05da;
    public final static int icon_fortune_lv_fg_07 = 0x7f0e05db;
    public final static int icon_fortune_lv_fg_08 = 0x7f0e05dc;
    public final static int icon_fortune_lv_fg_09 = 0x7f0e05dd;
    public final static int icon_fortune_lv_fg_10 = 0x7f0e05de;
    /**
     * The dice entries run 0x05e1 to 0x05e6, so dice_n equals 0x7f0e05e0 + n, and the three finger
     * entries continue at 0x05e7 to 0x05e9.
     */
    public final static int icon_game_msg_dice_1 = 0x7f0e05e1;
    public final static int icon_game_msg_dice_2 = 0x7f0e05e2;
    public final static int icon_game_msg_dice_3 = 0x7f0e05e3;
    public final static int icon_game_msg_dice_4 = 0x7f0e05e4;
    public final static int icon_game_msg_dice_5 = 0x7f0e05e5;
    public final static int icon_game_msg_dice_6 = 0x7f0e05e6;
    public final static int icon_game_msg_finger_1 = 0x7f0e05e7;
    public final static int icon_game_msg_finger_2 = 0x7f0e05e8;
    public final static int icon_game_msg_finger_3 = 0x7f0e05e9;
    /**
     * Each normal and select pair here is adjacent, with normal first: check is 0x05ea and 0x05eb,
     * and gift is 0x05ed and 0x05ee.
     */
    public final static int icon_general_dialog_check_normal = 0x7f0e05ea;
    public final static int icon_general_dialog_check_select = 0x7f0e05eb;
    public final static int icon_general_dialog_close = 0x7f0e05ec;
    public final static int icon_general_gift_normal = 0x7f0e05ed;
    public final static int icon_general_gift_select = 0x7f0e05ee;
    /**
     * The bare all_select is 0x05ef, declared last of the three, and _cancle and _mic follow at
     * 0x05f0 and 0x05f1.
     */
    public final static int icon_gift_all_select_cancle = 0x7f0e05f0;
    public final static int icon_gift_all_select_mic = 0x7f0e05f1;
    public final static int icon_gift_all_select = 0x7f0e05ef;
    public final static int icon_gift_default = 0x7f0e05f2;
    public final static int icon_gift_dynamic_item = 0x7f0e05f3;
    public final static int icon_gift_item_select_bg = 0x7f0e05f5;
    public final static int icon_gift_send = 0x7f0e05f7;
    public final static int icon_gift_type_normal = 0x7f0e05f8;
    public final static int icon_gift_type_select = 0x7f0e05f9;
    public final static int icon_gift_view_all_users = 0x7f0e05fa;
    public final static int icon_gift_vip_tag = 0x7f0e05fb;
    public final static int icon_giftstreamerview_bg = 0x7f0e05fc;
    public final static int icon_giftview_bag_empty = 0x7f0e05fd;
    public final static int icon_giftview_more = 0x7f0e05fe;
    public final static int icon_giftview_noble_open = 0x7f0e05ff;
    public final static int icon_giftview_noble_right = 0x7f0e0600;
    /**
     * give_diamonds is 0x0605 and give_phone_bill is 0x0606, while icon_girl is 0x0601 and _pink
     * is 0x0603. The girl pair is two apart, not one.
     */
    public final static int icon_give_diamonds = 0x7f0e0605;
    public final static int icon_give_phone_bill = 0x7f0e0606;
    public final static int icon_girl_pink = 0x7f0e0603;
    public final static int icon_girl = 0x7f0e0601;
    public final static int icon_gold_medal_bg = 0x7f0e0607;
    public final static int icon_guessing_game = 0x7f0e0618;
    public final static int icon_hang_up = 0x7f0e0628;
    public final static int icon_home_default = 0x7f0e062d;
    public final static int icon_home_new_user = 0x7f0e0631;
    public final static int icon_home_scroll_top = 0x7f0e0634;
    public final static int icon_image_add = 0x7f0e063d;
    public final static int icon_input_cancle = 0x7f0e063f;
    public final static int icon_item_right = 0x7f0e0645;
    public final static int icon_join_family_limit_close = 0x7f0e064b;
    public final static int icon_join_family_limit_top = 0x7f0e064c;
    public final static int icon_keyboard_group = 0x7f0e064e;
    public final static int icon_keyboard = 0x7f0e064d;
    /**
     * bg is 0x0651, bg2 is 0x0652 and bg3 is 0x0653; after diamond at 0x0654, icon is 0x0655 and
     * icon2 is 0x0656.
     */
    public final static int icon_level_bg2 = 0x7f0e0652;
    public final static int icon_level_bg3 = 0x7f0e0653;
    public final static int icon_level_bg = 0x7f0e0651;
    public final static int icon_level_diamond = 0x7f0e0654;
    public final static int icon_level_icon2 = 0x7f0e0656;
    public final static int icon_level_icon = 0x7f0e0655;
    public final static int icon_level_up_close = 0x7f0e0657;
    /**
     * Normal is 0x0659 and select is 0x065a, so select is normal plus one.
     */
    public final static int icon_lightening_normal = 0x7f0e0659;
    public final static int icon_lightening_select = 0x7f0e065a;
    public final static int icon_like_dynamic_remind_title = 0x7f0e065b;
    /**
     * The zero padded levels 00 to 50 are consecutive: 0x068f minus 0x065d is 0x32, which is 50.
     * So level n equals 0x7f0e065d + n for n from 0 to 50; for example, level 10 is 0x0667.
     */
    public final static int icon_live_level_00 = 0x7f0e065d;
    public final static int icon_live_level_01 = 0x7f0e065e;
    public final static int icon_live_level_02 = 0x7f0e065f;
    public final static int icon_live_level_03 = 0x7f0e0660;
    public final static int icon_live_level_04 = 0x7f0e0661;
    public final static int icon_live_level_05 = 0x7f0e0662;
    public final static int icon_live_level_06 = 0x7f0e0663;
    public final static int icon_live_level_07 = 0x7f0e0664;
    public final static int icon_live_level_08 = 0x7f0e0665;
    public final static int icon_live_level_09 = 0x7f0e0666;
    public final static int icon_live_level_10 = 0x7f0e0667;
    public final static int icon_live_level_11 = 0x7f0e0668;
    public final static int icon_live_level_12 = 0x7f0e0669;
    public final static int icon_live_level_13 = 0x7f0e066a;
    public final static int icon_live_level_14 = 0x7f0e066b;
    public final static int icon_live_level_15 = 0x7f0e066c;
    public final static int icon_live_level_16 = 0x7f0e066d;
    public final static int icon_live_level_17 = 0x7f0e066e;
    public final static int icon_live_level_18 = 0x7f0e066f;
    public final static int icon_live_level_19 = 0x7f0e0670;
    public final static int icon_live_level_20 = 0x7f0e0671;
    public final static int icon_live_level_21 = 0x7f0e0672;
    public final static int icon_live_level_22 = 0x7f0e0673;
    public final static int icon_live_level_23 = 0x7f0e0674;
    public final static int icon_live_level_24 = 0x7f0e0675;
    public final static int icon_live_level_25 = 0x7f0e0676;
    public final static int icon_live_level_26 = 0x7f0e0677;
    public final static int icon_live_level_27 = 0x7f0e0678;
    public final static int icon_live_level_28 = 0x7f0e0679;
    public final static int icon_live_level_29 = 0x7f0e067a;
    public final static int icon_live_level_30 = 0x7f0e067b;
    public final static int icon_live_level_31 = 0x7f0e067c;
    public final static int icon_live_level_32 = 0x7f0e067d;
    public final static int icon_live_level_33 = 0x7f0e067e;
    public final static int icon_live_level_34 = 0x7f0e067f;
    public final static int icon_live_level_35 = 0x7f0e0680;
    public final static int icon_live_level_36 = 0x7f0e0681;
    public final static int icon_live_level_37 = 0x7f0e0682;
    public final static int icon_live_level_38 = 0x7f0e0683;
    public final static int icon_live_level_39 = 0x7f0e0684;
    public final static int icon_live_level_40 = 0x7f0e0685;
    public final static int icon_live_level_41 = 0x7f0e0686;
    public final static int icon_live_level_42 = 0x7f0e0687;
    public final static int icon_live_level_43 = 0x7f0e0688;
    public final static int icon_live_level_44 = 0x7f0e0689;
    public final static int icon_live_level_45 = 0x7f0e068a;
    public final static int icon_live_level_46 = 0x7f0e068b;
    public final static int icon_live_level_47 = 0x7f0e068c;
    public final static int icon_live_level_48 = 0x7f0e068d;
    public final static int icon_live_level_49 = 0x7f0e068e;
    public final static int icon_live_level_50 = 0x7f0e068f;
    /**
     * Same layout as the fortune set: bg_k equals 0x7f0e068f + k, giving bg_01 = 0x0690 and bg_10
     * = 0x0699.
     */
    public final static int icon_live_lv_bg_01 = 0x7f0e0690;
    public final static int icon_live_lv_bg_02 = 0x7f0e0691;
    public final static int icon_live_lv_bg_03 = 0x7f0e0692;
    public final static int icon_live_lv_bg_04 = 0x7f0e0693;
    public final static int icon_live_lv_bg_05 = 0x7f0e0694;
    public final static int icon_live_lv_bg_06 = 0x7f0e0695;
    public final static int icon_live_lv_bg_07 = 0x7f0e0696;
    public final static int icon_live_lv_bg_08 = 0x7f0e0697;
    public final static int icon_live_lv_bg_09 = 0x7f0e0698;
    public final static int icon_live_lv_bg_10 = 0x7f0e0699;
    /**
     * fg_01 is 0x069a, right after bg_10, so fg_k equals bg_k + 10 up to fg_10 at 0x06a3.
     */
    public final static int icon_live_lv_fg_01 = 0x7f0e069a;
    public final static int icon_live_lv_fg_02 = 0x7f0e069b;
    public final static int icon_live_lv_fg_03 = 0x7f0e069c;
    public final static int icon_live_lv_fg_04 = 0x7f0e069d;
    public final static int icon_live_lv_fg_05 = 0x7f0e069e;
    public final static int icon_live_lv_fg_06 = 0x7f0e069f;
    public final static int icon_live_lv_fg_07 = 0x7f0e06a0;
    public final static int icon_live_lv_fg_08 = 0x7f0e06a1;
    public final static int icon_live_lv_fg_09 = 0x7f0e06a2;
    public final static int icon_live_lv_fg_10 = 0x7f0e06a3;
    public final static int icon_login_phone = 0x7f0e06b2;
    public final static int icon_love_flower_close = 0x7f0e06b9;
    /**
     * The bare icon_main_auth is 0x06c4, with noble, person and white at 0x06c5 to 0x06c7, though
     * it is declared last.
     */
    public final static int icon_main_auth_noble = 0x7f0e06c5;
    public final static int icon_main_auth_person = 0x7f0e06c6;
    public final static int icon_main_auth_white = 0x7f0e06c7;
    public final static int icon_main_auth = 0x7f0e06c4;
    public final static int icon_main_location = 0x7f0e06c9;
    /**
     * The bare name is 0x06ca and _empty is 0x06cb, the reverse of the order in the file.
     */
    public final static int icon_manger_empty = 0x7f0e06cb;
    public final static int icon_manger = 0x7f0e06ca;
    public final static int icon_medal_light_up = 0x7f0e06cd;
    public final static int icon_menu = 0x7f0e06cf;
    public final static int icon_min_audio_tip = 0x7f0e06da;
    public final static int icon_money_right = 0x7f0e06dc;
    public final static int icon_more_payset = 0x7f0e06df;
    /**
     * The titled bubbles pair up as left then right, one apart (duke 0x06e0 and 0x06e1), but the
     * plain left at 0x06e6 and plain right at 0x06eb are not neighbours.
     */
    public final static int icon_msg_bubble_duke_left = 0x7f0e06e0;
    public final static int icon_msg_bubble_duke_right = 0x7f0e06e1;
    public final static int icon_msg_bubble_eight_left = 0x7f0e06e2;
    public final static int icon_msg_bubble_eight_right = 0x7f0e06e3;
    public final static int icon_msg_bubble_king_left = 0x7f0e06e4;
    public final static int icon_msg_bubble_king_right = 0x7f0e06e5;
    public final static int icon_msg_bubble_left = 0x7f0e06e6;
    public final static int icon_msg_bubble_marquis_left = 0x7f0e06e7;
    public final static int icon_msg_bubble_marquis_right = 0x7f0e06e8;
    public final static int icon_msg_bubble_monarch_left = 0x7f0e06e9;
    public final static int icon_msg_bubble_monarch_right = 0x7f0e06ea;
    public final static int icon_msg_bubble_right = 0x7f0e06eb;
    public final static int icon_nearby_open_location_cancel = 0x7f0e06fc;
    /**
     * The eight noble entries are consecutive, so noble_n equals 0x7f0e06fe + n; for example, 01
     * is 0x06ff and 08 is 0x0706.
     */
    public final static int icon_noble_01 = 0x7f0e06ff;
    public final static int icon_noble_02 = 0x7f0e0700;
    public final static int icon_noble_03 = 0x7f0e0701;
    public final static int icon_noble_04 = 0x7f0e0702;
    public final static int icon_noble_05 = 0x7f0e0703;
    public final static int icon_noble_06 = 0x7f0e0704;
    public final static int icon_noble_07 = 0x7f0e0705;
    public final static int icon_noble_08 = 0x7f0e0706;
    public final static int icon_noble_level = 0x7f0e0707;
    public final static int icon_noble_medal_go_to_live = 0x7f0e0708;
    public final static int icon_noble_medal_up_to = 0x7f0e0709;
    public final static int icon_noble_small = 0x7f0e070a;
    public final static int icon_online_matching_close = 0x7f0e070b;
    public final static int icon_open_red_packet = 0x7f0e070e;
    public final static int icon_packet_normal = 0x7f0e0712;
    public final static int icon_packet_select = 0x7f0e0713;
    public final static int icon_perfect_exit_dialog_ava = 0x7f0e0718;
    public final static int icon_permission_title_bg = 0x7f0e071d;
    public final static int icon_play_cover = 0x7f0e0732;
    public final static int icon_popwin_top_image = 0x7f0e0734;
    public final static int icon_pop_bg = 0x7f0e0733;
    /**
     * Unlike the other select and unselect pairs, these two are two apart: select is 0x0738 and
     * unselect is 0x073a.
     */
    public final static int icon_preview_like_select = 0x7f0e0738;
    public final static int icon_preview_like_unselect = 0x7f0e073a;
    public final static int icon_product_select = 0x7f0e073d;
    public final static int icon_question_mark = 0x7f0e0740;
    public final static int icon_rab_close = 0x7f0e0741;
    /**
     * The rank words follow spelling order: one 0x0748, three 0x0749, two 0x074a. So two is not
     * one plus one.
     */
    public final static int icon_ranking_empty = 0x7f0e0747;
    public final static int icon_ranking_one = 0x7f0e0748;
    public final static int icon_ranking_three = 0x7f0e0749;
    public final static int icon_ranking_two = 0x7f0e074a;
    public final static int icon_real_name_person = 0x7f0e074b;
    public final static int icon_received_new_message = 0x7f0e074f;
    public final static int icon_recharge_bg = 0x7f0e0750;
    public final static int icon_recharge_commen_close = 0x7f0e0751;
    public final static int icon_recharge_diamonds_close = 0x7f0e0752;
    public final static int icon_recorder = 0x7f0e0754;
    /**
     * bg_two is 0x0757 and the bare bg is 0x0756, with the expired and open entries following at
     * 0x0758 and 0x0759.
     */
    public final static int icon_red_packet_bg_two = 0x7f0e0757;
    public final static int icon_red_packet_bg = 0x7f0e0756;
    public final static int icon_red_packet_expired = 0x7f0e0758;
    public final static int icon_red_packet_open_bg = 0x7f0e0759;
    public final static int icon_red_packet_timeout_bg = 0x7f0e075c;
    public final static int icon_redness_normal = 0x7f0e075d;
    public final static int icon_redness_select = 0x7f0e075e;
    public final static int icon_redpacket_rain_start_bg = 0x7f0e0763;
    public final static int icon_refresh = 0x7f0e0766;
    public final static int icon_report = 0x7f0e0767;
    public final static int icon_resend = 0x7f0e076a;
    public final static int icon_right_white = 0x7f0e076e;
    public final static int icon_say_hello_input_bg = 0x7f0e077a;
    public final static int icon_say_hello_location = 0x7f0e077b;
    public final static int icon_search = 0x7f0e077c;
    /**
     * normal is 0x077e and unselect is 0x077f. This pair uses normal in place of select, and
     * normal still comes first.
     */
    public final static int icon_select_number_normal = 0x7f0e077e;
    public final static int icon_select_number_unselect = 0x7f0e077f;
    /**
     * send_redpacket is 0x0784 and the bare send is 0x0781, three apart.
     */
    public final static int icon_send_redpacket = 0x7f0e0784;
    public final static int icon_send = 0x7f0e0781;
    public final static int icon_show_effect_bg = 0x7f0e078d;
    public final static int icon_show_tease = 0x7f0e078f;
    public final static int icon_sign_in_close = 0x7f0e0790;
    public final static int icon_sign_in_tip = 0x7f0e0791;
    public final static int icon_sign_succeed = 0x7f0e0792;
    public final static int icon_sign_tag = 0x7f0e0793;
    public final static int icon_silver_medal_bg = 0x7f0e0794;
    public final static int icon_smoothness_normal = 0x7f0e0795;
    public final static int icon_smoothness_select = 0x7f0e0796;
    /**
     * The left sound entries alternate between plain and white: left_n equals 0x7f0e0798 + 2(n -
     * 1), and the _white form is one more. For example, left_2 is 0x079a and left_2_white is
     * 0x079b; right_1 to right_3 then run 0x079e to 0x07a0.
     */
    public final static int icon_sound_left_1_white = 0x7f0e0799;
    public final static int icon_sound_left_1 = 0x7f0e0798;
    public final static int icon_sound_left_2_white = 0x7f0e079b;
    public final static int icon_sound_left_2 = 0x7f0e079a;
    public final static int icon_sound_left_3_white = 0x7f0e079d;
    public final static int icon_sound_left_3 = 0x7f0e079c;
    public final static int icon_sound_right_1 = 0x7f0e079e;
    public final static int icon_sound_right_2 = 0x7f0e079f;
    public final static int icon_sound_right_3 = 0x7f0e07a0;
    /**
     * nomal is 0x07a1 and select is 0x07a2, so this pair is also adjacent.
     */
    public final static int icon_speaker_nomal = 0x7f0e07a1;
    public final static int icon_speaker_select = 0x7f0e07a2;
    public final static int icon_speed_dating = 0x7f0e07a3;
    /**
     * The four status entries are consecutive, 0x07a7 to 0x07aa, in spelling order: busy, leave,
     * not_disturb, online.
     */
    public final static int icon_status_busy = 0x7f0e07a7;
    public final static int icon_status_leave = 0x7f0e07a8;
    public final static int icon_status_not_disturb = 0x7f0e07a9;
    public final static int icon_status_online = 0x7f0e07aa;
    public final static int icon_switch_camera = 0x7f0e07ab;
    public final static int icon_test = 0x7f0e07c2;
    public final static int icon_third_login = 0x7f0e07c3;
    public final static int icon_throw_ball_close_select = 0x7f0e07c4;
    public final static int icon_throw_ball_close_unselect = 0x7f0e07c5;
    public final static int icon_timeout_hangup = 0x7f0e07c8;
    public final static int icon_tip_popup_close = 0x7f0e07c9;
    public final static int icon_tippopu_close = 0x7f0e07ca;
    public final static int icon_title_back = 0x7f0e07cb;
    public final static int icon_to_chat_message = 0x7f0e07cc;
    /**
     * normal is 0x07cf and select is 0x07d0; the next entry takes 0x07d1.
     */
    public final static int icon_today_fate_normal = 0x7f0e07cf;
    public final static int icon_today_fate_select = 0x7f0e07d0;
    public final static int icon_todayfate_location = 0x7f0e07d1;
    /**
     * The top entries are not dense: add is 0x07d2, call is 0x07d4, camera is 0x07d5, and close is
     * 0x07d7.
     */
    public final static int icon_top_add = 0x7f0e07d2;
    public final static int icon_top_call = 0x7f0e07d4;
    public final static int icon_top_camera = 0x7f0e07d5;
    public final static int icon_top_close = 0x7f0e07d7;
    public final static int icon_top_emoticon = 0x7f0e07d8;
    public final static int icon_top_gift = 0x7f0e07d9;
    public final static int icon_top_image = 0x7f0e07da;
    public final static int icon_tv_luck = 0x7f0e07e4;
    public final static int icon_update_version_close = 0x7f0e07e9;
    public final static int icon_user_datails_medal_bg = 0x7f0e07f2;
    public final static int icon_userdetail_level_20 = 0x7f0e080b;
    public final static int icon_userdetail_level_bg_20 = 0x7f0e080c;
    public final static int icon_verify_code = 0x7f0e081f;
    /**
     * The bare dialog close is 0x0824 and _au is 0x0825, the reverse of the order in which they
     * are declared.
     */
    public final static int icon_video_dialog_beauty = 0x7f0e0823;
    public final static int icon_video_dialog_close_au = 0x7f0e0825;
    public final static int icon_video_dialog_close = 0x7f0e0824;
    /**
     * The bare mute is 0x0828, with normal and select at 0x0829 and 0x082a, so each state is the
     * bare value plus one or two.
     */
    public final static int icon_video_mute_normal = 0x7f0e0829;
    public final static int icon_video_mute_select = 0x7f0e082a;
    public final static int icon_video_mute = 0x7f0e0828;
    public final static int icon_video_smallcover_bg = 0x7f0e082b;
    public final static int icon_video_smallcover_center = 0x7f0e082c;
    public final static int icon_vip_gift_normal = 0x7f0e0832;
    public final static int icon_vip_gift_select = 0x7f0e0833;
    public final static int icon_voice = 0x7f0e0835;
    public final static int icon_voice_cancel = 0x7f0e0837;
    public final static int icon_voice_done = 0x7f0e0838;
    /**
     * The voice level words fill 0x083b to 0x0841 in spelling order: five, four, one, seven, six,
     * three, two. Level one plus one gives seven (0x083e), not two (0x0841).
     */
    public final static int icon_voice_level_five = 0x7f0e083b;
    public final static int icon_voice_level_four = 0x7f0e083c;
    public final static int icon_voice_level_one = 0x7f0e083d;
    public final static int icon_voice_level_seven = 0x7f0e083e;
    public final static int icon_voice_level_six = 0x7f0e083f;
    public final static int icon_voice_level_three = 0x7f0e0840;
    public final static int icon_voice_level_two = 0x7f0e0841;
    public final static int icon_voice_pause = 0x7f0e0844;
    public final static int icon_voice_play = 0x7f0e0845;
    public final static int icon_voice_record_article_cancel_voice = 0x7f0e0849;
    public final static int icon_voice_record_article_voice = 0x7f0e084a;
    public final static int icon_voice_record_cancel_select = 0x7f0e084b;
    public final static int icon_voice_record_cancel_z = 0x7f0e084c;
    public final static int icon_voice_record_horn = 0x7f0e084d;
    /**
     * The bare pour_triangle is 0x084e and _precancel is 0x084f, though _precancel is declared
     * first.
     */
    public final static int icon_voice_record_pour_triangle_precancel = 0x7f0e084f;
    public final static int icon_voice_record_pour_triangle = 0x7f0e084e;
    public final static int icon_voice_reload = 0x7f0e0850;
    /**
     * The seven room category entries are consecutive from 0x0852 to 0x0858, in spelling order
     * from at to up_mic.
     */
    public final static int icon_voice_room_category_at = 0x7f0e0852;
    public final static int icon_voice_room_category_chat = 0x7f0e0853;
    public final static int icon_voice_room_category_close_mic = 0x7f0e0854;
    public final static int icon_voice_room_category_down_mic = 0x7f0e0855;
    public final static int icon_voice_room_category_gift = 0x7f0e0856;
    public final static int icon_voice_room_category_open_mic = 0x7f0e0857;
    public final static int icon_voice_room_category_up_mic = 0x7f0e0858;
    public final static int icon_voice_start = 0x7f0e0866;
    public final static int icon_voice_stop = 0x7f0e0867;
    public final static int icon_voice_to_short = 0x7f0e0868;
    public final static int icon_weixin_login = 0x7f0e0886;
    public final static int icon_weixinpay = 0x7f0e0887;
    public final static int icon_ws_warning = 0x7f0e088a;
    public final static int iocn_voice_room_status = 0x7f0e08a2;
    /**
     * The bare ios_thumb_disable is 0x08a3, and _barrage and _top follow at 0x08a4 and 0x08a5.
     */
    public final static int ios_thumb_disable_barrage = 0x7f0e08a4;
    public final static int ios_thumb_disable_top = 0x7f0e08a5;
    public final static int ios_thumb_disable = 0x7f0e08a3;
    public final static int net_error = 0x7f0e08a8;
    public final static int percent_wave = 0x7f0e08a9;
    /**
     * The pop entries fill 0x08aa to 0x08b1 as four positions (first, last, middle, single), each
     * a normal and pressed pair, so pressed equals normal + 1.
     */
    public final static int pop_first_normal = 0x7f0e08aa;
    public final static int pop_first_pressed = 0x7f0e08ab;
    public final static int pop_last_normal = 0x7f0e08ac;
    public final static int pop_last_pressed = 0x7f0e08ad;
    public final static int pop_middle_normal = 0x7f0e08ae;
    public final static int pop_middle_pressed = 0x7f0e08af;
    public final static int pop_single_normal = 0x7f0e08b0;
    public final static int pop_single_pressed = 0x7f0e08b1;
    public final static int refresh = 0x7f0e08b2;
    /**
     * The spinner values follow spelling order, so spinner_0 + 2 is 0x08b5, which is spinner_10,
     * not spinner_2 at 0x08b7. Code must refer to each frame by name, not add an index to
     * spinner_0.
     */
    public final static int spinner_0 = 0x7f0e08b3;
    public final static int spinner_1 = 0x7f0e08b4;
    public final static int spinner_2 = 0x7f0e08b7;
    public final static int spinner_3 = 0x7f0e08b8;
    public final static int spinner_4 = 0x7f0e08b9;
    public final static int spinner_5 = 0x7f0e08ba;
    public final static int spinner_6 = 0x7f0e08bb;
    public final static int spinner_7 = 0x7f0e08bc;
    public final static int spinner_8 = 0x7f0e08bd;
    public final static int spinner_9 = 0x7f0e08be;
    /**
     * spinner_10 and spinner_11 take 0x08b5 and 0x08b6, which puts them between spinner_1 at
     * 0x08b4 and spinner_2 at 0x08b7.
     */
    public final static int spinner_10 = 0x7f0e08b5;
    public final static int spinner_11 = 0x7f0e08b6;
    /**
     * This is the largest value in the class: 0x7f0e08c0, which is 2131623936 + 2240, or
     * 2131626176 in decimal.
     */
    public final static int title_bg_black = 0x7f0e08c0;
}
