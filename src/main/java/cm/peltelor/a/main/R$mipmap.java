/*
 * Gives each mipmap resource a fixed int ID that other code passes wherever an Android resource ID
 * is expected, for example to load a launcher icon, a background image or one frame of an
 * animation. The class holds no mutable state and does no work: every member is a constant, so
 * there is no call order to respect. Values rise in declaration order, from 2131623936 on the
 * first field to 2131626176 on the last. The steps between them are uneven, so reach a constant by
 * its name, and use offset arithmetic only on a run checked to be contiguous.
 */
package cm.peltelor.a.main;

/**
 * Holds the integer IDs of the mipmap resources for the package cm.peltelor.a.main, one public
 * static final int per resource name. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: the package byte, then the type byte, then a 16-bit entry index. For example,
 * 2131623936 is 0x7F0E0000, which is package 0x7F, type 0x0E and entry 0. All the constants here
 * share the same top 16 bits, so they all have the same package and type. Because the fields are
 * compile-time constants, javac copies their values into every class that reads them. If an ID
 * changes, any class compiled against the old value must be recompiled, or it will keep using the
 * stale number.
 */
public final class R$mipmap {
  /**
   * Being private, this constructor leaves no way to create an instance from outside the class,
   * and nothing inside creates one, so the fields are read only through the class name, as in
   * R$mipmap.ic_launcher. The dollar sign is a legal character in a Java identifier, and callers
   * spell the class name with it exactly as declared here.
   */
  private R$mipmap() {
  }

  /**
   * Entry 0 of the range: the value equals 0x7F0E0000, so subtracting 2131623936 leaves 0. The
   * same subtraction gives the entry index of any field in this class. For example, 2131623939
   * minus 2131623936 is 3 for audio_play_placeholder, which is a quick way to check two IDs for a
   * clash or to find where a name sits in the sequence.
   */
  public static final int anim_bulingbuling = 2131623936;

  /**
   * Entry 1, one above anim_bulingbuling. With the next field, the three anim_bulingbuling values
   * form the contiguous run 2131623936 to 2131623938, so adding 0, 1 or 2 to 2131623936 reaches
   * one of them, while adding 3 already lands on audio_play_placeholder.
   */
  public static final int anim_bulingbuling_star = 2131623937;

  public static final int anim_bulingbuling_wa_wa = 2131623938;

  public static final int audio_play_placeholder = 2131623939;

  /**
   * Entry 4. The next field, bg_air_drop, is entry 7 (2131623943 minus 2131623936), so the
   * numbering skips from 4 to 7 here. Adding 1 to this value gives 2131623941, which no field in
   * this class holds.
   */
  public static final int audio_play_placeholder_brown = 2131623940;

  public static final int bg_air_drop = 2131623943;

  public static final int bg_airdrop_gift = 2131623944;

  public static final int bg_call_dialog = 2131623947;

  public static final int bg_charm_rank = 2131623948;

  /**
   * Entry 23, while the field before it, bg_charm_rank, is entry 12, so the sequence jumps by 11
   * here. Gaps like this run through the whole class, which is why a neighbour's value says
   * nothing reliable about the next one.
   */
  public static final int bg_chat_list_empty = 2131623959;

  /**
   * The four red packet backgrounds take the contiguous entries 24 to 27 in the order left normal,
   * left select, right normal, right select. For each side the select value is the normal value
   * plus 1, e.g. 2131623960 + 1 = 2131623961 on the left, and the right pair starts two entries
   * later, at 2131623962.
   */
  public static final int bg_chat_red_packet_left_normal = 2131623960;

  public static final int bg_chat_red_packet_left_select = 2131623961;

  public static final int bg_chat_red_packet_right_normal = 2131623962;

  public static final int bg_chat_red_packet_right_select = 2131623963;

  public static final int bg_cytm_encounter = 2131623965;

  public static final int bg_dynamic_empty_auth = 2131623967;

  /**
   * Entry 32, which is 0x20 in the low 16 bits, so the full value reads 0x7F0E0020. Hex is the
   * easiest form in which to compare these IDs with the package, type and entry parts of the
   * layout.
   */
  public static final int bg_empty = 2131623968;

  public static final int bg_encounter_gcol = 2131623969;

  public static final int bg_exit = 2131623970;

  public static final int bg_exit_dialog_avatar = 2131623971;

  public static final int bg_exit_no_msg = 2131623972;

  public static final int bg_fans_empty = 2131623973;

  public static final int bg_finish_unread = 2131623975;

  public static final int bg_first_buy_button = 2131623976;

  public static final int bg_fortune_rank = 2131623977;

  /**
   * bg_gift_combox_1 through bg_gift_combox_5 occupy entries 42 to 46 with no gap, so
   * bg_gift_combox_n equals 2131623977 plus n for n from 1 to 5. For n = 4 that is 2131623981, the
   * value declared for bg_gift_combox_4. A number outside 1 to 5 does not reach another combox
   * field: n = 6 gives 2131623983, which belongs to bg_gift_customtag.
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

  /**
   * Entry 55. As a Java int every value here is positive, because the top byte 0x7F is below 0x80
   * and leaves the sign bit clear. Numeric comparison with < or > therefore orders these IDs the
   * same way as their unsigned form, and none of them equals 0, the value Android uses to mean no
   * resource.
   */
  public static final int bg_launcher = 2131623991;

  public static final int bg_level_up_dialog = 2131623995;

  public static final int bg_live_upgrade_dialog = 2131623996;

  public static final int bg_login = 2131623997;

  public static final int bg_medal_top = 2131623999;

  public static final int bg_medal_upgrade_dialog = 2131624000;

  public static final int bg_member_coming = 2131624001;

  public static final int bg_mic_num_boy = 2131624002;

  public static final int bg_mic_num_girl = 2131624003;

  public static final int bg_mic_num_normal = 2131624004;

  /**
   * The six noble barrage backgrounds run from entry 71 to 76 in the order default, eight, five,
   * four, seven, six, which is the order of the spelled-out words, not of the numbers they name.
   * So five is 2131624009 and four is 2131624010, one above it. Code that picks one by a numeric
   * level needs an explicit mapping, since adding the level to a base lands on the wrong field.
   */
  public static final int bg_noble_barrage_bg_default = 2131624007;

  public static final int bg_noble_barrage_bg_eight = 2131624008;

  public static final int bg_noble_barrage_bg_five = 2131624009;

  public static final int bg_noble_barrage_bg_four = 2131624010;

  public static final int bg_noble_barrage_bg_seven = 2131624011;

  public static final int bg_noble_barrage_bg_six = 2131624012;

  public static final int bg_noble_family_member_coming_default = 2131624013;

  public static final int bg_noble_id_l = 2131624014;

  public static final int bg_noble_medal = 2131624015;

  public static final int bg_noble_medal_name = 2131624016;

  public static final int bg_noble_member_coming = 2131624017;

  public static final int bg_noble_member_coming_default = 2131624018;

  /**
   * bg_online_matching_01 and bg_online_matching_02 are entries 83 and 84, and
   * bg_online_matching_title follows at 85. The zero padding in the names keeps number order and
   * declared order in step for these two.
   */
  public static final int bg_online_matching_01 = 2131624019;

  public static final int bg_online_matching_02 = 2131624020;

  public static final int bg_online_matching_title = 2131624021;

  public static final int bg_online_rank = 2131624022;

  public static final int bg_perfect_information = 2131624023;

  public static final int bg_rab_ball = 2131624024;

  /**
   * The five room chat backgrounds hold entries 89 to 93 in word order eight, five, four, seven,
   * six. Only the names for four to eight exist among them, and, as with the barrage fields, four
   * (2131624027) sits above five (2131624026).
   */
  public static final int bg_room_chat_eight = 2131624025;

  public static final int bg_room_chat_five = 2131624026;

  public static final int bg_room_chat_four = 2131624027;

  public static final int bg_room_chat_seven = 2131624028;

  public static final int bg_room_chat_six = 2131624029;

  /**
   * The sign-in fields take entries 94 to 98 in the order cancel button, sign in, sign in button,
   * succeed, succeed button. Each of the last two buttons is therefore one above the image it
   * follows, while the cancel button comes first at 2131624030.
   */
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
   * The eight user category backgrounds take entries 106 to 113 without a gap, ordered eight,
   * five, four, one, seven, six, three, two. That puts one at 2131624045 and two at 2131624049,
   * four apart, so no offset from bg_user_category_one reaches the others by their number.
   */
  public static final int bg_user_category_eight = 2131624042;

  public static final int bg_user_category_five = 2131624043;

  public static final int bg_user_category_four = 2131624044;

  public static final int bg_user_category_one = 2131624045;

  public static final int bg_user_category_seven = 2131624046;

  public static final int bg_user_category_six = 2131624047;

  public static final int bg_user_category_three = 2131624048;

  public static final int bg_user_category_two = 2131624049;

  public static final int bg_voice_close_top = 2131624054;

  public static final int bg_voice_rank_charm = 2131624055;

  public static final int bg_voice_rank_fortune = 2131624056;

  public static final int bg_voice_rank_online = 2131624057;

  public static final int bg_voice_record_horn_select = 2131624058;

  public static final int bg_voice_record_horn_unselect = 2131624059;

  /**
   * Entry 124, one above bg_voice_record_horn_unselect at entry 123, even though bg_lantaren would
   * sort before bg_voice as text. Values follow the order of declaration, so the four bg_lantaren
   * fields, entries 124 to 127, sit above every other field whose name starts with bg_.
   */
  public static final int bg_lantaren = 2131624060;

  public static final int bg_lantaren_fold = 2131624061;

  public static final int bg_lantaren_unfold = 2131624062;

  public static final int bg_lantaren_view = 2131624063;

  public static final int close_icon_white = 2131624065;

  public static final int dynamic_play_audio = 2131624066;

  public static final int dynamic_stop_audio = 2131624069;

  public static final int emperor_2 = 2131624070;

  /**
   * Entry 136, or 0x88 in the low 16 bits, giving 0x7F0E0088 in full. The field is a constant
   * variable in the Java sense, so it may serve as a case label in a switch on a resource ID. Two
   * labels with the same value would not compile, and every value in this class is distinct
   * because the values increase down the list.
   */
  public static final int ic_launcher = 2131624072;

  /**
   * Here the select variant comes first, at entry 139, and unselect is one above it at entry 140.
   * The agreement pair further down follows the same pattern at entries 149 and 150, so for these
   * two pairs select is the lower ID.
   */
  public static final int icon_accost_select = 2131624075;

  public static final int icon_accost_unselect = 2131624076;

  public static final int icon_add = 2131624078;

  public static final int icon_add_album = 2131624079;

  public static final int icon_add_album_big_hwls = 2131624080;

  public static final int icon_add_audio = 2131624081;

  public static final int icon_add_topic = 2131624083;

  public static final int icon_agreement_select = 2131624085;

  public static final int icon_agreement_unselect = 2131624086;

  public static final int icon_air_drop = 2131624087;

  public static final int icon_air_drop_help = 2131624088;

  public static final int icon_airdop_top_to_center = 2131624089;

  public static final int icon_airdrop_boom = 2131624090;

  public static final int icon_airdrop_gift_close = 2131624091;

  public static final int icon_airdrop_gift_go_left = 2131624092;

  public static final int icon_airdrop_gift_go_right = 2131624093;

  public static final int icon_airdrop_guide = 2131624094;

  public static final int icon_airdrop_pb = 2131624095;

  public static final int icon_airdrop_pb_bg = 2131624096;

  public static final int icon_airdrop_unboom = 2131624097;

  public static final int icon_airdrop_user_empty = 2131624098;

  public static final int icon_alipay = 2131624099;

  public static final int icon_announcement_vdc = 2131624100;

  public static final int icon_assistant_tag = 2131624101;

  public static final int icon_audio_choose_list_delete = 2131624105;

  public static final int icon_audio_choose_list_select = 2131624106;

  public static final int icon_audio_choose_list_unselect = 2131624107;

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

  /**
   * The four avatar error placeholders take entries 193 to 196 in the order four, one, three, two,
   * so the value for one (2131624130) is one above the value for four (2131624129). Choosing among
   * them by a number from 1 to 4 cannot be done with an offset from a single base.
   */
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
   * icon_cake_1 to icon_cake_5 are entries 215 to 219 with no gap, so icon_cake_n is 2131624150
   * plus n for n from 1 to 5. For example, n = 3 gives 2131624153, the declared value of
   * icon_cake_3. Here a single-digit suffix keeps text order and number order the same.
   */
  public static final int icon_cake_1 = 2131624151;

  public static final int icon_cake_2 = 2131624152;

  public static final int icon_cake_3 = 2131624153;

  public static final int icon_cake_4 = 2131624154;

  public static final int icon_cake_5 = 2131624155;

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
   * The seven chat bubble fields from icon_chat_bubble_end to icon_chat_bubble_top take entries
   * 237 to 243 without a gap, in text order of their suffixes. So style01 (2131624177) and style02
   * (2131624178) are adjacent, and main (2131624174) sits between end and noble.
   */
  public static final int icon_chat_bubble_end = 2131624173;

  public static final int icon_chat_bubble_main = 2131624174;

  public static final int icon_chat_bubble_noble = 2131624175;

  public static final int icon_chat_bubble_start = 2131624176;

  public static final int icon_chat_bubble_style01 = 2131624177;

  public static final int icon_chat_bubble_style02 = 2131624178;

  public static final int icon_chat_bubble_top = 2131624179;

  public static final int icon_chat_clear = 2131624181;

  public static final int icon_chat_image = 2131624186;

  public static final int icon_chat_item_right_opspjt = 2131624187;

  public static final int icon_chat_king = 2131624188;

  public static final int icon_chat_list_auth = 2131624189;

  public static final int icon_chat_list_intimacy_qzzr = 2131624190;

  public static final int icon_chat_list_real = 2131624191;

  public static final int icon_chat_red_package_ltyc = 2131624193;

  public static final int icon_chat_red_packet_received = 2131624194;

  public static final int icon_chat_red_packet_unreceived = 2131624195;

  public static final int icon_chat_white_back = 2131624203;

  public static final int icon_chatinput_assistant = 2131624204;

  public static final int icon_chatinput_send_redpacket = 2131624205;

  public static final int icon_chatlist_empty = 2131624206;

  public static final int icon_circle_avatar_default = 2131624208;

  public static final int icon_clear_msg = 2131624209;

  /**
   * Entry 274 (0x112). The close icons that follow use consecutive entries 275 to 279, then
   * icon_close_voice_room jumps to entry 281, so even names that share a prefix do not form a
   * gap-free run.
   */
  public static final int icon_close = 2131624210;

  public static final int icon_close_add_remark_clear = 2131624211;

  public static final int icon_close_add_remark_dialog_top = 2131624212;

  public static final int icon_close_create_voice_room = 2131624213;

  public static final int icon_close_redpacket = 2131624214;

  public static final int icon_close_speeddating_cmm = 2131624215;

  public static final int icon_close_voice_room = 2131624217;

  public static final int icon_contact_person_fjtu = 2131624221;

  public static final int icon_contrast = 2131624222;

  public static final int icon_create_dynamic_guide = 2131624224;

  public static final int icon_create_dynamic_guide_auth = 2131624225;

  public static final int icon_create_family_bajh = 2131624226;

  public static final int icon_create_voice_room = 2131624227;

  public static final int icon_create_voice_room_bg = 2131624228;

  public static final int icon_create_voice_room_normal = 2131624229;

  public static final int icon_create_voice_room_select = 2131624230;

  public static final int icon_cytm_chat_item_right = 2131624231;

  public static final int icon_cytm_chat_list_intimacy = 2131624232;

  public static final int icon_cytm_chat_real_person = 2131624233;

  public static final int icon_cytm_chat_red_package = 2131624234;

  public static final int icon_cytm_contact_person = 2131624235;

  public static final int icon_cytm_encounter = 2131624236;

  public static final int icon_cytm_family_chat_default = 2131624237;

  public static final int icon_cytm_grpup_chat = 2131624238;

  public static final int icon_cytm_location_chat_list = 2131624239;

  public static final int icon_cytm_online_matching = 2131624240;

  public static final int icon_cytm_online_matching_left = 2131624241;

  public static final int icon_cytm_televisions_lock = 2131624242;

  public static final int icon_cytm_televisions_right = 2131624243;

  public static final int icon_cytm_televisions_tv = 2131624244;

  public static final int icon_dear_friend_intimacy = 2131624253;

  /**
   * icon_default_avatar and icon_default_avatar_woman are entries 318 and 319, one apart, followed
   * by icon_default_gift at 320 and icon_default_gift_airdrop at 321.
   */
  public static final int icon_default_avatar = 2131624254;

  public static final int icon_default_avatar_woman = 2131624255;

  public static final int icon_default_gift = 2131624256;

  public static final int icon_default_gift_airdrop = 2131624257;

  public static final int icon_delete_dynamic = 2131624258;

  public static final int icon_delete_dynamic_talks = 2131624259;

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
   * The discovery tab icons sit two apart, with normal at entry 349 and select at 351. The family,
   * live, mailbox and person tab pairs below keep the same gap of two, but the home pair does not
   * (entries 1587 and 1590), so a select ID is not always its normal ID plus 2.
   */
  public static final int icon_discovery_normal_a = 2131624285;

  public static final int icon_discovery_select_a = 2131624287;

  public static final int icon_do_not_have_person = 2131624289;

  public static final int icon_dont_disturb = 2131624290;

  /**
   * Entry 1370 (0x55A), while the field before it, icon_dont_disturb, is entry 354 (0x162). The
   * largest jump between neighbouring fields in this class, 1016 entries, falls here.
   */
  public static final int icon_dynamic_ablum_delete = 2131625306;

  /**
   * For each icon_dynamic_ name that has an _auth form, the _auth value is the plain value plus 1:
   * here 2131625306 and 2131625307, and likewise audio (2131625310, 2131625311), camera, create,
   * delete, ding, like, notice_empty, unlike, video_play and watch. icon_dynamic_create also has
   * an _auth2 form at 2131625324, one above its _auth form.
   */
  public static final int icon_dynamic_ablum_delete_auth = 2131625307;

  public static final int icon_dynamic_audio = 2131625310;

  public static final int icon_dynamic_audio_auth = 2131625311;

  public static final int icon_dynamic_camera = 2131625316;

  public static final int icon_dynamic_camera_auth = 2131625317;

  public static final int icon_dynamic_comment = 2131625320;

  public static final int icon_dynamic_comment_tip_close = 2131625321;

  public static final int icon_dynamic_create = 2131625322;

  public static final int icon_dynamic_create_auth = 2131625323;

  public static final int icon_dynamic_create_auth2 = 2131625324;

  public static final int icon_dynamic_delete = 2131625325;

  public static final int icon_dynamic_delete_auth = 2131625326;

  public static final int icon_dynamic_ding = 2131625329;

  public static final int icon_dynamic_ding_auth = 2131625330;

  public static final int icon_dynamic_empty_kiwi = 2131625331;

  public static final int icon_dynamic_like = 2131625332;

  public static final int icon_dynamic_like_auth = 2131625333;

  public static final int icon_dynamic_more = 2131625334;

  public static final int icon_dynamic_new_user = 2131625335;

  public static final int icon_dynamic_notice_empty = 2131625336;

  public static final int icon_dynamic_notice_empty_auth = 2131625337;

  public static final int icon_dynamic_unlike = 2131625338;

  public static final int icon_dynamic_unlike_auth = 2131625339;

  public static final int icon_dynamic_video_play = 2131625341;

  public static final int icon_dynamic_video_play_auth = 2131625342;

  public static final int icon_dynamic_watch = 2131625345;

  public static final int icon_dynamic_watch_auth = 2131625346;

  public static final int icon_effects_vdc = 2131625354;

  public static final int icon_emoticon_delete = 2131625355;

  public static final int icon_encounter_ybsrxn = 2131625357;

  public static final int icon_examine_count_right_pohx = 2131625361;

  public static final int icon_exit_icon = 2131625363;

  public static final int icon_expression = 2131625364;

  public static final int icon_extension_audio = 2131625365;

  public static final int icon_extension_camera = 2131625366;

  public static final int icon_extension_gift = 2131625367;

  public static final int icon_extension_image = 2131625368;

  public static final int icon_extension_redpacket = 2131625369;

  public static final int icon_extension_video = 2131625370;

  public static final int icon_family_chat_default_eafadw = 2131625371;

  public static final int icon_family_chat_home_ghfu = 2131625372;

  public static final int icon_family_checked_etam = 2131625373;

  public static final int icon_family_daily_bonus_false_hixw = 2131625374;

  public static final int icon_family_daily_bonus_true_ogop = 2131625375;

  public static final int icon_family_detail_back_nloh = 2131625376;

  public static final int icon_family_detail_more_ukfd = 2131625377;

  public static final int icon_family_doubt_swqw = 2131625378;

  public static final int icon_family_group_sign = 2131625379;

  public static final int icon_family_ignore_esoj = 2131625380;

  public static final int icon_family_invitation_bg = 2131625381;

  public static final int icon_family_invite_bweo = 2131625382;

  public static final int icon_family_memer_num = 2131625383;

  public static final int icon_family_memer_num_hvdr = 2131625384;

  public static final int icon_family_normal_a = 2131625386;

  public static final int icon_family_select_a = 2131625388;

  public static final int icon_family_unchecked_yncg = 2131625389;

  public static final int icon_family_upgrade_title = 2131625390;

  public static final int icon_fast_reply_gift = 2131625391;

  public static final int icon_fast_reply_red = 2131625392;

  public static final int icon_fate_location = 2131625393;

  public static final int icon_finish_avatar_bg = 2131625397;

  public static final int icon_finish_title = 2131625398;

  public static final int icon_finish_unread = 2131625399;

  public static final int icon_finish_voice_room_empty = 2131625400;

  public static final int icon_first_recharge_close = 2131625402;

  public static final int icon_first_recharge_top = 2131625403;

  public static final int icon_firstrecharge_alipay = 2131625404;

  public static final int icon_firstrecharge_btn_center = 2131625405;

  public static final int icon_firstrecharge_btn_left = 2131625406;

  public static final int icon_firstrecharge_btn_right = 2131625407;

  public static final int icon_firstrecharge_btn_select = 2131625408;

  public static final int icon_firstrecharge_wechatpay = 2131625409;

  public static final int icon_float_audio = 2131625410;

  public static final int icon_float_voice_room_bg = 2131625411;

  public static final int icon_follow = 2131625412;

  public static final int icon_fortune_default_box = 2131625415;

  public static final int icon_fortune_default_content = 2131625416;

  public static final int icon_fortune_default_content_zddd = 2131625417;

  public static final int icon_fortune_group_box = 2131625418;

  /**
   * Each fortune level background icon_fortune_lv_bg_nn is 2131625418 plus nn for nn from 01 to
   * 10, and each foreground icon_fortune_lv_fg_nn is 2131625428 plus nn. bg_10 (2131625428) and
   * fg_01 (2131625429) are adjacent, so the two runs together fill entries 1483 to 1502 without a
   * gap.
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

  /**
   * The foreground run begins one entry after the background run ends, so foreground nn equals
   * background nn plus 10. For example, icon_fortune_lv_fg_07 is 2131625425 + 10 = 2131625435.
   */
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

  public static final int icon_full_play_back = 2131625439;

  public static final int icon_full_play_back_auth = 2131625440;

  /**
   * icon_game_msg_dice_n is 2131625440 plus n for n from 1 to 6, entries 1505 to 1510, so a die
   * face of 4 maps to 2131625444. The three finger fields continue straight on as 2131625446 plus
   * n for n from 1 to 3, so a value of 7 put through the dice formula lands on
   * icon_game_msg_finger_1 rather than on an unused ID.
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
   * The general dialog check pair is entries 1514 and 1515, normal first and select one above it;
   * the general gift pair two fields later repeats the normal-then-select order at 2131625453 and
   * 2131625454.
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

  public static final int icon_grpup_chat_qzwy = 2131625487;

  public static final int icon_guessing_game = 2131625496;

  public static final int icon_guide_click_more_operation = 2131625497;

  public static final int icon_guide_close_microphone = 2131625498;

  public static final int icon_guide_close_microphone_full = 2131625499;

  public static final int icon_guide_close_voice = 2131625500;

  public static final int icon_guide_close_voice_full = 2131625501;

  public static final int icon_guide_familychat_open_lantaren = 2131625502;

  public static final int icon_guide_on_wheat = 2131625503;

  public static final int icon_guide_on_wheat_full = 2131625504;

  public static final int icon_guide_on_wheat_manger = 2131625505;

  public static final int icon_guide_on_wheat_manger_apply = 2131625506;

  public static final int icon_guide_on_wheat_manger_apply_full = 2131625507;

  public static final int icon_guide_on_wheat_manger_full = 2131625508;

  public static final int icon_guide_switch_voice_room = 2131625509;

  public static final int icon_hang_up = 2131625512;

  public static final int icon_have_red_packet_02_cyif = 2131625513;

  public static final int icon_hide_hot_word = 2131625514;

  public static final int icon_home_call_auth = 2131625516;

  public static final int icon_home_default = 2131625517;

  public static final int icon_home_list_location_auth = 2131625519;

  public static final int icon_home_near_chat = 2131625520;

  public static final int icon_home_new_user = 2131625521;

  public static final int icon_home_normal_a = 2131625523;

  public static final int icon_home_scroll_top = 2131625524;

  public static final int icon_home_select_a = 2131625526;

  public static final int icon_host_seat_user_tag = 2131625528;

  public static final int icon_hot_topic = 2131625529;

  public static final int icon_image_add = 2131625533;

  public static final int icon_input_cancle = 2131625535;

  public static final int icon_inputbox_fake_emj = 2131625537;

  public static final int icon_item_airdrop_bg = 2131625538;

  public static final int icon_item_airdrop_bg_big = 2131625539;

  public static final int icon_item_right = 2131625541;

  public static final int icon_item_video_play = 2131625542;

  public static final int icon_item_video_play_auth = 2131625543;

  public static final int icon_join_chat = 2131625546;

  public static final int icon_join_family_limit_close = 2131625547;

  public static final int icon_join_family_limit_top = 2131625548;

  public static final int icon_keyboard = 2131625549;

  public static final int icon_keyboard_group = 2131625550;

  public static final int icon_left_wing_ywti = 2131625552;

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
   * icon_live_level_nn is 2131625565 plus nn for every nn from 00 to 50, which is 51 fields in a
   * row with no gap (entries 1629 to 1679). For instance, icon_live_level_37 is 2131625565 + 37 =
   * 2131625602. The two-digit, zero-padded suffix keeps text order equal to number order across
   * the whole run, unlike the spinner fields at the end of the class.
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

  /**
   * Last of the level run. Adding 51 to the base 2131625565 gives 2131625616, which is
   * icon_live_lv_bg_01, so a level above 50 reaches a background field rather than a level icon.
   */
  public static final int icon_live_level_50 = 2131625615;

  /**
   * icon_live_lv_bg_nn is 2131625615 plus nn and icon_live_lv_fg_nn is 2131625625 plus nn, each
   * for nn from 01 to 10, together covering entries 1680 to 1699. This has the same shape as the
   * fortune level run: the foreground for nn is the background for nn plus 10.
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

  public static final int icon_live_normal_a = 2131625637;

  public static final int icon_live_select_a = 2131625639;

  public static final int icon_location_dynamic_auth = 2131625648;

  public static final int icon_login_phone = 2131625650;

  public static final int icon_love_box_utbm = 2131625655;

  public static final int icon_love_flower_close = 2131625657;

  public static final int icon_love_man_czcl = 2131625658;

  public static final int icon_love_women_doyp = 2131625660;

  public static final int icon_loving_heart_txrj = 2131625662;

  public static final int icon_mail_list_nyga = 2131625663;

  public static final int icon_mailbox_normal_a = 2131625665;

  public static final int icon_mailbox_select_a = 2131625667;

  public static final int icon_main_auth = 2131625668;

  public static final int icon_main_auth_noble = 2131625669;

  public static final int icon_main_auth_person = 2131625670;

  public static final int icon_main_auth_white = 2131625671;

  public static final int icon_main_location = 2131625673;

  public static final int icon_manger = 2131625674;

  public static final int icon_manger_empty = 2131625675;

  public static final int icon_medal_light_up = 2131625677;

  public static final int icon_menu = 2131625679;

  public static final int icon_mic_family_chat_tip_voice_room = 2131625680;

  public static final int icon_mic_model_vdc = 2131625681;

  public static final int icon_mic_vdc = 2131625682;

  public static final int icon_mic_vdc_gray = 2131625683;

  /**
   * The mic voice icons fill entries 1748 to 1753 in the order close, close_new, open, open_new,
   * open_new_boy, open_new_girl. The _new form of each state is one above the plain form, and the
   * boy and girl forms follow only the open_new state.
   */
  public static final int icon_mic_voice_close = 2131625684;

  public static final int icon_mic_voice_close_new = 2131625685;

  public static final int icon_mic_voice_open = 2131625686;

  public static final int icon_mic_voice_open_new = 2131625687;

  public static final int icon_mic_voice_open_new_boy = 2131625688;

  public static final int icon_mic_voice_open_new_girl = 2131625689;

  public static final int icon_min_audio_tip = 2131625690;

  public static final int icon_min_voice_room = 2131625691;

  public static final int icon_money_right = 2131625692;

  public static final int icon_more_payset = 2131625695;

  /**
   * Each named bubble style has a left field and a right field one apart: duke is 2131625696 and
   * 2131625697, and eight, king, marquis and monarch follow the same pattern, so right equals left
   * plus 1 for those five styles.
   */
  public static final int icon_msg_bubble_duke_left = 2131625696;

  public static final int icon_msg_bubble_duke_right = 2131625697;

  public static final int icon_msg_bubble_eight_left = 2131625698;

  public static final int icon_msg_bubble_eight_right = 2131625699;

  public static final int icon_msg_bubble_king_left = 2131625700;

  public static final int icon_msg_bubble_king_right = 2131625701;

  /**
   * The plain left bubble, entry 1766, sorts between the king and marquis pairs, while the plain
   * right bubble is entry 1771. For this unnamed style, right is left plus 5, not plus 1.
   */
  public static final int icon_msg_bubble_left = 2131625702;

  public static final int icon_msg_bubble_marquis_left = 2131625703;

  public static final int icon_msg_bubble_marquis_right = 2131625704;

  public static final int icon_msg_bubble_monarch_left = 2131625705;

  public static final int icon_msg_bubble_monarch_right = 2131625706;

  public static final int icon_msg_bubble_right = 2131625707;

  public static final int icon_music_cycle_play = 2131625709;

  public static final int icon_music_is_start = 2131625710;

  public static final int icon_music_is_stop = 2131625711;

  public static final int icon_music_list = 2131625712;

  public static final int icon_music_manage_thumb_sb = 2131625713;

  public static final int icon_music_manage_thumb_trans = 2131625714;

  public static final int icon_music_order_play = 2131625715;

  public static final int icon_music_vdc = 2131625716;

  public static final int icon_music_volume_max_gray = 2131625717;

  public static final int icon_music_volume_max_light = 2131625718;

  public static final int icon_music_volume_min_gray = 2131625719;

  public static final int icon_music_volume_min_light = 2131625720;

  public static final int icon_nearby_empty_auth = 2131625722;

  public static final int icon_nearby_list_empty_auth = 2131625723;

  public static final int icon_nearby_open_location_cancel = 2131625724;

  public static final int icon_news_type = 2131625725;

  /**
   * icon_noble_nn is 2131625726 plus nn for nn from 01 to 08, the consecutive entries 1791 to
   * 1798. The field after icon_noble_08 is icon_noble_level, so nn = 09 would reach that field
   * instead of a ninth noble icon.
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

  public static final int icon_online_matching_toxt = 2131625740;

  public static final int icon_online_service_au = 2131625741;

  public static final int icon_open_red_packet = 2131625742;

  public static final int icon_out_voice_room = 2131625743;

  public static final int icon_packet_normal = 2131625746;

  public static final int icon_packet_select = 2131625747;

  public static final int icon_perfect_exit_dialog_ava = 2131625752;

  public static final int icon_permission_title_bg = 2131625757;

  public static final int icon_person_a_diamon = 2131625758;

  public static final int icon_person_a_dynamic = 2131625759;

  public static final int icon_person_a_edit = 2131625760;

  public static final int icon_person_a_gift = 2131625761;

  public static final int icon_person_a_realname = 2131625762;

  public static final int icon_person_a_service = 2131625763;

  public static final int icon_person_a_setting = 2131625764;

  public static final int icon_person_auth_nfgh = 2131625765;

  public static final int icon_person_bg_dstr = 2131625766;

  public static final int icon_person_in_review = 2131625767;

  public static final int icon_person_no_auth_jtgl = 2131625768;

  public static final int icon_person_normal_a = 2131625770;

  public static final int icon_person_select_a = 2131625772;

  public static final int icon_personal_banner_edwp = 2131625773;

  public static final int icon_personal_recharge_hmat = 2131625774;

  public static final int icon_personal_wallet_dlfw = 2131625775;

  public static final int icon_play_cover = 2131625778;

  public static final int icon_pop_bg = 2131625779;

  public static final int icon_popwin_top_image = 2131625780;

  /**
   * The preview icons come in pairs whose _auth form is one above the plain form: accost at
   * entries 1846 and 1847, like_select at 1848 and 1849, like_unselect at 1850 and 1851.
   */
  public static final int icon_preview_accost = 2131625782;

  public static final int icon_preview_accost_auth = 2131625783;

  public static final int icon_preview_like_select = 2131625784;

  public static final int icon_preview_like_select_auth = 2131625785;

  public static final int icon_preview_like_unselect = 2131625786;

  public static final int icon_preview_like_unselect_auth = 2131625787;

  public static final int icon_product_select = 2131625789;

  public static final int icon_profile_next_ulnu = 2131625790;

  public static final int icon_question_mark = 2131625792;

  public static final int icon_rab_close = 2131625793;

  /**
   * The rank fields run one, real_name, three, two over entries 1859 to 1862, so
   * icon_rank_real_name sits inside the sequence and icon_rank_two (2131625798) is the highest of
   * the four. The icon_ranking_ fields that follow use one, three, two at entries 1864 to 1866
   * with no such insert.
   */
  public static final int icon_rank_one = 2131625795;

  public static final int icon_rank_real_name = 2131625796;

  public static final int icon_rank_three = 2131625797;

  public static final int icon_rank_two = 2131625798;

  public static final int icon_ranking_empty = 2131625799;

  public static final int icon_ranking_one = 2131625800;

  public static final int icon_ranking_three = 2131625801;

  public static final int icon_ranking_two = 2131625802;

  public static final int icon_real_name_person = 2131625803;

  public static final int icon_received_new_message = 2131625807;

  public static final int icon_recharge_bg = 2131625808;

  public static final int icon_recharge_commen_close = 2131625809;

  public static final int icon_recharge_diamonds_close = 2131625810;

  public static final int icon_record_call = 2131625811;

  public static final int icon_recorder = 2131625812;

  public static final int icon_red_package_vdc = 2131625813;

  public static final int icon_red_packet_bg = 2131625814;

  public static final int icon_red_packet_bg_two = 2131625815;

  public static final int icon_red_packet_expired = 2131625816;

  public static final int icon_red_packet_open_bg = 2131625817;

  public static final int icon_red_packet_timeout_bg = 2131625820;

  /**
   * Entry 1885, with icon_redness_select one above it. The lightening pair (2131625561,
   * 2131625562) and the smoothness pair (2131625877, 2131625878) have the same normal-then-select
   * shape, so in these three pairs select equals normal plus 1.
   */
  public static final int icon_redness_normal = 2131625821;

  public static final int icon_redness_select = 2131625822;

  public static final int icon_redpacket_rain_start_bg = 2131625827;

  public static final int icon_refresh = 2131625830;

  public static final int icon_report = 2131625831;

  public static final int icon_resend = 2131625834;

  public static final int icon_right_white = 2131625838;

  public static final int icon_right_wing_owof = 2131625839;

  public static final int icon_room_bg_vdc = 2131625843;

  public static final int icon_room_chats_red_packet_icon = 2131625844;

  public static final int icon_room_management_vdc = 2131625845;

  public static final int icon_room_model_vdc = 2131625846;

  public static final int icon_room_unread_message = 2131625847;

  public static final int icon_say_hello_input_bg = 2131625850;

  public static final int icon_say_hello_location = 2131625851;

  public static final int icon_search = 2131625852;

  public static final int icon_select_number_normal = 2131625854;

  public static final int icon_select_number_unselect = 2131625855;

  public static final int icon_send = 2131625857;

  public static final int icon_send_gift_vr = 2131625859;

  public static final int icon_send_redpacket = 2131625860;

  public static final int icon_share_vdc = 2131625866;

  public static final int icon_show_effect_bg = 2131625869;

  public static final int icon_show_hot_word = 2131625870;

  public static final int icon_show_tease = 2131625871;

  public static final int icon_sign_in_close = 2131625872;

  public static final int icon_sign_in_tip = 2131625873;

  public static final int icon_sign_succeed = 2131625874;

  public static final int icon_sign_tag = 2131625875;

  public static final int icon_silver_medal_bg = 2131625876;

  public static final int icon_smoothness_normal = 2131625877;

  public static final int icon_smoothness_select = 2131625878;

  public static final int icon_sofa_first_floor = 2131625879;

  /**
   * The left sound frames interleave plain and white forms. icon_sound_left_n is 2131625878 plus
   * 2n and icon_sound_left_n_white is 2131625879 plus 2n for n from 1 to 3, so left_2 is
   * 2131625882 and left_2_white is 2131625883.
   */
  public static final int icon_sound_left_1 = 2131625880;

  public static final int icon_sound_left_1_white = 2131625881;

  public static final int icon_sound_left_2 = 2131625882;

  public static final int icon_sound_left_2_white = 2131625883;

  public static final int icon_sound_left_3 = 2131625884;

  public static final int icon_sound_left_3_white = 2131625885;

  /**
   * The right sound frames have no white form and are consecutive, so icon_sound_right_n is
   * 2131625885 plus n for n from 1 to 3, e.g. 2131625887 for n = 2. The left and right frames for
   * the same n are therefore not a fixed distance apart.
   */
  public static final int icon_sound_right_1 = 2131625886;

  public static final int icon_sound_right_2 = 2131625887;

  public static final int icon_sound_right_3 = 2131625888;

  public static final int icon_speaker_nomal = 2131625889;

  public static final int icon_speaker_select = 2131625890;

  public static final int icon_speed_dating = 2131625891;

  /**
   * The four status icons take entries 1959 to 1962 in text order busy, leave, not_disturb,
   * online, so their order in the list does not follow any ranking of the states.
   */
  public static final int icon_status_busy = 2131625895;

  public static final int icon_status_leave = 2131625896;

  public static final int icon_status_not_disturb = 2131625897;

  public static final int icon_status_online = 2131625898;

  public static final int icon_switch_camera = 2131625899;

  public static final int icon_switch_voice_room_finger_01 = 2131625900;

  public static final int icon_system_chat_default_idyt = 2131625901;

  public static final int icon_system_message_auth = 2131625902;

  /**
   * Entry 1986, twenty entries above icon_system_message_auth at 1966, another of the gaps that
   * make neighbour arithmetic unreliable in this class.
   */
  public static final int icon_test = 2131625922;

  public static final int icon_third_login = 2131625923;

  public static final int icon_throw_ball_close_select = 2131625924;

  public static final int icon_throw_ball_close_unselect = 2131625925;

  public static final int icon_timeout_hangup = 2131625928;

  public static final int icon_tip_popup_close = 2131625929;

  public static final int icon_tippopu_close = 2131625930;

  public static final int icon_title_back = 2131625931;

  public static final int icon_to_chat_message = 2131625932;

  public static final int icon_to_cytm_family_chat = 2131625933;

  public static final int icon_to_family_chat_epnu = 2131625934;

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

  public static final int icon_tourists_vdc = 2131625955;

  public static final int icon_tv_luck = 2131625956;

  public static final int icon_update_version_close = 2131625961;

  public static final int icon_user_datails_medal_bg = 2131625970;

  public static final int icon_user_detail_dynamic_empty = 2131625976;

  /**
   * icon_userdetail_level_20 is entry 2059, and its background icon_userdetail_level_bg_20 is
   * entry 2060, one above it.
   */
  public static final int icon_userdetail_level_20 = 2131625995;

  public static final int icon_userdetail_level_bg_20 = 2131625996;

  public static final int icon_verify_code = 2131626015;

  public static final int icon_video_dialog_beauty = 2131626019;

  public static final int icon_video_dialog_close = 2131626020;

  public static final int icon_video_dialog_close_au = 2131626021;

  public static final int icon_video_mute = 2131626024;

  public static final int icon_video_mute_normal = 2131626025;

  public static final int icon_video_mute_select = 2131626026;

  public static final int icon_video_smallcover_bg = 2131626027;

  public static final int icon_video_smallcover_center = 2131626028;

  public static final int icon_vip_gift_normal = 2131626034;

  public static final int icon_vip_gift_select = 2131626035;

  public static final int icon_visitor_chat_bjkq = 2131626036;

  public static final int icon_voice = 2131626037;

  public static final int icon_voice_cancel = 2131626039;

  public static final int icon_voice_done = 2131626040;

  public static final int icon_voice_hall_close = 2131626041;

  public static final int icon_voice_hall_open = 2131626042;

  /**
   * The voice level icons take entries 2107 to 2113 in word order five, four, one, seven, six,
   * three, two. So icon_voice_level_one is 2131626045 and icon_voice_level_two is 2131626049, and
   * a level number from 1 to 7 needs an explicit mapping to reach the right field.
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

  /**
   * The three ranking headers are entries 2118 to 2120. Here the text order first, second, third
   * matches the rank order, so first plus 1 and first plus 2 give second and third.
   */
  public static final int icon_voice_ranking_header_first = 2131626054;

  public static final int icon_voice_ranking_header_second = 2131626055;

  public static final int icon_voice_ranking_header_third = 2131626056;

  public static final int icon_voice_record_article_cancel_voice = 2131626057;

  public static final int icon_voice_record_article_voice = 2131626058;

  public static final int icon_voice_record_cancel_select = 2131626059;

  public static final int icon_voice_record_cancel_z = 2131626060;

  public static final int icon_voice_record_horn = 2131626061;

  public static final int icon_voice_record_pour_triangle = 2131626062;

  public static final int icon_voice_record_pour_triangle_precancel = 2131626063;

  public static final int icon_voice_reload = 2131626064;

  /**
   * The name holds two underscores in a row after room, and references must spell it exactly that
   * way. The value is entry 2129, one above icon_voice_reload.
   */
  public static final int icon_voice_room__elder_manage_empty = 2131626065;

  /**
   * The seven category icons take entries 2130 to 2136 in text order, so the mic actions are not
   * grouped. close_mic and down_mic are adjacent at 2131626068 and 2131626069, while open_mic and
   * up_mic come after gift.
   */
  public static final int icon_voice_room_category_at = 2131626066;

  public static final int icon_voice_room_category_chat = 2131626067;

  public static final int icon_voice_room_category_close_mic = 2131626068;

  public static final int icon_voice_room_category_down_mic = 2131626069;

  public static final int icon_voice_room_category_gift = 2131626070;

  public static final int icon_voice_room_category_open_mic = 2131626071;

  public static final int icon_voice_room_category_up_mic = 2131626072;

  public static final int icon_voice_room_change_mic_mode = 2131626073;

  public static final int icon_voice_room_check_mode = 2131626074;

  public static final int icon_voice_room_expire = 2131626075;

  public static final int icon_voice_room_finger_full = 2131626076;

  public static final int icon_voice_room_finger_full_to_right = 2131626077;

  public static final int icon_voice_room_manage_forbidden_empty = 2131626078;

  public static final int icon_voice_room_mode_birthday = 2131626079;

  public static final int icon_voice_room_notice_bg = 2131626080;

  public static final int icon_voice_room_notify = 2131626081;

  public static final int icon_voice_room_preview_mode = 2131626082;

  public static final int icon_voice_room_ranking_auth = 2131626083;

  public static final int icon_voice_room_tag_title = 2131626084;

  public static final int icon_voice_room_theme = 2131626085;

  public static final int icon_voice_start = 2131626086;

  public static final int icon_voice_stop = 2131626087;

  public static final int icon_voice_to_short = 2131626088;

  public static final int icon_voice_vdc = 2131626091;

  public static final int icon_voice_vdc_gray = 2131626092;

  public static final int icon_voicefloat_bg = 2131626093;

  public static final int icon_voicefloat_wave = 2131626094;

  /**
   * Entry 2159, one above icon_voicefloat_wave. Like the bg_lantaren fields, the icon_lantaren
   * fields are placed by declaration order, after icon_voicefloat_wave and before
   * icon_weixin_login, even though their names would sort earlier as text.
   */
  public static final int icon_lantaren_close_kiwi = 2131626095;

  public static final int icon_lantaren_detail_setting = 2131626096;

  /**
   * icon_lantaren_fold (2131626097) and icon_lantaren_unfold (2131626115) are far apart, while
   * bg_lantaren_fold and bg_lantaren_unfold, 2131624061 and 2131624062, are adjacent. The fold and
   * unfold icons and backgrounds therefore share no single offset.
   */
  public static final int icon_lantaren_fold = 2131626097;

  public static final int icon_lantaren_mic_close = 2131626098;

  public static final int icon_lantaren_mic_close_new = 2131626099;

  public static final int icon_lantaren_mic_open = 2131626100;

  public static final int icon_lantaren_mic_open_new = 2131626101;

  /**
   * Seat is entry 2166, seat_heart 2167 and seat_new 2168, so here the _new form is the plain form
   * plus 2. For the mic, setting and speaker icons around it, the _new form is the plain form plus
   * 1, e.g. speaker_open at 2131626109 and speaker_open_new at 2131626110.
   */
  public static final int icon_lantaren_seat = 2131626102;

  public static final int icon_lantaren_seat_heart = 2131626103;

  public static final int icon_lantaren_seat_new = 2131626104;

  public static final int icon_lantaren_setting = 2131626105;

  public static final int icon_lantaren_setting_new = 2131626106;

  public static final int icon_lantaren_speaker_close = 2131626107;

  public static final int icon_lantaren_speaker_close_new = 2131626108;

  public static final int icon_lantaren_speaker_open = 2131626109;

  public static final int icon_lantaren_speaker_open_new = 2131626110;

  /**
   * The top badges take entries 2175 to 2178 in text order bronze, gold, more, silver, so gold
   * sits between bronze and more, and silver is the highest value of the four.
   */
  public static final int icon_lantaren_top_bronze = 2131626111;

  public static final int icon_lantaren_top_gold = 2131626112;

  public static final int icon_lantaren_top_more = 2131626113;

  public static final int icon_lantaren_top_silver = 2131626114;

  public static final int icon_lantaren_unfold = 2131626115;

  public static final int icon_lantaren_window_close = 2131626116;

  public static final int icon_weixin_login = 2131626118;

  public static final int icon_weixinpay = 2131626119;

  public static final int icon_ws_warning = 2131626122;

  /**
   * Entry 2210 (0x8A2). The field before it, icon_ws_warning, is entry 2186, so the sequence skips
   * 24 entries here.
   */
  public static final int iocn_voice_room_status = 2131626146;

  /**
   * The three ios_thumb_disable fields are the consecutive entries 2211 to 2213, with the plain
   * form first and _barrage and _top one and two above it.
   */
  public static final int ios_thumb_disable = 2131626147;

  public static final int ios_thumb_disable_barrage = 2131626148;

  public static final int ios_thumb_disable_top = 2131626149;

  public static final int net_error = 2131626152;

  public static final int percent_wave = 2131626153;

  /**
   * The pop fields form four normal and pressed pairs over entries 2218 to 2225, in the order
   * first, last, middle, single. In each pair pressed is normal plus 1, e.g. pop_middle_normal
   * 2131626158 and pop_middle_pressed 2131626159.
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
   * The spinner frames follow text order, not number order: 0, 1, 10, 11, 2 up to 9. spinner_0
   * plus 2 is 2131626165, which is spinner_10, not spinner_2. For n from 2 to 9 the frame is
   * 2131626165 plus n, so spinner_2 is 2131626167 and spinner_9 is 2131626174.
   */
  public static final int spinner_0 = 2131626163;

  public static final int spinner_1 = 2131626164;

  /**
   * spinner_10 and spinner_11 sit between spinner_1 and spinner_2 at 2131626165 and 2131626166.
   * Frame code that computes an ID from a frame number must map 10 and 11 separately, or step
   * through the names in its own order.
   */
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
   * Entry 2240 (0x8C0), the highest value in this class. It is two above spinner_9 at 2131626174,
   * and its index is well inside the 16 bits the layout gives the entry part, which holds up to
   * 65535.
   */
  public static final int title_bg_black = 2131626176;
}
