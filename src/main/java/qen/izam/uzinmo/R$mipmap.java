/*
 * Declares a fixed table of named int constants and nothing else: no methods run and no state
 * changes, so callers only read fields such as R$mipmap.icon_noble_01. Every value has the same
 * upper half, 0x7f0d, and differs only in its low 16 bits. Names appear in ascending character
 * order, and values rise strictly with them, so all values are distinct. Because the names are
 * sorted as text and not as numbers, series spelled with number words or unpadded digits are not
 * in numeric order. Only some series are contiguous, so adding an offset to a base field works
 * only inside such a series.
 */
package qen.izam.uzinmo;

/**
 * Being final, with a private constructor, the class can be neither subclassed nor instantiated,
 * so its static fields are its whole use. Each field is a static final int set from a literal, so
 * it is a constant expression. It can serve as a switch case label, and classes that read it must
 * be recompiled if a value here changes.
 */
public final class R$mipmap {
  /**
   * This first field holds the lowest value in the table, 0x7f0d0000. The three anim_bulingbuling
   * fields take the consecutive low values 0x0000 to 0x0002.
   */
  public static final int anim_bulingbuling = 0x7f0d0000;

  public static final int anim_bulingbuling_star = 0x7f0d0001;

  public static final int anim_bulingbuling_wa_wa = 0x7f0d0002;

  /**
   * The plain and _brown fields are adjacent: 0x0003 and 0x0004.
   */
  public static final int audio_play_placeholder = 0x7f0d0003;

  public static final int audio_play_placeholder_brown = 0x7f0d0004;

  public static final int bg_call_dialog = 0x7f0d000b;

  public static final int bg_chat_list_empty = 0x7f0d0017;

  /**
   * These four red packet fields run without a gap from 0x0018 to 0x001b, in the order
   * left_normal, left_select, right_normal, right_select. In each pair the _select value is the
   * _normal value plus one, for example 0x001a and 0x001b on the right side.
   */
  public static final int bg_chat_red_packet_left_normal = 0x7f0d0018;

  public static final int bg_chat_red_packet_left_select = 0x7f0d0019;

  public static final int bg_chat_red_packet_right_normal = 0x7f0d001a;

  public static final int bg_chat_red_packet_right_select = 0x7f0d001b;

  public static final int bg_dynamic_empty_auth = 0x7f0d001f;

  public static final int bg_empty = 0x7f0d0020;

  public static final int bg_exit = 0x7f0d0022;

  public static final int bg_exit_dialog_avatar = 0x7f0d0023;

  public static final int bg_exit_no_msg = 0x7f0d0024;

  public static final int bg_fans_empty = 0x7f0d0025;

  public static final int bg_finish_unread = 0x7f0d0027;

  public static final int bg_first_buy_button = 0x7f0d0028;

  /**
   * bg_gift_combox_1 to _5 are contiguous, so combox n is bg_gift_combox_1 + (n - 1) for n from 1
   * to 5. For n = 4 that is 0x002a + 3 = 0x002d, which equals bg_gift_combox_4. For n = 6 it gives
   * 0x002f, which is bg_gift_customtag, so n must stay in range.
   */
  public static final int bg_gift_combox_1 = 0x7f0d002a;

  public static final int bg_gift_combox_2 = 0x7f0d002b;

  public static final int bg_gift_combox_3 = 0x7f0d002c;

  public static final int bg_gift_combox_4 = 0x7f0d002d;

  public static final int bg_gift_combox_5 = 0x7f0d002e;

  public static final int bg_gift_customtag = 0x7f0d002f;

  public static final int bg_gift_naming = 0x7f0d0030;

  public static final int bg_giftview_banner_noble = 0x7f0d0031;

  public static final int bg_grab_ball = 0x7f0d0032;

  public static final int bg_item_first_product = 0x7f0d0035;

  public static final int bg_join_family_limit = 0x7f0d0036;

  public static final int bg_launcher = 0x7f0d0037;

  public static final int bg_level_up_dialog = 0x7f0d003b;

  public static final int bg_live_upgrade_dialog = 0x7f0d003c;

  public static final int bg_login = 0x7f0d003d;

  public static final int bg_medal_top = 0x7f0d003f;

  public static final int bg_medal_upgrade_dialog = 0x7f0d0040;

  public static final int bg_member_coming = 0x7f0d0041;

  /**
   * Apart from _default, the number words sort as text: eight 0x0048, five 0x0049, four 0x004a,
   * seven 0x004b, six 0x004c. Eight is the lowest and five comes before four. Code that picks one
   * of these from a numeric level has to map each level to its field one by one, because no offset
   * from a base field works.
   */
  public static final int bg_noble_barrage_bg_default = 0x7f0d0047;

  public static final int bg_noble_barrage_bg_eight = 0x7f0d0048;

  public static final int bg_noble_barrage_bg_five = 0x7f0d0049;

  public static final int bg_noble_barrage_bg_four = 0x7f0d004a;

  public static final int bg_noble_barrage_bg_seven = 0x7f0d004b;

  public static final int bg_noble_barrage_bg_six = 0x7f0d004c;

  public static final int bg_noble_family_member_coming_default = 0x7f0d004d;

  public static final int bg_noble_medal = 0x7f0d004f;

  public static final int bg_noble_medal_name = 0x7f0d0050;

  public static final int bg_noble_member_coming = 0x7f0d0051;

  public static final int bg_noble_member_coming_default = 0x7f0d0052;

  /**
   * _01 and _02 are adjacent (0x0053, 0x0054), and _title follows at 0x0055.
   */
  public static final int bg_online_matching_01 = 0x7f0d0053;

  public static final int bg_online_matching_02 = 0x7f0d0054;

  public static final int bg_online_matching_title = 0x7f0d0055;

  public static final int bg_perfect_information = 0x7f0d0057;

  public static final int bg_rab_ball = 0x7f0d0058;

  /**
   * The number words sort the same way as in the barrage series: eight 0x0059, five 0x005a, four
   * 0x005b, seven 0x005c, six 0x005d. A level must be mapped to its field explicitly.
   */
  public static final int bg_room_chat_eight = 0x7f0d0059;

  public static final int bg_room_chat_five = 0x7f0d005a;

  public static final int bg_room_chat_four = 0x7f0d005b;

  public static final int bg_room_chat_seven = 0x7f0d005c;

  public static final int bg_room_chat_six = 0x7f0d005d;

  /**
   * The five bg_sign fields fill 0x005e to 0x0062 in name order: cancel_btn, in, in_btn, succeed,
   * succeed_btn.
   */
  public static final int bg_sign_cancel_btn = 0x7f0d005e;

  public static final int bg_sign_in = 0x7f0d005f;

  public static final int bg_sign_in_btn = 0x7f0d0060;

  public static final int bg_sign_succeed = 0x7f0d0061;

  public static final int bg_sign_succeed_btn = 0x7f0d0062;

  public static final int bg_station_recommend_hot = 0x7f0d0064;

  public static final int bg_throw_ball = 0x7f0d0065;

  public static final int bg_tip_top = 0x7f0d0066;

  public static final int bg_today_fate = 0x7f0d0067;

  public static final int bg_top_title = 0x7f0d0068;

  public static final int bg_update_version_head = 0x7f0d0069;

  /**
   * Eight fields fill 0x006a to 0x0071, but in word order: eight 0x006a, five 0x006b, four 0x006c,
   * one 0x006d, seven 0x006e, six 0x006f, three 0x0070, two 0x0071. Category one plus one gives
   * 0x006e, which is seven, not two.
   */
  public static final int bg_user_category_eight = 0x7f0d006a;

  public static final int bg_user_category_five = 0x7f0d006b;

  public static final int bg_user_category_four = 0x7f0d006c;

  public static final int bg_user_category_one = 0x7f0d006d;

  public static final int bg_user_category_seven = 0x7f0d006e;

  public static final int bg_user_category_six = 0x7f0d006f;

  public static final int bg_user_category_three = 0x7f0d0070;

  public static final int bg_user_category_two = 0x7f0d0071;

  /**
   * In these select/unselect pairs, "select" sorts before "unselect", so the _select value is
   * always the lower one, here 0x007a against 0x007b.
   */
  public static final int bg_voice_record_horn_select = 0x7f0d007a;

  public static final int bg_voice_record_horn_unselect = 0x7f0d007b;

  public static final int close_icon_white = 0x7f0d0081;

  public static final int dynamic_play_audio = 0x7f0d0082;

  public static final int dynamic_stop_audio = 0x7f0d0085;

  public static final int emperor_2 = 0x7f0d0086;

  public static final int ic_launcher = 0x7f0d0088;

  /**
   * In this pair too the _select value comes first, 0x008b, and _unselect is the next value,
   * 0x008c. The agreement pair below follows the same pattern at 0x0095 and 0x0096.
   */
  public static final int icon_accost_select = 0x7f0d008b;

  public static final int icon_accost_unselect = 0x7f0d008c;

  public static final int icon_add = 0x7f0d008e;

  public static final int icon_add_album = 0x7f0d008f;

  public static final int icon_add_audio = 0x7f0d0091;

  public static final int icon_agreement_select = 0x7f0d0095;

  public static final int icon_agreement_unselect = 0x7f0d0096;

  public static final int icon_alipay = 0x7f0d00a3;

  public static final int icon_audio_duke = 0x7f0d00ad;

  public static final int icon_audio_eight = 0x7f0d00af;

  public static final int icon_audio_king = 0x7f0d00b0;

  public static final int icon_audio_left = 0x7f0d00b1;

  public static final int icon_audio_marquis = 0x7f0d00b3;

  public static final int icon_audio_monarch = 0x7f0d00b4;

  /**
   * Field names are used as they stand. _mute_momal is 0x00b5 and _mute_select is 0x00b6.
   */
  public static final int icon_audio_mute_momal = 0x7f0d00b5;

  public static final int icon_audio_mute_select = 0x7f0d00b6;

  public static final int icon_audio_play = 0x7f0d00b8;

  public static final int icon_audio_right = 0x7f0d00ba;

  public static final int icon_audio_type = 0x7f0d00bc;

  public static final int icon_auth_white = 0x7f0d00c0;

  /**
   * The four error fields take 0x00c1 to 0x00c4 in word order: four, one, three, two. A numeric
   * index therefore has to be mapped to each field by name.
   */
  public static final int icon_avatar_error_four = 0x7f0d00c1;

  public static final int icon_avatar_error_one = 0x7f0d00c2;

  public static final int icon_avatar_error_three = 0x7f0d00c3;

  public static final int icon_avatar_error_two = 0x7f0d00c4;

  public static final int icon_back_black = 0x7f0d00c5;

  public static final int icon_back_white = 0x7f0d00c7;

  public static final int icon_banded = 0x7f0d00c8;

  public static final int icon_bannner_close = 0x7f0d00c9;

  public static final int icon_beauty = 0x7f0d00ca;

  public static final int icon_birthday_dialog_close = 0x7f0d00ce;

  public static final int icon_birthday_happy = 0x7f0d00cf;

  public static final int icon_boy = 0x7f0d00d0;

  public static final int icon_boy_blue = 0x7f0d00d1;

  public static final int icon_bronze_medal_bg = 0x7f0d00d5;

  public static final int icon_bulingbuling = 0x7f0d00d6;

  /**
   * icon_cake_1 to _5 are contiguous, so cake n is icon_cake_1 + (n - 1). For n = 5 that is 0x00d7
   * + 4 = 0x00db. For n = 6 it gives 0x00dc, which is icon_call_answer_audio.
   */
  public static final int icon_cake_1 = 0x7f0d00d7;

  public static final int icon_cake_2 = 0x7f0d00d8;

  public static final int icon_cake_3 = 0x7f0d00d9;

  public static final int icon_cake_4 = 0x7f0d00da;

  public static final int icon_cake_5 = 0x7f0d00db;

  /**
   * The two answer fields are adjacent: audio 0x00dc, video 0x00dd.
   */
  public static final int icon_call_answer_audio = 0x7f0d00dc;

  public static final int icon_call_answer_video = 0x7f0d00dd;

  public static final int icon_call_follow = 0x7f0d00de;

  /**
   * The four call_record fields run from 0x00e0 to 0x00e3 in the order audio, in, out, video, so
   * the in/out and audio/video kinds are mixed together in the numbering.
   */
  public static final int icon_call_record_audio = 0x7f0d00e0;

  public static final int icon_call_record_in = 0x7f0d00e1;

  public static final int icon_call_record_out = 0x7f0d00e2;

  public static final int icon_call_record_video = 0x7f0d00e3;

  public static final int icon_call_vip = 0x7f0d00e4;

  public static final int icon_camera_open = 0x7f0d00e7;

  public static final int icon_change_batch = 0x7f0d00e9;

  /**
   * The seven chat_bubble fields run from 0x00ed to 0x00f3 in name order, with style01 and style02
   * adjacent at 0x00f1 and 0x00f2.
   */
  public static final int icon_chat_bubble_end = 0x7f0d00ed;

  public static final int icon_chat_bubble_main = 0x7f0d00ee;

  public static final int icon_chat_bubble_noble = 0x7f0d00ef;

  public static final int icon_chat_bubble_start = 0x7f0d00f0;

  public static final int icon_chat_bubble_style01 = 0x7f0d00f1;

  public static final int icon_chat_bubble_style02 = 0x7f0d00f2;

  public static final int icon_chat_bubble_top = 0x7f0d00f3;

  public static final int icon_chat_image = 0x7f0d00fa;

  public static final int icon_chat_king = 0x7f0d00fc;

  public static final int icon_chat_red_packet_received = 0x7f0d0102;

  public static final int icon_chat_red_packet_unreceived = 0x7f0d0103;

  public static final int icon_chat_white_back = 0x7f0d010b;

  public static final int icon_chatinput_assistant = 0x7f0d010c;

  public static final int icon_chatinput_send_redpacket = 0x7f0d010d;

  public static final int icon_circle_avatar_default = 0x7f0d0110;

  public static final int icon_close = 0x7f0d0112;

  public static final int icon_close_add_remark_clear = 0x7f0d0113;

  public static final int icon_close_add_remark_dialog_top = 0x7f0d0114;

  public static final int icon_close_redpacket = 0x7f0d0116;

  public static final int icon_close_speeddating_cmm = 0x7f0d0117;

  public static final int icon_contrast = 0x7f0d011e;

  public static final int icon_dear_friend_intimacy = 0x7f0d013d;

  public static final int icon_default_avatar = 0x7f0d013e;

  public static final int icon_default_avatar_woman = 0x7f0d013f;

  public static final int icon_default_gift = 0x7f0d0140;

  public static final int icon_delete_image = 0x7f0d0144;

  /**
   * From icon_dialog_bottom_close at 0x014a to icon_dialog_video_fuzzy at 0x0156, thirteen fields
   * take consecutive values. Their order follows the text of their names, not any grouping by
   * dialog.
   */
  public static final int icon_dialog_bottom_close = 0x7f0d014a;

  public static final int icon_dialog_close = 0x7f0d014b;

  public static final int icon_dialog_close_x = 0x7f0d014c;

  public static final int icon_dialog_diamond = 0x7f0d014d;

  public static final int icon_dialog_loading_img = 0x7f0d014e;

  public static final int icon_dialog_narrow = 0x7f0d014f;

  public static final int icon_dialog_status_lock = 0x7f0d0150;

  public static final int icon_dialog_throwball = 0x7f0d0151;

  public static final int icon_dialog_today_fate_close = 0x7f0d0152;

  public static final int icon_dialog_today_fate_title = 0x7f0d0153;

  public static final int icon_dialog_today_fate_title_bg = 0x7f0d0154;

  public static final int icon_dialog_upload_avatar = 0x7f0d0155;

  public static final int icon_dialog_video_fuzzy = 0x7f0d0156;

  public static final int icon_diamond_give_bg = 0x7f0d0157;

  public static final int icon_diamonds = 0x7f0d0158;

  public static final int icon_diamonds_alpha = 0x7f0d0159;

  public static final int icon_diamonds_p = 0x7f0d015a;

  public static final int icon_dice = 0x7f0d015b;

  /**
   * Adjacent fields do not always differ by one: icon_dice is 0x015b and icon_dynamic_comment is
   * 0x0568. Any index math that crosses series boundaries gives a wrong value.
   */
  public static final int icon_dynamic_comment = 0x7f0d0568;

  public static final int icon_dynamic_like = 0x7f0d0574;

  public static final int icon_dynamic_like_auth = 0x7f0d0575;

  public static final int icon_dynamic_more = 0x7f0d0576;

  public static final int icon_dynamic_new_user = 0x7f0d0577;

  public static final int icon_dynamic_unlike = 0x7f0d057a;

  public static final int icon_dynamic_unlike_auth = 0x7f0d057b;

  public static final int icon_emoticon_delete = 0x7f0d058b;

  public static final int icon_exit_icon = 0x7f0d0593;

  public static final int icon_expression = 0x7f0d0594;

  /**
   * The six icon_extension fields run from 0x0595 to 0x059a in name order: audio, camera, gift,
   * image, redpacket, video.
   */
  public static final int icon_extension_audio = 0x7f0d0595;

  public static final int icon_extension_camera = 0x7f0d0596;

  public static final int icon_extension_gift = 0x7f0d0597;

  public static final int icon_extension_image = 0x7f0d0598;

  public static final int icon_extension_redpacket = 0x7f0d0599;

  public static final int icon_extension_video = 0x7f0d059a;

  public static final int icon_family_invitation_bg = 0x7f0d05a5;

  public static final int icon_family_upgrade_title = 0x7f0d05ae;

  public static final int icon_fast_reply_gift = 0x7f0d05af;

  public static final int icon_fast_reply_red = 0x7f0d05b0;

  public static final int icon_fate_location = 0x7f0d05b1;

  public static final int icon_finish_avatar_bg = 0x7f0d05b5;

  public static final int icon_finish_title = 0x7f0d05b6;

  public static final int icon_finish_unread = 0x7f0d05b7;

  public static final int icon_first_recharge_close = 0x7f0d05ba;

  public static final int icon_first_recharge_top = 0x7f0d05bb;

  /**
   * From _alipay at 0x05bc to _wechatpay at 0x05c1 the values are consecutive. The three button
   * positions sort as center, left, right, so left is 0x05be and not the first of them.
   */
  public static final int icon_firstrecharge_alipay = 0x7f0d05bc;

  public static final int icon_firstrecharge_btn_center = 0x7f0d05bd;

  public static final int icon_firstrecharge_btn_left = 0x7f0d05be;

  public static final int icon_firstrecharge_btn_right = 0x7f0d05bf;

  public static final int icon_firstrecharge_btn_select = 0x7f0d05c0;

  public static final int icon_firstrecharge_wechatpay = 0x7f0d05c1;

  public static final int icon_float_audio = 0x7f0d05c2;

  public static final int icon_follow = 0x7f0d05c4;

  public static final int icon_fortune_default_box = 0x7f0d05c7;

  public static final int icon_fortune_group_box = 0x7f0d05ca;

  /**
   * icon_fortune_lv_bg_01 to _10 are contiguous, so bg n is icon_fortune_lv_bg_01 + (n - 1). For n
   * = 10 that is 0x05cb + 9 = 0x05d4. The two-digit zero padding keeps _10 after _09 in name
   * order, which is why this series stays in numeric order.
   */
  public static final int icon_fortune_lv_bg_01 = 0x7f0d05cb;

  public static final int icon_fortune_lv_bg_02 = 0x7f0d05cc;

  public static final int icon_fortune_lv_bg_03 = 0x7f0d05cd;

  public static final int icon_fortune_lv_bg_04 = 0x7f0d05ce;

  public static final int icon_fortune_lv_bg_05 = 0x7f0d05cf;

  public static final int icon_fortune_lv_bg_06 = 0x7f0d05d0;

  public static final int icon_fortune_lv_bg_07 = 0x7f0d05d1;

  public static final int icon_fortune_lv_bg_08 = 0x7f0d05d2;

  public static final int icon_fortune_lv_bg_09 = 0x7f0d05d3;

  public static final int icon_fortune_lv_bg_10 = 0x7f0d05d4;

  /**
   * The fg series starts right after bg_10, so fg n = bg n + 10. For n = 3 that is 0x05cd + 10 =
   * 0x05d7, which equals icon_fortune_lv_fg_03. It runs to 0x05de.
   */
  public static final int icon_fortune_lv_fg_01 = 0x7f0d05d5;

  public static final int icon_fortune_lv_fg_02 = 0x7f0d05d6;

  public static final int icon_fortune_lv_fg_03 = 0x7f0d05d7;

  public static final int icon_fortune_lv_fg_04 = 0x7f0d05d8;

  public static final int icon_fortune_lv_fg_05 = 0x7f0d05d9;

  public static final int icon_fortune_lv_fg_06 = 0x7f0d05da;

  public static final int icon_fortune_lv_fg_07 = 0x7f0d05db;

  public static final int icon_fortune_lv_fg_08 = 0x7f0d05dc;

  public static final int icon_fortune_lv_fg_09 = 0x7f0d05dd;

  public static final int icon_fortune_lv_fg_10 = 0x7f0d05de;

  /**
   * The die faces are contiguous, so face f is icon_game_msg_dice_1 + (f - 1). For f = 6 that is
   * 0x05e1 + 5 = 0x05e6. For f = 7 it gives 0x05e7, which is icon_game_msg_finger_1, so callers
   * must keep f between 1 and 6.
   */
  public static final int icon_game_msg_dice_1 = 0x7f0d05e1;

  public static final int icon_game_msg_dice_2 = 0x7f0d05e2;

  public static final int icon_game_msg_dice_3 = 0x7f0d05e3;

  public static final int icon_game_msg_dice_4 = 0x7f0d05e4;

  public static final int icon_game_msg_dice_5 = 0x7f0d05e5;

  public static final int icon_game_msg_dice_6 = 0x7f0d05e6;

  /**
   * The finger fields are contiguous too: finger k is icon_game_msg_finger_1 + (k - 1) for k from
   * 1 to 3, ending at 0x05e9.
   */
  public static final int icon_game_msg_finger_1 = 0x7f0d05e7;

  public static final int icon_game_msg_finger_2 = 0x7f0d05e8;

  public static final int icon_game_msg_finger_3 = 0x7f0d05e9;

  /**
   * The check pair takes 0x05ea (normal) and 0x05eb (select). The gift pair below follows the same
   * pattern at 0x05ed and 0x05ee.
   */
  public static final int icon_general_dialog_check_normal = 0x7f0d05ea;

  public static final int icon_general_dialog_check_select = 0x7f0d05eb;

  public static final int icon_general_dialog_close = 0x7f0d05ec;

  public static final int icon_general_gift_normal = 0x7f0d05ed;

  public static final int icon_general_gift_select = 0x7f0d05ee;

  /**
   * The three all_select fields take 0x05ef to 0x05f1, with the unsuffixed name first because a
   * shorter prefix sorts before its extensions.
   */
  public static final int icon_gift_all_select = 0x7f0d05ef;

  public static final int icon_gift_all_select_cancle = 0x7f0d05f0;

  public static final int icon_gift_all_select_mic = 0x7f0d05f1;

  public static final int icon_gift_default = 0x7f0d05f2;

  public static final int icon_gift_dynamic_item = 0x7f0d05f3;

  public static final int icon_gift_item_select_bg = 0x7f0d05f5;

  public static final int icon_gift_send = 0x7f0d05f7;

  public static final int icon_gift_type_normal = 0x7f0d05f8;

  public static final int icon_gift_type_select = 0x7f0d05f9;

  public static final int icon_gift_view_all_users = 0x7f0d05fa;

  public static final int icon_gift_vip_tag = 0x7f0d05fb;

  public static final int icon_giftstreamerview_bg = 0x7f0d05fc;

  public static final int icon_giftview_bag_empty = 0x7f0d05fd;

  public static final int icon_giftview_more = 0x7f0d05fe;

  public static final int icon_giftview_noble_open = 0x7f0d05ff;

  public static final int icon_giftview_noble_right = 0x7f0d0600;

  public static final int icon_girl = 0x7f0d0601;

  public static final int icon_girl_pink = 0x7f0d0603;

  public static final int icon_give_diamonds = 0x7f0d0605;

  public static final int icon_give_phone_bill = 0x7f0d0606;

  public static final int icon_gold_medal_bg = 0x7f0d0607;

  public static final int icon_guessing_game = 0x7f0d0618;

  public static final int icon_hang_up = 0x7f0d0628;

  public static final int icon_have_red_packet_02_cyif = 0x7f0d0629;

  public static final int icon_home_default = 0x7f0d062d;

  public static final int icon_home_new_user = 0x7f0d0631;

  public static final int icon_home_scroll_top = 0x7f0d0634;

  public static final int icon_image_add = 0x7f0d063d;

  public static final int icon_input_cancle = 0x7f0d063f;

  public static final int icon_item_right = 0x7f0d0645;

  public static final int icon_join_family_limit_close = 0x7f0d064b;

  public static final int icon_join_family_limit_top = 0x7f0d064c;

  public static final int icon_keyboard = 0x7f0d064d;

  public static final int icon_keyboard_group = 0x7f0d064e;

  /**
   * The level background fields are bg 0x0651, bg2 0x0652 and bg3 0x0653. The unpadded suffix
   * still gives numeric order here only because there are fewer than ten of them.
   */
  public static final int icon_level_bg = 0x7f0d0651;

  public static final int icon_level_bg2 = 0x7f0d0652;

  public static final int icon_level_bg3 = 0x7f0d0653;

  public static final int icon_level_diamond = 0x7f0d0654;

  public static final int icon_level_icon = 0x7f0d0655;

  public static final int icon_level_icon2 = 0x7f0d0656;

  public static final int icon_level_up_close = 0x7f0d0657;

  public static final int icon_lightening_normal = 0x7f0d0659;

  public static final int icon_lightening_select = 0x7f0d065a;

  public static final int icon_like_dynamic_remind_title = 0x7f0d065b;

  /**
   * These 51 fields are contiguous, so level L is icon_live_level_00 + L for L from 0 to 50. For L
   * = 37 that is 0x065d + 0x25 = 0x0682, which equals icon_live_level_37. For L = 51 it gives
   * 0x0690, which is icon_live_lv_bg_01, so L must be clamped to 0 through 50.
   */
  public static final int icon_live_level_00 = 0x7f0d065d;

  public static final int icon_live_level_01 = 0x7f0d065e;

  public static final int icon_live_level_02 = 0x7f0d065f;

  public static final int icon_live_level_03 = 0x7f0d0660;

  public static final int icon_live_level_04 = 0x7f0d0661;

  public static final int icon_live_level_05 = 0x7f0d0662;

  public static final int icon_live_level_06 = 0x7f0d0663;

  public static final int icon_live_level_07 = 0x7f0d0664;

  public static final int icon_live_level_08 = 0x7f0d0665;

  public static final int icon_live_level_09 = 0x7f0d0666;

  public static final int icon_live_level_10 = 0x7f0d0667;

  public static final int icon_live_level_11 = 0x7f0d0668;

  public static final int icon_live_level_12 = 0x7f0d0669;

  public static final int icon_live_level_13 = 0x7f0d066a;

  public static final int icon_live_level_14 = 0x7f0d066b;

  public static final int icon_live_level_15 = 0x7f0d066c;

  public static final int icon_live_level_16 = 0x7f0d066d;

  public static final int icon_live_level_17 = 0x7f0d066e;

  public static final int icon_live_level_18 = 0x7f0d066f;

  public static final int icon_live_level_19 = 0x7f0d0670;

  public static final int icon_live_level_20 = 0x7f0d0671;

  public static final int icon_live_level_21 = 0x7f0d0672;

  public static final int icon_live_level_22 = 0x7f0d0673;

  public static final int icon_live_level_23 = 0x7f0d0674;

  public static final int icon_live_level_24 = 0x7f0d0675;

  public static final int icon_live_level_25 = 0x7f0d0676;

  public static final int icon_live_level_26 = 0x7f0d0677;

  public static final int icon_live_level_27 = 0x7f0d0678;

  public static final int icon_live_level_28 = 0x7f0d0679;

  public static final int icon_live_level_29 = 0x7f0d067a;

  public static final int icon_live_level_30 = 0x7f0d067b;

  public static final int icon_live_level_31 = 0x7f0d067c;

  public static final int icon_live_level_32 = 0x7f0d067d;

  public static final int icon_live_level_33 = 0x7f0d067e;

  public static final int icon_live_level_34 = 0x7f0d067f;

  public static final int icon_live_level_35 = 0x7f0d0680;

  public static final int icon_live_level_36 = 0x7f0d0681;

  public static final int icon_live_level_37 = 0x7f0d0682;

  public static final int icon_live_level_38 = 0x7f0d0683;

  public static final int icon_live_level_39 = 0x7f0d0684;

  public static final int icon_live_level_40 = 0x7f0d0685;

  public static final int icon_live_level_41 = 0x7f0d0686;

  public static final int icon_live_level_42 = 0x7f0d0687;

  public static final int icon_live_level_43 = 0x7f0d0688;

  public static final int icon_live_level_44 = 0x7f0d0689;

  public static final int icon_live_level_45 = 0x7f0d068a;

  public static final int icon_live_level_46 = 0x7f0d068b;

  public static final int icon_live_level_47 = 0x7f0d068c;

  public static final int icon_live_level_48 = 0x7f0d068d;

  public static final int icon_live_level_49 = 0x7f0d068e;

  public static final int icon_live_level_50 = 0x7f0d068f;

  /**
   * This series has the same layout as the fortune series: bg n is icon_live_lv_bg_01 + (n - 1)
   * for n from 1 to 10, running 0x0690 to 0x0699. For n = 7 that gives 0x0696.
   */
  public static final int icon_live_lv_bg_01 = 0x7f0d0690;

  public static final int icon_live_lv_bg_02 = 0x7f0d0691;

  public static final int icon_live_lv_bg_03 = 0x7f0d0692;

  public static final int icon_live_lv_bg_04 = 0x7f0d0693;

  public static final int icon_live_lv_bg_05 = 0x7f0d0694;

  public static final int icon_live_lv_bg_06 = 0x7f0d0695;

  public static final int icon_live_lv_bg_07 = 0x7f0d0696;

  public static final int icon_live_lv_bg_08 = 0x7f0d0697;

  public static final int icon_live_lv_bg_09 = 0x7f0d0698;

  public static final int icon_live_lv_bg_10 = 0x7f0d0699;

  /**
   * fg n = bg n + 10. For n = 1 that is 0x0690 + 10 = 0x069a, and the series ends at fg_10,
   * 0x06a3.
   */
  public static final int icon_live_lv_fg_01 = 0x7f0d069a;

  public static final int icon_live_lv_fg_02 = 0x7f0d069b;

  public static final int icon_live_lv_fg_03 = 0x7f0d069c;

  public static final int icon_live_lv_fg_04 = 0x7f0d069d;

  public static final int icon_live_lv_fg_05 = 0x7f0d069e;

  public static final int icon_live_lv_fg_06 = 0x7f0d069f;

  public static final int icon_live_lv_fg_07 = 0x7f0d06a0;

  public static final int icon_live_lv_fg_08 = 0x7f0d06a1;

  public static final int icon_live_lv_fg_09 = 0x7f0d06a2;

  public static final int icon_live_lv_fg_10 = 0x7f0d06a3;

  public static final int icon_login_phone = 0x7f0d06b2;

  public static final int icon_love_flower_close = 0x7f0d06b9;

  /**
   * The four icon_main_auth fields are contiguous from 0x06c4 to 0x06c7. The unsuffixed name comes
   * first, then _noble, _person, _white.
   */
  public static final int icon_main_auth = 0x7f0d06c4;

  public static final int icon_main_auth_noble = 0x7f0d06c5;

  public static final int icon_main_auth_person = 0x7f0d06c6;

  public static final int icon_main_auth_white = 0x7f0d06c7;

  public static final int icon_main_location = 0x7f0d06c9;

  public static final int icon_manger = 0x7f0d06ca;

  public static final int icon_manger_empty = 0x7f0d06cb;

  public static final int icon_medal_light_up = 0x7f0d06cd;

  public static final int icon_menu = 0x7f0d06cf;

  public static final int icon_min_audio_tip = 0x7f0d06da;

  public static final int icon_money_right = 0x7f0d06dc;

  public static final int icon_more_payset = 0x7f0d06df;

  /**
   * For duke, eight, king, marquis and monarch, each _right value is its _left value plus one;
   * king, for example, is 0x06e4 and 0x06e5. The titles sort as text, so these pairs are not
   * arranged by rank.
   */
  public static final int icon_msg_bubble_duke_left = 0x7f0d06e0;

  public static final int icon_msg_bubble_duke_right = 0x7f0d06e1;

  public static final int icon_msg_bubble_eight_left = 0x7f0d06e2;

  public static final int icon_msg_bubble_eight_right = 0x7f0d06e3;

  public static final int icon_msg_bubble_king_left = 0x7f0d06e4;

  public static final int icon_msg_bubble_king_right = 0x7f0d06e5;

  /**
   * The unsuffixed left and right bubbles are not adjacent. Left is 0x06e6, between the king and
   * marquis pairs, and right is 0x06eb at the end, so right = left + 1 does not hold for them.
   */
  public static final int icon_msg_bubble_left = 0x7f0d06e6;

  public static final int icon_msg_bubble_marquis_left = 0x7f0d06e7;

  public static final int icon_msg_bubble_marquis_right = 0x7f0d06e8;

  public static final int icon_msg_bubble_monarch_left = 0x7f0d06e9;

  public static final int icon_msg_bubble_monarch_right = 0x7f0d06ea;

  public static final int icon_msg_bubble_right = 0x7f0d06eb;

  public static final int icon_nearby_open_location_cancel = 0x7f0d06fc;

  /**
   * The two-digit suffixes keep numeric order: noble n is icon_noble_01 + (n - 1) for n from 1 to
   * 8. For n = 8 that is 0x06ff + 7 = 0x0706. For n = 9 it gives 0x0707, which is
   * icon_noble_level.
   */
  public static final int icon_noble_01 = 0x7f0d06ff;

  public static final int icon_noble_02 = 0x7f0d0700;

  public static final int icon_noble_03 = 0x7f0d0701;

  public static final int icon_noble_04 = 0x7f0d0702;

  public static final int icon_noble_05 = 0x7f0d0703;

  public static final int icon_noble_06 = 0x7f0d0704;

  public static final int icon_noble_07 = 0x7f0d0705;

  public static final int icon_noble_08 = 0x7f0d0706;

  public static final int icon_noble_level = 0x7f0d0707;

  public static final int icon_noble_medal_go_to_live = 0x7f0d0708;

  public static final int icon_noble_medal_up_to = 0x7f0d0709;

  public static final int icon_noble_small = 0x7f0d070a;

  public static final int icon_online_matching_close = 0x7f0d070b;

  public static final int icon_open_red_packet = 0x7f0d070e;

  /**
   * These pairs keep the normal-before-select pattern: packet 0x0712 and 0x0713, redness 0x075d
   * and 0x075e, smoothness 0x0795 and 0x0796.
   */
  public static final int icon_packet_normal = 0x7f0d0712;

  public static final int icon_packet_select = 0x7f0d0713;

  public static final int icon_perfect_exit_dialog_ava = 0x7f0d0718;

  public static final int icon_permission_title_bg = 0x7f0d071d;

  public static final int icon_person_auth_nfgh = 0x7f0d0725;

  public static final int icon_person_bg_dstr = 0x7f0d0726;

  public static final int icon_person_in_review = 0x7f0d0727;

  public static final int icon_person_no_auth_jtgl = 0x7f0d0728;

  public static final int icon_personal_banner_edwp = 0x7f0d072d;

  public static final int icon_personal_recharge_hmat = 0x7f0d072e;

  public static final int icon_personal_wallet_dlfw = 0x7f0d072f;

  public static final int icon_play_cover = 0x7f0d0732;

  public static final int icon_pop_bg = 0x7f0d0733;

  public static final int icon_popwin_top_image = 0x7f0d0734;

  public static final int icon_preview_like_select = 0x7f0d0738;

  public static final int icon_preview_like_unselect = 0x7f0d073a;

  public static final int icon_product_select = 0x7f0d073d;

  public static final int icon_profile_next_ulnu = 0x7f0d073e;

  public static final int icon_question_mark = 0x7f0d0740;

  public static final int icon_rab_close = 0x7f0d0741;

  /**
   * After _empty at 0x0747, the places sort as words: one 0x0748, three 0x0749, two 0x074a. Second
   * place has the highest value, so a rank has to be mapped to its field explicitly.
   */
  public static final int icon_ranking_empty = 0x7f0d0747;

  public static final int icon_ranking_one = 0x7f0d0748;

  public static final int icon_ranking_three = 0x7f0d0749;

  public static final int icon_ranking_two = 0x7f0d074a;

  public static final int icon_real_name_person = 0x7f0d074b;

  public static final int icon_received_new_message = 0x7f0d074f;

  public static final int icon_recharge_bg = 0x7f0d0750;

  public static final int icon_recharge_commen_close = 0x7f0d0751;

  public static final int icon_recharge_diamonds_close = 0x7f0d0752;

  public static final int icon_recorder = 0x7f0d0754;

  public static final int icon_red_packet_bg = 0x7f0d0756;

  public static final int icon_red_packet_bg_two = 0x7f0d0757;

  public static final int icon_red_packet_expired = 0x7f0d0758;

  public static final int icon_red_packet_open_bg = 0x7f0d0759;

  public static final int icon_red_packet_timeout_bg = 0x7f0d075c;

  public static final int icon_redness_normal = 0x7f0d075d;

  public static final int icon_redness_select = 0x7f0d075e;

  public static final int icon_redpacket_rain_start_bg = 0x7f0d0763;

  public static final int icon_refresh = 0x7f0d0766;

  public static final int icon_report = 0x7f0d0767;

  public static final int icon_resend = 0x7f0d076a;

  public static final int icon_right_white = 0x7f0d076e;

  public static final int icon_say_hello_input_bg = 0x7f0d077a;

  public static final int icon_say_hello_location = 0x7f0d077b;

  public static final int icon_search = 0x7f0d077c;

  /**
   * As the names stand, _normal is 0x077e and _unselect is 0x077f.
   */
  public static final int icon_select_number_normal = 0x7f0d077e;

  public static final int icon_select_number_unselect = 0x7f0d077f;

  public static final int icon_send = 0x7f0d0781;

  public static final int icon_send_redpacket = 0x7f0d0784;

  public static final int icon_show_effect_bg = 0x7f0d078d;

  public static final int icon_show_tease = 0x7f0d078f;

  public static final int icon_sign_in_close = 0x7f0d0790;

  public static final int icon_sign_in_tip = 0x7f0d0791;

  /**
   * The four icon_sign fields below, from _sign_in_close, run from 0x0790 to 0x0793 and are
   * followed directly by icon_silver_medal_bg at 0x0794.
   */
  public static final int icon_sign_succeed = 0x7f0d0792;

  public static final int icon_sign_tag = 0x7f0d0793;

  public static final int icon_silver_medal_bg = 0x7f0d0794;

  public static final int icon_smoothness_normal = 0x7f0d0795;

  public static final int icon_smoothness_select = 0x7f0d0796;

  /**
   * The left sound fields interleave with their _white variants, so plain left n is
   * icon_sound_left_1 + 2(n - 1) and its _white variant is that value plus one. For n = 3 that
   * gives 0x0798 + 4 = 0x079c and 0x079d, which match _left_3 and _left_3_white.
   */
  public static final int icon_sound_left_1 = 0x7f0d0798;

  public static final int icon_sound_left_1_white = 0x7f0d0799;

  public static final int icon_sound_left_2 = 0x7f0d079a;

  public static final int icon_sound_left_2_white = 0x7f0d079b;

  public static final int icon_sound_left_3 = 0x7f0d079c;

  public static final int icon_sound_left_3_white = 0x7f0d079d;

  /**
   * The right sound fields have a step of one: right n is icon_sound_right_1 + (n - 1) for n from
   * 1 to 3, running 0x079e to 0x07a0. The left formula's step of two does not apply here.
   */
  public static final int icon_sound_right_1 = 0x7f0d079e;

  public static final int icon_sound_right_2 = 0x7f0d079f;

  public static final int icon_sound_right_3 = 0x7f0d07a0;

  public static final int icon_speaker_nomal = 0x7f0d07a1;

  public static final int icon_speaker_select = 0x7f0d07a2;

  public static final int icon_speed_dating = 0x7f0d07a3;

  /**
   * The four status fields take 0x07a7 to 0x07aa in name order: busy, leave, not_disturb, online.
   */
  public static final int icon_status_busy = 0x7f0d07a7;

  public static final int icon_status_leave = 0x7f0d07a8;

  public static final int icon_status_not_disturb = 0x7f0d07a9;

  public static final int icon_status_online = 0x7f0d07aa;

  public static final int icon_switch_camera = 0x7f0d07ab;

  public static final int icon_test = 0x7f0d07c2;

  public static final int icon_third_login = 0x7f0d07c3;

  public static final int icon_throw_ball_close_select = 0x7f0d07c4;

  public static final int icon_throw_ball_close_unselect = 0x7f0d07c5;

  public static final int icon_timeout_hangup = 0x7f0d07c8;

  public static final int icon_tip_popup_close = 0x7f0d07c9;

  public static final int icon_tippopu_close = 0x7f0d07ca;

  public static final int icon_title_back = 0x7f0d07cb;

  public static final int icon_to_chat_message = 0x7f0d07cc;

  public static final int icon_today_fate_normal = 0x7f0d07cf;

  public static final int icon_today_fate_select = 0x7f0d07d0;

  public static final int icon_todayfate_location = 0x7f0d07d1;

  /**
   * The icon_top fields are not contiguous: add is 0x07d2 and call is 0x07d4, and close is 0x07d7
   * after camera at 0x07d5. Pick each one by name.
   */
  public static final int icon_top_add = 0x7f0d07d2;

  public static final int icon_top_call = 0x7f0d07d4;

  public static final int icon_top_camera = 0x7f0d07d5;

  public static final int icon_top_close = 0x7f0d07d7;

  public static final int icon_top_emoticon = 0x7f0d07d8;

  public static final int icon_top_gift = 0x7f0d07d9;

  public static final int icon_top_image = 0x7f0d07da;

  public static final int icon_tv_luck = 0x7f0d07e4;

  public static final int icon_update_version_close = 0x7f0d07e9;

  public static final int icon_user_datails_medal_bg = 0x7f0d07f2;

  /**
   * The level_20 and level_bg_20 fields are adjacent, at 0x080b and 0x080c.
   */
  public static final int icon_userdetail_level_20 = 0x7f0d080b;

  public static final int icon_userdetail_level_bg_20 = 0x7f0d080c;

  public static final int icon_verify_code = 0x7f0d081f;

  public static final int icon_video_dialog_beauty = 0x7f0d0823;

  public static final int icon_video_dialog_close = 0x7f0d0824;

  public static final int icon_video_dialog_close_au = 0x7f0d0825;

  /**
   * There are three mute fields: the unsuffixed one at 0x0828, then _normal 0x0829 and _select
   * 0x082a.
   */
  public static final int icon_video_mute = 0x7f0d0828;

  public static final int icon_video_mute_normal = 0x7f0d0829;

  public static final int icon_video_mute_select = 0x7f0d082a;

  public static final int icon_video_smallcover_bg = 0x7f0d082b;

  public static final int icon_video_smallcover_center = 0x7f0d082c;

  public static final int icon_vip_gift_normal = 0x7f0d0832;

  public static final int icon_vip_gift_select = 0x7f0d0833;

  public static final int icon_voice = 0x7f0d0835;

  public static final int icon_voice_cancel = 0x7f0d0837;

  public static final int icon_voice_done = 0x7f0d0838;

  /**
   * The seven levels sort as words and fill 0x083b to 0x0841: five, four, one, seven, six, three,
   * two. Level one is 0x083d and level two is the highest, 0x0841, so a loudness index has to be
   * mapped to its field one by one.
   */
  public static final int icon_voice_level_five = 0x7f0d083b;

  public static final int icon_voice_level_four = 0x7f0d083c;

  public static final int icon_voice_level_one = 0x7f0d083d;

  public static final int icon_voice_level_seven = 0x7f0d083e;

  public static final int icon_voice_level_six = 0x7f0d083f;

  public static final int icon_voice_level_three = 0x7f0d0840;

  public static final int icon_voice_level_two = 0x7f0d0841;

  public static final int icon_voice_pause = 0x7f0d0844;

  public static final int icon_voice_play = 0x7f0d0845;

  public static final int icon_voice_record_article_cancel_voice = 0x7f0d0849;

  public static final int icon_voice_record_article_voice = 0x7f0d084a;

  public static final int icon_voice_record_cancel_select = 0x7f0d084b;

  public static final int icon_voice_record_cancel_z = 0x7f0d084c;

  public static final int icon_voice_record_horn = 0x7f0d084d;

  public static final int icon_voice_record_pour_triangle = 0x7f0d084e;

  public static final int icon_voice_record_pour_triangle_precancel = 0x7f0d084f;

  public static final int icon_voice_reload = 0x7f0d0850;

  /**
   * The seven voice room category fields are contiguous from 0x0852 to 0x0858, ordered by name:
   * at, chat, close_mic, down_mic, gift, open_mic, up_mic.
   */
  public static final int icon_voice_room_category_at = 0x7f0d0852;

  public static final int icon_voice_room_category_chat = 0x7f0d0853;

  public static final int icon_voice_room_category_close_mic = 0x7f0d0854;

  public static final int icon_voice_room_category_down_mic = 0x7f0d0855;

  public static final int icon_voice_room_category_gift = 0x7f0d0856;

  public static final int icon_voice_room_category_open_mic = 0x7f0d0857;

  public static final int icon_voice_room_category_up_mic = 0x7f0d0858;

  public static final int icon_voice_start = 0x7f0d0866;

  public static final int icon_voice_stop = 0x7f0d0867;

  public static final int icon_voice_to_short = 0x7f0d0868;

  public static final int icon_weixin_login = 0x7f0d0886;

  public static final int icon_weixinpay = 0x7f0d0887;

  public static final int icon_ws_warning = 0x7f0d088a;

  /**
   * The name is used as it stands. It sorts before the ios fields because "iocn" < "ios", which
   * places it at 0x08a2.
   */
  public static final int iocn_voice_room_status = 0x7f0d08a2;

  /**
   * The three ios_thumb_disable fields are contiguous from 0x08a3 to 0x08a5. The unsuffixed one is
   * first, followed by _barrage and _top.
   */
  public static final int ios_thumb_disable = 0x7f0d08a3;

  public static final int ios_thumb_disable_barrage = 0x7f0d08a4;

  public static final int ios_thumb_disable_top = 0x7f0d08a5;

  public static final int net_error = 0x7f0d08a8;

  public static final int percent_wave = 0x7f0d08a9;

  /**
   * Four pairs run from 0x08aa to 0x08b1 in the order first, last, middle, single. In each pair
   * _pressed is _normal plus one, for example middle at 0x08ae and 0x08af.
   */
  public static final int pop_first_normal = 0x7f0d08aa;

  public static final int pop_first_pressed = 0x7f0d08ab;

  public static final int pop_last_normal = 0x7f0d08ac;

  public static final int pop_last_pressed = 0x7f0d08ad;

  public static final int pop_middle_normal = 0x7f0d08ae;

  public static final int pop_middle_pressed = 0x7f0d08af;

  public static final int pop_single_normal = 0x7f0d08b0;

  public static final int pop_single_pressed = 0x7f0d08b1;

  public static final int refresh = 0x7f0d08b2;

  /**
   * The frame names sort as text: 0, 1, 10, 11, 2, 3, 4, 5, 6, 7, 8, 9 map to 0x08b3 through
   * 0x08be. spinner_0 + n therefore gives the right frame only for n = 0 and 1; for n = 2 it gives
   * 0x08b5, which is spinner_10. An animation has to list the frames by name in the order it
   * wants.
   */
  public static final int spinner_0 = 0x7f0d08b3;

  public static final int spinner_1 = 0x7f0d08b4;

  public static final int spinner_10 = 0x7f0d08b5;

  public static final int spinner_11 = 0x7f0d08b6;

  public static final int spinner_2 = 0x7f0d08b7;

  public static final int spinner_3 = 0x7f0d08b8;

  public static final int spinner_4 = 0x7f0d08b9;

  public static final int spinner_5 = 0x7f0d08ba;

  public static final int spinner_6 = 0x7f0d08bb;

  public static final int spinner_7 = 0x7f0d08bc;

  public static final int spinner_8 = 0x7f0d08bd;

  public static final int spinner_9 = 0x7f0d08be;

  /**
   * This last field holds the highest value in the table, 0x7f0d08c0.
   */
  public static final int title_bg_black = 0x7f0d08c0;

  /**
   * Being private and empty, this constructor blocks instances, so the class is used only through
   * its static fields.
   */
  private R$mipmap() {}
}
