/*
 * Maps each mipmap resource name to a fixed int ID for the app's mipmap resources, with no code
 * that runs beyond field initialisation. Every value starts with 0x7f0e, and the low 16 bits go up
 * by one per field, from 0x0000 on the first to 0x08c2 on the last, so the table holds 2243 IDs
 * with no gaps or repeats. The fields are compile-time constants, so the number is copied into a
 * caller when the caller is compiled. There is no shared mutable state and no call order to
 * respect. The private constructor at the end keeps the class from being instantiated.
 */
package com.galvaria.voice;

/**
 * Only a namespace for the constants: every member is a static final int and nothing here reads or
 * writes them at run time. Being final with a private constructor, the class can be neither
 * subclassed nor instantiated. Each value is a constant expression, so under the Java language
 * rules it is inlined into every class that uses it. If a value here changes, callers compiled
 * earlier keep the old number until they are rebuilt, and an old number may then select a
 * different mipmap.
 */
public final class R$mipmap {
  /**
   * Layout of every ID, worked on this first one. The top byte 0x7f is the Android package ID for
   * an app's own resources. The next byte 0x0e is the type byte, shared by every field in this
   * table. The low 16 bits, 0x0000, are the entry index, so this is entry 0. Entry 0 is still a
   * usable ID because the full value is 0x7f0e0000. No field here equals 0, which Android uses as
   * the null resource ID.
   */
  public static final int anim_bulingbuling = 0x7f0e0000;
  
  /**
   * The variants of one prefix sit next to each other: the base is entry 0, _star is entry 1 and
   * _wa_wa is entry 2. Nothing in the value links a variant to its base except this adjacency, so
   * each variant has to be referenced by its own field name.
   */
  public static final int anim_bulingbuling_star = 0x7f0e0001;
  
  public static final int anim_bulingbuling_wa_wa = 0x7f0e0002;
  
  /**
   * The _brown variant follows at entry 4, one above this placeholder at entry 3. A theme switch
   * between the two picks a field by name, not by adding 1, because other pairs in the table are
   * not adjacent.
   */
  public static final int audio_play_placeholder = 0x7f0e0003;
  
  public static final int audio_play_placeholder_brown = 0x7f0e0004;
  
  /**
   * The bg_ entries begin here at entry 5 and run to entry 128. Most of them follow name order.
   * The visible exception is the bg_lantaren group, which is declared after
   * bg_voice_record_horn_unselect. Position in the list and the value agree, but position and
   * alphabetical order do not always agree.
   */
  public static final int bg_activity_notify = 0x7f0e0005;
  
  public static final int bg_aduio_speed_dating_cmm = 0x7f0e0006;
  
  public static final int bg_air_drop = 0x7f0e0007;
  
  public static final int bg_airdrop_gift = 0x7f0e0008;
  
  public static final int bg_blacklist_empty_cmm = 0x7f0e0009;
  
  /**
   * The _cmm and _kiwi variants of the same screen sit at entries 9 and 10. The pairing is not
   * regular across the table: bg_fans_empty (37) and bg_fans_empty_kiwi (38) have no _cmm sibling.
   * Code that picks a variant from a flag has to name each field and cannot assume every family
   * exists.
   */
  public static final int bg_blacklist_empty_kiwi = 0x7f0e000a;
  
  public static final int bg_call_dialog = 0x7f0e000b;
  
  public static final int bg_charm_rank = 0x7f0e000c;
  
  public static final int bg_chat_audio_left_banner = 0x7f0e000d;
  
  public static final int bg_chat_default = 0x7f0e000e;
  
  public static final int bg_chat_default_wepa = 0x7f0e000f;
  
  public static final int bg_chat_guide = 0x7f0e0010;
  
  /**
   * The six intimacy backgrounds are in alphabetical order of the number word, not numeric order:
   * five 17, four 18, one 19, six 20, three 21, two 22. A level n cannot be turned into an ID as
   * 19 + (n − 1). For example, n = 2 would give entry 20, which is _six. A lookup has to map each
   * level to a named field.
   */
  public static final int bg_chat_intimacy_five = 0x7f0e0011;
  
  public static final int bg_chat_intimacy_four = 0x7f0e0012;
  
  public static final int bg_chat_intimacy_one = 0x7f0e0013;
  
  public static final int bg_chat_intimacy_six = 0x7f0e0014;
  
  public static final int bg_chat_intimacy_three = 0x7f0e0015;
  
  public static final int bg_chat_intimacy_two = 0x7f0e0016;
  
  public static final int bg_chat_list_empty = 0x7f0e0017;
  
  /**
   * These four red-packet backgrounds are contiguous as left_normal 24, left_select 25,
   * right_normal 26, right_select 27. The normal and select states of one side differ by one only
   * because select sorts after normal. The two sides are two entries apart.
   */
  public static final int bg_chat_red_packet_left_normal = 0x7f0e0018;
  
  public static final int bg_chat_red_packet_left_select = 0x7f0e0019;
  
  public static final int bg_chat_red_packet_right_normal = 0x7f0e001a;
  
  public static final int bg_chat_red_packet_right_select = 0x7f0e001b;
  
  public static final int bg_chat_video_left_banner = 0x7f0e001c;
  
  public static final int bg_cytm_encounter = 0x7f0e001d;
  
  public static final int bg_data_card = 0x7f0e001e;
  
  public static final int bg_dynamic_empty_auth = 0x7f0e001f;
  
  public static final int bg_empty = 0x7f0e0020;
  
  public static final int bg_encounter_gcol = 0x7f0e0021;
  
  public static final int bg_exit = 0x7f0e0022;
  
  public static final int bg_exit_dialog_avatar = 0x7f0e0023;
  
  public static final int bg_exit_no_msg = 0x7f0e0024;
  
  public static final int bg_fans_empty = 0x7f0e0025;
  
  public static final int bg_fans_empty_kiwi = 0x7f0e0026;
  
  public static final int bg_finish_unread = 0x7f0e0027;
  
  public static final int bg_first_buy_button = 0x7f0e0028;
  
  public static final int bg_fortune_rank = 0x7f0e0029;
  
  /**
   * The five combo backgrounds take entries 42 to 46. Their single-digit suffixes keep numeric
   * order, so bg_gift_combox_n equals 0x7f0e0029 + n for n from 1 to 5. For example, n = 3 gives
   * 0x7f0e002c. For n = 6 the sum is 0x7f0e002f, which is bg_gift_customtag, so an out-of-range n
   * still yields a valid ID of a different image, with no error.
   */
  public static final int bg_gift_combox_1 = 0x7f0e002a;
  
  public static final int bg_gift_combox_2 = 0x7f0e002b;
  
  public static final int bg_gift_combox_3 = 0x7f0e002c;
  
  public static final int bg_gift_combox_4 = 0x7f0e002d;
  
  public static final int bg_gift_combox_5 = 0x7f0e002e;
  
  public static final int bg_gift_customtag = 0x7f0e002f;
  
  public static final int bg_gift_naming = 0x7f0e0030;
  
  public static final int bg_giftview_banner_noble = 0x7f0e0031;
  
  public static final int bg_grab_ball = 0x7f0e0032;
  
  public static final int bg_group_chat_patty_cmm = 0x7f0e0033;
  
  public static final int bg_guard_setting = 0x7f0e0034;
  
  public static final int bg_item_first_product = 0x7f0e0035;
  
  public static final int bg_join_family_limit = 0x7f0e0036;
  
  /**
   * The four launcher backgrounds take entries 55 to 58: the plain one, then _center, _second and
   * _top. The suffixes are words sorted alphabetically, so their order says nothing about screen
   * position.
   */
  public static final int bg_launcher = 0x7f0e0037;
  
  public static final int bg_launcher_center = 0x7f0e0038;
  
  public static final int bg_launcher_second = 0x7f0e0039;
  
  public static final int bg_launcher_top = 0x7f0e003a;
  
  public static final int bg_level_up_dialog = 0x7f0e003b;
  
  public static final int bg_live_upgrade_dialog = 0x7f0e003c;
  
  public static final int bg_login = 0x7f0e003d;
  
  public static final int bg_login_top = 0x7f0e003e;
  
  public static final int bg_medal_top = 0x7f0e003f;
  
  public static final int bg_medal_upgrade_dialog = 0x7f0e0040;
  
  public static final int bg_member_coming = 0x7f0e0041;
  
  /**
   * The mic-number backgrounds are boy 66, girl 67 and normal 68. A three-way choice between them
   * is made by name. The order comes only from the alphabet.
   */
  public static final int bg_mic_num_boy = 0x7f0e0042;
  
  public static final int bg_mic_num_girl = 0x7f0e0043;
  
  public static final int bg_mic_num_normal = 0x7f0e0044;
  
  public static final int bg_msg_gift_left = 0x7f0e0045;
  
  public static final int bg_msg_gift_right = 0x7f0e0046;
  
  /**
   * The barrage backgrounds cover entries 71 to 76 as default, eight, five, four, seven and six.
   * There is no field for one, two or three. For example, six is entry 76, and any level outside
   * these five words has only _default in this group.
   */
  public static final int bg_noble_barrage_bg_default = 0x7f0e0047;
  
  public static final int bg_noble_barrage_bg_eight = 0x7f0e0048;
  
  public static final int bg_noble_barrage_bg_five = 0x7f0e0049;
  
  public static final int bg_noble_barrage_bg_four = 0x7f0e004a;
  
  public static final int bg_noble_barrage_bg_seven = 0x7f0e004b;
  
  public static final int bg_noble_barrage_bg_six = 0x7f0e004c;
  
  public static final int bg_noble_family_member_coming_default = 0x7f0e004d;
  
  public static final int bg_noble_id_l = 0x7f0e004e;
  
  public static final int bg_noble_medal = 0x7f0e004f;
  
  public static final int bg_noble_medal_name = 0x7f0e0050;
  
  public static final int bg_noble_member_coming = 0x7f0e0051;
  
  public static final int bg_noble_member_coming_default = 0x7f0e0052;
  
  /**
   * The _01 and _02 suffixes are zero-padded, so they sort numerically at entries 83 and 84.
   * _title follows at 85 because letters sort after digits.
   */
  public static final int bg_online_matching_01 = 0x7f0e0053;
  
  public static final int bg_online_matching_02 = 0x7f0e0054;
  
  public static final int bg_online_matching_title = 0x7f0e0055;
  
  public static final int bg_online_rank = 0x7f0e0056;
  
  public static final int bg_perfect_information = 0x7f0e0057;
  
  public static final int bg_rab_ball = 0x7f0e0058;
  
  /**
   * The room chat backgrounds again lack one, two and three. Eight, five, four, seven and six fill
   * entries 89 to 93 in word order, so eight comes first.
   */
  public static final int bg_room_chat_eight = 0x7f0e0059;
  
  public static final int bg_room_chat_five = 0x7f0e005a;
  
  public static final int bg_room_chat_four = 0x7f0e005b;
  
  public static final int bg_room_chat_seven = 0x7f0e005c;
  
  public static final int bg_room_chat_six = 0x7f0e005d;
  
  public static final int bg_sign_cancel_btn = 0x7f0e005e;
  
  public static final int bg_sign_in = 0x7f0e005f;
  
  public static final int bg_sign_in_btn = 0x7f0e0060;
  
  public static final int bg_sign_succeed = 0x7f0e0061;
  
  public static final int bg_sign_succeed_btn = 0x7f0e0062;
  
  public static final int bg_speed_dating_cmm = 0x7f0e0063;
  
  public static final int bg_station_recommend_hot = 0x7f0e0064;
  
  public static final int bg_throw_ball = 0x7f0e0065;
  
  public static final int bg_tip_top = 0x7f0e0066;
  
  public static final int bg_today_fate = 0x7f0e0067;
  
  public static final int bg_top_title = 0x7f0e0068;
  
  public static final int bg_update_version_head = 0x7f0e0069;
  
  /**
   * This is the full set one to eight, in word order: eight 106, five 107, four 108, one 109,
   * seven 110, six 111, three 112, two 113. Adding n − 1 to _one gives the wrong picture. For
   * example, n = 2 lands on 110, which is _seven.
   */
  public static final int bg_user_category_eight = 0x7f0e006a;
  
  public static final int bg_user_category_five = 0x7f0e006b;
  
  public static final int bg_user_category_four = 0x7f0e006c;
  
  public static final int bg_user_category_one = 0x7f0e006d;
  
  public static final int bg_user_category_seven = 0x7f0e006e;
  
  public static final int bg_user_category_six = 0x7f0e006f;
  
  public static final int bg_user_category_three = 0x7f0e0070;
  
  public static final int bg_user_category_two = 0x7f0e0071;
  
  public static final int bg_user_detail_cmm_auth = 0x7f0e0072;
  
  public static final int bg_user_detail_kiwi = 0x7f0e0073;
  
  public static final int bg_video_goddess_top = 0x7f0e0074;
  
  public static final int bg_video_speed_dating_cmm = 0x7f0e0075;
  
  /**
   * The close-top background is entry 118. The three voice rank backgrounds charm, fortune and
   * online follow at 119, 120 and 121, matching the three bg_ rank backgrounds elsewhere only by
   * name, not by offset.
   */
  public static final int bg_voice_close_top = 0x7f0e0076;
  
  public static final int bg_voice_rank_charm = 0x7f0e0077;
  
  public static final int bg_voice_rank_fortune = 0x7f0e0078;
  
  public static final int bg_voice_rank_online = 0x7f0e0079;
  
  /**
   * The horn select and unselect pair sits at 122 and 123. The select state sorts first because
   * "s" precedes "u".
   */
  public static final int bg_voice_record_horn_select = 0x7f0e007a;
  
  public static final int bg_voice_record_horn_unselect = 0x7f0e007b;
  
  /**
   * The bg_lantaren group takes entries 124 to 127 and is declared after
   * bg_voice_record_horn_unselect (123), although its name would sort earlier. The ID follows
   * declaration order. A search that assumes sorted names, such as a binary search over field
   * names, would miss these four.
   */
  public static final int bg_lantaren = 0x7f0e007c;
  
  public static final int bg_lantaren_fold = 0x7f0e007d;
  
  public static final int bg_lantaren_unfold = 0x7f0e007e;
  
  public static final int bg_lantaren_view = 0x7f0e007f;
  
  /**
   * bg_yuanfen_night_chat_peltelor at entry 128 ends the bg_ entries. It comes after the
   * out-of-order lantaren group, so the alphabetical run resumes here.
   */
  public static final int bg_yuanfen_night_chat_peltelor = 0x7f0e0080;
  
  /**
   * close_icon_white is entry 129. Fields are placed by their whole name, not by role, so this
   * close icon is far from icon_close at entry 274 (0x0112).
   */
  public static final int close_icon_white = 0x7f0e0081;
  
  public static final int dynamic_play_audio = 0x7f0e0082;
  
  public static final int dynamic_play_audio_cmm_auth = 0x7f0e0083;
  
  public static final int dynamic_play_audio_kiwi = 0x7f0e0084;
  
  public static final int dynamic_stop_audio = 0x7f0e0085;
  
  /**
   * emperor_2 is entry 134 and has no emperor_1 or other numbered sibling in this table.
   */
  public static final int emperor_2 = 0x7f0e0086;
  
  public static final int guard_header_bg = 0x7f0e0087;
  
  /**
   * ic_launcher (136) and ic_launcher_round (137) come before every icon_ field. After "ic" the
   * next character is '_' (code 95) in these names and 'o' (code 111) in "icon", and 95 is the
   * lower code.
   */
  public static final int ic_launcher = 0x7f0e0088;
  
  public static final int ic_launcher_round = 0x7f0e0089;
  
  /**
   * The icon_ entries begin here at entry 138 and end at icon_yuanfen_tab_redpacket_cmm, entry
   * 2187 (0x088b). That is 2187 − 138 + 1 = 2050 of the 2243 IDs, including the 1014 icon_dush_
   * fields and the icon_lantaren group.
   */
  public static final int icon_a_relation_ship = 0x7f0e008a;
  
  public static final int icon_accost_select = 0x7f0e008b;
  
  public static final int icon_accost_unselect = 0x7f0e008c;
  
  public static final int icon_activitynotify_avatar = 0x7f0e008d;
  
  public static final int icon_add = 0x7f0e008e;
  
  public static final int icon_add_album = 0x7f0e008f;
  
  public static final int icon_add_album_big_hwls = 0x7f0e0090;
  
  public static final int icon_add_audio = 0x7f0e0091;
  
  public static final int icon_add_dynamic_cmm_auth = 0x7f0e0092;
  
  public static final int icon_add_topic = 0x7f0e0093;
  
  public static final int icon_aduio_speed_dating_cmm = 0x7f0e0094;
  
  /**
   * The select state (149) sorts before the unselect state (150) in this pair and in the similar
   * select/unselect pairs below. A two-state toggle can rely on neither order nor distance and
   * names both fields.
   */
  public static final int icon_agreement_select = 0x7f0e0095;
  
  public static final int icon_agreement_unselect = 0x7f0e0096;
  
  public static final int icon_air_drop = 0x7f0e0097;
  
  public static final int icon_air_drop_help = 0x7f0e0098;
  
  public static final int icon_airdop_top_to_center = 0x7f0e0099;
  
  public static final int icon_airdrop_boom = 0x7f0e009a;
  
  public static final int icon_airdrop_gift_close = 0x7f0e009b;
  
  public static final int icon_airdrop_gift_go_left = 0x7f0e009c;
  
  public static final int icon_airdrop_gift_go_right = 0x7f0e009d;
  
  public static final int icon_airdrop_guide = 0x7f0e009e;
  
  public static final int icon_airdrop_pb = 0x7f0e009f;
  
  public static final int icon_airdrop_pb_bg = 0x7f0e00a0;
  
  public static final int icon_airdrop_unboom = 0x7f0e00a1;
  
  public static final int icon_airdrop_user_empty = 0x7f0e00a2;
  
  public static final int icon_alipay = 0x7f0e00a3;
  
  public static final int icon_announcement_vdc = 0x7f0e00a4;
  
  public static final int icon_assistant_tag = 0x7f0e00a5;
  
  public static final int icon_audio_call_cmm = 0x7f0e00a6;
  
  public static final int icon_audio_call_now = 0x7f0e00a7;
  
  public static final int icon_audio_change = 0x7f0e00a8;
  
  /**
   * The three audio choose-list icons delete, select and unselect are contiguous at 169 to 171.
   * The select and unselect states are next to each other only because no other name falls between
   * them.
   */
  public static final int icon_audio_choose_list_delete = 0x7f0e00a9;
  
  public static final int icon_audio_choose_list_select = 0x7f0e00aa;
  
  public static final int icon_audio_choose_list_unselect = 0x7f0e00ab;
  
  public static final int icon_audio_delete = 0x7f0e00ac;
  
  /**
   * The duke, eight, king, marquis and monarch audio icons are not contiguous: duke 173, eight
   * 175, king 176, marquis 179, monarch 180. Other names such as icon_audio_edit and
   * icon_audio_left fall in between. The same five words appear in the msg_bubble pairs, so
   * matching the two sets has to be done name by name.
   */
  public static final int icon_audio_duke = 0x7f0e00ad;
  
  public static final int icon_audio_edit = 0x7f0e00ae;
  
  public static final int icon_audio_eight = 0x7f0e00af;
  
  public static final int icon_audio_king = 0x7f0e00b0;
  
  public static final int icon_audio_left = 0x7f0e00b1;
  
  public static final int icon_audio_list_empty = 0x7f0e00b2;
  
  public static final int icon_audio_marquis = 0x7f0e00b3;
  
  public static final int icon_audio_monarch = 0x7f0e00b4;
  
  public static final int icon_audio_mute_momal = 0x7f0e00b5;
  
  public static final int icon_audio_mute_select = 0x7f0e00b6;
  
  public static final int icon_audio_pause = 0x7f0e00b7;
  
  public static final int icon_audio_play = 0x7f0e00b8;
  
  public static final int icon_audio_play_quick = 0x7f0e00b9;
  
  public static final int icon_audio_right = 0x7f0e00ba;
  
  public static final int icon_audio_speed_dating_cmm = 0x7f0e00bb;
  
  public static final int icon_audio_type = 0x7f0e00bc;
  
  public static final int icon_audiotag_refresh = 0x7f0e00bd;
  
  public static final int icon_audiotag_start = 0x7f0e00be;
  
  public static final int icon_auth_transition_cmm = 0x7f0e00bf;
  
  public static final int icon_auth_white = 0x7f0e00c0;
  
  /**
   * The avatar-error icons are contiguous at 193 to 196 but in word order four, one, three, two.
   * For example, _one is 194, so a number-to-ID mapping cannot start at 193.
   */
  public static final int icon_avatar_error_four = 0x7f0e00c1;
  
  public static final int icon_avatar_error_one = 0x7f0e00c2;
  
  public static final int icon_avatar_error_three = 0x7f0e00c3;
  
  public static final int icon_avatar_error_two = 0x7f0e00c4;
  
  /**
   * The three back-arrow icons are black 197, chat 198 and white 199. The colour or screen is
   * chosen by field name; no offset encodes it.
   */
  public static final int icon_back_black = 0x7f0e00c5;
  
  public static final int icon_back_chat = 0x7f0e00c6;
  
  public static final int icon_back_white = 0x7f0e00c7;
  
  public static final int icon_banded = 0x7f0e00c8;
  
  public static final int icon_bannner_close = 0x7f0e00c9;
  
  public static final int icon_beauty = 0x7f0e00ca;
  
  public static final int icon_bind_mobile_tip_cmm = 0x7f0e00cb;
  
  public static final int icon_birthday_cake = 0x7f0e00cc;
  
  public static final int icon_birthday_cake_guide = 0x7f0e00cd;
  
  public static final int icon_birthday_dialog_close = 0x7f0e00ce;
  
  public static final int icon_birthday_happy = 0x7f0e00cf;
  
  public static final int icon_boy = 0x7f0e00d0;
  
  public static final int icon_boy_blue = 0x7f0e00d1;
  
  public static final int icon_boy_nomal_dcgv = 0x7f0e00d2;
  
  public static final int icon_boy_normal_qqpq = 0x7f0e00d3;
  
  public static final int icon_boy_select_phl = 0x7f0e00d4;
  
  public static final int icon_bronze_medal_bg = 0x7f0e00d5;
  
  public static final int icon_bulingbuling = 0x7f0e00d6;
  
  /**
   * The five cake icons take entries 215 to 219 with single-digit suffixes, so icon_cake_n equals
   * 0x7f0e00d6 + n for n from 1 to 5. For example, n = 4 gives 0x7f0e00da. For n = 6 the sum is
   * 0x7f0e00dc, which is icon_call_answer_audio, so the arithmetic does not stop at the end of the
   * set.
   */
  public static final int icon_cake_1 = 0x7f0e00d7;
  
  public static final int icon_cake_2 = 0x7f0e00d8;
  
  public static final int icon_cake_3 = 0x7f0e00d9;
  
  public static final int icon_cake_4 = 0x7f0e00da;
  
  public static final int icon_cake_5 = 0x7f0e00db;
  
  /**
   * The audio and video answer icons are 220 and 221. The call-record icons that follow mix
   * direction and medium: audio 224, in 225, out 226, video 227. So audio and video records are
   * not adjacent there.
   */
  public static final int icon_call_answer_audio = 0x7f0e00dc;
  
  public static final int icon_call_answer_video = 0x7f0e00dd;
  
  public static final int icon_call_follow = 0x7f0e00de;
  
  public static final int icon_call_log_empty = 0x7f0e00df;
  
  public static final int icon_call_record_audio = 0x7f0e00e0;
  
  public static final int icon_call_record_in = 0x7f0e00e1;
  
  public static final int icon_call_record_out = 0x7f0e00e2;
  
  public static final int icon_call_record_video = 0x7f0e00e3;
  
  public static final int icon_call_vip = 0x7f0e00e4;
  
  public static final int icon_camera_avatar = 0x7f0e00e5;
  
  public static final int icon_camera_buttom = 0x7f0e00e6;
  
  public static final int icon_camera_open = 0x7f0e00e7;
  
  public static final int icon_change_another_one_anrwj = 0x7f0e00e8;
  
  public static final int icon_change_batch = 0x7f0e00e9;
  
  public static final int icon_chat_audio_left = 0x7f0e00ea;
  
  public static final int icon_chat_audio_left_banner_white = 0x7f0e00eb;
  
  public static final int icon_chat_audio_right = 0x7f0e00ec;
  
  /**
   * The chat bubble parts run end 237, main 238, noble 239, start 240, style01 241, style02 242,
   * top 243. _start and _end are three entries apart, and the word order does not follow the
   * drawing order of the pieces.
   */
  public static final int icon_chat_bubble_end = 0x7f0e00ed;
  
  public static final int icon_chat_bubble_main = 0x7f0e00ee;
  
  public static final int icon_chat_bubble_noble = 0x7f0e00ef;
  
  public static final int icon_chat_bubble_start = 0x7f0e00f0;
  
  public static final int icon_chat_bubble_style01 = 0x7f0e00f1;
  
  public static final int icon_chat_bubble_style02 = 0x7f0e00f2;
  
  public static final int icon_chat_bubble_top = 0x7f0e00f3;
  
  public static final int icon_chat_card_real_name = 0x7f0e00f4;
  
  public static final int icon_chat_clear = 0x7f0e00f5;
  
  public static final int icon_chat_follow_close = 0x7f0e00f6;
  
  public static final int icon_chat_follow_cnn = 0x7f0e00f7;
  
  public static final int icon_chat_gift = 0x7f0e00f8;
  
  public static final int icon_chat_gift_auth = 0x7f0e00f9;
  
  public static final int icon_chat_image = 0x7f0e00fa;
  
  public static final int icon_chat_item_right_opspjt = 0x7f0e00fb;
  
  public static final int icon_chat_king = 0x7f0e00fc;
  
  public static final int icon_chat_list_auth = 0x7f0e00fd;
  
  public static final int icon_chat_list_intimacy_qzzr = 0x7f0e00fe;
  
  public static final int icon_chat_list_real = 0x7f0e00ff;
  
  public static final int icon_chat_more = 0x7f0e0100;
  
  public static final int icon_chat_red_package_ltyc = 0x7f0e0101;
  
  /**
   * The received and unreceived red-packet states are 258 and 259. They are adjacent here, unlike
   * some state pairs further down where another name falls between them.
   */
  public static final int icon_chat_red_packet_received = 0x7f0e0102;
  
  public static final int icon_chat_red_packet_unreceived = 0x7f0e0103;
  
  public static final int icon_chat_throw_ball = 0x7f0e0104;
  
  public static final int icon_chat_tip_close = 0x7f0e0105;
  
  public static final int icon_chat_tip_close_au_cmm = 0x7f0e0106;
  
  public static final int icon_chat_video = 0x7f0e0107;
  
  public static final int icon_chat_video_left = 0x7f0e0108;
  
  public static final int icon_chat_video_left_banner_white = 0x7f0e0109;
  
  public static final int icon_chat_video_right = 0x7f0e010a;
  
  public static final int icon_chat_white_back = 0x7f0e010b;
  
  public static final int icon_chatinput_assistant = 0x7f0e010c;
  
  public static final int icon_chatinput_send_redpacket = 0x7f0e010d;
  
  public static final int icon_chatlist_empty = 0x7f0e010e;
  
  public static final int icon_cht_intimacy = 0x7f0e010f;
  
  public static final int icon_circle_avatar_default = 0x7f0e0110;
  
  public static final int icon_clear_msg = 0x7f0e0111;
  
  public static final int icon_close = 0x7f0e0112;
  
  public static final int icon_close_add_remark_clear = 0x7f0e0113;
  
  public static final int icon_close_add_remark_dialog_top = 0x7f0e0114;
  
  public static final int icon_close_create_voice_room = 0x7f0e0115;
  
  public static final int icon_close_redpacket = 0x7f0e0116;
  
  public static final int icon_close_speeddating_cmm = 0x7f0e0117;
  
  public static final int icon_close_user_transtions_auth = 0x7f0e0118;
  
  public static final int icon_close_voice_room = 0x7f0e0119;
  
  public static final int icon_common_words_top = 0x7f0e011a;
  
  /**
   * The normal and select condition icons are entries 283 and 284, a two-state pair referenced by
   * name like the other normal/select pairs.
   */
  public static final int icon_condition_normal = 0x7f0e011b;
  
  public static final int icon_condition_select = 0x7f0e011c;
  
  public static final int icon_contact_person_fjtu = 0x7f0e011d;
  
  public static final int icon_contrast = 0x7f0e011e;
  
  public static final int icon_cover_video_add = 0x7f0e011f;
  
  public static final int icon_create_dynamic_guide = 0x7f0e0120;
  
  public static final int icon_create_dynamic_guide_auth = 0x7f0e0121;
  
  public static final int icon_create_family_bajh = 0x7f0e0122;
  
  public static final int icon_create_voice_room = 0x7f0e0123;
  
  public static final int icon_create_voice_room_bg = 0x7f0e0124;
  
  public static final int icon_create_voice_room_normal = 0x7f0e0125;
  
  public static final int icon_create_voice_room_select = 0x7f0e0126;
  
  public static final int icon_cytm_chat_item_right = 0x7f0e0127;
  
  public static final int icon_cytm_chat_list_intimacy = 0x7f0e0128;
  
  public static final int icon_cytm_chat_real_person = 0x7f0e0129;
  
  public static final int icon_cytm_chat_red_package = 0x7f0e012a;
  
  public static final int icon_cytm_contact_person = 0x7f0e012b;
  
  public static final int icon_cytm_encounter = 0x7f0e012c;
  
  public static final int icon_cytm_family_chat_default = 0x7f0e012d;
  
  public static final int icon_cytm_grpup_chat = 0x7f0e012e;
  
  public static final int icon_cytm_location_chat_list = 0x7f0e012f;
  
  public static final int icon_cytm_online_matching = 0x7f0e0130;
  
  public static final int icon_cytm_online_matching_left = 0x7f0e0131;
  
  public static final int icon_cytm_televisions_lock = 0x7f0e0132;
  
  public static final int icon_cytm_televisions_right = 0x7f0e0133;
  
  public static final int icon_cytm_televisions_tv = 0x7f0e0134;
  
  public static final int icon_data_card_album = 0x7f0e0135;
  
  public static final int icon_data_card_info = 0x7f0e0136;
  
  public static final int icon_data_card_info_status = 0x7f0e0137;
  
  public static final int icon_data_card_location = 0x7f0e0138;
  
  public static final int icon_data_card_no_auth = 0x7f0e0139;
  
  public static final int icon_data_card_realname_no_auth = 0x7f0e013a;
  
  public static final int icon_data_card_right = 0x7f0e013b;
  
  public static final int icon_data_card_upload_album = 0x7f0e013c;
  
  public static final int icon_dear_friend_intimacy = 0x7f0e013d;
  
  public static final int icon_default_avatar = 0x7f0e013e;
  
  public static final int icon_default_avatar_woman = 0x7f0e013f;
  
  public static final int icon_default_gift = 0x7f0e0140;
  
  public static final int icon_default_gift_airdrop = 0x7f0e0141;
  
  public static final int icon_delete_dynamic = 0x7f0e0142;
  
  public static final int icon_delete_dynamic_talks = 0x7f0e0143;
  
  public static final int icon_delete_image = 0x7f0e0144;
  
  public static final int icon_detail_anonymous_eye_cmm_auth = 0x7f0e0145;
  
  public static final int icon_detail_anonymous_eye_kiwi = 0x7f0e0146;
  
  public static final int icon_detail_guard_bg_cmm_auth = 0x7f0e0147;
  
  public static final int icon_detail_guard_knight_cmm_auth = 0x7f0e0148;
  
  public static final int icon_detail_no_guard_cmm_auth = 0x7f0e0149;
  
  public static final int icon_dialog_bottom_close = 0x7f0e014a;
  
  public static final int icon_dialog_close = 0x7f0e014b;
  
  public static final int icon_dialog_close_x = 0x7f0e014c;
  
  public static final int icon_dialog_diamond = 0x7f0e014d;
  
  public static final int icon_dialog_loading_img = 0x7f0e014e;
  
  public static final int icon_dialog_narrow = 0x7f0e014f;
  
  public static final int icon_dialog_status_lock = 0x7f0e0150;
  
  public static final int icon_dialog_throwball = 0x7f0e0151;
  
  public static final int icon_dialog_today_fate_close = 0x7f0e0152;
  
  public static final int icon_dialog_today_fate_title = 0x7f0e0153;
  
  public static final int icon_dialog_today_fate_title_bg = 0x7f0e0154;
  
  public static final int icon_dialog_upload_avatar = 0x7f0e0155;
  
  public static final int icon_dialog_video_fuzzy = 0x7f0e0156;
  
  public static final int icon_diamond_give_bg = 0x7f0e0157;
  
  public static final int icon_diamonds = 0x7f0e0158;
  
  public static final int icon_diamonds_alpha = 0x7f0e0159;
  
  public static final int icon_diamonds_p = 0x7f0e015a;
  
  public static final int icon_dice = 0x7f0e015b;
  
  /**
   * Each bottom-tab icon comes in four states, normal, normal_a, select and select_a, here at 348
   * to 351. The same four states exist for family, home, live, mailbox and person. For home,
   * icon_home_scroll_top falls between normal_a and select, so select is not normal + 2 there.
   */
  public static final int icon_discovery_normal = 0x7f0e015c;
  
  public static final int icon_discovery_normal_a = 0x7f0e015d;
  
  public static final int icon_discovery_select = 0x7f0e015e;
  
  public static final int icon_discovery_select_a = 0x7f0e015f;
  
  public static final int icon_dkplayer_pause_cmm = 0x7f0e0160;
  
  public static final int icon_do_not_have_person = 0x7f0e0161;
  
  public static final int icon_dont_disturb = 0x7f0e0162;
  
  public static final int icon_download_cmm = 0x7f0e0163;
  
  /**
   * The icon_dush_ block runs from here, entry 356 (0x0164), to icon_dush_zwswh45, entry 1369
   * (0x0559): 1369 − 356 + 1 = 1014 fields. Order follows the letters after icon_dush_, not the
   * trailing digits, so the digits cannot be used as an index into this range.
   */
  public static final int icon_dush_aazum491 = 0x7f0e0164;
  
  public static final int icon_dush_abhjl905 = 0x7f0e0165;
  
  public static final int icon_dush_absem467 = 0x7f0e0166;
  
  public static final int icon_dush_abskz145 = 0x7f0e0167;
  
  public static final int icon_dush_acldi948 = 0x7f0e0168;
  
  public static final int icon_dush_adxpz300 = 0x7f0e0169;
  
  public static final int icon_dush_afkxi789 = 0x7f0e016a;
  
  public static final int icon_dush_afnmp977 = 0x7f0e016b;
  
  public static final int icon_dush_afryi264 = 0x7f0e016c;
  
  public static final int icon_dush_afwnd378 = 0x7f0e016d;
  
  public static final int icon_dush_agqjc786 = 0x7f0e016e;
  
  public static final int icon_dush_aiaxw533 = 0x7f0e016f;
  
  public static final int icon_dush_aiptg623 = 0x7f0e0170;
  
  public static final int icon_dush_aiwgl71 = 0x7f0e0171;
  
  public static final int icon_dush_aiyqp750 = 0x7f0e0172;
  
  public static final int icon_dush_ajbcr298 = 0x7f0e0173;
  
  public static final int icon_dush_ajcyd571 = 0x7f0e0174;
  
  public static final int icon_dush_ajfuk277 = 0x7f0e0175;
  
  public static final int icon_dush_ajhwj742 = 0x7f0e0176;
  
  public static final int icon_dush_akcpn929 = 0x7f0e0177;
  
  public static final int icon_dush_akdak660 = 0x7f0e0178;
  
  public static final int icon_dush_akmzs608 = 0x7f0e0179;
  
  public static final int icon_dush_amcqo576 = 0x7f0e017a;
  
  public static final int icon_dush_amnbb994 = 0x7f0e017b;
  
  public static final int icon_dush_anenw382 = 0x7f0e017c;
  
  public static final int icon_dush_aqilm122 = 0x7f0e017d;
  
  public static final int icon_dush_artia355 = 0x7f0e017e;
  
  public static final int icon_dush_asray856 = 0x7f0e017f;
  
  public static final int icon_dush_aterb568 = 0x7f0e0180;
  
  public static final int icon_dush_atpdk817 = 0x7f0e0181;
  
  public static final int icon_dush_auccv573 = 0x7f0e0182;
  
  public static final int icon_dush_auvgo454 = 0x7f0e0183;
  
  public static final int icon_dush_avedu273 = 0x7f0e0184;
  
  public static final int icon_dush_awpxr960 = 0x7f0e0185;
  
  public static final int icon_dush_awtyf330 = 0x7f0e0186;
  
  public static final int icon_dush_axwtv564 = 0x7f0e0187;
  
  public static final int icon_dush_aycot964 = 0x7f0e0188;
  
  public static final int icon_dush_aynwl162 = 0x7f0e0189;
  
  public static final int icon_dush_aytkc325 = 0x7f0e018a;
  
  public static final int icon_dush_azmwv272 = 0x7f0e018b;
  
  public static final int icon_dush_bagsv20 = 0x7f0e018c;
  
  public static final int icon_dush_bbqfj644 = 0x7f0e018d;
  
  /**
   * Where the letters already differ, the digits do not affect order. icon_dush_bctob1009 (398)
   * comes before icon_dush_bctsx558 (399) because "bcto" precedes "bcts", even though 1009 is
   * larger than 558.
   */
  public static final int icon_dush_bctob1009 = 0x7f0e018e;
  
  public static final int icon_dush_bctsx558 = 0x7f0e018f;
  
  public static final int icon_dush_beeek40 = 0x7f0e0190;
  
  public static final int icon_dush_bewhm577 = 0x7f0e0191;
  
  public static final int icon_dush_bezse688 = 0x7f0e0192;
  
  public static final int icon_dush_bfkov701 = 0x7f0e0193;
  
  public static final int icon_dush_bfoeg91 = 0x7f0e0194;
  
  public static final int icon_dush_bhmry138 = 0x7f0e0195;
  
  public static final int icon_dush_bhmzf790 = 0x7f0e0196;
  
  public static final int icon_dush_bhqzq838 = 0x7f0e0197;
  
  public static final int icon_dush_bhxnc421 = 0x7f0e0198;
  
  public static final int icon_dush_bijkv782 = 0x7f0e0199;
  
  public static final int icon_dush_bkidf403 = 0x7f0e019a;
  
  public static final int icon_dush_bkzls718 = 0x7f0e019b;
  
  public static final int icon_dush_blcys863 = 0x7f0e019c;
  
  public static final int icon_dush_bmdln536 = 0x7f0e019d;
  
  public static final int icon_dush_bmosx25 = 0x7f0e019e;
  
  public static final int icon_dush_bndyj132 = 0x7f0e019f;
  
  public static final int icon_dush_bnkot240 = 0x7f0e01a0;
  
  public static final int icon_dush_bpksl287 = 0x7f0e01a1;
  
  public static final int icon_dush_bplbz302 = 0x7f0e01a2;
  
  public static final int icon_dush_bpqfc652 = 0x7f0e01a3;
  
  public static final int icon_dush_brmdy304 = 0x7f0e01a4;
  
  public static final int icon_dush_bruvo367 = 0x7f0e01a5;
  
  public static final int icon_dush_bshly710 = 0x7f0e01a6;
  
  public static final int icon_dush_btdtg616 = 0x7f0e01a7;
  
  public static final int icon_dush_bubxj140 = 0x7f0e01a8;
  
  public static final int icon_dush_buqhv756 = 0x7f0e01a9;
  
  public static final int icon_dush_buuvt715 = 0x7f0e01aa;
  
  public static final int icon_dush_bvmun212 = 0x7f0e01ab;
  
  public static final int icon_dush_bwnsw895 = 0x7f0e01ac;
  
  public static final int icon_dush_bwqxu949 = 0x7f0e01ad;
  
  public static final int icon_dush_bxbyy559 = 0x7f0e01ae;
  
  public static final int icon_dush_bxwcc43 = 0x7f0e01af;
  
  public static final int icon_dush_byrlw290 = 0x7f0e01b0;
  
  public static final int icon_dush_byvzw850 = 0x7f0e01b1;
  
  public static final int icon_dush_bzbgz989 = 0x7f0e01b2;
  
  public static final int icon_dush_bzheb177 = 0x7f0e01b3;
  
  public static final int icon_dush_bzhjx666 = 0x7f0e01b4;
  
  public static final int icon_dush_cbeaa530 = 0x7f0e01b5;
  
  public static final int icon_dush_cbhcy153 = 0x7f0e01b6;
  
  public static final int icon_dush_cbjex385 = 0x7f0e01b7;
  
  public static final int icon_dush_ccayu61 = 0x7f0e01b8;
  
  public static final int icon_dush_cecbm452 = 0x7f0e01b9;
  
  public static final int icon_dush_cegfz364 = 0x7f0e01ba;
  
  public static final int icon_dush_ceobs231 = 0x7f0e01bb;
  
  public static final int icon_dush_ceszc900 = 0x7f0e01bc;
  
  public static final int icon_dush_cgawz417 = 0x7f0e01bd;
  
  public static final int icon_dush_cgldw75 = 0x7f0e01be;
  
  public static final int icon_dush_cglyf270 = 0x7f0e01bf;
  
  public static final int icon_dush_cgqpy918 = 0x7f0e01c0;
  
  public static final int icon_dush_cgwzf456 = 0x7f0e01c1;
  
  public static final int icon_dush_chjqr357 = 0x7f0e01c2;
  
  public static final int icon_dush_cjprk84 = 0x7f0e01c3;
  
  public static final int icon_dush_ckrbm875 = 0x7f0e01c4;
  
  public static final int icon_dush_cllbb567 = 0x7f0e01c5;
  
  public static final int icon_dush_cmbkg59 = 0x7f0e01c6;
  
  public static final int icon_dush_cmiqz104 = 0x7f0e01c7;
  
  public static final int icon_dush_cmude737 = 0x7f0e01c8;
  
  public static final int icon_dush_codby937 = 0x7f0e01c9;
  
  public static final int icon_dush_coknz201 = 0x7f0e01ca;
  
  public static final int icon_dush_cpdqg575 = 0x7f0e01cb;
  
  public static final int icon_dush_cpegr8 = 0x7f0e01cc;
  
  public static final int icon_dush_cpeig674 = 0x7f0e01cd;
  
  public static final int icon_dush_cptpx1011 = 0x7f0e01ce;
  
  public static final int icon_dush_crfxx210 = 0x7f0e01cf;
  
  public static final int icon_dush_cruns499 = 0x7f0e01d0;
  
  public static final int icon_dush_csfkp28 = 0x7f0e01d1;
  
  public static final int icon_dush_ctqbm671 = 0x7f0e01d2;
  
  public static final int icon_dush_ctxrs411 = 0x7f0e01d3;
  
  public static final int icon_dush_cuatw53 = 0x7f0e01d4;
  
  public static final int icon_dush_cvhqp777 = 0x7f0e01d5;
  
  public static final int icon_dush_cyaet625 = 0x7f0e01d6;
  
  public static final int icon_dush_cymfq114 = 0x7f0e01d7;
  
  public static final int icon_dush_cytak225 = 0x7f0e01d8;
  
  public static final int icon_dush_cytck898 = 0x7f0e01d9;
  
  public static final int icon_dush_cziby819 = 0x7f0e01da;
  
  public static final int icon_dush_czouc679 = 0x7f0e01db;
  
  public static final int icon_dush_czrqt924 = 0x7f0e01dc;
  
  public static final int icon_dush_czxmh124 = 0x7f0e01dd;
  
  public static final int icon_dush_czygt296 = 0x7f0e01de;
  
  public static final int icon_dush_dbsbd116 = 0x7f0e01df;
  
  public static final int icon_dush_dfdfm284 = 0x7f0e01e0;
  
  public static final int icon_dush_dfqav429 = 0x7f0e01e1;
  
  public static final int icon_dush_dgfma581 = 0x7f0e01e2;
  
  public static final int icon_dush_dgglo584 = 0x7f0e01e3;
  
  public static final int icon_dush_dgobr35 = 0x7f0e01e4;
  
  public static final int icon_dush_dgurc990 = 0x7f0e01e5;
  
  public static final int icon_dush_dhees873 = 0x7f0e01e6;
  
  public static final int icon_dush_dhwjl193 = 0x7f0e01e7;
  
  public static final int icon_dush_diwqw155 = 0x7f0e01e8;
  
  public static final int icon_dush_dkkzm609 = 0x7f0e01e9;
  
  public static final int icon_dush_dkmhm784 = 0x7f0e01ea;
  
  public static final int icon_dush_dknkx928 = 0x7f0e01eb;
  
  public static final int icon_dush_dkofa861 = 0x7f0e01ec;
  
  public static final int icon_dush_dlnid372 = 0x7f0e01ed;
  
  public static final int icon_dush_dlqki95 = 0x7f0e01ee;
  
  public static final int icon_dush_dmqbd739 = 0x7f0e01ef;
  
  public static final int icon_dush_dmsto350 = 0x7f0e01f0;
  
  public static final int icon_dush_dnptt531 = 0x7f0e01f1;
  
  public static final int icon_dush_dnyaq294 = 0x7f0e01f2;
  
  public static final int icon_dush_dobgv698 = 0x7f0e01f3;
  
  public static final int icon_dush_dpjuj537 = 0x7f0e01f4;
  
  public static final int icon_dush_dsvla881 = 0x7f0e01f5;
  
  public static final int icon_dush_dsyya854 = 0x7f0e01f6;
  
  public static final int icon_dush_dtnlq354 = 0x7f0e01f7;
  
  public static final int icon_dush_duhwy912 = 0x7f0e01f8;
  
  public static final int icon_dush_duoxb405 = 0x7f0e01f9;
  
  public static final int icon_dush_dvaaf877 = 0x7f0e01fa;
  
  public static final int icon_dush_dveaf106 = 0x7f0e01fb;
  
  public static final int icon_dush_dveno595 = 0x7f0e01fc;
  
  public static final int icon_dush_dvqex835 = 0x7f0e01fd;
  
  public static final int icon_dush_dvves80 = 0x7f0e01fe;
  
  public static final int icon_dush_dwcth630 = 0x7f0e01ff;
  
  public static final int icon_dush_dwpqu741 = 0x7f0e0200;
  
  public static final int icon_dush_dwsms848 = 0x7f0e0201;
  
  public static final int icon_dush_dwugm661 = 0x7f0e0202;
  
  public static final int icon_dush_dwysq731 = 0x7f0e0203;
  
  public static final int icon_dush_dxfwx262 = 0x7f0e0204;
  
  public static final int icon_dush_dxryd441 = 0x7f0e0205;
  
  public static final int icon_dush_dyxve176 = 0x7f0e0206;
  
  public static final int icon_dush_dziqa992 = 0x7f0e0207;
  
  public static final int icon_dush_eappe807 = 0x7f0e0208;
  
  public static final int icon_dush_eatft991 = 0x7f0e0209;
  
  public static final int icon_dush_ebtjp223 = 0x7f0e020a;
  
  public static final int icon_dush_echfm203 = 0x7f0e020b;
  
  public static final int icon_dush_edlcl175 = 0x7f0e020c;
  
  public static final int icon_dush_edwft722 = 0x7f0e020d;
  
  public static final int icon_dush_eeexu394 = 0x7f0e020e;
  
  public static final int icon_dush_egwpv513 = 0x7f0e020f;
  
  public static final int icon_dush_ehmto553 = 0x7f0e0210;
  
  public static final int icon_dush_ejgmo953 = 0x7f0e0211;
  
  public static final int icon_dush_ejtbc857 = 0x7f0e0212;
  
  public static final int icon_dush_ekpkl166 = 0x7f0e0213;
  
  public static final int icon_dush_ekscu985 = 0x7f0e0214;
  
  public static final int icon_dush_elrkw669 = 0x7f0e0215;
  
  public static final int icon_dush_emqyt444 = 0x7f0e0216;
  
  public static final int icon_dush_enifa390 = 0x7f0e0217;
  
  public static final int icon_dush_eoyvs152 = 0x7f0e0218;
  
  public static final int icon_dush_epdln309 = 0x7f0e0219;
  
  public static final int icon_dush_epxod621 = 0x7f0e021a;
  
  public static final int icon_dush_eqhco589 = 0x7f0e021b;
  
  public static final int icon_dush_eqlis713 = 0x7f0e021c;
  
  public static final int icon_dush_ergei853 = 0x7f0e021d;
  
  public static final int icon_dush_errqe281 = 0x7f0e021e;
  
  public static final int icon_dush_ervrs672 = 0x7f0e021f;
  
  public static final int icon_dush_etdlq339 = 0x7f0e0220;
  
  public static final int icon_dush_etvbp535 = 0x7f0e0221;
  
  public static final int icon_dush_eumcx525 = 0x7f0e0222;
  
  public static final int icon_dush_euwwh279 = 0x7f0e0223;
  
  public static final int icon_dush_evvkg601 = 0x7f0e0224;
  
  public static final int icon_dush_ewerv81 = 0x7f0e0225;
  
  public static final int icon_dush_ewpwq592 = 0x7f0e0226;
  
  public static final int icon_dush_exnkb926 = 0x7f0e0227;
  
  public static final int icon_dush_exqbk157 = 0x7f0e0228;
  
  public static final int icon_dush_eyljf719 = 0x7f0e0229;
  
  public static final int icon_dush_eyzzv711 = 0x7f0e022a;
  
  public static final int icon_dush_ezhif872 = 0x7f0e022b;
  
  public static final int icon_dush_ezkzs407 = 0x7f0e022c;
  
  public static final int icon_dush_ezuej76 = 0x7f0e022d;
  
  public static final int icon_dush_fatzx942 = 0x7f0e022e;
  
  public static final int icon_dush_fduby620 = 0x7f0e022f;
  
  public static final int icon_dush_fdvbh738 = 0x7f0e0230;
  
  public static final int icon_dush_feprj804 = 0x7f0e0231;
  
  public static final int icon_dush_fetwk397 = 0x7f0e0232;
  
  public static final int icon_dush_fgjgg978 = 0x7f0e0233;
  
  public static final int icon_dush_fhblp425 = 0x7f0e0234;
  
  public static final int icon_dush_flmme1002 = 0x7f0e0235;
  
  public static final int icon_dush_fmdll161 = 0x7f0e0236;
  
  public static final int icon_dush_fmleb636 = 0x7f0e0237;
  
  public static final int icon_dush_fmvfa63 = 0x7f0e0238;
  
  public static final int icon_dush_fnoft99 = 0x7f0e0239;
  
  public static final int icon_dush_focyn858 = 0x7f0e023a;
  
  public static final int icon_dush_fofdi259 = 0x7f0e023b;
  
  public static final int icon_dush_foxxi940 = 0x7f0e023c;
  
  public static final int icon_dush_fpafz96 = 0x7f0e023d;
  
  public static final int icon_dush_fpfng34 = 0x7f0e023e;
  
  public static final int icon_dush_fphhg727 = 0x7f0e023f;
  
  public static final int icon_dush_fqivp30 = 0x7f0e0240;
  
  public static final int icon_dush_fqorv512 = 0x7f0e0241;
  
  public static final int icon_dush_fqumy311 = 0x7f0e0242;
  
  public static final int icon_dush_fqwlx606 = 0x7f0e0243;
  
  public static final int icon_dush_frfeb824 = 0x7f0e0244;
  
  public static final int icon_dush_frhzl885 = 0x7f0e0245;
  
  public static final int icon_dush_frymp292 = 0x7f0e0246;
  
  public static final int icon_dush_fshew812 = 0x7f0e0247;
  
  public static final int icon_dush_ftxcf326 = 0x7f0e0248;
  
  public static final int icon_dush_ftznv1004 = 0x7f0e0249;
  
  public static final int icon_dush_fvrjj760 = 0x7f0e024a;
  
  public static final int icon_dush_fwvnq883 = 0x7f0e024b;
  
  public static final int icon_dush_fwzft136 = 0x7f0e024c;
  
  public static final int icon_dush_fxcdd495 = 0x7f0e024d;
  
  public static final int icon_dush_fxido130 = 0x7f0e024e;
  
  public static final int icon_dush_fxpog732 = 0x7f0e024f;
  
  /**
   * A trailing 0 does not make this field the first of its block. icon_dush_fyaon0 is entry 592
   * (0x0250), 236 places after the block starts at 356.
   */
  public static final int icon_dush_fyaon0 = 0x7f0e0250;
  
  public static final int icon_dush_fyerc910 = 0x7f0e0251;
  
  public static final int icon_dush_fzzzs165 = 0x7f0e0252;
  
  public static final int icon_dush_gcngh892 = 0x7f0e0253;
  
  public static final int icon_dush_gctgb163 = 0x7f0e0254;
  
  public static final int icon_dush_gdmze356 = 0x7f0e0255;
  
  public static final int icon_dush_ggboe987 = 0x7f0e0256;
  
  public static final int icon_dush_ghdej228 = 0x7f0e0257;
  
  public static final int icon_dush_ghdpe685 = 0x7f0e0258;
  
  public static final int icon_dush_ghjqv795 = 0x7f0e0259;
  
  public static final int icon_dush_ghshi232 = 0x7f0e025a;
  
  public static final int icon_dush_ghwot902 = 0x7f0e025b;
  
  public static final int icon_dush_giqiq641 = 0x7f0e025c;
  
  public static final int icon_dush_girba288 = 0x7f0e025d;
  
  public static final int icon_dush_gixyq1008 = 0x7f0e025e;
  
  public static final int icon_dush_gjmzf733 = 0x7f0e025f;
  
  public static final int icon_dush_gjtir11 = 0x7f0e0260;
  
  public static final int icon_dush_gjwbx655 = 0x7f0e0261;
  
  public static final int icon_dush_gjxjo958 = 0x7f0e0262;
  
  public static final int icon_dush_gleso291 = 0x7f0e0263;
  
  public static final int icon_dush_glqxh726 = 0x7f0e0264;
  
  public static final int icon_dush_gmkir308 = 0x7f0e0265;
  
  public static final int icon_dush_gmmhu546 = 0x7f0e0266;
  
  public static final int icon_dush_gmurx216 = 0x7f0e0267;
  
  public static final int icon_dush_gncnf121 = 0x7f0e0268;
  
  public static final int icon_dush_gnnhh443 = 0x7f0e0269;
  
  public static final int icon_dush_gpyrd62 = 0x7f0e026a;
  
  public static final int icon_dush_gqmne265 = 0x7f0e026b;
  
  public static final int icon_dush_grhlv657 = 0x7f0e026c;
  
  public static final int icon_dush_gsbdr242 = 0x7f0e026d;
  
  public static final int icon_dush_gtbuv638 = 0x7f0e026e;
  
  public static final int icon_dush_gtppo348 = 0x7f0e026f;
  
  public static final int icon_dush_gtvcl650 = 0x7f0e0270;
  
  public static final int icon_dush_gtybd952 = 0x7f0e0271;
  
  public static final int icon_dush_gvfja628 = 0x7f0e0272;
  
  public static final int icon_dush_gvtxh220 = 0x7f0e0273;
  
  public static final int icon_dush_gxhwz10 = 0x7f0e0274;
  
  public static final int icon_dush_gxiro736 = 0x7f0e0275;
  
  public static final int icon_dush_gxvem901 = 0x7f0e0276;
  
  public static final int icon_dush_gxyqg596 = 0x7f0e0277;
  
  public static final int icon_dush_gyqox746 = 0x7f0e0278;
  
  public static final int icon_dush_gzfvz997 = 0x7f0e0279;
  
  public static final int icon_dush_gztmo221 = 0x7f0e027a;
  
  public static final int icon_dush_harcj353 = 0x7f0e027b;
  
  public static final int icon_dush_haysp1010 = 0x7f0e027c;
  
  public static final int icon_dush_hazta51 = 0x7f0e027d;
  
  public static final int icon_dush_hbfld993 = 0x7f0e027e;
  
  public static final int icon_dush_hbxor831 = 0x7f0e027f;
  
  public static final int icon_dush_hejqj419 = 0x7f0e0280;
  
  public static final int icon_dush_hemos427 = 0x7f0e0281;
  
  public static final int icon_dush_hexfd709 = 0x7f0e0282;
  
  public static final int icon_dush_hglvr267 = 0x7f0e0283;
  
  public static final int icon_dush_hhfte100 = 0x7f0e0284;
  
  public static final int icon_dush_hhipa79 = 0x7f0e0285;
  
  /**
   * icon_dush_hiuso7 is entry 646 (0x0286). Fields whose digits run 0, 1, 2, 3 are scattered:
   * ...fyaon0 at 592, ...njlng3 at 865, ...rirvy2 at 1020 and ...rrmsq1 at 1037.
   */
  public static final int icon_dush_hiuso7 = 0x7f0e0286;
  
  public static final int icon_dush_hjbdh218 = 0x7f0e0287;
  
  public static final int icon_dush_hjsaq497 = 0x7f0e0288;
  
  public static final int icon_dush_hllrb851 = 0x7f0e0289;
  
  public static final int icon_dush_hlxya967 = 0x7f0e028a;
  
  public static final int icon_dush_hmshp401 = 0x7f0e028b;
  
  public static final int icon_dush_hnmbg237 = 0x7f0e028c;
  
  public static final int icon_dush_hoova645 = 0x7f0e028d;
  
  public static final int icon_dush_hpowy925 = 0x7f0e028e;
  
  public static final int icon_dush_hrtmk610 = 0x7f0e028f;
  
  public static final int icon_dush_hshdc971 = 0x7f0e0290;
  
  public static final int icon_dush_hskhi968 = 0x7f0e0291;
  
  public static final int icon_dush_hsxrq473 = 0x7f0e0292;
  
  public static final int icon_dush_hvdzn855 = 0x7f0e0293;
  
  public static final int icon_dush_hvqtw874 = 0x7f0e0294;
  
  public static final int icon_dush_hxxuh629 = 0x7f0e0295;
  
  public static final int icon_dush_hyavc112 = 0x7f0e0296;
  
  public static final int icon_dush_hyiip980 = 0x7f0e0297;
  
  public static final int icon_dush_hytap986 = 0x7f0e0298;
  
  public static final int icon_dush_hzllo963 = 0x7f0e0299;
  
  public static final int icon_dush_hzzcr386 = 0x7f0e029a;
  
  public static final int icon_dush_iavgj472 = 0x7f0e029b;
  
  public static final int icon_dush_ibmro708 = 0x7f0e029c;
  
  public static final int icon_dush_ibuww102 = 0x7f0e029d;
  
  public static final int icon_dush_icnxt168 = 0x7f0e029e;
  
  public static final int icon_dush_icrtb196 = 0x7f0e029f;
  
  public static final int icon_dush_idfef144 = 0x7f0e02a0;
  
  public static final int icon_dush_ieoth269 = 0x7f0e02a1;
  
  public static final int icon_dush_ierux289 = 0x7f0e02a2;
  
  public static final int icon_dush_ifggj508 = 0x7f0e02a3;
  
  public static final int icon_dush_ifvyc331 = 0x7f0e02a4;
  
  public static final int icon_dush_igouc255 = 0x7f0e02a5;
  
  public static final int icon_dush_iibkk774 = 0x7f0e02a6;
  
  public static final int icon_dush_iivea431 = 0x7f0e02a7;
  
  public static final int icon_dush_iivsy87 = 0x7f0e02a8;
  
  public static final int icon_dush_ijaxk686 = 0x7f0e02a9;
  
  public static final int icon_dush_ijnir305 = 0x7f0e02aa;
  
  public static final int icon_dush_ikbyl693 = 0x7f0e02ab;
  
  public static final int icon_dush_imquv359 = 0x7f0e02ac;
  
  public static final int icon_dush_imyyh520 = 0x7f0e02ad;
  
  public static final int icon_dush_inlgw767 = 0x7f0e02ae;
  
  public static final int icon_dush_inlwx734 = 0x7f0e02af;
  
  public static final int icon_dush_ioawd468 = 0x7f0e02b0;
  
  public static final int icon_dush_ipajf233 = 0x7f0e02b1;
  
  public static final int icon_dush_iquva26 = 0x7f0e02b2;
  
  public static final int icon_dush_irgeg1012 = 0x7f0e02b3;
  
  public static final int icon_dush_irlxh648 = 0x7f0e02b4;
  
  public static final int icon_dush_irlxl582 = 0x7f0e02b5;
  
  public static final int icon_dush_irnkh195 = 0x7f0e02b6;
  
  public static final int icon_dush_isomk764 = 0x7f0e02b7;
  
  public static final int icon_dush_isruo983 = 0x7f0e02b8;
  
  public static final int icon_dush_ithou941 = 0x7f0e02b9;
  
  public static final int icon_dush_ivkvw158 = 0x7f0e02ba;
  
  public static final int icon_dush_iwlxb486 = 0x7f0e02bb;
  
  public static final int icon_dush_iwpdg866 = 0x7f0e02bc;
  
  public static final int icon_dush_ixcye450 = 0x7f0e02bd;
  
  public static final int icon_dush_ixthm249 = 0x7f0e02be;
  
  public static final int icon_dush_iyiwj754 = 0x7f0e02bf;
  
  public static final int icon_dush_izfqv649 = 0x7f0e02c0;
  
  public static final int icon_dush_jaqia779 = 0x7f0e02c1;
  
  public static final int icon_dush_jbfud21 = 0x7f0e02c2;
  
  public static final int icon_dush_jbfxe647 = 0x7f0e02c3;
  
  public static final int icon_dush_jbnvn602 = 0x7f0e02c4;
  
  public static final int icon_dush_jcpru105 = 0x7f0e02c5;
  
  public static final int icon_dush_jcreh894 = 0x7f0e02c6;
  
  public static final int icon_dush_jdcrl852 = 0x7f0e02c7;
  
  public static final int icon_dush_jenhl860 = 0x7f0e02c8;
  
  public static final int icon_dush_jfjnz471 = 0x7f0e02c9;
  
  public static final int icon_dush_jfwix286 = 0x7f0e02ca;
  
  public static final int icon_dush_jgimr94 = 0x7f0e02cb;
  
  public static final int icon_dush_jgpbv618 = 0x7f0e02cc;
  
  public static final int icon_dush_jgrvn768 = 0x7f0e02cd;
  
  public static final int icon_dush_jgxji235 = 0x7f0e02ce;
  
  public static final int icon_dush_jhcec266 = 0x7f0e02cf;
  
  public static final int icon_dush_jiepl261 = 0x7f0e02d0;
  
  public static final int icon_dush_jirre514 = 0x7f0e02d1;
  
  public static final int icon_dush_jjuof349 = 0x7f0e02d2;
  
  public static final int icon_dush_jklwu306 = 0x7f0e02d3;
  
  public static final int icon_dush_jlesx834 = 0x7f0e02d4;
  
  public static final int icon_dush_jmeop202 = 0x7f0e02d5;
  
  public static final int icon_dush_jmzzp724 = 0x7f0e02d6;
  
  public static final int icon_dush_jnner1007 = 0x7f0e02d7;
  
  public static final int icon_dush_jodov540 = 0x7f0e02d8;
  
  public static final int icon_dush_jpdgb238 = 0x7f0e02d9;
  
  public static final int icon_dush_jpken379 = 0x7f0e02da;
  
  public static final int icon_dush_jpowe380 = 0x7f0e02db;
  
  public static final int icon_dush_jqtul951 = 0x7f0e02dc;
  
  public static final int icon_dush_jrcqc82 = 0x7f0e02dd;
  
  public static final int icon_dush_jrebk598 = 0x7f0e02de;
  
  public static final int icon_dush_jreos72 = 0x7f0e02df;
  
  public static final int icon_dush_jroit484 = 0x7f0e02e0;
  
  public static final int icon_dush_jsxlv552 = 0x7f0e02e1;
  
  public static final int icon_dush_jtdti859 = 0x7f0e02e2;
  
  public static final int icon_dush_jtjdw200 = 0x7f0e02e3;
  
  public static final int icon_dush_jtuaw469 = 0x7f0e02e4;
  
  public static final int icon_dush_jtvff526 = 0x7f0e02e5;
  
  public static final int icon_dush_jtyny515 = 0x7f0e02e6;
  
  public static final int icon_dush_jvpvc490 = 0x7f0e02e7;
  
  public static final int icon_dush_jxlnw319 = 0x7f0e02e8;
  
  public static final int icon_dush_jziqz222 = 0x7f0e02e9;
  
  public static final int icon_dush_jzost301 = 0x7f0e02ea;
  
  public static final int icon_dush_jzuuk92 = 0x7f0e02eb;
  
  public static final int icon_dush_kbbcf147 = 0x7f0e02ec;
  
  public static final int icon_dush_kcbkc475 = 0x7f0e02ed;
  
  public static final int icon_dush_kdzsu263 = 0x7f0e02ee;
  
  public static final int icon_dush_kezxw392 = 0x7f0e02ef;
  
  public static final int icon_dush_kfmpd5 = 0x7f0e02f0;
  
  public static final int icon_dush_kfryq184 = 0x7f0e02f1;
  
  public static final int icon_dush_kfsxw880 = 0x7f0e02f2;
  
  public static final int icon_dush_kglmz366 = 0x7f0e02f3;
  
  public static final int icon_dush_kihrr917 = 0x7f0e02f4;
  
  public static final int icon_dush_kipad376 = 0x7f0e02f5;
  
  public static final int icon_dush_kiskb321 = 0x7f0e02f6;
  
  public static final int icon_dush_kjowj751 = 0x7f0e02f7;
  
  public static final int icon_dush_kkbve959 = 0x7f0e02f8;
  
  public static final int icon_dush_klggq98 = 0x7f0e02f9;
  
  public static final int icon_dush_kmdyr226 = 0x7f0e02fa;
  
  public static final int icon_dush_kmitb730 = 0x7f0e02fb;
  
  public static final int icon_dush_knany930 = 0x7f0e02fc;
  
  public static final int icon_dush_knoiu371 = 0x7f0e02fd;
  
  public static final int icon_dush_komsx126 = 0x7f0e02fe;
  
  public static final int icon_dush_kowww813 = 0x7f0e02ff;
  
  public static final int icon_dush_kpeks103 = 0x7f0e0300;
  
  public static final int icon_dush_kpjry37 = 0x7f0e0301;
  
  public static final int icon_dush_kpxwj572 = 0x7f0e0302;
  
  public static final int icon_dush_kqdxd172 = 0x7f0e0303;
  
  public static final int icon_dush_kqsax194 = 0x7f0e0304;
  
  public static final int icon_dush_krtay787 = 0x7f0e0305;
  
  public static final int icon_dush_ksfhv943 = 0x7f0e0306;
  
  public static final int icon_dush_ktbuh561 = 0x7f0e0307;
  
  public static final int icon_dush_ktmnq663 = 0x7f0e0308;
  
  public static final int icon_dush_ktuxv137 = 0x7f0e0309;
  
  public static final int icon_dush_kulkz659 = 0x7f0e030a;
  
  public static final int icon_dush_kvmlh186 = 0x7f0e030b;
  
  public static final int icon_dush_kyata783 = 0x7f0e030c;
  
  public static final int icon_dush_kybjr849 = 0x7f0e030d;
  
  public static final int icon_dush_kyirb950 = 0x7f0e030e;
  
  public static final int icon_dush_kyzxp58 = 0x7f0e030f;
  
  public static final int icon_dush_kzdao383 = 0x7f0e0310;
  
  public static final int icon_dush_kzekh668 = 0x7f0e0311;
  
  public static final int icon_dush_lahgn413 = 0x7f0e0312;
  
  public static final int icon_dush_laimt479 = 0x7f0e0313;
  
  public static final int icon_dush_lbpzz131 = 0x7f0e0314;
  
  public static final int icon_dush_lcafw826 = 0x7f0e0315;
  
  public static final int icon_dush_lcrqw802 = 0x7f0e0316;
  
  public static final int icon_dush_ldwgs518 = 0x7f0e0317;
  
  public static final int icon_dush_lehnl341 = 0x7f0e0318;
  
  public static final int icon_dush_lfayo478 = 0x7f0e0319;
  
  public static final int icon_dush_lfsjo759 = 0x7f0e031a;
  
  public static final int icon_dush_lgdwy85 = 0x7f0e031b;
  
  public static final int icon_dush_lgtqx247 = 0x7f0e031c;
  
  public static final int icon_dush_lizbq496 = 0x7f0e031d;
  
  public static final int icon_dush_ljtkt643 = 0x7f0e031e;
  
  public static final int icon_dush_lkbjb352 = 0x7f0e031f;
  
  public static final int icon_dush_lmqjy599 = 0x7f0e0320;
  
  public static final int icon_dush_lnmih209 = 0x7f0e0321;
  
  public static final int icon_dush_lofpo146 = 0x7f0e0322;
  
  public static final int icon_dush_lomwg680 = 0x7f0e0323;
  
  public static final int icon_dush_lozot77 = 0x7f0e0324;
  
  public static final int icon_dush_lphqr532 = 0x7f0e0325;
  
  public static final int icon_dush_lqqwz250 = 0x7f0e0326;
  
  public static final int icon_dush_lqspl113 = 0x7f0e0327;
  
  public static final int icon_dush_lvzsp448 = 0x7f0e0328;
  
  public static final int icon_dush_lwdwn338 = 0x7f0e0329;
  
  public static final int icon_dush_lwkem548 = 0x7f0e032a;
  
  public static final int icon_dush_lwxgh109 = 0x7f0e032b;
  
  public static final int icon_dush_lxywl337 = 0x7f0e032c;
  
  public static final int icon_dush_lywlq763 = 0x7f0e032d;
  
  public static final int icon_dush_lzhok243 = 0x7f0e032e;
  
  public static final int icon_dush_lzsth687 = 0x7f0e032f;
  
  public static final int icon_dush_lzynw494 = 0x7f0e0330;
  
  public static final int icon_dush_mdfnt562 = 0x7f0e0331;
  
  public static final int icon_dush_mditt876 = 0x7f0e0332;
  
  public static final int icon_dush_mdlim187 = 0x7f0e0333;
  
  public static final int icon_dush_merjw996 = 0x7f0e0334;
  
  public static final int icon_dush_mezqm434 = 0x7f0e0335;
  
  public static final int icon_dush_mfadq690 = 0x7f0e0336;
  
  public static final int icon_dush_mfumg173 = 0x7f0e0337;
  
  public static final int icon_dush_mgcio594 = 0x7f0e0338;
  
  public static final int icon_dush_mgfyz409 = 0x7f0e0339;
  
  public static final int icon_dush_mggeh816 = 0x7f0e033a;
  
  public static final int icon_dush_mitff463 = 0x7f0e033b;
  
  public static final int icon_dush_mjabi27 = 0x7f0e033c;
  
  public static final int icon_dush_mjiks527 = 0x7f0e033d;
  
  public static final int icon_dush_mjiqe422 = 0x7f0e033e;
  
  public static final int icon_dush_mkzui217 = 0x7f0e033f;
  
  public static final int icon_dush_mldut843 = 0x7f0e0340;
  
  public static final int icon_dush_mnduw820 = 0x7f0e0341;
  
  public static final int icon_dush_mnfdy171 = 0x7f0e0342;
  
  public static final int icon_dush_mnjud868 = 0x7f0e0343;
  
  public static final int icon_dush_mpgrg428 = 0x7f0e0344;
  
  public static final int icon_dush_mpkct4 = 0x7f0e0345;
  
  public static final int icon_dush_mpwjr766 = 0x7f0e0346;
  
  public static final int icon_dush_mqhui345 = 0x7f0e0347;
  
  public static final int icon_dush_mqjqq844 = 0x7f0e0348;
  
  public static final int icon_dush_mrfgf123 = 0x7f0e0349;
  
  public static final int icon_dush_mridu847 = 0x7f0e034a;
  
  public static final int icon_dush_msbam256 = 0x7f0e034b;
  
  public static final int icon_dush_msvux38 = 0x7f0e034c;
  
  public static final int icon_dush_mudno966 = 0x7f0e034d;
  
  public static final int icon_dush_munhe970 = 0x7f0e034e;
  
  public static final int icon_dush_mvgmt1003 = 0x7f0e034f;
  
  public static final int icon_dush_mvjwe9 = 0x7f0e0350;
  
  public static final int icon_dush_mxtgb464 = 0x7f0e0351;
  
  public static final int icon_dush_myfsc723 = 0x7f0e0352;
  
  public static final int icon_dush_myfys323 = 0x7f0e0353;
  
  public static final int icon_dush_mywqx792 = 0x7f0e0354;
  
  public static final int icon_dush_mzapv360 = 0x7f0e0355;
  
  public static final int icon_dush_mzhim563 = 0x7f0e0356;
  
  public static final int icon_dush_mztya151 = 0x7f0e0357;
  
  public static final int icon_dush_natvi522 = 0x7f0e0358;
  
  public static final int icon_dush_nchnq24 = 0x7f0e0359;
  
  public static final int icon_dush_ndxpg695 = 0x7f0e035a;
  
  public static final int icon_dush_neldu208 = 0x7f0e035b;
  
  public static final int icon_dush_nesaw150 = 0x7f0e035c;
  
  public static final int icon_dush_nfdav547 = 0x7f0e035d;
  
  public static final int icon_dush_nfsfr675 = 0x7f0e035e;
  
  public static final int icon_dush_ngzvg110 = 0x7f0e035f;
  
  public static final int icon_dush_nhaqc430 = 0x7f0e0360;
  
  /**
   * icon_dush_njlng3 at entry 865 (0x0361) lies about halfway through the 1014-field block. A
   * lookup from a number to one of these fields has to go through an explicit table of names.
   */
  public static final int icon_dush_njlng3 = 0x7f0e0361;
  
  public static final int icon_dush_nkkmi183 = 0x7f0e0362;
  
  public static final int icon_dush_nlezs466 = 0x7f0e0363;
  
  public static final int icon_dush_nmmwl962 = 0x7f0e0364;
  
  public static final int icon_dush_nmnjb702 = 0x7f0e0365;
  
  public static final int icon_dush_nmspy333 = 0x7f0e0366;
  
  public static final int icon_dush_nncko451 = 0x7f0e0367;
  
  public static final int icon_dush_nnlnk615 = 0x7f0e0368;
  
  public static final int icon_dush_noldt57 = 0x7f0e0369;
  
  public static final int icon_dush_novia414 = 0x7f0e036a;
  
  public static final int icon_dush_npsoa748 = 0x7f0e036b;
  
  public static final int icon_dush_nqpxe275 = 0x7f0e036c;
  
  public static final int icon_dush_nsgah418 = 0x7f0e036d;
  
  public static final int icon_dush_nshyt445 = 0x7f0e036e;
  
  public static final int icon_dush_nswmx180 = 0x7f0e036f;
  
  public static final int icon_dush_ntmuk972 = 0x7f0e0370;
  
  public static final int icon_dush_nufbx395 = 0x7f0e0371;
  
  public static final int icon_dush_nuhlz579 = 0x7f0e0372;
  
  public static final int icon_dush_nuomb543 = 0x7f0e0373;
  
  public static final int icon_dush_nvgli31 = 0x7f0e0374;
  
  public static final int icon_dush_nvtic776 = 0x7f0e0375;
  
  public static final int icon_dush_nvzbt274 = 0x7f0e0376;
  
  public static final int icon_dush_nyfll307 = 0x7f0e0377;
  
  public static final int icon_dush_nykzr78 = 0x7f0e0378;
  
  public static final int icon_dush_nzwle973 = 0x7f0e0379;
  
  public static final int icon_dush_ocnev957 = 0x7f0e037a;
  
  public static final int icon_dush_ocnnc865 = 0x7f0e037b;
  
  public static final int icon_dush_odemd134 = 0x7f0e037c;
  
  public static final int icon_dush_odvgu891 = 0x7f0e037d;
  
  public static final int icon_dush_ognlq757 = 0x7f0e037e;
  
  public static final int icon_dush_ohfam370 = 0x7f0e037f;
  
  public static final int icon_dush_oiedq97 = 0x7f0e0380;
  
  public static final int icon_dush_oilmk437 = 0x7f0e0381;
  
  public static final int icon_dush_okbbl488 = 0x7f0e0382;
  
  public static final int icon_dush_okjfo541 = 0x7f0e0383;
  
  public static final int icon_dush_okkjl677 = 0x7f0e0384;
  
  public static final int icon_dush_oleas276 = 0x7f0e0385;
  
  public static final int icon_dush_olqcl377 = 0x7f0e0386;
  
  public static final int icon_dush_omddx778 = 0x7f0e0387;
  
  public static final int icon_dush_omntb882 = 0x7f0e0388;
  
  public static final int icon_dush_omyii492 = 0x7f0e0389;
  
  public static final int icon_dush_oojmz185 = 0x7f0e038a;
  
  public static final int icon_dush_oorhq752 = 0x7f0e038b;
  
  public static final int icon_dush_oowbm322 = 0x7f0e038c;
  
  public static final int icon_dush_ophto148 = 0x7f0e038d;
  
  public static final int icon_dush_opmbq213 = 0x7f0e038e;
  
  public static final int icon_dush_oqbam769 = 0x7f0e038f;
  
  public static final int icon_dush_oqfmw127 = 0x7f0e0390;
  
  public static final int icon_dush_otnhv412 = 0x7f0e0391;
  
  public static final int icon_dush_ouclh332 = 0x7f0e0392;
  
  public static final int icon_dush_oulkf864 = 0x7f0e0393;
  
  public static final int icon_dush_ovqal47 = 0x7f0e0394;
  
  public static final int icon_dush_ovrkr955 = 0x7f0e0395;
  
  public static final int icon_dush_owcbi278 = 0x7f0e0396;
  
  public static final int icon_dush_oxncd50 = 0x7f0e0397;
  
  public static final int icon_dush_oxqht204 = 0x7f0e0398;
  
  public static final int icon_dush_oydhq234 = 0x7f0e0399;
  
  public static final int icon_dush_oysgj22 = 0x7f0e039a;
  
  public static final int icon_dush_oyuuc457 = 0x7f0e039b;
  
  public static final int icon_dush_oywgj13 = 0x7f0e039c;
  
  public static final int icon_dush_ozkfo489 = 0x7f0e039d;
  
  public static final int icon_dush_ozkpz920 = 0x7f0e039e;
  
  public static final int icon_dush_ozxhl206 = 0x7f0e039f;
  
  public static final int icon_dush_paapp169 = 0x7f0e03a0;
  
  public static final int icon_dush_padjs227 = 0x7f0e03a1;
  
  public static final int icon_dush_pakoa884 = 0x7f0e03a2;
  
  public static final int icon_dush_panck327 = 0x7f0e03a3;
  
  public static final int icon_dush_pbsst295 = 0x7f0e03a4;
  
  public static final int icon_dush_pbtds410 = 0x7f0e03a5;
  
  public static final int icon_dush_pccax523 = 0x7f0e03a6;
  
  public static final int icon_dush_pcify426 = 0x7f0e03a7;
  
  public static final int icon_dush_pcrtj474 = 0x7f0e03a8;
  
  public static final int icon_dush_pcwek504 = 0x7f0e03a9;
  
  public static final int icon_dush_pdgkq578 = 0x7f0e03aa;
  
  public static final int icon_dush_peijs119 = 0x7f0e03ab;
  
  public static final int icon_dush_pfjqz545 = 0x7f0e03ac;
  
  public static final int icon_dush_pfofw653 = 0x7f0e03ad;
  
  public static final int icon_dush_pfxnu603 = 0x7f0e03ae;
  
  public static final int icon_dush_pghnb404 = 0x7f0e03af;
  
  public static final int icon_dush_phkgr241 = 0x7f0e03b0;
  
  public static final int icon_dush_phxor347 = 0x7f0e03b1;
  
  public static final int icon_dush_pigir747 = 0x7f0e03b2;
  
  public static final int icon_dush_piguo511 = 0x7f0e03b3;
  
  public static final int icon_dush_piodg667 = 0x7f0e03b4;
  
  public static final int icon_dush_pipmy539 = 0x7f0e03b5;
  
  public static final int icon_dush_pjzzr318 = 0x7f0e03b6;
  
  public static final int icon_dush_pknqd720 = 0x7f0e03b7;
  
  public static final int icon_dush_pkyhb52 = 0x7f0e03b8;
  
  public static final int icon_dush_plbce808 = 0x7f0e03b9;
  
  public static final int icon_dush_pnmui453 = 0x7f0e03ba;
  
  public static final int icon_dush_pnufr15 = 0x7f0e03bb;
  
  public static final int icon_dush_ppywx65 = 0x7f0e03bc;
  
  public static final int icon_dush_pqdub361 = 0x7f0e03bd;
  
  public static final int icon_dush_pqgrq703 = 0x7f0e03be;
  
  public static final int icon_dush_prmpx538 = 0x7f0e03bf;
  
  public static final int icon_dush_prpff54 = 0x7f0e03c0;
  
  public static final int icon_dush_prwmc167 = 0x7f0e03c1;
  
  public static final int icon_dush_psers611 = 0x7f0e03c2;
  
  public static final int icon_dush_pssxh12 = 0x7f0e03c3;
  
  public static final int icon_dush_ptqbk605 = 0x7f0e03c4;
  
  public static final int icon_dush_ptsko728 = 0x7f0e03c5;
  
  public static final int icon_dush_pvaqq393 = 0x7f0e03c6;
  
  public static final int icon_dush_pvenh252 = 0x7f0e03c7;
  
  public static final int icon_dush_pwjkl591 = 0x7f0e03c8;
  
  public static final int icon_dush_pzjgw821 = 0x7f0e03c9;
  
  public static final int icon_dush_qaznt282 = 0x7f0e03ca;
  
  public static final int icon_dush_qbfvd215 = 0x7f0e03cb;
  
  public static final int icon_dush_qdoey639 = 0x7f0e03cc;
  
  public static final int icon_dush_qewee938 = 0x7f0e03cd;
  
  public static final int icon_dush_qgarn181 = 0x7f0e03ce;
  
  public static final int icon_dush_qgbhv879 = 0x7f0e03cf;
  
  public static final int icon_dush_qgelo285 = 0x7f0e03d0;
  
  public static final int icon_dush_qgvtb182 = 0x7f0e03d1;
  
  public static final int icon_dush_qhitr500 = 0x7f0e03d2;
  
  public static final int icon_dush_qiggv862 = 0x7f0e03d3;
  
  public static final int icon_dush_qioqa433 = 0x7f0e03d4;
  
  public static final int icon_dush_qivub328 = 0x7f0e03d5;
  
  public static final int icon_dush_qiwcj583 = 0x7f0e03d6;
  
  public static final int icon_dush_qjbkl753 = 0x7f0e03d7;
  
  public static final int icon_dush_qjesi39 = 0x7f0e03d8;
  
  public static final int icon_dush_qjfwr373 = 0x7f0e03d9;
  
  public static final int icon_dush_qjrhq554 = 0x7f0e03da;
  
  public static final int icon_dush_qjucf128 = 0x7f0e03db;
  
  public static final int icon_dush_qlqgq744 = 0x7f0e03dc;
  
  public static final int icon_dush_qlriw805 = 0x7f0e03dd;
  
  public static final int icon_dush_qlzpa705 = 0x7f0e03de;
  
  public static final int icon_dush_qmcbz188 = 0x7f0e03df;
  
  public static final int icon_dush_qmgwt293 = 0x7f0e03e0;
  
  public static final int icon_dush_qncxc120 = 0x7f0e03e1;
  
  public static final int icon_dush_qnjaj982 = 0x7f0e03e2;
  
  public static final int icon_dush_qoqxj799 = 0x7f0e03e3;
  
  public static final int icon_dush_qpcmf740 = 0x7f0e03e4;
  
  public static final int icon_dush_qpnec888 = 0x7f0e03e5;
  
  public static final int icon_dush_qrnlq624 = 0x7f0e03e6;
  
  public static final int icon_dush_qssfd758 = 0x7f0e03e7;
  
  public static final int icon_dush_qtvoq192 = 0x7f0e03e8;
  
  public static final int icon_dush_qvcnt101 = 0x7f0e03e9;
  
  public static final int icon_dush_qvzlu871 = 0x7f0e03ea;
  
  public static final int icon_dush_qwqmx725 = 0x7f0e03eb;
  
  public static final int icon_dush_qwwhf585 = 0x7f0e03ec;
  
  public static final int icon_dush_qxhzi651 = 0x7f0e03ed;
  
  public static final int icon_dush_qybub921 = 0x7f0e03ee;
  
  public static final int icon_dush_qyrbf89 = 0x7f0e03ef;
  
  public static final int icon_dush_qzbqx502 = 0x7f0e03f0;
  
  public static final int icon_dush_raqhk14 = 0x7f0e03f1;
  
  public static final int icon_dush_rbjeh239 = 0x7f0e03f2;
  
  public static final int icon_dush_rcicj118 = 0x7f0e03f3;
  
  public static final int icon_dush_rcrkk268 = 0x7f0e03f4;
  
  public static final int icon_dush_rddbz154 = 0x7f0e03f5;
  
  public static final int icon_dush_regxf191 = 0x7f0e03f6;
  
  public static final int icon_dush_rfemc761 = 0x7f0e03f7;
  
  public static final int icon_dush_rfiwf944 = 0x7f0e03f8;
  
  public static final int icon_dush_rgevd694 = 0x7f0e03f9;
  
  public static final int icon_dush_rgion312 = 0x7f0e03fa;
  
  public static final int icon_dush_rhgsf617 = 0x7f0e03fb;
  
  /**
   * icon_dush_rirvy2 is entry 1020 (0x03fc), 17 entries before icon_dush_rrmsq1 at 1037. Suffix 2
   * thus sorts before suffix 1, because "ri" precedes "rr".
   */
  public static final int icon_dush_rirvy2 = 0x7f0e03fc;
  
  public static final int icon_dush_rjlbz351 = 0x7f0e03fd;
  
  public static final int icon_dush_rjtoc893 = 0x7f0e03fe;
  
  public static final int icon_dush_rkfpq336 = 0x7f0e03ff;
  
  public static final int icon_dush_rkoly823 = 0x7f0e0400;
  
  public static final int icon_dush_rkznt622 = 0x7f0e0401;
  
  public static final int icon_dush_rlimq932 = 0x7f0e0402;
  
  public static final int icon_dush_rlrkk480 = 0x7f0e0403;
  
  public static final int icon_dush_rlufl956 = 0x7f0e0404;
  
  public static final int icon_dush_rmyvi604 = 0x7f0e0405;
  
  public static final int icon_dush_rncmk619 = 0x7f0e0406;
  
  public static final int icon_dush_rndtb432 = 0x7f0e0407;
  
  public static final int icon_dush_rndzt828 = 0x7f0e0408;
  
  public static final int icon_dush_rnmzn55 = 0x7f0e0409;
  
  public static final int icon_dush_rogwv1001 = 0x7f0e040a;
  
  public static final int icon_dush_rprbn896 = 0x7f0e040b;
  
  public static final int icon_dush_rqeiu969 = 0x7f0e040c;
  
  /**
   * icon_dush_rrmsq1 is entry 1037 (0x040d). Its value is fixed by where its letters fall in the
   * block, not by the 1 at the end.
   */
  public static final int icon_dush_rrmsq1 = 0x7f0e040d;
  
  public static final int icon_dush_rtswk550 = 0x7f0e040e;
  
  public static final int icon_dush_rtyyv909 = 0x7f0e040f;
  
  public static final int icon_dush_rubgq791 = 0x7f0e0410;
  
  public static final int icon_dush_rutci954 = 0x7f0e0411;
  
  public static final int icon_dush_rxhdz29 = 0x7f0e0412;
  
  public static final int icon_dush_rzcgm597 = 0x7f0e0413;
  
  public static final int icon_dush_sakcb465 = 0x7f0e0414;
  
  public static final int icon_dush_saqku324 = 0x7f0e0415;
  
  public static final int icon_dush_sauue785 = 0x7f0e0416;
  
  public static final int icon_dush_sbari400 = 0x7f0e0417;
  
  public static final int icon_dush_scsqe936 = 0x7f0e0418;
  
  public static final int icon_dush_sdehz627 = 0x7f0e0419;
  
  public static final int icon_dush_seffn1000 = 0x7f0e041a;
  
  public static final int icon_dush_sexbv487 = 0x7f0e041b;
  
  public static final int icon_dush_sfgff230 = 0x7f0e041c;
  
  public static final int icon_dush_sfgiu205 = 0x7f0e041d;
  
  public static final int icon_dush_sgftd455 = 0x7f0e041e;
  
  public static final int icon_dush_shded516 = 0x7f0e041f;
  
  public static final int icon_dush_shhwm906 = 0x7f0e0420;
  
  public static final int icon_dush_shjkj933 = 0x7f0e0421;
  
  public static final int icon_dush_shqit935 = 0x7f0e0422;
  
  public static final int icon_dush_siubb634 = 0x7f0e0423;
  
  public static final int icon_dush_siwvn19 = 0x7f0e0424;
  
  public static final int icon_dush_skato485 = 0x7f0e0425;
  
  public static final int icon_dush_skdsn811 = 0x7f0e0426;
  
  public static final int icon_dush_sksdc837 = 0x7f0e0427;
  
  public static final int icon_dush_sksps245 = 0x7f0e0428;
  
  public static final int icon_dush_slzok755 = 0x7f0e0429;
  
  public static final int icon_dush_smegm810 = 0x7f0e042a;
  
  public static final int icon_dush_smgkm721 = 0x7f0e042b;
  
  public static final int icon_dush_snlwb6 = 0x7f0e042c;
  
  public static final int icon_dush_snpbw107 = 0x7f0e042d;
  
  public static final int icon_dush_snues1006 = 0x7f0e042e;
  
  public static final int icon_dush_sotyy832 = 0x7f0e042f;
  
  public static final int icon_dush_sphdh923 = 0x7f0e0430;
  
  public static final int icon_dush_sqrgl420 = 0x7f0e0431;
  
  public static final int icon_dush_sqsfq244 = 0x7f0e0432;
  
  public static final int icon_dush_sqxci656 = 0x7f0e0433;
  
  public static final int icon_dush_sravz197 = 0x7f0e0434;
  
  public static final int icon_dush_srbnj399 = 0x7f0e0435;
  
  public static final int icon_dush_sriqa566 = 0x7f0e0436;
  
  public static final int icon_dush_srojv529 = 0x7f0e0437;
  
  public static final int icon_dush_srool310 = 0x7f0e0438;
  
  public static final int icon_dush_ssidc542 = 0x7f0e0439;
  
  public static final int icon_dush_stsqk780 = 0x7f0e043a;
  
  public static final int icon_dush_suslp931 = 0x7f0e043b;
  
  public static final int icon_dush_svxrc342 = 0x7f0e043c;
  
  public static final int icon_dush_swhui981 = 0x7f0e043d;
  
  public static final int icon_dush_swnrb460 = 0x7f0e043e;
  
  public static final int icon_dush_sxdnf600 = 0x7f0e043f;
  
  public static final int icon_dush_sxeqx899 = 0x7f0e0440;
  
  public static final int icon_dush_sxjra696 = 0x7f0e0441;
  
  public static final int icon_dush_sxvnk254 = 0x7f0e0442;
  
  public static final int icon_dush_syium560 = 0x7f0e0443;
  
  public static final int icon_dush_sykfu903 = 0x7f0e0444;
  
  public static final int icon_dush_taxel904 = 0x7f0e0445;
  
  public static final int icon_dush_taxft907 = 0x7f0e0446;
  
  public static final int icon_dush_tboqi729 = 0x7f0e0447;
  
  public static final int icon_dush_tebpk869 = 0x7f0e0448;
  
  public static final int icon_dush_tfdej481 = 0x7f0e0449;
  
  public static final int icon_dush_thcfj23 = 0x7f0e044a;
  
  public static final int icon_dush_thwfn439 = 0x7f0e044b;
  
  public static final int icon_dush_timih676 = 0x7f0e044c;
  
  public static final int icon_dush_tizia68 = 0x7f0e044d;
  
  public static final int icon_dush_tjjja83 = 0x7f0e044e;
  
  public static final int icon_dush_tkpsi749 = 0x7f0e044f;
  
  public static final int icon_dush_tkuny586 = 0x7f0e0450;
  
  public static final int icon_dush_tkyjm449 = 0x7f0e0451;
  
  public static final int icon_dush_tlfch974 = 0x7f0e0452;
  
  public static final int icon_dush_tlfpc368 = 0x7f0e0453;
  
  public static final int icon_dush_tlydk90 = 0x7f0e0454;
  
  public static final int icon_dush_tmnpj476 = 0x7f0e0455;
  
  public static final int icon_dush_tnpln846 = 0x7f0e0456;
  
  public static final int icon_dush_tnvff743 = 0x7f0e0457;
  
  public static final int icon_dush_totzw678 = 0x7f0e0458;
  
  public static final int icon_dush_tpkvt555 = 0x7f0e0459;
  
  public static final int icon_dush_tqarq664 = 0x7f0e045a;
  
  public static final int icon_dush_tqyap164 = 0x7f0e045b;
  
  public static final int icon_dush_trzyk36 = 0x7f0e045c;
  
  public static final int icon_dush_tvnuq251 = 0x7f0e045d;
  
  public static final int icon_dush_tvygb459 = 0x7f0e045e;
  
  public static final int icon_dush_twhhl387 = 0x7f0e045f;
  
  public static final int icon_dush_twoxt556 = 0x7f0e0460;
  
  public static final int icon_dush_txkpy654 = 0x7f0e0461;
  
  public static final int icon_dush_tymad198 = 0x7f0e0462;
  
  public static final int icon_dush_tynmo587 = 0x7f0e0463;
  
  public static final int icon_dush_tzmkn16 = 0x7f0e0464;
  
  public static final int icon_dush_tzwab314 = 0x7f0e0465;
  
  public static final int icon_dush_tzwaq570 = 0x7f0e0466;
  
  public static final int icon_dush_tzzjd569 = 0x7f0e0467;
  
  public static final int icon_dush_uaplv505 = 0x7f0e0468;
  
  public static final int icon_dush_ubybk712 = 0x7f0e0469;
  
  public static final int icon_dush_ucclw329 = 0x7f0e046a;
  
  public static final int icon_dush_uckqt796 = 0x7f0e046b;
  
  public static final int icon_dush_ufegk229 = 0x7f0e046c;
  
  public static final int icon_dush_ufoun190 = 0x7f0e046d;
  
  public static final int icon_dush_uicbs911 = 0x7f0e046e;
  
  public static final int icon_dush_uimfy424 = 0x7f0e046f;
  
  public static final int icon_dush_ujnrs303 = 0x7f0e0470;
  
  public static final int icon_dush_ukrrf773 = 0x7f0e0471;
  
  public static final int icon_dush_ukzzk797 = 0x7f0e0472;
  
  public static final int icon_dush_ulljf271 = 0x7f0e0473;
  
  public static final int icon_dush_ulvlu458 = 0x7f0e0474;
  
  public static final int icon_dush_umjrh470 = 0x7f0e0475;
  
  public static final int icon_dush_umlhh691 = 0x7f0e0476;
  
  public static final int icon_dush_unflv681 = 0x7f0e0477;
  
  public static final int icon_dush_unndw423 = 0x7f0e0478;
  
  public static final int icon_dush_uohni313 = 0x7f0e0479;
  
  public static final int icon_dush_uoqvf32 = 0x7f0e047a;
  
  public static final int icon_dush_upnjd236 = 0x7f0e047b;
  
  public static final int icon_dush_upqok633 = 0x7f0e047c;
  
  public static final int icon_dush_uprxf946 = 0x7f0e047d;
  
  public static final int icon_dush_uqltg49 = 0x7f0e047e;
  
  public static final int icon_dush_urcms358 = 0x7f0e047f;
  
  public static final int icon_dush_urljl913 = 0x7f0e0480;
  
  public static final int icon_dush_uslnh524 = 0x7f0e0481;
  
  public static final int icon_dush_utecy519 = 0x7f0e0482;
  
  public static final int icon_dush_utqpl363 = 0x7f0e0483;
  
  public static final int icon_dush_utrbp794 = 0x7f0e0484;
  
  public static final int icon_dush_uwkcj320 = 0x7f0e0485;
  
  public static final int icon_dush_uwkvh714 = 0x7f0e0486;
  
  public static final int icon_dush_uwpqu658 = 0x7f0e0487;
  
  public static final int icon_dush_uxfif48 = 0x7f0e0488;
  
  public static final int icon_dush_uxrys637 = 0x7f0e0489;
  
  public static final int icon_dush_uypjo199 = 0x7f0e048a;
  
  public static final int icon_dush_vaxzx461 = 0x7f0e048b;
  
  public static final int icon_dush_vburk814 = 0x7f0e048c;
  
  public static final int icon_dush_vcqza574 = 0x7f0e048d;
  
  public static final int icon_dush_vdsyi825 = 0x7f0e048e;
  
  public static final int icon_dush_vfugh612 = 0x7f0e048f;
  
  public static final int icon_dush_vgsdh343 = 0x7f0e0490;
  
  public static final int icon_dush_vhxxg665 = 0x7f0e0491;
  
  public static final int icon_dush_vjayl415 = 0x7f0e0492;
  
  public static final int icon_dush_vkknl646 = 0x7f0e0493;
  
  public static final int icon_dush_vksju316 = 0x7f0e0494;
  
  public static final int icon_dush_vlroa914 = 0x7f0e0495;
  
  public static final int icon_dush_vlwqs916 = 0x7f0e0496;
  
  public static final int icon_dush_vmqza258 = 0x7f0e0497;
  
  public static final int icon_dush_vndee947 = 0x7f0e0498;
  
  public static final int icon_dush_vnjam315 = 0x7f0e0499;
  
  public static final int icon_dush_vnwkg939 = 0x7f0e049a;
  
  public static final int icon_dush_vnxic170 = 0x7f0e049b;
  
  public static final int icon_dush_vnxle211 = 0x7f0e049c;
  
  public static final int icon_dush_voqoz178 = 0x7f0e049d;
  
  public static final int icon_dush_vpfta396 = 0x7f0e049e;
  
  public static final int icon_dush_vpnyk398 = 0x7f0e049f;
  
  public static final int icon_dush_vpofm836 = 0x7f0e04a0;
  
  public static final int icon_dush_vpotl438 = 0x7f0e04a1;
  
  public static final int icon_dush_vqxvg692 = 0x7f0e04a2;
  
  public static final int icon_dush_vqyet135 = 0x7f0e04a3;
  
  public static final int icon_dush_vrevu442 = 0x7f0e04a4;
  
  public static final int icon_dush_vsewg483 = 0x7f0e04a5;
  
  public static final int icon_dush_vtopb477 = 0x7f0e04a6;
  
  public static final int icon_dush_vtsku365 = 0x7f0e04a7;
  
  public static final int icon_dush_vtvid717 = 0x7f0e04a8;
  
  public static final int icon_dush_vuayh984 = 0x7f0e04a9;
  
  public static final int icon_dush_vutmk557 = 0x7f0e04aa;
  
  public static final int icon_dush_vvxua133 = 0x7f0e04ab;
  
  public static final int icon_dush_vwdgj93 = 0x7f0e04ac;
  
  public static final int icon_dush_vwjsj402 = 0x7f0e04ad;
  
  public static final int icon_dush_vwtff108 = 0x7f0e04ae;
  
  public static final int icon_dush_vwvnf613 = 0x7f0e04af;
  
  public static final int icon_dush_vxqdd493 = 0x7f0e04b0;
  
  public static final int icon_dush_vxzpa544 = 0x7f0e04b1;
  
  public static final int icon_dush_vybfg462 = 0x7f0e04b2;
  
  public static final int icon_dush_vytsq607 = 0x7f0e04b3;
  
  public static final int icon_dush_vyupv841 = 0x7f0e04b4;
  
  public static final int icon_dush_vzawe381 = 0x7f0e04b5;
  
  public static final int icon_dush_vzrde33 = 0x7f0e04b6;
  
  public static final int icon_dush_wadaj115 = 0x7f0e04b7;
  
  public static final int icon_dush_waqoa614 = 0x7f0e04b8;
  
  public static final int icon_dush_wbcku640 = 0x7f0e04b9;
  
  public static final int icon_dush_wbzgq388 = 0x7f0e04ba;
  
  public static final int icon_dush_wdeft793 = 0x7f0e04bb;
  
  public static final int icon_dush_wdstt788 = 0x7f0e04bc;
  
  public static final int icon_dush_wdxfw66 = 0x7f0e04bd;
  
  public static final int icon_dush_wdxqd699 = 0x7f0e04be;
  
  public static final int icon_dush_wemei406 = 0x7f0e04bf;
  
  public static final int icon_dush_wewaj436 = 0x7f0e04c0;
  
  public static final int icon_dush_wexev704 = 0x7f0e04c1;
  
  public static final int icon_dush_wfmka775 = 0x7f0e04c2;
  
  public static final int icon_dush_wfyvd447 = 0x7f0e04c3;
  
  public static final int icon_dush_wgavk521 = 0x7f0e04c4;
  
  public static final int icon_dush_wgzdw214 = 0x7f0e04c5;
  
  public static final int icon_dush_whfor845 = 0x7f0e04c6;
  
  public static final int icon_dush_whjbx998 = 0x7f0e04c7;
  
  public static final int icon_dush_whwsj67 = 0x7f0e04c8;
  
  public static final int icon_dush_wipuw897 = 0x7f0e04c9;
  
  public static final int icon_dush_wjfgh830 = 0x7f0e04ca;
  
  public static final int icon_dush_wjiur340 = 0x7f0e04cb;
  
  public static final int icon_dush_wjyim590 = 0x7f0e04cc;
  
  public static final int icon_dush_wlqwp224 = 0x7f0e04cd;
  
  public static final int icon_dush_wmmdj334 = 0x7f0e04ce;
  
  public static final int icon_dush_wmsvb280 = 0x7f0e04cf;
  
  public static final int icon_dush_wnkxw70 = 0x7f0e04d0;
  
  public static final int icon_dush_woxql716 = 0x7f0e04d1;
  
  public static final int icon_dush_wpmmj17 = 0x7f0e04d2;
  
  public static final int icon_dush_wpniq549 = 0x7f0e04d3;
  
  public static final int icon_dush_wqfbs886 = 0x7f0e04d4;
  
  public static final int icon_dush_wszam689 = 0x7f0e04d5;
  
  public static final int icon_dush_wtgkg827 = 0x7f0e04d6;
  
  public static final int icon_dush_wubea139 = 0x7f0e04d7;
  
  public static final int icon_dush_wunja506 = 0x7f0e04d8;
  
  public static final int icon_dush_wvidd635 = 0x7f0e04d9;
  
  public static final int icon_dush_wwipk908 = 0x7f0e04da;
  
  public static final int icon_dush_wxioh346 = 0x7f0e04db;
  
  public static final int icon_dush_wyllq143 = 0x7f0e04dc;
  
  public static final int icon_dush_xakjv56 = 0x7f0e04dd;
  
  public static final int icon_dush_xbkfx580 = 0x7f0e04de;
  
  public static final int icon_dush_xbzmy260 = 0x7f0e04df;
  
  public static final int icon_dush_xbzxm673 = 0x7f0e04e0;
  
  public static final int icon_dush_xcttk684 = 0x7f0e04e1;
  
  public static final int icon_dush_xcxbi482 = 0x7f0e04e2;
  
  public static final int icon_dush_xczqe44 = 0x7f0e04e3;
  
  public static final int icon_dush_xddic42 = 0x7f0e04e4;
  
  public static final int icon_dush_xdoxm771 = 0x7f0e04e5;
  
  public static final int icon_dush_xehvd335 = 0x7f0e04e6;
  
  public static final int icon_dush_xenlv253 = 0x7f0e04e7;
  
  public static final int icon_dush_xepuv809 = 0x7f0e04e8;
  
  public static final int icon_dush_xfadx1005 = 0x7f0e04e9;
  
  public static final int icon_dush_xfrdt86 = 0x7f0e04ea;
  
  public static final int icon_dush_xfxfi770 = 0x7f0e04eb;
  
  public static final int icon_dush_xfxvu507 = 0x7f0e04ec;
  
  public static final int icon_dush_xgbrb995 = 0x7f0e04ed;
  
  public static final int icon_dush_xgemk588 = 0x7f0e04ee;
  
  public static final int icon_dush_xglnt803 = 0x7f0e04ef;
  
  public static final int icon_dush_xgpad248 = 0x7f0e04f0;
  
  public static final int icon_dush_xgpsh706 = 0x7f0e04f1;
  
  public static final int icon_dush_xgtsf446 = 0x7f0e04f2;
  
  public static final int icon_dush_xhmwv179 = 0x7f0e04f3;
  
  public static final int icon_dush_xhrbm156 = 0x7f0e04f4;
  
  public static final int icon_dush_xhtha683 = 0x7f0e04f5;
  
  public static final int icon_dush_xhymc765 = 0x7f0e04f6;
  
  public static final int icon_dush_xirni117 = 0x7f0e04f7;
  
  public static final int icon_dush_xiugm842 = 0x7f0e04f8;
  
  public static final int icon_dush_xiujn41 = 0x7f0e04f9;
  
  public static final int icon_dush_xjaxg927 = 0x7f0e04fa;
  
  public static final int icon_dush_xjcgr670 = 0x7f0e04fb;
  
  public static final int icon_dush_xjrdw219 = 0x7f0e04fc;
  
  public static final int icon_dush_xkfwg745 = 0x7f0e04fd;
  
  public static final int icon_dush_xkpav798 = 0x7f0e04fe;
  
  public static final int icon_dush_xldbi18 = 0x7f0e04ff;
  
  public static final int icon_dush_xmdgh74 = 0x7f0e0500;
  
  public static final int icon_dush_xmfjv965 = 0x7f0e0501;
  
  public static final int icon_dush_xnela565 = 0x7f0e0502;
  
  public static final int icon_dush_xnhvc46 = 0x7f0e0503;
  
  public static final int icon_dush_xnofm344 = 0x7f0e0504;
  
  public static final int icon_dush_xnqjb189 = 0x7f0e0505;
  
  public static final int icon_dush_xnybl111 = 0x7f0e0506;
  
  public static final int icon_dush_xputo299 = 0x7f0e0507;
  
  public static final int icon_dush_xpyov632 = 0x7f0e0508;
  
  public static final int icon_dush_xrfqo833 = 0x7f0e0509;
  
  public static final int icon_dush_xrryd503 = 0x7f0e050a;
  
  public static final int icon_dush_xrzfo257 = 0x7f0e050b;
  
  public static final int icon_dush_xsnrb682 = 0x7f0e050c;
  
  public static final int icon_dush_xsowx408 = 0x7f0e050d;
  
  public static final int icon_dush_xswgt375 = 0x7f0e050e;
  
  public static final int icon_dush_xtfgg631 = 0x7f0e050f;
  
  public static final int icon_dush_xtlke551 = 0x7f0e0510;
  
  public static final int icon_dush_xtlru207 = 0x7f0e0511;
  
  public static final int icon_dush_xtxgr283 = 0x7f0e0512;
  
  public static final int icon_dush_xulac934 = 0x7f0e0513;
  
  public static final int icon_dush_xvdzu509 = 0x7f0e0514;
  
  public static final int icon_dush_xywkq829 = 0x7f0e0515;
  
  public static final int icon_dush_xzhks64 = 0x7f0e0516;
  
  public static final int icon_dush_yahds915 = 0x7f0e0517;
  
  public static final int icon_dush_ybktx700 = 0x7f0e0518;
  
  public static final int icon_dush_ycdbs806 = 0x7f0e0519;
  
  public static final int icon_dush_ycpay979 = 0x7f0e051a;
  
  public static final int icon_dush_yderl697 = 0x7f0e051b;
  
  public static final int icon_dush_yeeys141 = 0x7f0e051c;
  
  public static final int icon_dush_yenrf815 = 0x7f0e051d;
  
  public static final int icon_dush_yevfb125 = 0x7f0e051e;
  
  public static final int icon_dush_yfbzv762 = 0x7f0e051f;
  
  public static final int icon_dush_yfowv642 = 0x7f0e0520;
  
  public static final int icon_dush_ygqbd88 = 0x7f0e0521;
  
  public static final int icon_dush_yhimh919 = 0x7f0e0522;
  
  public static final int icon_dush_yhmal246 = 0x7f0e0523;
  
  public static final int icon_dush_yixrg362 = 0x7f0e0524;
  
  public static final int icon_dush_ykkek822 = 0x7f0e0525;
  
  public static final int icon_dush_ylpmp840 = 0x7f0e0526;
  
  public static final int icon_dush_ymrkv707 = 0x7f0e0527;
  
  public static final int icon_dush_ynkde391 = 0x7f0e0528;
  
  public static final int icon_dush_yntem160 = 0x7f0e0529;
  
  public static final int icon_dush_yokbo159 = 0x7f0e052a;
  
  public static final int icon_dush_yrdzb961 = 0x7f0e052b;
  
  public static final int icon_dush_ysarn976 = 0x7f0e052c;
  
  public static final int icon_dush_ysdjf735 = 0x7f0e052d;
  
  public static final int icon_dush_yshdd800 = 0x7f0e052e;
  
  public static final int icon_dush_ysivx69 = 0x7f0e052f;
  
  public static final int icon_dush_yskxp369 = 0x7f0e0530;
  
  public static final int icon_dush_yssbc867 = 0x7f0e0531;
  
  public static final int icon_dush_ytewp988 = 0x7f0e0532;
  
  public static final int icon_dush_yujpf510 = 0x7f0e0533;
  
  public static final int icon_dush_yvyfa384 = 0x7f0e0534;
  
  public static final int icon_dush_yxrdt801 = 0x7f0e0535;
  
  public static final int icon_dush_yyvtq945 = 0x7f0e0536;
  
  public static final int icon_dush_zbsbd839 = 0x7f0e0537;
  
  public static final int icon_dush_zbull781 = 0x7f0e0538;
  
  public static final int icon_dush_zbuwf922 = 0x7f0e0539;
  
  public static final int icon_dush_zbydi890 = 0x7f0e053a;
  
  public static final int icon_dush_zdbib528 = 0x7f0e053b;
  
  public static final int icon_dush_zdhav517 = 0x7f0e053c;
  
  public static final int icon_dush_zdvov501 = 0x7f0e053d;
  
  public static final int icon_dush_zeger142 = 0x7f0e053e;
  
  public static final int icon_dush_zfkpy999 = 0x7f0e053f;
  
  public static final int icon_dush_zgawm662 = 0x7f0e0540;
  
  public static final int icon_dush_zgeun593 = 0x7f0e0541;
  
  public static final int icon_dush_zglzy149 = 0x7f0e0542;
  
  public static final int icon_dush_zgtzo174 = 0x7f0e0543;
  
  public static final int icon_dush_zgwdq626 = 0x7f0e0544;
  
  public static final int icon_dush_zhswd129 = 0x7f0e0545;
  
  public static final int icon_dush_zjjjy297 = 0x7f0e0546;
  
  public static final int icon_dush_zjoxs870 = 0x7f0e0547;
  
  public static final int icon_dush_zkgar975 = 0x7f0e0548;
  
  public static final int icon_dush_zlfjg772 = 0x7f0e0549;
  
  public static final int icon_dush_zlueh818 = 0x7f0e054a;
  
  public static final int icon_dush_znbvr887 = 0x7f0e054b;
  
  public static final int icon_dush_znobb374 = 0x7f0e054c;
  
  public static final int icon_dush_zoilr498 = 0x7f0e054d;
  
  public static final int icon_dush_zpbji435 = 0x7f0e054e;
  
  public static final int icon_dush_zqhhc878 = 0x7f0e054f;
  
  public static final int icon_dush_zqoxt73 = 0x7f0e0550;
  
  public static final int icon_dush_zqxya534 = 0x7f0e0551;
  
  public static final int icon_dush_zsesd317 = 0x7f0e0552;
  
  public static final int icon_dush_zspce389 = 0x7f0e0553;
  
  public static final int icon_dush_zszbw889 = 0x7f0e0554;
  
  public static final int icon_dush_zuaeh416 = 0x7f0e0555;
  
  public static final int icon_dush_zutnp60 = 0x7f0e0556;
  
  /**
   * icon_dush_zvrsj1013 is entry 1367 (0x0557), two before the end of the block. A large trailing
   * number does not place a field last either.
   */
  public static final int icon_dush_zvrsj1013 = 0x7f0e0557;
  
  public static final int icon_dush_zwjtx440 = 0x7f0e0558;
  
  /**
   * This is the last icon_dush_ field, at entry 1369. icon_dynamic_ablum_delete follows at 1370,
   * so the next field after the block is unrelated to it.
   */
  public static final int icon_dush_zwswh45 = 0x7f0e0559;
  
  /**
   * The dynamic icons come in up to four variants in a fixed suffix order: none, _auth, _cmm_auth,
   * _kiwi. For ablum_delete they are 1370 to 1373. audio (1374–1377), camera (1380–1383), delete
   * (1389–1392), video_play (1405–1408) and watch (1409–1412) repeat the pattern. The offset
   * within a family is 0 to 3 only for these complete families.
   */
  public static final int icon_dynamic_ablum_delete = 0x7f0e055a;
  
  public static final int icon_dynamic_ablum_delete_auth = 0x7f0e055b;
  
  public static final int icon_dynamic_ablum_delete_cmm_auth = 0x7f0e055c;
  
  public static final int icon_dynamic_ablum_delete_kiwi = 0x7f0e055d;
  
  public static final int icon_dynamic_audio = 0x7f0e055e;
  
  public static final int icon_dynamic_audio_auth = 0x7f0e055f;
  
  public static final int icon_dynamic_audio_cmm_auth = 0x7f0e0560;
  
  public static final int icon_dynamic_audio_kiwi = 0x7f0e0561;
  
  /**
   * These two have no base or _auth sibling: icon_dynamic_auth_cmm_auth is 1378 and
   * icon_dynamic_auth_kiwi is 1379. A variant chosen by suffix may not exist for every prefix.
   */
  public static final int icon_dynamic_auth_cmm_auth = 0x7f0e0562;
  
  public static final int icon_dynamic_auth_kiwi = 0x7f0e0563;
  
  public static final int icon_dynamic_camera = 0x7f0e0564;
  
  public static final int icon_dynamic_camera_auth = 0x7f0e0565;
  
  public static final int icon_dynamic_camera_cmm_auth = 0x7f0e0566;
  
  public static final int icon_dynamic_camera_kiwi = 0x7f0e0567;
  
  public static final int icon_dynamic_comment = 0x7f0e0568;
  
  public static final int icon_dynamic_comment_tip_close = 0x7f0e0569;
  
  public static final int icon_dynamic_create = 0x7f0e056a;
  
  /**
   * The create icons run plain 1386, _auth 1387, _auth2 1388. The extra _auth2 shifts nothing else
   * in the four-variant families, because create has no _cmm_auth or _kiwi.
   */
  public static final int icon_dynamic_create_auth = 0x7f0e056b;
  
  public static final int icon_dynamic_create_auth2 = 0x7f0e056c;
  
  public static final int icon_dynamic_delete = 0x7f0e056d;
  
  public static final int icon_dynamic_delete_auth = 0x7f0e056e;
  
  public static final int icon_dynamic_delete_cmm_auth = 0x7f0e056f;
  
  public static final int icon_dynamic_delete_kiwi = 0x7f0e0570;
  
  public static final int icon_dynamic_ding = 0x7f0e0571;
  
  public static final int icon_dynamic_ding_auth = 0x7f0e0572;
  
  public static final int icon_dynamic_empty_kiwi = 0x7f0e0573;
  
  /**
   * The liked and unliked states are not adjacent: like 1396 and like_auth 1397, but unlike 1402
   * and unlike_auth 1403. A toggle between them has to name both fields.
   */
  public static final int icon_dynamic_like = 0x7f0e0574;
  
  public static final int icon_dynamic_like_auth = 0x7f0e0575;
  
  public static final int icon_dynamic_more = 0x7f0e0576;
  
  public static final int icon_dynamic_new_user = 0x7f0e0577;
  
  public static final int icon_dynamic_notice_empty = 0x7f0e0578;
  
  public static final int icon_dynamic_notice_empty_auth = 0x7f0e0579;
  
  public static final int icon_dynamic_unlike = 0x7f0e057a;
  
  public static final int icon_dynamic_unlike_auth = 0x7f0e057b;
  
  public static final int icon_dynamic_video = 0x7f0e057c;
  
  public static final int icon_dynamic_video_play = 0x7f0e057d;
  
  public static final int icon_dynamic_video_play_auth = 0x7f0e057e;
  
  public static final int icon_dynamic_video_play_cmm_auth = 0x7f0e057f;
  
  public static final int icon_dynamic_video_play_kiwi = 0x7f0e0580;
  
  public static final int icon_dynamic_watch = 0x7f0e0581;
  
  public static final int icon_dynamic_watch_auth = 0x7f0e0582;
  
  public static final int icon_dynamic_watch_cmm_auth = 0x7f0e0583;
  
  public static final int icon_dynamic_watch_kiwi = 0x7f0e0584;
  
  public static final int icon_edit_cover_video_play_kiwi = 0x7f0e0585;
  
  public static final int icon_edit_pel = 0x7f0e0586;
  
  public static final int icon_edit_profile_cmm_auth = 0x7f0e0587;
  
  public static final int icon_edit_profile_kiwi = 0x7f0e0588;
  
  public static final int icon_editinfo_noaudio = 0x7f0e0589;
  
  public static final int icon_effects_vdc = 0x7f0e058a;
  
  public static final int icon_emoticon_delete = 0x7f0e058b;
  
  public static final int icon_empty_topic_square_kiwi = 0x7f0e058c;
  
  public static final int icon_encounter_ybsrxn = 0x7f0e058d;
  
  public static final int icon_error_front = 0x7f0e058e;
  
  public static final int icon_error_head = 0x7f0e058f;
  
  public static final int icon_error_post = 0x7f0e0590;
  
  public static final int icon_examine_count_right_pohx = 0x7f0e0591;
  
  public static final int icon_examples_play = 0x7f0e0592;
  
  public static final int icon_exit_icon = 0x7f0e0593;
  
  public static final int icon_expression = 0x7f0e0594;
  
  public static final int icon_extension_audio = 0x7f0e0595;
  
  public static final int icon_extension_camera = 0x7f0e0596;
  
  public static final int icon_extension_gift = 0x7f0e0597;
  
  public static final int icon_extension_image = 0x7f0e0598;
  
  public static final int icon_extension_redpacket = 0x7f0e0599;
  
  public static final int icon_extension_video = 0x7f0e059a;
  
  public static final int icon_family_chat_default_eafadw = 0x7f0e059b;
  
  public static final int icon_family_chat_home_ghfu = 0x7f0e059c;
  
  public static final int icon_family_checked_etam = 0x7f0e059d;
  
  /**
   * The daily bonus false and true states are 1438 and 1439, with false first only because "f"
   * precedes "t". A boolean maps to these by name, not by adding 0 or 1.
   */
  public static final int icon_family_daily_bonus_false_hixw = 0x7f0e059e;
  
  public static final int icon_family_daily_bonus_true_ogop = 0x7f0e059f;
  
  public static final int icon_family_detail_back_nloh = 0x7f0e05a0;
  
  public static final int icon_family_detail_more_ukfd = 0x7f0e05a1;
  
  public static final int icon_family_doubt_swqw = 0x7f0e05a2;
  
  public static final int icon_family_group_sign = 0x7f0e05a3;
  
  public static final int icon_family_ignore_esoj = 0x7f0e05a4;
  
  public static final int icon_family_invitation_bg = 0x7f0e05a5;
  
  public static final int icon_family_invite_bweo = 0x7f0e05a6;
  
  public static final int icon_family_memer_num = 0x7f0e05a7;
  
  public static final int icon_family_memer_num_hvdr = 0x7f0e05a8;
  
  /**
   * The family tab states are normal 1449, normal_a 1450, select 1451 and select_a 1452. This
   * family keeps the four states contiguous.
   */
  public static final int icon_family_normal = 0x7f0e05a9;
  
  public static final int icon_family_normal_a = 0x7f0e05aa;
  
  public static final int icon_family_select = 0x7f0e05ab;
  
  public static final int icon_family_select_a = 0x7f0e05ac;
  
  public static final int icon_family_unchecked_yncg = 0x7f0e05ad;
  
  public static final int icon_family_upgrade_title = 0x7f0e05ae;
  
  public static final int icon_fast_reply_gift = 0x7f0e05af;
  
  public static final int icon_fast_reply_red = 0x7f0e05b0;
  
  public static final int icon_fate_location = 0x7f0e05b1;
  
  public static final int icon_filtrate_close = 0x7f0e05b2;
  
  public static final int icon_filtrate_select_peltelor = 0x7f0e05b3;
  
  public static final int icon_filtrate_unselect_peltelor = 0x7f0e05b4;
  
  public static final int icon_finish_avatar_bg = 0x7f0e05b5;
  
  public static final int icon_finish_title = 0x7f0e05b6;
  
  public static final int icon_finish_unread = 0x7f0e05b7;
  
  public static final int icon_finish_voice_room_empty = 0x7f0e05b8;
  
  public static final int icon_fireworks_display = 0x7f0e05b9;
  
  public static final int icon_first_recharge_close = 0x7f0e05ba;
  
  public static final int icon_first_recharge_top = 0x7f0e05bb;
  
  public static final int icon_firstrecharge_alipay = 0x7f0e05bc;
  
  public static final int icon_firstrecharge_btn_center = 0x7f0e05bd;
  
  public static final int icon_firstrecharge_btn_left = 0x7f0e05be;
  
  public static final int icon_firstrecharge_btn_right = 0x7f0e05bf;
  
  public static final int icon_firstrecharge_btn_select = 0x7f0e05c0;
  
  public static final int icon_firstrecharge_wechatpay = 0x7f0e05c1;
  
  public static final int icon_float_audio = 0x7f0e05c2;
  
  public static final int icon_float_voice_room_bg = 0x7f0e05c3;
  
  public static final int icon_follow = 0x7f0e05c4;
  
  public static final int icon_follow_user_transition_cmm = 0x7f0e05c5;
  
  public static final int icon_follow_user_transition_cmm_auth = 0x7f0e05c6;
  
  public static final int icon_fortune_default_box = 0x7f0e05c7;
  
  public static final int icon_fortune_default_content = 0x7f0e05c8;
  
  public static final int icon_fortune_default_content_zddd = 0x7f0e05c9;
  
  public static final int icon_fortune_group_box = 0x7f0e05ca;
  
  /**
   * The ten fortune level backgrounds are zero-padded, so _01 to _10 are contiguous at 1483 to
   * 1492. icon_fortune_lv_bg_nn equals 0x7f0e05ca + nn. The matching foreground,
   * icon_fortune_lv_fg_nn, is exactly 10 entries higher. For example, _fg_01 is 1493.
   */
  public static final int icon_fortune_lv_bg_01 = 0x7f0e05cb;
  
  public static final int icon_fortune_lv_bg_02 = 0x7f0e05cc;
  
  public static final int icon_fortune_lv_bg_03 = 0x7f0e05cd;
  
  public static final int icon_fortune_lv_bg_04 = 0x7f0e05ce;
  
  public static final int icon_fortune_lv_bg_05 = 0x7f0e05cf;
  
  public static final int icon_fortune_lv_bg_06 = 0x7f0e05d0;
  
  public static final int icon_fortune_lv_bg_07 = 0x7f0e05d1;
  
  public static final int icon_fortune_lv_bg_08 = 0x7f0e05d2;
  
  public static final int icon_fortune_lv_bg_09 = 0x7f0e05d3;
  
  public static final int icon_fortune_lv_bg_10 = 0x7f0e05d4;
  
  public static final int icon_fortune_lv_fg_01 = 0x7f0e05d5;
  
  public static final int icon_fortune_lv_fg_02 = 0x7f0e05d6;
  
  public static final int icon_fortune_lv_fg_03 = 0x7f0e05d7;
  
  public static final int icon_fortune_lv_fg_04 = 0x7f0e05d8;
  
  public static final int icon_fortune_lv_fg_05 = 0x7f0e05d9;
  
  public static final int icon_fortune_lv_fg_06 = 0x7f0e05da;
  
  public static final int icon_fortune_lv_fg_07 = 0x7f0e05db;
  
  public static final int icon_fortune_lv_fg_08 = 0x7f0e05dc;
  
  public static final int icon_fortune_lv_fg_09 = 0x7f0e05dd;
  
  public static final int icon_fortune_lv_fg_10 = 0x7f0e05de;
  
  public static final int icon_full_play_back = 0x7f0e05df;
  
  public static final int icon_full_play_back_auth = 0x7f0e05e0;
  
  /**
   * The six dice faces are contiguous at 1505 to 1510, so icon_game_msg_dice_n equals 0x7f0e05e0 +
   * n. The three finger icons follow at 1511 to 1513, equal to 0x7f0e05e6 + n. A dice value of 7
   * would land on icon_game_msg_finger_1 rather than fail.
   */
  public static final int icon_game_msg_dice_1 = 0x7f0e05e1;
  
  public static final int icon_game_msg_dice_2 = 0x7f0e05e2;
  
  public static final int icon_game_msg_dice_3 = 0x7f0e05e3;
  
  public static final int icon_game_msg_dice_4 = 0x7f0e05e4;
  
  public static final int icon_game_msg_dice_5 = 0x7f0e05e5;
  
  public static final int icon_game_msg_dice_6 = 0x7f0e05e6;
  
  public static final int icon_game_msg_finger_1 = 0x7f0e05e7;
  
  public static final int icon_game_msg_finger_2 = 0x7f0e05e8;
  
  public static final int icon_game_msg_finger_3 = 0x7f0e05e9;
  
  /**
   * The normal and select check icons are 1514 and 1515. The close icon follows at 1516, so a
   * third state added by arithmetic would pick up the close icon.
   */
  public static final int icon_general_dialog_check_normal = 0x7f0e05ea;
  
  public static final int icon_general_dialog_check_select = 0x7f0e05eb;
  
  public static final int icon_general_dialog_close = 0x7f0e05ec;
  
  public static final int icon_general_gift_normal = 0x7f0e05ed;
  
  public static final int icon_general_gift_select = 0x7f0e05ee;
  
  public static final int icon_gift_all_select = 0x7f0e05ef;
  
  public static final int icon_gift_all_select_cancle = 0x7f0e05f0;
  
  public static final int icon_gift_all_select_mic = 0x7f0e05f1;
  
  public static final int icon_gift_default = 0x7f0e05f2;
  
  public static final int icon_gift_dynamic_item = 0x7f0e05f3;
  
  public static final int icon_gift_empty_au = 0x7f0e05f4;
  
  public static final int icon_gift_item_select_bg = 0x7f0e05f5;
  
  public static final int icon_gift_rain_title_bg = 0x7f0e05f6;
  
  public static final int icon_gift_send = 0x7f0e05f7;
  
  public static final int icon_gift_type_normal = 0x7f0e05f8;
  
  public static final int icon_gift_type_select = 0x7f0e05f9;
  
  public static final int icon_gift_view_all_users = 0x7f0e05fa;
  
  public static final int icon_gift_vip_tag = 0x7f0e05fb;
  
  public static final int icon_giftstreamerview_bg = 0x7f0e05fc;
  
  public static final int icon_giftview_bag_empty = 0x7f0e05fd;
  
  public static final int icon_giftview_more = 0x7f0e05fe;
  
  public static final int icon_giftview_noble_open = 0x7f0e05ff;
  
  public static final int icon_giftview_noble_right = 0x7f0e0600;
  
  /**
   * The girl icons (1537 to 1540) are far from the boy icons (208 to 212) and have different
   * suffixes: _normal_sug and _select_rylgc against _nomal_dcgv, _normal_qqpq and _select_phl. A
   * gender switch has to name each field. There is no shared offset.
   */
  public static final int icon_girl = 0x7f0e0601;
  
  public static final int icon_girl_normal_sug = 0x7f0e0602;
  
  public static final int icon_girl_pink = 0x7f0e0603;
  
  public static final int icon_girl_select_rylgc = 0x7f0e0604;
  
  public static final int icon_give_diamonds = 0x7f0e0605;
  
  public static final int icon_give_phone_bill = 0x7f0e0606;
  
  public static final int icon_gold_medal_bg = 0x7f0e0607;
  
  public static final int icon_group_chat_patty_cmm = 0x7f0e0608;
  
  public static final int icon_group_member_yftw = 0x7f0e0609;
  
  public static final int icon_group_rank_default_oftc = 0x7f0e060a;
  
  public static final int icon_groupmember_gift_rzew = 0x7f0e060b;
  
  public static final int icon_groupmember_normal_yada = 0x7f0e060c;
  
  public static final int icon_groupmember_select_hhdo = 0x7f0e060d;
  
  public static final int icon_grpup_chat_list_user_num_abst = 0x7f0e060e;
  
  public static final int icon_grpup_chat_qzwy = 0x7f0e060f;
  
  public static final int icon_guard_anonymous = 0x7f0e0610;
  
  public static final int icon_guard_anonymous_eye = 0x7f0e0611;
  
  public static final int icon_guard_knight = 0x7f0e0612;
  
  public static final int icon_guard_me_avatar_bg = 0x7f0e0613;
  
  public static final int icon_guard_me_empty_bg = 0x7f0e0614;
  
  public static final int icon_guard_question = 0x7f0e0615;
  
  public static final int icon_guard_question_empty = 0x7f0e0616;
  
  public static final int icon_guard_ta_cmm_auth = 0x7f0e0617;
  
  public static final int icon_guessing_game = 0x7f0e0618;
  
  /**
   * The guide icons pair each image with a _full version, but not always next to each other. For
   * on_wheat_manger the plain one is 1569 and its _full is 1572, with _manger_apply (1570) and
   * _manger_apply_full (1571) in between.
   */
  public static final int icon_guide_click_more_operation = 0x7f0e0619;
  
  public static final int icon_guide_close_microphone = 0x7f0e061a;
  
  public static final int icon_guide_close_microphone_full = 0x7f0e061b;
  
  public static final int icon_guide_close_voice = 0x7f0e061c;
  
  public static final int icon_guide_close_voice_full = 0x7f0e061d;
  
  public static final int icon_guide_familychat_open_lantaren = 0x7f0e061e;
  
  public static final int icon_guide_on_wheat = 0x7f0e061f;
  
  public static final int icon_guide_on_wheat_full = 0x7f0e0620;
  
  public static final int icon_guide_on_wheat_manger = 0x7f0e0621;
  
  public static final int icon_guide_on_wheat_manger_apply = 0x7f0e0622;
  
  public static final int icon_guide_on_wheat_manger_apply_full = 0x7f0e0623;
  
  public static final int icon_guide_on_wheat_manger_full = 0x7f0e0624;
  
  public static final int icon_guide_switch_voice_room = 0x7f0e0625;
  
  public static final int icon_guide_voice_quick_reply1 = 0x7f0e0626;
  
  public static final int icon_guide_voice_quick_reply2 = 0x7f0e0627;
  
  public static final int icon_hang_up = 0x7f0e0628;
  
  public static final int icon_have_red_packet_02_cyif = 0x7f0e0629;
  
  public static final int icon_hide_hot_word = 0x7f0e062a;
  
  public static final int icon_hold_identity_authentication_kqys = 0x7f0e062b;
  
  public static final int icon_home_call_auth = 0x7f0e062c;
  
  public static final int icon_home_default = 0x7f0e062d;
  
  public static final int icon_home_list_location = 0x7f0e062e;
  
  public static final int icon_home_list_location_auth = 0x7f0e062f;
  
  public static final int icon_home_near_chat = 0x7f0e0630;
  
  public static final int icon_home_new_user = 0x7f0e0631;
  
  /**
   * For the home tab, normal is 1586 and normal_a 1587, then icon_home_scroll_top at 1588, then
   * select 1589 and select_a 1590. Unlike the other tabs, select is normal + 3 here.
   */
  public static final int icon_home_normal = 0x7f0e0632;
  
  public static final int icon_home_normal_a = 0x7f0e0633;
  
  public static final int icon_home_scroll_top = 0x7f0e0634;
  
  public static final int icon_home_select = 0x7f0e0635;
  
  public static final int icon_home_select_a = 0x7f0e0636;
  
  public static final int icon_horn = 0x7f0e0637;
  
  public static final int icon_host_seat_user_tag = 0x7f0e0638;
  
  public static final int icon_hot_topic = 0x7f0e0639;
  
  public static final int icon_i_guard_avatar_bg = 0x7f0e063a;
  
  public static final int icon_identity_authentication_avatar_xgoq = 0x7f0e063b;
  
  public static final int icon_identity_authentication_upload_fduj = 0x7f0e063c;
  
  public static final int icon_image_add = 0x7f0e063d;
  
  public static final int icon_image_in_review = 0x7f0e063e;
  
  public static final int icon_input_cancle = 0x7f0e063f;
  
  public static final int icon_input_close_kqys = 0x7f0e0640;
  
  public static final int icon_inputbox_fake_emj = 0x7f0e0641;
  
  public static final int icon_item_airdrop_bg = 0x7f0e0642;
  
  public static final int icon_item_airdrop_bg_big = 0x7f0e0643;
  
  public static final int icon_item_birthday_happy = 0x7f0e0644;
  
  public static final int icon_item_right = 0x7f0e0645;
  
  public static final int icon_item_video_play = 0x7f0e0646;
  
  public static final int icon_item_video_play_auth = 0x7f0e0647;
  
  public static final int icon_item_video_play_cmm_auth = 0x7f0e0648;
  
  public static final int icon_item_video_play_kiwi = 0x7f0e0649;
  
  public static final int icon_join_chat = 0x7f0e064a;
  
  public static final int icon_join_family_limit_close = 0x7f0e064b;
  
  public static final int icon_join_family_limit_top = 0x7f0e064c;
  
  public static final int icon_keyboard = 0x7f0e064d;
  
  public static final int icon_keyboard_group = 0x7f0e064e;
  
  public static final int icon_left_wing_bgwq = 0x7f0e064f;
  
  public static final int icon_left_wing_ywti = 0x7f0e0650;
  
  public static final int icon_level_bg = 0x7f0e0651;
  
  public static final int icon_level_bg2 = 0x7f0e0652;
  
  public static final int icon_level_bg3 = 0x7f0e0653;
  
  public static final int icon_level_diamond = 0x7f0e0654;
  
  public static final int icon_level_icon = 0x7f0e0655;
  
  public static final int icon_level_icon2 = 0x7f0e0656;
  
  public static final int icon_level_up_close = 0x7f0e0657;
  
  public static final int icon_lift_user = 0x7f0e0658;
  
  public static final int icon_lightening_normal = 0x7f0e0659;
  
  public static final int icon_lightening_select = 0x7f0e065a;
  
  public static final int icon_like_dynamic_remind_title = 0x7f0e065b;
  
  public static final int icon_limit_right = 0x7f0e065c;
  
  /**
   * The 51 live level icons run from _00 at 1629 to _50 at 1679. Zero-padding keeps them
   * contiguous, so icon_live_level_n equals 0x7f0e065d + n. For example, n = 37 gives 0x7f0e0682.
   * For n = 51 the sum is 0x7f0e0690, which is icon_live_lv_bg_01, so out-of-range levels still
   * produce a valid but different image.
   */
  public static final int icon_live_level_00 = 0x7f0e065d;
  
  public static final int icon_live_level_01 = 0x7f0e065e;
  
  public static final int icon_live_level_02 = 0x7f0e065f;
  
  public static final int icon_live_level_03 = 0x7f0e0660;
  
  public static final int icon_live_level_04 = 0x7f0e0661;
  
  public static final int icon_live_level_05 = 0x7f0e0662;
  
  public static final int icon_live_level_06 = 0x7f0e0663;
  
  public static final int icon_live_level_07 = 0x7f0e0664;
  
  public static final int icon_live_level_08 = 0x7f0e0665;
  
  public static final int icon_live_level_09 = 0x7f0e0666;
  
  public static final int icon_live_level_10 = 0x7f0e0667;
  
  public static final int icon_live_level_11 = 0x7f0e0668;
  
  public static final int icon_live_level_12 = 0x7f0e0669;
  
  public static final int icon_live_level_13 = 0x7f0e066a;
  
  public static final int icon_live_level_14 = 0x7f0e066b;
  
  public static final int icon_live_level_15 = 0x7f0e066c;
  
  public static final int icon_live_level_16 = 0x7f0e066d;
  
  public static final int icon_live_level_17 = 0x7f0e066e;
  
  public static final int icon_live_level_18 = 0x7f0e066f;
  
  public static final int icon_live_level_19 = 0x7f0e0670;
  
  public static final int icon_live_level_20 = 0x7f0e0671;
  
  public static final int icon_live_level_21 = 0x7f0e0672;
  
  public static final int icon_live_level_22 = 0x7f0e0673;
  
  public static final int icon_live_level_23 = 0x7f0e0674;
  
  public static final int icon_live_level_24 = 0x7f0e0675;
  
  public static final int icon_live_level_25 = 0x7f0e0676;
  
  public static final int icon_live_level_26 = 0x7f0e0677;
  
  public static final int icon_live_level_27 = 0x7f0e0678;
  
  public static final int icon_live_level_28 = 0x7f0e0679;
  
  public static final int icon_live_level_29 = 0x7f0e067a;
  
  public static final int icon_live_level_30 = 0x7f0e067b;
  
  public static final int icon_live_level_31 = 0x7f0e067c;
  
  public static final int icon_live_level_32 = 0x7f0e067d;
  
  public static final int icon_live_level_33 = 0x7f0e067e;
  
  public static final int icon_live_level_34 = 0x7f0e067f;
  
  public static final int icon_live_level_35 = 0x7f0e0680;
  
  public static final int icon_live_level_36 = 0x7f0e0681;
  
  public static final int icon_live_level_37 = 0x7f0e0682;
  
  public static final int icon_live_level_38 = 0x7f0e0683;
  
  public static final int icon_live_level_39 = 0x7f0e0684;
  
  public static final int icon_live_level_40 = 0x7f0e0685;
  
  public static final int icon_live_level_41 = 0x7f0e0686;
  
  public static final int icon_live_level_42 = 0x7f0e0687;
  
  public static final int icon_live_level_43 = 0x7f0e0688;
  
  public static final int icon_live_level_44 = 0x7f0e0689;
  
  public static final int icon_live_level_45 = 0x7f0e068a;
  
  public static final int icon_live_level_46 = 0x7f0e068b;
  
  public static final int icon_live_level_47 = 0x7f0e068c;
  
  public static final int icon_live_level_48 = 0x7f0e068d;
  
  public static final int icon_live_level_49 = 0x7f0e068e;
  
  public static final int icon_live_level_50 = 0x7f0e068f;
  
  /**
   * The live level backgrounds _01 to _10 are 1680 to 1689 and the foregrounds are 1690 to 1699.
   * Each foreground is exactly 10 above its background, as in the fortune set.
   */
  public static final int icon_live_lv_bg_01 = 0x7f0e0690;
  
  public static final int icon_live_lv_bg_02 = 0x7f0e0691;
  
  public static final int icon_live_lv_bg_03 = 0x7f0e0692;
  
  public static final int icon_live_lv_bg_04 = 0x7f0e0693;
  
  public static final int icon_live_lv_bg_05 = 0x7f0e0694;
  
  public static final int icon_live_lv_bg_06 = 0x7f0e0695;
  
  public static final int icon_live_lv_bg_07 = 0x7f0e0696;
  
  public static final int icon_live_lv_bg_08 = 0x7f0e0697;
  
  public static final int icon_live_lv_bg_09 = 0x7f0e0698;
  
  public static final int icon_live_lv_bg_10 = 0x7f0e0699;
  
  public static final int icon_live_lv_fg_01 = 0x7f0e069a;
  
  public static final int icon_live_lv_fg_02 = 0x7f0e069b;
  
  public static final int icon_live_lv_fg_03 = 0x7f0e069c;
  
  public static final int icon_live_lv_fg_04 = 0x7f0e069d;
  
  public static final int icon_live_lv_fg_05 = 0x7f0e069e;
  
  public static final int icon_live_lv_fg_06 = 0x7f0e069f;
  
  public static final int icon_live_lv_fg_07 = 0x7f0e06a0;
  
  public static final int icon_live_lv_fg_08 = 0x7f0e06a1;
  
  public static final int icon_live_lv_fg_09 = 0x7f0e06a2;
  
  public static final int icon_live_lv_fg_10 = 0x7f0e06a3;
  
  /**
   * The live tab states normal, normal_a, select and select_a take entries 1700 to 1703. Nothing
   * falls between them here.
   */
  public static final int icon_live_normal = 0x7f0e06a4;
  
  public static final int icon_live_normal_a = 0x7f0e06a5;
  
  public static final int icon_live_select = 0x7f0e06a6;
  
  public static final int icon_live_select_a = 0x7f0e06a7;
  
  public static final int icon_living_certif_example = 0x7f0e06a8;
  
  public static final int icon_living_certif_example_big = 0x7f0e06a9;
  
  public static final int icon_living_certif_fail_tip = 0x7f0e06aa;
  
  public static final int icon_living_certif_success_tip = 0x7f0e06ab;
  
  public static final int icon_living_certif_wait_tip = 0x7f0e06ac;
  
  public static final int icon_living_not_same = 0x7f0e06ad;
  
  public static final int icon_living_posture_box = 0x7f0e06ae;
  
  public static final int icon_living_unqualified = 0x7f0e06af;
  
  public static final int icon_location_dynamic_auth = 0x7f0e06b0;
  
  public static final int icon_login_left = 0x7f0e06b1;
  
  public static final int icon_login_phone = 0x7f0e06b2;
  
  public static final int icon_login_right = 0x7f0e06b3;
  
  public static final int icon_login_top = 0x7f0e06b4;
  
  public static final int icon_login_weixin = 0x7f0e06b5;
  
  public static final int icon_love_box_tfzm = 0x7f0e06b6;
  
  public static final int icon_love_box_utbm = 0x7f0e06b7;
  
  public static final int icon_love_flower = 0x7f0e06b8;
  
  public static final int icon_love_flower_close = 0x7f0e06b9;
  
  public static final int icon_love_man_czcl = 0x7f0e06ba;
  
  public static final int icon_love_man_tuyj = 0x7f0e06bb;
  
  public static final int icon_love_women_doyp = 0x7f0e06bc;
  
  public static final int icon_love_women_ysub = 0x7f0e06bd;
  
  public static final int icon_loving_heart_txrj = 0x7f0e06be;
  
  public static final int icon_mail_list_nyga = 0x7f0e06bf;
  
  /**
   * The mailbox tab states are contiguous at 1728 to 1731, in the same normal, normal_a, select,
   * select_a order as the other tabs.
   */
  public static final int icon_mailbox_normal = 0x7f0e06c0;
  
  public static final int icon_mailbox_normal_a = 0x7f0e06c1;
  
  public static final int icon_mailbox_select = 0x7f0e06c2;
  
  public static final int icon_mailbox_select_a = 0x7f0e06c3;
  
  public static final int icon_main_auth = 0x7f0e06c4;
  
  public static final int icon_main_auth_noble = 0x7f0e06c5;
  
  public static final int icon_main_auth_person = 0x7f0e06c6;
  
  public static final int icon_main_auth_white = 0x7f0e06c7;
  
  public static final int icon_main_king = 0x7f0e06c8;
  
  public static final int icon_main_location = 0x7f0e06c9;
  
  public static final int icon_manger = 0x7f0e06ca;
  
  public static final int icon_manger_empty = 0x7f0e06cb;
  
  public static final int icon_medal_bg_cmm = 0x7f0e06cc;
  
  public static final int icon_medal_light_up = 0x7f0e06cd;
  
  public static final int icon_medal_title_bg = 0x7f0e06ce;
  
  public static final int icon_menu = 0x7f0e06cf;
  
  public static final int icon_mic_family_chat_tip_voice_room = 0x7f0e06d0;
  
  public static final int icon_mic_model_vdc = 0x7f0e06d1;
  
  public static final int icon_mic_vdc = 0x7f0e06d2;
  
  public static final int icon_mic_vdc_gray = 0x7f0e06d3;
  
  /**
   * The mic voice icons run close 1748, close_new 1749, open 1750, open_new 1751, open_new_boy
   * 1752, open_new_girl 1753. The plain open and close states are two apart. The boy and girl
   * variants exist only for open_new.
   */
  public static final int icon_mic_voice_close = 0x7f0e06d4;
  
  public static final int icon_mic_voice_close_new = 0x7f0e06d5;
  
  public static final int icon_mic_voice_open = 0x7f0e06d6;
  
  public static final int icon_mic_voice_open_new = 0x7f0e06d7;
  
  public static final int icon_mic_voice_open_new_boy = 0x7f0e06d8;
  
  public static final int icon_mic_voice_open_new_girl = 0x7f0e06d9;
  
  public static final int icon_min_audio_tip = 0x7f0e06da;
  
  public static final int icon_min_voice_room = 0x7f0e06db;
  
  public static final int icon_money_right = 0x7f0e06dc;
  
  public static final int icon_more_cmm_auth = 0x7f0e06dd;
  
  public static final int icon_more_kiwi = 0x7f0e06de;
  
  public static final int icon_more_payset = 0x7f0e06df;
  
  /**
   * The bubble icons come in left and right pairs for duke, eight, king, marquis and monarch,
   * starting with duke_left at 1760. The plain left bubble (1766) and plain right bubble (1771)
   * are five entries apart, and right_white follows at 1772.
   */
  public static final int icon_msg_bubble_duke_left = 0x7f0e06e0;
  
  public static final int icon_msg_bubble_duke_right = 0x7f0e06e1;
  
  public static final int icon_msg_bubble_eight_left = 0x7f0e06e2;
  
  public static final int icon_msg_bubble_eight_right = 0x7f0e06e3;
  
  public static final int icon_msg_bubble_king_left = 0x7f0e06e4;
  
  public static final int icon_msg_bubble_king_right = 0x7f0e06e5;
  
  public static final int icon_msg_bubble_left = 0x7f0e06e6;
  
  public static final int icon_msg_bubble_marquis_left = 0x7f0e06e7;
  
  public static final int icon_msg_bubble_marquis_right = 0x7f0e06e8;
  
  public static final int icon_msg_bubble_monarch_left = 0x7f0e06e9;
  
  public static final int icon_msg_bubble_monarch_right = 0x7f0e06ea;
  
  public static final int icon_msg_bubble_right = 0x7f0e06eb;
  
  public static final int icon_msg_bubble_right_white = 0x7f0e06ec;
  
  public static final int icon_music_cycle_play = 0x7f0e06ed;
  
  public static final int icon_music_is_start = 0x7f0e06ee;
  
  public static final int icon_music_is_stop = 0x7f0e06ef;
  
  public static final int icon_music_list = 0x7f0e06f0;
  
  public static final int icon_music_manage_thumb_sb = 0x7f0e06f1;
  
  public static final int icon_music_manage_thumb_trans = 0x7f0e06f2;
  
  public static final int icon_music_order_play = 0x7f0e06f3;
  
  public static final int icon_music_vdc = 0x7f0e06f4;
  
  public static final int icon_music_volume_max_gray = 0x7f0e06f5;
  
  public static final int icon_music_volume_max_light = 0x7f0e06f6;
  
  public static final int icon_music_volume_min_gray = 0x7f0e06f7;
  
  public static final int icon_music_volume_min_light = 0x7f0e06f8;
  
  public static final int icon_nearby_empty = 0x7f0e06f9;
  
  public static final int icon_nearby_empty_auth = 0x7f0e06fa;
  
  public static final int icon_nearby_list_empty_auth = 0x7f0e06fb;
  
  public static final int icon_nearby_open_location_cancel = 0x7f0e06fc;
  
  public static final int icon_news_type = 0x7f0e06fd;
  
  public static final int icon_nick_name_perfect_a = 0x7f0e06fe;
  
  /**
   * The eight noble icons _01 to _08 are contiguous at 1791 to 1798, so icon_noble_nn equals
   * 0x7f0e06fe + nn. A ninth level would give 1799, which is icon_noble_level, not an error.
   */
  public static final int icon_noble_01 = 0x7f0e06ff;
  
  public static final int icon_noble_02 = 0x7f0e0700;
  
  public static final int icon_noble_03 = 0x7f0e0701;
  
  public static final int icon_noble_04 = 0x7f0e0702;
  
  public static final int icon_noble_05 = 0x7f0e0703;
  
  public static final int icon_noble_06 = 0x7f0e0704;
  
  public static final int icon_noble_07 = 0x7f0e0705;
  
  public static final int icon_noble_08 = 0x7f0e0706;
  
  public static final int icon_noble_level = 0x7f0e0707;
  
  public static final int icon_noble_medal_go_to_live = 0x7f0e0708;
  
  public static final int icon_noble_medal_up_to = 0x7f0e0709;
  
  public static final int icon_noble_small = 0x7f0e070a;
  
  public static final int icon_online_matching_close = 0x7f0e070b;
  
  public static final int icon_online_matching_toxt = 0x7f0e070c;
  
  public static final int icon_online_service_au = 0x7f0e070d;
  
  public static final int icon_open_red_packet = 0x7f0e070e;
  
  public static final int icon_out_voice_room = 0x7f0e070f;
  
  public static final int icon_p2p_chat_tip_cmm = 0x7f0e0710;
  
  public static final int icon_p2p_video_guide = 0x7f0e0711;
  
  public static final int icon_packet_normal = 0x7f0e0712;
  
  public static final int icon_packet_select = 0x7f0e0713;
  
  public static final int icon_page_normal_cmm_auth = 0x7f0e0714;
  
  public static final int icon_page_normal_kiwi = 0x7f0e0715;
  
  public static final int icon_page_select_cmm_auth = 0x7f0e0716;
  
  public static final int icon_page_select_kiwi = 0x7f0e0717;
  
  public static final int icon_perfect_exit_dialog_ava = 0x7f0e0718;
  
  public static final int icon_perfect_info_a_select = 0x7f0e0719;
  
  public static final int icon_perfect_info_a_unselect = 0x7f0e071a;
  
  public static final int icon_perfect_info_left_avzcf = 0x7f0e071b;
  
  public static final int icon_perfect_info_right_aflh = 0x7f0e071c;
  
  public static final int icon_permission_title_bg = 0x7f0e071d;
  
  public static final int icon_person_a_diamon = 0x7f0e071e;
  
  public static final int icon_person_a_dynamic = 0x7f0e071f;
  
  public static final int icon_person_a_edit = 0x7f0e0720;
  
  public static final int icon_person_a_gift = 0x7f0e0721;
  
  public static final int icon_person_a_realname = 0x7f0e0722;
  
  public static final int icon_person_a_service = 0x7f0e0723;
  
  public static final int icon_person_a_setting = 0x7f0e0724;
  
  public static final int icon_person_auth_nfgh = 0x7f0e0725;
  
  public static final int icon_person_bg_dstr = 0x7f0e0726;
  
  public static final int icon_person_in_review = 0x7f0e0727;
  
  public static final int icon_person_no_auth_jtgl = 0x7f0e0728;
  
  /**
   * The person tab states are contiguous at 1833 to 1836. Across the six tabs only home breaks the
   * four-in-a-row pattern.
   */
  public static final int icon_person_normal = 0x7f0e0729;
  
  public static final int icon_person_normal_a = 0x7f0e072a;
  
  public static final int icon_person_select = 0x7f0e072b;
  
  public static final int icon_person_select_a = 0x7f0e072c;
  
  public static final int icon_personal_banner_edwp = 0x7f0e072d;
  
  public static final int icon_personal_recharge_hmat = 0x7f0e072e;
  
  public static final int icon_personal_wallet_dlfw = 0x7f0e072f;
  
  public static final int icon_phone_login = 0x7f0e0730;
  
  public static final int icon_phonelogin_back = 0x7f0e0731;
  
  public static final int icon_play_cover = 0x7f0e0732;
  
  public static final int icon_pop_bg = 0x7f0e0733;
  
  public static final int icon_popwin_top_image = 0x7f0e0734;
  
  public static final int icon_prefect_info_next = 0x7f0e0735;
  
  public static final int icon_preview_accost = 0x7f0e0736;
  
  public static final int icon_preview_accost_auth = 0x7f0e0737;
  
  /**
   * The preview like icons run select 1848, select_auth 1849, unselect 1850, unselect_auth 1851.
   * The _auth variant of each state is one above it, and the two states are two apart.
   */
  public static final int icon_preview_like_select = 0x7f0e0738;
  
  public static final int icon_preview_like_select_auth = 0x7f0e0739;
  
  public static final int icon_preview_like_unselect = 0x7f0e073a;
  
  public static final int icon_preview_like_unselect_auth = 0x7f0e073b;
  
  public static final int icon_private_message_cmm = 0x7f0e073c;
  
  public static final int icon_product_select = 0x7f0e073d;
  
  public static final int icon_profile_next_ulnu = 0x7f0e073e;
  
  public static final int icon_qr_code_cmm = 0x7f0e073f;
  
  public static final int icon_question_mark = 0x7f0e0740;
  
  public static final int icon_rab_close = 0x7f0e0741;
  
  public static final int icon_rank_diamond_cmm = 0x7f0e0742;
  
  /**
   * The rank icons are one 1859, then icon_rank_real_name 1860, then three 1861 and two 1862. _one
   * and _two are three apart and _three falls between them.
   */
  public static final int icon_rank_one = 0x7f0e0743;
  
  public static final int icon_rank_real_name = 0x7f0e0744;
  
  public static final int icon_rank_three = 0x7f0e0745;
  
  public static final int icon_rank_two = 0x7f0e0746;
  
  public static final int icon_ranking_empty = 0x7f0e0747;
  
  /**
   * The ranking icons one 1864, three 1865 and two 1866 are contiguous, but _two is last. The
   * place number cannot be added to _one.
   */
  public static final int icon_ranking_one = 0x7f0e0748;
  
  public static final int icon_ranking_three = 0x7f0e0749;
  
  public static final int icon_ranking_two = 0x7f0e074a;
  
  public static final int icon_real_name_person = 0x7f0e074b;
  
  public static final int icon_real_person_add = 0x7f0e074c;
  
  public static final int icon_real_person_delete = 0x7f0e074d;
  
  public static final int icon_receive_blessing = 0x7f0e074e;
  
  public static final int icon_received_new_message = 0x7f0e074f;
  
  public static final int icon_recharge_bg = 0x7f0e0750;
  
  public static final int icon_recharge_commen_close = 0x7f0e0751;
  
  public static final int icon_recharge_diamonds_close = 0x7f0e0752;
  
  public static final int icon_record_call = 0x7f0e0753;
  
  public static final int icon_recorder = 0x7f0e0754;
  
  public static final int icon_red_package_vdc = 0x7f0e0755;
  
  public static final int icon_red_packet_bg = 0x7f0e0756;
  
  public static final int icon_red_packet_bg_two = 0x7f0e0757;
  
  public static final int icon_red_packet_expired = 0x7f0e0758;
  
  public static final int icon_red_packet_open_bg = 0x7f0e0759;
  
  public static final int icon_red_packet_rain_bg = 0x7f0e075a;
  
  public static final int icon_red_packet_rain_diamond = 0x7f0e075b;
  
  public static final int icon_red_packet_timeout_bg = 0x7f0e075c;
  
  public static final int icon_redness_normal = 0x7f0e075d;
  
  public static final int icon_redness_select = 0x7f0e075e;
  
  /**
   * The four red-packet icons take 1887 to 1890, so icon_redpacket_n equals 0x7f0e075e + n for n
   * from 1 to 4. For n = 5 the sum is 0x7f0e0763, which is icon_redpacket_rain_start_bg.
   */
  public static final int icon_redpacket_1 = 0x7f0e075f;
  
  public static final int icon_redpacket_2 = 0x7f0e0760;
  
  public static final int icon_redpacket_3 = 0x7f0e0761;
  
  public static final int icon_redpacket_4 = 0x7f0e0762;
  
  public static final int icon_redpacket_rain_start_bg = 0x7f0e0763;
  
  public static final int icon_redpacket_task = 0x7f0e0764;
  
  public static final int icon_redpacket_task_tip = 0x7f0e0765;
  
  public static final int icon_refresh = 0x7f0e0766;
  
  public static final int icon_report = 0x7f0e0767;
  
  public static final int icon_report_type_normal_cmm = 0x7f0e0768;
  
  public static final int icon_report_type_select_cmm = 0x7f0e0769;
  
  public static final int icon_resend = 0x7f0e076a;
  
  public static final int icon_right_arrow = 0x7f0e076b;
  
  public static final int icon_right_arrow_kiwi = 0x7f0e076c;
  
  public static final int icon_right_userdetail_item = 0x7f0e076d;
  
  public static final int icon_right_white = 0x7f0e076e;
  
  public static final int icon_right_wing_owof = 0x7f0e076f;
  
  public static final int icon_right_wing_spgl = 0x7f0e0770;
  
  public static final int icon_ring_gift = 0x7f0e0771;
  
  public static final int icon_ring_gift_gray = 0x7f0e0772;
  
  public static final int icon_room_bg_vdc = 0x7f0e0773;
  
  public static final int icon_room_chats_red_packet_icon = 0x7f0e0774;
  
  public static final int icon_room_management_vdc = 0x7f0e0775;
  
  public static final int icon_room_model_vdc = 0x7f0e0776;
  
  public static final int icon_room_unread_message = 0x7f0e0777;
  
  public static final int icon_say_hello_empty_cmm = 0x7f0e0778;
  
  public static final int icon_say_hello_hi_cmm = 0x7f0e0779;
  
  public static final int icon_say_hello_input_bg = 0x7f0e077a;
  
  public static final int icon_say_hello_location = 0x7f0e077b;
  
  public static final int icon_search = 0x7f0e077c;
  
  public static final int icon_seen_who_empty_cmm = 0x7f0e077d;
  
  public static final int icon_select_number_normal = 0x7f0e077e;
  
  public static final int icon_select_number_unselect = 0x7f0e077f;
  
  public static final int icon_select_topic = 0x7f0e0780;
  
  public static final int icon_send = 0x7f0e0781;
  
  public static final int icon_send_cyt = 0x7f0e0782;
  
  public static final int icon_send_gift_vr = 0x7f0e0783;
  
  public static final int icon_send_redpacket = 0x7f0e0784;
  
  public static final int icon_share_friends_cmm = 0x7f0e0785;
  
  public static final int icon_share_link_cmm = 0x7f0e0786;
  
  public static final int icon_share_qq_cmm = 0x7f0e0787;
  
  public static final int icon_share_user_check = 0x7f0e0788;
  
  public static final int icon_share_user_uncheck = 0x7f0e0789;
  
  public static final int icon_share_vdc = 0x7f0e078a;
  
  public static final int icon_share_wechat_cmm = 0x7f0e078b;
  
  public static final int icon_share_wechat_friend_cmm = 0x7f0e078c;
  
  public static final int icon_show_effect_bg = 0x7f0e078d;
  
  public static final int icon_show_hot_word = 0x7f0e078e;
  
  public static final int icon_show_tease = 0x7f0e078f;
  
  public static final int icon_sign_in_close = 0x7f0e0790;
  
  public static final int icon_sign_in_tip = 0x7f0e0791;
  
  public static final int icon_sign_succeed = 0x7f0e0792;
  
  public static final int icon_sign_tag = 0x7f0e0793;
  
  public static final int icon_silver_medal_bg = 0x7f0e0794;
  
  public static final int icon_smoothness_normal = 0x7f0e0795;
  
  public static final int icon_smoothness_select = 0x7f0e0796;
  
  public static final int icon_sofa_first_floor = 0x7f0e0797;
  
  /**
   * The left sound frames alternate with their _white versions: 1 at 1944, 1_white at 1945, 2 at
   * 1946, up to 3_white at 1949. So left frames step by 2. The right frames have no _white version
   * and step by 1, at 1950 to 1952.
   */
  public static final int icon_sound_left_1 = 0x7f0e0798;
  
  public static final int icon_sound_left_1_white = 0x7f0e0799;
  
  public static final int icon_sound_left_2 = 0x7f0e079a;
  
  public static final int icon_sound_left_2_white = 0x7f0e079b;
  
  public static final int icon_sound_left_3 = 0x7f0e079c;
  
  public static final int icon_sound_left_3_white = 0x7f0e079d;
  
  public static final int icon_sound_right_1 = 0x7f0e079e;
  
  public static final int icon_sound_right_2 = 0x7f0e079f;
  
  public static final int icon_sound_right_3 = 0x7f0e07a0;
  
  /**
   * The speaker nomal and select pair is 1953 and 1954. The name nomal is used as it stands and
   * still sorts before select.
   */
  public static final int icon_speaker_nomal = 0x7f0e07a1;
  
  public static final int icon_speaker_select = 0x7f0e07a2;
  
  public static final int icon_speed_dating = 0x7f0e07a3;
  
  public static final int icon_square_topic_person_num = 0x7f0e07a4;
  
  public static final int icon_star_normal_cmm = 0x7f0e07a5;
  
  public static final int icon_star_select_cmm = 0x7f0e07a6;
  
  /**
   * The four status icons busy, leave, not_disturb and online take entries 1959 to 1962 in
   * alphabetical order. A status code maps to them by name.
   */
  public static final int icon_status_busy = 0x7f0e07a7;
  
  public static final int icon_status_leave = 0x7f0e07a8;
  
  public static final int icon_status_not_disturb = 0x7f0e07a9;
  
  public static final int icon_status_online = 0x7f0e07aa;
  
  public static final int icon_switch_camera = 0x7f0e07ab;
  
  public static final int icon_switch_voice_room_finger_01 = 0x7f0e07ac;
  
  public static final int icon_system_chat_default_idyt = 0x7f0e07ad;
  
  public static final int icon_system_message_auth = 0x7f0e07ae;
  
  public static final int icon_tag_books = 0x7f0e07af;
  
  public static final int icon_tag_foots = 0x7f0e07b0;
  
  public static final int icon_tag_movies = 0x7f0e07b1;
  
  public static final int icon_tag_musics = 0x7f0e07b2;
  
  public static final int icon_tag_personal = 0x7f0e07b3;
  
  public static final int icon_tag_select = 0x7f0e07b4;
  
  public static final int icon_tag_sports = 0x7f0e07b5;
  
  public static final int icon_tag_tours = 0x7f0e07b6;
  
  public static final int icon_task_guide_cmm = 0x7f0e07b7;
  
  public static final int icon_teenager_diaolg_top_cmm = 0x7f0e07b8;
  
  public static final int icon_teenager_guid = 0x7f0e07b9;
  
  public static final int icon_teenager_safe_cmm = 0x7f0e07ba;
  
  public static final int icon_teenager_tag_cmm = 0x7f0e07bb;
  
  public static final int icon_teenagers_enter_cmm = 0x7f0e07bc;
  
  public static final int icon_teenagers_status_no_cmm = 0x7f0e07bd;
  
  public static final int icon_teenagers_status_yes_cmm = 0x7f0e07be;
  
  public static final int icon_televisions_lock_cmm = 0x7f0e07bf;
  
  public static final int icon_televisions_right_cmm = 0x7f0e07c0;
  
  public static final int icon_televisions_tv_cmm = 0x7f0e07c1;
  
  public static final int icon_test = 0x7f0e07c2;
  
  public static final int icon_third_login = 0x7f0e07c3;
  
  /**
   * The throw-ball close icons select and unselect are 1988 and 1989. The base throw-ball icon
   * follows at 1990, so the pair is bounded on one side by an unrelated image.
   */
  public static final int icon_throw_ball_close_select = 0x7f0e07c4;
  
  public static final int icon_throw_ball_close_unselect = 0x7f0e07c5;
  
  public static final int icon_throw_ball_cmm = 0x7f0e07c6;
  
  public static final int icon_throw_ball_matching_cmm = 0x7f0e07c7;
  
  public static final int icon_timeout_hangup = 0x7f0e07c8;
  
  public static final int icon_tip_popup_close = 0x7f0e07c9;
  
  public static final int icon_tippopu_close = 0x7f0e07ca;
  
  public static final int icon_title_back = 0x7f0e07cb;
  
  public static final int icon_to_chat_message = 0x7f0e07cc;
  
  public static final int icon_to_cytm_family_chat = 0x7f0e07cd;
  
  public static final int icon_to_family_chat_epnu = 0x7f0e07ce;
  
  /**
   * The today-fate normal and select states are 1999 and 2000. icon_todayfate_location follows at
   * 2001, separate because "todayf" sorts after "today_".
   */
  public static final int icon_today_fate_normal = 0x7f0e07cf;
  
  public static final int icon_today_fate_select = 0x7f0e07d0;
  
  public static final int icon_todayfate_location = 0x7f0e07d1;
  
  public static final int icon_top_add = 0x7f0e07d2;
  
  public static final int icon_top_audio_cyt = 0x7f0e07d3;
  
  public static final int icon_top_call = 0x7f0e07d4;
  
  public static final int icon_top_camera = 0x7f0e07d5;
  
  public static final int icon_top_camera_cyt = 0x7f0e07d6;
  
  public static final int icon_top_close = 0x7f0e07d7;
  
  public static final int icon_top_emoticon = 0x7f0e07d8;
  
  public static final int icon_top_gift = 0x7f0e07d9;
  
  public static final int icon_top_image = 0x7f0e07da;
  
  public static final int icon_top_image_cyt = 0x7f0e07db;
  
  public static final int icon_top_option_share_normal_cmm = 0x7f0e07dc;
  
  public static final int icon_top_option_share_select_cmm = 0x7f0e07dd;
  
  public static final int icon_top_topics = 0x7f0e07de;
  
  public static final int icon_topic_btn = 0x7f0e07df;
  
  public static final int icon_topic_right_back = 0x7f0e07e0;
  
  public static final int icon_topic_square_back = 0x7f0e07e1;
  
  public static final int icon_topic_square_st = 0x7f0e07e2;
  
  public static final int icon_tourists_vdc = 0x7f0e07e3;
  
  public static final int icon_tv_luck = 0x7f0e07e4;
  
  public static final int icon_un_auth_cmm_auth = 0x7f0e07e5;
  
  public static final int icon_un_auth_kiwi = 0x7f0e07e6;
  
  public static final int icon_unqualified = 0x7f0e07e7;
  
  public static final int icon_up_dynamic = 0x7f0e07e8;
  
  public static final int icon_update_version_close = 0x7f0e07e9;
  
  public static final int icon_upload_album_example_bg = 0x7f0e07ea;
  
  /**
   * The upload album examples run _bg 2026, then four 2027, one 2028, three 2029 and two 2030. An
   * example number n cannot be added to _one. For example, n = 2 would give 2029, which is _three.
   */
  public static final int icon_upload_album_example_four = 0x7f0e07eb;
  
  public static final int icon_upload_album_example_one = 0x7f0e07ec;
  
  public static final int icon_upload_album_example_three = 0x7f0e07ed;
  
  public static final int icon_upload_album_example_two = 0x7f0e07ee;
  
  public static final int icon_upload_avatar_fukez = 0x7f0e07ef;
  
  public static final int icon_upload_avatar_fukez_a = 0x7f0e07f0;
  
  public static final int icon_upload_cover_video_kiwi = 0x7f0e07f1;
  
  public static final int icon_user_datails_medal_bg = 0x7f0e07f2;
  
  public static final int icon_user_detail_back_cmm_auth = 0x7f0e07f3;
  
  public static final int icon_user_detail_back_kiwi = 0x7f0e07f4;
  
  public static final int icon_user_detail_bottom_gift = 0x7f0e07f5;
  
  public static final int icon_user_detail_bottom_gift_cmm_auth = 0x7f0e07f6;
  
  public static final int icon_user_detail_call = 0x7f0e07f7;
  
  public static final int icon_user_detail_dynamic_empty = 0x7f0e07f8;
  
  public static final int icon_user_detail_gift_auth = 0x7f0e07f9;
  
  public static final int icon_user_detail_left_tag_auth = 0x7f0e07fa;
  
  public static final int icon_user_detail_location = 0x7f0e07fb;
  
  public static final int icon_user_detail_location_cmm_auth = 0x7f0e07fc;
  
  public static final int icon_user_detail_msg = 0x7f0e07fd;
  
  public static final int icon_user_detail_right_top_more_cmm_auth = 0x7f0e07fe;
  
  public static final int icon_user_detail_right_top_more_kiwi = 0x7f0e07ff;
  
  public static final int icon_user_detail_voice_like_kiwi = 0x7f0e0800;
  
  public static final int icon_user_detail_voice_stop = 0x7f0e0801;
  
  public static final int icon_user_detail_voice_unlike_kiwi = 0x7f0e0802;
  
  public static final int icon_userdetail_auth = 0x7f0e0803;
  
  public static final int icon_userdetail_call_cmm_auth = 0x7f0e0804;
  
  public static final int icon_userdetail_follow_kiwi = 0x7f0e0805;
  
  /**
   * The free-chat-number icons cover position and variant: bottom_cmm_auth 2054, bottom_kiwi 2055,
   * head_cmm_auth 2056, head_kiwi 2057. The variant is the inner step of 1 and the position the
   * outer step of 2.
   */
  public static final int icon_userdetail_free_chat_num_bottom_cmm_auth = 0x7f0e0806;
  
  public static final int icon_userdetail_free_chat_num_bottom_kiwi = 0x7f0e0807;
  
  public static final int icon_userdetail_free_chat_num_head_cmm_auth = 0x7f0e0808;
  
  public static final int icon_userdetail_free_chat_num_head_kiwi = 0x7f0e0809;
  
  public static final int icon_userdetail_gift_kiwi = 0x7f0e080a;
  
  /**
   * Only level 20 has an icon in this group: icon_userdetail_level_20 (2059) and
   * icon_userdetail_level_bg_20 (2060). There are no other numbered siblings.
   */
  public static final int icon_userdetail_level_20 = 0x7f0e080b;
  
  public static final int icon_userdetail_level_bg_20 = 0x7f0e080c;
  
  public static final int icon_userdetail_make_call_kiwi = 0x7f0e080d;
  
  public static final int icon_userdetail_msg_cmm_auth = 0x7f0e080e;
  
  /**
   * The no-auth icons are _cmm 2063, _cmm_auth 2064 and _kiwi 2065. The wait-auth icons use the
   * same three suffixes at 2074 to 2076. The two groups are 11 apart because other userdetail
   * names fall between them.
   */
  public static final int icon_userdetail_no_auth_cmm = 0x7f0e080f;
  
  public static final int icon_userdetail_no_auth_cmm_auth = 0x7f0e0810;
  
  public static final int icon_userdetail_no_auth_kiwi = 0x7f0e0811;
  
  public static final int icon_userdetail_phone_auth = 0x7f0e0812;
  
  public static final int icon_userdetail_qq_auth = 0x7f0e0813;
  
  public static final int icon_userdetail_unfollow_cmm_auth = 0x7f0e0814;
  
  public static final int icon_userdetail_unfollow_kiwi = 0x7f0e0815;
  
  public static final int icon_userdetail_voice_play_kiwi = 0x7f0e0816;
  
  public static final int icon_userdetail_voice_record_cmm_auth = 0x7f0e0817;
  
  public static final int icon_userdetail_voice_record_kiwi = 0x7f0e0818;
  
  public static final int icon_userdetail_voice_stop_cmm_auth = 0x7f0e0819;
  
  public static final int icon_userdetail_wait_auth_cmm = 0x7f0e081a;
  
  public static final int icon_userdetail_wait_auth_cmm_auth = 0x7f0e081b;
  
  public static final int icon_userdetail_wait_auth_kiwi = 0x7f0e081c;
  
  public static final int icon_userdetail_wechat_auth = 0x7f0e081d;
  
  public static final int icon_usertransition_video_call_cmm = 0x7f0e081e;
  
  public static final int icon_verify_code = 0x7f0e081f;
  
  public static final int icon_video = 0x7f0e0820;
  
  public static final int icon_video_call_guide = 0x7f0e0821;
  
  public static final int icon_video_call_now = 0x7f0e0822;
  
  public static final int icon_video_dialog_beauty = 0x7f0e0823;
  
  public static final int icon_video_dialog_close = 0x7f0e0824;
  
  public static final int icon_video_dialog_close_au = 0x7f0e0825;
  
  public static final int icon_video_goddess_guide = 0x7f0e0826;
  
  public static final int icon_video_goddess_know_guide = 0x7f0e0827;
  
  /**
   * The video mute icons run plain 2088, _normal 2089 and _select 2090. The two-state pair is the
   * second and third of the three.
   */
  public static final int icon_video_mute = 0x7f0e0828;
  
  public static final int icon_video_mute_normal = 0x7f0e0829;
  
  public static final int icon_video_mute_select = 0x7f0e082a;
  
  public static final int icon_video_smallcover_bg = 0x7f0e082b;
  
  public static final int icon_video_smallcover_center = 0x7f0e082c;
  
  /**
   * The video speed-dating icons _01_cmm to _03_cmm take 2093 to 2095. The unnumbered
   * icon_video_speed_dating_cmm follows at 2096, so a fourth number would land on it.
   */
  public static final int icon_video_speed_dating_01_cmm = 0x7f0e082d;
  
  public static final int icon_video_speed_dating_02_cmm = 0x7f0e082e;
  
  public static final int icon_video_speed_dating_03_cmm = 0x7f0e082f;
  
  public static final int icon_video_speed_dating_cmm = 0x7f0e0830;
  
  public static final int icon_video_tag = 0x7f0e0831;
  
  public static final int icon_vip_gift_normal = 0x7f0e0832;
  
  public static final int icon_vip_gift_select = 0x7f0e0833;
  
  public static final int icon_visitor_chat_bjkq = 0x7f0e0834;
  
  public static final int icon_voice = 0x7f0e0835;
  
  public static final int icon_voice_au = 0x7f0e0836;
  
  public static final int icon_voice_cancel = 0x7f0e0837;
  
  public static final int icon_voice_done = 0x7f0e0838;
  
  public static final int icon_voice_hall_close = 0x7f0e0839;
  
  public static final int icon_voice_hall_open = 0x7f0e083a;
  
  /**
   * The voice level icons are in word order: five 2107, four 2108, one 2109, seven 2110, six 2111,
   * three 2112, two 2113. For example, level 3 is entry 2112, not _one + 2 (2111, which is _six).
   */
  public static final int icon_voice_level_five = 0x7f0e083b;
  
  public static final int icon_voice_level_four = 0x7f0e083c;
  
  public static final int icon_voice_level_one = 0x7f0e083d;
  
  public static final int icon_voice_level_seven = 0x7f0e083e;
  
  public static final int icon_voice_level_six = 0x7f0e083f;
  
  public static final int icon_voice_level_three = 0x7f0e0840;
  
  public static final int icon_voice_level_two = 0x7f0e0841;
  
  public static final int icon_voice_like = 0x7f0e0842;
  
  public static final int icon_voice_like_cmm_auth = 0x7f0e0843;
  
  public static final int icon_voice_pause = 0x7f0e0844;
  
  public static final int icon_voice_play = 0x7f0e0845;
  
  /**
   * The three ranking headers first 2118, second 2119 and third 2120 happen to be in place order,
   * because those words also sort alphabetically in that order.
   */
  public static final int icon_voice_ranking_header_first = 0x7f0e0846;
  
  public static final int icon_voice_ranking_header_second = 0x7f0e0847;
  
  public static final int icon_voice_ranking_header_third = 0x7f0e0848;
  
  public static final int icon_voice_record_article_cancel_voice = 0x7f0e0849;
  
  public static final int icon_voice_record_article_voice = 0x7f0e084a;
  
  public static final int icon_voice_record_cancel_select = 0x7f0e084b;
  
  public static final int icon_voice_record_cancel_z = 0x7f0e084c;
  
  public static final int icon_voice_record_horn = 0x7f0e084d;
  
  public static final int icon_voice_record_pour_triangle = 0x7f0e084e;
  
  public static final int icon_voice_record_pour_triangle_precancel = 0x7f0e084f;
  
  public static final int icon_voice_reload = 0x7f0e0850;
  
  /**
   * The double underscore in this name is kept as written. '_' (code 95) is lower than 'c' (99),
   * so it sorts before every icon_voice_room_category_ field, at entry 2129.
   */
  public static final int icon_voice_room__elder_manage_empty = 0x7f0e0851;
  
  /**
   * The seven category icons run at 2130 to 2136. close_mic (2132) and open_mic (2135) are three
   * apart, and down_mic (2133) and up_mic (2136) are also three apart. The paired states are not
   * adjacent.
   */
  public static final int icon_voice_room_category_at = 0x7f0e0852;
  
  public static final int icon_voice_room_category_chat = 0x7f0e0853;
  
  public static final int icon_voice_room_category_close_mic = 0x7f0e0854;
  
  public static final int icon_voice_room_category_down_mic = 0x7f0e0855;
  
  public static final int icon_voice_room_category_gift = 0x7f0e0856;
  
  public static final int icon_voice_room_category_open_mic = 0x7f0e0857;
  
  public static final int icon_voice_room_category_up_mic = 0x7f0e0858;
  
  public static final int icon_voice_room_change_mic_mode = 0x7f0e0859;
  
  public static final int icon_voice_room_check_mode = 0x7f0e085a;
  
  public static final int icon_voice_room_expire = 0x7f0e085b;
  
  public static final int icon_voice_room_finger_full = 0x7f0e085c;
  
  public static final int icon_voice_room_finger_full_to_right = 0x7f0e085d;
  
  public static final int icon_voice_room_manage_forbidden_empty = 0x7f0e085e;
  
  public static final int icon_voice_room_mode_birthday = 0x7f0e085f;
  
  public static final int icon_voice_room_notice_bg = 0x7f0e0860;
  
  public static final int icon_voice_room_notify = 0x7f0e0861;
  
  public static final int icon_voice_room_preview_mode = 0x7f0e0862;
  
  public static final int icon_voice_room_ranking_auth = 0x7f0e0863;
  
  public static final int icon_voice_room_tag_title = 0x7f0e0864;
  
  public static final int icon_voice_room_theme = 0x7f0e0865;
  
  /**
   * The voice start and stop icons are 2150 and 2151. icon_voice_to_short follows at 2152, so the
   * pair has no gap.
   */
  public static final int icon_voice_start = 0x7f0e0866;
  
  public static final int icon_voice_stop = 0x7f0e0867;
  
  public static final int icon_voice_to_short = 0x7f0e0868;
  
  public static final int icon_voice_unlike_cmm_auth = 0x7f0e0869;
  
  public static final int icon_voice_unlike_kiwi = 0x7f0e086a;
  
  public static final int icon_voice_vdc = 0x7f0e086b;
  
  public static final int icon_voice_vdc_gray = 0x7f0e086c;
  
  public static final int icon_voicefloat_bg = 0x7f0e086d;
  
  public static final int icon_voicefloat_wave = 0x7f0e086e;
  
  /**
   * The icon_lantaren group takes entries 2159 to 2180. Like bg_lantaren it sits out of
   * alphabetical order, after icon_voicefloat_wave (2158) and before icon_warning (2181).
   */
  public static final int icon_lantaren_close_kiwi = 0x7f0e086f;
  
  public static final int icon_lantaren_detail_setting = 0x7f0e0870;
  
  public static final int icon_lantaren_fold = 0x7f0e0871;
  
  /**
   * The mic icons run close 2162, close_new 2163, open 2164, open_new 2165. The _new version of
   * each state is one above it, and the two states are two apart.
   */
  public static final int icon_lantaren_mic_close = 0x7f0e0872;
  
  public static final int icon_lantaren_mic_close_new = 0x7f0e0873;
  
  public static final int icon_lantaren_mic_open = 0x7f0e0874;
  
  public static final int icon_lantaren_mic_open_new = 0x7f0e0875;
  
  public static final int icon_lantaren_seat = 0x7f0e0876;
  
  public static final int icon_lantaren_seat_heart = 0x7f0e0877;
  
  public static final int icon_lantaren_seat_new = 0x7f0e0878;
  
  public static final int icon_lantaren_setting = 0x7f0e0879;
  
  public static final int icon_lantaren_setting_new = 0x7f0e087a;
  
  /**
   * The speaker icons use the same layout as the mic icons above: close 2171, close_new 2172, open
   * 2173, open_new 2174.
   */
  public static final int icon_lantaren_speaker_close = 0x7f0e087b;
  
  public static final int icon_lantaren_speaker_close_new = 0x7f0e087c;
  
  public static final int icon_lantaren_speaker_open = 0x7f0e087d;
  
  public static final int icon_lantaren_speaker_open_new = 0x7f0e087e;
  
  /**
   * The top badges are bronze 2175, gold 2176, more 2177 and silver 2178. Medal rank and ID order
   * disagree, and _more falls between gold and silver.
   */
  public static final int icon_lantaren_top_bronze = 0x7f0e087f;
  
  public static final int icon_lantaren_top_gold = 0x7f0e0880;
  
  public static final int icon_lantaren_top_more = 0x7f0e0881;
  
  public static final int icon_lantaren_top_silver = 0x7f0e0882;
  
  public static final int icon_lantaren_unfold = 0x7f0e0883;
  
  public static final int icon_lantaren_window_close = 0x7f0e0884;
  
  public static final int icon_warning = 0x7f0e0885;
  
  public static final int icon_weixin_login = 0x7f0e0886;
  
  public static final int icon_weixinpay = 0x7f0e0887;
  
  public static final int icon_who_audio_cmm = 0x7f0e0888;
  
  public static final int icon_who_look_me_empty_cmm = 0x7f0e0889;
  
  public static final int icon_ws_warning = 0x7f0e088a;
  
  public static final int icon_yuanfen_tab_redpacket_cmm = 0x7f0e088b;
  
  /**
   * The 13 boom frames are in string order, not frame order: _1 at 2188, _10 to _13 at 2189–2192,
   * and _2 to _9 at 2193–2200. For example, _1 + 12 gives 2200, which is _9, not _13. A frame list
   * has to be written out by name.
   */
  public static final int img_red_packet_boom_1 = 0x7f0e088c;
  
  public static final int img_red_packet_boom_10 = 0x7f0e088d;
  
  public static final int img_red_packet_boom_11 = 0x7f0e088e;
  
  public static final int img_red_packet_boom_12 = 0x7f0e088f;
  
  public static final int img_red_packet_boom_13 = 0x7f0e0890;
  
  public static final int img_red_packet_boom_2 = 0x7f0e0891;
  
  public static final int img_red_packet_boom_3 = 0x7f0e0892;
  
  public static final int img_red_packet_boom_4 = 0x7f0e0893;
  
  public static final int img_red_packet_boom_5 = 0x7f0e0894;
  
  public static final int img_red_packet_boom_6 = 0x7f0e0895;
  
  public static final int img_red_packet_boom_7 = 0x7f0e0896;
  
  public static final int img_red_packet_boom_8 = 0x7f0e0897;
  
  public static final int img_red_packet_boom_9 = 0x7f0e0898;
  
  /**
   * The nine ribbon frames have single-digit suffixes, so they are contiguous at 2201 to 2209.
   * img_red_packet_ribbon_n equals 0x7f0e0898 + n. n = 10 would give iocn_voice_room_status.
   */
  public static final int img_red_packet_ribbon_1 = 0x7f0e0899;
  
  public static final int img_red_packet_ribbon_2 = 0x7f0e089a;
  
  public static final int img_red_packet_ribbon_3 = 0x7f0e089b;
  
  public static final int img_red_packet_ribbon_4 = 0x7f0e089c;
  
  public static final int img_red_packet_ribbon_5 = 0x7f0e089d;
  
  public static final int img_red_packet_ribbon_6 = 0x7f0e089e;
  
  public static final int img_red_packet_ribbon_7 = 0x7f0e089f;
  
  public static final int img_red_packet_ribbon_8 = 0x7f0e08a0;
  
  public static final int img_red_packet_ribbon_9 = 0x7f0e08a1;
  
  /**
   * iocn_voice_room_status sorts after the img_ fields, at entry 2210. That puts it 61 entries
   * away from icon_voice_room_theme (2149), so it does not belong to that run.
   */
  public static final int iocn_voice_room_status = 0x7f0e08a2;
  
  /**
   * The three thumb images are plain 2211, _barrage 2212 and _top 2213. The variant suffixes sort
   * after the plain name.
   */
  public static final int ios_thumb_disable = 0x7f0e08a3;
  
  public static final int ios_thumb_disable_barrage = 0x7f0e08a4;
  
  public static final int ios_thumb_disable_top = 0x7f0e08a5;
  
  public static final int iv_auth_right_cmm_auth = 0x7f0e08a6;
  
  public static final int medal_bg = 0x7f0e08a7;
  
  public static final int net_error = 0x7f0e08a8;
  
  public static final int percent_wave = 0x7f0e08a9;
  
  /**
   * The pop background pairs run first, last, middle, single, each as normal then pressed, at 2218
   * to 2225. So pressed is normal + 1 within a pair. The pair order is alphabetical, not the
   * first-middle-last order of the positions.
   */
  public static final int pop_first_normal = 0x7f0e08aa;
  
  public static final int pop_first_pressed = 0x7f0e08ab;
  
  public static final int pop_last_normal = 0x7f0e08ac;
  
  public static final int pop_last_pressed = 0x7f0e08ad;
  
  public static final int pop_middle_normal = 0x7f0e08ae;
  
  public static final int pop_middle_pressed = 0x7f0e08af;
  
  public static final int pop_single_normal = 0x7f0e08b0;
  
  public static final int pop_single_pressed = 0x7f0e08b1;
  
  public static final int refresh = 0x7f0e08b2;
  
  /**
   * The twelve spinner frames are in string order: _0 2227, _1 2228, _10 2229, _11 2230, then _2
   * to _9 at 2231–2238. For n from 2 to 9 the ID is 0x7f0e08b5 + n. Frame 10 comes before frame 2,
   * so the animation order has to list the fields by name.
   */
  public static final int spinner_0 = 0x7f0e08b3;
  
  public static final int spinner_1 = 0x7f0e08b4;
  
  public static final int spinner_10 = 0x7f0e08b5;
  
  public static final int spinner_11 = 0x7f0e08b6;
  
  public static final int spinner_2 = 0x7f0e08b7;
  
  public static final int spinner_3 = 0x7f0e08b8;
  
  public static final int spinner_4 = 0x7f0e08b9;
  
  public static final int spinner_5 = 0x7f0e08ba;
  
  public static final int spinner_6 = 0x7f0e08bb;
  
  public static final int spinner_7 = 0x7f0e08bc;
  
  public static final int spinner_8 = 0x7f0e08bd;
  
  public static final int spinner_9 = 0x7f0e08be;
  
  /**
   * teenager_bg (2239) and title_bg_black (2240) come after the spinner frames because "te" and
   * "ti" sort after "sp". Only the last two userdetail_ fields follow.
   */
  public static final int teenager_bg = 0x7f0e08bf;
  
  public static final int title_bg_black = 0x7f0e08c0;
  
  public static final int userdetail_guard_tag = 0x7f0e08c1;
  
  /**
   * This is the highest entry, 0x08c2 = 2242. The table holds IDs 0x7f0e0000 to 0x7f0e08c2, one
   * per field, with none skipped.
   */
  public static final int userdetail_no_guard = 0x7f0e08c2;
  
  /**
   * The private no-argument constructor stops code outside the class from creating instances. The
   * fields are static, so an instance would carry nothing.
   */
  private R$mipmap() {}
}
