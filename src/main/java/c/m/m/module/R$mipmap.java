/*
 * Holds a fixed table of named int constants and no behaviour: the class is final, its only
 * constructor is private, and it declares no methods, so callers use it only by reading its static
 * fields. Each value has the upper half 0x7f0e, no two are equal, and the values rise in the order
 * the fields are declared, which follows the alphabetical order of the names. Every field except
 * icon_default_avatar is a compile-time constant that the Java compiler copies into any class that
 * reads it. icon_default_avatar is set once by the static initializer at the bottom of the class,
 * and nothing changes after that.
 */
package c.m.m.module;

/**
 * The dollar sign is an ordinary identifier character here, so this is a top-level class whose
 * source name is exactly R$mipmap, not a class nested in some class R. Because it is final and its
 * constructor is private, it cannot be subclassed or instantiated and serves only as a holder for
 * its static fields.
 */
public final class R$mipmap {
    /**
     * This first value has a low half of zero, and each later field's value is larger than the one
     * before, so the low 16 bits alone both order and tell the entries apart. The top byte 0x7f is
     * below 0x80, so each value assigned in this class is a positive int; 0x7f0e0000 is 2131623936
     * in decimal.
     */
    public static final int anim_bulingbuling=0x7f0e0000;
    public static final int anim_bulingbuling_star=0x7f0e0001;
    public static final int anim_bulingbuling_wa_wa=0x7f0e0002;
    public static final int audio_play_placeholder=0x7f0e0003;
    public static final int audio_play_placeholder_brown=0x7f0e0004;
    /**
     * The low halves are not dense: the field just above ends at 0x0004 and this one is 0x000b.
     * The numeric distance between two fields therefore says nothing about how many fields are
     * declared between them.
     */
    public static final int bg_call_dialog=0x7f0e000b;
    public static final int bg_chat_list_empty=0x7f0e0017;
    public static final int bg_chat_red_packet_left_normal=0x7f0e0018;
    public static final int bg_chat_red_packet_left_select=0x7f0e0019;
    public static final int bg_chat_red_packet_right_normal=0x7f0e001a;
    public static final int bg_chat_red_packet_right_select=0x7f0e001b;
    public static final int bg_dynamic_empty_auth=0x7f0e001f;
    public static final int bg_empty=0x7f0e0020;
    public static final int bg_exit=0x7f0e0022;
    public static final int bg_exit_dialog_avatar=0x7f0e0023;
    public static final int bg_exit_no_msg=0x7f0e0024;
    public static final int bg_fans_empty=0x7f0e0025;
    public static final int bg_finish_unread=0x7f0e0027;
    public static final int bg_first_buy_button=0x7f0e0028;
    /**
     * The five combox backgrounds run consecutively from 0x002a to 0x002e. Within this class,
     * bg_gift_combox_1 + (n - 1) equals the field with suffix n for n from 1 to 5; for example, n
     * = 5 gives 0x002a + 4 = 0x002e. Numeric and alphabetical order agree here only because each
     * suffix is a single digit.
     */
    public static final int bg_gift_combox_1=0x7f0e002a;
    public static final int bg_gift_combox_2=0x7f0e002b;
    public static final int bg_gift_combox_3=0x7f0e002c;
    public static final int bg_gift_combox_4=0x7f0e002d;
    public static final int bg_gift_combox_5=0x7f0e002e;
    public static final int bg_gift_customtag=0x7f0e002f;
    public static final int bg_gift_naming=0x7f0e0030;
    public static final int bg_giftview_banner_noble=0x7f0e0031;
    public static final int bg_grab_ball=0x7f0e0032;
    public static final int bg_item_first_product=0x7f0e0035;
    public static final int bg_join_family_limit=0x7f0e0036;
    public static final int bg_launcher=0x7f0e0037;
    public static final int bg_level_up_dialog=0x7f0e003b;
    public static final int bg_live_upgrade_dialog=0x7f0e003c;
    public static final int bg_login=0x7f0e003d;
    public static final int bg_medal_top=0x7f0e003f;
    public static final int bg_medal_upgrade_dialog=0x7f0e0040;
    public static final int bg_member_coming=0x7f0e0041;
    /**
     * The barrage set has the suffixes default, eight, five, four, seven and six, and none for
     * one, two or three. Its values 0x0047 to 0x004c follow the spelling of those words, not the
     * numbers they name. For example, five is default + 2 (0x0049) and four is default + 3
     * (0x004a), so an offset from the default entry does not track the spelled-out number.
     */
    public static final int bg_noble_barrage_bg_default=0x7f0e0047;
    public static final int bg_noble_barrage_bg_eight=0x7f0e0048;
    public static final int bg_noble_barrage_bg_five=0x7f0e0049;
    public static final int bg_noble_barrage_bg_four=0x7f0e004a;
    public static final int bg_noble_barrage_bg_seven=0x7f0e004b;
    public static final int bg_noble_barrage_bg_six=0x7f0e004c;
    public static final int bg_noble_family_member_coming_default=0x7f0e004d;
    public static final int bg_noble_medal=0x7f0e004f;
    public static final int bg_noble_medal_name=0x7f0e0050;
    public static final int bg_noble_member_coming=0x7f0e0051;
    public static final int bg_noble_member_coming_default=0x7f0e0052;
    /**
     * The two matching backgrounds at 0x0053 and 0x0054 are followed at once by the title at
     * 0x0055, so these three form one unbroken run.
     */
    public static final int bg_online_matching_01=0x7f0e0053;
    public static final int bg_online_matching_02=0x7f0e0054;
    public static final int bg_online_matching_title=0x7f0e0055;
    public static final int bg_perfect_information=0x7f0e0057;
    public static final int bg_rab_ball=0x7f0e0058;
    /**
     * The room chat backgrounds follow the same word-sorted order: eight is 0x0059, five 0x005a,
     * four 0x005b, seven 0x005c and six 0x005d. For example, four is eight + 2, not eight - 4.
     */
    public static final int bg_room_chat_eight=0x7f0e0059;
    public static final int bg_room_chat_five=0x7f0e005a;
    public static final int bg_room_chat_four=0x7f0e005b;
    public static final int bg_room_chat_seven=0x7f0e005c;
    public static final int bg_room_chat_six=0x7f0e005d;
    /**
     * The five sign-in entries (cancel button, sign in, sign in button, succeed and succeed
     * button) occupy 0x005e to 0x0062 without a gap.
     */
    public static final int bg_sign_cancel_btn=0x7f0e005e;
    public static final int bg_sign_in=0x7f0e005f;
    public static final int bg_sign_in_btn=0x7f0e0060;
    public static final int bg_sign_succeed=0x7f0e0061;
    public static final int bg_sign_succeed_btn=0x7f0e0062;
    public static final int bg_station_recommend_hot=0x7f0e0064;
    public static final int bg_throw_ball=0x7f0e0065;
    public static final int bg_tip_top=0x7f0e0066;
    public static final int bg_today_fate=0x7f0e0067;
    public static final int bg_top_title=0x7f0e0068;
    public static final int bg_update_version_head=0x7f0e0069;
    /**
     * The eight user-category backgrounds fill 0x006a to 0x0071 in word order: eight, five, four,
     * one, seven, six, three, two. one is 0x006d, and one + 1 gives 0x006e, which is seven, not
     * two. two is the last of the set at 0x0071.
     */
    public static final int bg_user_category_eight=0x7f0e006a;
    public static final int bg_user_category_five=0x7f0e006b;
    public static final int bg_user_category_four=0x7f0e006c;
    public static final int bg_user_category_one=0x7f0e006d;
    public static final int bg_user_category_seven=0x7f0e006e;
    public static final int bg_user_category_six=0x7f0e006f;
    public static final int bg_user_category_three=0x7f0e0070;
    public static final int bg_user_category_two=0x7f0e0071;
    /**
     * select comes before unselect (0x007a, then 0x007b) only because of how the names sort. The
     * same select-then-unselect order appears elsewhere in the table, for example at 0x008b/0x008c
     * and 0x0095/0x0096.
     */
    public static final int bg_voice_record_horn_select=0x7f0e007a;
    public static final int bg_voice_record_horn_unselect=0x7f0e007b;
    public static final int close_icon_white=0x7f0e0081;
    public static final int dynamic_play_audio=0x7f0e0082;
    public static final int dynamic_stop_audio=0x7f0e0085;
    public static final int emperor_2=0x7f0e0086;
    public static final int ic_launcher=0x7f0e0088;
    public static final int icon_accost_select=0x7f0e008b;
    public static final int icon_accost_unselect=0x7f0e008c;
    public static final int icon_add=0x7f0e008e;
    public static final int icon_add_album=0x7f0e008f;
    public static final int icon_add_audio=0x7f0e0091;
    public static final int icon_agreement_select=0x7f0e0095;
    public static final int icon_agreement_unselect=0x7f0e0096;
    public static final int icon_alipay=0x7f0e00a3;
    /**
     * duke, eight, king, marquis and monarch are mixed in with left, mute, play, right and type in
     * one alphabetical stretch from 0x00ad to 0x00bc, and there are gaps inside it. These entries
     * do not form a block that can be indexed by position.
     */
    public static final int icon_audio_duke=0x7f0e00ad;
    public static final int icon_audio_eight=0x7f0e00af;
    public static final int icon_audio_king=0x7f0e00b0;
    public static final int icon_audio_left=0x7f0e00b1;
    public static final int icon_audio_marquis=0x7f0e00b3;
    public static final int icon_audio_monarch=0x7f0e00b4;
    public static final int icon_audio_mute_momal=0x7f0e00b5;
    public static final int icon_audio_mute_select=0x7f0e00b6;
    public static final int icon_audio_play=0x7f0e00b8;
    public static final int icon_audio_right=0x7f0e00ba;
    public static final int icon_audio_type=0x7f0e00bc;
    public static final int icon_auth_white=0x7f0e00c0;
    /**
     * The four avatar error images are contiguous at 0x00c1 to 0x00c4 but ordered four, one,
     * three, two. That gives one = 0x00c2, two = 0x00c4 and three = 0x00c3, so one + 1 is three.
     */
    public static final int icon_avatar_error_four=0x7f0e00c1;
    public static final int icon_avatar_error_one=0x7f0e00c2;
    public static final int icon_avatar_error_three=0x7f0e00c3;
    public static final int icon_avatar_error_two=0x7f0e00c4;
    public static final int icon_back_black=0x7f0e00c5;
    public static final int icon_back_white=0x7f0e00c7;
    public static final int icon_banded=0x7f0e00c8;
    public static final int icon_bannner_close=0x7f0e00c9;
    public static final int icon_beauty=0x7f0e00ca;
    public static final int icon_birthday_dialog_close=0x7f0e00ce;
    public static final int icon_birthday_happy=0x7f0e00cf;
    public static final int icon_boy=0x7f0e00d0;
    public static final int icon_boy_blue=0x7f0e00d1;
    public static final int icon_bronze_medal_bg=0x7f0e00d5;
    public static final int icon_bulingbuling=0x7f0e00d6;
    /**
     * The cakes 1 to 5 are consecutive: icon_cake_1 + 4 = 0x00d7 + 4 = 0x00db, which is
     * icon_cake_5.
     */
    public static final int icon_cake_1=0x7f0e00d7;
    public static final int icon_cake_2=0x7f0e00d8;
    public static final int icon_cake_3=0x7f0e00d9;
    public static final int icon_cake_4=0x7f0e00da;
    public static final int icon_cake_5=0x7f0e00db;
    public static final int icon_call_answer_audio=0x7f0e00dc;
    public static final int icon_call_answer_video=0x7f0e00dd;
    public static final int icon_call_follow=0x7f0e00de;
    public static final int icon_call_record_audio=0x7f0e00e0;
    public static final int icon_call_record_in=0x7f0e00e1;
    public static final int icon_call_record_out=0x7f0e00e2;
    public static final int icon_call_record_video=0x7f0e00e3;
    public static final int icon_call_vip=0x7f0e00e4;
    public static final int icon_camera_open=0x7f0e00e7;
    public static final int icon_change_batch=0x7f0e00e9;
    /**
     * The seven chat bubble parts (end, main, noble, start, style01, style02, top) fill 0x00ed to
     * 0x00f3 contiguously. Because they sort by name, start comes after end and top comes last.
     */
    public static final int icon_chat_bubble_end=0x7f0e00ed;
    public static final int icon_chat_bubble_main=0x7f0e00ee;
    public static final int icon_chat_bubble_noble=0x7f0e00ef;
    public static final int icon_chat_bubble_start=0x7f0e00f0;
    public static final int icon_chat_bubble_style01=0x7f0e00f1;
    public static final int icon_chat_bubble_style02=0x7f0e00f2;
    public static final int icon_chat_bubble_top=0x7f0e00f3;
    public static final int icon_chat_image=0x7f0e00fa;
    public static final int icon_chat_king=0x7f0e00fc;
    /**
     * received (0x0102) sorts before unreceived (0x0103), so the received image has the lower
     * value of the pair.
     */
    public static final int icon_chat_red_packet_received=0x7f0e0102;
    public static final int icon_chat_red_packet_unreceived=0x7f0e0103;
    public static final int icon_chat_white_back=0x7f0e010b;
    public static final int icon_chatinput_assistant=0x7f0e010c;
    public static final int icon_chatinput_send_redpacket=0x7f0e010d;
    public static final int icon_circle_avatar_default=0x7f0e0110;
    public static final int icon_close=0x7f0e0112;
    public static final int icon_close_add_remark_clear=0x7f0e0113;
    public static final int icon_close_add_remark_dialog_top=0x7f0e0114;
    public static final int icon_close_redpacket=0x7f0e0116;
    public static final int icon_close_speeddating_cmm=0x7f0e0117;
    public static final int icon_contrast=0x7f0e011e;
    public static final int icon_dear_friend_intimacy=0x7f0e013d;
    // Assigned in the static initializer, so it is not a compile-time constant.
    public static final int icon_default_avatar;
    /**
     * 0x013f sits directly after 0x013e, the value the static block gives icon_default_avatar, and
     * icon_dear_friend_intimacy just above is 0x013d. The run 0x013d to 0x0140 therefore stays
     * contiguous and ascending even though one member is assigned elsewhere.
     */
    public static final int icon_default_avatar_woman=0x7f0e013f;
    public static final int icon_default_gift=0x7f0e0140;
    public static final int icon_delete_image=0x7f0e0144;
    public static final int icon_dialog_bottom_close=0x7f0e014a;
    public static final int icon_dialog_close=0x7f0e014b;
    public static final int icon_dialog_close_x=0x7f0e014c;
    public static final int icon_dialog_diamond=0x7f0e014d;
    public static final int icon_dialog_loading_img=0x7f0e014e;
    public static final int icon_dialog_narrow=0x7f0e014f;
    public static final int icon_dialog_status_lock=0x7f0e0150;
    public static final int icon_dialog_throwball=0x7f0e0151;
    public static final int icon_dialog_today_fate_close=0x7f0e0152;
    public static final int icon_dialog_today_fate_title=0x7f0e0153;
    public static final int icon_dialog_today_fate_title_bg=0x7f0e0154;
    public static final int icon_dialog_upload_avatar=0x7f0e0155;
    public static final int icon_dialog_video_fuzzy=0x7f0e0156;
    public static final int icon_diamond_give_bg=0x7f0e0157;
    /**
     * The plain, _alpha and _p diamond icons are consecutive at 0x0158, 0x0159 and 0x015a.
     */
    public static final int icon_diamonds=0x7f0e0158;
    public static final int icon_diamonds_alpha=0x7f0e0159;
    public static final int icon_diamonds_p=0x7f0e015a;
    public static final int icon_dice=0x7f0e015b;
    /**
     * The widest jump in the table is here. icon_dice is 0x015b and this entry is 0x0568, a
     * difference of 0x040d (1037), so no value can be recovered by counting fields from an earlier
     * one.
     */
    public static final int icon_dynamic_comment=0x7f0e0568;
    public static final int icon_dynamic_like=0x7f0e0574;
    public static final int icon_dynamic_like_auth=0x7f0e0575;
    public static final int icon_dynamic_more=0x7f0e0576;
    public static final int icon_dynamic_new_user=0x7f0e0577;
    public static final int icon_dynamic_unlike=0x7f0e057a;
    public static final int icon_dynamic_unlike_auth=0x7f0e057b;
    public static final int icon_emoticon_delete=0x7f0e058b;
    public static final int icon_exit_icon=0x7f0e0593;
    public static final int icon_expression=0x7f0e0594;
    public static final int icon_extension_audio=0x7f0e0595;
    public static final int icon_extension_camera=0x7f0e0596;
    public static final int icon_extension_gift=0x7f0e0597;
    public static final int icon_extension_image=0x7f0e0598;
    public static final int icon_extension_redpacket=0x7f0e0599;
    public static final int icon_extension_video=0x7f0e059a;
    public static final int icon_family_invitation_bg=0x7f0e05a5;
    public static final int icon_family_upgrade_title=0x7f0e05ae;
    public static final int icon_fast_reply_gift=0x7f0e05af;
    public static final int icon_fast_reply_red=0x7f0e05b0;
    public static final int icon_fate_location=0x7f0e05b1;
    public static final int icon_finish_avatar_bg=0x7f0e05b5;
    public static final int icon_finish_title=0x7f0e05b6;
    public static final int icon_finish_unread=0x7f0e05b7;
    public static final int icon_first_recharge_close=0x7f0e05ba;
    public static final int icon_first_recharge_top=0x7f0e05bb;
    public static final int icon_firstrecharge_alipay=0x7f0e05bc;
    public static final int icon_firstrecharge_btn_center=0x7f0e05bd;
    public static final int icon_firstrecharge_btn_left=0x7f0e05be;
    public static final int icon_firstrecharge_btn_right=0x7f0e05bf;
    public static final int icon_firstrecharge_btn_select=0x7f0e05c0;
    public static final int icon_firstrecharge_wechatpay=0x7f0e05c1;
    public static final int icon_float_audio=0x7f0e05c2;
    public static final int icon_follow=0x7f0e05c4;
    public static final int icon_fortune_default_box=0x7f0e05c7;
    public static final int icon_fortune_group_box=0x7f0e05ca;
    /**
     * The ten fortune backgrounds are contiguous from 0x05cb to 0x05d4. The zero-padded two-digit
     * suffix keeps 10 sorted after 09, so bg_01 + (n - 1) is the entry for suffix n when n is 1 to
     * 10. For n = 10 that is 0x05cb + 9 = 0x05d4.
     */
    public static final int icon_fortune_lv_bg_01=0x7f0e05cb;
    public static final int icon_fortune_lv_bg_02=0x7f0e05cc;
    public static final int icon_fortune_lv_bg_03=0x7f0e05cd;
    public static final int icon_fortune_lv_bg_04=0x7f0e05ce;
    public static final int icon_fortune_lv_bg_05=0x7f0e05cf;
    public static final int icon_fortune_lv_bg_06=0x7f0e05d0;
    public static final int icon_fortune_lv_bg_07=0x7f0e05d1;
    public static final int icon_fortune_lv_bg_08=0x7f0e05d2;
    public static final int icon_fortune_lv_bg_09=0x7f0e05d3;
    public static final int icon_fortune_lv_bg_10=0x7f0e05d4;
    /**
     * The foreground set continues straight on from the backgrounds, from 0x05d5 to 0x05de. So
     * fg_01 = bg_10 + 1, and fg_n - bg_n = 10 for every n from 1 to 10.
     */
    public static final int icon_fortune_lv_fg_01=0x7f0e05d5;
    public static final int icon_fortune_lv_fg_02=0x7f0e05d6;
    public static final int icon_fortune_lv_fg_03=0x7f0e05d7;
    public static final int icon_fortune_lv_fg_04=0x7f0e05d8;
    public static final int icon_fortune_lv_fg_05=0x7f0e05d9;
    public static final int icon_fortune_lv_fg_06=0x7f0e05da;
    public static final int icon_fortune_lv_fg_07=0x7f0e05db;
    public static final int icon_fortune_lv_fg_08=0x7f0e05dc;
    public static final int icon_fortune_lv_fg_09=0x7f0e05dd;
    public static final int icon_fortune_lv_fg_10=0x7f0e05de;
    /**
     * The six dice images are consecutive (0x05e1 to 0x05e6), so dice_1 + (n - 1) is the entry for
     * suffix n. The finger set starts right after at 0x05e7, which means an offset of 6 from
     * dice_1 lands on icon_game_msg_finger_1 with no error.
     */
    public static final int icon_game_msg_dice_1=0x7f0e05e1;
    public static final int icon_game_msg_dice_2=0x7f0e05e2;
    public static final int icon_game_msg_dice_3=0x7f0e05e3;
    public static final int icon_game_msg_dice_4=0x7f0e05e4;
    public static final int icon_game_msg_dice_5=0x7f0e05e5;
    public static final int icon_game_msg_dice_6=0x7f0e05e6;
    /**
     * The three finger images occupy 0x05e7 to 0x05e9, so finger_1 + 2 is finger_3.
     */
    public static final int icon_game_msg_finger_1=0x7f0e05e7;
    public static final int icon_game_msg_finger_2=0x7f0e05e8;
    public static final int icon_game_msg_finger_3=0x7f0e05e9;
    public static final int icon_general_dialog_check_normal=0x7f0e05ea;
    public static final int icon_general_dialog_check_select=0x7f0e05eb;
    public static final int icon_general_dialog_close=0x7f0e05ec;
    public static final int icon_general_gift_normal=0x7f0e05ed;
    public static final int icon_general_gift_select=0x7f0e05ee;
    public static final int icon_gift_all_select=0x7f0e05ef;
    public static final int icon_gift_all_select_cancle=0x7f0e05f0;
    public static final int icon_gift_all_select_mic=0x7f0e05f1;
    public static final int icon_gift_default=0x7f0e05f2;
    public static final int icon_gift_dynamic_item=0x7f0e05f3;
    public static final int icon_gift_item_select_bg=0x7f0e05f5;
    public static final int icon_gift_send=0x7f0e05f7;
    public static final int icon_gift_type_normal=0x7f0e05f8;
    public static final int icon_gift_type_select=0x7f0e05f9;
    public static final int icon_gift_view_all_users=0x7f0e05fa;
    public static final int icon_gift_vip_tag=0x7f0e05fb;
    public static final int icon_giftstreamerview_bg=0x7f0e05fc;
    public static final int icon_giftview_bag_empty=0x7f0e05fd;
    public static final int icon_giftview_more=0x7f0e05fe;
    public static final int icon_giftview_noble_open=0x7f0e05ff;
    public static final int icon_giftview_noble_right=0x7f0e0600;
    public static final int icon_girl=0x7f0e0601;
    public static final int icon_girl_pink=0x7f0e0603;
    public static final int icon_give_diamonds=0x7f0e0605;
    public static final int icon_give_phone_bill=0x7f0e0606;
    public static final int icon_gold_medal_bg=0x7f0e0607;
    public static final int icon_guessing_game=0x7f0e0618;
    public static final int icon_hang_up=0x7f0e0628;
    public static final int icon_home_default=0x7f0e062d;
    public static final int icon_home_new_user=0x7f0e0631;
    public static final int icon_home_scroll_top=0x7f0e0634;
    public static final int icon_image_add=0x7f0e063d;
    public static final int icon_input_cancle=0x7f0e063f;
    public static final int icon_item_right=0x7f0e0645;
    public static final int icon_join_family_limit_close=0x7f0e064b;
    public static final int icon_join_family_limit_top=0x7f0e064c;
    public static final int icon_keyboard=0x7f0e064d;
    public static final int icon_keyboard_group=0x7f0e064e;
    /**
     * icon_level_bg has no numeric suffix, yet it sorts right before bg2 and bg3. The three form
     * the run 0x0651, 0x0652, 0x0653, with the unsuffixed name in the first position.
     */
    public static final int icon_level_bg=0x7f0e0651;
    public static final int icon_level_bg2=0x7f0e0652;
    public static final int icon_level_bg3=0x7f0e0653;
    public static final int icon_level_diamond=0x7f0e0654;
    public static final int icon_level_icon=0x7f0e0655;
    public static final int icon_level_icon2=0x7f0e0656;
    public static final int icon_level_up_close=0x7f0e0657;
    public static final int icon_lightening_normal=0x7f0e0659;
    public static final int icon_lightening_select=0x7f0e065a;
    public static final int icon_like_dynamic_remind_title=0x7f0e065b;
    /**
     * The levels 00 through 50 are 51 consecutive values from 0x065d to 0x068f, so live_level_00 +
     * n is the entry for level n when n is 0 to 50. For example, n = 50 gives 0x065d + 0x32 =
     * 0x068f. An offset of 51 gives 0x0690, which is icon_live_lv_bg_01, so a level past 50
     * silently lands on another image rather than failing.
     */
    public static final int icon_live_level_00=0x7f0e065d;
    public static final int icon_live_level_01=0x7f0e065e;
    public static final int icon_live_level_02=0x7f0e065f;
    public static final int icon_live_level_03=0x7f0e0660;
    public static final int icon_live_level_04=0x7f0e0661;
    public static final int icon_live_level_05=0x7f0e0662;
    public static final int icon_live_level_06=0x7f0e0663;
    public static final int icon_live_level_07=0x7f0e0664;
    public static final int icon_live_level_08=0x7f0e0665;
    public static final int icon_live_level_09=0x7f0e0666;
    public static final int icon_live_level_10=0x7f0e0667;
    public static final int icon_live_level_11=0x7f0e0668;
    public static final int icon_live_level_12=0x7f0e0669;
    public static final int icon_live_level_13=0x7f0e066a;
    public static final int icon_live_level_14=0x7f0e066b;
    public static final int icon_live_level_15=0x7f0e066c;
    public static final int icon_live_level_16=0x7f0e066d;
    public static final int icon_live_level_17=0x7f0e066e;
    public static final int icon_live_level_18=0x7f0e066f;
    public static final int icon_live_level_19=0x7f0e0670;
    public static final int icon_live_level_20=0x7f0e0671;
    public static final int icon_live_level_21=0x7f0e0672;
    public static final int icon_live_level_22=0x7f0e0673;
    public static final int icon_live_level_23=0x7f0e0674;
    public static final int icon_live_level_24=0x7f0e0675;
    public static final int icon_live_level_25=0x7f0e0676;
    public static final int icon_live_level_26=0x7f0e0677;
    public static final int icon_live_level_27=0x7f0e0678;
    public static final int icon_live_level_28=0x7f0e0679;
    public static final int icon_live_level_29=0x7f0e067a;
    public static final int icon_live_level_30=0x7f0e067b;
    public static final int icon_live_level_31=0x7f0e067c;
    public static final int icon_live_level_32=0x7f0e067d;
    public static final int icon_live_level_33=0x7f0e067e;
    public static final int icon_live_level_34=0x7f0e067f;
    public static final int icon_live_level_35=0x7f0e0680;
    public static final int icon_live_level_36=0x7f0e0681;
    public static final int icon_live_level_37=0x7f0e0682;
    public static final int icon_live_level_38=0x7f0e0683;
    public static final int icon_live_level_39=0x7f0e0684;
    public static final int icon_live_level_40=0x7f0e0685;
    public static final int icon_live_level_41=0x7f0e0686;
    public static final int icon_live_level_42=0x7f0e0687;
    public static final int icon_live_level_43=0x7f0e0688;
    public static final int icon_live_level_44=0x7f0e0689;
    public static final int icon_live_level_45=0x7f0e068a;
    public static final int icon_live_level_46=0x7f0e068b;
    public static final int icon_live_level_47=0x7f0e068c;
    public static final int icon_live_level_48=0x7f0e068d;
    public static final int icon_live_level_49=0x7f0e068e;
    public static final int icon_live_level_50=0x7f0e068f;
    /**
     * The live-level backgrounds (0x0690 to 0x0699) and foregrounds (0x069a to 0x06a3) repeat the
     * layout of the fortune sets above. Each live entry is exactly 0xc5 (197) above its fortune
     * counterpart: 0x0690 - 0x05cb = 0x069a - 0x05d5 = 0xc5.
     */
    public static final int icon_live_lv_bg_01=0x7f0e0690;
    public static final int icon_live_lv_bg_02=0x7f0e0691;
    public static final int icon_live_lv_bg_03=0x7f0e0692;
    public static final int icon_live_lv_bg_04=0x7f0e0693;
    public static final int icon_live_lv_bg_05=0x7f0e0694;
    public static final int icon_live_lv_bg_06=0x7f0e0695;
    public static final int icon_live_lv_bg_07=0x7f0e0696;
    public static final int icon_live_lv_bg_08=0x7f0e0697;
    public static final int icon_live_lv_bg_09=0x7f0e0698;
    public static final int icon_live_lv_bg_10=0x7f0e0699;
    public static final int icon_live_lv_fg_01=0x7f0e069a;
    public static final int icon_live_lv_fg_02=0x7f0e069b;
    public static final int icon_live_lv_fg_03=0x7f0e069c;
    public static final int icon_live_lv_fg_04=0x7f0e069d;
    public static final int icon_live_lv_fg_05=0x7f0e069e;
    public static final int icon_live_lv_fg_06=0x7f0e069f;
    public static final int icon_live_lv_fg_07=0x7f0e06a0;
    public static final int icon_live_lv_fg_08=0x7f0e06a1;
    public static final int icon_live_lv_fg_09=0x7f0e06a2;
    public static final int icon_live_lv_fg_10=0x7f0e06a3;
    public static final int icon_login_phone=0x7f0e06b2;
    public static final int icon_love_flower_close=0x7f0e06b9;
    /**
     * The four main_auth entries (plain, _noble, _person, _white) are consecutive at 0x06c4 to
     * 0x06c7.
     */
    public static final int icon_main_auth=0x7f0e06c4;
    public static final int icon_main_auth_noble=0x7f0e06c5;
    public static final int icon_main_auth_person=0x7f0e06c6;
    public static final int icon_main_auth_white=0x7f0e06c7;
    public static final int icon_main_location=0x7f0e06c9;
    public static final int icon_manger=0x7f0e06ca;
    public static final int icon_manger_empty=0x7f0e06cb;
    public static final int icon_medal_light_up=0x7f0e06cd;
    public static final int icon_menu=0x7f0e06cf;
    public static final int icon_min_audio_tip=0x7f0e06da;
    public static final int icon_money_right=0x7f0e06dc;
    public static final int icon_more_payset=0x7f0e06df;
    /**
     * For each named bubble the right image is the left image + 1: duke 0x06e0/0x06e1, eight
     * 0x06e2/0x06e3, king 0x06e4/0x06e5, marquis 0x06e7/0x06e8, monarch 0x06e9/0x06ea. The plain
     * left (0x06e6) and plain right (0x06eb) are split apart by the named entries, so the +1
     * relation does not hold for that pair.
     */
    public static final int icon_msg_bubble_duke_left=0x7f0e06e0;
    public static final int icon_msg_bubble_duke_right=0x7f0e06e1;
    public static final int icon_msg_bubble_eight_left=0x7f0e06e2;
    public static final int icon_msg_bubble_eight_right=0x7f0e06e3;
    public static final int icon_msg_bubble_king_left=0x7f0e06e4;
    public static final int icon_msg_bubble_king_right=0x7f0e06e5;
    public static final int icon_msg_bubble_left=0x7f0e06e6;
    public static final int icon_msg_bubble_marquis_left=0x7f0e06e7;
    public static final int icon_msg_bubble_marquis_right=0x7f0e06e8;
    public static final int icon_msg_bubble_monarch_left=0x7f0e06e9;
    public static final int icon_msg_bubble_monarch_right=0x7f0e06ea;
    public static final int icon_msg_bubble_right=0x7f0e06eb;
    public static final int icon_nearby_open_location_cancel=0x7f0e06fc;
    /**
     * The eight noble icons are consecutive from 0x06ff to 0x0706, so icon_noble_01 + 7 is
     * icon_noble_08. An offset of 8 reaches 0x0707, which is icon_noble_level.
     */
    public static final int icon_noble_01=0x7f0e06ff;
    public static final int icon_noble_02=0x7f0e0700;
    public static final int icon_noble_03=0x7f0e0701;
    public static final int icon_noble_04=0x7f0e0702;
    public static final int icon_noble_05=0x7f0e0703;
    public static final int icon_noble_06=0x7f0e0704;
    public static final int icon_noble_07=0x7f0e0705;
    public static final int icon_noble_08=0x7f0e0706;
    public static final int icon_noble_level=0x7f0e0707;
    public static final int icon_noble_medal_go_to_live=0x7f0e0708;
    public static final int icon_noble_medal_up_to=0x7f0e0709;
    public static final int icon_noble_small=0x7f0e070a;
    public static final int icon_online_matching_close=0x7f0e070b;
    public static final int icon_open_red_packet=0x7f0e070e;
    public static final int icon_packet_normal=0x7f0e0712;
    public static final int icon_packet_select=0x7f0e0713;
    public static final int icon_perfect_exit_dialog_ava=0x7f0e0718;
    public static final int icon_permission_title_bg=0x7f0e071d;
    public static final int icon_play_cover=0x7f0e0732;
    public static final int icon_pop_bg=0x7f0e0733;
    public static final int icon_popwin_top_image=0x7f0e0734;
    public static final int icon_preview_like_select=0x7f0e0738;
    public static final int icon_preview_like_unselect=0x7f0e073a;
    public static final int icon_product_select=0x7f0e073d;
    public static final int icon_question_mark=0x7f0e0740;
    public static final int icon_rab_close=0x7f0e0741;
    public static final int icon_ranking_empty=0x7f0e0747;
    /**
     * The ranking images are ordered one (0x0748), three (0x0749), two (0x074a). The second and
     * third places are therefore swapped relative to numeric order.
     */
    public static final int icon_ranking_one=0x7f0e0748;
    public static final int icon_ranking_three=0x7f0e0749;
    public static final int icon_ranking_two=0x7f0e074a;
    public static final int icon_real_name_person=0x7f0e074b;
    public static final int icon_received_new_message=0x7f0e074f;
    public static final int icon_recharge_bg=0x7f0e0750;
    public static final int icon_recharge_commen_close=0x7f0e0751;
    public static final int icon_recharge_diamonds_close=0x7f0e0752;
    public static final int icon_recorder=0x7f0e0754;
    public static final int icon_red_packet_bg=0x7f0e0756;
    public static final int icon_red_packet_bg_two=0x7f0e0757;
    public static final int icon_red_packet_expired=0x7f0e0758;
    public static final int icon_red_packet_open_bg=0x7f0e0759;
    public static final int icon_red_packet_timeout_bg=0x7f0e075c;
    public static final int icon_redness_normal=0x7f0e075d;
    public static final int icon_redness_select=0x7f0e075e;
    public static final int icon_redpacket_rain_start_bg=0x7f0e0763;
    public static final int icon_refresh=0x7f0e0766;
    public static final int icon_report=0x7f0e0767;
    public static final int icon_resend=0x7f0e076a;
    public static final int icon_right_white=0x7f0e076e;
    public static final int icon_say_hello_input_bg=0x7f0e077a;
    public static final int icon_say_hello_location=0x7f0e077b;
    public static final int icon_search=0x7f0e077c;
    /**
     * normal (0x077e) comes before unselect (0x077f) in this pair, again purely by name order.
     */
    public static final int icon_select_number_normal=0x7f0e077e;
    public static final int icon_select_number_unselect=0x7f0e077f;
    public static final int icon_send=0x7f0e0781;
    public static final int icon_send_redpacket=0x7f0e0784;
    public static final int icon_show_effect_bg=0x7f0e078d;
    public static final int icon_show_tease=0x7f0e078f;
    public static final int icon_sign_in_close=0x7f0e0790;
    public static final int icon_sign_in_tip=0x7f0e0791;
    public static final int icon_sign_succeed=0x7f0e0792;
    public static final int icon_sign_tag=0x7f0e0793;
    public static final int icon_silver_medal_bg=0x7f0e0794;
    public static final int icon_smoothness_normal=0x7f0e0795;
    public static final int icon_smoothness_select=0x7f0e0796;
    /**
     * The left sound frames alternate plain and _white variants: left_1 is 0x0798, left_1_white
     * 0x0799 and left_2 0x079a. Plain left frames therefore step by 2, while the right frames 1 to
     * 3 step by 1 from 0x079e to 0x07a0.
     */
    public static final int icon_sound_left_1=0x7f0e0798;
    public static final int icon_sound_left_1_white=0x7f0e0799;
    public static final int icon_sound_left_2=0x7f0e079a;
    public static final int icon_sound_left_2_white=0x7f0e079b;
    public static final int icon_sound_left_3=0x7f0e079c;
    public static final int icon_sound_left_3_white=0x7f0e079d;
    public static final int icon_sound_right_1=0x7f0e079e;
    public static final int icon_sound_right_2=0x7f0e079f;
    public static final int icon_sound_right_3=0x7f0e07a0;
    public static final int icon_speaker_nomal=0x7f0e07a1;
    public static final int icon_speaker_select=0x7f0e07a2;
    public static final int icon_speed_dating=0x7f0e07a3;
    public static final int icon_status_busy=0x7f0e07a7;
    public static final int icon_status_leave=0x7f0e07a8;
    public static final int icon_status_not_disturb=0x7f0e07a9;
    public static final int icon_status_online=0x7f0e07aa;
    public static final int icon_switch_camera=0x7f0e07ab;
    public static final int icon_test=0x7f0e07c2;
    public static final int icon_third_login=0x7f0e07c3;
    /**
     * For the close icon, select (0x07c4) precedes unselect (0x07c5), matching the order of the
     * other select/unselect pairs in this table.
     */
    public static final int icon_throw_ball_close_select=0x7f0e07c4;
    public static final int icon_throw_ball_close_unselect=0x7f0e07c5;
    public static final int icon_timeout_hangup=0x7f0e07c8;
    public static final int icon_tip_popup_close=0x7f0e07c9;
    public static final int icon_tippopu_close=0x7f0e07ca;
    public static final int icon_title_back=0x7f0e07cb;
    public static final int icon_to_chat_message=0x7f0e07cc;
    public static final int icon_today_fate_normal=0x7f0e07cf;
    public static final int icon_today_fate_select=0x7f0e07d0;
    public static final int icon_todayfate_location=0x7f0e07d1;
    public static final int icon_top_add=0x7f0e07d2;
    public static final int icon_top_call=0x7f0e07d4;
    public static final int icon_top_camera=0x7f0e07d5;
    public static final int icon_top_close=0x7f0e07d7;
    public static final int icon_top_emoticon=0x7f0e07d8;
    public static final int icon_top_gift=0x7f0e07d9;
    public static final int icon_top_image=0x7f0e07da;
    public static final int icon_tv_luck=0x7f0e07e4;
    public static final int icon_update_version_close=0x7f0e07e9;
    public static final int icon_user_datails_medal_bg=0x7f0e07f2;
    public static final int icon_userdetail_level_20=0x7f0e080b;
    public static final int icon_userdetail_level_bg_20=0x7f0e080c;
    public static final int icon_verify_code=0x7f0e081f;
    public static final int icon_video_dialog_beauty=0x7f0e0823;
    public static final int icon_video_dialog_close=0x7f0e0824;
    public static final int icon_video_dialog_close_au=0x7f0e0825;
    /**
     * The three video mute icons (plain, _normal, _select) are consecutive at 0x0828 to 0x082a.
     */
    public static final int icon_video_mute=0x7f0e0828;
    public static final int icon_video_mute_normal=0x7f0e0829;
    public static final int icon_video_mute_select=0x7f0e082a;
    public static final int icon_video_smallcover_bg=0x7f0e082b;
    public static final int icon_video_smallcover_center=0x7f0e082c;
    public static final int icon_vip_gift_normal=0x7f0e0832;
    public static final int icon_vip_gift_select=0x7f0e0833;
    public static final int icon_voice=0x7f0e0835;
    public static final int icon_voice_cancel=0x7f0e0837;
    public static final int icon_voice_done=0x7f0e0838;
    /**
     * The seven voice levels fill 0x083b to 0x0841 in word order: five, four, one, seven, six,
     * three, two. one is 0x083d and two is the last entry at 0x0841, so these values cannot be
     * reached by adding a level number to a base.
     */
    public static final int icon_voice_level_five=0x7f0e083b;
    public static final int icon_voice_level_four=0x7f0e083c;
    public static final int icon_voice_level_one=0x7f0e083d;
    public static final int icon_voice_level_seven=0x7f0e083e;
    public static final int icon_voice_level_six=0x7f0e083f;
    public static final int icon_voice_level_three=0x7f0e0840;
    public static final int icon_voice_level_two=0x7f0e0841;
    public static final int icon_voice_pause=0x7f0e0844;
    public static final int icon_voice_play=0x7f0e0845;
    public static final int icon_voice_record_article_cancel_voice=0x7f0e0849;
    public static final int icon_voice_record_article_voice=0x7f0e084a;
    public static final int icon_voice_record_cancel_select=0x7f0e084b;
    public static final int icon_voice_record_cancel_z=0x7f0e084c;
    public static final int icon_voice_record_horn=0x7f0e084d;
    public static final int icon_voice_record_pour_triangle=0x7f0e084e;
    public static final int icon_voice_record_pour_triangle_precancel=0x7f0e084f;
    public static final int icon_voice_reload=0x7f0e0850;
    /**
     * The seven voice room category icons (at, chat, close_mic, down_mic, gift, open_mic, up_mic)
     * run without a gap from 0x0852 to 0x0858.
     */
    public static final int icon_voice_room_category_at=0x7f0e0852;
    public static final int icon_voice_room_category_chat=0x7f0e0853;
    public static final int icon_voice_room_category_close_mic=0x7f0e0854;
    public static final int icon_voice_room_category_down_mic=0x7f0e0855;
    public static final int icon_voice_room_category_gift=0x7f0e0856;
    public static final int icon_voice_room_category_open_mic=0x7f0e0857;
    public static final int icon_voice_room_category_up_mic=0x7f0e0858;
    public static final int icon_voice_start=0x7f0e0866;
    public static final int icon_voice_stop=0x7f0e0867;
    public static final int icon_voice_to_short=0x7f0e0868;
    public static final int icon_weixin_login=0x7f0e0886;
    public static final int icon_weixinpay=0x7f0e0887;
    public static final int icon_ws_warning=0x7f0e088a;
    public static final int iocn_voice_room_status=0x7f0e08a2;
    /**
     * The three disabled thumb images are consecutive at 0x08a3, 0x08a4 and 0x08a5.
     */
    public static final int ios_thumb_disable=0x7f0e08a3;
    public static final int ios_thumb_disable_barrage=0x7f0e08a4;
    public static final int ios_thumb_disable_top=0x7f0e08a5;
    public static final int net_error=0x7f0e08a8;
    public static final int percent_wave=0x7f0e08a9;
    /**
     * For first, last, middle and single, pressed is always normal + 1 (0x08aa/0x08ab,
     * 0x08ac/0x08ad, 0x08ae/0x08af, 0x08b0/0x08b1).
     */
    public static final int pop_first_normal=0x7f0e08aa;
    public static final int pop_first_pressed=0x7f0e08ab;
    public static final int pop_last_normal=0x7f0e08ac;
    public static final int pop_last_pressed=0x7f0e08ad;
    public static final int pop_middle_normal=0x7f0e08ae;
    public static final int pop_middle_pressed=0x7f0e08af;
    public static final int pop_single_normal=0x7f0e08b0;
    public static final int pop_single_pressed=0x7f0e08b1;
    public static final int refresh=0x7f0e08b2;
    /**
     * The spinner frames sort as strings, so 10 and 11 come between 1 and 2: spinner_0 is 0x08b3,
     * spinner_1 0x08b4, spinner_10 0x08b5, spinner_11 0x08b6 and spinner_2 0x08b7. spinner_0 + 2
     * is therefore spinner_10. For n from 2 to 9, frame n is spinner_0 + n + 2; for example,
     * spinner_9 = 0x08b3 + 11 = 0x08be.
     */
    public static final int spinner_0=0x7f0e08b3;
    public static final int spinner_1=0x7f0e08b4;
    public static final int spinner_10=0x7f0e08b5;
    public static final int spinner_11=0x7f0e08b6;
    public static final int spinner_2=0x7f0e08b7;
    public static final int spinner_3=0x7f0e08b8;
    public static final int spinner_4=0x7f0e08b9;
    public static final int spinner_5=0x7f0e08ba;
    public static final int spinner_6=0x7f0e08bb;
    public static final int spinner_7=0x7f0e08bc;
    public static final int spinner_8=0x7f0e08bd;
    public static final int spinner_9=0x7f0e08be;
    /**
     * This is the highest value in the table. 0x08bf, between spinner_9 and this entry, belongs to
     * no field here.
     */
    public static final int title_bg_black=0x7f0e08c0;

    static {
        // Runs once, when the class is initialized. A read of any other field from another class
        // compiles to the literal value and does not initialize this class, so in that case the
        // first read of icon_default_avatar is what runs this assignment. Because the field is not
        // a constant expression, it cannot be used as a switch case label, while the other fields
        // can.
        icon_default_avatar=0x7f0e013e;
    }

    /**
     * Prevents instantiation, even from a subclass, since the class is also final. The fields are
     * meant to be read statically, and no instance state exists.
     */
    private R$mipmap() {}
}
